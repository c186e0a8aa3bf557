/*
 * Dagger factory that builds a new SplashPresenter on every get() from a Context, the
 * SplashActivity and a UserRepository, each fetched from its provider at call time.
 */
package app.selrozo.callbacks;

import android.content.Context;

import app.di.module.UserRepository;

import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.presenter.SplashPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory {

	public final Provider<Context> contextProvider;
	public final Provider<SplashActivity> activityProvider;
	public final Provider<UserRepository> dataProvider;

	@Override
	public Object get() {
		Context context = this.contextProvider.get();
		SplashActivity splash = this.activityProvider.get();
		UserRepository data = this.dataProvider.get();
		// The constructor takes context, activity and repository in that order. The providers are
		// read in the same order just before construction.
		return new SplashPresenter(context, splash, data);
	}

	public SplashPresenterFactory(Provider<Context> contextProvider, Provider<SplashActivity> activityProvider, Provider<UserRepository> dataProvider) {
		this.contextProvider = contextProvider;
		this.activityProvider = activityProvider;
		this.dataProvider = dataProvider;
	}
}
