/*
 * Holds a user's push-reminder settings as a Gson-mapped bean. It has top-level int switches, two
 * timestamps kept as strings, and a nested RemindBean whose fields are bound to numeric JSON keys
 * through @SerializedName. Getters and setters store values as given, with no validation.
 */
package com.lanrolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class does not implement Serializable, so it cannot be passed where Java serialization is
 * required.
 */
public class PushSetModel {

    private int id;
    private int user_id;
    /**
     * all_remind and the four other *_remind ints are set independently. Nothing here derives one
     * from another, and each reads 0 when its key is absent.
     */
    private int all_remind;
    private RemindBean remind;
    private int commercial_insurance_remind;
    private int strong_insurance_remind;
    private int vehicle_annual_inspect_remind;
    private int user_message_remind;
    /**
     * Both timestamps are strings here, unlike the long create_time in MyCarSourceDetailModel, so
     * their format is taken as received.
     */
    private String update_time;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getAll_remind() {
        return all_remind;
    }

    public void setAll_remind(int all_remind) {
        this.all_remind = all_remind;
    }

    public RemindBean getRemind() {
        return remind;
    }

    public void setRemind(RemindBean remind) {
        this.remind = remind;
    }

    public int getCommercial_insurance_remind() {
        return commercial_insurance_remind;
    }

    public void setCommercial_insurance_remind(int commercial_insurance_remind) {
        this.commercial_insurance_remind = commercial_insurance_remind;
    }

    public int getStrong_insurance_remind() {
        return strong_insurance_remind;
    }

    public void setStrong_insurance_remind(int strong_insurance_remind) {
        this.strong_insurance_remind = strong_insurance_remind;
    }

    public int getVehicle_annual_inspect_remind() {
        return vehicle_annual_inspect_remind;
    }

    public void setVehicle_annual_inspect_remind(int vehicle_annual_inspect_remind) {
        this.vehicle_annual_inspect_remind = vehicle_annual_inspect_remind;
    }

    public int getUser_message_remind() {
        return user_message_remind;
    }

    public void setUser_message_remind(int user_message_remind) {
        this.user_message_remind = user_message_remind;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Maps a JSON object keyed by digit strings. Java identifiers cannot begin with a digit, so
     * each key is bound to a remindN field instead.
     */
    public static class RemindBean {

        @SerializedName("1")
        private String remind1;
        @SerializedName("2")
        private String remind2;
        @SerializedName("3")
        private String remind3;
        @SerializedName("4")
        private String remind4;
        @SerializedName("5")
        private String remind5;
        /**
         * Key "9" follows "5" with no fields for 6 to 8. Gson by default skips JSON keys that have
         * no matching field, so such keys are dropped silently. A listed key that is absent leaves
         * its field null.
         */
        @SerializedName("9")
        private String remind9;

        public String getRemind1() {
            return remind1;
        }

        public void setRemind1(String remind1) {
            this.remind1 = remind1;
        }

        public String getRemind2() {
            return remind2;
        }

        public void setRemind2(String remind2) {
            this.remind2 = remind2;
        }

        public String getRemind3() {
            return remind3;
        }

        public void setRemind3(String remind3) {
            this.remind3 = remind3;
        }

        public String getRemind4() {
            return remind4;
        }

        public void setRemind4(String remind4) {
            this.remind4 = remind4;
        }

        public String getRemind5() {
            return remind5;
        }

        public void setRemind5(String remind5) {
            this.remind5 = remind5;
        }

        public String getRemind9() {
            return remind9;
        }

        public void setRemind9(String remind9) {
            this.remind9 = remind9;
        }
    }
}
