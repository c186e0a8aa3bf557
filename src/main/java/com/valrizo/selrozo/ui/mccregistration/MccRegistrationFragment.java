/*
 * Runs the membership registration form inside the home screen. It fills the fields from a
 * passed-in or loaded User, changes which fields are required when the membership switch flips,
 * and sends the edited basic info to the account service. MccRegistrationFragment_ViewBinding
 * wires the views to the handlers here. Its continue button either asks the presenter to send a
 * phone code or calls submitBasicInfo. A TAG_PHONE_VERIFIED bus event with the INFOUPDATE section
 * also leads to submitBasicInfo. Shared state lives in fields: user, gender, isCheckout and the
 * current datePickerDialog.
 */
package com.valrizo.selrozo.ui.mccregistration;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.MccSource;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.presenter.MccRegistrationPresenter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.events.SectionHolder;
import app.events.UserHolder;
import app.update.UpdateFlags;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.service.AccountRepository;
import app.di.service.AgreementRepository;
import app.view.BackPressHandler;
import app.util.AppUtils;

/**
 * Works as a back-press handler, as the listener for its own date picker dialog, and as a
 * dependency-injection host through lifecycleSubject.
 */
public class MccRegistrationFragment extends BaseHomeFragment implements BackPressHandler, DatePickerDialog.OnDateSetListener, HasAndroidInjector {
    @BindView(R.id.etName)
    public EditText userNameEditText;
    @BindView(R.id.etLastName)
    public EditText userSurnameEditText;
    @BindView(R.id.etMccPhoneNumberEditText)
    public EditText userPhoneEditText;

    @BindView(R.id.tv_name_title)
    public TextView nameTitleTextView;
    @BindView(R.id.tv_surname_title)
    public TextView surnameTitleTextView;
    @BindView(R.id.tv_birthday_title)
    public TextView birthdayTitleTextView;
    @BindView(R.id.tv_gender_title)
    public TextView genderTitleTextView;
    @BindView(R.id.tvBirthDate)
    public TextView userBirthdateTextView;
    @BindView(R.id.tvConfirmedPhoneTextView)
    public TextView confirmedPhoneTextView;
    @BindView(R.id.tv_permit_aggreement)
    public TextView permitAgreementTextView;
    @BindView(R.id.kvkkTextView)
    public TextView kvkkTextView;
    @BindView(R.id.communicationTextView)
    public TextView communicationTextView;

    @BindView(R.id.sw_mcc)
    public Switch subToMccSwitch;

    @BindView(R.id.rbMale)
    public RadioButton maleRadioButton;
    @BindView(R.id.rbFemale)
    public RadioButton femaleRadioButton;

    @BindView(R.id.cb_permit_aggreement)
    public CheckBox permitAgreementCheckBox;
    @BindView(R.id.kvkkCheckbox)
    public CheckBox kvkkCheckbox;
    @BindView(R.id.communicationCheckbox)
    public CheckBox communicationCheckbox;

    /**
     * Used for loading the user, opening agreement pages, reporting errors and sending codes. The
     * lambdas below read it through a final local copy.
     */
    public MccRegistrationPresenter presenter;
    /**
     * Comes from the arguments, or is loaded by the presenter when none was passed. Most handlers
     * read it directly and assume it is non-null.
     */
    public User user;
    /**
     * Holds "M" or "F" and is set only by onRadioButtonCheckChanged. It stays null until a radio
     * is checked, and submitBasicInfo treats null as missing when the switch is on.
     */
    public String gender;
    public Unbinder unbinder;

    /**
     * Read from the arguments in onCreate. It controls whether the phone can be edited and whether
     * back press proceeds to checkout.
     */
    public boolean isCheckout; // True when opened from checkout.

