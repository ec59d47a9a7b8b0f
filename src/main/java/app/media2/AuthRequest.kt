/*
 * Holds a nullable token plus two connection flags stored as strings.
 */
package app.media2

data class AuthRequest(val token:String?,val isMobileConnect:String,val isGoogleConnect:String)
