/*
 * Aliases only; any lambda of the matching shape fits either name.
 */
package functions

/** Kotlin's function types under the names the chat-room code uses. */
typealias NoArgFunction<R> = Function0<R>

typealias OneArgFunction<P, R> = Function1<P, R>
