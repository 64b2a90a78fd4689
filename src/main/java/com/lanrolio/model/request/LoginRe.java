/*
 * Login request body: username and an int type, plus password and vcode, which have setters only
 * and so are read solely by whatever serializes the fields.
 */
package com.lanrolio.model.request;

public class LoginRe {

    private String username;
    private int type;
    private String password;
    private String vcode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
