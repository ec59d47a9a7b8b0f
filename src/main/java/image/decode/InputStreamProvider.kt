/*
 * Supplies an InputStream on demand; the result may be null.
 */
package image.decode

import java.io.InputStream

interface InputStreamProvider {
    fun openStream(): InputStream?
}
