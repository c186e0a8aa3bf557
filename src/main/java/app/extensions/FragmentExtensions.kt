package app.extensions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Runs the block on a new transaction and commits it at once, so the fragments it adds or removes
 * can be found by tag as soon as it returns.
 */
inline fun FragmentManager.doTransaction(block: FragmentTransaction.() -> Unit) {
    beginTransaction().apply(block).commitNow()
}
