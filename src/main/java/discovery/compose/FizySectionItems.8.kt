package discovery.compose

import B.h_2
import Gg.p_2
import J.R0_2
import K0.W_2
import S.G1_2
import S.Q0_2
import S.n_2
import S.q_2
import Y0.y_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.o0_2
import com.sysabex.model.Playlist
import kotlin.jvm.internal.u_2
import l0.B0_2
import modifiers.ItemModifiers
import section.FizySectionItem
import sg.M_2
import theme.AppColors
import theme.AppTypography
import v.e0_2

object FizySectionItems {

    @Suppress("UNCHECKED_CAST")
    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionRectangleMoodItem(
        modifier: Modifier,
        fizySectionItem: FizySectionItem<*>,
        onClickSectionItem: Gg.l_2<in FizySectionItem<*>, M_2>,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        // A null composer throws NullPointerException here, so callers must always pass one.
        val restartComposer = composer!!.l(40408071)
        // Each parameter has its own 3-bit slot in changed: bits 1-3 for modifier, bits 4-6 for
        // the item and bits 7-9 for the callback. A slot is filled in here only when the caller
        // left it at 0.
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(modifier)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or if (restartComposer.X(fizySectionItem)) 32 else 16
        }
        if ((changed and 896) == 0) {
            dirty = dirty or if (restartComposer.F(onClickSectionItem)) 256 else 128
        }
        // 731 keeps bit 0 and bits 1, 3, 4, 6, 7 and 9. 146 is 2 + 16 + 128, so the body is
        // skipped only when every slot holds its low value and bit 0 is clear.
        if ((dirty and 731) == 146 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(40408071, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionRectangleMoodItem (FizySectionItems.kt:1198)")
            }
            val clippedModifier = i0.g_2.a(modifier, h_2.c(Y0.i_2.g(10f)))
            restartComposer.Y(-854176565)
            // The click action captures only the item and the callback, so it is rebuilt when
            // either slot reads 256 or 32. A new modifier alone reuses the stored action.
            val clickInvalid = ((dirty and 896) == 256) or ((dirty and 112) == 32)
            var clickAction = restartComposer.D()
            // The stored value is also replaced when the comparison with n_2.a.a() holds, as it
            // does for an empty slot on first composition.
            if (clickInvalid || clickAction == n_2.a.a()) {
                clickAction = object : u_2<M_2>(0), Gg.a_2<M_2> {
                    override fun invoke(): M_2 {
                        onClickSectionItem.invoke(fizySectionItem)
                        return M_2.a
                    }
                }
                restartComposer.v(clickAction)
            }
            // The slot holds Any, so the cast restores the function type. Whatever was stored must
            // be a Gg.a_2.
            val onClick = clickAction as Gg.a_2<M_2>
            restartComposer.R()
            val clickableModifier = androidx.compose.foundation.e_2.d(clippedModifier, false, null, null, onClick, 7, null)

            // Box holding the image with the icon and title column on top
            val alignment = e0.c_2.a
            val boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.e(), false)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clickableModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, boxPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            // (dirty shl 3) and 896 moves the item slot from bits 4-6 into bits 7-9, because the
            // item is the third argument here. For example, 32 shl 3 = 256.
            sectionItemImage(s_2.f(Modifier, 0.0f, 1, null), false, fizySectionItem, null, null, null, restartComposer, ((dirty shl 3) and 896) or 6, 58)

