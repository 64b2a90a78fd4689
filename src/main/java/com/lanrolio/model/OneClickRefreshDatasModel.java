/*
 * Carries five int counters and one text field as a getter/setter bean with no logic; every int
 * reads 0 and ev_title reads null until set.
 */
package com.lanrolio.model;

public class OneClickRefreshDatasModel {

    private int extend;
    private int views;
    /**
     * refreshed and no_refresh are separate counts; nothing here keeps them consistent with each
     * other or with any total.
     */
    private int refreshed;
    private int no_refresh;
    private int ev;
    private String ev_title;

    public int getExtend() {
        return extend;
    }

    public void setExtend(int extend) {
        this.extend = extend;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getRefreshed() {
        return refreshed;
    }

    public void setRefreshed(int refreshed) {
        this.refreshed = refreshed;
    }

    public int getNo_refresh() {
        return no_refresh;
    }

    public void setNo_refresh(int no_refresh) {
        this.no_refresh = no_refresh;
    }

    public int getEv() {
        return ev;
    }

    public void setEv(int ev) {
        this.ev = ev;
    }

    public String getEv_title() {
        return ev_title;
    }

    public void setEv_title(String ev_title) {
        this.ev_title = ev_title;
    }
}
