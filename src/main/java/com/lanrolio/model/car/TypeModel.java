/*
 * Mutable holder for one type row: an int id, a name, and seriesName, which carries the series
 * name as text rather than a series id.
 */
package com.lanrolio.model.car;

public class TypeModel {

    private int id;
    private String name;
    private String seriesName;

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

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
