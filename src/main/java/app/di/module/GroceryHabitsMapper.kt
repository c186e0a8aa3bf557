/*
 * Rx mapper that takes the groceryHabits field from a raw habits model.
 */
package app.di.module

import com.valrizo.selrozo.data.user.model.GrocerryHabbitsRaw
import io.reactivex.functions.Function

object GroceryHabitsMapper : Function<GrocerryHabbitsRaw, Any?>{
    override fun apply(t: GrocerryHabbitsRaw): Any? {
        return t.groceryHabits
    }
}
