/*
 * Has no members; an instance stands for itself by type alone.
 */
package app.events;

public class KnockEvent {
}
