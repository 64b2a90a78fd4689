/*
 * Holds a violation inquiry result for one plate: totals for count, score and money, plus a list
 * of per-violation entries with date, content, address, score and money. Every field is a String
 * with a getter only, and both classes implement Serializable.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

public class ViolateInquiryResultModel implements Serializable {

    private String plate;
    private String count;
    private String score;
    private String money;
    /**
     * May be null even when the totals are filled, so check it before iterating.
     */
    private List<DatasBean> datas;

    public String getPlate() {
        return plate;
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

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Serializable so that the outer result stays serializable when it holds these entries.
     */
    public static class DatasBean implements Serializable {

        private String date;
        private String content;
        private String address;
        /**
         * Per-entry score and money are Strings, so checking them against the outer totals needs
         * parsing.
         */
        private String score;
        private String money;

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getScore() {
            return score;
        }

        public String getMoney() {
            return money;
        }
    }
}
