/*
 * Holds a single name string with a getter and a setter.
 */
package com.lanrolio.model;

public class CarBrandTypeModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
