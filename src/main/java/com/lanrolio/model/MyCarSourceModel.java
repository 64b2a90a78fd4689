package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of a dealer's car listings and implements Serializable together with both nested
 * classes, so the whole object can go through Java serialization. A PageBean gives the total and
 * has_more, and each DataBean entry carries its listing details, status ints and a mutable select
 * flag. Setters let callers edit the id, title, register date, mileage, city, price, status and
 * select in place.
 */
public class MyCarSourceModel implements Serializable {

    /**
     * For serialization to work, the runtime lists in data must also be serializable, as ArrayList
     * is.
     */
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

    /**
     * Static nested classes hold no reference to an outer instance, so only their own fields are
     * serialized.
     */
    public static class PageBean implements Serializable {

        private int total;
        private boolean has_more;

        public int getTotal() {
            return total;
        }

        public boolean isHas_more() {
            return has_more;
        }
    }

    /**
     * Implements Serializable itself, since page and the list entries are serialized along with
     * the outer model.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String cover_pic;
        /**
         * A long, while create_time in the same entry is a String.
         */
        private long register_date;
        /**
         * Kept as a String, so parse it before any numeric use.
         */
        private String mile_age;
        private String locate_city;
        private String create_time;
        private String sell_price;
        /**
         * Three separate int states; status can be changed through setStatus, while sold_status
         * and async are read-only.
         */
        private int status;
        private int sold_status;
        private int async;
        /**
         * A String, unlike the int status fields beside it.
         */
        private String refresh_status;
        /**
         * Defaults to false and is toggled through setSelect; it is the only boolean in the entry.
         */
        private boolean select;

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

        public String getCover_pic() {
            return cover_pic;
        }

        public long getRegister_date() {
            return register_date;
        }

        public void setRegister_date(long register_date) {
            this.register_date = register_date;
        }

        public String getMile_age() {
            return mile_age;
        }

        public void setMile_age(String mile_age) {
            this.mile_age = mile_age;
        }

        public String getLocate_city() {
            return locate_city;
        }

        public void setLocate_city(String locate_city) {
            this.locate_city = locate_city;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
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

        public int getAsync() {
            return async;
        }

        public String getRefresh_status() {
            return refresh_status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
