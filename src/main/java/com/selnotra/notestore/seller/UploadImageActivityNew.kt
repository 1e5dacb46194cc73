/*
 * Opens the image picker as soon as the screen starts, so the screen has no layout of its own. It
 * then reads and compresses the image off the main thread and uploads it for the book. Every path
 * ends in finish: a cancelled pick, a failure with a toast, or success with RESULT_OK.
 */
package com.selnotra.notestore.seller

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * Uploads a cover image of a book from the chapter upload screen: "getimagetype" "1" is the front
 * cover, "2" the back (sample) cover, "book_id" the book. The picked image goes up as JPEG; the
 * screen closes with RESULT_OK when the server took it, so the caller reloads the book.
 */
class UploadImageActivityNew : BaseActivity() {

    /**
     * A dismissed picker gives null, and the screen closes with no result.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) finish() else upload(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so rotation does not open a second picker. The Activity Result
        // API still delivers the pick to the recreated screen.
        if (savedInstanceState == null) pickImage.launch("image/*")
    }

    private fun upload(uri: Uri) {
        // " 42 " gives 42, while a missing or non-numeric id gives 0. An id of 0 skips the upload
        // and counts as a failure.
        val bookId = intent.getStringExtra("book_id")?.trim()?.toIntOrNull() ?: 0
        // Any value other than "2", including a missing extra, uploads the front cover.
        val back = intent.getStringExtra("getimagetype") == "2"
        lifecycleScope.launch {
            val ok = try {
                val jpeg = withContext(Dispatchers.IO) { readJpeg(uri) }
                // The && chain only calls uploadCover when the JPEG was read and the book id is
                // positive.
                jpeg != null && bookId > 0 && StudioApi.uploadCover(bookId, jpeg, back)
            } catch (e: CancellationException) {
                // Rethrown so that leaving the screen cancels the work instead of showing the
                // failure toast.
                throw e
            } catch (e: Exception) {
                false
            }
            if (ok) {
                setResult(RESULT_OK)
            } else {
                StudioUi.showToast(this@UploadImageActivityNew, getString(R.string.author_upload_failed))
            }
            finish()
        }
    }

    private fun readJpeg(uri: Uri): ByteArray? {
        // Null when the stream cannot be opened or the image cannot be decoded.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val out = ByteArrayOutputStream()
        // JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        // The pixels are freed right after compression, since only the bytes are needed.
        bitmap.recycle()
        return out.toByteArray()
    }
}
