package common.core.app.view;

import com.valrizo.selrozo.data.common.model.TimeSlots;
import com.valrizo.selrozo.data.model.response.Banner;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;

import java.util.List;

/**
 * The home screen as HomePresenter drives it: the user's area and time slots, banners, shopping
 * lists, unrated orders and the money card.
 */
public interface HomeView {

    void updateCartInfo(CartInfo cartInfo);

    void showMoneyCard(boolean show);

    void showGeneralError();

    void onShoppingListsLoaded(List<ShoppingListInfo> lists, CartInfo cartInfo);

    void showShoppingLists(List<ShoppingListInfo> shoppingListsWithBanners, CartInfo cartInfo);

    void setShoppingListBanners(List<Banner> shoppingListBanners);

    void showBanners(List<Banner> banners);

    void showUnratedOrders(List<SimpleOrderFeedback> unratedOrders);

    void setStoryVisibility(boolean show);

    void updateUserInfo(UserInfo userInfo);

    void showTimeSlots(TimeSlots timeSlots);
}
