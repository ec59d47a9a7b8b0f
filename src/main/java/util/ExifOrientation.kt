package util

import androidx.exifinterface.media.ExifInterface

/**
 * The clockwise rotation, in degrees, that an image's EXIF orientation asks for (camera photos are
 * stored sideways with the turn in their EXIF data). Mirrored orientations give their rotation part
 * (as ExifInterface.getRotationDegrees); unknown or normal give 0.
 */
fun exifOrientationToDegrees(orientation: Int): Int = when (orientation) {
    ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
    ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
    ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
    else -> 0
}
