/*
 * Wraps one DataBean under data, a single record mixing contact details, a budget range, intended
 * cars and details of a car already owned. Integer fields such as sex, gear_type, has_car and the
 * date fields are kept as raw numbers, with no decoding here. Only name, phone, register_date,
 * mile_age, compulsory_date and commercial_date have setters. Every other field can only be filled
 * directly on the field, for example by a JSON converter.
 */
package com.lanrolio.model;

import java.util.List;

/** The whole body of Custom/show, not wrapped in BaseCallModel. */
public class CustomDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private int sex;
        private String phone;
        private String we_chat;
        private String remark;
        /**
         * budget_min and budget_max are independent ints; nothing here checks that the minimum is
         * at most the maximum.
         */
        private int budget_min;
        private int budget_max;
        private String sizetype;
        private String list_id;
        /**
         * Stays null if the response never filled it. Each entry carries brand, list and firm
         * names as strings.
         */
        private List<CarIntentionBean> car_intention;
        /**
         * register_date is a String, while own_register_date, yearly_date, compulsory_date and
         * commercial_date are ints, so the two kinds of date are read differently.
         */
        private String register_date;
        private int mile_age;
        private int gear_type;
        /**
         * The own_* fields that follow describe an owned car, and none of them has a setter.
         */
        private int has_car;
        private int own_model;
        private String own_model_name;
        private int own_register_date;
        private int yearly_date;
        private int compulsory_date;
        private int commercial_date;
        private String own_remark;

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

        public String getWe_chat() {
            return we_chat;
        }

        public String getRemark() {
            return remark;
        }

        public int getBudget_min() {
            return budget_min;
        }

        public int getBudget_max() {
            return budget_max;
        }

        public String getSizetype() {
            return sizetype;
        }

        public String getList_id() {
            return list_id;
        }

        public List<CarIntentionBean> getCar_intention() {
            return car_intention;
        }

        public String getRegister_date() {
            return register_date;
        }

        public void setRegister_date(String register_date) {
            this.register_date = register_date;
        }

        public int getMile_age() {
            return mile_age;
        }

        public void setMile_age(int mile_age) {
            this.mile_age = mile_age;
        }

        public int getGear_type() {
            return gear_type;
        }

        public int getHas_car() {
            return has_car;
        }

        public int getOwn_model() {
            return own_model;
        }

        public String getOwn_model_name() {
            return own_model_name;
        }

        public int getOwn_register_date() {
            return own_register_date;
        }

        public int getYearly_date() {
            return yearly_date;
        }

        public int getCompulsory_date() {
            return compulsory_date;
        }

        public void setCompulsory_date(int compulsory_date) {
            this.compulsory_date = compulsory_date;
        }

        public int getCommercial_date() {
            return commercial_date;
        }

        public void setCommercial_date(int commercial_date) {
            this.commercial_date = commercial_date;
        }

        public String getOwn_remark() {
            return own_remark;
        }

        /**
         * A read-only set of three strings with no setters.
         */
        public static class CarIntentionBean {

            private String brand_name;
            private String list_name;
            private String firm_name;

            public String getBrand_name() {
                return brand_name;
            }

            public String getList_name() {
                return list_name;
            }

            public String getFirm_name() {
                return firm_name;
            }
        }
    }
}
