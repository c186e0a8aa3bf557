/*
 * Holds no state; the Long passed to its constructor is discarded.
 */
package app.events;

public class IdHolder {
    public IdHolder(Long groupId) {

    }
}
