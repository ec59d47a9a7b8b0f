/*
 * Lists the states a plan member can have; PlanMember starts at NONE.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep

@Keep
enum class PlanMemberStatus {
    NONE, NON_REMOVE_ABLE, REMOVE_ABLE, SELF, MASTER
}
