/*
 * Describes a paged list response: a page block with total and has_more, plus a list of DataBean
 * entries. Each entry has an avatar and nickname, a shop province and city as strings, and integer
 * counters and levels. Only nickname, shop_province and shop_city have setters; the other fields
 * can only be filled directly on the field, for example by a JSON converter.
 */
package com.lanrolio.model;

import java.util.List;

public class CarDirectoryModel {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class PageBean {

        private int total;
        /**
         * The snake_case field names and accessors such as isHas_more keep the spelling of the
         * response keys. A mapping by field name, as Gson does by default, reads them only under
         * that exact spelling.
         */
        private boolean has_more;

        public int getTotal() {
            return total;
        }

        public boolean isHas_more() {
            return has_more;
        }
    }

    public static class DataBean {

        private String avatar;
        private String nickname;
        private int integral_level;
        private int certificate;
        private String shop_province;
        private String shop_city;
        private int credit;
        private int car_detail_total;
        private int sell_count;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIntegral_level() {
            return integral_level;
        }

        public int getCertificate() {
            return certificate;
        }

        public String getShop_province() {
            return shop_province;
        }

        public void setShop_province(String shop_province) {
            this.shop_province = shop_province;
        }

        public String getShop_city() {
            return shop_city;
        }

        public void setShop_city(String shop_city) {
            this.shop_city = shop_city;
        }

        public int getCredit() {
            return credit;
        }

        public int getCar_detail_total() {
            return car_detail_total;
        }

        public int getSell_count() {
            return sell_count;
        }
    }
}
