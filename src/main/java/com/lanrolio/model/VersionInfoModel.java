/*
 * Describes an available app version: an int version code, a description, an is_force int and a
 * download URL, all read-only.
 */
package com.lanrolio.model;

public class VersionInfoModel {

    private int version_code;
    private String description;
    /**
     * An int rather than a boolean, so callers compare it to a number; it is 0 when absent.
     */
    private int is_force;
    private String download_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_force() {
        return is_force;
    }

    public String getDownload_url() {
        return download_url;
    }
}
