/*
 * Holds one detailed record as plain mutable fields, each with a getter and a setter, covering
 * ids, names, dates, prices, picture references and integer status codes. It implements
 * Serializable, so Java serialization can write and restore an instance whole. Every field is a
 * primitive or a String, so nothing else in the object graph has to be serializable. No method
 * validates, converts or relates fields: values enter through the setters or deserialization and
 * come back out unchanged.
 */
package com.lanrolio.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes that value, and bytes written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class ContractInfoDetailModel implements Serializable{

    /**
     * These are integer identifiers, each defaulting to 0 until set, so a 0 read back cannot be
     * told apart from a field that was never assigned.
     */
    private int id;
    private String title;
    private int model_id;
    private int brand_id;
    private int list_id;
    private int firm_id;
    /**
     * mile_age is kept as text, so sorting or arithmetic on it needs the caller to parse it first;
     * it is null until set.
     */
    private String mile_age;
    /**
     * register_date, compulsory_date, commercial_date and sign_date are long, so they can hold
     * values beyond the int range used by yearly_date, create_time and update_time.
     */
    private long register_date;
    private String color;
    /**
     * The picture fields each hold a single String; nothing here checks their format.
     */
    private String cover_pic;
    private String small_pic;
    private String big_pic;
    private String assess_pic;
    /**
     * sell_price is text, so a value such as "12.50" stays exactly as supplied and no rounding
     * happens inside this class.
     */
    private String sell_price;
    private String advertise;
    private int yearly_date;
    private long compulsory_date;
    private long commercial_date;
    private int ascription_city;
    private int locate_city;
    /**
     * status, sold_status, transfer_times, async and label are plain ints with no enum or range
     * check, so the setters accept any integer, including negatives.
     */
    private int status;
    private int sold_status;
    private int transfer_times;
    private int async;
    private int label;
    private String remark;
    /**
     * The name fields are stored separately from the matching id fields above, so setting brand_id
     * does not update brand_name, or the reverse. Keeping each pair consistent is the caller's
     * job.
     */
    private String model_name;
    private String gearbox;
    private String displacement;
    private String brand_name;
    private String firm_name;
    private String list_name;
    private String ascription_name;
    private String locate_name;
    /**
     * These are contact fields. sex is an int code whose values this class neither defines nor
     * restricts.
     */
    private String name;
    private String phone;
    private int sex;
    /**
     * uid, car_id and custom_id are further int ids with the same 0 default.
     */
    private int uid;
    private int car_id;
    private int custom_id;
    private long sign_date;
    private String id_pic;
    private String contract_pic;
    private String drive_pic;
    private String delivery_pic;
    private String commerce_pic;
    private String compulsion_pic;
    private String registration_pic;
    /**
     * pics is one String, and this class does not split it into parts.
     */
    private String pics;
    /**
     * These two are int, so a long value cast into them is truncated. For example, 3000000000L
     * cast to int becomes -1294967296.
     */
    private int create_time;
    private int update_time;
    /**
     * flag and delete are plain ints whose setters accept any value.
     */
    private int flag;
    private int delete;

    /**
     * Every accessor below reads or writes its field directly, with no copying, null check or
     * validation, so each getter returns exactly what its setter or deserialization last stored.
     */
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

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getList_id() {
        return list_id;
    }

    public void setList_id(int list_id) {
        this.list_id = list_id;
    }

    public int getFirm_id() {
        return firm_id;
    }

    public void setFirm_id(int firm_id) {
        this.firm_id = firm_id;
    }

    public String getMile_age() {
        return mile_age;
    }

    public void setMile_age(String mile_age) {
        this.mile_age = mile_age;
    }

    /**
     * This returns 0 when never set. A 0 passed to new java.util.Date would read as the epoch, so
     * callers should treat 0 as absent.
     */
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

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getAssess_pic() {
        return assess_pic;
    }

    public void setAssess_pic(String assess_pic) {
        this.assess_pic = assess_pic;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public int getYearly_date() {
        return yearly_date;
    }

    public void setYearly_date(int yearly_date) {
        this.yearly_date = yearly_date;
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

    public int getAscription_city() {
        return ascription_city;
    }

    public void setAscription_city(int ascription_city) {
        this.ascription_city = ascription_city;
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

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getAscription_name() {
        return ascription_name;
    }

    public void setAscription_name(String ascription_name) {
        this.ascription_name = ascription_name;
    }

    public String getLocate_name() {
        return locate_name;
    }

    public void setLocate_name(String locate_name) {
        this.locate_name = locate_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(int custom_id) {
        this.custom_id = custom_id;
    }

    public long getSign_date() {
        return sign_date;
    }

    public void setSign_date(long sign_date) {
        this.sign_date = sign_date;
    }

    public String getId_pic() {
        return id_pic;
    }

    public void setId_pic(String id_pic) {
        this.id_pic = id_pic;
    }

    public String getContract_pic() {
        return contract_pic;
    }

    public void setContract_pic(String contract_pic) {
        this.contract_pic = contract_pic;
    }

    public String getDrive_pic() {
        return drive_pic;
    }

    public void setDrive_pic(String drive_pic) {
        this.drive_pic = drive_pic;
    }

    public String getDelivery_pic() {
        return delivery_pic;
    }

    public void setDelivery_pic(String delivery_pic) {
        this.delivery_pic = delivery_pic;
    }

    public String getCommerce_pic() {
        return commerce_pic;
    }

    public void setCommerce_pic(String commerce_pic) {
        this.commerce_pic = commerce_pic;
    }

    public String getCompulsion_pic() {
        return compulsion_pic;
    }

    public void setCompulsion_pic(String compulsion_pic) {
        this.compulsion_pic = compulsion_pic;
    }

    public String getRegistration_pic() {
        return registration_pic;
    }

    public void setRegistration_pic(String registration_pic) {
        this.registration_pic = registration_pic;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }
}
