/*
 * Bundles a Page and a Container with a mutable ArrayList of TrendingSearch items.
 */
package com.sysabex.model

import java.util.ArrayList

data class TrendingSearchResult(
    var page: Page,
    var container: Container,
    var list: ArrayList<TrendingSearch>
)
