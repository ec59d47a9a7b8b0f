package com.sysabex.gncplay.account.settings

import theme.FizyTheme
import theme.FizyThemes

/**
 * The app themes the theme settings screen offers (the themes FizyThemes defines) and the one selected now
 * (FizyThemes.DEFAULT until ThemeManager applies another).
 */
class ThemeRepository private constructor() {

    private var selected: FizyTheme = FizyThemes.DEFAULT

    fun getThemes(): List<FizyTheme> = listOf(FizyThemes.DEFAULT)

    fun getSelectedTheme(): FizyTheme = selected

    fun select(theme: FizyTheme) {
        selected = theme
    }

    companion object {
        private val instance = ThemeRepository()

        @JvmStatic
        fun getInstance(): ThemeRepository = instance
    }
}
