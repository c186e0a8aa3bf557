/*
 * Holds the state of the campaign-creation sheet as LiveData, and selects and enrolls an option.
 * The chosen campaign must be in selectedCampaign before either method is used, because both look
 * up options by index in its kkyOptions. On success, enrollment posts the campaign–option pair and
 * then fires progress. A failed call, or a missing campaign or index, puts a Throwable in error.
 */
package com.valrizo.selrozo.ui.campaigns.create

import androidx.lifecycle.MutableLiveData

import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.user.model.EnrollKkyCampaignRequest
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.data.user.model.KkyOptionRaw

import app.di.module.UserServiceProvider
import app.util.rx2.HideLoadingErrorConsumer
import app.util.rx2.ShowLoadingAction
import app.viewmodel.EventLiveData
import checkout.timeslot.error.TimeSlotIllegalStateException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreateCampaignPresenter(
    val userRepository: UserServiceProvider
) : BasePresenter() {

    @JvmField val error = MutableLiveData<Throwable>()
    val campaigns = MutableLiveData<List<KkyCampaignRaw>>()
    @JvmField val selectedCampaign = MutableLiveData<KkyCampaignRaw>()
    val selectedOption = MutableLiveData<KkyOptionRaw>()
    /**
     * This carries no payload. EnrollSuccessAction sets it with Unit after enrollResult.
     */
    @JvmField val progress = EventLiveData()
    val enrollResult = MutableLiveData<Pair<KkyCampaignRaw, KkyOptionRaw>>()

    fun selectOption(optionIndex: Int) {
        val campaign = selectedCampaign.value
        // With no selected campaign, or with null kkyOptions, null is published. An index outside
        // the options throws instead of publishing.
        val option = campaign?.kkyOptions?.get(optionIndex)
        selectedOption.value = option
    }

    fun enrollOption(optionIndex: Int?) {
        val campaign = selectedCampaign.value
        val options = campaign?.kkyOptions
        // A null index, no campaign or no options leaves option null and leads to the error branch
        // below. An index outside the options throws.
        val option = optionIndex?.let { options?.get(it) }
        option?.let { kkyOption ->
            val request = EnrollKkyCampaignRequest(
                externalCategoryId = selectedCampaign.value!!.externalCategoryId,
                prize = kkyOption.prize,
                quota = kkyOption.quota
            )
            val disposable = userRepository.userService.enrollKkyCampaign(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction(this))
                .doOnEvent(HideLoadingErrorConsumer(this))
                .subscribe(
                    EnrollSuccessAction(
                        kkyOption,
                        this,
                        optionIndex
                    ),
                    Consumer<Throwable> {
                        error.value = it
                    }
                )
            disposables.add(disposable)
        } ?: run {
            // This puts a fixed object in error, so a missing campaign or option reaches the same
            // observer as a failed network call.
            error.value = TimeSlotIllegalStateException
        }
    }

    class EnrollSuccessAction(
        val raw: KkyOptionRaw,
        val presenter: CreateCampaignPresenter,
        optionIndex: Int?
    ) : Action {
        override fun run() {
            // The LiveData is set on the main thread, which notifies observers at once. So
            // enrollResult observers run before progress observers. Because of the !!, the
            // selected campaign must still be set when the call completes.
            presenter.enrollResult.value = presenter.selectedCampaign.value!! to raw
            presenter.progress.value = Unit
        }
    }
}
