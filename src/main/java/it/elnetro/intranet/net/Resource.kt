package it.elnetro.intranet.net

/**
 * The state of a request as the screens observe it: loading, done with its data, or failed with an
 * optional message.
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String? = null) : Resource<T>(message = message)
    class Loading<T> : Resource<T>()
}
