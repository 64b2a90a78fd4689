/*
 * Describes a theme cover option with an id, a cover picture, a theme name and a settable
 * selectedID.
 */
package com.lanrolio.model;

public class ThemticCoverModel {

    private int id;
    private String cover_pic;
    private String theme;
    /**
     * Separate from id; comparing the two is left to callers.
     */
    private int selectedID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getTheme() {
        return theme;
    }

    public int getSelectedID() {
        return selectedID;
    }

    public void setSelectedID(int selectedID) {
        this.selectedID = selectedID;
    }
}
