package app.analytics2;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.response.Banner;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.order.OrderItemInfo;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.user.model.LocationInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.segmentify.segmentifyandroidsdk.SegmentifyManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.events.AggregationMapHolder;
import app.events.SortHolder;
import app.util.AppUtils;

/**
 * Builds Firebase analytics bundles and holds the shared Facebook, Adjust and Segmentify helpers.
 */
public class AnalyticsTracker {
    public FacebookEventLogger eventTracker;
    public AdjustEventTracker adjustTracker;
    public SegmentifyTracker userSession;

    /**
     * The Facebook and Adjust helpers are created once and kept on BaseApplication, so every
     * tracker shares the same instances.
     */
    public AnalyticsTracker() {
        if (BaseApplication.networkHelper == null) {
            BaseApplication.networkHelper = new FacebookEventLogger();
        }
        this.eventTracker = BaseApplication.networkHelper;

        if (BaseApplication.configHelper == null) {
            BaseApplication.configHelper = new AdjustEventTracker();
        }
        this.adjustTracker = BaseApplication.configHelper;

        this.userSession = BaseApplication.getTrackingHelper();
    }

    public void trackRecommendationAdd() {
        logEvent("recommendations_product_add", new Bundle());
    }

    public void trackBarcodeScan() {
        Bundle bundle = new Bundle();
        // logEvent adds the timestamp to the bundle first, so the Facebook logger receives that
        // same bundle with the timestamp in it.
        logEvent("barcode_scanner_activated", bundle);
        this.eventTracker.logEvent("barcode_scanner_activated", bundle);
    }

    /**
     * A null cart gives a bundle with only the checkout fields; a given transactionId replaces the
     * one copied from the cart.
     */
    public final Bundle buildCheckoutBundle(int step, Long transactionId, String option, CartInfo cartInfo) {
        Bundle bundle;
        if (cartInfo != null) {
            bundle = buildCartBundle(cartInfo);
        } else {
            bundle = new Bundle();
        }
        bundle.putLong("checkout_step", step);
        if (transactionId != null) {
            bundle.putLong("transaction_id", transactionId);
        }
        if (option != null) {
            bundle.putString("checkout_option", option);
        }
        return bundle;
    }

    /**
     * Requires a non-null line, whose id fills both item_id and transaction_id.
     */
    public final Bundle buildCartBundle(CartInfo cartInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("item_id", cartInfo.getLine().getId());
        bundle.putString("affiliation", "Examplemart");
        bundle.putDouble("value", AppUtils.toDouble(cartInfo.getRevenue()));
        bundle.putDouble("price", AppUtils.toDouble(cartInfo.getTotalPrice()));
        bundle.putString("currency", "TRY");
        // Shipping and discount are sent only when above zero; the amounts are in hundredths, so a
        // delivery price of 0.99 (99) is sent.
        if (cartInfo.getDeliveryPrice() != null && cartInfo.getDeliveryPrice().intValue() > 0) {
            bundle.putDouble("shipping", AppUtils.toDouble(cartInfo.getDeliveryPrice()));
        }
        if (cartInfo.getTotalDiscount() != null && cartInfo.getTotalDiscount().intValue() > 0) {
            bundle.putDouble("discount", AppUtils.toDouble(cartInfo.getTotalDiscount()));
        }
        if (cartInfo.getLine() != null) {
            bundle.putLong("transaction_id", cartInfo.getLine().getId());
        }
        // An empty item list stores null under ITEMS; the item list itself must be non-null.
        bundle.putParcelableArrayList("ITEMS", buildCartItemBundles(cartInfo.getItemInfos(), null, null));
        return bundle;
    }

    /**
     * Same layout as the cart bundle, except that value comes from the order line's revenue.
     */
    public final Bundle buildOrderBundle(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("item_id", orderInfo.getLine().getId());
        bundle.putString("affiliation", "Examplemart");
        bundle.putDouble("value", AppUtils.toDouble(orderInfo.getLine().getRevenue()));
        bundle.putDouble("price", AppUtils.toDouble(orderInfo.getTotalPrice()));
        bundle.putString("currency", "TRY");
        if (orderInfo.getDeliveryPrice() != null && orderInfo.getDeliveryPrice().intValue() > 0) {
            bundle.putDouble("shipping", AppUtils.toDouble(orderInfo.getDeliveryPrice()));
        }
        if (orderInfo.getTotalDiscount() != null && orderInfo.getTotalDiscount().intValue() > 0) {
            bundle.putDouble("discount", AppUtils.toDouble(orderInfo.getTotalDiscount()));
        }
        if (orderInfo.getLine() != null) {
            bundle.putLong("transaction_id", orderInfo.getLine().getId());
        }
        bundle.putParcelableArrayList("ITEMS", buildOrderItemBundles(orderInfo.getItemInfos(), null, null));
        return bundle;
    }

