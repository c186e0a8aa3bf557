/*
 * Supplies a ViewPager with one image page per banner, loading each picture with Picasso from the
 * banner's image URL. Each page also gets a click handler that records the tap and then sends the
 * banner's call-to-action URL to the home activity. The navigator serves as the Context for
 * inflation and image loading and as the receiver of openUrl and handleBannerAction, so it must be
 * a HomeActivity or the casts throw ClassCastException. The page view itself is the key object,
 * which is why destroyItem and isViewFromObject handle it directly.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.model.response.Banner;

import java.util.List;

import app.deeplink.DeepLinkResult;
import app.home.navigation.Marker;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BannerPagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public List<Banner> banners;
    public Marker navigator;

    /**
     * The banners list is kept by reference, so a later change to it reaches the pager only after
     * notifyDataSetChanged; the inflater is made once from the navigator cast to HomeActivity.
     */
    public BannerPagerAdapter(Marker navigator, List<Banner> banners) {
        this.navigator = navigator;
        this.banners = banners;
        this.inflater = LayoutInflater.from(((HomeActivity) navigator));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView that instantiateItem returned, so removing it takes the
        // page out of the pager.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_home_page_banner, null);
        final Banner banner = banners.get(position);
        Picasso picasso = Picasso.with((HomeActivity) navigator);
        RequestCreator requestCreator = picasso.load(banner.getImageUrl());
        requestCreator.into(imageView, null);

        String callToActionUrl = banner.getCallToActionUrl();
        // The lookup and the suffix test run once, when the page is built, and the click listener
        // uses these captured results instead of recomputing them on each tap.
        DeepLinkResult deepLinkResult = AppUtils.resolveLookup(callToActionUrl);
        // The URL is lower-cased before the test, so "/KURBAN" also matches; a null URL gives
        // false.
        boolean isKurban = callToActionUrl != null && callToActionUrl.toLowerCase().endsWith("/kurban");
        imageView.setOnClickListener((view) -> {
            // Every tap is tracked, with the page position, before routing, even when none of the
            // branches below opens anything.
            BaseApplication.getDataHelper().trackBannerClick(banner, position);

            // Order matters. A "/kurban" URL opens directly even if it also resolves as a deep
            // link. Any other URL opens only when it is not a deep link and AppUtils.isFullUrl returns true.
            if (isKurban) {
                ((HomeActivity) navigator).openUrl(banner.getCallToActionUrl());
            } else if (deepLinkResult != null) {
                ((HomeActivity) navigator).handleBannerAction(deepLinkResult);
            } else if (AppUtils.isFullUrl(callToActionUrl)) {
                ((HomeActivity) navigator).openUrl(callToActionUrl);
            }
        });
        container.addView(imageView);
        // The same view is both attached and returned as the key, so isViewFromObject can match
        // them by identity.
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (View) object == view;
    }
}
