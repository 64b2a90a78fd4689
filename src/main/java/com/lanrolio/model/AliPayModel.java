/*
 * Holds one params string, with a getter but no setter.
 */
package com.lanrolio.model;

public class AliPayModel {

    private String params;

    public String getParams() {
        return params;
    }
}
