package app.peltedor.presenter.layers

import com.fentavio.peltedor.storylypresenter.storylylayer.f
import k1.a.z.w

class UidPropertySetter2(val view: f) : Function1<w, Unit> {

    /**
     * Writes view.E.b into the builder under the key "uid".
     */
    override fun invoke(builder: w) {
        builder.c("uid", view.E.b)
    }

}
