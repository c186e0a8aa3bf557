/*
 * Carries a single boolean enabled flag in a public, mutable field.
 */
package app.events;

public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
