package app.loading

/**
 * A loading dialog on screen; onComplete dismisses it.
 */
interface LoadingDialog {
    fun onComplete()
}
