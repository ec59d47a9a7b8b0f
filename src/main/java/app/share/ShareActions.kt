/*
 * Starts Android share flows from the outer Context: LinkSharer sends a text link, and ImageSharer
 * sends a bitmap either through the system chooser or straight to Instagram's add-to-story action.
 * Both inner classes use the shared context for the package name, the package manager and activity
 * launches. Chooser shares attach a broadcast PendingIntent aimed at this app's own package, keyed
 * by the numeric story id, and pass its IntentSender to createChooser. Image shares first overlay
 * the app icon when asked, then save the result to the MediaStore and share the returned content
 * URI.
 */
package app.share

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat.startActivity
import androidx.core.graphics.drawable.toBitmap
import app.intent.PendingIntentFlags
import app.screen.findActivity

class ShareActions(val context: Context) {

    inner class LinkSharer(val link: String) {
        fun shareLink(storyId: String) {
            val receiver = Intent()
            receiver.setPackage(context.packageName)
            receiver.setAction(Intent.ACTION_SEND)

            // The request code is storyId.toInt(), so each numeric story id gets its own broadcast
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes one that already exists for that
            // id; an id that is not a decimal Int makes toInt throw NumberFormatException before
            // anything launches.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    storyId.toInt(),
                    receiver,
                    PendingIntentFlags.flags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, link)
            intent.setType("text/plain")
            // The chooser notifies this IntentSender once a target is picked, which delivers the
            // ACTION_SEND broadcast to this app's own package.
            val chooser = Intent.createChooser(intent, null, pendingIntent.intentSender)
            startActivity(context, chooser, null)
        }

        /**
         * Skips the chooser: the intent built by ShareHelper.createIntent for applicationPackage
         * gets the link as EXTRA_TEXT and is started directly.
         */
        fun shareToApp(applicationPackage: String) {
            val intent = ShareHelper.createIntent(applicationPackage)
            intent.putExtra(Intent.EXTRA_TEXT, link)
            startActivity(context, intent, null)
        }
    }

    inner class ImageSharer(val image: Bitmap?) {
        fun shareImage(storyId: String, withLogo: Boolean) {
            // The app icon is drawn into a 125x125 bitmap and passed to withRoundCorners with 25;
            // when withLogo is false, overlay receives a null logo.
            val logo = if (withLogo) {
                val drawable = context.packageManager.getApplicationIcon(context.packageName)
                ShareHelper.withRoundCorners(drawable.toBitmap(125, 125), 25)
            } else {
                null
            }
            val result = ShareHelper.overlay(image, logo, 0.9f, 0.9f)
            // insertImage returns a URI string for the stored image, or null on failure, in which
            // case the method returns early and nothing is shared.
            val bytes = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                result,
                "IMG_" + System.currentTimeMillis(),
                null
            )
            val imageUri = Uri.parse(bytes ?: return)
            val receiver = Intent()
            receiver.setPackage(context.packageName)
            receiver.setAction(Intent.ACTION_SEND)

            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    storyId.toInt(),
                    receiver,
                    PendingIntentFlags.flags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.setType("image/*")
            val chooser = Intent.createChooser(intent, null, pendingIntent.intentSender)
            startActivity(context, chooser, null)
        }

        fun shareToInstagramStory(appID: String, withLogo: Boolean) {
            val logo = if (withLogo) {
                val drawable = context.packageManager.getApplicationIcon(context.packageName)
                ShareHelper.withRoundCorners(drawable.toBitmap(125, 125), 25)
            } else {
                null
            }
            val result = ShareHelper.overlay(image, logo, 0.9f, 0.9f)

            val path = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                result,
                "IMG_" + System.currentTimeMillis(),
                null
            )

            val uri = Uri.parse(path ?: return)
            // The image goes out as JPEG data, with appID as source_application; the read flag on
            // the intent plus the explicit grant to the Instagram package let that app open the
            // MediaStore URI.
            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(uri, "image/jpeg")
            intent.putExtra("source_application", appID)

            // When findActivity yields null, the safe calls skip both the grant and the launch, so
            // nothing happens.
            with(context.findActivity()) {
                this?.grantUriPermission(
                    "com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                this?.startActivity(intent)
            }
        }
    }
}