    /**
     * Reports a cancelled order as the refund of its purchase.
     */
    public void removeOrder(OrderInfo orderInfo) {
        logEvent("refund", buildOrderBundle(orderInfo));
    }

    public final ArrayList<Bundle> buildProductBundles(List<ProductModel> list, String itemListName, String itemListId) {
        ArrayList<Bundle> arrayList = new ArrayList<>();
        for (ProductModel next : list) {
            // Quantity is the cart amount converted by the product's unit; these bundles get no
            // index.
            arrayList.add(buildProductBundle(next, next.getUnit().toSelf(next.getCartAmount()), itemListName, itemListId, null));
        }
        return arrayList;
    }

    public final Bundle buildProductBundle(ProductModel productModel, Double qty, String itemListName, String itemListId, Integer index) {
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", productModel.getId());
        // item_id carries the SKU string, while the numeric id goes under product_id.
        bundle.putString("item_id", productModel.getSku() != null ? productModel.getSku() : "");
        bundle.putString("item_name", productModel.getName());
        if (productModel.getCategory() != null) {
            bundle.putString("item_category", AppUtils.getCategoryName(productModel));
        }
        if (itemListName != null && itemListId != null) {
            bundle.putString("item_list", buildItemListName(itemListName, itemListId));
        }
        // Products without a brand get a fixed placeholder brand name.
        bundle.putString("item_brand", productModel.getBrand() != null ? productModel.getBrand().getName() : "Markas\u0131z");
        bundle.putDouble("price", AppUtils.toDouble(productModel.getShownPrice()));
        bundle.putDouble("quantity", qty != null ? qty.doubleValue() : 0.0d);
        if (index != null) {
            bundle.putLong("index", index.intValue());
        }
        bundle.putString("currency", "TRY");
        return bundle;
    }

    public final ArrayList<Bundle> buildCartItemBundles(List<CartItemInfo> list, String itemListName, String itemListId) {
        // An empty list returns null rather than an empty list, and callers must accept that.
        if (!list.isEmpty()) {
            List<ProductModel> convertCartToProductModels = ProductConverter.convertCartToProductModels(list);
            ArrayList<Bundle> arrayList = new ArrayList<>();
            for (int i = 0; i < convertCartToProductModels.size(); i++) {
                ProductModel productModel = convertCartToProductModels.get(i);
                // Index is the zero-based position among the converted products, so the third item
                // gets 2.
                arrayList.add(buildProductBundle(productModel, productModel.getUnit().toSelf(productModel.getCartAmount()), itemListName, itemListId, Integer.valueOf(i)));
            }
            return arrayList;
        }
        return null;
    }

    public final ArrayList<Bundle> buildOrderItemBundles(List<OrderItemInfo> list, String itemListName, String itemListId) {
        if (!list.isEmpty()) {
            List<ProductModel> convertToProductModels = ProductConverter.convertToProductModels(list);
            ArrayList<Bundle> arrayList = new ArrayList<>();
            for (int i = 0; i < convertToProductModels.size(); i++) {
                ProductModel productModel = convertToProductModels.get(i);
                arrayList.add(buildProductBundle(productModel, productModel.getUnit().toSelf(productModel.getCartAmount()), null, null, Integer.valueOf(i)));
            }
            return arrayList;
        }
        return null;
    }

    public final ArrayList<Bundle> buildBannerBundles(Banner banner, int index, boolean shoppingList) {
        ArrayList<Bundle> arrayList = new ArrayList<>();
        Bundle bundle = new Bundle();
        String str = "";
        if (banner.getImageUrl() != null) {
            String imageUrl = banner.getImageUrl();
            // creative_name is the last path segment, so "a/b/banner.png" gives "banner.png" and
            // "a/b/" gives "b"; with no URL it stays empty.
            String[] split = imageUrl.split("/");
            str = split[split.length - 1];
        }
        bundle.putString("item_id", String.valueOf(banner.getId()));
        bundle.putString("item_name", banner.getIdentifier());
        bundle.putString("creative_name", str);
        bundle.putString("content_type", "promotion");
        // Shopping list banners all share one slot name; only home banner slots depend on the
        // index.
        bundle.putString("creative_slot", shoppingList ? "shopping_list_banner_" : "home_banner_top_" + index);
        arrayList.add(bundle);
        return arrayList;
    }

