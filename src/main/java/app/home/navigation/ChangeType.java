/*
 * Enum with two constants, ADD and UPDATE, naming a kind of change.
 */
package app.home.navigation;

import java.io.Serializable;

public enum ChangeType implements Serializable {
    ADD, UPDATE
}
