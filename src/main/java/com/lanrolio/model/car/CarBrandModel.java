/*
 * Models the parsed body of the brand query as a three-level tree: a list of brands, each brand
 * holding a list of SonBean entries, and each entry holding one TypeBean with an id and a name.
 * Callers walk getData(), then getSon() on each brand, then getType() on each entry, and any level
 * can be null when the body lacks it.
 */
package com.lanrolio.model.car;

import java.util.List;

/** The whole body of Car/brand_query, not wrapped in BaseCallModel. */
public class CarBrandModel {

    /**
     * code and msg have getters but no setters, so they keep 0 and null unless field reflection
     * sets them while the body is parsed.
     */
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

    public static class DataBean {

        private int id;
        private String name;
        private String initials;
        /**
         * getSon returns this list itself, not a copy, so changes a caller makes to it show up in
         * the brand.
         */
        private List<SonBean> son;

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

        public List<SonBean> getSon() {
            return son;
        }

        public static class SonBean {

            private String car;
            private TypeBean type;

            public String getCar() {
                return car;
            }

            public TypeBean getType() {
                return type;
            }

            public void setType(TypeBean type) {
                this.type = type;
            }

            public static class TypeBean {

                private int id;
                private String name;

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
            }
        }
    }
}
