/*
 * Holds the detail of one car listing as a plain mutable bean. It covers identifiers, prices,
 * dates, location, status codes, counters and two string lists. Each value is exposed through a
 * getter and setter that store and return it unchanged. No method validates, converts or copies
 * anything, so whatever a caller or deserializer puts in a field is exactly what later readers
 * get. Field names keep snake_case, so accessor names mirror them (getSell_price, getModel_id),
 * and any reflection-based binding sees those exact names.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because no serialVersionUID is declared, Java serialization derives one from the class's shape.
 * Adding, removing or retyping a field therefore makes previously serialized instances fail to
 * read back.
 */
public class MyCarSourceDetailModel implements Serializable{

    /**
     * Primitive fields such as this one start at 0 and can never be null, so an unset value cannot
     * be told apart from a real 0.
     */
    private int id;
    private String title;
    private int model_id;
    /**
     * Mileage is kept as text rather than a number, so callers must parse it before comparing or
     * doing arithmetic.
     */
    private String mile_age;
    /**
     * This field, compulsory_date, commercial_date and create_time are raw long values; nothing in
     * this class fixes their unit or time zone.
     */
    private long register_date;
    private String color;
    private String cover_pic;
    private String big_pic;
    /**
     * All four price fields are strings. They keep whatever formatting they arrive with, and a
     * missing price is null rather than 0.
     */
    private String sell_price;
    private String whole_price;
    private String help_price;
    private String buy_price;
    private String advertise;
    private long compulsory_date;
    private long commercial_date;
    private int locate_city;
    /**
     * status, sold_status and label are bare int codes whose meanings are not defined in this
     * class; an unset one reads as 0.
     */
    private int status;
    private int sold_status;
    private int transfer_times;
    private String source;
    private int async;
    private int label;
    private String remark;
    private long create_time;
    private String gearbox;
    private String displacement;
    private String locate_name;
    private String ascription_name;
    private String label_text;
    /**
     * extend, share and views are plain counters defaulting to 0; extend and views also appear
     * with the same names on OneClickRefreshDatasModel.
     */
    private int extend;
    private int share;
    private int views;
    /**
     * Both lists are stored by reference and the setters do not copy them. Changes made through
     * the caller's list or the returned list show up in this object, and either list is null until
     * set.
     */
    private List<String> sync_sites;
    /**
     * Java serialization of this object only succeeds when the concrete List implementations held
     * here are themselves Serializable, as ArrayList is.
     */
    private List<String> site_logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public String getMile_age() {
        return mile_age;
    }

    public void setMile_age(String mile_age) {
        this.mile_age = mile_age;
    }

    public long getRegister_date() {
        return register_date;
    }

    public void setRegister_date(long register_date) {
        this.register_date = register_date;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public void setWhole_price(String whole_price) {
        this.whole_price = whole_price;
    }

    public String getHelp_price() {
        return help_price;
    }

    public void setHelp_price(String help_price) {
        this.help_price = help_price;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public long getCompulsory_date() {
        return compulsory_date;
    }

    public void setCompulsory_date(long compulsory_date) {
        this.compulsory_date = compulsory_date;
    }

    public long getCommercial_date() {
        return commercial_date;
    }

    public void setCommercial_date(long commercial_date) {
        this.commercial_date = commercial_date;
    }

    public int getLocate_city() {
        return locate_city;
    }

    public void setLocate_city(int locate_city) {
        this.locate_city = locate_city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSold_status() {
        return sold_status;
    }

    public void setSold_status(int sold_status) {
        this.sold_status = sold_status;
    }

    public int getTransfer_times() {
        return transfer_times;
    }

    public void setTransfer_times(int transfer_times) {
        this.transfer_times = transfer_times;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAsync() {
        return async;
    }

    public void setAsync(int async) {
        this.async = async;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getLocate_name() {
        return locate_name;
    }

    public void setLocate_name(String locate_name) {
        this.locate_name = locate_name;
    }

    public String getAscription_name() {
        return ascription_name;
    }

    public void setAscription_name(String ascription_name) {
        this.ascription_name = ascription_name;
    }

    public String getLabel_text() {
        return label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public int getExtend() {
        return extend;
    }

    public void setExtend(int extend) {
        this.extend = extend;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public List<String> getSync_sites() {
        return sync_sites;
    }

    public void setSync_sites(List<String> sync_sites) {
        this.sync_sites = sync_sites;
    }

    public List<String> getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(List<String> site_logo) {
        this.site_logo = site_logo;
    }


}
