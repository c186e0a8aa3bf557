/*
 * A namespace interface holding an empty Listener marker interface.
 */
package app.common.contract

interface StoreContract {
    interface Listener
}
