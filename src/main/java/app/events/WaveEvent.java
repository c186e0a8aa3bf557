/*
 * Empty class; only its type sets an instance apart.
 */
package app.events;

public class WaveEvent {
}
