/*
 * Container fragment for one bottom-menu tab. newInstance stores the menu id and page index as
 * arguments, onCreate reads them back, and onViewCreated adds the matching first screen into its
 * child layout and tells the listener which menu is active. It reports no home item and logs no
 * screen view of its own, leaving both to the child screens.
 */
package com.valrizo.selrozo.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.fragment.CampaignsFragment;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.search.SearchFragment;

import app.home.navigation.FilterState;
import app.home.navigation.IndexSelectedListener;
import app.util.AppUtils;

public class HomeRootFragment extends BaseHomeFragment {

    public static final String ARG_MENU_ID = "ARG_MENU_ID";

    public static final String ARG_PAGE_INDEX = "ARG_PAGE_INDEX";

    @IdRes
    public int menuId;

    public int pageIndex;

    /**
     * Set only by newInstance and not kept in the arguments, so after the system recreates the
     * fragment it is null and the callback is skipped.
     */
    public IndexSelectedListener listener;

    public static HomeRootFragment newInstance(@IdRes int menuId, int pageIndex, IndexSelectedListener listener) {
        Bundle args = new Bundle();
        HomeRootFragment fragment = new HomeRootFragment();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_PAGE_INDEX, pageIndex);
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.menuId = arguments.getInt(ARG_MENU_ID, 0);
            this.pageIndex = arguments.getInt(ARG_PAGE_INDEX, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        // Adding only to an empty child manager keeps restored children from being duplicated when
        // the view is recreated.
        if (fragmentManager.getFragments().isEmpty()) {
            BaseHomeFragment nextFragment;
            switch (menuId) {
                case R.id.action_valrizo:
                    nextFragment = HomeFragment.newInstance();
                    break;

                case R.id.action_products:
                    nextFragment = CategoryTreeFragment.newInstance();
                    break;

                case R.id.action_campaigns:
                    nextFragment = CampaignsFragment.newInstance(false);
                    break;

                // Any menu id other than the three above, including 0 from missing arguments,
                // opens SearchFragment with empty arguments.
                default:
                    Bundle args = new Bundle();
                    nextFragment = new SearchFragment();
                    nextFragment.setArguments(args);
                    break;
            }

            // The child gets this tab's page index, which BaseHomeFragment saves on tablets.
            nextFragment.viewPagerIndex = pageIndex;
            AppUtils.addFragment(getChildFragmentManager(), nextFragment, R.id.cl_base_child_layout, true);
        }

        if (listener != null) {
            listener.onIndexSelected(menuId);
        }
    }

    @Override
    public FilterState getHomeItem() {
        return null;
    }

    @Override
    public boolean shouldLogScreen() {
        return false;
    }
}
