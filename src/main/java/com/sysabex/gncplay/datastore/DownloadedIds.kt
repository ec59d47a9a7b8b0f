/*
 * Stored form of the download list, keeping ids in insertion order.
 */
package com.sysabex.gncplay.datastore

import java.util.LinkedHashSet

data class DownloadedIds(val ids : LinkedHashSet<String>)
