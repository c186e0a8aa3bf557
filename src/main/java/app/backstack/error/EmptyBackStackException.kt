/*
 * A single shared exception instance, thrown when a tag stack is empty.
 */
package app.backstack.error

object EmptyBackStackException : IllegalArgumentException()
