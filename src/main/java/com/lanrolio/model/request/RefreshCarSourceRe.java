/*
 * Request body with two separate identifiers, car_id as a String and id as an int, plus coupon_id
 * and pass, which have setters only; unset ints read as 0.
 */
package com.lanrolio.model.request;

public class RefreshCarSourceRe {

    private String car_id;
    private int id;
    private int coupon_id;
    private String pass;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
