/*
 * No members at all; only the class type tells instances apart.
 */
package app.events;

public class PulseEvent {
}
