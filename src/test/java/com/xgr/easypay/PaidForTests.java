package com.xgr.easypay;

/** Test code only: makes the EasyPay stand-in answer paid (success()) until reset to unpaid. */
public final class PaidForTests {
    private PaidForTests() {
    }

    public static void set(boolean paid) {
        EasyPay.strategy = paid ? (activity, info, callback) -> callback.success() : EasyPay.UNPAID;
    }
}
