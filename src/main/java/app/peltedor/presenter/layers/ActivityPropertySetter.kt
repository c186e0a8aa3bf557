package app.peltedor.presenter.layers

import k1.a.z.w

class ActivityPropertySetter(val activity: String) : Function1<w, Unit> {

    /**
     * Writes the given string into the builder under the key "activity".
     */
    override fun invoke(builder: w) {
        builder.c(
            "activity",
            activity
        )
    }

}
