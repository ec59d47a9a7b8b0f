/*
 * Turns a Translators entry into its name for display as text.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import com.sysabex.model.Translators

private object TranslatorNameFormatter : (Translators) -> CharSequence {
    override fun invoke(translator: Translators): CharSequence {
        return translator.name
    }
}
