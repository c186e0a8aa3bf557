/*
 * Extends AccountView with one hook that receives a loaded UserInfo.
 */
package app.account.settings.flow

import account.ui.AccountView
import com.valrizo.selrozo.data.user.model.UserInfo

interface UserInfoCallback : AccountView {
    fun onUserInfo(userInfo: UserInfo)
}
