/*
 * Callback that receives the category a user tapped in a list.
 */
package app.podcast.ui

import com.sysabex.model.Category

interface CategorySelectListener {
    fun onSelectedItem(category: Category)
}
