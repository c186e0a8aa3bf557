/*
 * Wraps a stack of fragment tag strings.
 */
package app.backstack

import java.util.Stack

class FragmentTagStack(
    val tags : Stack<String>
)
