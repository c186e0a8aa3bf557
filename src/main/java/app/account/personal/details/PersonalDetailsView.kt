/*
 * Display operations the personal details presenter drives: general and detailed errors, the user,
 * user info and a sent OTP with its phone.
 */
package app.account.personal.details

import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.user.model.UserInfo

interface PersonalDetailsView {

    fun showGeneralError()
    fun showUser(user: User?)
    fun showUserInfo(userInfo: UserInfo)
    fun showOtpSent(response: OtpResponse?, phone: String?)
    fun showErrorMessage(errorDetail: String?)
}
