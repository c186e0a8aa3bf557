/*
 * No fields or methods; the class type is the whole message.
 */
package app.events;

public class TickEvent {
}
