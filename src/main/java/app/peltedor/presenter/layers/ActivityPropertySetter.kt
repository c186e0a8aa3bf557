/*
 * Function used as a JSON builder block; it adds the stored activity string under the key
 * "activity".
 */
package app.peltedor.presenter.layers

import kotlinx.serialization.json.JsonObjectBuilder

class ActivityPropertySetter(val activity: String) : Function1<JsonObjectBuilder, Unit> {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            "activity" to
            activity
        }
    }

}
