/*
 * Holds four strings that are all passed through the constructor, so there is no no-argument
 * constructor. Only type can be changed later. It implements Serializable and has only String
 * fields, so it can go through Java serialization.
 */
package com.lanrolio.model;

import java.io.Serializable;

/** A recharge package card, made on the client. */
public class PackageTypeModel implements Serializable {

    private String type;
    /**
     * A String, so the value is kept as given with no numeric parsing.
     */
    private String price;
    private String contentone;
    private String contenttwo;

    /**
     * Accepts nulls, since no argument is checked.
     */
    public PackageTypeModel(String type, String price, String contentone, String contenttwo) {
        this.type = type;
        this.price = price;
        this.contentone = contentone;
        this.contenttwo = contenttwo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public String getContentone() {
        return contentone;
    }

    public String getContenttwo() {
        return contenttwo;
    }
}
