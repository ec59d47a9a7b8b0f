package addtoplaylist

/**
 * What [AddMediaToPlayListsScreen] shows: a spinner while the user's lists load, the lists once
 * they are in; any other state (a failed load) leaves the sheet empty.
 */
sealed interface AddMediaUiState {

    object Loading : AddMediaUiState

    object Success : AddMediaUiState

    object Error : AddMediaUiState
}
