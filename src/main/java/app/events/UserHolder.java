/*
 * Wraps one User reference in a public field set at construction.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.User;

public class UserHolder {
    public User user;

    public UserHolder(User user) {
        this.user = user;
    }
}
