/*
 * Creates a new CompletableSubject on each get call; it completes or fails once, and late
 * subscribers receive that end event. InstanceHolder shares one factory object, as get keeps no
 * state.
 */
package app.di.providers;

import app.util.AppUtils;
import dagger.internal.Factory;
import io.reactivex.subjects.CompletableSubject;

public final class CompletableSubjectFactory implements Factory {
    @Override
    public Object get() {
        CompletableSubject subject = CompletableSubject.create();
        AppUtils.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    public static final class InstanceHolder {
        public static final CompletableSubjectFactory INSTANCE = new CompletableSubjectFactory();
    }
}
