package app.gesture

/**
 * Factory returning TransformStateImpl as the TransformState interface.
 */
fun create(): TransformState {
  return TransformStateImpl()
}
