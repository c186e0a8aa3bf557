/*
 * Empty class; EmptyErrorListener and ParamsCallback take one in their constructors without
 * storing it.
 */
package app.tracking;

public class WisConfig {
}
