package com.sysabex.model

import com.google.gson.annotations.SerializedName

/**
 * Follow state of a list as the server answers it: 1 = followed, 2 = not followed; callers use -1
 * for "not known" when the call fails.
 */
class FollowStatusValue {
    @SerializedName("value")
    var value: Int = -1
}
