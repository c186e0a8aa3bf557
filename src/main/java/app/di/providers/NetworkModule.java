/*
 * Empty module type that the Retrofit service factories require to be non-null.
 */
package app.di.providers;

public class NetworkModule {

}
