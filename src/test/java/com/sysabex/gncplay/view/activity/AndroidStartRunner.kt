package com.sysabex.gncplay.view.activity

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, with one more part of Android's start: the content providers of the manifest are
 * created before Application.onCreate (Robolectric 4.18 leaves them out unless told; its
 * AndroidTestEnvironment.setInstallContentProviders). The app needs it: Firebase's
 * FirebaseInitProvider sets up the default FirebaseApp that App.onCreate uses (Crashlytics).
 */
class AndroidStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
