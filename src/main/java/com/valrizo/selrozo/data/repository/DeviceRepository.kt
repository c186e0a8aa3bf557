package com.valrizo.selrozo.data.repository

import app.network.ServiceFactory
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.api.DeviceService
import com.valrizo.selrozo.data.model.request.PushTokenRequest
import io.reactivex.Observable

/**
 * Registers the device's push token with the backend. The request is returned unscheduled; the
 * caller picks the threads.
 */
class DeviceRepository {
    private val deviceService: DeviceService = ServiceFactory.createService(DeviceService::class.java)

    fun sendDeviceInfo(request: PushTokenRequest): Observable<AppResponse<*>> = deviceService.sendDeviceInfo(request)

    companion object {
        /**
         * ServiceFactory.changeBaseUrl sets this back to null.
         */
        @JvmField var instance: DeviceRepository? = null
    }
}
