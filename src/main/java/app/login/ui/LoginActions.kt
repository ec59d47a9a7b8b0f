/*
 * Declares the two click callbacks for the Google and regular login actions.
 */
package app.login.ui

interface LoginActions {
    fun onClickGoogleLogin()
    fun onClickLogin()
}
