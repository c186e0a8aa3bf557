package app.selrozo.callbacks;

import android.content.Context;

import app.di.module.UserRepository;

import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.presenter.SplashPresenter;

import f1.b.b_2;

import i1.a.a_2;

/**
 * Each get() call builds a new SplashPresenter from a Context, the SplashActivity and
 * UserRepository, in that argument order.
 */
public final class SplashPresenterFactory implements b_2 {

	public final a_2<Context> contextProvider;
	public final a_2<SplashActivity> activityProvider;
	public final a_2<UserRepository> dataProvider;

	@Override
	public Object get() {
		Context context = this.contextProvider.get();
		SplashActivity splash = this.activityProvider.get();
		UserRepository data = this.dataProvider.get();
		return new SplashPresenter(context, splash, data);
	}

	public SplashPresenterFactory(a_2<Context> contextProvider, a_2<SplashActivity> activityProvider, a_2<UserRepository> dataProvider) {
		this.contextProvider = contextProvider;
		this.activityProvider = activityProvider;
		this.dataProvider = dataProvider;
	}
}