            val horizontalAlignment = alignment.g()
            val columnPolicy = v.i_2.a(v.b_2.a.g(), horizontalAlignment, restartComposer, 48)
            val columnKeyHash = S.k_2.a(restartComposer, 0)
            val columnLocalMap = restartComposer.t()
            val columnModifier = androidx.compose.ui.c_2.e(restartComposer, Modifier)
            val columnConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(columnConstructor)
            } else {
                restartComposer.u()
            }
            val columnUpdater = G1_2.a(restartComposer)
            G1_2.c(columnUpdater, columnPolicy, uiNode.e())
            G1_2.c(columnUpdater, columnLocalMap, uiNode.g())
            val setColumnKeyHash = uiNode.b()
            if (columnUpdater.i() || columnUpdater.D() != columnKeyHash) {
                columnUpdater.v(columnKeyHash)
                columnUpdater.L(columnKeyHash, setColumnKeyHash)
            }
            G1_2.c(columnUpdater, columnModifier, uiNode.f())
            remoteImage(s_2.i(Modifier, Y0.i_2.g(34f)), fizySectionItem.iconUrl, null, null, 0, null, null, null, null, null, restartComposer, 6, 1020)
            e0_2.a(s_2.t(Modifier, Y0.i_2.g(5f)), restartComposer, 6)
            R0_2.b(fizySectionItem.title, null, AppColors.textColor(restartComposer, 0), y_2.i(18), null, null, AppTypography.titleFontFamily(), 0L, null, V0.j_2.h(V0.j_2.b.a()),
                0L, 0, false, 0, 0, null, AppTypography.titleTextStyle(), restartComposer, 1575936, 1572864, 64946)
            // These two calls pair with the two J() calls above: the inner column closes first,
            // then the box. Adding or removing a node means keeping these pairs in step.
            restartComposer.x()
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        // This reruns with the caller's original changed, not dirty, with bit 0 set. Since 146 has
        // bit 0 clear, a dirty value with bit 0 set always takes the full path.
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionRectangleMoodItem(modifier, fizySectionItem, onClickSectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionSquareItem(
        modifier: Modifier,
        fizySectionItem: FizySectionItem<*>,
        onClickSectionItem: Gg.l_2<in FizySectionItem<*>, M_2>,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        // This uses the same slot layout as the mood item: modifier in bits 1-3, item in 4-6,
        // callback in 7-9.
        val restartComposer = composer!!.l(279866984)
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(modifier)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or if (restartComposer.X(fizySectionItem)) 32 else 16
        }
        if ((changed and 896) == 0) {
            dirty = dirty or if (restartComposer.F(onClickSectionItem)) 256 else 128
        }
        if ((dirty and 731) == 146 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(279866984, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItem (FizySectionItems.kt:584)")
            }
            restartComposer.Y(-196871549)
            val itemDirty = dirty and 112
            var maxLinesValue = restartComposer.D()
            // Only the item slot reading 32 forces a fresh maxLines. A new modifier or callback
            // keeps the cached count.
            if (itemDirty == 32 || maxLinesValue == n_2.a.a()) {
                // Playlists may show two lines of text, other items one
                maxLinesValue = if (fizySectionItem.data is Playlist) 2 else 1
                restartComposer.v(maxLinesValue)
            }
            // The slot holds Any, so the cached Int is read back through Number.
            val maxLines = (maxLinesValue as Number).toInt()
            restartComposer.R()
            // (dirty and 14) or itemDirty keeps the modifier and item slots in place. This matches
            // the parameter order of itemModifier.
            val itemModifier = ItemModifiers.itemModifier(modifier, fizySectionItem, restartComposer, (dirty and 14) or itemDirty)
            restartComposer.Y(-196863804)
            // The item slot is tested as 32 and the callback slot as 256. Either one changing
            // rebuilds the click action.
            val clickInvalid = (itemDirty == 32) or ((dirty and 896) == 256)
            var clickAction = restartComposer.D()
            if (clickInvalid || clickAction == n_2.a.a()) {
                clickAction = object : u_2<M_2>(0), Gg.a_2<M_2> {
                    override fun invoke(): M_2 {
                        onClickSectionItem.invoke(fizySectionItem)
                        return M_2.a
                    }
                }
                restartComposer.v(clickAction)
            }
            val onClick = clickAction as Gg.a_2<M_2>
            restartComposer.R()
            val clickableModifier = androidx.compose.foundation.e_2.d(itemModifier, false, null, null, onClick, 7, null)

            // Column with the square image, the title and the text below
            val columnPolicy = v.i_2.a(v.b_2.a.g(), e0.c_2.a.k(), restartComposer, 0)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clickableModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, columnPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            // This moves the item slot down to bits 1-3 for callees whose first parameter is the
            // item. For example, 32 shr 3 = 4.
            val itemChanged = (dirty shr 3) and 14
            fizySectionSquareItemImage(fizySectionItem, restartComposer, itemChanged)
            e0_2.a(s_2.i(Modifier, Y0.i_2.g(10f)), restartComposer, 6)
            sectionItemTitle(fizySectionItem, restartComposer, itemChanged)
            val textContent = object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                @Composable
                @ComposableTarget
                override fun invoke(contentComposer: n_2, contentChanged: Int): M_2 {
                    // 11 keeps bits 0, 1 and 3, so the content is skipped only when the result is
                    // exactly 2.
                    if ((contentChanged and 11) == 2 && contentComposer.n()) {
                        contentComposer.O()
                    } else {
                        if (q_2.J()) {
                            q_2.S(-1091241245, contentChanged, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItem.<anonymous>.<anonymous> (FizySectionItems.kt:608)")
                        }
                        // maxLines is read from the outer scope, so a Playlist subtitle gets up to
                        // two lines.
                        sectionItemText(fizySectionItem.subtitle, 0L, maxLines, null, contentComposer, 0, 10)
                        if (q_2.J()) {
                            q_2.R()
                        }
                    }
                    return M_2.a
                }
            }
            sectionItemInfo(Modifier, fizySectionItem.label, null, a0.c_2.e(-1091241245, true, textContent, restartComposer, 54) as p_2<n_2, Int, M_2>, restartComposer, 3078, 4)
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionSquareItem(modifier, fizySectionItem, onClickSectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionSquareItemImage(
        fizySectionItem: FizySectionItem<*>,
        composer: n_2?,
        changed: Int
    ) {
        val restartComposer = composer!!.l(-364221323)
        // There is a single item slot in bits 1-3. When the caller already set it, changed is used
        // unchanged.
        val dirty = if ((changed and 14) == 0) {
            (if (restartComposer.X(fizySectionItem)) 4 else 2) or changed
        } else {
            changed
        }
        // The value is 2 only when bit 1 is set and bits 0 and 3 are clear.
        if ((dirty and 11) == 2 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(-364221323, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItemImage (FizySectionItems.kt:710)")
            }
            // (dirty shl 6) and 896 moves the item slot from bits 1-3 to bits 7-9, the third
            // argument of sectionItemImage. For example, 4 shl 6 = 256.
            sectionItemImage(i0.g_2.a(androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f,
                false, 2, null), h_2.c(Y0.i_2.g(10f))), false, fizySectionItem, null, null, null, restartComposer, (dirty shl 6) and 896, 58)
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionSquareItemImage(fizySectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Composable
    @ComposableTarget
    @JvmStatic
    fun squareItemImageWithNumber(
        fizySectionItem: FizySectionItem<*>,
        index: Int,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        val restartComposer = composer!!.l(-956663997)
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(fizySectionItem)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            // The index gets the second slot, bits 4-6, with 32 or 16 as for the item elsewhere.
            dirty = dirty or if (restartComposer.f(index)) 32 else 16
        }
        // 91 keeps bits 0, 1, 3, 4 and 6. 18 is 2 + 16, the low value in both slots.
        if ((dirty and 91) == 18 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(-956663997, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItemImageWithNumber (FizySectionItems.kt:776)")
            }
            val density: Y0.e_2 = restartComposer.I(o0_2.e())
            restartComposer.Y(953843484)
            var strokeWidthValue = restartComposer.D()
            // Unlike the other cached values, this one has no dirty-bit test. It is computed only
            // when the slot is empty and is then reused.
            if (strokeWidthValue == n_2.a.a()) {
                // Width of the number outline: 1dp in pixels
                strokeWidthValue = density.j1(Y0.i_2.g(1f))
                restartComposer.v(strokeWidthValue)
            }
            val strokeWidth = (strokeWidthValue as Number).toFloat()
            restartComposer.R()
            val squareModifier = androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f,
                false, 2, null)
            // The outer box and the image share this radius so their clipped corners line up.
            val cornerRadius = 10f
            val clippedModifier = i0.g_2.a(squareModifier, h_2.c(Y0.i_2.g(cornerRadius)))
            val alignment = e0.c_2.a
            val boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.o(), false)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clippedModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, boxPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            val boxScope = androidx.compose.foundation.layout.h_2.a
            sectionItemImage(i0.g_2.a(androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f, false, 2, null),
                h_2.c(Y0.i_2.g(cornerRadius))), false, fizySectionItem, SectionImageOptions(false, false), null, null, restartComposer, (dirty shl 6) and 896, 50)
            val numberStartPadding = 8f
            val paddedModifier = androidx.compose.foundation.layout.p_2.m(Modifier, Y0.i_2.g(numberStartPadding), 0.0f, 0.0f, 0.0f,
                14, null)
            // The filled and outlined copies use the same padding, offset and alignment so the
            // outline sits exactly over the fill. Changing one requires changing the other.
            val numberOffsetY = 20f
            val filledNumberModifier = boxScope.a(androidx.compose.foundation.layout.m_2.c(paddedModifier, 0.0f, Y0.i_2.g(numberOffsetY), 1,
                null), alignment.d())
            // The displayed number is one-based: index 0 shows "01", index 9 shows "10". %02d only
            // pads, so index 99 shows "100" and index -2 shows "-1".
            val number = index + 1
            // The number is drawn twice: filled at half alpha, then outlined on top
            val filledNumber = String.format("%02d", number)
            R0_2.b(filledNumber, filledNumberModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                W_2(B0_2.n(AppColors.numberFillColor(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), y_2.i(42), null, null, null,
                    AppTypography.numberFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                    null, 16777180, null), restartComposer, 0, 1572864, 65532)
            val outlinedNumberModifier = boxScope.a(androidx.compose.foundation.layout.m_2.c(androidx.compose.foundation.layout.p_2.m(Modifier,
                Y0.i_2.g(numberStartPadding), 0.0f, 0.0f, 0.0f, 14, null), 0.0f, Y0.i_2.g(numberOffsetY), 1, null), alignment.d())
            val outlinedNumber = String.format("%02d", number)
            // This is composed after the filled copy so the stroke lies above it inside the box.
            R0_2.b(outlinedNumber, outlinedNumberModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                W_2(AppColors.numberOutlineColor(), y_2.i(42), null, null, null, AppTypography.numberFontFamily(), null, 0L, null, null, null, 0L, null,
                    null, n0.m_2(strokeWidth, 0.0f, 0, 0, null, 30, null), 0, 0, 0L, null, null, null, 0, 0, null,
                    16760796, null), restartComposer, 0, 0, 65532)
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    // The index is captured here so that a rerun draws the same number.
                    squareItemImageWithNumber(fizySectionItem, index, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

}
