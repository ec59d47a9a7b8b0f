/*
 * Hosts the match-lookup screens in a NavHost with two destinations. The home route shows
 * whichever result view fits the view model's current LansaFenState, and the detail route shows
 * one match picked by id. Both routes read the favorite and isFavoriteResult flows of the same
 * LansaFenViewModel. Every user action is passed on to callbacks supplied by the caller rather
 * than handled here. On the home route, each state change also sends one screen-name report
 * through setScreenAnalytics.
 */
package lansafen.composeui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import theme.windowColor
import navigation.NavigationActions
import navigation.WpHomeRoute
import app.lansafen.LansaFenState
import app.lansafen.LansaFenViewModel

/**
 * Entry composable that owns the nav controller, so the back stack lives only as long as this
 * composable stays in composition.
 */
@ExperimentalAnimationApi
@Composable
fun LansaFenContent(
    viewModel: LansaFenViewModel,
    dismiss: () -> Unit,
    startListen: () -> Unit,
    reTry: () -> Unit,
    shareMedia: (MatchedMediaData) -> Unit,
    playMedia: (MatchedMediaData) -> Unit,
    addMediaToFavorite: (MatchedMediaData) -> Unit,
    addMediaToMyList: (MatchedMediaData) -> Unit,
    gotoList: () -> Unit,
    sendScreenAnalytics: (String) -> Unit,
) {

    val navController = rememberNavController()
    // Keyed on navController, so a single NavigationActions is reused across recompositions and is
    // rebuilt only if the controller instance changes.
    val navigationActions = remember(navController) {
        NavigationActions(navController)
    }

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = windowColor()
    ) {
        NavHost(
            navController = navController,
            startDestination = WpHomeRoute.basePath,
        ) {
            // The home route passes every callback through unchanged, and navigationActions is
            // added so that child views can push or pop routes.
            composable(
                route = WpHomeRoute.basePath,
            ) { LansaFenContentMain(navigationActions, viewModel, dismiss, startListen, reTry, shareMedia, playMedia, addMediaToFavorite, addMediaToMyList, gotoList, sendScreenAnalytics) }

            // Detail of a single match, looked up by the "id" route argument
            composable(
                route = "wp.detail/{id}",
            ) { navBackStackEntry ->
                val matchedMediaData = remember {
                    // The lookup is remembered without keys, so it runs once per back stack entry.
                    // Later changes inside the view model do not refresh the shown match until the
                    // entry is recreated.
                    viewModel.findMatchedMedia(navBackStackEntry.arguments?.getString("id") as String)
                }
                val isFavorite by viewModel.favorite.collectAsState()
                // The isFavoriteResult value is passed as showSnackbar further down, not as a
                // login check.
                val isLoggedIn by viewModel.isFavoriteResult.collectAsState()

                LansaFenContentDetail(navigationActions, matchedMediaData, isFavorite, isLoggedIn, startListen, reTry, shareMedia, playMedia, addMediaToFavorite, addMediaToMyList, gotoList)
            }

        }
    }
}

