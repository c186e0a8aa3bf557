/*
 * Hands out the AnalyticsTracker returned by BaseApplication.getDataHelper. InstanceHolder keeps
 * one shared factory object, since get reads no fields.
 */
package app.di.providers;

import app.analytics2.AnalyticsTracker;
import app.util.AppUtils;
import com.valrizo.selrozo.common.BaseApplication;
import dagger.internal.Factory;

public final class AnalyticsWorkerFactory implements Factory {
    @Override
    public Object get() {
        AnalyticsTracker tracker = BaseApplication.getDataHelper();
        AppUtils.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }

    public static final class InstanceHolder {
        public static final AnalyticsWorkerFactory INSTANCE = new AnalyticsWorkerFactory();
    }
}
