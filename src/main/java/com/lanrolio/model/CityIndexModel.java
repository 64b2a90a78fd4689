/*
 * The status code and message sit beside the data list in this object, so each caller reads code
 * and msg here instead of from a wrapper. Only data is settable at this level; code and msg have
 * getters only.
 */
package com.lanrolio.model;

import java.util.List;

/** The whole body of City/index, not wrapped in BaseCallModel. */
public class CityIndexModel {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same three fields as CityModel but is a separate type, so moving between the two
     * means copying field by field.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String initials;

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

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }
    }
}
