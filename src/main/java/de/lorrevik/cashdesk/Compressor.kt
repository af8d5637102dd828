/*
 * Converts strings to and from UTF-8 text in gzip byte arrays, entirely in memory.
 */
package de.lorrevik.cashdesk

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object Compressor {

    fun compress(request: String): ByteArray {
        val bos = ByteArrayOutputStream()
        // Closing through use writes the gzip trailer before bos is read; without that, the
        // returned bytes would be incomplete.
        GZIPOutputStream(bos).bufferedWriter().use { it.write(request) }
        return bos.toByteArray()
    }

    @Throws(IOException::class)
    fun decompress(request: ByteArray): String {
        val bais = ByteArrayInputStream(request)
        GZIPInputStream(bais).bufferedReader().use { return it.readText() }
    }

}
