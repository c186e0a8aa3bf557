/*
 * Hosts the account screen. It shows the user's name, e-mail, region and points, switches between
 * logged-in and logged-out groups, and sends menu taps on to other screens. Rendering is driven by
 * AccountPresenter: onViewCreated wires the listeners, registers on the event bus and asks for
 * user info, and the presenter answers through showUserInfo, showPoints or showEmptyState. Bus
 * events for login, settings changes and demand suggestions trigger a new fetch or a UI change.
 * They are received only between onViewCreated and onDestroyView, while the synthetic views exist.
 */
package com.valrizo.selrozo.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.addresses.AddressListFragment
import com.valrizo.selrozo.account.cheques.ChequesAndPointsFragment
import com.valrizo.selrozo.account.enlightenment.EnlightenmentInfoFragment
import com.valrizo.selrozo.account.orders.list.OrderListFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.fragment.DemandFormFragment
import com.valrizo.selrozo.fragment.MoneyLandingPageFragment
import com.valrizo.selrozo.fragment.account.ShoppingListFragment
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragment
import com.valrizo.selrozo.ui.healthylifejourney.HealthyLifeJourneyFragment
import com.valrizo.selrozo.ui.login.LoginFragment
import com.valrizo.selrozo.ui.productlist.ProductListFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_account.*
import app.checkout.discountbonus.observers.ErrorLogger
import unnamed.AccountMenuClickListener
import account.ui.AccountRefreshableView
import account.ui.CallSupportClickListener
import account.ui.EndpointPickerClickListener
import account.ui.LogoutClickListener
import account.ui.MoneyLandingClickListener
import account.ui.PointsErrorCallback
import account.ui.PointsLoadCallback
import app.update.UpdateFlags
import app.network.LoadingManager
import app.events.DeliveryHolder
import app.events.EmptyHolder
import app.events.UserInfoHolder
import app.home.navigation.FilterState
import app.ui.ProfileSection
import app.shop.core.profile.ProfileSectionManager
import java.text.ParseException
import java.text.SimpleDateFormat
import app.util.AppUtils

class AccountFragment : BaseHomeFragment(), AccountRefreshableView, HasAndroidInjector {

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  @Inject
  lateinit var presenter: AccountPresenter

  /**
   * Last info passed to showUserInfo, kept even when it is null or logged out.
   */
  var userInfo: UserInfo? = null

  override fun androidInjector(): AndroidInjector<Any> {
    return androidInjector
  }

  /**
   * The fragment is an overlay on HomeActivity, so back removes only this fragment.
   */
  override fun onBackPressed() {
    (delegate as HomeActivity).removeFragment(this)
  }

