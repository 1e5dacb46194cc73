package com.selnotra.notestore.studio.publish

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.selnotra.notestore.studio.write.TextStats
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

object PageCount {

    fun countPages(context: Context, uri: Uri, fileType: String): Int {
        return try {
            when (fileType.trim().lowercase()) {
                "pdf" -> countPdfPages(context, uri)
                "epub" -> countEpubPages(context, uri)
                else -> 0
            }
        } catch (e: Throwable) {
            0
        }
    }

    fun countPdfPages(context: Context, uri: Uri): Int {
        return when (uri.scheme) {
            "file", null -> {
                val file = File(uri.path ?: return 0)
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            }
            else -> {
                context.contentResolver.openFileDescriptor(uri, "") ?: return 0
            }
        }.use { pfd ->
            PdfRenderer(pfd).use { renderer ->
                val count = renderer.pageCount
                if (count < 0) 0 else count
            }
        }
    }

    fun countEpubPages(context: Context, uri: Uri): Int {
        val input: InputStream = when (uri.scheme) {
            "file", null -> File(uri.path ?: return 0).inputStream()
            else -> context.contentResolver.openInputStream(uri) ?: return 0
        }
        input.use { raw ->
            ZipInputStream(raw).use { zis ->
                var budget = 4 * 1024 * 1024 // cap work for giant epubs
                var totalWords = 0
                while (budget > 0) {
                    val entry = zis.nextEntry ?: break
                    val name = entry.name.lowercase()
                    val isContent = !entry.isDirectory && (
                        name.endsWith(".html") || name.endsWith("") || name.endsWith("")
                    )
                    if (isContent) {
                        val bufSize = 8 * 1024
                        val buf = ByteArray(bufSize)
                        val xml = StringBuilder()
                        while (budget > 0) {
                            val n = zis.read(buf)
                            if (n <= 0) break
                            val take = if (n > budget) budget else n
                            val chunk = String(buf, 0, take, Charsets.UTF_8)
                            xml.append(chunk)
                            budget -= take
                        }
                        val text = Regex("").replace(xml.toString(), " ")
                        totalWords += TextStats.countWords(text)
                    }
                    zis.closeEntry()
                }
                return if (totalWords <= 0) 0 else kotlin.math.ceil(totalWords / 250.0).toInt()
            }
        }
    }

}
