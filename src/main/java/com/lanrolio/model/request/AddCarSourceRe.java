/*
 * Holds the fields of one car-source record, each behind a plain getter and setter with no
 * validation or conversion. Mileage, the four prices, transfer count, colour, picture, advertise
 * and source are Strings stored exactly as given. Model, gearbox type, city and label are ints
 * that read 0 until set, register_date is a long, and unset Strings read null.
 */
package com.lanrolio.model.request;

public class AddCarSourceRe {
    /**
     * Reads 0 until setId is called, which this class cannot tell apart from a stored id of 0.
     */
    private int id;
    private int model_id;//车型
    private String mile_age;//公里数
    /**
     * The only long field, so it can hold values past the int range; this class fixes no unit or
     * epoch for it.
     */
    private long register_date; //上牌时间
    private int gearbox_type; //变速类型
    private String color; //车身颜色
    private String big_pic; //车辆全景照
    /**
     * The four prices are separate Strings, none derived from another; changing one leaves the
     * others as they were.
     */
    private String sell_price;//  参考价格
    private String buy_price;// 收购价格
    private String whole_price;// 全款价格
    private String help_price; //帮卖价格

    private String advertise; // 车辆广告语
    /**
     * An int, not a name string; 0 doubles as the unset value.
     */
    private int locate_city; //车辆所在城市


    private String transfer_times;//  转让次数
    private int label; // 车辆标签

    private String source; // 卖车资源

    /**
     * Accessors below pass values straight through: setters overwrite without checks, so null
     * Strings and negative ints are stored as given.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getGearbox_type() {
        return gearbox_type;
    }

    public void setGearbox_type(int gearbox_type) {
        this.gearbox_type = gearbox_type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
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

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public int getLocate_city() {
        return locate_city;
    }

    public void setLocate_city(int locate_city) {
        this.locate_city = locate_city;
    }

    public String getTransfer_times() {
        return transfer_times;
    }

    public void setTransfer_times(String transfer_times) {
        this.transfer_times = transfer_times;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
