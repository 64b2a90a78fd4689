/*
 * A serializable record of a brand name plus one series' name, numeric id and category, all set
 * through setters. brand has a setter but no getter, so only series, seriesId and seriesCategory
 * can be read back.
 */
package com.lanrolio.model;

import java.io.Serializable;

/** One chosen series of a brand, kept on the client. */
public class BrandAndSeriesModel implements Serializable {

    private String brand;
    private String series;
    private int seriesId;
    private String seriesCategory;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(String seriesCategory) {
        this.seriesCategory = seriesCategory;
    }
}
