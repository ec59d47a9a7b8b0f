package com.sysabex.gncplay.util

import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem

/** The rows of a list of suggested songs (SuggestionRecyclerAdapter's). */
class SuggestionList : CloseableList<MediaItem<BaseMedia>>()
