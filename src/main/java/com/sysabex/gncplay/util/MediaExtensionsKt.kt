/*
 * Lets any BaseMedia check stream availability through MediaRestrictions, and adds a negated form.
 */
package com.sysabex.gncplay.util

import com.sysabex.model.base.BaseMedia

fun BaseMedia.isStreamAvailable(): Boolean = MediaRestrictions.isStreamAvailable(this)

fun BaseMedia.isStreamUnavailable(): Boolean = !isStreamAvailable()
