/*
 * Mutable holder for one series row with an int id, a name and a category string; id reads 0 until
 * set and the Strings read null.
 */
package com.lanrolio.model.car;

public class SeriesModel {

    private int id;
    private String name;
    private String category;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
