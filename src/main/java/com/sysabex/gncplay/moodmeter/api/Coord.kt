package com.sysabex.gncplay.moodmeter.api

/**
 * Gson model for a prediction's "coords" (where the face lies in the photo). No caller reads its
 * fields, so none are declared; Gson skips the keys it does not know.
 */
class Coord
