package com.valrizo.selrozo.data

/**
 * The envelope of every backend reply: whether the call succeeded and its data, or, when it did
 * not, the error code that the interceptors check and the message shown to the user.
 */
open class AppResponse<T> {
    var successful: Boolean = false
    var data: T? = null
    var errorCode: String? = null
    var errorDetail: String = ""
}