  /**
   * A login or register event refetches user info, and showUserInfo then redraws the logged-in
   * layout.
   */
  @Subscribe(tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")], thread = EventThread.MAIN_THREAD)
  fun loginSuccessful(event: EmptyHolder?) {
    presenter.fetchUserInfo()
  }

  @Subscribe(tags = [Tag("TAG_DELIVERY_REGION_SAVED")], thread = EventThread.MAIN_THREAD)
  fun deliveryRegionSaved(event: DeliveryHolder) {
    // Updates the region row's subtext with the key carried by the saved-delivery event.
    regionButton.setSubText(event.deliveryKey)
  }

  @Subscribe(tags = [Tag("TAG_DEMAND_SUGGESTION_SENT")], thread = EventThread.MAIN_THREAD)
  fun demandSuggestionSent(event: EmptyHolder?) {
    // The null checks guard each delayed step, because the view can be destroyed before the 300 ms
    // or 4000 ms delays end. The success text shows after 300 ms and hides 4000 ms later.
    if (demandSuccessTextView != null) {
      demandSuccessTextView.postDelayed({
        if (demandSuccessTextView != null) {
          demandSuccessTextView.visibility = View.VISIBLE

          demandSuccessTextView.postDelayed({
            if (demandSuccessTextView != null) {
              demandSuccessTextView.visibility = View.GONE
            }
          }, 4000)
        }
      }, 300)
    }
  }

  @Subscribe(tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")], thread = EventThread.MAIN_THREAD)
  fun loggedIn(event: EmptyHolder?) {
    presenter.fetchUserInfo()
  }

  /**
   * Settings changes refetch from the presenter instead of reading the event payload.
   */
  @Subscribe(tags = [Tag("TAG_ACCOUNT_SETTINGS_UPDATED")], thread = EventThread.MAIN_THREAD)
  fun userSettingsChanged(event: UserInfoHolder) {
    presenter.fetchUserInfo()
  }

  /**
   * Called by the presenter with the fetched info on success, or with null on error. Null counts
   * as logged out, so only the visibility toggles at the end run.
   */
  override fun showUserInfo(info: UserInfo?) {
    var loggedIn = false
    // There is no host activity to cast to, so nothing is drawn.
    if (delegate == null) {
      return
    }
    if (info != null) {
      loggedIn = info.isLoggedIn
    }
    userInfo = info

    // The money cards button is shown only for a logged-in user while UpdateFlags.fetched is
    // false. The moneyLayout below uses the opposite flag.
    if (loggedIn && !UpdateFlags.fetched) {
      myMoneyCardsButton.visibility = View.VISIBLE
    }
    // loggedIn can be true only when info is non-null, so userInfo holds that same info here.
    if (loggedIn) {
      (delegate as HomeActivity).user = userInfo!!.user
      (delegate as HomeActivity).userFromIntent = true
      val u = userInfo?.user
      if (u != null) {

        // Both names empty gives the greeting text. Otherwise a missing part is filled from
        // resources, so only firstName null and lastName "Doe" renders as the your_name text
        // followed by " Doe".
        val username = if (TextUtils.isEmpty(u.firstName) && TextUtils.isEmpty(u.lastName)) {
          getString(R.string.hello_title_text)
        } else {
          (u.firstName ?: getString(R.string.your_name)) + " " + (u.lastName ?: getString(R.string.your_surname))
        }

        usernameTextView.text = username
        emailTextView.text = u.email

        moneyLayout.visibility = if (UpdateFlags.fetched) View.VISIBLE else View.GONE
        regionButton.setSubText(userInfo!!.locationInfo.fullServiceAreaObjectName)

        // This check runs after the fetched-flag line and can force the layout visible. The tap
        // then opens the money landing flow.
        if (u.showMccMembershipForm == true) {
          moneyLayout.visibility = View.VISIBLE
          moneyLayout.setOnClickListener(MoneyLandingClickListener(this))
        }

        // Points are loaded silently, without the loading UI. The callbacks hold the presenter,
        // and the subscription joins the presenter's disposables so it is disposed with them.
        val pointCall = presenter.userRepository.userService.retrievePoints()

        LoadingManager.getInstance().subscribeSilentlyWithError(pointCall, PointsLoadCallback(presenter), PointsErrorCallback(presenter)).addTo(presenter.disposables)
      }
    }

    logoutButton.visibility = if (loggedIn) View.VISIBLE else View.GONE
    loggedOutUserGroup.visibility = if (!loggedIn) View.VISIBLE else View.GONE
    loggedInUserGroup.visibility = if (loggedIn) View.VISIBLE else View.GONE
  }

  /**
   * Used when the user has no points to show. The amount is hidden, the not-registered group is
   * shown, and tapping the layout opens MoneyLandingPageFragment.
   */
  override fun showEmptyState() {
    moneyAmountTextView.visibility = View.GONE
    notRegisterenToMoneyGroup.visibility = View.VISIBLE
    moneyLayout.setOnClickListener {
      (delegate as HomeActivity).showFragment(MoneyLandingPageFragment.newInstance())
    }
  }

  /**
   * HomeActivity is restarted in a fresh task that clears the back stack, and the current activity
   * is finished. requireActivity throws if the fragment is detached, which is why the catch only
   * logs.
   */
  override fun showLoggedOut() {
    // restart app
    try {
      val intent = Intent(requireActivity(), HomeActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
      requireActivity().finish()
    } catch (e: Exception) {
      ErrorLogger.onError(e)
    }
  }

  /**
   * The points view replaces the empty state, and the landing-page click set there is cleared.
   */
  override fun showPoints(moneyAmountString: String) {
    moneyAmountTextView.text = moneyAmountString
    notRegisterenToMoneyGroup.visibility = View.GONE
    moneyAmountTextView.visibility = View.VISIBLE
    moneyLayout.visibility = View.VISIBLE
    moneyLayout.setOnClickListener(null)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so that presenter is set before any lifecycle callback
    // uses it.
    AppUtils.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_account, container, false)
  }

  override fun onDestroyView() {
    // This matches the register call in onViewCreated, so bus handlers never touch views after
    // they are destroyed.
    AppUtils.getBus().unregister(this)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    AppUtils.getBus().register(this)

    // Each listener gets an integer code plus this fragment, and the listener decides the action
    // from that code.
    regionButton.setOnClickListener(AccountMenuClickListener(3, this))
    addressesButton.setOnClickListener(AccountMenuClickListener(4, this))
    myOrdersButton.setOnClickListener(AccountMenuClickListener(5, this))
    myFavoritesButton.setOnClickListener(AccountMenuClickListener(6, this))
    myCreditsButton.setOnClickListener(AccountMenuClickListener(7, this))
    healthyLifeJourneyButton.setOnClickListener(AccountMenuClickListener(8, this))
    enlightenmentInfoButton.setOnClickListener(AccountMenuClickListener(9, this))
    demandSuggestionsButton.setOnClickListener(AccountMenuClickListener(10, this))
    loginOrSignUpButton.setOnClickListener(AccountMenuClickListener(11, this))
    myShoppingListButton.setOnClickListener(AccountMenuClickListener(12, this))

    myMoneyCardsButton.setOnClickListener(AccountMenuClickListener(0, this))
    trackOrdersButton.setOnClickListener(AccountMenuClickListener(1, this))
    accountSettingsButton.setOnClickListener(AccountMenuClickListener(2, this))

    // The demand suggestions entry is shown only when UpdateFlags.sdkReady is set at view
    // creation. It is not updated later.
    demandSuggestionsButton.visibility = if (UpdateFlags.sdkReady) View.VISIBLE else View.GONE

    customerServiceButton.setOnClickListener(CallSupportClickListener(this))

    // The fixed yyyyMMddHH stamp is reformatted to dd.MM.yyyy. If parsing fails, the raw string
    // stays as the shown date.
    var updateDate = "2021052616"
    try {
      val sdf = SimpleDateFormat("yyyyMMddHH")
      val sdfOut = SimpleDateFormat("dd.MM.yyyy")
      updateDate = sdfOut.format(sdf.parse("2021052616"))
    } catch (e: ParseException) {
      ErrorLogger.onError(e)
    }

    versionInfoTextView.text = getString(R.string.version_info_text, "2.1.1", updateDate)

    logoutButton.setOnClickListener(LogoutClickListener(this))

    if ("prod" == "internal") {
      environmentChoiceButton.visibility = View.VISIBLE
    }

    environmentChoiceButton.setOnClickListener(EndpointPickerClickListener(this))

    // Fetched on every view creation, so returning to this screen redraws from fresh data.
    presenter.fetchUserInfo()

  }

  override fun getScreenName(): String {
    return "Account"
  }

  override fun isOverlayMode(): Boolean {
    return true
  }

  /**
   * The item built for this screen is marked not visible.
   */
  override fun getHomeItem(): FilterState {
    val ret = FilterState(viewPagerIndex, true, getString(R.string.label_bottom_nav_profile))
    ret.visible = false
    return ret
  }

  /**
   * A ProfileSection is mapped first to a fragment and then, by section.type, to a way of showing
   * it.
   */
  fun navigateToAccountItem(section: ProfileSection) {
    // make sure the section manager singleton exists
    if (ProfileSectionManager.instance == null) {
      // The section manager singleton is created lazily if nothing has set it yet.
      ProfileSectionManager.instance = ProfileSectionManager()
    }
    ProfileSectionManager.instance!!
    val fragment: BaseHomeFragment = when (section) {
      // Both of these sections open the same delivery preference screen.
      ProfileSection.CARDS, ProfileSection.DELIVERY_ADDRESS -> {
        DeliveryPreferenceFragment.newInstance()
      }
      ProfileSection.ADDRESSES -> {
        AddressListFragment().also {
          it.isOverlay = true
        }
      }
      ProfileSection.ORDERS -> {
        OrderListFragment().also {
          it.isOverlay = true
        }
      }
      ProfileSection.SHOPPING_LISTS -> {
        ShoppingListFragment().also {
          it.isOverlay = true
        }
      }
      ProfileSection.FAVORITES -> {
        // Favorites reuses the product list, with a favorite-products criteria and a fixed title.
        ProductListFragment.newInstanceWithOptions(ProductListCriteria.createFavoriteProductsListCriteria("Favori Ürünlerim"), true, true)
      }
      ProfileSection.CREDITS -> {
        ChequesAndPointsFragment().also {
          it.isOverlay = true
        }
      }
      ProfileSection.HEALTHY_LIFE_JOURNEY -> HealthyLifeJourneyFragment()
      ProfileSection.ENLIGHTENMENT -> EnlightenmentInfoFragment().also {
        it.isOverlay = true
      }
      ProfileSection.REACH_US -> DemandFormFragment().also {
        // An empty arguments Bundle is set so the form always has non-null arguments.
        it.arguments = Bundle()
        it.isOverlay = true
      }
      ProfileSection.LOGIN -> LoginFragment()
      ProfileSection.ANONYMOUS_ORDERS -> FollowAnonymousOrderFragment()
      else -> LoginFragment()
    }
    // Types 1 and 2 behave the same. LOGIN slides in from the bottom, and every other section is
    // pushed full screen.
    when (section.type) {
      1 -> {
        if (section == ProfileSection.LOGIN) {
          (delegate as HomeActivity).addFragmentWithAnimation(fragment, R.anim.slide_in_bottom, R.anim.slide_out_top)
        } else {
          (delegate as HomeActivity).pushFullScreenFragment(fragment)
        }
      }
      2 -> {
        if (section == ProfileSection.LOGIN) {
          (delegate as HomeActivity).addFragmentWithAnimation(fragment, R.anim.slide_in_bottom, R.anim.slide_out_top)
        } else {
          (delegate as HomeActivity).pushFullScreenFragment(fragment)
        }
      }
      // Type 3 goes through HomeActivity.showFragment.
      3 -> (delegate as HomeActivity).showFragment(fragment)
      else -> {
        // Any other type records the fragment with HomeActivity and adds it directly into the
        // fl_home_overlay container.
        val activity = delegate as HomeActivity
        activity.recordFragment(fragment, false)
        AppUtils.addFragment(activity.supportFragmentManager, fragment, R.id.fl_home_overlay, false)
      }
    }
  }
}
