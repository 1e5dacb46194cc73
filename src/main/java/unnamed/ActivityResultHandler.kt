package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selnotra.notestore.aiEbooks.BookCustomizeActivity
import com.selnotra.notestore.aiEbooks.epub.CoverMode
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.utils.LocaleHelper
import com.github.jaltelio.cropper.CropImage
import com.github.jaltelio.cropper.CropImageView

class ActivityResultHandler(
  private val activity: BookCustomizeActivity,
  private val kind: Byte
) : ActivityResultCallback<Any?> {
	/**
	 * Kind 0 handles a picked image by sending it to the cropper; any other kind handles the
	 * result returned from the cover studio.
	 */
	override fun onActivityResult(obj: Any?) {
		when (kind.toInt()) {
			0 -> {
				// A null URI means the pick was cancelled, so nothing happens.
				val uri = obj as Uri?
				if (uri != null) {
					try {
						val builder = CropImage.ActivityBuilder(uri)
						val options = builder.mOptions
						options.guidelines = CropImageView.Guidelines.ON
						options.activityTitle = LocaleHelper.localizedString(2131952402)
						options.aspectRatioX = 5
						options.aspectRatioY = 8
						options.fixAspectRatio = true
						options.fixAspectRatio = true
						// Caps the cropped output at 1600 by 2560 pixels, a 5:8 ratio that matches
						// the 5 and 8 set above.
						builder.setRequestedSize(1600, 2560)
						options.outputCompressFormat = Bitmap.CompressFormat.JPEG
						options.outputCompressQuality = 92
						options.allowFlipping = false
						val colorResult = builder.getIntent(activity)
						activity.startActivityLauncher.launch(colorResult, null)
						return
					} catch (e: Throwable) {
						e.message
						// Any failure while building or launching the crop shows a toast instead
						// of crashing.
						activity.showToast(2131955393)
					}
				}
			}
			else -> {
				val result = obj as ActivityResult
				val result2 = CoverStudioActivity.parseResult(result.resultCode, result.data)
				if (result2 != null) {
					val path = result2.path
					val previous = activity.settings
					val oldPath = previous.coverImagePath
					activity.settings = previous.copy(
					  coverMode = CoverMode.IMAGE_ONLY,
					  coverImagePath = path,
					  coverDesign = result2.design.toJson().toString()
					)
					// The previous custom cover file is deleted only when the path has changed, so
					// reusing the same path keeps the image that is now in use.
					if (oldPath != path) {
						activity.deleteCustomCover(oldPath)
					}
					activity.bindSettingsToViews()
					// The settings must be bound to the views before the preview is scheduled, so
					// the preview reflects the new cover.
					activity.schedulePreview(true)
					return
				}
			}
		}
	}
}
