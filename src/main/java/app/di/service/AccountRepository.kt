package app.di.service

import app.network.ApiClientFactory
import com.valrizo.selrozo.data.api.AccountService

class AccountRepository {
    private var accountService: AccountService? = null

    /**
     * Uses the service from ApiClientFactory; the other constructor takes one.
     */
    constructor() {
        accountService = ApiClientFactory.getService(AccountService::class.java)
    }

    constructor(accountService: AccountService) {
        this.accountService = accountService
    }

    companion object {
        private var instance: AccountRepository? = null

        /**
         * Never returns null.
         */
        fun getInstance(): AccountRepository? {
            if (instance == null)
                instance = AccountRepository()
            return instance
        }
    }
}
