/*
 * Carries either an int or a String: each constructor sets just one field, leaving the other at
 * its default (0 or null) until a setter changes it.
 */
package com.lanrolio.model.eventbus;

public class RefreshEb {


    private int refresh;
    private String str;

    public RefreshEb(int refresh) {
        this.refresh = refresh;
    }

    public RefreshEb(String str) {
        this.str = str;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
