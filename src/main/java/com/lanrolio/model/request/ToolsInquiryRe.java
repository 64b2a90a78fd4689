/*
 * Request body for an inquiry in which every field is a String, so any field not set stays null.
 * Only vin and id can be read back; the other eight fields are write-only from this class.
 */
package com.lanrolio.model.request;

public class ToolsInquiryRe {

    private String vin;
    private String history_id;
    /**
     * id is kept apart from history_id; each has its own setter and neither is derived from the
     * other.
     */
    private String id;
    private String frameno;
    private String engineno;
    private String lstype;
    private String lsprefix;
    private String lsnum;
    private String coupon_id;
    private String pass;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public void setLstype(String lstype) {
        this.lstype = lstype;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
