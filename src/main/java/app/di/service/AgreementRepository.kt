package app.di.service

import app.network.ApiClientFactory
import com.valrizo.selrozo.data.api.AgreementService
import h1.a.v
import n0.k.c.a.a.b.w

class AgreementRepository {
    private var agreementService: AgreementService? = null

    /**
     * Lets callers inject the service.
     */
    constructor(agreementService: AgreementService) {
        this.agreementService = agreementService
    }

    constructor() {
        agreementService = ApiClientFactory.getService(AgreementService::class.java)
    }

    fun membershipAgreement(): v<String> {
        // Both constructors assign the service, and the !! relies on that.
        return w.A5(agreementService!!.getMemberShipAgreement())
    }

    fun personalInfoAgreement(): v<String> {
        return w.A5(agreementService!!.getPersonalInfoAgreement())
    }

    companion object {
        private var instance: AgreementRepository? = null

        /**
         * Lazily built with the no-arg constructor and reused afterwards.
         */
        fun getInstance(): AgreementRepository? {
            if (instance == null)
                instance = AgreementRepository()
            return instance
        }
    }

}
