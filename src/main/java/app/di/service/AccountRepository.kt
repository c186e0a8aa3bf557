/*
 * Holds an AccountService for account calls, either built through ServiceFactory or passed in by
 * the caller. getInstance creates one shared instance on first use and returns the same one after
 * that.
 */
package app.di.service

import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.AccountService

class AccountRepository {
    lateinit var accountService: AccountService

    /**
     * Uses the service from ServiceFactory; the other constructor takes one.
     */
    constructor() {
        accountService = ServiceFactory.createService(AccountService::class.java)
    }

    constructor(accountService: AccountService) {
        this.accountService = accountService
    }

    companion object {
        /**
         * This field is public and mutable, so other code can replace or clear the shared
         * instance. getInstance builds a new one whenever it finds null here.
         */
        @JvmField var instance: AccountRepository? = null

        @JvmStatic
        fun getInstance(): AccountRepository {
            if (instance == null)
                instance = AccountRepository()
            return instance!!
        }
    }
}
