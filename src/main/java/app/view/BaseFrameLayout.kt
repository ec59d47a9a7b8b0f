/*
 * Abstract FrameLayout whose subclasses must supply onBind and onUnbind, with JvmOverloads
 * generating the usual one-, two- and three-argument View constructors.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun onBind()
    abstract fun onUnbind()

}
