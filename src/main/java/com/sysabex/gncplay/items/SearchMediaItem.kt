package com.sysabex.gncplay.items

import com.sysabex.gncplay.util.CloseableList
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem

/**
 * The rows of a search result list (the episode tab's): what its LinearRecyclerAdapter shows; its
 * view model adds each page of results as rows.
 */
class SearchMediaItem : CloseableList<MediaItem<BaseMedia>>()
