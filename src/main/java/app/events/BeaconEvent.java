/*
 * Empty class with no members; only its type tells instances apart.
 */
package app.events;

public class BeaconEvent {
}
