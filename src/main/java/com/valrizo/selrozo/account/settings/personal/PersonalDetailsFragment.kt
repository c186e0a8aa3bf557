/*
 * Shows and edits the user's name, surname, gender, birth date and phone number. The form is
 * filled from three sources in turn: a BasicInfo saved across recreation, a User passed in the
 * arguments, or a user that the presenter loads. collectBasicInfo gathers the edits, and
 * submitPersonalDetails sends them through LoadingManager with callbacks that wrap the presenter.
 * The presenter then calls back into showUser, showUserInfo or showOtpSent. The fragment is on the
 * event bus only between onStart and onStop, so a phone-verification event for the INFOUPDATE
 * section reaches submitPersonalDetails only while it is started.
 */
package com.valrizo.selrozo.account.settings.personal

import android.Manifest.permission
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.account.personal.details.PersonalDetailsErrorCallback
import app.account.personal.details.PersonalDetailsResponseCallback
import app.account.personal.details.PersonalDetailsView
import app.account.personal.details.PersonalPhoneTextWatcher
import app.events.EmptyHolder
import app.events.SectionHolder
import app.events.UserHolder
import app.events.UserInfoHolder
import app.update.UpdateFlags
import app.network.LoadingManager
import app.home.navigation.ContactType
import app.home.navigation.FilterState
import app.util.AppUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.MccSource
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.model.response.User.BasicInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.fragment.OTPFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.android.synthetic.main.account_personal_details.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import unnamed.PersonalDetailsClickListener

