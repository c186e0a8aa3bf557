package app.di.service

import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.ScreenViewService

class ScreenViewRepository {
    lateinit var screenViewService: ScreenViewService

    /**
     * The service comes from ServiceFactory; this class has no injecting constructor.
     */
    constructor() {
        screenViewService = ServiceFactory.createService(ScreenViewService::class.java)
    }

    companion object {
        @JvmField var instance: ScreenViewRepository? = null
    }
}