    public final String buildItemListName(String itemListName, String itemListId) {
        // Slashes in the name become underscores, so "Fruit/Veg" becomes "Fruit_Veg" and the only
        // "/" left is the separator.
        String replace = itemListName != null ? itemListName.replace("/", "_") : "";
        // Both given: combined from the id, "/" and the name. Only an id: the id alone. Only a
        // name: the cleaned name. Neither: an empty string.
        if (!(itemListName == null || itemListId == null)) {
            replace = itemListId + "/" + replace;
        } else if (itemListId != null) {
            replace = itemListId;
        }
        // The Turkish locale lowercases "I" to a dotless "ı", unlike the root locale.
        return replace.toLowerCase(new Locale("tr", "TR"));
    }

    /**
     * The caller's bundle is changed: the timestamp is added even when tracking is off and nothing
     * is sent.
     */
    public final void logEvent(String eventName, Bundle bundle) {
        Date date = new Date();
        // Local time in the device's default time zone, fourteen digits from the year down to the
        // seconds.
        bundle.putString("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", new Locale("tr", "TR")).format(date));
        if (AppUtils.isPlayServicesAvailable(BaseApplication.instance)) {
            FirebaseAnalytics analytics = BaseApplication.getAnalytics();
            analytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Clears each user property by setting it to null, then logs the user out of Segmentify with
     * the tracker's screen name and sub category.
     */
    public void logout() {
        String[] keys = {"id", "gender", "birthday", "district_name", "district_id"};
        Bundle bundle = new Bundle();
        for (String key : keys) {
            setUserProperty(key, null);
            bundle.putString(key, null);
        }
        FacebookEventLogger facebookEventLogger = this.eventTracker;
        // A missing eventTracker or userSession throws NullPointerException partway through, after
        // the user properties were already cleared.
        if (facebookEventLogger == null) {
            throw null;
        }
        AppEventsLogger.clearUserData();
        if (AppUtils.isPlayServicesAvailable(BaseApplication.instance)) {
            BaseApplication.getAnalytics().setUserId(null);
        }
        FacebookEventLogger facebookEventLogger2 = this.eventTracker;
        if (facebookEventLogger2 == null) {
            throw null;
        }
        AppEventsLogger.setUserID(null);
        SegmentifyTracker segmentifyTracker = this.userSession;
        if (segmentifyTracker == null) {
            throw null;
        }
        SegmentifyManager.INSTANCE.sendUserLogout(segmentifyTracker.getScreenName(), segmentifyTracker.getSubCategory());
    }

    /**
     * The counterpart of logout: tags Firebase and Facebook with the signed-in user and sets the
     * same user properties from the user and the chosen region, off the main thread. A guest
     * (no user) is left untagged.
     */
    public void identifyUserAsync(UserInfo userInfo) {
        subscribeEvent(Completable.fromAction(() -> {
            User user = userInfo.getUser();
            if (user == null) {
                return;
            }
            String id = String.valueOf(user.getId());
            setUserProperty("id", id);
            setUserProperty("gender", user.getGender());
            setUserProperty("birthday", user.getBirthdate() == null ? null
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.getBirthdate()));
            LocationInfo locationInfo = userInfo.getLocationInfo();
            setUserProperty("district_name", locationInfo.getFullServiceAreaObjectName());
            setUserProperty("district_id", locationInfo.getServiceAreaObjectId() == null ? null
                    : String.valueOf(locationInfo.getServiceAreaObjectId()));
            if (AppUtils.isPlayServicesAvailable(BaseApplication.instance)) {
                BaseApplication.getAnalytics().setUserId(id);
            }
            AppEventsLogger.setUserID(id);
        }));
    }

    /** Firebase's login event, with the user's id; the app logs in with a one-time code. */
    public void trackLogin(User user) {
        logEvent(FirebaseAnalytics.Event.LOGIN, buildSignInBundle(user));
    }

