package com.lanrolio.model;

import java.io.Serializable;

/**
 * Holds the signed-in user's profile: names and avatar, password-set flags, points, credit,
 * coupons, certificate state, a WalletBean, shop details, a ShopSkinBean and an invite link. The
 * class and both nested types implement Serializable, so the whole object can go through Java
 * serialization. Only some fields have setters (username, nickname, phone, shop name, address,
 * province, city, lat and lng), so the rest keep their filled values.
 */
public class UserInfoModel implements Serializable {

    private String username;
    private String nickname;
    private String avatar;
    private String phone;
    /**
     * Both flags default to false when absent, so a missing value reads the same as "not set".
     */
    private boolean set_pass;
    private boolean set_paypass;
    /**
     * integral and integral_level are separate ints; nothing here derives one from the other.
     */
    private int integral;
    private int integral_level;
    private int credit;
    private int coupon_total;
    /**
     * certificate and certificate_status are separate ints, each defaulting to 0.
     */
    private int certificate;
    private int certificate_status;
    private String first_name;
    private String last_name;
    /**
     * May be null; check it before reading balance.
     */
    private WalletBean wallet;
    private String shop_name;
    private String shop_address;
    /**
     * Province and city are int codes, so turning them into names happens elsewhere.
     */
    private int shop_province;
    private int shop_city;
    /**
     * shop_lat and shop_lng have setters but no getters, so code outside the class can write them
     * but can't read them back.
     */
    private double shop_lat;
    private double shop_lng;
    private String shop_link;
    /**
     * Holds only an id and a banner; the id can be changed through setId.
     */
    private ShopSkinBean shop_skin;
    private String invite_link;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSet_pass() {
        return set_pass;
    }

    public boolean isSet_paypass() {
        return set_paypass;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIntegral_level() {
        return integral_level;
    }

    public int getCredit() {
        return credit;
    }

    public int getCoupon_total() {
        return coupon_total;
    }

    public int getCertificate() {
        return certificate;
    }

    public int getCertificate_status() {
        return certificate_status;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public int getShop_province() {
        return shop_province;
    }

    public void setShop_province(int shop_province) {
        this.shop_province = shop_province;
    }

    public int getShop_city() {
        return shop_city;
    }

    public void setShop_city(int shop_city) {
        this.shop_city = shop_city;
    }

    public void setShop_lat(double shop_lat) {
        this.shop_lat = shop_lat;
    }

    public void setShop_lng(double shop_lng) {
        this.shop_lng = shop_lng;
    }

    public String getShop_link() {
        return shop_link;
    }

    public ShopSkinBean getShop_skin() {
        return shop_skin;
    }

    public String getInvite_link() {
        return invite_link;
    }

    /**
     * Serializable so that the outer UserInfoModel stays serializable; without it, writing a user
     * with a wallet would throw NotSerializableException.
     */
    public static class WalletBean implements Serializable {

        /**
         * A String here, unlike the double in MyBalanceModel, so parse it before doing arithmetic.
         */
        private String balance;
        private int user_id;

        public String getBalance() {
            return balance;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    /**
     * Serializable for the same reason as WalletBean, because the outer model holds it as a field.
     */
    public static class ShopSkinBean implements Serializable {

        private int id;
        private String banner;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBanner() {
            return banner;
        }
    }
}
