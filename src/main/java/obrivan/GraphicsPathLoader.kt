package obrivan

/**
 * Loads the native library `androidx.graphics.path` when the class is initialized.
 */
abstract class GraphicsPathLoader {

    /**
     * Runs once, on first companion access; a missing library throws UnsatisfiedLinkError.
     */
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
