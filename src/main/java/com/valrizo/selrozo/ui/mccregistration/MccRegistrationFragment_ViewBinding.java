/*
 * Connects MccRegistrationFragment to its layout. It looks up each view by id, stores the views in
 * the fragment's fields, and attaches listeners that forward to the fragment's handlers. The
 * continue button's checks live here. It validates the phone and the required agreement boxes,
 * then either asks the presenter for a phone code or calls submitBasicInfo. Each wired view is
 * kept so unbind can detach its listener and clear the fragment's fields.
 */
package com.valrizo.selrozo.ui.mccregistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

import app.update.UpdateFlags;
import app.util.AppUtils;

/**
 * target is set in the constructor and cleared by unbind. The View fields hold only what unbind
 * needs to detach.
 */
public class MccRegistrationFragment_ViewBinding implements Unbinder {
  public MccRegistrationFragment target;
  public View birthdateView;
  public View phoneView;
  public TextWatcher phoneTextWatcher;
  public View maleRadioView;
  public View femaleRadioView;
  public View confirmedPhoneView;
  public View mccSubView;
  public View subToMccSwitchView;
  public View continueButtonView;

  @UiThread
  public MccRegistrationFragment_ViewBinding(MccRegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.etName, "field 'userNameEditText'", EditText.class);
    target.userSurnameEditText = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'userSurnameEditText'", EditText.class);
    // Utils.findRequiredViewAsType throws when the id is missing or has the wrong type. So this
    // view, the title and the info layout must exist in the layout even though they are kept only
    // as locals.
    RadioGroup genderGroup = Utils.findRequiredViewAsType(source, R.id.rgGenderGroup, "field 'genderGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvBirthDate, "field 'userBirthdateTextView' and method 'openDatePicker'");
    target.userBirthdateTextView = Utils.castView(view, R.id.tvBirthDate, "field 'userBirthdateTextView'", TextView.class);
    birthdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shows whatever dialog showBirthdatePicker built last. The click depends on fillUserInfo
        // or setRequiredFields having already run.
        target.datePickerDialog.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.etMccPhoneNumberEditText, "field 'userPhoneEditText' and method 'onTextChanged'");
    target.userPhoneEditText = Utils.castView(view, R.id.etMccPhoneNumberEditText, "field 'userPhoneEditText'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int start, int before, int count) {
        // Only the start position and the count of inserted characters are forwarded. The fragment
        // reads the text from the field itself.
        target.onTextChanged(start, count);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.rbMale, "field 'maleRadioButton' and method 'onRadioButtonCheckChanged'");
    target.maleRadioButton = Utils.castView(view, R.id.rbMale, "field 'maleRadioButton'", RadioButton.class);
    maleRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean isChecked) {
        // Both radios share one handler, which tells them apart by the button's id.
        target.onRadioButtonCheckChanged(p0, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbFemale, "field 'femaleRadioButton' and method 'onRadioButtonCheckChanged'");
    target.femaleRadioButton = Utils.castView(view, R.id.rbFemale, "field 'femaleRadioButton'", RadioButton.class);
    femaleRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean isChecked) {
        target.onRadioButtonCheckChanged(p0, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmedPhoneTextView, "field 'confirmedPhoneTextView' and method 'onClickStatus'");
    target.confirmedPhoneTextView = Utils.castView(view, R.id.tvConfirmedPhoneTextView, "field 'confirmedPhoneTextView'", TextView.class);
    confirmedPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Reads target.user when clicked, so the user must already be set. Shows the verified or
        // unverified message to match the stored flag.
        AppUtils.showMessage(target.getContext(), target.getString(target.user.getPhoneNumberVerified()?R.string.label_verified_phone_number_message:R.string.label_unverified_phone_number_message));
      }
    });
    target.nameTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'nameTitleTextView'", TextView.class);
    target.surnameTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_surname_title, "field 'surnameTitleTextView'", TextView.class);
    target.birthdayTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'birthdayTitleTextView'", TextView.class);
    target.genderTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_gender_title, "field 'genderTitleTextView'", TextView.class);
    target.permitAgreementCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_permit_aggreement, "field 'permitAgreementCheckBox'", CheckBox.class);
    target.kvkkCheckbox = Utils.findRequiredViewAsType(source, R.id.kvkkCheckbox, "field 'kvkkCheckbox'", CheckBox.class);
    target.communicationCheckbox = Utils.findRequiredViewAsType(source, R.id.communicationCheckbox, "field 'communicationCheckbox'", CheckBox.class);
    target.permitAgreementTextView = Utils.findRequiredViewAsType(source, R.id.tv_permit_aggreement, "field 'permitAgreementTextView'", TextView.class);
    target.kvkkTextView = Utils.findRequiredViewAsType(source, R.id.kvkkTextView, "field 'kvkkTextView'", TextView.class);
    target.communicationTextView = Utils.findRequiredViewAsType(source, R.id.communicationTextView, "field 'communicationTextView'", TextView.class);
    TextView titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_mcc_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mcc_sub, "field 'mccSubTextView' and method 'onClickSubToMcc'");
    TextView mccSubTextView = Utils.castView(view, R.id.tv_mcc_sub, "field 'mccSubTextView'", TextView.class);
    mccSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Flipping the switch in code fires its checked listener below, so tapping this text has
        // the same effect as tapping the switch.
        target.subToMccSwitch.setChecked(!target.subToMccSwitch.isChecked());
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_mcc, "field 'subToMccSwitch' and method 'onCheckedSubToMCC'");
    target.subToMccSwitch = Utils.castView(view, R.id.sw_mcc, "field 'subToMccSwitch'", Switch.class);
    subToMccSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean isChecked) {
        // Forwards to the handler that changes which fields are required.
        target.onCheckedSubToMCC(isChecked);
      }
    });
    ConstraintLayout mccAdvantageLayout = Utils.findRequiredViewAsType(source, R.id.cl_mcc_info_layout, "field 'mccAdvantageLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickContinue'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        final String userPhoneNumber = target.userPhoneEditText.getText().toString().trim();
        // Validation stops at the first failure. A bad phone number sets an error on the field and
        // stops, before any agreement check runs.
        if (!AppUtils.isValidPhone(userPhoneNumber)) {
          target.userPhoneEditText.setError(target.getString(R.string.error_violation_phone));
          return;
        }

        if (target.subToMccSwitch.isChecked()) {
          // With the switch on, both the data-processing and membership agreement boxes must be
          // ticked. The communication box is optional.
          if (!target.kvkkCheckbox.isChecked() || !target.permitAgreementCheckBox.isChecked()) {
            AppUtils.showMessage(target.getContext(), target.getString(R.string.label_mcc_subscribe_warning));
            return;
          }
        }

        // The outer check is true when the stored phone is null or empty, differs from the entered
        // one, or is unverified, and UpdateFlags.remindLater is also set. Example: stored
        // "5321234567", verified, and the same number entered gives false, so the form submits
        // directly. Entering a different number while remindLater is set gives true.
        boolean isPhoneNumberChanged = ((target.user.getPhoneNumber() == null || target.user.getPhoneNumber().isEmpty()) || ((!target.user.getPhoneNumber().isEmpty() && !target.user.getPhoneNumber().equals(userPhoneNumber)) || !target.user.getPhoneNumberVerified())) && UpdateFlags.remindLater;

        if (isPhoneNumberChanged) {
          // The fragment's phoneVerified submits once a TAG_PHONE_VERIFIED event for the
          // INFOUPDATE section arrives.
          target.presenter.sendOtpToPhone(userPhoneNumber);
        } else {
          target.submitBasicInfo();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MccRegistrationFragment target = this.target;
    // A second unbind is rejected. Clearing target first makes any call after this one fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the destroyed view tree is not kept alive.
    target.userNameEditText = null;
    target.userSurnameEditText = null;
    target.userBirthdateTextView = null;
    target.userPhoneEditText = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
    target.confirmedPhoneTextView = null;
    target.nameTitleTextView = null;
    target.surnameTitleTextView = null;
    target.birthdayTitleTextView = null;
    target.genderTitleTextView = null;
    target.permitAgreementCheckBox = null;
    target.kvkkCheckbox = null;
    target.communicationCheckbox = null;
    target.permitAgreementTextView = null;
    target.kvkkTextView = null;
    target.communicationTextView = null;
    target.subToMccSwitch = null;

    // Every listener attached in the constructor is removed from its view before the stored
    // reference is dropped.
    birthdateView.setOnClickListener(null);
    birthdateView = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((CompoundButton) maleRadioView).setOnCheckedChangeListener(null);
    maleRadioView = null;
    ((CompoundButton) femaleRadioView).setOnCheckedChangeListener(null);
    femaleRadioView = null;
    confirmedPhoneView.setOnClickListener(null);
    confirmedPhoneView = null;
    mccSubView.setOnClickListener(null);
    mccSubView = null;
    ((CompoundButton) subToMccSwitchView).setOnCheckedChangeListener(null);
    subToMccSwitchView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
