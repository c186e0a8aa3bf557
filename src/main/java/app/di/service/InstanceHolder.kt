/*
 * Its companion holds only a mutable InstanceHolder slot that starts out null.
 */
package app.di.service

class InstanceHolder {
    companion object {
        var instance: InstanceHolder? = null
    }
}
