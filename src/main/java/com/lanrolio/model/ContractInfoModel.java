/*
 * Holds one page of list results: a PageBean with paging counters and a list of DataBean rows.
 * Each row carries an id, a name, a sign date, a price string, a cover picture reference and a
 * title. All members are plain fields behind getters and setters, with no derived values. Unlike
 * CouponModel, none of these classes implements Serializable.
 */
package com.lanrolio.model;

import java.util.List;

public class ContractInfoModel {

    private PageBean page;
    /**
     * getData returns this same list object, not a copy, so adding or removing rows through it
     * changes the model. It is null until set.
     */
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

    /**
     * Each counter is stored as given. Nothing here checks that curr_page stays within total_page
     * or that has_more agrees with the other fields.
     */
    public static class PageBean {

        private int total;
        private int list_rows;
        private int total_page;
        private int curr_page;
        private boolean has_more;
        private boolean has_page;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getList_rows() {
            return list_rows;
        }

        public void setList_rows(int list_rows) {
            this.list_rows = list_rows;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getCurr_page() {
            return curr_page;
        }

        public void setCurr_page(int curr_page) {
            this.curr_page = curr_page;
        }

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public boolean isHas_page() {
            return has_page;
        }

        public void setHas_page(boolean has_page) {
            this.has_page = has_page;
        }
    }

    /**
     * Rows keep the date as a long and the price as a String, so the price needs parsing before
     * any arithmetic.
     */
    public static class DataBean {

        private int data_id;
        private String custom_name;
        /**
         * This defaults to 0 when absent. new java.util.Date(0) would show the epoch, so 0 should
         * be read as no date.
         */
        private long data_sign_date;
        private String data_sell_price;
        private String car_detail_cover_pic;
        private String car_detail_title;

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public long getData_sign_date() {
            return data_sign_date;
        }

        public void setData_sign_date(long data_sign_date) {
            this.data_sign_date = data_sign_date;
        }

        public String getData_sell_price() {
            return data_sell_price;
        }

        public void setData_sell_price(String data_sell_price) {
            this.data_sell_price = data_sell_price;
        }

        public String getCar_detail_cover_pic() {
            return car_detail_cover_pic;
        }

        public void setCar_detail_cover_pic(String car_detail_cover_pic) {
            this.car_detail_cover_pic = car_detail_cover_pic;
        }

        public String getCar_detail_title() {
            return car_detail_title;
        }

        public void setCar_detail_title(String car_detail_title) {
            this.car_detail_title = car_detail_title;
        }
    }
}
