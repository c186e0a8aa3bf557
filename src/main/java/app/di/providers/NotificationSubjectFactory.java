/*
 * Makes a fresh PublishSubject of Integer on each get call, which passes on only items emitted
 * after subscribing. InstanceHolder keeps one shared factory object, since get uses no fields.
 */
package app.di.providers;

import app.util.AppUtils;
import dagger.internal.Factory;
import io.reactivex.subjects.PublishSubject;

public final class NotificationSubjectFactory implements Factory {
    @Override
    public Object get() {
        PublishSubject<Integer> subject = PublishSubject.create();
        AppUtils.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    public static final class InstanceHolder {
        public static final NotificationSubjectFactory INSTANCE = new NotificationSubjectFactory();
    }
}
