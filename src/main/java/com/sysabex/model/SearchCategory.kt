/*
 * Wraps the list of search menu categories, each holding an image path.
 */
package com.sysabex.model

data class SearchCategory(val category: List<SearchMenuCategory>)
