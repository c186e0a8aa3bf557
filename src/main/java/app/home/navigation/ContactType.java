/*
 * Two contact channels, phone and email, as a Serializable enum.
 */
package app.home.navigation;

import java.io.Serializable;

public enum ContactType implements Serializable {
    PHONE, EMAIL
}
