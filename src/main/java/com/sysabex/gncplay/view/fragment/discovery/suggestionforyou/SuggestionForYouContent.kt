package com.sysabex.gncplay.view.fragment.discovery.suggestionforyou

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import discovery.sections.ArtistsSection
import suggestion.SuggestionForYouViewModel

/**
 * The suggested artists' section of the old home: the artists (image and name) in a row under the section's title.
 */
@Composable
fun SuggestionForYouContent(
    viewModel: SuggestionForYouViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    val artists by viewModel.items.collectAsState()
    ArtistsSection(stringResource(R.string.suggested_artists_for_you), artists, onClickSectionItem)
}
