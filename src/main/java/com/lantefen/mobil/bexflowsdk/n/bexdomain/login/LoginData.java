/*
 * Carries the result of a login as an id, a path, a token and a nested LoginReply, with value
 * equality, hashing and a text form over all four. The string fields compare with String.equals.
 * The reply is compared, hashed and printed through LoginReply's own methods, so a change to
 * LoginReply's fields changes how LoginData instances compare. Objects start empty and are filled
 * through setters or the public fields.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.login;

import app.common.text.util.ViewUtils;

public class LoginData {
    public String id;
    public String path;
    public String token;
    public LoginReply reply;

    public LoginData() {
    }

    public boolean canEqual(Object o) {
        return o instanceof LoginData;
    }

    /**
     * Checks id, path, token, then reply, returning false at the first mismatch; each field
     * matches when both are null or the values are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LoginData)) {
            return false;
        } else {
            LoginData other = (LoginData)o;
            // Calling canEqual on the other object lets a subclass decline equality with
            // LoginData, so equals stays symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Breaking out signals matching ids; falling through returns false.
                idCheck: {
                    String id = this.getId();
                    String otherId = other.getId();
                    if (id == null) {
                        if (otherId == null) {
                            break idCheck;
                        }
                    } else if (id.equals(otherId)) {
                        break idCheck;
                    }

                    return false;
                }

                String path = this.getPath();
                String otherPath = other.getPath();
                if (path == null) {
                    if (otherPath != null) {
                        return false;
                    }
                } else if (!path.equals(otherPath)) {
                    return false;
                }

                String token = this.getToken();
                String otherToken = other.getToken();
                if (token == null) {
                    if (otherToken != null) {
                        return false;
                    }
                } else if (!token.equals(otherToken)) {
                    return false;
                }

                // Delegates to LoginReply.equals, which compares the two profiles, the cards array
                // by content and the timeout.
                LoginReply reply = this.getReply();
                LoginReply otherReply = other.getReply();
                if (reply == null) {
                    if (otherReply != null) {
                        return false;
                    }
                } else if (!reply.equals(otherReply)) {
                    return false;
                }

                return true;
            }
        }
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public LoginReply getReply() {
        return this.reply;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Uses the same four fields in the same order as equals, so equal objects hash alike; a null
     * field adds 43, so an empty LoginData goes 102, 6061, 357642, 21100921.
     */
    public int hashCode() {
        int result = 1;
        String value = this.getId();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getPath();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getToken();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        LoginReply reply = this.getReply();
        result = result * 59 + (reply == null ? 43 : reply.hashCode());
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReply(LoginReply reply) {
        this.reply = reply;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The token is written into the text as it is and the reply through LoginReply.toString; null
     * fields print as "null".
     */
    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("LoginData(id=");
        
        String text = this.getId();
        builder = builder.append(text).append(", path=");
        
        text = this.getPath();
        builder = builder.append(text).append(", token=");
        
        text = this.getToken();
        builder = builder.append(text).append(", reply=");
        
        LoginReply reply = this.getReply();
        builder = builder.append(reply).append(")");
        return builder.toString();
    }
}
