package app.backstack

/**
 * BackStackManager.popOverlay calls onBecameVisible on the fragment it pops, just before removing
 * it.
 */
interface FragmentVisibilityListener {

    fun onBecameVisible()
}
