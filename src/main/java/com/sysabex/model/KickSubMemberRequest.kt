/*
 * Request, kept by the Keep annotation, naming a sub-member by id plus a type string.
 */
package com.sysabex.model

import androidx.annotation.Keep

@Keep
data class KickSubMemberRequest(val subMemberId: Long, val type: String)
