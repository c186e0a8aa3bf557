/*
 * Holds a UserService. getInstance builds one shared provider from ServiceFactory the first time
 * and reuses it afterwards.
 */
package app.di.module

import app.network.ServiceFactory
import com.valrizo.selrozo.data.user.UserService

class UserServiceProvider {

    @JvmField var userService: UserService

    /**
     * Reached only through getInstance, which builds the service from ServiceFactory.
     */
    private constructor() {
        userService = ServiceFactory.createService(UserService::class.java)
    }

    /**
     * Takes a ready service and does not touch the shared instance.
     */
    constructor(userService: UserService) {
        this.userService = userService
    }

    companion object {
        /**
         * Public and writable. Once it is set to null, the next getInstance builds a new provider.
         */
        @JvmField var instance: UserServiceProvider? = null

        @JvmStatic
        fun getInstance(): UserServiceProvider {
            if (instance == null) {
                instance = UserServiceProvider()
            }
            return instance!!
        }
    }
}
