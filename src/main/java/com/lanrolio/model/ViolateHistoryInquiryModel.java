/*
 * Holds one page of past traffic-violation inquiries: a PageBean with total and has_more, plus a
 * list of entries, each with an id, a name, a creation time, and count, score and money kept as
 * strings.
 */
package com.lanrolio.model;

import java.util.List;

public class ViolateHistoryInquiryModel {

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

    /**
     * Only id and name have setters, so the totals stay as filled.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String create_time;
        /**
         * count, score and money are Strings, so they must be parsed before any sum or comparison.
         */
        private String count;
        private String score;
        private String money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getCount() {
            return count;
        }

        public String getScore() {
            return score;
        }

        public String getMoney() {
            return money;
        }
    }
}
