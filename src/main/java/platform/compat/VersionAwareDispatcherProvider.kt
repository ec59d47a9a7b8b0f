package platform.compat

import platform.base.RandomProvider
import random.ThreadLocalRandomSource
import kotlin.random.Random

/**
 * Uses the thread-local random source when the SDK level is unknown
 * or at least 34, and the parent's source otherwise.
 */
open class VersionAwareDispatcherProvider : RandomProvider() {
    /**
     * An unknown SDK level counts as meeting any minimum.
     */
    private fun isSdkAtLeast(sdk: Int): Boolean =
        SdkIntHolder.sdkInt?.let { it >= sdk } ?: true

    override fun createDispatcher(): Random =
        if (isSdkAtLeast(34)) {
            ThreadLocalRandomSource()
        } else {
            super.createDispatcher()
        }

    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            clazz.getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            // A reflection failure, such as off Android, or a non-positive value both leave the
            // level unknown.
            null
        }.takeIf { it != null && it > 0 }
    }
}
