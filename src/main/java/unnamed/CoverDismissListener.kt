package unnamed

import android.content.DialogInterface
import android.graphics.Bitmap
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.cover.OneTapCover
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref

class CoverDismissListener(
    private val activity: CoverStudioActivity,
    private val imageView: ShapeableImageView,
    private val bitmapRef: Ref.ObjectRef<Bitmap?>,
    private val cover: OneTapCover,
    private val jobRef: Ref.ObjectRef<*>,
) : DialogInterface.OnDismissListener {
    /**
     * The pending job is cancelled before the bitmap is recycled, so it cannot draw into a
     * recycled bitmap.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.oneTapJob?.cancel()
        // The drawable is detached first so the view never renders the bitmap after recycle.
        imageView.setImageDrawable(null)
        bitmapRef.element?.recycle(); bitmapRef.element = null
        Thread(MultiTaskRunnable3(cover, jobRef, 0x0D)).start()
    }
}
