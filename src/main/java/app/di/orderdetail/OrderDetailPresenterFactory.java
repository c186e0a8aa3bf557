/*
 * Builds an OrderDetailPresenter for dependency injection from four providers: the fragment, an
 * OrderRepository, a FeedbackRepository and a RegionSaveUseCase. Each get() call reads all four,
 * verifies with Kotlin's Intrinsics that none is null, and then passes them to a new presenter in
 * the same order.
 */
package app.di.orderdetail;

import com.valrizo.selrozo.data.repository.FeedbackRepository;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter;

import app.di.cart.RegionSaveUseCase;
import app.di.service.OrderRepository;
import app.util.AppUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailPresenterFactory implements Factory {


    public final Provider<OrderDetailFragment> fragmentProvider;

    public final Provider<OrderRepository> orderRepositoryProvider;
    public final Provider<FeedbackRepository> feedbackRepositoryProvider;
    /**
     * Provides the RegionSaveUseCase, the last presenter argument and the last value checked.
     */
    public final Provider<RegionSaveUseCase> saveRegionUseCaseProvider;

    public OrderDetailPresenterFactory(Provider<OrderDetailFragment> fragmentProvider,
                                       Provider<OrderRepository> orderRepositoryProvider,
                                       Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<RegionSaveUseCase> saveRegionUseCaseProvider) {
        this.fragmentProvider = fragmentProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.feedbackRepositoryProvider = feedbackRepositoryProvider;
        this.saveRegionUseCaseProvider = saveRegionUseCaseProvider;

    }

    @Override
    public Object get() {
        // Every provider is read before any check runs, so all four are invoked even if the first
        // returns null.
        OrderDetailFragment fragment = fragmentProvider.get();
        OrderRepository orderRepository = orderRepositoryProvider.get();
        FeedbackRepository feedbackRepository = feedbackRepositoryProvider.get();
        RegionSaveUseCase saveRegionUseCase = saveRegionUseCaseProvider.get();
        // Checks follow argument order and stop at the first null, which throws with the given
        // label, e.g. a null FeedbackRepository reports feedbackRepository.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "orderDetailFragment");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(orderRepository, "orderRepository");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(feedbackRepository, "feedbackRepository");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(saveRegionUseCase, "saveRegionUseCase");

        // The presenter receives exactly the four checked values.
        OrderDetailPresenter presenter = new OrderDetailPresenter(fragment, orderRepository, feedbackRepository, saveRegionUseCase);
        AppUtils.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
