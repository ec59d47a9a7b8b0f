/*
 * Closed set of login types, each a singleton holding a numeric value.
 */
package login.flow

sealed class LoginType(val value: Int) {
    object Manual : LoginType(value = 0)

    object Social : LoginType(value = 1)
}
