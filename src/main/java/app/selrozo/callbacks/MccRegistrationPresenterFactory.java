package app.selrozo.callbacks;

import app.di.service.AccountRepository;
import app.di.module.UserRepository;

import com.valrizo.selrozo.presenter.MccRegistrationPresenter;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;

import f1.b.b_2;

import i1.a.a_2;

/**
 * Each get() call builds a new MccRegistrationPresenter from the four providers.
 */
public final class MccRegistrationPresenterFactory implements b_2 {

	public final a_2<MccRegistrationFragment> fragmentProvider;
	public final a_2<UserRepository> dataProvider;
	public final a_2<AccountRepository> configProvider;
	/**
	 * The two UserRepository providers fill different constructor parameters. Swapping them
	 * compiles silently.
	 */
	public final a_2<UserRepository> rulesProvider;

	@Override
	public Object get() {
		// The providers are resolved in constructor-argument order.
		MccRegistrationFragment fragment = this.fragmentProvider.get();
		UserRepository data = this.dataProvider.get();
		AccountRepository config = this.configProvider.get();
		UserRepository rules = this.rulesProvider.get();
		return new MccRegistrationPresenter(fragment, data, config, rules);
	}

	public MccRegistrationPresenterFactory(a_2<MccRegistrationFragment> fragmentProvider, a_2<UserRepository> dataProvider, a_2<AccountRepository> configProvider, a_2<UserRepository> rulesProvider) {
		this.fragmentProvider = fragmentProvider;
		this.dataProvider = dataProvider;
		this.configProvider = configProvider;
		this.rulesProvider = rulesProvider;
	}
}
