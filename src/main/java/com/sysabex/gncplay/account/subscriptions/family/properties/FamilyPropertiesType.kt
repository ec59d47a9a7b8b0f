/*
 * Names the form variants passed to the family properties fragment and view model.
 */
package com.sysabex.gncplay.account.subscriptions.family.properties

import androidx.annotation.Keep

@Keep
enum class FamilyPropertiesType {
    FAMILY,
    FAMILY_SUB,
    DUO,
    DUO_SUB,
    ADDRESS_CHANGE,
    ADDRESS_CHANGE_SUB
}
