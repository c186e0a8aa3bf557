/*
 * Dagger factory that creates a fresh MccRegistrationPresenter on each get() from four providers:
 * the fragment, an AccountRepository and two separate UserRepository providers.
 */
package app.selrozo.callbacks;

import app.di.service.AccountRepository;
import app.di.module.UserRepository;

import com.valrizo.selrozo.presenter.MccRegistrationPresenter;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MccRegistrationPresenterFactory implements Factory {

	public final Provider<MccRegistrationFragment> fragmentProvider;
	public final Provider<UserRepository> dataProvider;
	public final Provider<AccountRepository> configProvider;
	/**
	 * A second UserRepository provider, passed as the constructor's last argument. Whether it
	 * yields the same instance as dataProvider depends on how the provider is bound.
	 */
	public final Provider<UserRepository> rulesProvider;

	@Override
	public Object get() {
		MccRegistrationFragment fragment = this.fragmentProvider.get();
		UserRepository data = this.dataProvider.get();
		AccountRepository config = this.configProvider.get();
		UserRepository rules = this.rulesProvider.get();
		// Argument order matters here. The two UserRepository values share a type, so swapping
		// them would still compile.
		return new MccRegistrationPresenter(fragment, data, config, rules);
	}

	public MccRegistrationPresenterFactory(Provider<MccRegistrationFragment> fragmentProvider, Provider<UserRepository> dataProvider, Provider<AccountRepository> configProvider, Provider<UserRepository> rulesProvider) {
		this.fragmentProvider = fragmentProvider;
		this.dataProvider = dataProvider;
		this.configProvider = configProvider;
		this.rulesProvider = rulesProvider;
	}
}
