/*
 * Holds a client list as a top-level list of client entries. Each entry has a name, a phone, a
 * letter in initials, a budget range and its own list of car intentions, each pairing a list name
 * with a firm name. The setters store the given reference as is and the getters return that same
 * reference, so a caller that edits a returned list changes the model too.
 */
package com.lanrolio.model;

import java.util.List;

/** The whole body of Custom/lists, not wrapped in BaseCallModel. */
public class CustomManageListModel {

    /**
     * Null until set or filled; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private int sex;
        private String phone;
        private String initials;
        /**
         * Nothing here enforces budget_min <= budget_max, and both read 0 if never filled.
         */
        private int budget_min;
        private int budget_max;
        /**
         * An int here, while MyClientModel keeps the same key as a long.
         */
        private int create_time;
        /**
         * Has a getter only, so code outside the class can't replace it; it may be null when a
         * client has no intentions.
         */
        private List<CarIntentionBean> car_intention;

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

        public int getBudget_min() {
            return budget_min;
        }

        public int getBudget_max() {
            return budget_max;
        }

        public int getCreate_time() {
            return create_time;
        }

        public List<CarIntentionBean> getCar_intention() {
            return car_intention;
        }

        /**
         * Has getters only, so both names stay null unless filled reflectively.
         */
        public static class CarIntentionBean {

            private String list_name;
            private String firm_name;

            public String getList_name() {
                return list_name;
            }

            public String getFirm_name() {
                return firm_name;
            }
        }
    }
}
