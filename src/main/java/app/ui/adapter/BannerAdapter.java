/*
 * Shows home banners loaded with Picasso and routes taps on them. The call-to-action URL is
 * resolved to a deep link at bind time. A tap records the click with its adapter position, then
 * opens the URL, follows the deep link, or opens a full URL, in that order of preference.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.model.response.Banner;

import java.util.List;

import app.deeplink.DeepLinkResult;
import app.home.navigation.Marker;
import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class BannerAdapter extends BaseQuickAdapter {
    public Marker activityHost;

    public BannerAdapter(Marker activityHost, @Nullable List<Banner> data) {
        super(R.layout.item_shopping_list_banner, data);
        this.activityHost = activityHost;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Banner item = (Banner) o;
        ImageView ivBanner = helper.getView(R.id.iv_image);
        // The host Marker is cast to HomeActivity for image loading and navigation, so the host
        // must be one.
        Picasso.with((HomeActivity) activityHost).load(item.getImageUrl()).into(ivBanner, null);
        String callToActionUrl = item.getCallToActionUrl();
        DeepLinkResult deepLink = AppUtils.resolveLookup(callToActionUrl);
        boolean isKurban = callToActionUrl != null && callToActionUrl.toLowerCase().endsWith("/kurban");
        ivBanner.setOnClickListener(v -> {
            BaseApplication.getDataHelper().trackBannerClick(item, helper.getAdapterPosition());

            // URLs ending in /kurban, in any case, open as URLs even when they resolve to a deep
            // link; when none of the three cases matches, a tap only records the click.
            if (isKurban) {
                ((HomeActivity) activityHost).openUrl(item.getCallToActionUrl());
            } else if (deepLink != null) {
                ((HomeActivity) activityHost).handleBannerAction(deepLink);
            } else if (AppUtils.isFullUrl(callToActionUrl)) {
                ((HomeActivity) activityHost).openUrl(callToActionUrl);
            }
        });
    }
}
