/*
 * Pairs a letter-group header with a list index, and both can be changed through setters.
 */
package com.lanrolio.model;

/** First list position of a letter group. */
public class HeaderIndexModel {

    private String header;
    /**
     * Defaults to 0, which points at the first list position until set.
     */
    private int index;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
