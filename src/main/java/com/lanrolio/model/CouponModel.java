/*
 * Holds one page of rows with voucher counts, amounts and rates, together with paging counters.
 * The outer model, its PageBean and every DataBean all implement Serializable, so the whole result
 * can be written out and restored at once. Each class only stores values through getters and
 * setters; nothing is computed or checked.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

public class CouponModel implements Serializable{

    private PageBean page;
    /**
     * Serializing this field succeeds only if the List implementation passed to setData is itself
     * serializable, such as ArrayList. An unserializable list makes writeObject throw
     * NotSerializableException.
     */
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

    /**
     * This class must stay Serializable; without it, serializing a CouponModel with a non-null
     * page would throw NotSerializableException.
     */
    public static class PageBean implements Serializable{

        private int total;
        private int list_rows;
        private int total_page;
        private int curr_page;
        private boolean has_more;
        private boolean has_page;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getList_rows() {
            return list_rows;
        }

        public void setList_rows(int list_rows) {
            this.list_rows = list_rows;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getCurr_page() {
            return curr_page;
        }

        public void setCurr_page(int curr_page) {
            this.curr_page = curr_page;
        }

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public boolean isHas_page() {
            return has_page;
        }

        public void setHas_page(boolean has_page) {
            this.has_page = has_page;
        }
    }

    /**
     * The same rule as PageBean applies here. Rows are serialized as part of the data list, so
     * removing Serializable from this class breaks serializing the outer model.
     */
    public static class DataBean implements Serializable{

        private int id;
        private String classs_text;
        private int type;
        /**
         * voucher_nums and voucher_nums_used are stored separately. The class neither computes a
         * remaining count nor stops voucher_nums_used from exceeding voucher_nums.
         */
        private int voucher_nums;
        private int voucher_nums_used;
        /**
         * Amount and rate are double, so decimal values are approximate; for example, 0.1 + 0.2
         * gives 0.30000000000000004. Compare with a tolerance, or convert to BigDecimal before
         * doing money arithmetic.
         */
        private double voucher_amount;
        private double discount_rate;
        /**
         * is_expired and is_used are int flags, not boolean, and any integer is accepted. Code
         * testing them should compare against the expected value rather than assume that only 0
         * and 1 occur.
         */
        private int is_expired;
        private int is_used;
        private String status_text;
        /**
         * expired_time is a long while create_time is a String, so the two cannot be compared
         * without parsing create_time first.
         */
        private long expired_time;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClasss_text() {
            return classs_text;
        }

        public void setClasss_text(String classs_text) {
            this.classs_text = classs_text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVoucher_nums() {
            return voucher_nums;
        }

        public void setVoucher_nums(int voucher_nums) {
            this.voucher_nums = voucher_nums;
        }

        public int getVoucher_nums_used() {
            return voucher_nums_used;
        }

        public void setVoucher_nums_used(int voucher_nums_used) {
            this.voucher_nums_used = voucher_nums_used;
        }

        public double getVoucher_amount() {
            return voucher_amount;
        }

        public void setVoucher_amount(double voucher_amount) {
            this.voucher_amount = voucher_amount;
        }

        public double getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(double discount_rate) {
            this.discount_rate = discount_rate;
        }

        public int getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(int is_expired) {
            this.is_expired = is_expired;
        }

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public long getExpired_time() {
            return expired_time;
        }

        public void setExpired_time(long expired_time) {
            this.expired_time = expired_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
