/*
 * Closed set of download states; each is a singleton object, so states can be compared by
 * identity.
 */
package app.download3

internal sealed class DownloadStatus {
    object NotStarted : DownloadStatus()
    object InProgress : DownloadStatus()
    object Completed : DownloadStatus()
}