    /** Firebase's sign-up event and Facebook's completed registration. */
    public void trackSignUp(User user) {
        Bundle bundle = buildSignInBundle(user);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        this.eventTracker.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle);
    }

    private Bundle buildSignInBundle(User user) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "otp");
        if (user != null) {
            bundle.putString("user_id", String.valueOf(user.getId()));
        }
        return bundle;
    }

    /**
     * Sets the user properties that logout clears from the user's profile and delivery area; a
     * logged-out info clears the profile ones.
     */
    public void updateUserProfile(UserInfo userInfo) {
        User user = userInfo.getUser();
        LocationInfo location = userInfo.getLocationInfo();
        setUserProperty("id", user == null || user.getId() == null ? null : String.valueOf(user.getId()));
        setUserProperty("gender", user == null ? null : user.getGender());
        setUserProperty("birthday", user == null || user.getBirthdate() == null ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.getBirthdate()));
        setUserProperty("district_name", location.getFullServiceAreaObjectName());
        setUserProperty("district_id", location.getServiceAreaObjectId() == null ? null : String.valueOf(location.getServiceAreaObjectId()));
    }

    public void trackSearchBarActivation() {
        Bundle bundle = new Bundle();
        logEvent("search_bar_activated", bundle);
        this.eventTracker.logEvent("search_bar_activated", bundle);
    }

    public void trackClickAndCollect() {
        logEvent("selected_click_and_collect", new Bundle());
    }

    /**
     * Does nothing while tracking is disabled, so logout clears no properties then.
     */
    public final void setUserProperty(String name, String value) {
        if (AppUtils.isPlayServicesAvailable(BaseApplication.instance)) {
            BaseApplication.getAnalytics().setUserProperty(name, value);
        }
    }

    /**
     * Tags the user with the device type, "TABLET" or "MOBILE" as in the requests; like
     * setUserProperty, nothing is sent while tracking is disabled.
     */
    public void setTablet(boolean tablet) {
        setUserProperty("device_type", tablet ? "TABLET" : "MOBILE");
    }

    public void trackSpeechRecognizerActivation() {
        Bundle bundle = new Bundle();
        logEvent("speech_recognizer_activated", bundle);
        this.eventTracker.logEvent("speech_recognizer_activated", bundle);
    }

    public void trackDonationStarted() {
        logEvent("started_donation", new Bundle());
    }

    /**
     * Subscribes to the caller's lazy tracking work on the io scheduler, so the bundles are built
     * and logged off the main thread. Nothing keeps the subscription: each event completes on its
     * own, and a failure is only handed to Timber.
     */
    public void subscribeEvent(Completable event) {
        event.subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> Timber.e(throwable));
    }

    /**
     * Same as subscribeEvent; callers use both names.
     */
    public void execute(Completable event) {
        subscribeEvent(event);
    }

    /**
     * Quantity is the product's amount in the updated cart, found by product id, so adding a
     * second piece reports 2.
     */
    public void trackAddToCart(ProductModel productModel, CartInfo cartInfo, String listName, String listId, int index) {
        logEvent("add_to_cart", buildProductBundle(productModel, findCartQuantity(productModel, cartInfo), listName, listId, Integer.valueOf(index)));
    }

    /**
     * Quantity is what is left of the product in the updated cart, 0 once it is gone.
     */
    public void trackRemoveFromCart(ProductModel productModel, CartInfo cartInfo, String listName, String listId, int index) {
        logEvent("remove_from_cart", buildProductBundle(productModel, findCartQuantity(productModel, cartInfo), listName, listId, Integer.valueOf(index)));
    }

    /**
     * A product the cart no longer holds, or a cart without items, gives 0.
     */
    private Double findCartQuantity(ProductModel productModel, CartInfo cartInfo) {
        if (cartInfo != null && cartInfo.getItemInfos() != null) {
            for (ProductModel cartProduct : ProductConverter.convertCartToProductModels(cartInfo.getItemInfos())) {
                if (cartProduct.getId() != null && cartProduct.getId().equals(productModel.getId())) {
                    return cartProduct.getUnit().toSelf(cartProduct.getCartAmount());
                }
            }
        }
        return 0.0d;
    }

    /**
     * Logs the opening of a push notification; its title is the campaign name.
     */
    public void beginCampaignDone(String campaignTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("campaign", campaignTitle);
        bundle.putString("medium", "notification");
        logEvent("campaign_details", bundle);
    }

    public void trackScreenView(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        logEvent("screen_view", bundle);
    }

    /**
     * Logs a shown push notification under its title.
     */
    public void trackTopicView(String topicName) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", topicName);
        logEvent("topic_view", bundle);
    }

    /**
     * Needs a cart with a line, like buildCartBundle.
     */
    public void trackViewCart(CartInfo cartInfo) {
        logEvent("view_cart", buildCartBundle(cartInfo));
    }

    /**
     * Home slider banners only: the slot is named from the position, as in buildBannerBundles.
     */
    public void trackPromotionView(Banner banner, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ITEMS", buildBannerBundles(banner, position, false));
        logEvent("view_promotion", bundle);
    }

    /**
     * A tapped home slider banner; the slot is named from the position, as in trackPromotionView.
     */
    public void trackBannerClick(Banner banner, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ITEMS", buildBannerBundles(banner, position, false));
        logEvent("select_promotion", bundle);
    }

    /**
     * A tapped shopping list banner; these all share one slot name.
     */
    public void trackShoppingListBannerClick(Banner banner, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ITEMS", buildBannerBundles(banner, position, true));
        logEvent("select_promotion", bundle);
    }

    /**
     * Quantity is the product's cart amount when it is known; a product without one is sent with
     * quantity 0.
     */
    public void trackProduct(ProductModel productModel, String listName, String listId, Integer index) {
        Double qty = null;
        if (productModel.getUnit() != null && productModel.getCartAmount() != null) {
            qty = productModel.getUnit().toSelf(productModel.getCartAmount());
        }
        logEvent("view_item", buildProductBundle(productModel, qty, listName, listId, index));
    }

    /**
     * One view_item_list per batch of newly seen products. The list is named from the list type
     * and the title; a search page also sends the title as search_term. Selected filters go out
     * as "key:label" pairs joined by commas, the sort order by its name.
     */
    public void trackSearchResults(List<ProductModel> products, String title, String listType, AggregationMapHolder filters, SortHolder sort, boolean search) {
        Bundle bundle = new Bundle();
        bundle.putString("item_list", buildItemListName(title, listType));
        bundle.putParcelableArrayList("ITEMS", buildProductBundles(products, title, listType));
        if (search) {
            bundle.putString("search_term", title);
        }
        if (filters != null && filters.aggregationsByKey != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, HashSet<Aggregation>> entry : filters.aggregationsByKey.entrySet()) {
                for (Aggregation aggregation : entry.getValue()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(entry.getKey()).append(":").append(aggregation.getLabel());
                }
            }
            if (builder.length() > 0) {
                bundle.putString("filters", builder.toString());
            }
        }
        if (sort != null && sort.criteria != null) {
            bundle.putString("sort_order", sort.criteria.getName());
        }
        logEvent("view_item_list", bundle);
    }

    /**
     * The cart sent to checkout: step 1 of the checkout, with the cart's line and items.
     */
    public void trackBeginCheckout(CartInfo cartInfo) {
        logEvent("begin_checkout", buildCheckoutBundle(1, null, null, cartInfo));
    }

    /** A checkout step reached (one-based) for the checkout of the given id, with the cart it returned. */
    public void scheduleCheckoutProgress(int step, Long checkoutId, String option, CartInfo cartInfo) {
        subscribeEvent(Completable.fromAction(() -> logEvent("checkout_progress", buildCheckoutBundle(step, checkoutId, option, cartInfo))));
    }

    /** The payment way chosen at the payment step (its label as the checkout option). */
    public void trackAddPaymentInfo(int step, Long checkoutId, String paymentType, CartInfo cartInfo) {
        logEvent("add_payment_info", buildCheckoutBundle(step, checkoutId, paymentType, cartInfo));
    }

    /** The placed order, with the coupon used ("NOCOUPON" when none). */
    public void trackPurchase(OrderInfo orderInfo, String coupon) {
        Bundle bundle = buildOrderBundle(orderInfo);
        bundle.putString("coupon", coupon);
        logEvent("purchase", bundle);
    }

    /**
     * One view_item_list for the products of a list that came into view, named from the list.
     */
    public void trackProductListView(List<ProductModel> products, String listName, String listId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_list", buildItemListName(listName, listId));
        bundle.putParcelableArrayList("ITEMS", buildProductBundles(products, listName, listId));
        logEvent("view_item_list", bundle);
    }

    /**
     * A product opened from a list, with its position in that list.
     */
    public void trackProductClick(ProductModel productModel, String listName, String listId, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("item_list", buildItemListName(listName, listId));
        ArrayList<Bundle> items = new ArrayList<>();
        items.add(buildProductBundle(productModel, null, listName, listId, index));
        bundle.putParcelableArrayList("ITEMS", items);
        logEvent("select_item", bundle);
    }

    public void trackSearch(String searchTerm) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", searchTerm);
        logEvent("search", bundle);
    }
}
