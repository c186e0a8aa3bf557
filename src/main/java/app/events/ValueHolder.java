/*
 * No fields; the Long constructor argument is not kept anywhere.
 */
package app.events;

public class ValueHolder {

    public ValueHolder(Long l) {

    }
}
