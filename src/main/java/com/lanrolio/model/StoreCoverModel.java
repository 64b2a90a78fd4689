/*
 * Describes a store cover option with an id, a banner URL, a remark and a settable selectId.
 */
package com.lanrolio.model;

public class StoreCoverModel {

    private int id;
    private String banner;
    private String remark;
    /**
     * Independent of id; nothing here compares the two, so a caller decides selection by comparing
     * them itself.
     */
    private int selectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBanner() {
        return banner;
    }

    public String getRemark() {
        return remark;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
