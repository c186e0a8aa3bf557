/*
 * The three update levels, declared in order NONE, MINOR_UPDATE, FORCE_UPDATE.
 */
package app.update;

public enum UpdateType {
    NONE,
    MINOR_UPDATE,
    FORCE_UPDATE
}
