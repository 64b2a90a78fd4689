/*
 * Holds a base URL plus a set of named pages, each given as a path and addr pair. Every field has
 * a getter only, so the content comes from reflective filling. A caller reads base_url, then one
 * named entry under pages, and must null-check both levels.
 */
package com.lanrolio.model;

public class H5Model {

    /**
     * A single prefix string shared by all entries in pages.
     */
    private String base_url;
    private PagesBean pages;

    public String getBase_url() {
        return base_url;
    }

    public PagesBean getPages() {
        return pages;
    }

    /**
     * Six fixed page slots, each a PathBean; any slot may be null.
     */
    public static class PagesBean {

        private PathBean integral_rule;
        private PathBean invite_rule;
        private PathBean ranking;
        private PathBean car_maintenance_show;
        private PathBean peer_car_source;
        private PathBean certificate;

        public PathBean getIntegral_rule() {
            return integral_rule;
        }

        public PathBean getInvite_rule() {
            return invite_rule;
        }

        public PathBean getRanking() {
            return ranking;
        }

        public PathBean getCar_maintenance_show() {
            return car_maintenance_show;
        }

        public PathBean getPeer_car_source() {
            return peer_car_source;
        }

        public PathBean getCertificate() {
            return certificate;
        }

        /**
         * Holds two strings for one page, and the class itself does not relate one to the other.
         */
        public static class PathBean {

            private String path;
            private String addr;

            public String getPath() {
                return path;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
