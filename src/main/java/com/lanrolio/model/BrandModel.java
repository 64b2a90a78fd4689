/*
 * A plain mutable record of a numeric id, a name and initials. Each field has a getter and setter,
 * with nothing validated or derived.
 */
package com.lanrolio.model;

public class BrandModel {

    private int id;
    private String name;
    private String initials;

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

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }
}