class PersonalDetailsFragment : BaseHomeFragment(), PersonalDetailsView,
        DatePickerDialog.OnDateSetListener, HasAndroidInjector {
    @Inject
    lateinit var presenter: PersonalDetailsPresenter

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var datePickerDialog: DatePickerDialog
    /**
     * Stays null until a radio button becomes checked, and collectBasicInfo then falls back to the
     * user's stored gender.
     */
    private var gender: String? = null
    @JvmField var user: User? = null
    private var basicInfo: BasicInfo? = null
    /**
     * Public field, so code holding the fragment can set it; collectBasicInfo sends whatever value
     * it holds.
     */
    @JvmField var phoneNumber: String? = null
    /**
     * Saved in the instance state and overwritten by populateForm from the user; it drives
     * updateConfirmedStatus and showPhoneStatusMessage.
     */
    @JvmField var phoneVerified = false
    /**
     * When true, showUserInfo leaves the screen and asks for checkout once the loyalty card is
     * verified.
     */
    private var checkoutFlow = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached before the form is filled, so checking a button in code below
        // also sets gender.
        with(rbMale) { setOnCheckedChangeListener { button, isChecked -> onRadioButtonCheckChanged(button, isChecked) } }
        with(rbFemale) { setOnCheckedChangeListener { button, isChecked -> onRadioButtonCheckChanged(button, isChecked) } }
        tvBirthDate.setOnClickListener(PersonalDetailsClickListener(0, this))
        btnUpdate.setOnClickListener(PersonalDetailsClickListener(1, this))
        tvConfirmedPhoneTextView.setOnClickListener(PersonalDetailsClickListener(2, this))
        tvMemberConfirmedPhoneTextView.setOnClickListener(PersonalDetailsClickListener(3, this))
        etPhone.addTextChangedListener(PersonalPhoneTextWatcher(this))
        tvCustomerServicePhone.setOnClickListener(PersonalDetailsClickListener(4, this))

        clPhoneInfoLayout.visibility = View.VISIBLE

        // The MCC block and its status label appear only when UpdateFlags.fetched is true.
        val canShowMcc = UpdateFlags.fetched
        clMccInfoLayout.visibility = if (canShowMcc) View.VISIBLE else View.GONE
        tvMccSubStatusTextView.visibility = if (canShowMcc) View.VISIBLE else View.GONE

        // basicInfo is non-null only after onCreate restored it from saved state; that restored
        // edit then wins over the user.
        basicInfo?.let { info ->
            var birthDate: Date? = null
            try {
                // Only the part before "T" is parsed, so "1990-05-12T00:00:00" becomes
                // "1990-05-12". On a parse failure birthDate stays null and setupDatePicker is not
                // called here.
                birthDate = apiDateFormat.parse(info.birthdate.split("T").toTypedArray()[0])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            birthDate?.let {
                setupDatePicker(birthDate)
            }
            info.firstName?.let {
                etName.setText(it)
            }
            info.lastName?.let {
                etLastName.setText(it)
            }
            // Any gender other than "M" or "F" leaves both buttons as they are.
            if ("M" == info.gender) {
                rbMale.isChecked = true
                rbFemale.isChecked = false
            } else if ("F" == info.gender) {
                rbMale.isChecked = false
                rbFemale.isChecked = true
            }
            // Adding half a day before formatting keeps a midnight timestamp on the same calendar
            // day under any zone offset smaller than twelve hours; for example, midnight plus
            // twelve hours is noon of that day.
            info.birthdate?.let {
                birthDate?.let { date ->
                    tvBirthDate.text = dateFormat.format(
                            Date(date.time + DateUtils.DAY_IN_MILLIS / 2))
                }
            }
            info.phoneNumber?.let {
                etPhone.setText(it)
            }

            updateConfirmedStatus(phoneVerified)
        } ?: run {
            if (user == null) {
                presenter.loadUser()
            } else {
                populateForm()
            }
        }
    }

    override fun getHomeItem(): FilterState {
        return FilterState(
            viewPagerIndex, true,
            getString(R.string.update_personal_details)
        ).apply { visible = false }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    /**
     * Injection runs before super.onAttach, so presenter and androidInjector are set before any
     * later lifecycle method uses them.
     */
    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read first and saved state second, so a saved user replaces the one from
        // the arguments.
        arguments?.apply {
            checkoutFlow = getBoolean("ARG_IS_CHECKOUT", false)
            user = getSerializable("ARG_USER") as User?
        }
        savedInstanceState?.apply {
            basicInfo = getSerializable("ARG_BASIC_INFO") as BasicInfo?
            phoneVerified = getBoolean("ARG_IS_PHONE_VERIFIED", false)
            user = getSerializable("ARG_USER") as User?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_personal_details, container, false)
    }

    /**
     * The same formatter both writes the shown date and parses it back in collectBasicInfo, so the
     * onDateSet text must keep this dd.MM.yyyy shape.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("tr", "TR")).apply {
        timeZone = TimeZone.getTimeZone("Turkey")
    }
    /**
     * No zone is set here, so parsing uses the device's default time zone.
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun onBackPressed() {
        (delegate as HomeActivity).removeFragment(this)
    }

    /**
     * Builds the request from the current widgets. If the birth date text does not parse, birthday
     * is sent as null, and the last three flags are always the same constants.
     */
    private fun collectBasicInfo(): BasicInfo {
        val firstName = etName.text!!.trim().toString()
        val lastName = etLastName.text!!.trim().toString()
        val gender = gender ?: user?.basicInfo?.gender
        val phoneNumber = phoneNumber
        var birthday: Date? = null
        try {
            birthday = dateFormat.parse(tvBirthDate.text.toString())
        } catch (e: Exception) {
        }
        return BasicInfo(firstName, lastName, gender, phoneNumber, birthday, false, true, false)
    }

    /**
     * A missing user closes the screen instead of leaving an empty form. Unlike the restored path,
     * this also copies phoneVerified from the user and fills the MCC phone field.
     */
    private fun populateForm() {
        val user = user
        if (user == null) {
            onBackPressed()
            return
        }
        phoneVerified = user.phoneNumberVerified
        setupDatePicker(user.birthdate)
        user.firstName?.let {
            etName.setText(user.firstName)
        }
        user.lastName?.let {
            etLastName.setText(user.lastName)
        }
        if ("M" == user.gender) {
            rbMale.isChecked = true
            rbFemale.isChecked = false
        } else if ("F" == user.gender) {
            rbMale.isChecked = false
            rbFemale.isChecked = true
        }
        user.birthdate?.let {
            tvBirthDate.text = dateFormat.format(
                    Date(it.time + DateUtils.DAY_IN_MILLIS / 2))
        }
        user.phoneNumber?.let {
            etPhone.setText(it)
            etMccPhoneNumberEditText.setText(it)
        }
        updateConfirmedStatus(phoneVerified)
    }

    /**
     * A null date opens the picker at the current date. Otherwise the time is shifted by half a
     * day, and the calendar fields are read in the Turkey zone.
     */
    private fun setupDatePicker(selectedDate: Date?) {
        val calendar = selectedDate?.let {
            with(Calendar.getInstance()) {
                time = Date(it.time + DateUtils.DAY_IN_MILLIS / 2)
                timeZone = TimeZone.getTimeZone("Turkey")
                this
            }
        } ?: run {
            Calendar.getInstance()
        }
        datePickerDialog = DatePickerDialog(requireContext(), R.style.DatePickerDialogTheme, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        with(datePickerDialog.datePicker) {
            // Limits the choice to today or earlier, so no future birth date can be picked.
            maxDate = System.currentTimeMillis()
        }
    }

    /**
     * The confirmed label follows isConfirmed. The member label shows only when the phone is
     * confirmed and UpdateFlags.fetched is false. The subscription text, colour and message follow
     * whether crmStatus is VERIFIED.
     */
    private fun updateConfirmedStatus(isConfirmed: Boolean) {
        tvConfirmedPhoneTextView.visibility = if (isConfirmed) View.VISIBLE else View.GONE

        tvMemberConfirmedPhoneTextView.visibility = if (!isConfirmed || UpdateFlags.fetched)
            View.GONE
        else
            View.VISIBLE

        tvMccSubStatusTextView.text = getString(
                if (user?.crmStatus == User.CrmStatus.VERIFIED)
                    R.string.label_mcc_subscribed
                else
                    R.string.label_mcc_not_subscribed)
        tvMccSubStatusTextView.setBackgroundColor(ContextCompat.getColor(
                requireContext(), if (user?.crmStatus == User.CrmStatus.VERIFIED)
            R.color.mcc
        else
            R.color.dark_grey))
        clUnsubscribedMccMessageLayout.visibility = if (user?.crmStatus == User.CrmStatus.VERIFIED)
            View.GONE
        else
            View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the button that became checked sets gender: rbFemale gives "F" and any other button
     * gives "M". Uncheck events are ignored.
     */
    fun onRadioButtonCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        button?.apply {
            if (isChecked) gender =
                    if (this == rbFemale) "F" else "M"
        }
    }

    /**
     * DatePicker months start at zero, hence the +1. The text is built in the dd.MM.yyyy shape
     * that dateFormat parses back.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        tvBirthDate.text = StringBuilder()
                .append(AppUtils.formatTwoDigits(day))
                .append(".")
                .append(AppUtils.formatTwoDigits(month + 1))
                .append(".")
                .append(year)
                .toString()
    }

    /**
     * The current, possibly unsaved form is stored as BasicInfo, so onViewCreated restores the
     * edits instead of the original user data.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("ARG_IS_PHONE_VERIFIED", phoneVerified)
        outState.putSerializable("ARG_BASIC_INFO", collectBasicInfo())
        outState.putSerializable("ARG_USER", user)
        super.onSaveInstanceState(outState)
    }

    /**
     * Also called from the verification event handler, so after an OTP check the same form values
     * are sent again.
     */
    fun submitPersonalDetails() {
        val info = collectBasicInfo()
        LoadingManager.getInstance().execute(presenter.accountRepository.accountService.updatePersonalDetails(info),
                PersonalDetailsResponseCallback(presenter), PersonalDetailsErrorCallback(presenter))
    }

    /**
     * Opens the OTP screen tagged with the INFOUPDATE section. Null fields of the response pass
     * through as nulls.
     */
    override fun showOtpSent(response: OtpResponse?, phoneNumber: String?) {
        (delegate as HomeActivity).showFragment(OTPFragment.newInstance(phoneNumber, SectionHolder.AccountSection.INFOUPDATE,
            MccSource.ACCOUNT_PAGE,
                OtpVerificationRequest(response?.claimId),
                response?.expireInSeconds,
            response?.tryAgainEnableInSeconds, ContactType.PHONE))
    }

    override fun showUser(user: User?) {
        this.user = user
        (delegate as HomeActivity?)?.setUser(user)
        populateForm()
    }

    /**
     * Stores the returned user, shows a toast and tells listeners that settings changed. It then
     * saves the profile in the background through the data helper. A verified CRM status also
     * posts the money-card event. In the checkout flow with a verified loyalty card, the screen
     * closes before the checkout event is posted.
     */
    override fun showUserInfo(updatedUser: UserInfo) {
        user = updatedUser.user
        user?.also {
            (delegate as HomeActivity?)?.setUser(it)
        }
        AppUtils.showToast(getString(R.string.message_user_info_updated), context)
        AppUtils.getBus().post("TAG_ACCOUNT_SETTINGS_UPDATED", UserInfoHolder(updatedUser))
        val dataHelper = BaseApplication.getDataHelper()
        dataHelper.subscribeEvent(io.reactivex.Completable.fromAction {
            dataHelper.updateUserProfile(updatedUser)
        })
        if (user?.crmStatus == User.CrmStatus.VERIFIED) {
            AppUtils.getBus().post("TAG_MONEY_CARD_SAVED", EmptyHolder())
        }
        if (checkoutFlow) {
            if (updatedUser.user?.loyaltyCardVerified == true) {
                onBackPressed()
                AppUtils.getBus().post("TAG_CART_CREATE_CHECKOUT", UserHolder(
                        user))
            }
        }
    }

    /**
     * Events for other sections are ignored; the tag matches only while the fragment is registered
     * between onStart and onStop.
     */
    @Subscribe(tags = [Tag("TAG_PHONE_VERIFIED")], thread = EventThread.MAIN_THREAD)
    fun phoneVerified(event: SectionHolder) {
        if (event.section === SectionHolder.AccountSection.INFOUPDATE) {
            submitPersonalDetails()
        }
    }

    companion object {
        /**
         * Does nothing on tablets. Spaces are stripped from the number before it is put into the
         * tel: URI. Without CALL_PHONE permission it only asks for the permission and places no
         * call in that pass.
         */
        fun callCustomerService(fragment: PersonalDetailsFragment) {
            if (!BaseApplication.isTablet) {
                val phoneUri = "tel:${fragment.getString(R.string.customer_service_phone).replace(" ", "")}"
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse(phoneUri)
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(),
                                permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fragment.requireActivity(),
                            arrayOf(permission.CALL_PHONE), 13)
                } else {
                    try {
                        fragment.startActivity(intent)
                    } catch (e: SecurityException) {
                        timber.log.Timber.e(e)
                    }
                }
            }
        }

        /**
         * The message depends only on phoneVerified as it stands when called.
         */
        fun showPhoneStatusMessage(fragment: PersonalDetailsFragment) {
            AppUtils.showMessage(fragment.context, fragment.getString(
                    if (fragment.phoneVerified)
                        R.string.label_verified_phone_number_message
                    else
                        R.string.label_unverified_phone_number_message))
        }
    }
}
