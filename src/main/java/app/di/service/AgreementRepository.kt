/*
 * Fetches the membership and personal-information agreement texts from AgreementService. Each
 * comes back as a Single<String> passed through AppUtils.applySchedulers. The service comes from
 * ServiceFactory or from the constructor argument, and getInstance creates one shared instance on
 * first use and reuses it after that.
 */
package app.di.service

import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.AgreementService
import io.reactivex.Single
import app.util.AppUtils

class AgreementRepository {
    lateinit var agreementService: AgreementService

    constructor(agreementService: AgreementService) {
        this.agreementService = agreementService
    }

    constructor() {
        agreementService = ServiceFactory.createService(AgreementService::class.java)
    }

    /**
     * The repository keeps no copy of the text, so each caller works from the Single that the
     * service call returns.
     */
    fun membershipAgreement(): Single<String> {
        return AppUtils.applySchedulers(agreementService!!.getMemberShipAgreement())
    }

    fun personalInfoAgreement(): Single<String> {
        return AppUtils.applySchedulers(agreementService!!.getPersonalInfoAgreement())
    }

    companion object {
        @JvmField var instance: AgreementRepository? = null

        @JvmStatic
        fun getInstance(): AgreementRepository {
            if (instance == null)
                instance = AgreementRepository()
            return instance!!
        }
    }

}
