/*
 * Holds one UserService, fixed at construction and read-only afterward.
 */
package app.di.module.user

import com.valrizo.selrozo.data.user.UserService

class UserServiceHolder(val userService: UserService)
