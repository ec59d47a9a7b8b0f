package app.logout

/**
 * Receives the outcome of a sign-in run by LoginProvider. Every callback arrives on the main
 * thread.
 */
interface LoginStateListener {
    fun onLoginStarted()

    /**
     * The user has to sign in on a screen. errorCode is the backend's code from a 401 answer, or -1
     * when there is none.
     */
    fun onLoginRequired(errorCode: Int = -1)

    fun onLoginFailed()

    fun onLoginError(throwable: Throwable?)

    fun onLoginSucceeded(isNewUser: Boolean)
}
