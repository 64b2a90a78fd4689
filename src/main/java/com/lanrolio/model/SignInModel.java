/*
 * Describes a sign-in state for Gson: a few int settings, a boolean flag and a two-level reward
 * list, where each RewardBean may carry a CouponBean. The classes hold data only, and their
 * getters and setters store values unchanged. The reward type List<List<RewardBean>> matches what
 * SignIn carries, so a reward grid can be handed to SignIn together with a day count.
 */
package com.lanrolio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignInModel implements Serializable {

    private int cycle;
    private int number;
    /**
     * switch is a Java keyword and cannot name a field, so the JSON key "switch" is bound to
     * switchX. Renaming switchX is harmless as long as the annotation stays.
     */
    @SerializedName("switch")
    private int switchX;
    /**
     * Bean naming puts an is prefix on boolean getters, which is why the accessor reads isIs_sign.
     */
    private boolean is_sign;
    /**
     * A list of inner lists where either level may be null or empty, so check sizes before
     * indexing into it.
     */
    private List<List<RewardBean>> reward;

    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public List<List<RewardBean>> getReward() {
        return reward;
    }

    public void setReward(List<List<RewardBean>> reward) {
        this.reward = reward;
    }

    public static class RewardBean implements Serializable{

        /**
         * A single RewardBean can hold integral, amount and coupon at once. Which ones a given
         * type fills is not enforced here, and coupon is null when absent.
         */
        private int type;
        private String integral;
        private double amount;
        private CouponBean coupon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        /**
         * expired and expired_time are separate longs, as are number and voucher_nums. Nothing
         * here relates them or checks one against the other, and each reads 0 when absent.
         */
        public static class CouponBean implements Serializable{

            private int number;
            private int classs;
            private String classs_text;
            private String unit_text;
            private int type;
            private int voucher_nums;
            /**
             * discount_rate and voucher_amount are doubles, so exact decimal values may not
             * round-trip; round them before display.
             */
            private double discount_rate;
            private double voucher_amount;
            private long expired;
            private long expired_time;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getClasss() {
                return classs;
            }

            public void setClasss(int classs) {
                this.classs = classs;
            }

            public String getClasss_text() {
                return classs_text;
            }

            public void setClasss_text(String classs_text) {
                this.classs_text = classs_text;
            }

            public String getUnit_text() {
                return unit_text;
            }

            public void setUnit_text(String unit_text) {
                this.unit_text = unit_text;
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

            public double getDiscount_rate() {
                return discount_rate;
            }

            public void setDiscount_rate(double discount_rate) {
                this.discount_rate = discount_rate;
            }

            public double getVoucher_amount() {
                return voucher_amount;
            }

            public void setVoucher_amount(double voucher_amount) {
                this.voucher_amount = voucher_amount;
            }

            public long getExpired() {
                return expired;
            }

            public void setExpired(long expired) {
                this.expired = expired;
            }

            public long getExpired_time() {
                return expired_time;
            }

            public void setExpired_time(long expired_time) {
                this.expired_time = expired_time;
            }

        }
    }
}
