/*
 * Holds one public boolean, set from the constructor and freely reassignable.
 */
package app.events;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
