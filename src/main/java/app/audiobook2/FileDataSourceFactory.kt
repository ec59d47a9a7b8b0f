package app.audiobook2

import P1.F_2
import P1.k_2

class FileDataSourceFactory(
    private val transferListener: F_2? = null
) : k_2.a_2 {

    companion object {
        /**
         * Lazily created shared factory without a listener.
         */
        val instance: FileDataSourceFactory by lazy { FileDataSourceFactory() }
    }

    override fun a(): k_2 {
        val res = FileDataSource()
        // A listener is attached only when one was supplied.
        transferListener?.let { res.o(it) }
        return res
    }
}
