/*
 * Carries one String key; the constructor stores it unchanged, null included.
 */
package app.events;

public class KeyHolder {
    public String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
