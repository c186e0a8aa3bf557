/*
 * Holds the state behind the anonymous checkout form: the chosen service area, the city, town and
 * street names, and the LiveData streams that the fragment observes. On construction it adds
 * itself as a lifecycle observer of the fragment. Each validator returns a Boolean; on failure it
 * also posts a string resource id into errorMessageRes, which reaches the UI through the
 * fragment's observer.
 */
package com.valrizo.selrozo.ui.continueCheckoutAnonymously

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import app.di.service.AgreementRepository
import app.di.service.LocationRepository
import app.di.module.UserRepository
import app.di.module.UserServiceProvider
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.ui.register.RegisterPresenter

class ContinueCheckoutAnonymouslyPresenter(
    continueCheckoutAnonymouslyFragment: ContinueCheckoutAnonymouslyFragment,
    internal val locationRepository: LocationRepository,
    internal val userRepositoryV2: UserRepository,
    internal val agreementRepository: AgreementRepository,
    internal val userRepository: UserServiceProvider
) : BasePresenter() {

    /**
     * Null until a location is chosen.
     */
    internal var serviceArea: ServiceArea? = null
    internal var cityName: String? = null
    internal var townName: String? = null
    internal var streetName: String? = null

    internal val streets = MutableLiveData<List<Street>>()
    internal val error = MutableLiveData<Throwable>()
    internal val deliveryInfo = MutableLiveData<DeliveryInfoViewEntity>()
    internal val phoneNumberPair = MutableLiveData<Pair<String, String>>()
    internal val registerResult = MutableLiveData<RegisterPresenter.OtpResponseViewEntity>()
    internal val errorMessageRes = MutableLiveData<Int>()


    init {

        continueCheckoutAnonymouslyFragment.lifecycle.addObserver(this)
    }

    data class DeliveryInfoViewEntity(
        var serviceArea: ServiceArea,
        var serviceAreaObjectId: Long?,
        var cityName: String,
        var townName: String?,
        var districtName: String?
    )


    /**
     * The check runs on the normalized form, so input that differs only in formatting passes or
     * fails the same way.
     */
    fun validatePhone(phone: String): Boolean {
        val normalizedPhone = AppUtils.normalizePhone(phone)
        if (!AppUtils.isValidPhone(normalizedPhone)) {
            // Setting value requires the main thread, so validators must be called from it.
            errorMessageRes.value = R.string.error_violation_phone
            return false
        }
        return true
    }

    fun validateEmail(mail: String): Boolean {
        if (!AppUtils.isValidEmail(mail)) {
            errorMessageRes.value = R.string.error_message_invalid_email
            return false
        }
        return true
    }

    fun validateName(name: String): Boolean {
        // Trimming makes whitespace-only input such as "   " count as empty and fail.
        if (name.trim().isEmpty()) {
            errorMessageRes.value = R.string.error_name
            return false
        }
        return true
    }

    fun validateSurname(surname: String): Boolean {
        if (surname.trim().isEmpty()) {
            errorMessageRes.value = R.string.error_surname
            return false
        }
        return true
    }
}
