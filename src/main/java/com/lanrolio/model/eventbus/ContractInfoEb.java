/*
 * Event payload that carries either client details or car details, told apart by flag. Each
 * constructor sets flag plus one group of fields, and the other group keeps Java defaults, so
 * receivers must check getFlag before reading either group.
 */
package com.lanrolio.model.eventbus;

/** A client (flag 0) or a car (flag 1) chosen for a contract. */
public class ContractInfoEb {

    /**
     * No setter exists, so the kind chosen at construction is fixed.
     */
    private int flag;
    private int custom_id;
    private String name;
    private int sex;
    private String phone;
    private int car_id;
    private String title;
    private long time;

    /**
     * Client form: car_id and time stay 0 and title stays null.
     */
    public ContractInfoEb(int flag, int custom_id, String name, int sex, String phone) {
        this.flag = flag;
        this.custom_id = custom_id;
        this.name = name;
        this.sex = sex;
        this.phone = phone;
    }

    /**
     * Car form: custom_id and sex stay 0, and name and phone stay null.
     */
    public ContractInfoEb(int flag, int car_id, String title, long time) {
        this.flag = flag;
        this.car_id = car_id;
        this.title = title;
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(int custom_id) {
        this.custom_id = custom_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
