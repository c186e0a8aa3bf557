package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

/** What a media, layer or header callback of the viewer acts on: the page of one story group. */
internal class PresenterCallback(val presenter: PeltedorPresenter)

internal typealias MediaLoadCallbacks = PresenterCallback

internal typealias LayerEventCallbacks = PresenterCallback

internal typealias ProgressCallbacks = PresenterCallback
