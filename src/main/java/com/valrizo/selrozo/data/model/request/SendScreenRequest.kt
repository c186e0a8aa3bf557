/*
 * Pairs an event id with a screen name, reporting one screen view.
 */
package com.valrizo.selrozo.data.model.request

data class SendScreenRequest(val eventId: Long,val screenName: String)
