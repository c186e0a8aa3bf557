package app.register

import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.register.RegisterFragment

/** The enlightenment (personal data) notice. */
class EnlightenmentInfoAction(fragment: RegisterFragment) :
    AgreementTextAction(fragment, R.string.enlightenment_info_page_title, { it.retrieveEnlightenment() })
