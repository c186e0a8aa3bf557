package app.selrozo.callbacks;

import app.di.module.UserRepository;

import com.valrizo.selrozo.fragment.DemandFormFragment;
import com.valrizo.selrozo.presenter.DemandFormPresenter;

import f1.b.b_2;

import i1.a.a_2;

/**
 * Each get() call builds a new DemandFormPresenter from the fragment and UserRepository providers.
 * Nothing is cached here.
 */
public final class DemandFormPresenterFactory implements b_2 {

	public final a_2<DemandFormFragment> fragmentProvider;
	public final a_2<UserRepository> dataProvider;

	@Override
	public Object get() {
		// The providers are read in constructor-argument order.
		DemandFormFragment fragment = this.fragmentProvider.get();
		UserRepository data = this.dataProvider.get();
		return new DemandFormPresenter(fragment, data);
	}

	public DemandFormPresenterFactory(a_2<DemandFormFragment> fragmentProvider, a_2<UserRepository> dataProvider) {
		this.fragmentProvider = fragmentProvider;
		this.dataProvider = dataProvider;
	}
}
