/*
 * Holds one tag stack, which starts empty, and reports whether it is empty.
 */
package app.backstack

import java.util.Stack

class SingleRootFragmentBackStack {
    val tagStack = FragmentTagStack(Stack())

    fun isEmpty() : Boolean = tagStack.tags.isEmpty()
}
