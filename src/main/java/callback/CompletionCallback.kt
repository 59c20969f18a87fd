package callback

/**
 * Told once whether an operation succeeded.
 */
interface CompletionCallback {
    fun onComplete(success: Boolean)
}
