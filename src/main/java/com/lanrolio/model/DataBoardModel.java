/*
 * Holds dashboard figures as seven int counters and one price string. It has no setters, so each
 * value stays 0 or null unless filled reflectively.
 */
package com.lanrolio.model;

public class DataBoardModel {

    private int car;
    private int deal;
    private int share;
    private int views;
    private int custom;
    /**
     * The only non-int figure; parse it before doing arithmetic, and expect null when absent.
     */
    private String price;
    private int extend;
    private int opportunity;

    public int getCar() {
        return car;
    }

    public int getDeal() {
        return deal;
    }

    public int getShare() {
        return share;
    }

    public int getViews() {
        return views;
    }

    public int getCustom() {
        return custom;
    }

    public String getPrice() {
        return price;
    }

    public int getExtend() {
        return extend;
    }

    public int getOpportunity() {
        return opportunity;
    }
}
