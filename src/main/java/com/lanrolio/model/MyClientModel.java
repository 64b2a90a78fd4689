/*
 * Holds one page of clients: a PageBean with total and has_more, plus a list of entries with id,
 * name, sex, phone, initials and create_time. It is the paged counterpart of the entries in
 * CustomManageListModel, but it has no budget or intention fields.
 */
package com.lanrolio.model;

import java.util.List;

public class MyClientModel {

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
     * sex has a getter only and defaults to 0.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int sex;
        private String phone;
        /**
         * A letter value settable through setInitials; nothing here checks that it matches name.
         */
        private String initials;
        /**
         * A long here, while CustomManageListModel keeps create_time as an int.
         */
        private long create_time;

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

        public int getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
