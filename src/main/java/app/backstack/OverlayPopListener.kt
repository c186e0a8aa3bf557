package app.backstack

/**
 * BackStackManager.popOverlay calls onPopped on the fragment it pops, just before removing
 * it.
 */
interface OverlayPopListener {

    fun onPopped()
}
