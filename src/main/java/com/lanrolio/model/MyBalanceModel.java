/*
 * Wraps a balance as a double, which is 0.0 unless filled reflectively.
 */
package com.lanrolio.model;

public class MyBalanceModel {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
