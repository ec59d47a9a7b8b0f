/*
 * Parcelable incoming record of an id plus an optional device id and name.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoppedByOther(val id: String, val deviceId: String?, val deviceName: String?) : Parcelable
