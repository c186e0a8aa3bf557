/*
 * Produces a new BehaviorSubject of Integer on every get call, so each consumer gets its own
 * subject, which replays its latest value to new subscribers. InstanceHolder shares one factory
 * object.
 */
package app.di.providers;

import app.util.AppUtils;
import dagger.internal.Factory;
import io.reactivex.subjects.BehaviorSubject;

public final class BehaviorSubjectFactory implements Factory {
    @Override
    public Object get() {
        BehaviorSubject<Integer> subject = BehaviorSubject.create();
        AppUtils.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    public static final class InstanceHolder {
        public static final BehaviorSubjectFactory INSTANCE = new BehaviorSubjectFactory();
    }
}
