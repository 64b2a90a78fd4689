/*
 * Query for one page of car listings with optional filters. Every field is a String, so an unset
 * filter stays null, which is distinct from a bound of "0"; only page and status can be read back.
 */
package com.lanrolio.model.request;

public class MyCarSourceRe {

    private String page;
    private String brand_id;
    private String min_price;
    private String max_price;
    private String min_mile;
    private String max_mile;
    /**
     * order and status are free text here; this class checks no values.
     */
    private String order;
    private String status;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_mile(String min_mile) {
        this.min_mile = min_mile;
    }

    public void setMax_mile(String max_mile) {
        this.max_mile = max_mile;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
