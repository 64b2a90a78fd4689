/*
 * Holds one page of recharge details: a PageBean with total and has_more, plus a list of groups,
 * each with its own list of payment entries (an int type, a long payment time and a real payment
 * string). Reading goes data, then list, then each entry.
 */
package com.lanrolio.model;

import java.util.List;

public class RechargeDetailModel {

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
     * A group layer whose list may be null; check it before iterating.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Can be changed with setType, while payment_time and real_payment are read-only.
             */
            private int type;
            /**
             * A long timestamp; its unit isn't fixed by this class.
             */
            private long payment_time;
            /**
             * A String, so parse it before summing payments.
             */
            private String real_payment;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getPayment_time() {
                return payment_time;
            }

            public String getReal_payment() {
                return real_payment;
            }
        }
    }
}
