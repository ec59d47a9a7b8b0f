/*
 * Pairs a family properties type with the invite token string that goes with it.
 */
package com.sysabex.gncplay.account.subscriptions.family.welcome

import androidx.annotation.Keep
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType

@Keep
data class FamilyInviteProperties(val type: FamilyPropertiesType, val inviteToken: String)
