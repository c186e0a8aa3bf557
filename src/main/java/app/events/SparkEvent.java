/*
 * Empty class; its instances carry nothing except their type.
 */
package app.events;

public class SparkEvent {
}
