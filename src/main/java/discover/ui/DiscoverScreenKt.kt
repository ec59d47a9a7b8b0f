package discover.ui

import S.B1_2
import S.C_2
import S.G1_2
import S.Q0_2
import S.Q_2
import S.k_2
import S.n_2
import S.q1_2
import S.q_2
import S.y0_2

import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.u1_2

import com.fentavio.peltedor.PeltedorListener
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel

import components.discoverBottomBar
import components.largeCardSection
import components.smallCardSection
import components.smallRectangleCardSection
import components.universityCompetitionCard
import components.verticalCardSection
import components.videoCardSection

import event.DiscoverEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import section.CardType
import section.FizySection
import discovery.compose.FizySectionItem

import timeline.timeLineContent
import timeline.timeLinePlaceholder

import uistate.SectionUIState
import uistate.StableHolder

import v.m_2

import w.B_2
import w.F_2

/**
 * Shows the caller's content inside a pull-to-refresh wrapper: the refreshing flag comes from
 * discoverViewModel.refreshing() and a pull calls discoverViewModel.refresh().
 */
@Composable
fun discoverPullToRefresh(
    discoverViewModel: DiscoverViewModel,
    content: (n_2?, Int) -> Unit,
    parentComposer: n_2?,
    changed: Int
) {
    // parentComposer must be non-null; the !! throws immediately otherwise.
    val composer = parentComposer!!.l(1996643463)
    if (q_2.J()) {
        q_2.S(
            1996643463,
            changed,
            -1,
            "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverPullToRefresh (DiscoverScreen.kt:85)"
        )
    }
    Q.c_2.d(
        isRefreshing(q1_2.b(discoverViewModel.refreshing(), null, composer, 8, 1)),
        {
            discoverViewModel.refresh()
        },
        null,
        null,
        null,
        null,
        a0.c_2.e(
            -522229139,
            true,
            { _: v.e_2, innerComposer: n_2?, innerChanged: Int ->
                if (innerChanged and 0x51 == 16 && innerComposer!!.n()) {
                    innerComposer!!.O()
                } else {
                    if (q_2.J()) {
                        q_2.S(
                            -522229139,
                            innerChanged,
                            -1,
                            "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverPullToRefresh.<anonymous> (DiscoverScreen.kt:95)"
                        )
                    }
                    // Content receives 0 as its flags, so it gets no information about its own
                    // inputs from this level.
                    content.invoke(innerComposer, 0)
                    if (q_2.J()) {
                        q_2.R()
                    }
                }
            },
            composer,
            54
        ) as (v.e_2, n_2?, Int) -> Unit,
        composer,
        1572864,
        60
    )
    if (q_2.J()) {
        q_2.R()
    }
    // When p() returns a non-null handle, the lambda re-runs this same function with the same
    // arguments and bit 0 of changed set.
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            discoverPullToRefresh(discoverViewModel, content, restartComposer, Q0_2.a(changed or 1))
        })
    }
}

private fun isRefreshing(state: B1_2<Boolean>): Boolean {
    return state.getValue_2()
}

/**
 * Lays out a full-size box holding a column (top bar, then the pull-to-refresh body) with the
 * bottom bar as a later box child aligned by alignment.c().
 */
