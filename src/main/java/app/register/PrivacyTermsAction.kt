package app.register

import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.register.RegisterFragment

/** The privacy and terms of use. */
class PrivacyTermsAction(fragment: RegisterFragment) :
    AgreementTextAction(fragment, R.string.permission_privacy_terms_1, { it.getPrivacyAgreement() })
