package com.valrizo.selrozo.data.model;

/**
 * Body of PUT /users/email: the new address and the account password that authorises the change.
 * Both start null until set.
 */
public class UpdateEmailRequest {
    public String email;
    public String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
