package app.di.module

import app.network.ApiClientFactory
import com.valrizo.selrozo.data.user.UserService

class UserServiceProvider {

    var userService: UserService

    /**
     * Reached only through getInstance, which builds the service from ApiClientFactory.
     */
    private constructor() {
        userService = ApiClientFactory.getService(UserService::class.java)
    }

    /**
     * Lets callers supply their own service without touching the shared instance.
     */
    constructor(userService: UserService) {
        this.userService = userService
    }

    companion object {
        private var instance: UserServiceProvider? = null

        @JvmStatic
        fun getInstance(): UserServiceProvider? {
            if (instance == null) {
                instance = UserServiceProvider()
            }
            return instance
        }
    }
}
