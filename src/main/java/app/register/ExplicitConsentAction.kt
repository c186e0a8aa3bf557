package app.register

import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.register.RegisterFragment

/** The explicit consent text. */
class ExplicitConsentAction(fragment: RegisterFragment) :
    AgreementTextAction(fragment, R.string.permission_privacy_terms_3, { it.getExplicitConsentAgreement() })
