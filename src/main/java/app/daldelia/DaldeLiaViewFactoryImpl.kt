/*
 * Creates a new DaldeLiaViewImpl from the held context and badge settings on every createView
 * call.
 */
package app.daldelia

import android.content.Context
import com.fentavio.peltedor.config.styling.group.DaldeLiaView
import com.fentavio.peltedor.config.styling.group.DaldeLiaViewFactory

class DaldeLiaViewFactoryImpl(
	private val context: Context,
	private val settings: BadgeSettings
) : DaldeLiaViewFactory() {

	override fun createView(): DaldeLiaView {
		return DaldeLiaViewImpl(context, settings)
	}
}
