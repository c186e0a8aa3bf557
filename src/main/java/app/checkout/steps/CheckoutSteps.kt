package app.checkout.steps

import androidx.annotation.StringRes
import com.valrizo.selrozo.R

/**
 * Holds the checkout steps and the index of the active one
 */
class CheckoutSteps {

    var activeStep = 0

    val stepList = ArrayList<Step>()

    fun nextStep(): Step {
        // The index advances before the bounds check, so after the throw activeStep stays one past
        // the last valid index.
        activeStep++
        if (stepList.size <= activeStep) {
            throw IllegalStateException("Next step not found")
        }
        return stepList[activeStep]
    }

    sealed class Step(@StringRes val titleResId: Int) {

        object DELIVERY_TYPE : Step(R.string.delivery_type)

        object PAYMENT_TYPE : Step(R.string.payment_type)

        object DELIVERY_TIME : Step(R.string.delivery_time)

    }
}
