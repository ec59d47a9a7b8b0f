/*
 * Joins common, music and login analytics into one type that a single implementation can satisfy.
 */
package com.sysabex.gncplay.analytics

interface CombinedAnalytics : CommonAnalytics, MusicAnalytics, LoginAnalytics
