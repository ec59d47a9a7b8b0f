/*
 * Turns an Author into its name for display.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import com.sysabex.model.Author

private object AuthorNameFormatter : (Author) -> CharSequence {
    override fun invoke(author: Author): CharSequence {
        return author.name
    }
}
