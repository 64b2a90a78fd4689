/*
 * Describes a selectable package with an id, a name, a double price, a list of logo URLs and a
 * select flag. Only id, name and select have setters.
 */
package com.lanrolio.model;

import java.util.List;

public class PackageModel {

    private int id;
    private String name;
    private double price;
    /**
     * May be null or empty; iterate only after a null check.
     */
    private List<String> sites_logo;
    /**
     * Defaults to false and is toggled through setSelect.
     */
    private boolean select;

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

    public double getPrice() {
        return price;
    }

    public List<String> getSites_logo() {
        return sites_logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
