/*
 * Runs the account settings screen and decides where a tap on personal details leads: to the
 * registration flow, to the personal details editor, or first through phone confirmation by OTP.
 * The presenter hands the loaded user to showUserInfo; a verified phone goes straight to
 * navigateToPersonalDetails, otherwise a dialog collects a number and asks the presenter to send
 * an OTP. The OTP result comes back through showOtpScreen, which opens an OTP screen tagged with
 * the SETTINGS section. The TAG_PHONE_VERIFIED bus event for that section then re-enters
 * navigateToPersonalDetails. Bus events reach this fragment only between onStart and onStop.
 */
package com.valrizo.selrozo.account.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.google.android.material.textfield.TextInputEditText
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.MccSource
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.fragment.OTPFragment
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import app.account.settings.flow.SettingsView
import app.events.EmptyHolder
import app.events.SectionHolder
import app.home.navigation.ContactType
import app.home.navigation.FilterState
import app.update.UpdateFlags
import app.util.OnValueChangedListener
import app.core.ResourceIds.promptMessageTextView
import app.core.ResourceIds.updateContactButton
import app.core.ResourceIds.updateEmailButton
import app.core.ResourceIds.updatePersonalDetailsButton
import app.util.AppUtils
import javax.inject.Inject
import unnamed.SettingsClickListener

/**
 * Supplies its own Dagger injector so child objects can be injected through this fragment.
 */
