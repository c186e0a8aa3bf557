/*
 * Empty class; instances differ from other objects only by type.
 */
package app.events;

public class ChimeEvent {
}
