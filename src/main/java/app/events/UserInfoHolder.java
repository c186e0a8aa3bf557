/*
 * Wraps one UserInfo reference in a public field set at construction.
 */
package app.events;

import com.valrizo.selrozo.data.user.model.UserInfo;

public class UserInfoHolder {
    public UserInfo userInfo;

    public UserInfoHolder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
