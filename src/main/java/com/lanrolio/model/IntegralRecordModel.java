/*
 * Holds one page of points records. It has a PageBean for paging and a list of entries, each with
 * a type string, a long create_time and two int values, flag and journals. Only the page, the data
 * list and type have setters.
 */
package com.lanrolio.model;

import java.util.List;

public class IntegralRecordModel {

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
        private boolean has_more;

        public int getTotal() {
            return total;
        }

        public boolean isHas_more() {
            return has_more;
        }
    }

    public static class DataBean {

        private String type;
        /**
         * A long, so unlike the int create_time fields elsewhere it can exceed 2147483647.
         */
        private long create_time;
        /**
         * flag and journals have getters only and default to 0 when absent.
         */
        private int flag;
        private int journals;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getFlag() {
            return flag;
        }

        public int getJournals() {
            return journals;
        }
    }
}
