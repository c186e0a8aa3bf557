package app.register

import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.register.RegisterFragment

/** The communication permission text (KVK membership). */
class KvkMembershipAction(fragment: RegisterFragment) :
    AgreementTextAction(fragment, R.string.permission_communication_title, { it.getKVKMembershipAgreement() })
