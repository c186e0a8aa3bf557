package app.register

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkout.payment.AgreementDialogFragment
import com.valrizo.selrozo.ui.register.RegisterFragment

/** Opens the agreement dialog for each text the presenter posts as (text, title). */
class AgreementDialogObserver(private val fragment: RegisterFragment) : Observer<Pair<String, String>> {

    override fun onChanged(value: Pair<String, String>) {
        AgreementDialogFragment.showAgreement(fragment, value.second, value.first)
    }
}
