package app.di.service

import app.network.ApiClientFactory
import com.valrizo.selrozo.data.api.ScreenViewService

class ScreenViewRepository {
    private var screenViewService: ScreenViewService? = null

    /**
     * The service comes from ApiClientFactory; this class has no injecting constructor.
     */
    constructor() {
        screenViewService = ApiClientFactory.getService(ScreenViewService::class.java)
    }

    companion object {
        private var instance: ScreenViewRepository? = null
    }
}
