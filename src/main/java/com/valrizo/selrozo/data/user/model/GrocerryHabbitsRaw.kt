/*
 * Payload of healthyLifeJourney, wrapping the groceryHabits list of HealthyLifeJourney entries.
 */
package com.valrizo.selrozo.data.user.model

import androidx.annotation.Keep
import com.valrizo.selrozo.data.model.response.HealthyLifeJourney

@Keep
data class GrocerryHabbitsRaw(
    val groceryHabits: List<HealthyLifeJourney>
)
