/*
 * No fields, no methods: the class type is all it carries.
 */
package app.events;

public class CueEvent {
}
