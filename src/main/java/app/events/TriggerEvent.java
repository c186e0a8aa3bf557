/*
 * Empty class whose instances are told apart only by type.
 */
package app.events;

public class TriggerEvent {
}
