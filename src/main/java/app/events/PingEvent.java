/*
 * Empty class with no fields or methods; type is its content.
 */
package app.events;

public class PingEvent {
}
