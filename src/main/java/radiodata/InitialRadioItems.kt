package radiodata

import app.compose.toolbar.ContentItem
import app.compose.toolbar.radioItem
import com.sysabex.model.Radio

/**
 * The radio list shown before the first fetch answers: placeholder radios whose id is "fake"
 * (`isFakeRadio()`), so the radio screen draws empty cards and ignores clicks on them until the
 * real radios replace the list. The number of copies sets how many placeholder cards appear.
 */
fun initialRadioItems(): List<ContentItem<Radio>> =
    List(PLACEHOLDER_COUNT) { radioItem(placeholderRadio()) }

private const val PLACEHOLDER_COUNT = 6

private fun placeholderRadio(): Radio = Radio().apply {
    id = "fake"
    name = ""
    setImageUrl("")
}
