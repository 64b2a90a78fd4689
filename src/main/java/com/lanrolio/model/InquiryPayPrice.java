/*
 * Wraps a single price as a double, which is 0.0 unless filled reflectively.
 */
package com.lanrolio.model;

public class InquiryPayPrice {

    private double price;

    public double getPrice() {
        return price;
    }
}
