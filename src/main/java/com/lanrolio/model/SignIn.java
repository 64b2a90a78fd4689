/*
 * Pairs a nested list of SignInModel.RewardBean rows with a day count. The only constructor
 * requires both values, and the list is stored by reference, not copied.
 */
package com.lanrolio.model;

import java.util.List;

public class SignIn {
    private List<List<SignInModel.RewardBean>> list;
    private int days;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public SignIn(List<List<SignInModel.RewardBean>> list, int days) {
        this.list = list;
        this.days = days;
    }

    public List<List<SignInModel.RewardBean>> getList() {
        return list;
    }

    public void setList(List<List<SignInModel.RewardBean>> list) {
        this.list = list;
    }
}
