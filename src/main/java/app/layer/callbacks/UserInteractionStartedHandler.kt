package app.layer.callbacks

/**
 * Forwards to the host's optional interaction-started callback; a null callback makes it a no-op.
 */
class UserInteractionStartedHandler(
  private val manager: LayerHost,
) : Function0<Unit> {
  override fun invoke() {
    manager.onUserInteractionStarted?.invoke()
  }
}
