/*
 * Bottom-sheet dialog that builds its agreement texts from string resources and passes character
 * ranges of those texts to setClickableSpan, each with its own action object. The presenter must
 * be assigned before the view is created. Its three LiveData streams are observed against the view
 * lifecycle, each through a listener object that receives this fragment, and the register button
 * is wired to RegisterClickListener.
 */
package com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration

import android.os.Bundle
import android.view.View
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseBottomSheetDialogFragment
import app.checkout.success.registration.AgreementDialogListener
import app.checkout.success.registration.CommunicationPermissionAction
import app.checkout.success.registration.ConsentAgreementAction
import app.checkout.success.registration.DismissListener
import app.checkout.success.registration.EnlightenmentPageAction
import app.checkout.success.registration.PrivacyTermsAction
import app.checkout.success.registration.RegisterClickListener
import app.checkout.success.registration.RegistrationErrorObserver
import app.util.setClickableSpan
import kotlinx.android.synthetic.main.fragment_bottom_sheet_complete_registration.*

class CompleteRegistrationDialogFragment : BaseBottomSheetDialogFragment() {

    // Read in onViewCreated, so it must be set before the view is created or Kotlin throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: CompleteRegistrationDialogPresenter

    var pendingRegistrationId: Long = 0L

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottom_sheet_complete_registration
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The range runs from 0 to the length of the enlightenment title string, which only lines
        // up if the view's text already begins with that title, since this method never sets that
        // text.
        setClickableSpan(kvkkAgreementTextView, 
            0,
            getString(R.string.enlightenment_text_title).length,
            EnlightenmentPageAction(this)
        )

        privacyAgreementTextView.text = StringBuilder()
            .append(getString(R.string.permission_privacy_terms_1))
            .append(getString(R.string.permission_privacy_terms_2)).append(" ")
            .append(getString(R.string.permission_privacy_terms_3)).append(" ")
            .append(getString(R.string.permission_privacy_terms_4))
            .toString()

        setClickableSpan(privacyAgreementTextView, 
            0,
            getString(R.string.permission_privacy_terms_1).length,
            PrivacyTermsAction(this)
        )
        // The range covers part 3: the start is parts 1 and 2 plus a space, and the end adds part
        // 3's length, so with lengths 10, 5 and 8 it spans 16 to 24.
        setClickableSpan(privacyAgreementTextView, 
            StringBuilder()
                .append(getString(R.string.permission_privacy_terms_1))
                .append(getString(R.string.permission_privacy_terms_2)).append(" ").length,
            getString(R.string.permission_privacy_terms_1)
                .length + getString(R.string.permission_privacy_terms_2).length + " ".length + getString(
                R.string.permission_privacy_terms_3
            ).length,
            ConsentAgreementAction(this)
        )

        communicationAgreementTextView.text = StringBuilder()
            .append(getString(R.string.permission_communication_1))
            .append(" ")
            .append(getString(R.string.permission_communication_2))
            .append(" ")
            .append(getString(R.string.permission_communication_3))
            .toString()

        // The range covers part 2, between the first and second spaces; with lengths 12 and 9 it
        // spans 13 to 22.
        setClickableSpan(communicationAgreementTextView, 
            StringBuilder()
                .append(getString(R.string.permission_communication_1))
                .append(" ").length,
            getString(R.string.permission_communication_1)
                .length + " ".length + getString(R.string.permission_communication_2).length,
            CommunicationPermissionAction(this)
        )


        // Observing with viewLifecycleOwner ties each subscription to the view, so it stops when
        // the view is destroyed and is not stacked when the view is recreated.
        presenter.resultLiveData.observe(viewLifecycleOwner, AgreementDialogListener(this))
        presenter.eventHelper.observe(viewLifecycleOwner, DismissListener(this))
        presenter.errorLiveData.observe(viewLifecycleOwner, RegistrationErrorObserver(this))

        registerButton.setOnClickListener(
            RegisterClickListener(this)
        )

    }

}
