/*
 * Kinds of search: direct, trending or recent.
 */
package com.sysabex.model

enum class SearchType {
    DIRECT_SEARCH, TRENDING_SEARCH, RECENT_SEARCH
}
