/*
 * Holds optional click context (fizyUri, any payload, section name), and each field defaults to
 * null.
 */
package feed.ui

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ClickData(val fizyUri: String? = null,val any: Any? = null,val sectionName: String? = null)
