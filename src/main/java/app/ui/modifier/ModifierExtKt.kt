/*
 * Extends Modifier with a semantics block that does not merge descendants and passes its receiver
 * to v_2.Y.
 */
package app.ui.modifier

import I0.v_2
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

@Stable
fun Modifier.withDefaults(): Modifier {
    return semantics(mergeDescendants = false) {
        v_2.Y(this)
    }
}
