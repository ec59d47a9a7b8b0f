package app.graphics.path

abstract class ObriVan {
    /**
     * The companion instance is created with the outer class, so the library loads when ObriVan
     * is first initialized.
     */
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
