/*
 * Pages over a caller-supplied list of HomeRootFragment instances, handing them out by index
 * instead of creating new ones.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrizo.selrozo.common.HomeRootFragment;

import java.util.List;

public class HomeRootPagerAdapter extends FragmentStatePagerAdapter {
    public List<HomeRootFragment> fragments;

    public HomeRootPagerAdapter(FragmentManager fragmentManager, List<HomeRootFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is treated as
        // removed and rebuilt from the list.
        return -2;
    }
}
