/*
 * Declares the screen operations the account callbacks invoke: errors, user info, points balance
 * and empty state.
 */
package account.ui

import com.valrizo.selrozo.data.user.model.UserInfo

interface AccountView {
    fun showGeneralError()

    fun showUserInfo(info: UserInfo?)

    fun showPoints(points: String)

    fun showErrorMessage(error: String?)

    fun showEmptyState()
}
