/*
 * Lists four cancellation choices: none, suspend, suspend-and-cancel, or cancel.
 */
package subscription.detail.ui

enum class CancellationMode {
  NONE,
  SUSPEND,
  SUSPEND_CANCEL,
  CANCEL
}
