/*
 * Creates a ResponseCallbackImpl, the BodyListener that caches successful responses, after a null
 * check on the date module.
 */
package app.di.providers;

import app.util.AppUtils;

import dagger.internal.Factory;

public final class ResponseCallbackFactory implements Factory {
    public final DateDeserializer2 dateModule;

    public ResponseCallbackFactory(DateDeserializer2 dateModule) {
        this.dateModule = dateModule;
    }

    @Override
    public Object get() {
        DateDeserializer2 dateModule = this.dateModule;
        if (dateModule == null) {
            throw new NullPointerException();
        }
        // Each get call returns a new listener; the constructor takes the module but keeps nothing
        // from it.
        ResponseCallbackImpl callback = new ResponseCallbackImpl(dateModule);
        AppUtils.checkNotNull(callback, "Cannot return null from a non-@Nullable @Provides method");
        return callback;
    }
}
