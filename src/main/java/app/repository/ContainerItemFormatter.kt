/*
 * Turns a nullable container item into "id - type" text, or "null", for log messages.
 */
package app.repository

import com.sysabex.model.ContainerItem

object ContainerItemFormatter : (ContainerItem?) -> CharSequence {
    override fun invoke(containerItem: ContainerItem?): CharSequence =
        containerItem?.let { "${it.id} - ${it.type}" } ?: "null"
}
