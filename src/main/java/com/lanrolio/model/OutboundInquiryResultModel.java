/*
 * Models a claim-record query result as a three-level tree: one summary of totals plus a list of
 * records, each record carrying its own list of detail items. Every level is a plain getter/setter
 * bean with no logic. All three nested types implement Serializable, so the whole tree can go
 * through Java serialization as long as the List implementations used are serializable too. The
 * summary holds numbers (double amounts, int counts), while records and items hold their amounts
 * as strings, so comparing a summary total with per-record values needs parsing first.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查询出险记录实体类
 */
public class OutboundInquiryResultModel implements Serializable{

    /**
     * Either member is null when never set. Code reading carClaimRecords has to handle both null
     * and an empty list.
     */
    private SummaryDataBean summaryData;
    private List<CarClaimRecordsBean> carClaimRecords;

    public SummaryDataBean getSummaryData() {
        return summaryData;
    }

    public void setSummaryData(SummaryDataBean summaryData) {
        this.summaryData = summaryData;
    }

    public List<CarClaimRecordsBean> getCarClaimRecords() {
        return carClaimRecords;
    }

    public void setCarClaimRecords(List<CarClaimRecordsBean> carClaimRecords) {
        this.carClaimRecords = carClaimRecords;
    }

    /**
     * Aggregated totals, with each count paired with an amount (claim, repair, renew). Nothing
     * here checks that these totals agree with the records list.
     */
    public static class SummaryDataBean implements Serializable{

        /**
         * Amounts are doubles and so carry binary floating-point rounding; round or format them
         * before display.
         */
        private double claimMoney;
        private double repairMoney;
        private int claimCount;
        private int repairCount;
        private int renewCount;
        private double renewMoney;

        public double getClaimMoney() {
            return claimMoney;
        }

        public void setClaimMoney(double claimMoney) {
            this.claimMoney = claimMoney;
        }

        public double getRepairMoney() {
            return repairMoney;
        }

        public void setRepairMoney(double repairMoney) {
            this.repairMoney = repairMoney;
        }

        public int getClaimCount() {
            return claimCount;
        }

        public void setClaimCount(int claimCount) {
            this.claimCount = claimCount;
        }

        public int getRepairCount() {
            return repairCount;
        }

        public void setRepairCount(int repairCount) {
            this.repairCount = repairCount;
        }

        public int getRenewCount() {
            return renewCount;
        }

        public void setRenewCount(int renewCount) {
            this.renewCount = renewCount;
        }

        public double getRenewMoney() {
            return renewMoney;
        }

        public void setRenewMoney(double renewMoney) {
            this.renewMoney = renewMoney;
        }
    }

    /**
     * One record in which every scalar is a String, including the amounts and dangerTime. No
     * numeric or date parsing happens on set, so the format is whatever the source supplies.
     */
    public static class CarClaimRecordsBean implements Serializable{

        private String licenseNo;
        private String vehicleModel;
        private String frameNo;
        private String otherAmount;
        private String repairAmount;
        private String renewalAmount;
        private String dangerTime;
        private String damageMoney;
        /**
         * The per-record breakdown; it may be null or empty independently of the summary counts.
         */
        private List<ClaimDetailsBean> claimDetails;

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getFrameNo() {
            return frameNo;
        }

        public void setFrameNo(String frameNo) {
            this.frameNo = frameNo;
        }

        public String getOtherAmount() {
            return otherAmount;
        }

        public void setOtherAmount(String otherAmount) {
            this.otherAmount = otherAmount;
        }

        public String getRepairAmount() {
            return repairAmount;
        }

        public void setRepairAmount(String repairAmount) {
            this.repairAmount = repairAmount;
        }

        public String getRenewalAmount() {
            return renewalAmount;
        }

        public void setRenewalAmount(String renewalAmount) {
            this.renewalAmount = renewalAmount;
        }

        public String getDangerTime() {
            return dangerTime;
        }

        public void setDangerTime(String dangerTime) {
            this.dangerTime = dangerTime;
        }

        public String getDamageMoney() {
            return damageMoney;
        }

        public void setDamageMoney(String damageMoney) {
            this.damageMoney = damageMoney;
        }

        public List<ClaimDetailsBean> getClaimDetails() {
            return claimDetails;
        }

        public void setClaimDetails(List<ClaimDetailsBean> claimDetails) {
            this.claimDetails = claimDetails;
        }

        /**
         * A single line of a record's breakdown, with name, type and amount all as strings. Being
         * a static nested class, it can be created without an enclosing record instance.
         */
        public static class ClaimDetailsBean implements Serializable{
            private String itemName;
            private String itemType;
            private String itemAmount;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public String getItemAmount() {
                return itemAmount;
            }

            public void setItemAmount(String itemAmount) {
                this.itemAmount = itemAmount;
            }
        }
    }
}
