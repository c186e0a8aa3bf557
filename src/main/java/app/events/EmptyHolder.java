package app.events;

/**
 * Payload-free event; receivers react to its tag and type alone.
 */
public class EmptyHolder {
}