@ExperimentalAnimationApi
@Composable
fun LansaFenContentMain(
    action: NavigationActions,
    viewModel: LansaFenViewModel,
    dismiss: () -> Unit,
    startListen: () -> Unit,
    reTry: () -> Unit,
    shareMedia: (MatchedMediaData) -> Unit,
    playMedia: (MatchedMediaData) -> Unit,
    addMediaToFavorite: (MatchedMediaData) -> Unit,
    addMediaToMyList: (MatchedMediaData) -> Unit,
    gotoList: () -> Unit,
    sendScreenAnalytics: (String) -> Unit,
) {

    // Reading .value directly still subscribes this composable, so each new state emitted by the
    // flow recomposes the when block below.
    val uiState = viewModel.uiStateFlow.collectAsState().value
    val isFavorite by viewModel.favorite.collectAsState()
    val isLoggedIn by viewModel.isFavoriteResult.collectAsState()

    // Called on every recomposition, but the LaunchedEffect inside only restarts when the state
    // changes, so a report is sent once per distinct state.
    setScreenAnalytics(
        state = uiState,
        sendScreenAnalytics = sendScreenAnalytics
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(windowColor()),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first, so the Box stacks the result view on top of this background.
        WIPBackground()

        when (uiState) {
            is LansaFenState.Found -> {

                // Each wrapper lambda captures this result, so share, play, favorite and list
                // actions all target the match currently shown.
                val matchMedia = uiState.result

                MatchedMediaResult(
                    matchedMediaData = matchMedia,
                    isFavorite = isFavorite,
                    showSnackbar = isLoggedIn,
                    dismiss = dismiss,
                    reTry = reTry,
                    share = { shareMedia(matchMedia) },
                    playMedia = { playMedia(matchMedia) },
                    addMediaToFavorite = { addMediaToFavorite(matchMedia) },
                    addMediaToMyList = { addMediaToMyList(matchMedia) },
                    gotoList = { gotoList() }
                )
            }

            is LansaFenState.NotFoundInFizy -> {

                val matchMedia = uiState.result

                // The safe cast yields null when the list is not an ArrayList, and that null is
                // handed to the view as the similar-media list.
                val mediaList = uiState.matchedMediaList as? ArrayList<MatchedMediaData>

                // Unlike the Found branch, playMedia is passed as is, so the callee decides which
                // item, the main match or a similar one, is played.
                MatchedMediaNonFizyResult(
                    matchedMediaData = matchMedia,
                    similarMatchedMediaData = mediaList,
                    playMedia = playMedia,
                    dismiss = dismiss,
                    reTry = reTry
                )
            }

            is LansaFenState.MultipleFound -> {

                // The hard cast requires the result to be an ArrayList at runtime; any other list
                // type makes the cast throw ClassCastException.
                val matchedMediaList = uiState.result as ArrayList<MatchedMediaData>

                MatchedMediaListResult(
                    action = action,
                    list = matchedMediaList,
                    dismiss = dismiss,
                    reTry = reTry
                )
            }

            is LansaFenState.NotFound -> {
                //NOT FOUND RESULT UI
                NoMatchedMediaResult(
                    dismiss = dismiss,
                    reTry = reTry
                )

            }

            else -> {
                // The else branch covers every state not matched above and shows the listening
                // view, whose click starts listening.
                ShowLansaFen(
                    viewModel = viewModel,
                    onListenClick = startListen,
                    dismiss = dismiss
                )
            }
        }
    }
}

@Composable
fun LansaFenContentDetail(
    action: NavigationActions,
    matchedMediaData: MatchedMediaData,
    isFavorite: Boolean,
    isLoggedIn: Boolean,
    startListen: () -> Unit,
    reTry: () -> Unit,
    shareMedia: (MatchedMediaData) -> Unit,
    playMedia: (MatchedMediaData) -> Unit,
    addMediaToFavorite: (MatchedMediaData) -> Unit,
    addMediaToMyList: (MatchedMediaData) -> Unit,
    gotoList: () -> Unit,
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(windowColor()),
        contentAlignment = Alignment.Center,
    ) {
        WIPBackground()

        // Same result view as the Found branch, but dismiss pops back to the home route instead of
        // closing the whole flow.
        MatchedMediaResult(
            matchedMediaData = matchedMediaData,
            isFavorite = isFavorite,
            showSnackbar = isLoggedIn,
            dismiss = { action.onBack() },
            reTry = { action.onBack(); reTry.invoke() },
            share = { shareMedia(matchedMediaData) },
            playMedia = { playMedia(matchedMediaData) },
            addMediaToFavorite = { addMediaToFavorite(matchedMediaData) },
            addMediaToMyList = { addMediaToMyList(matchedMediaData) },
            gotoList = { gotoList() }
        )
    }
}

// Reports the screen name each time the state changes
@Composable
private fun setScreenAnalytics(state: LansaFenState, sendScreenAnalytics: (String) -> Unit) =
    LaunchedEffect(state) {
        // Each result state maps to its own screen-name resource. For example, moving from
        // MultipleFound to NotFound relaunches the effect and sends the not-found name once.
        when (state) {
            is LansaFenState.Found -> {
                // The name string is resolved by FizyUtils.getTurkishString and then handed to the
                // caller's sendScreenAnalytics.
                sendScreenAnalytics(
                    FizyUtils.getTurkishString(R.string.firebase_screen_name_what_is_playing_music_found)
                )
            }
            is LansaFenState.NotFoundInFizy -> {
                sendScreenAnalytics(
                    FizyUtils.getTurkishString(R.string.firebase_screen_name_what_is_playing_music_not_found_in_fizy)
                )
            }
            is LansaFenState.MultipleFound -> {
                sendScreenAnalytics(
                    FizyUtils.getTurkishString(R.string.firebase_screen_name_what_is_playing_multiple_music_found)
                )
            }
            is LansaFenState.NotFound -> {
                sendScreenAnalytics(
                    FizyUtils.getTurkishString(R.string.firebase_screen_name_what_is_playing_music_not_found)
                )
            }
            else -> {
                //Ignore
            }
        }

    }
