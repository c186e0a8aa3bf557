/*
 * No fields; the Integer and boolean constructor arguments are not retained.
 */
package app.events;

public class ToggleHolder {

    public ToggleHolder(Integer i, boolean enabled) {
    }
}
