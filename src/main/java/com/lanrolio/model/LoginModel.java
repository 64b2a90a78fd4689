/*
 * Carries a login token and a has_gift flag, both read-only; has_gift is false when absent.
 */
package com.lanrolio.model;

public class LoginModel {

    private String token;
    private boolean has_gift;

    public String getToken() {
        return token;
    }

    public boolean isHas_gift() {
        return has_gift;
    }
}
