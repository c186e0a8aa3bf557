/*
 * Builds a BackStackManager for dependency injection from three providers: a FragmentManager, an
 * Integer container id and a SingleRootFragmentBackStack.
 */
package app.backstack;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentSheetPresenterFactory implements Factory {

    public final Provider<FragmentManager> fragmentManagerProvider;
    public final Provider<Integer> containerIdProvider;
    public final Provider<SingleRootFragmentBackStack> sheetProvider;

    public FragmentSheetPresenterFactory(Provider<FragmentManager> fragmentManagerProvider1, Provider<Integer> containerIdProvider1, Provider<SingleRootFragmentBackStack> sheetProvider1) {
        fragmentManagerProvider = fragmentManagerProvider1;
        containerIdProvider = containerIdProvider1;
        sheetProvider = sheetProvider1;
    }

    @Override
    public Object get() {
        // Each call reads all three providers again, in constructor order, and returns a new
        // BackStackManager typed as Object, so callers cast the result.
        return new BackStackManager(fragmentManagerProvider.get(), containerIdProvider.get(), sheetProvider.get());
    }
}
