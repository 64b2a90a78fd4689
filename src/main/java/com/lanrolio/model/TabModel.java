/*
 * Describes one tab: the Class of the view it opens, plus title and icon as ints. Only title can
 * be changed after construction.
 */
package com.lanrolio.model;

public class TabModel {

    /**
     * Stores a Class object, not an instance; creating the instance is left to the caller.
     */
    private Class<?> fragment;
    /**
     * An int identifier, not text, so it must be resolved before display.
     */
    private int title;
    private int icon;

    public TabModel(Class<?> fragment, int title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }
}
