/*
 * Event payload built with both id and name at once; the setters still let a receiver change
 * either value after delivery.
 */
package com.lanrolio.model.eventbus;

/** A chosen car model (id and name). */
public class BrandEb {

    private int id;
    private String name;

    public BrandEb(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
