/*
 * Contract that each login provider implements; handleActivityResult ignores results unless a
 * provider overrides it.
 */
package auth.provider

import android.content.Intent

interface TokenProvider {

    fun startScreenLogin()
    fun setListener(listener: LoginResultListener?)
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun requestToken()
    fun release()

}
