package com.sysabex.gncplay.view.fragment.discovery.moods

/**
 * What the moods section asks its screen to do after a tap on the mood meter: show the mood meter (approved, with
 * the camera given), or go back to the main screen (the mood meter is not approved for the user).
 */
sealed class MoodsEvent {
    object OpenMain : MoodsEvent()
    object ShowMoodMeterDialog : MoodsEvent()
}
