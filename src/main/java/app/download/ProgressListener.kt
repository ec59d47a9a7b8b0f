/*
 * Single-method callback that receives progress as an integer.
 */
package app.download

interface ProgressListener{
    fun onProgress(progress: Int)
}
