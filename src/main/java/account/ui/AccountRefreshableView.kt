/*
 * Extends the account view contract with a callback for showing the logged-out state.
 */
package account.ui

interface AccountRefreshableView: AccountView {
    fun showLoggedOut()
}
