/*
 * Pairs a logo URL with a logo name; both are set once in the constructor and can't be changed
 * afterwards.
 */
package com.lanrolio.model;

public class PlatformModel {

    private String logoUrl;
    private String logoName;

    public PlatformModel(String logoUrl, String logoName) {
        this.logoUrl = logoUrl;
        this.logoName = logoName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLogoName() {
        return logoName;
    }
}
