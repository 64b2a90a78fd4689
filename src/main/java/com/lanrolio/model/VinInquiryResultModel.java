/*
 * Holds a VIN lookup result as a list of lists of name and value pairs, and it is Serializable for
 * passing between components.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

public class VinInquiryResultModel implements Serializable {

    /**
     * The outer list holds groups and each inner list holds that group's pairs, so reading takes
     * two nested loops, and either level may be null.
     */
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Both name and value are settable strings, so pairs can be built or edited locally.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
