/*
 * Memberless class; an instance conveys nothing beyond being this type.
 */
package app.events;

public class BlipEvent {
}
