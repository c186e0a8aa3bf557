package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user as the backend returns it (users/..., accounts/...): identity and contact
 * data, verification and permission flags, MCC (money club card) state and the editable
 * personal details (basicInfo). Passed between screens as a Serializable argument.
 */
public class User implements Serializable {

    public Long id;

    public String firstName;

    public String lastName;

    /** "M" or "F"; null when not given. */
    public String gender;

    public Date birthdate;

    public String email;

    /** Nullable: null counts as not verified. */
    public Boolean emailVerified;

    public String phoneNumber;

    public boolean phoneNumberVerified;

    /** Phone number registered with MasterPass, if different from phoneNumber. */
    public String masterpassPhoneNumber;

    public boolean permitSms;

    public boolean permitEmail;

    /** Nullable: null counts as not verified. */
    public Boolean loyaltyCardVerified;

    /** Whether the app should still offer the MCC membership form to this user. */
    public boolean showMccMembershipForm;

    public CrmStatus crmStatus;

    /** The user's personal details as last submitted; may be null. */
    public BasicInfo basicInfo;

    public Long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public String getEmail() {
        return email;
    }

    public Boolean isEmailVerified() {
        return emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean getPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    public String getMasterpassPhoneNumber() {
        return masterpassPhoneNumber;
    }

    public boolean isPermitSms() {
        return permitSms;
    }

    public void setPermitSms(boolean permitSms) {
        this.permitSms = permitSms;
    }

    public boolean isPermitEmail() {
        return permitEmail;
    }

    public void setPermitEmail(boolean permitEmail) {
        this.permitEmail = permitEmail;
    }

    public Boolean getLoyaltyCardVerified() {
        return loyaltyCardVerified;
    }

    public boolean getShowMccMembershipForm() {
        return showMccMembershipForm;
    }

    public void setShowMccMembershipForm(boolean showMccMembershipForm) {
        this.showMccMembershipForm = showMccMembershipForm;
    }

    public CrmStatus getCrmStatus() {
        return crmStatus;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    /**
     * State of the user's MCC (CRM) membership. Only VERIFIED counts as a member; UNVERIFIED is
     * waiting for confirmation; NONE and DELETED have no membership.
     */
    public enum CrmStatus implements Serializable {
        NONE,
        UNVERIFIED,
        VERIFIED,
        DELETED
    }

    /**
     * Personal details as sent to PUT accounts personal details (AccountService
     * .updatePersonalDetails) and kept in User.basicInfo. The birthdate travels as text
     * ("1990-05-14T00:00:00"); readers take the part before "T".
     */
    public static class BasicInfo implements Serializable {

        public String firstName;

        public String lastName;

        public String gender;

        public String phoneNumber;

        public String birthdate;

        /** Whether the user subscribes to MCC with this submission. */
        public Boolean subscribeToMcc;

        public Boolean onAccountDisplay;

        /** Consent to be contacted (communication permission). */
        public Boolean permitContact;

        /**
         * A null birthdate stays null. Otherwise its calendar day is taken after moving the
         * instant to midday, as the screens do, so a parsed local midnight keeps its day in any
         * time zone less than 12 hours away from the one it was parsed in.
         */
        public BasicInfo(String firstName, String lastName, String gender, String phoneNumber, Date birthdate,
                         Boolean subscribeToMcc, Boolean onAccountDisplay, Boolean permitContact) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.gender = gender;
            this.phoneNumber = phoneNumber;
            this.birthdate = birthdate == null ? null
                    : new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US)
                            .format(new Date(birthdate.getTime() + 12L * 60 * 60 * 1000));
            this.subscribeToMcc = subscribeToMcc;
            this.onAccountDisplay = onAccountDisplay;
            this.permitContact = permitContact;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGender() {
            return gender;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public Boolean getOnAccountDisplay() {
            return onAccountDisplay;
        }
    }
}
