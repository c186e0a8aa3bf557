package app.core.main.activity;

import androidx.viewpager.widget.ViewPager;

import com.valrizo.selrozo.activity.HomeActivity;

/**
 * Keeps the bottom navigation's checked item on the tab whose page the home pager shows.
 */
public class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.bottomNavigation.getMenu().getItem(position).setChecked(true);
    }
}
