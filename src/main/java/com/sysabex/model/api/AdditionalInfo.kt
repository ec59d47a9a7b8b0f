/*
 * Wraps an optional LoginInfo so the AdditionalInfo extension readers can reach its fields
 * null-safely.
 */
package com.sysabex.model.api

data class AdditionalInfo(
    val info: LoginInfo?
) {

}
