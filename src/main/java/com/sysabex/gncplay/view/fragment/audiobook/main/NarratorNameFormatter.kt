/*
 * Turns a Narrators entry into its name for display as text.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import com.sysabex.model.Narrators

private object NarratorNameFormatter : (Narrators) -> CharSequence {
    override fun invoke(narrator: Narrators): CharSequence {
        return narrator.name
    }
}
