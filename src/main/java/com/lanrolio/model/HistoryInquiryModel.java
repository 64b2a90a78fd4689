/*
 * Holds one page of history inquiry records: a PageBean with a total and a has_more flag, plus a
 * list of entries each with an id, a VIN, a name and a creation time. Paging state and data are
 * separate fields, so a caller reads has_more to decide whether to fetch more.
 */
package com.lanrolio.model;

import java.util.List;

public class HistoryInquiryModel {

    private PageBean page;
    /**
     * Null until set; setData stores the caller's list without copying.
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

    public static class PageBean {

        private int total;
        /**
         * Separate from data's size; a page can hold entries while has_more is false.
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

        private int id;
        private String vin;
        private String name;
        /**
         * A String here, whereas several other models keep create_time as int or long.
         */
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
