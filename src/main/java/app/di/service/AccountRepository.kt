package app.di.service

import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.AccountService

class AccountRepository {
    private var accountService: AccountService? = null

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
