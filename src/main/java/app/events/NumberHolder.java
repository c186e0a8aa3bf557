/*
 * Stateless; its constructor accepts a Long and keeps none of it.
 */
package app.events;

public class NumberHolder {

    public NumberHolder(Long groupId) {

    }
}
