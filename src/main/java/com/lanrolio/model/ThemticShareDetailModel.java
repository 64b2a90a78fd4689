/*
 * Holds a theme share detail made of two parts: a SubjectBean with an id and a cover picture, and
 * a ShopBean with the shop's avatar, name, level, certificate, credit, car count, phone and
 * address. Both parts have getters only, so either may be null and needs checking before use.
 */
package com.lanrolio.model;

public class ThemticShareDetailModel {

    private SubjectBean subject;
    private ShopBean shop;

    public SubjectBean getSubject() {
        return subject;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Only id can be changed after filling; cover_pic is read-only.
     */
    public static class SubjectBean {

        private int id;
        private String cover_pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }

    /**
     * Name, phone and shop_address have setters, while the numeric fields and avatar are
     * read-only.
     */
    public static class ShopBean {

        private String avatar;
        private String name;
        private int level;
        /**
         * certificate, credit and car_count are ints that default to 0 when absent.
         */
        private int certificate;
        private int credit;
        private int car_count;
        private String phone;
        private String shop_address;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public int getCertificate() {
            return certificate;
        }

        public int getCredit() {
            return credit;
        }

        public int getCar_count() {
            return car_count;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }
    }
}
