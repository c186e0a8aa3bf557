/*
 * Empty module type that DeviceIdFactory only checks for null.
 */
package app.di.providers;

public class CacheModule {

}
