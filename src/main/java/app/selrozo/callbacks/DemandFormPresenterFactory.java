/*
 * Dagger factory that builds a new DemandFormPresenter on each get() call from the fragment and
 * UserRepository supplied by its two providers.
 */
package app.selrozo.callbacks;

import app.di.module.UserRepository;

import com.valrizo.selrozo.fragment.DemandFormFragment;
import com.valrizo.selrozo.presenter.DemandFormPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemandFormPresenterFactory implements Factory {

	public final Provider<DemandFormFragment> fragmentProvider;
	public final Provider<UserRepository> dataProvider;

	/**
	 * Both providers are queried on every call, and nothing is cached here. Each presenter gets
	 * whatever instances the providers return at that moment.
	 */
	@Override
	public Object get() {
		DemandFormFragment fragment = this.fragmentProvider.get();
		UserRepository data = this.dataProvider.get();
		return new DemandFormPresenter(fragment, data);
	}

	public DemandFormPresenterFactory(Provider<DemandFormFragment> fragmentProvider, Provider<UserRepository> dataProvider) {
		this.fragmentProvider = fragmentProvider;
		this.dataProvider = dataProvider;
	}
}
