/*
 * Pairs a read-only abbr string with a mutable select flag, which stays false until it is set.
 */
package com.lanrolio.model;

public class CarPlatePrefixModel {

    private String abbr;
    private boolean select;

    public String getAbbr() {
        return abbr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
