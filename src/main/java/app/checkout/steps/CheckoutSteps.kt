/*
 * Keeps an ordered list of checkout steps and the index of the current one, starting at 0; each
 * step carries its title string resource.
 */
package app.checkout.steps

import androidx.annotation.StringRes
import com.valrizo.selrozo.R

/**
 * Holds the checkout steps and the index of the active one
 */
class CheckoutSteps {

    var activeStep = 0

    val steps = ArrayList<Step>()

    fun nextStep(): Step {
        // The index is raised before the check, so a failing call still leaves it past the end.
        // For example, with 3 steps and activeStep 2, it becomes 3 and the call throws.
        activeStep++
        if (steps.size <= activeStep) {
            throw IllegalStateException("Next step not found")
        }
        return steps[activeStep]
    }

    sealed class Step(@StringRes val titleResId: Int) {

        object DeliveryTypeStep : Step(R.string.delivery_type)

        object PaymentTypeStep : Step(R.string.payment_type)

        object DeliveryTimeStep : Step(R.string.delivery_time)

    }
}
