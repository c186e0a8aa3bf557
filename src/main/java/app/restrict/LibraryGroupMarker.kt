/*
 * Holds one empty static method, marked for use only inside the same library group.
 */
package app.restrict

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryGroupMarker {

    // Intentionally does nothing.
    @JvmStatic
    fun noOp() {
    }
}
