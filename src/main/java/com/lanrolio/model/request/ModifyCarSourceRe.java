/*
 * Request body for editing one car listing: id picks the listing and the other fields carry its
 * new values. The numbers are primitives, so any numeric field never set reads as 0 or 0.0 instead
 * of being absent, while unset Strings stay null.
 */
package com.lanrolio.model.request;

public class ModifyCarSourceRe {

    private int id;
    private int model_id;
    private String color;
    /**
     * A long, unlike the int fields; DateUtil.formatRegisterDate reads a registration date as
     * seconds, while DateUtil.dateToMillis yields milliseconds, so the two differ by a factor of
     * 1000.
     */
    private long register_date;
    private int label;
    /**
     * Mileage and the four price fields are doubles; text from inputs limited by
     * DecimalInputWatcher, such as "9999.99", has to be parsed before it is stored here.
     */
    private double mile_age;
    private int transfer_times;
    private double sell_price;
    private double help_price;
    private double buy_price;
    private double whole_price;
    private String advertise;
    /**
     * City as an int, unlike the city name String that SelectAddressEb carries.
     */
    private int locate_city;
    private String big_pic;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getRegister_date() {
        return register_date;
    }

    public void setRegister_date(long register_date) {
        this.register_date = register_date;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public double getMile_age() {
        return mile_age;
    }

    public void setMile_age(double mile_age) {
        this.mile_age = mile_age;
    }

    public int getTransfer_times() {
        return transfer_times;
    }

    public void setTransfer_times(int transfer_times) {
        this.transfer_times = transfer_times;
    }

    public double getSell_price() {
        return sell_price;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public double getHelp_price() {
        return help_price;
    }

    public void setHelp_price(double help_price) {
        this.help_price = help_price;
    }

    public double getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public double getWhole_price() {
        return whole_price;
    }

    public void setWhole_price(double whole_price) {
        this.whole_price = whole_price;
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

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }
}
