/*
 * Makes a new PublishSubject of String per get call, so each consumer gets its own stream of
 * values sent after subscription. InstanceHolder shares one stateless factory object.
 */
package app.di.providers;

import app.util.AppUtils;
import dagger.internal.Factory;
import io.reactivex.subjects.PublishSubject;

public final class SearchSubjectFactory implements Factory {
    @Override
    public Object get() {
        PublishSubject<String> subject = PublishSubject.create();
        AppUtils.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    public static final class InstanceHolder {
        public static final SearchSubjectFactory INSTANCE = new SearchSubjectFactory();
    }
}
