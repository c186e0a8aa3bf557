/*
 * Builds a FeedbackRepository around the FeedbackService from its provider on every get call. No
 * instance is kept, so repeated calls yield separate repositories, each using whatever service the
 * provider returns at that time.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.FeedbackService;
import com.valrizo.selrozo.data.repository.FeedbackRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedbackRepositoryFactory implements Factory<FeedbackRepository> {

    public final Provider<FeedbackService> serviceProvider;

    public FeedbackRepositoryFactory(Provider<FeedbackService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public FeedbackRepository get() {
        return new FeedbackRepository(serviceProvider.get());
    }

}
