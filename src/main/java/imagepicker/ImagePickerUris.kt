package imagepicker

import android.net.Uri

// The picture a cover or profile picker is working on, shared by its launchers and its crop step
// (the crop step reads the picked image from galleryUri; a camera shot is written to cameraUri and
// then handed on as galleryUri). Only the main thread touches them.

/** The image picked from the gallery (or the camera shot) waiting to be cropped. */
var galleryUri: Uri? = null

/** Where the camera writes the shot being taken. */
var cameraUri: Uri? = null
