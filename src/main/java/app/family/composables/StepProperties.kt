/*
 * Holds a step position: the properties type, the number of steps, and the zero-based current
 * index.
 */
package app.family.composables

import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType

data class StepProperties(
    val type: FamilyPropertiesType = FamilyPropertiesType.FAMILY,
    val count: Int = 2,
    val current: Int = 0
)
