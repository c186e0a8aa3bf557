/*
 * Handles clicks on the change-email screen, choosing its action by selector. Selector 0 submits
 * the form through ChangeEmailFragment.submitEmailChange. Selector 1 reads the current address
 * from the view and asks the user service to send a verification mail, routing the result to
 * OtpResponseCallback or ChangeEmailFailureCallback.
 */
package com.valrizo.selrozo.account.settings.email

import android.view.View
import android.widget.EditText
import app.account.settings.email.ChangeEmailFailureCallback
import app.account.settings.email.OtpResponseCallback
import app.core.ResourceIds
import app.network.LoadingManager
import com.valrizo.selrozo.data.model.request.EmailRequest

/**
 * target is cast to ChangeEmailFragment for both selectors; any other selector value makes a click
 * do nothing.
 */
class EmailActionClickListener(private val selector: Int, private val target: Any): View.OnClickListener {

    override fun onClick(v: View?) {
        when(selector) {
            0 -> (target as ChangeEmailFragment).submitEmailChange()
            1 -> {
                val email = (target as ChangeEmailFragment).requireView()
                    .findViewById<EditText>(ResourceIds.currentEmailEditText)
                    .text.toString()
                val presenter = (target as ChangeEmailFragment).presenter
                val request = EmailRequest()
                request.email = email
                LoadingManager.getInstance().subscribe(presenter.userRepository.userService.verifyUserMail(request).toObservable(),
                    OtpResponseCallback(presenter), ChangeEmailFailureCallback(presenter))
            }
        }
    }

}
