/*
 * Empty module type; the shown factories only require a non-null instance.
 */
package app.di.providers;

public class AppModule {

}
