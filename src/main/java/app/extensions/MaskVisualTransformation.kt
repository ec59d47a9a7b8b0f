/*
 * Shows input through a mask: each '#' takes one typed character, and the other mask characters
 * are inserted as literals. createOffsetMapping translates cursor positions between the raw and
 * the masked text.
 */
package app.extensions

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.abs

class MaskVisualTransformation(private val mask: String) : VisualTransformation {

    private val literalIndices = mask.indices.filter { mask[it] != '#' }

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        var maskIndex = 0
        var textIndex = 0

        while (textIndex < text.length) {
            val char = text[textIndex]

            // Maskeyi ilerlet, sabit karakterleri ekle
            while (literalIndices.contains(maskIndex)) {
                out.append(mask[maskIndex])
                maskIndex++
            }

            out.append(char)
            textIndex++
            maskIndex++
        }

        return TransformedText(AnnotatedString(out.toString()), createOffsetMapping())
    }

    private fun createOffsetMapping(): OffsetMapping {
        return object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val originalOffset = abs(offset)
                if (originalOffset == 0) return 0
                var i = 0
                val subMask = mask.takeWhile { c ->
                    if (c == '#') {
                        i += 1
                    }
                    i < originalOffset
                }

                // With mask "##/##" and offset 3, takeWhile keeps "##/" (length 3) and the +1
                // steps over the third '#', giving 4, the spot after "3" in "12/34".
                return subMask.length + 1
            }

            override fun transformedToOriginal(offset: Int): Int {
                return mask.take(abs(offset)).count { it == '#' }
            }
        }
    }
}
