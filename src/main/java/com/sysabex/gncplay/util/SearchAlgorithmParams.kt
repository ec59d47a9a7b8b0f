/*
 * Carries a search algorithm's name as a value object with data-class equality.
 */
package com.sysabex.gncplay.util

data class SearchAlgorithmParams(val name: String)
