/*
 * Marker interface with no methods; ParamsCallback stores one and casts it to ActionCallbackK.
 */
package app.tracking;

public interface ResponseCallback {
}
