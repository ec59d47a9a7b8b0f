/*
 * Base for fragments whose behaviour depends on an integer mode in the "arg.mode" argument. The
 * mode is exposed as a cached int and as a view state model, and the toolbar options default.
 */
package com.sysabex.gncplay.view.fragment.base

import com.sysabex.gncplay.transition.ToolbarOptions
import app.album.ViewStateModel

abstract class ShortLongModeFragment : UiControllerBaseFragment() {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class FragmentMode

    /**
     * Read once and cached. Bundle.getInt gives 0 when the key is absent, unlike the fallback of 2
     * below.
     */
    val fragmentMode by lazy { requireArguments().getInt("arg.mode") }

    // Falls back to mode 2 when no mode argument was given
    protected val fragmentModeVM: ViewStateModel
        get() = ViewStateModel(requireArguments().getInt("arg.mode", 2))

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    companion object {}
}
