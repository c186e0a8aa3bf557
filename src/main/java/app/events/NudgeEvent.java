/*
 * Memberless class whose instances carry only their type.
 */
package app.events;

public class NudgeEvent {
}