class SettingsFragment : BaseHomeFragment(), SettingsView, HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: SettingsPresenter

    fun navigateToPersonalDetails(user: User?) {

        // Registration is chosen only when the update flags are fetched and the CRM status is NONE
        // or DELETED; a null user has a null status, so it falls through to personal details.
        if (UpdateFlags.fetched && (user?.crmStatus == User.CrmStatus.NONE || user?.crmStatus == User.CrmStatus.DELETED)) {
            (delegate as HomeActivity).showFragment(
                MccRegistrationFragment.newInstance(
                    null,
                    false,
                    MccSource.ACCOUNT_PAGE
                )
            )
        } else {

            // The details screen is shown as an overlay, outside checkout mode.
            val personalDetailsFragment = PersonalDetailsFragment()
            val arguments = Bundle()
            arguments.putBoolean("ARG_IS_CHECKOUT", false)
            arguments.putSerializable("ARG_USER", null)
            personalDetailsFragment.isOverlay = true
            personalDetailsFragment.arguments = arguments
            (delegate as HomeActivity).showFragment(personalDetailsFragment)
        }
    }

    override fun showOtpScreen(otpResponse: OtpResponse?, cleanPhone: String?) {

        // The claim id from the OTP response goes into the verification request; a null response
        // gives null claim, expiry and retry values.
        val verificationRequest = OtpVerificationRequest(otpResponse?.claimId)
        (delegate as HomeActivity).showFragment(
            OTPFragment.newInstance(
                cleanPhone,
                SectionHolder.AccountSection.SETTINGS,
                MccSource.ACCOUNT_PAGE,
                verificationRequest,
                otpResponse?.expireInSeconds,
                otpResponse?.tryAgainEnableInSeconds,
                ContactType.PHONE
            )
        )
    }

    /**
     * When an email update is reported, the prompt appears 300 ms later and hides 2000 ms after
     * that, so an event at 0 ms shows text at 300 ms and hides it at 2300 ms.
     */
    @Subscribe(tags = [Tag("TAG_EMAIL_UPDATE_SUCCESSFUL")], thread = EventThread.MAIN_THREAD)
    fun emailUpdatedSuccessfully(event: EmptyHolder?) {

        if (view?.findViewById<TextView>(promptMessageTextView) != null) {

            view?.findViewById<TextView>(promptMessageTextView)?.postDelayed({

                // The view is looked up again inside each delayed block because the fragment's
                // view may have been destroyed before the post runs.
                if (view?.findViewById<TextView>(promptMessageTextView) != null) {

                    view?.findViewById<TextView>(promptMessageTextView)?.text =
                        getString(R.string.email_updated_successfully_label)

                    view?.findViewById<TextView>(promptMessageTextView)?.visibility =
                        View.VISIBLE

                    view?.findViewById<TextView>(promptMessageTextView)?.postDelayed({

                        if (view?.findViewById<TextView>(promptMessageTextView) != null) {

                            view?.findViewById<TextView>(promptMessageTextView)?.visibility =
                                View.GONE
                        }
                    }, 2000)
                }
            }, 300)
        }
    }

    /**
     * Same timed prompt as the email update handler, with the verified-mail message.
     */
    @Subscribe(tags = [Tag("TAG_EMAIL_VERIFY_SUCCESSFUL")], thread = EventThread.MAIN_THREAD)
    fun emailVerifySuccessfully(event: EmptyHolder?) {

        if (view?.findViewById<TextView>(promptMessageTextView) != null) {

            view?.findViewById<TextView>(promptMessageTextView)?.postDelayed({

                if (view?.findViewById<TextView>(promptMessageTextView) != null) {

                    view?.findViewById<TextView>(promptMessageTextView)?.text =
                        getString(R.string.dialog_verified_mail_successful)

                    view?.findViewById<TextView>(promptMessageTextView)?.visibility =
                        View.VISIBLE

                    view?.findViewById<TextView>(promptMessageTextView)?.postDelayed({

                        if (view?.findViewById<TextView>(promptMessageTextView) != null) {

                            view?.findViewById<TextView>(promptMessageTextView)?.visibility =
                                View.GONE
                        }
                    }, 2000)
                }
            }, 300)
        }
    }

    /**
     * Called with the user the presenter loaded; the phone verification flag decides between
     * navigating now and asking for a phone number first.
     */
    override fun showUserInfo(user: User?) {

        if (user?.phoneNumberVerified == true) {

            navigateToPersonalDetails(user)
        } else {
            //if phone not verified, show phone confirm dialog screen
            val context = requireContext()
            val title = getString(R.string.phone_confirm_title_in_settings)
            val phoneListener = object : OnValueChangedListener {
                override fun onValueChanged(pPhoneNumber: String?) {
                    pPhoneNumber.let {
                        // An OTP is requested only when consent has been given; otherwise the
                        // entered number is dropped.
                        if (UpdateFlags.consentGiven) presenter.sendOtpToPhone(pPhoneNumber)
                    }
                }
            }
            // When the dialog closes, the keyboard is hidden if the visible window frame is at
            // least 200 pixels shorter than the root view; with a 2000 root and a 1200 frame the
            // gap of 800 hides it.
            val dismissListener = DialogInterface.OnDismissListener { dialogInterface ->
                val activityRootView =
                    requireActivity().findViewById<View>(android.R.id.content)
                val r = Rect()

                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r)

                val heightDiff = activityRootView.rootView.height - r.height()
                if (heightDiff >= 200) {
                    AppUtils.hideKeyboard(requireActivity())
                }


            }
            val builder = AlertDialog.Builder(context)
            // The context is cast to Activity to reach its layout inflater; the layout is inflated
            // with no parent because the dialog supplies the container.
            val dialogView = (context as Activity).layoutInflater.inflate(R.layout.dialog_phone_confirm, null)
            builder.setView(dialogView)
            val phoneNumberEditText =
                dialogView.findViewById<TextInputEditText>(R.id.etMccPhoneNumberEditText)
            val confirmPhoneNumberTextView =
                dialogView.findViewById<TextView>(R.id.tv_confirm_phone_number)
            dialogView.findViewById<TextView>(R.id.tv_dialog_title).text = title
            // The dialog is created before the click listener is set so the listener can be given
            // the dialog.
            val dialog = builder.create()
            confirmPhoneNumberTextView.setOnClickListener {
                // Checking the entered number and calling phoneListener are left to
                // AppUtils.confirmPhoneNumber.
                AppUtils.confirmPhoneNumber(phoneNumberEditText, phoneListener, dialog, context, it)
            }
            // Asks for the soft keyboard to be visible when the dialog window appears.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the presenter and injector fields are set
        // before the rest of attachment runs.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onBackPressed() {
        (delegate as HomeActivity).removeFragment(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits bus delivery to while the
        // fragment is started.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each card gets its own SettingsClickListener with a distinct index of 0, 1 or 2.
        requireView().findViewById<CardView>(updatePersonalDetailsButton)
            .setOnClickListener(SettingsClickListener(0, this))
        requireView().findViewById<CardView>(updateEmailButton)
            .setOnClickListener(SettingsClickListener(1, this))
        requireView().findViewById<CardView>(updateContactButton)
            .setOnClickListener(SettingsClickListener(2, this))
    }

    @Subscribe(tags = [Tag("TAG_PHONE_VERIFIED")], thread = EventThread.MAIN_THREAD)
    fun phoneVerified(event: SectionHolder) {
        // Only verifications started from this screen continue here, matching the SETTINGS section
        // that showOtpScreen passes to the OTP screen.
        if (event.section == SectionHolder.AccountSection.SETTINGS) {
            val user = (delegate as HomeActivity).user
            navigateToPersonalDetails(user)
        }
    }

    /**
     * Describes this screen to the home container with its pager index and the settings title,
     * marked visible.
     */
    override fun getHomeItem() = FilterState(
        viewPagerIndex, true, getString(R.string.account_settings)
    ).also {
        it.visible = true
    }

    override fun isOverlayMode() = true

}