@Composable
fun discoverScreen(
    discoverViewModel: DiscoverViewModel,
    combinedDiscoverClicks: CombinedDiscoverClicks,
    peltedorListener: StableHolder<PeltedorListener>,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(15918918)
    if (q_2.J()) {
        q_2.S(
            15918918,
            changed,
            -1,
            "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverScreen (DiscoverScreen.kt:53)"
        )
    }
    val modifierCompanion = androidx.compose.ui.e_2.a_5
    val modifier = s_2.f(modifierCompanion, 0.0f, 1, null)
    val alignment = e0.c_2.a
    val maybeCachedBoxMeasurePolicy = androidx.compose.foundation.layout.f_2.h(alignment.o(), false)
    val positionalMemoizationHash = k_2.a(composer, 0)
    val currentCompositionLocalMap = composer.t()
    val materializedModifier = androidx.compose.ui.c_2.e(composer, modifier)
    val factory = D0.g_2.i0.a()
    // Both node blocks below check the type of composer.o() before creating a node; k_2.c() runs
    // when it is not an S.g_2.
    if (composer.o() !is S.g_2<*>) {
        k_2.c()
    }
    // Each node opens here and is closed by a matching composer.x(): the first x() closes the
    // column and the second closes the box, so the bottom bar sits in the box, not the column.
    composer.J()
    if (composer.i()) {
        composer.N(factory)
    } else {
        composer.u()
    }
    val boxUpdater = G1_2.a(composer)
    G1_2.c(boxUpdater, maybeCachedBoxMeasurePolicy, D0.g_2.i0.e())
    G1_2.c(boxUpdater, currentCompositionLocalMap, D0.g_2.i0.g())
    var modifierMaterialized = D0.g_2.i0.b()
    // The hash is stored again only when the updater reports i() or the stored hash differs, so an
    // unchanged position skips the extra update.
    if (boxUpdater.i() || boxUpdater.D() != positionalMemoizationHash) {
        boxUpdater.v(positionalMemoizationHash)
        boxUpdater.L(positionalMemoizationHash, modifierMaterialized)
    }
    G1_2.c(boxUpdater, materializedModifier, D0.g_2.i0.f())
    val boxScope = androidx.compose.foundation.layout.h_2.a
    val horizontal = m_2.a
    val modifier2 = s_2.f(
        modifierCompanion,
        0.0f,
        1,
        null
    )
    val function = v.b_2.a.g()
    val value = v.i_2.a(function, alignment.k(), composer, 0)
    val positionalMemoizationHash2 = k_2.a(composer, 0)
    val currentCompositionLocalMap2 = composer.t()
    val materializedModifier2 = androidx.compose.ui.c_2.e(composer, modifier2)
    val columnFactory = D0.g_2.i0.a()
    if (composer.o() !is S.g_2<*>) {
        k_2.c()
    }
    composer.J()
    if (composer.i()) {
        composer.N(columnFactory)
    } else {
        composer.u()
    }
    val columnUpdater = G1_2.a(composer)
    G1_2.c(columnUpdater, value, D0.g_2.i0.e())
    G1_2.c(columnUpdater, currentCompositionLocalMap2, D0.g_2.i0.g())
    val modifierMaterialized2 = D0.g_2.i0.b()
    if (columnUpdater.i() || columnUpdater.D() != positionalMemoizationHash2) {
        columnUpdater.v(positionalMemoizationHash2)
        columnUpdater.L(positionalMemoizationHash2, modifierMaterialized2)
    }
    G1_2.c(columnUpdater, materializedModifier2, D0.g_2.i0.f())
    // changed and 112 passes discoverScreen's second-parameter bits unchanged, because
    // combinedDiscoverClicks is also discoverTopBar's second argument; 8 is ORed in.
    discoverTopBar(discoverViewModel, combinedDiscoverClicks, composer, changed and 112 or 8)
    discoverPullToRefresh(
        discoverViewModel,
        a0.c_2.e(
            1362857000,
            true,
            { innerComposer: n_2?, innerChanged: Int ->
                if (innerChanged and 0xB == 2 && innerComposer!!.n()) {
                    innerComposer!!.O()
                } else {
                    if (q_2.J()) {
                        q_2.S(
                            1362857000,
                            innerChanged,
                            -1,
                            "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverScreen.<anonymous>.<anonymous>.<anonymous> (DiscoverScreen.kt:63)"
                        )
                    }
                    discoverScreenBody(
                        discoverViewModel,
                        combinedDiscoverClicks,
                        peltedorListener,
                        innerComposer,
                        8
                    )
                    if (q_2.J()) {
                        q_2.R()
                    }
                }
            },
            composer,
            54
        ) as (n_2?, Int) -> Unit,
        composer,
        56
    )
    composer.x()
    // Bottom padding is 30 and the other three values are 0. Because the bar is emitted after the
    // column closes, it is placed over the list's lower edge rather than below it.
    discoverBottomBar(
        androidx.compose.foundation.layout.p_2.m(
            boxScope.a(
                modifierCompanion,
                alignment.c()
            ),
            0.0f,
            0.0f,
            0.0f,
            Y0.i_2.g(30),
            7,
            null
        ),
        discoverViewModel,
        combinedDiscoverClicks,
        composer,
        (changed shl 3 and 896) or 64,
        0
    )
    composer.x()
    if (q_2.J()) {
        q_2.R()
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            discoverScreen(
                discoverViewModel,
                combinedDiscoverClicks,
                peltedorListener,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Shows one list item per section state, with the header drawn together with the first item, and
 * wires list scrolling and scroll-to-top events.
 */
@Composable
fun discoverScreenBody(
    discoverViewModel: DiscoverViewModel,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableHolder<PeltedorListener>,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(-165665340)
    if (q_2.J()) {
        q_2.S(
            -165665340,
            changed,
            -1,
            "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverScreenBody (DiscoverScreen.kt:104)"
        )
    }
    // Every flow from sectionStates() is read into a SectionUIState inside one group. The
    // resulting list can be empty, and then no items and no header are shown.
    composer.Y(962693171)
    val sectionStates = discoverViewModel.sectionStates().map { flow ->
        q1_2.b(flow, null, composer, 8, 1).getValue_2() as SectionUIState
    }
    composer.R()
    val selected = discoverViewModel.headerState()
    val listState = F_2.c(0, 0, composer, 0, 3)
    // The C_2 holder is built only when D() returns the n_2.a.a() marker, and then stored with
    // v(). Later passes reuse the same coroutineScope.
    var value = composer.D()
    if (value === n_2.a.a()) {
        value = C_2(Q_2.k(yg.h_2.a, composer))
        composer.v(value)
    }
    val coroutineScope = (value as C_2).a()
    val scrolled = listState.b()
    composer.Y(962703646)
    val listStateChanged = composer.X(listState)
    // The scroll callback is rebuilt when combinedClicks' slot (mask 112) is 32, or when the slot
    // is not 16 and X(combinedClicks) is true, or when X(listState) is true. For example, a slot
    // value of 0 gives 0 xor 48 = 48 > 32, so X decides.
    val shouldUpdate =
        ((changed and 112 xor 48 > 32 && composer.X(combinedClicks)) || changed and 48 == 32) or listStateChanged
    var scrollEffect = composer.D()
    if (shouldUpdate || scrollEffect === n_2.a.a()) {
        val effect: suspend CoroutineScope.() -> Unit = {
            if (listState.b()) {
                combinedClicks.onListScrolled().invoke()
            }
        }
        scrollEffect = effect
        composer.v(scrollEffect)
    }
    composer.R()
    // scrolled is the first argument and the stored block the second; the block that is passed is
    // whichever was cached last.
    Q_2.e(scrolled, scrollEffect as suspend CoroutineScope.() -> Unit, composer, 64)
    // Scrolls the list back to the first item whenever the view model asks for it.
    val scrollToTopEffect: suspend CoroutineScope.() -> Unit = {
        discoverViewModel.events().collectLatest { event ->
            if (event == DiscoverEvent.ScrollToTop) {
                // The scroll is launched in the remembered coroutineScope, so collectLatest
                // returns to collecting at once instead of waiting for the scroll to finish.
                coroutineScope.launch {
                    listState.l(0)
                }
            }
        }
    }
    // The first argument is the constant Unit, so this call never gets a new value for it across
    // recompositions.
    Q_2.e(
        Unit,
        scrollToTopEffect,
        composer,
        70
    )
    w.b_2.a(
        s_2.h(u1_2.a(androidx.compose.ui.e_2.a_5, "menuContainerLayout"), 0.0f, 1, null),
        listState,
        null,
        false,
        null,
        null,
        null,
        false,
        { lazyListScope: B_2 ->
            val list = sectionStates
            // Item keys come from each SectionUIState's key(), so two states returning equal keys
            // cannot be told apart by the list.
            val keyProvider: (Int, SectionUIState) -> Any = { _, item -> item.key() }
            val headerState = selected
            lazyListScope.d(
                list.size,
                { index: Int -> keyProvider(index, list[index]) },
                { index: Int ->
                    val item = list[index]
                    // Content type is the card type text for container sections, "" for every
                    // other Content section, and the class name for non-Content states. All
                    // non-container content therefore shares one type.
                    val contentType: String
                    if (item is SectionUIState.Content) {
                        if (item.section() is FizySection.Container) {
                            contentType = (item.section() as FizySection.Container).cardType().toString()
                        } else {
                            contentType = ""
                        }
                    } else {
                        contentType = item.javaClass.toString()
                    }
                    contentType
                },
                a0.c_2.c(
                    -1091073711,
                    true,
                    { itemScope: w.d_2, index: Int, itemComposer: n_2?, itemChanged: Int ->
                        var dirty = itemChanged
                        // Slot 6 holds itemScope and slot 48 holds index. Each is set to 4/32 or
                        // 2/16 only when the caller left it at 0.
                        if (itemChanged and 6 == 0) {
                            dirty = (if (itemComposer!!.X(itemScope)) 4 else 2) or itemChanged
                        }
                        if (itemChanged and 48 == 0) {
                            dirty = dirty or (if (itemComposer!!.f(index)) 32 else 16)
                        }
                        // 147 is 1 + 2 + 16 + 128; the item is skipped only when those bits read
                        // 146 and itemComposer.n() is true.
                        if (dirty and 147 == 146 && itemComposer!!.n()) {
                            itemComposer!!.O()
                        } else {
                            if (q_2.J()) {
                                q_2.S(
                                    -1091073711,
                                    dirty,
                                    -1,
                                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                                )
                            }
                            val sectionUIState = list[index]
                            itemComposer!!.Y(-387286431)
                            discoverScreenBodyItem(
                                sectionUIState,
                                combinedClicks,
                                peltedorListener,
                                itemComposer,
                                0
                            )
                            itemComposer.Y(818797051)
                            // The header is drawn inside item 0, after that item's section, so it
                            // scrolls away with the first section.
                            if (index == 0) {
                                discoverListHeader(
                                    combinedClicks,
                                    discoverStateOf(headerState),
                                    itemComposer,
                                    0
                                )
                            }
                            itemComposer.R()
                            itemComposer.R()
                            if (q_2.J()) {
                                q_2.R()
                            }
                        }
                    }
                ) as (w.d_2, Int, n_2?, Int) -> Unit
            )
        },
        composer,
        6,
        252
    )
    if (q_2.J()) {
        q_2.R()
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            discoverScreenBody(
                discoverViewModel,
                combinedClicks,
                peltedorListener,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

private fun valueOfState(state: y0_2<DiscoverHeaderState>): DiscoverHeaderState {
    return state.getValue_2()
}

/**
 * Draws a single list entry: Divider is a full-width line of height 1, Content goes to
 * fizySectionScreen, and any other state draws nothing.
 */
@Composable
fun discoverScreenBodyItem(
    sectionUIState: SectionUIState,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableHolder<PeltedorListener>,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(1306251444)
    var dirty = changed
    // Each parameter has a three-bit slot: 14 for the first, 112 for the second, 896 for the
    // third. When the caller left a slot at 0, it gets 4/32/256 if X(...) is true and 2/16/128
    // otherwise.
    if (changed and 14 == 0) {
        dirty = (dirty or if (composer.X(sectionUIState)) 4 else 2)
    }
    if (changed and 112 == 0) {
        dirty = (dirty or if (composer.X(combinedClicks)) 32 else 16)
    }
    if (changed and 896 == 0) {
        dirty = (dirty or if (composer.X(peltedorListener)) 256 else 128)
    }
    // 731 covers bit 0 plus the two low bits of each slot, and 146 is 2 + 16 + 128. The body is
    // skipped only when all three slots hold the false mark and n() is true.
    if (dirty and 731 == 146 && composer.n()) {
        composer.O()
    } else {
        if (q_2.J()) {
            q_2.S(
                1306251444,
                dirty,
                -1,
                "com.sysabex.gncplay.view.fragment.discovery.main.ui.DiscoverScreenBodyItem (DiscoverScreen.kt:178)"
            )
        }
        if (sectionUIState is SectionUIState.Divider) {
            composer.Y(248399983)
            androidx.compose.foundation.layout.f_2.a(s_2.i(
                s_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null),
                Y0.i_2.g(1)
            ), composer, 6)
            composer.R()
        } else if (sectionUIState is SectionUIState.Content) {
            composer.Y(248553216)
            // The section's slot is dropped because the argument is section() cast to FizySection,
            // not sectionUIState itself. The clicks and listener slots pass through unchanged.
            fizySectionScreen(
                sectionUIState.section() as FizySection,
                combinedClicks,
                peltedorListener,
                composer,
                dirty and 896 or (dirty and 112)
            )
            composer.R()
        } else {
            // The empty branch still opens and closes a group under its own number, so Y/R pairs
            // stay balanced on every path.
            composer.Y(248783515)
            composer.R()
        }
        if (q_2.J()) {
            q_2.R()
        }
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            discoverScreenBodyItem(
                sectionUIState,
                combinedClicks,
                peltedorListener,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Chooses a card layout from cardType(), and builds the click callbacks with the container
 * attached so handlers know which section was used.
 */
@Composable
fun fizyContainerSection(
    containerSection: FizySection.Container,
    combinedClicks: CombinedDiscoverClicks,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(558887805)
    var dirty = changed
    if (changed and 14 == 0) {
        dirty = (dirty or if (composer.X(containerSection)) 4 else 2)
    }
    if (changed and 112 == 0) {
        dirty = (dirty or if (composer.X(combinedClicks)) 32 else 16)
    }
    // 91 covers bit 0 plus two slots; 18 is 2 + 16.
    if (dirty and 91 == 18 && composer.n()) {
        composer.O()
    } else {
        if (q_2.J()) {
            q_2.S(
                558887805,
                dirty,
                -1,
                "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizyContainerSection (DiscoverScreen.kt:246)"
            )
        }
        composer.Y(2098225579)
        // Each cached callback is rebuilt only when the section slot reads 4 or nothing is stored
        // yet. A change to combinedClicks alone keeps the stored lambda.
        val sectionChanged = dirty and 14 == 4
        var cachedItemClick = composer.D()
        if (sectionChanged || cachedItemClick === n_2.a.a()) {
            cachedItemClick = { fizySectionItem: FizySectionItem<*> ->
                combinedClicks.onItemClick().invoke(fizySectionItem, containerSection)
            }
            composer.v(cachedItemClick)
        }
        val onItemClick = cachedItemClick as (FizySectionItem<*>) -> Unit
        composer.R()
        composer.Y(2098232866)
        val sectionChanged2 = dirty and 14 == 4
        var cachedItemListClick = composer.D()
        if (sectionChanged2 || cachedItemListClick === n_2.a.a()) {
            cachedItemListClick = { fizySectionItem: FizySectionItem<*>, items: List<FizySectionItem<*>> ->
                combinedClicks.onItemListClick().invoke(fizySectionItem, items, containerSection)
            }
            composer.v(cachedItemListClick)
        }
        val onItemListClick = cachedItemListClick as (FizySectionItem<*>, List<FizySectionItem<*>>) -> Unit
        composer.R()
        composer.Y(2098239953)
        val sectionChanged3 = dirty and 14 == 4
        var cachedSecondaryClick = composer.D()
        if (sectionChanged3 || cachedSecondaryClick === n_2.a.a()) {
            cachedSecondaryClick = { fizySectionItem: FizySectionItem<*> ->
                combinedClicks.onItemSecondaryClick().invoke(fizySectionItem, containerSection)
            }
            composer.v(cachedSecondaryClick)
        }
        val onItemSecondaryClick = cachedSecondaryClick as (FizySectionItem<*>) -> Unit
        composer.R()
        composer.Y(2098246603)
        val sectionChanged4 = dirty and 14 == 4
        var cachedSeeAllClick = composer.D()
        if (sectionChanged4 || cachedSeeAllClick === n_2.a.a()) {
            // The list argument is ignored; onSeeAllClick receives only the container.
            cachedSeeAllClick = { _: List<FizySectionItem<*>> ->
                combinedClicks.onSeeAllClick().invoke(containerSection)
            }
            composer.v(cachedSeeAllClick)
        }
        val onSeeAllClick = cachedSeeAllClick as (List<FizySectionItem<*>>) -> Unit
        composer.R()
        // VIDEO_CARD is the only layout given onItemListClick and onItemSecondaryClick. SMALL_CARD
        // and SMALL_RECTANGLE_CARD get no onSeeAllClick.
        when (containerSection.cardType()) {
            CardType.SMALL_CARD -> {
                composer.Y(621329904)
                smallCardSection(
                    containerSection.position(),
                    containerSection.items(),
                    onItemClick,
                    containerSection.style(),
                    composer,
                    64
                )
                composer.R()
            }
            CardType.LARGE_CARD -> {
                composer.Y(621648956)
                val position = containerSection.position()
                largeCardSection(
                    containerSection.title(),
                    position,
                    containerSection.items(),
                    onItemClick,
                    containerSection.actions(),
                    onSeeAllClick,
                    containerSection.style(),
                    composer,
                    512,
                    0
                )
                composer.R()
            }
            CardType.VERTICAL_CARD -> {
                composer.Y(622108686)
                verticalCardSection(
                    null,
                    containerSection.position(),
                    containerSection.items(),
                    onItemClick,
                    0,
                    null,
                    containerSection.style(),
                    composer,
                    512,
                    49
                )
                composer.R()
            }
            CardType.SMALL_RECTANGLE_CARD -> {
                composer.Y(622427118)
                smallRectangleCardSection(
                    containerSection.position(),
                    containerSection.subtitle(),
                    containerSection.items(),
                    onItemClick,
                    composer,
                    512
                )
                composer.R()
            }
            CardType.VIDEO_CARD -> {
                composer.Y(622742171)
                val position = containerSection.position()
                videoCardSection(
                    containerSection.title(),
                    position,
                    containerSection.items(),
                    onItemListClick,
                    onItemSecondaryClick,
                    containerSection.actions(),
                    onSeeAllClick,
                    containerSection.style(),
                    composer,
                    512,
                    0
                )
                composer.R()
            }
            else -> {
                // Any other card type draws nothing.
                composer.Y(623215169)
                composer.R()
            }
        }
        if (q_2.J()) {
            q_2.R()
        }
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            fizyContainerSection(
                containerSection,
                combinedClicks,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Sends each FizySection subtype to its own renderer; a subtype outside these four draws nothing.
 */
@Composable
fun fizySectionScreen(
    fizySection: FizySection,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableHolder<PeltedorListener>,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(-741956512)
    var dirty = changed
    if (changed and 14 == 0) {
        dirty = (dirty or if (composer.X(fizySection)) 4 else 2)
    }
    if (changed and 112 == 0) {
        dirty = (dirty or if (composer.X(combinedClicks)) 32 else 16)
    }
    if (changed and 896 == 0) {
        dirty = (dirty or if (composer.X(peltedorListener)) 256 else 128)
    }
    if (dirty and 731 == 146 && composer.n()) {
        composer.O()
    } else {
        if (q_2.J()) {
            q_2.S(
                -741956512,
                dirty,
                -1,
                "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizySectionScreen (DiscoverScreen.kt:205)"
            )
        }
        if (fizySection is FizySection.Container) {
            composer.Y(1920417907)
            // Only the clicks slot (dirty and 112) is passed; the container's slot is left at 0.
            fizyContainerSection(
                fizySection,
                combinedClicks,
                composer,
                dirty and 112
            )
            composer.R()
        } else if (fizySection is FizySection.Story) {
            composer.Y(1920615842)
            // Parameter order changes here. dirty shl 3 and 896 moves clicks from slot 112 to
            // storySection's third slot, and dirty shr 3 and 112 moves the listener from slot 896
            // to its second. For example, 32 becomes 256 and 256 becomes 32.
            storySection(
                fizySection,
                peltedorListener,
                combinedClicks,
                composer,
                (dirty shl 3 and 896) or (dirty shr 3 and 112)
            )
            composer.R()
        } else if (fizySection is FizySection.TimeLine) {
            composer.Y(1920860680)
            fizyTimeLineSection(
                fizySection,
                combinedClicks,
                composer,
                dirty and 112
            )
            composer.R()
        } else if (fizySection is FizySection.UniversityCompetition) {
            composer.Y(1921081989)
            fizyUniversitySection(
                fizySection,
                combinedClicks,
                composer,
                dirty and 112
            )
            composer.R()
        } else {
            composer.Y(1921250350)
            composer.R()
        }
        if (q_2.J()) {
            q_2.R()
        }
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            fizySectionScreen(
                fizySection,
                combinedClicks,
                peltedorListener,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Shows the timeline content when hasItems() is true, and a placeholder wired to onTimeLineClick
 * otherwise.
 */
@Composable
fun fizyTimeLineSection(
    timeLineSection: FizySection.TimeLine,
    combinedClicks: CombinedDiscoverClicks,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(1959834613)
    var dirty = changed
    if (changed and 14 == 0) {
        dirty = (dirty or if (composer.X(timeLineSection)) 4 else 2)
    }
    if (changed and 112 == 0) {
        dirty = (dirty or if (composer.X(combinedClicks)) 32 else 16)
    }
    if (dirty and 91 == 18 && composer.n()) {
        composer.O()
    } else {
        if (q_2.J()) {
            q_2.S(
                1959834613,
                dirty,
                -1,
                "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizyTimeLineSection (DiscoverScreen.kt:328)"
            )
        }
        composer.Y(201215471)
        val sectionChanged = dirty and 14 == 4
        var cachedItemClick = composer.D()
        if (sectionChanged || cachedItemClick === n_2.a.a()) {
            cachedItemClick = { fizySectionItem: FizySectionItem<*> ->
                combinedClicks.onItemClick().invoke(fizySectionItem, timeLineSection)
            }
            composer.v(cachedItemClick)
        }
        val onItemClick = cachedItemClick as (FizySectionItem<*>) -> Unit
        composer.R()
        // hasItems() is read once, so both blocks below receive opposite values computed from the
        // same reading.
        val hasItems = timeLineSection.hasItems()
        o.d_2.f(
            hasItems,
            null,
            androidx.compose.animation.g_2.o(null, 0.0f, 3, null),
            null,
            null,
            a0.c_2.e(
                2039435981,
                true,
                { _: o.e_2, innerComposer: n_2?, innerChanged: Int ->
                    if (q_2.J()) {
                        q_2.S(
                            2039435981,
                            innerChanged,
                            -1,
                            "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizyTimeLineSection.<anonymous> (DiscoverScreen.kt:338)"
                        )
                    }
                    timeLineContent(
                        timeLineSection.title(),
                        timeLineSection.items(),
                        onItemClick,
                        timeLineSection.style(),
                        innerComposer,
                        64
                    )
                    if (q_2.J()) {
                        q_2.R()
                    }
                },
                composer,
                54
            ) as (o.e_2, n_2?, Int) -> Unit,
            composer,
            196992,
            26
        )
        // This block gets !hasItems, the opposite of the content block above.
        o.d_2.f(
            !hasItems,
            null,
            null,
            androidx.compose.animation.g_2.q(null, 0.0f, 3, null),
            null,
            a0.c_2.e(
                1451813572,
                true,
                { _: o.e_2, innerComposer: n_2?, innerChanged: Int ->
                    if (q_2.J()) {
                        q_2.S(
                            1451813572,
                            innerChanged,
                            -1,
                            "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizyTimeLineSection.<anonymous> (DiscoverScreen.kt:347)"
                        )
                    }
                    timeLinePlaceholder(
                        timeLineSection.headline(),
                        timeLineSection.description(),
                        combinedClicks.onTimeLineClick(),
                        innerComposer,
                        0
                    )
                    if (q_2.J()) {
                        q_2.R()
                    }
                },
                composer,
                54
            ) as (o.e_2, n_2?, Int) -> Unit,
            composer,
            199680,
            22
        )
        if (q_2.J()) {
            q_2.R()
        }
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            fizyTimeLineSection(
                timeLineSection,
                combinedClicks,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Draws the university competition card with item and see-all callbacks tied to this section.
 */
@Composable
fun fizyUniversitySection(
    universityCompetitionSection: FizySection.UniversityCompetition,
    combinedClicks: CombinedDiscoverClicks,
    parentComposer: n_2?,
    changed: Int
) {
    val composer = parentComposer!!.l(140315098)
    var dirty = changed
    if (changed and 14 == 0) {
        dirty = (dirty or if (composer.X(universityCompetitionSection)) 4 else 2)
    }
    if (changed and 112 == 0) {
        dirty = (dirty or if (composer.X(combinedClicks)) 32 else 16)
    }
    if (dirty and 91 == 18 && composer.n()) {
        composer.O()
    } else {
        if (q_2.J()) {
            q_2.S(
                140315098,
                dirty,
                -1,
                "com.sysabex.gncplay.view.fragment.discovery.main.ui.FizyUniversitySection (DiscoverScreen.kt:359)"
            )
        }
        composer.Y(-2078545928)
        val sectionChanged = dirty and 14 == 4
        var cachedItemClick = composer.D()
        if (sectionChanged || cachedItemClick === n_2.a.a()) {
            cachedItemClick = { fizySectionItem: FizySectionItem<*> ->
                combinedClicks.onItemClick().invoke(fizySectionItem, universityCompetitionSection)
            }
            composer.v(cachedItemClick)
        }
        val onItemClick = cachedItemClick as (FizySectionItem<*>) -> Unit
        composer.R()
        composer.Y(-2078539447)
        val sectionChanged2 = dirty and 14 == 4
        var cachedSeeAllClick = composer.D()
        if (sectionChanged2 || cachedSeeAllClick === n_2.a.a()) {
            cachedSeeAllClick = {
                combinedClicks.onSeeAllClick().invoke(universityCompetitionSection)
            }
            composer.v(cachedSeeAllClick)
        }
        val onSeeAllClick = cachedSeeAllClick as () -> Unit
        composer.R()
        // dirty and 14 passes the section's own slot unchanged, because the section is also
        // universityCompetitionCard's first argument.
        universityCompetitionCard(
            universityCompetitionSection,
            onItemClick,
            onSeeAllClick,
            universityCompetitionSection.style(),
            composer,
            dirty and 14,
            0
        )
        if (q_2.J()) {
            q_2.R()
        }
    }
    val endRestartGroup = composer.p()
    if (endRestartGroup != null) {
        endRestartGroup.a({ restartComposer: n_2?, _: Int ->
            fizyUniversitySection(
                universityCompetitionSection,
                combinedClicks,
                restartComposer,
                Q0_2.a(changed or 1)
            )
        })
    }
}

/**
 * Returns the current value held by state, through valueOfState.
 */
fun discoverStateOf(state: y0_2<DiscoverHeaderState>): DiscoverHeaderState {
    return valueOfState(state)
}