    public DispatchingAndroidInjector<Object> lifecycleSubject;
    /**
     * Replaced on every showBirthdatePicker call. The birthdate click in the binding shows
     * whichever dialog was built last.
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Used both to display and to parse the birthdate. The text written by onDateSet and
     * fillUserInfo must match this dd.MM.yyyy pattern, or the parse in submitBasicInfo fails and
     * birthdate stays null.
     */
    public DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr", "TR"));

    private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MccRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the checkout flag, source and user into the arguments bundle so onCreate can read them
     * back after recreation. isOverlay is set directly on the new instance instead.
     */
    public static MccRegistrationFragment newInstance(final User user, final boolean isCheckout, final MccSource source) {
        MccRegistrationFragment fragment = new MccRegistrationFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_IS_CHECKOUT", isCheckout);
        args.putSerializable("ARG_MCC_SOURCE", source);
        args.putSerializable("ARG_USER", user);
        fragment.isOverlay = true;
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public AndroidInjector<Object> androidInjector() {
        // Meets the HasAndroidInjector contract by handing out the injected dispatching injector.
        return lifecycleSubject;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injected members are ready before later
        // lifecycle steps such as onViewCreated call into the presenter.
        AppUtils.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing flag defaults to not-from-checkout.
            isCheckout = args.getBoolean("ARG_IS_CHECKOUT", false);
            user = (User) args.getSerializable("ARG_USER");
            MccSource source = (MccSource) args.getSerializable("ARG_MCC_SOURCE");
        }
    }


    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        // Picking a date clears the earlier "birthdate required" error.
        userBirthdateTextView.setError(null);
        // The picker's month is zero-based, so 1 is added. The parts are joined with dots to match
        // dateFormat, which submitBasicInfo later parses.
        userBirthdateTextView.setText(AppUtils.formatTwoDigits(dayOfMonth) + "." + AppUtils.formatTwoDigits(month + 1) + "." + year);
    }

    @OnCheckedChanged({R.id.rbMale, R.id.rbFemale})
    public void onRadioButtonCheckChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Unchecking the other radio also fires this handler, so only the checked event updates
        // gender. Otherwise the value could be overwritten by the button being turned off.
        if (isChecked) {
            genderTitleTextView.setError(null);
            gender = buttonView.getId() == R.id.rbFemale ? "F" : "M";
        }
    }

    @Override
    public void onBackPressed() {
        // From checkout, once UpdateFlags.fetched is set, back press continues to checkout instead
        // of just closing the form.
        if (isCheckout && UpdateFlags.fetched) {
            proceedToCheckout();
        } else {
            ((HomeActivity)homeActivity).removeFragment(this);
        }
    }

    /**
     * Closes the form, clears the flag that shows the membership form, and then posts the user on
     * the bus so checkout creation gets the updated object.
     */
    public final void proceedToCheckout() {
        ((HomeActivity)homeActivity).removeFragment(this);
        user.setShowMccMembershipForm(false);

        AppUtils.getBus().post("TAG_CART_CREATE_CHECKOUT", new UserHolder(user));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mcc_registration, container, false);
        // Keeps the binding so onDestroyView can unbind it and null the view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Subscribe(tags = {@Tag("TAG_PHONE_VERIFIED")}, thread = EventThread.MAIN_THREAD)
    public void phoneVerified(SectionHolder holder) {
        // Only verifications started for the info update lead to submission. Other sections are
        // ignored.
        if (holder.section == SectionHolder.AccountSection.INFOUPDATE) {
            submitBasicInfo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The link setup needs a context, so it is skipped when the fragment is not attached.
        if (getActivity() != null && isAdded()) {
            // Each of the three agreement texts gets a clickable span that calls openAgreementLink
            // with the view's id. The numeric arguments are passed unchanged to
            // AppUtils.applyClickableLink.
            AppUtils.applyClickableLink(
                getContext(),
                permitAgreementTextView,
                R.string.permit_mcc,
                R.color.gunmetal,
                true,
                0,
                29,
                this::openAgreementLink
            );
            AppUtils.applyClickableLink(
                getContext(),
                kvkkTextView,
                R.string.permit_mcc_contact,
                R.color.gunmetal,
                true,
                0,
                62,
                this::openAgreementLink
            );
            AppUtils.applyClickableLink(
                getContext(),
                communicationTextView,
                R.string.permit_mcc_communication,
                R.color.gunmetal,
                true,
                60,
                93,
                this::openAgreementLink
            );
        }

        // Without a user from the arguments, the presenter is asked to load one. Otherwise the
        // fields are filled right away, after binding, because fillUserInfo writes to bound views.
        if (this.user == null) {
            presenter.loadUser();
        } else {
            fillUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lasts from onStart to onStop, so phoneVerified only gets events while the
        // fragment is started.
        AppUtils.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        AppUtils.getBus().unregister(this);
    }

    public final void fillUserInfo() {
        // The phone field stays editable outside checkout.
        userPhoneEditText.setEnabled(!isCheckout); // If isCheckout, we dont want to allow phone changes.

        if (user.getPhoneNumber() != null) {
            userPhoneEditText.setText(user.getPhoneNumber());
        }
        // The status label is shown with an icon: a confirmed icon and label when verified, an
        // error icon with empty text when not. onTextChanged hides it again as soon as the phone
        // is edited.
        confirmedPhoneTextView.setVisibility(View.VISIBLE);
        if (user.getPhoneNumberVerified()) {
            confirmedPhoneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_confirmed, 0, 0, 0);
            confirmedPhoneTextView.setText(R.string.label_confirmed);
        } else {
            confirmedPhoneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_error, 0, 0, 0);
            confirmedPhoneTextView.setText("");
        }
        // Builds the initial dialog with required set to true, so the date limit is in force until
        // the switch handler calls setRequiredFields.
        showBirthdatePicker(user.getBirthdate(), true);

        if (user.getFirstName() != null) {
            userNameEditText.setText(user.getFirstName());
        }

        if (user.getLastName() != null) {
            userSurnameEditText.setText(user.getLastName());
        }

        // setChecked fires onRadioButtonCheckChanged, which is how gender picks up the stored
        // value. Any other stored value leaves both radios and gender untouched.
        if ("M".equals(user.getGender())) {
            maleRadioButton.setChecked(true);
            femaleRadioButton.setChecked(false);
        } else if ("F".equals(user.getGender())) {
            maleRadioButton.setChecked(false);
            femaleRadioButton.setChecked(true);
        }

        // Adding shift12Hours (43,200,000 ms) moves a midnight timestamp to noon, so formatting in
        // a nearby zone stays on the same calendar day.
        if (user.getBirthdate() != null) {
            // Shift to midday so the shown date doesn't change across time zones
            userBirthdateTextView.setText(dateFormat.format(new Date(user.getBirthdate().getTime() + shift12Hours)));
        }
    }

    @OnCheckedChanged(R.id.sw_mcc)
    public void onCheckedSubToMCC(boolean isChecked) {
        // Turning the switch on or off changes the labels, shows or hides the agreement rows, and
        // rebuilds the date picker with or without the date limit.
        setRequiredFields(isChecked);

        // When the switch is off, no field is required any more, so leftover validation errors are
        // cleared.
        if (!isChecked) {
            userNameEditText.setError(null);
            userSurnameEditText.setError(null);
            userBirthdateTextView.setError(null);
            genderTitleTextView.setError(null);
        }
    }

    /**
     * Picks a "required" or "not required" label for each field. It needs user to be non-null,
     * because it rebuilds the date picker from the stored birthdate.
     */
    public final void setRequiredFields(boolean required) {
        nameTitleTextView.setText(getString(required ? R.string.label_name_required : R.string.label_name_not_required));
        surnameTitleTextView.setText(getString(required ? R.string.label_surname_required : R.string.label_surname_not_required));
        birthdayTitleTextView.setText(getString(required ? R.string.label_birthday_required : R.string.label_birthday_not_required));
        genderTitleTextView.setText(getString(required ? R.string.label_gender_required : R.string.label_gender_not_required));

        permitAgreementCheckBox.setVisibility(required ? View.VISIBLE : View.GONE);
        permitAgreementTextView.setVisibility(required ? View.VISIBLE : View.GONE);

        kvkkCheckbox.setVisibility(required ? View.VISIBLE : View.GONE);
        kvkkTextView.setVisibility(required ? View.VISIBLE : View.GONE);

        communicationCheckbox.setVisibility(required ? View.VISIBLE : View.GONE);
        communicationTextView.setVisibility(required ? View.VISIBLE : View.GONE);

        showBirthdatePicker(user.getBirthdate(), required);
    }

    /**
     * Called with the id of the clicked agreement text. Each known id fetches its agreement on a
     * background scheduler through LoadingManager. The result goes to presenter.openWebPage and
     * any failure to presenter.handleError.
     */
    public final void openAgreementLink(int viewId, int position) { // This is called by AppUtils.applyClickableLink function
        final MccRegistrationPresenter presenter = this.presenter;
        switch (viewId) {
            case R.id.communicationTextView: // Here, the string fields do not contain the website or email link and instead getting from backend from AgreementService
                LoadingManager.getInstance().execute(
                    AppUtils.applySchedulers(AgreementRepository.getInstance().agreementService.getMoneyCommunicationAgreement()).toObservable(),
                    result -> presenter.openWebPage(result),
                    error -> presenter.handleError(error));
                break;
            case R.id.kvkkTextView: // Here, the string fields do not contain the website or email link and instead getting from backend from AgreementService
                LoadingManager.getInstance().execute(
                    AppUtils.applySchedulers(AgreementRepository.getInstance().agreementService.getMccKvkkAgreement()).toObservable(),
                    result -> presenter.openWebPage(result),
                    error -> presenter.handleError(error));
                break;
            case R.id.tv_permit_aggreement: // Here, the string fields do not contain the website or email link and instead getting from backend from AgreementService
                LoadingManager.getInstance().execute(
                    AppUtils.applySchedulers(AgreementRepository.getInstance().agreementService.getMccMembershipAgreement()).toObservable(),
                    result -> presenter.openWebPage(result),
                    error -> presenter.handleError(error));
                break;
            // A click from any other view id is ignored.
            default:
                // Do nothing
        }
    }

    @OnTextChanged(R.id.etMccPhoneNumberEditText)
    public void onTextChanged(int start, int count) {
        // Any edit hides the verification label, because the shown status no longer matches the
        // typed number.
        confirmedPhoneTextView.setVisibility(View.GONE);
        final CharSequence newText = userPhoneEditText.getText().toString();

        // If phone number does not start with a "5", replace its first character with "5"
        if (!newText.toString().isEmpty() && count != 0 && !newText.toString().startsWith("5")) {
            // When non-empty text has had characters added and does not start with "5", its first
            // character is replaced with "5". For example, typing "4" into an empty field gives
            // "5". Typing "4" in front of "5321" gives "55321". setText runs this watcher again,
            // but the new text starts with "5", so the second pass stops.
            userPhoneEditText.setText("5" + newText.toString().substring(1));

            if (start == 0) { // if new character is inserted at 0. index
                // The cursor is moved past the forced "5" only when the insertion was at the
                // front.
                userPhoneEditText.setSelection(1);
            }
        }
    }

    /**
     * Validates the form and sends the user's basic info to the backend.
     */
    public final void submitBasicInfo() {
        // Reached from the continue button when no phone code is needed, or from phoneVerified
        // after a code is confirmed. Values are trimmed, so whitespace-only names count as empty.
        final String userName = userNameEditText.getText().toString().trim(),
            userLastName = userSurnameEditText.getText().toString().trim(),
            userPhoneNumber = userPhoneEditText.getText().toString().trim();

        Date birthdate = null;

        try {
            // Parses with the same pattern that onDateSet writes. Empty or other text throws, and
            // birthdate stays null.
            birthdate = dateFormat.parse(userBirthdateTextView.getText().toString());
        } catch (Exception e) {
            // Birthdate stays null when the text can't be parsed.
        }

        User.BasicInfo basicInfo = null;


        if (subToMccSwitch.isChecked()) { // If user is subscribing to MCC, check required fields

            // Each missing field gets its own error, so every gap shows at once rather than only
            // the first.
            if (TextUtils.isEmpty(userName)) {
                userNameEditText.setError(getString(R.string.error_name));
            }

            if (TextUtils.isEmpty(userLastName)) {
                userSurnameEditText.setError(getString(R.string.error_surname));
            }

            if (birthdate == null) {
                userBirthdateTextView.requestFocus();
                userBirthdateTextView.setError(getString(R.string.error_birthdate));
            }

            if (gender == null) {
                genderTitleTextView.requestFocus();
                genderTitleTextView.setError(getString(R.string.error_gender));
            }

            // A single summary message is shown, and basicInfo stays null, so nothing is sent.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userLastName) || birthdate == null || gender == null) {
                AppUtils.showMessage(getContext(), getString(R.string.label_required_field_warning));
            } else {
                // The on-account display value is taken from the stored basic info, so
                // user.getBasicInfo() must be non-null here.
                basicInfo = new User.BasicInfo(userName, userLastName, gender, userPhoneNumber, birthdate, subToMccSwitch.isChecked(), user.getBasicInfo().getOnAccountDisplay(), communicationCheckbox.isChecked());
            }
        } else {
            // With the switch off, nothing is required. An unset gender falls back to the stored
            // one, and birthdate may be null.
            basicInfo = new User.BasicInfo(userName, userLastName, gender != null ? gender : user.getBasicInfo().getGender(), userPhoneNumber, birthdate, subToMccSwitch.isChecked(), user.getBasicInfo().getOnAccountDisplay(), communicationCheckbox.isChecked());
        }

        if (basicInfo != null) {
            final MccRegistrationPresenter presenter = this.presenter;
            // The response goes to presenter.updateUserInfo and any failure to
            // presenter.handleError.
            LoadingManager.getInstance().execute(
                AccountRepository.getInstance().accountService.updatePersonalDetails(basicInfo),
                response -> presenter.updateUserInfo(response),
                error -> presenter.handleError(error));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call all bound view fields are null, so handlers that touch views must not
        // run after the view is destroyed.
        unbinder.unbind();
    }

    public final void showBirthdatePicker(Date birthdate, boolean required) { // Required is true when the MCC fields are required
        // With no stored birthdate, the picker opens on today.
        final Calendar calendar = Calendar.getInstance();

        if (birthdate != null) {
            // Shift to midday so the shown date doesn't change across time zones
            calendar.setTime(new Date(birthdate.getTime() + shift12Hours));
            // The time zone is set after setTime, so the fields read below come from the shifted
            // instant in that zone.
            calendar.setTimeZone(TimeZone.getTimeZone("Turkey"));
        }

        // The dialog reports back to onDateSet. The latest date that can be picked is now minus
        // the stored offset when the fields are required. When they are not, the offset is 0, so
        // future dates are still blocked.
        datePickerDialog = new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme,
            this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Max date is now minus 18 years when required
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - (required ? 568036800000L : 0L));
    }

    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms. This fits in an int before being widened to long.
     */
    static final long shift12Hours = 12 * 60 * 60 * 1000;

    @Override
    public FilterState getHomeItem() {
        // Builds the home-screen entry with this page's index and title, then hides it.
        final FilterState item = new FilterState(viewPagerIndex, true, getString(R.string.label_sub_to_mcc_title));
        item.visible = false;
        return item;
    }
}
