/*
 * Creates a new PublishSubject of Integer on every get call; subscribers see only items sent after
 * they subscribe. InstanceHolder keeps one shared factory object.
 */
package app.di.providers;

import app.util.AppUtils;
import dagger.internal.Factory;
import io.reactivex.subjects.PublishSubject;

public final class PublishSubjectFactory implements Factory {
    @Override
    public Object get() {
        PublishSubject<Integer> subject = PublishSubject.create();
        AppUtils.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    public static final class InstanceHolder {
        public static final PublishSubjectFactory INSTANCE = new PublishSubjectFactory();
    }
}
