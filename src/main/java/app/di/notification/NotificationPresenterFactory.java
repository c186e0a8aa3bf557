/*
 * Builds a NotificationPresenter for dependency injection from a NotificationFragment provider and
 * an InstanceHolder provider, reading both, null-checking them with Kotlin's Intrinsics and then
 * constructing a new presenter on each get() call.
 */
package app.di.notification;

import com.valrizo.selrozo.ui.notification.NotificationFragment;
import com.valrizo.selrozo.ui.notification.NotificationPresenter;

import app.di.service.InstanceHolder;
import app.util.AppUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory {

    public final Provider<NotificationFragment> fragmentProvider;
    /**
     * Supplies the InstanceHolder, checked under the label notificationRepository and passed
     * second.
     */
    public final Provider<InstanceHolder> repositoryProvider;

    public NotificationPresenterFactory(Provider<NotificationFragment> fragmentProvider, Provider<InstanceHolder> repositoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        NotificationFragment fragment = fragmentProvider.get();
        InstanceHolder repository = repositoryProvider.get();
        // Both values are read before either check; a null fragment is reported first, under the
        // label notificationFragment.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "notificationFragment");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(repository, "notificationRepository");
        NotificationPresenter presenter = new NotificationPresenter(fragment,
                repository);
        AppUtils.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
