/*
 * Shows a text layer as a single-line tappable button near the bottom of the safe frame.
 * bindLayerItem must run before layoutInSafeFrame, because layout reads the lateinit peltedorLayer
 * for fill colour and border. bindLayerItem returns early for non-text layer types and leaves
 * peltedorLayer unset. A tap first reports ButtonActionClicked through onUserReaction, then
 * notifies the user-action listener. The button's size comes from the safe frame minus any
 * sidebar, and its bottom margin from the footer height.
 */
package app.layer.callbacks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.e_2
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import app.document.type.LayerTypeText
import app.layer.views.LayerImageView
import app.layer.views.SafeFrame
import app.layer.views.UserActionListener
import app.screen.ButtonStyles
import com.fentavio.peltedor.R
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.config.STRConfig
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import f.a_2
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonObject

@SuppressLint("ViewConstructor")
internal class ActionButtonLayerView(context: Context, private val config: STRConfig) :
    LayerImageView(context), UserActionListener {
    override lateinit var onUserActionClicked: Function3<LayerItem, String?, List<STRProductItem>?, Unit>

    /**
     * Must be assigned before the first tap, because the click listener calls it with no check.
     */
    internal lateinit var onUserReaction: Function5<AnalyticsEvent, LayerItem, StoryComponent?, JsonObject?, Function1<Boolean, Unit>?, Unit>

    /**
     * Assigned only in bindLayerItem, and only when the item's type is LayerTypeText.
     */
    private lateinit var peltedorLayer: LayerTypeText

    // Horizontal text gravities, indexed by the layer's alignment value
    private val gravities =
        listOf(Gravity.START, Gravity.CENTER, Gravity.END)

    /**
     * Created once, on first access, and reused across release and layout cycles.
     */
    private val actionButton: e_2 by lazy {
        e_2(context).apply {
            isAllCaps = false
            isSingleLine = true
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            setOnClickListener {
                onUserReaction(AnalyticsEvent.ButtonActionClicked, peltedorLayerItem, null, null, null)
                notifyUserActionClicked(peltedorLayerItem)
            }
        }
    }

    /**
     * Example: a 1080x1920 safe frame with a 100 px sidebar gives widthWithSideBar 980 and a
     * button of 882x115 (0.90*980 is 882; 0.06*1920 is 115.2, rounded to 115). The start margin is
     * (980-882)/2 = 49, which centres the button within the width left after the sidebar.
     */
    override fun layoutInSafeFrame(safeFrame: SafeFrame) {
        val sfWidth = safeFrame.width()
        val sfHeight = safeFrame.height()

        // Adds the button here, so a second layout needs a release() first; ViewGroup rejects a
        // child that already has a parent.
        addView(actionButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Measures before the fixed params below are applied, so measuredHeight, used for the
        // corner radius, reflects content size rather than buttonHeight.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Zero unless the config is a PeltedorZentaBexConfig that reports a sidebar.
        val sidebarWidth = (config as? PeltedorZentaBexConfig)?.run {
            if (hasSidebar()) resources.getDimensionPixelSize(R.dimen.reels_sidebar_view_width) else 0
        } ?: 0

        // Uses the with-title footer height when the config is another type or has no story.
        val footerHeightId = (config as? PeltedorZentaBexConfig)?.story?.run {
            if (!isTitleVisible) R.dimen.reels_footer_view_height_without_title else R.dimen.reels_footer_view_height
        } ?: R.dimen.reels_footer_view_height
        val footerHeight = resources.getDimensionPixelSize(footerHeightId)

        val widthWithSideBar = sfWidth - sidebarWidth

        val buttonWidth = (widthWithSideBar * 0.90).roundToInt()
        val buttonHeight = (sfHeight * 0.06).roundToInt()

        val params =
            FrameLayout.LayoutParams(buttonWidth, buttonHeight).apply {
                // Keeps the button above the footer; the BOTTOM gravity anchors it to the
                // container's bottom edge.
                bottomMargin = footerHeight
                marginStart = ((widthWithSideBar - buttonWidth) / 2).toInt()
                gravity = Gravity.BOTTOM
            }

        layoutParams = params
        // Once this view has its fixed size, the button fills it.
        actionButton.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Example: a measuredHeight of 100 gives a 28 px corner radius.
        val buttonRadius: Float = 0.28f * measuredHeight

        val gradientDrawable =
            a_2.b(context, R.drawable.st_button_action_bg) as GradientDrawable

        // Gives this drawable its own state, so the colour, stroke and radius set next do not
        // change other drawables loaded from the same resource.
        gradientDrawable.mutate()
        gradientDrawable.setColor(peltedorLayer.backgroundColor.color)
        // Example: an initial thickness of 2 px, a step of 1 px and a borderThicknessStep of 3
        // give a 5 px stroke.
        val borderThickness =
            context.resources.getDimensionPixelSize(R.dimen.st_button_action_border_initial_thickness) +
                peltedorLayer.borderThicknessStep * context.resources
                .getDimensionPixelSize(R.dimen.st_button_action_border_thickness_step)

        gradientDrawable.setStroke(borderThickness, peltedorLayer.strokeColor.color)
        gradientDrawable.cornerRadius = buttonRadius
        actionButton.background = gradientDrawable
        actionButton.setPadding(0, 0, 0, 0)
    }

    /**
     * Detaches the button so a later layoutInSafeFrame can add it again; the lazy instance itself
     * is kept.
     */
    override fun release() {
        removeAllViews()
    }

    /**
     * Returns with nothing changed for a non-text layer, so onLayerLoad is not invoked for it.
     */
    fun bindLayerItem(peltedorLayerItem: LayerItem) {
        peltedorLayer = peltedorLayerItem.type as? LayerTypeText ?: return
        this.peltedorLayerItem = peltedorLayerItem
        actionButton.typeface = config.story.interactiveTypeface
        ButtonStyles.applyStyle(actionButton, peltedorLayer.isBold, peltedorLayer.fontName)
        actionButton.setTextColor(peltedorLayer.textColor.color)
        actionButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.reels_action_initial_text_size)
        )
        actionButton.text = peltedorLayer.text
        rotation = peltedorLayerItem.rotation
        // gravityIndex 0, 1 or 2 selects start, centre or end; any other value throws
        // IndexOutOfBoundsException. Vertical centring is always added.
        actionButton.gravity = gravities[peltedorLayer.gravityIndex] or Gravity.CENTER_VERTICAL
        actionButton.ellipsize = TextUtils.TruncateAt.END
        actionButton.elevation = 0f
        // Signals the load only after all text styling has been applied.
        onLayerLoad.invoke()
    }
}
