package app.di.service

import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.ScreenViewService

class ScreenViewRepository {
    private var screenViewService: ScreenViewService? = null

    /**
     * The service comes from ServiceFactory; this class has no injecting constructor.
     */
    constructor() {
        screenViewService = ServiceFactory.createService(ScreenViewService::class.java)
    }

    companion object {
        private var instance: ScreenViewRepository? = null
    }
}
