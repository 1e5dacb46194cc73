package unnamed

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity
import com.selnotra.notestore.studio.admin.AdminAuthorsFragment
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.VerificationRequest
import com.selnotra.notestore.studio.ui.StudioUi
import org.readium.r2.shared.publication.Locator
import java.util.ArrayList

/** Generic DialogInterface.OnClickListener implementation. */
class DialogClickListener4(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Byte) : DialogInterface.OnClickListener {
    /**
     * The type byte selects the behaviour, and the four values are cast to the types it expects,
     * so a mismatched value throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type.toInt()) {
            0 -> {
                val field = first as EditText
                val ctx = second as Context
                val host = third as AdminAuthorsFragment
                val req = fourth as VerificationRequest
                // A null text becomes an empty reason, so rejecting a request requires some
                // non-blank text.
                val reason = field.text?.toString()?.trim().orEmpty()
                if (reason.isEmpty()) {
                    StudioUi.showToast(ctx, StudioUi.getString(2131951811))
                    return
                }
                // This always rejects, and the trimmed reason is sent along with the author id.
                host.viewModel.verify(
                    authorId = req.authorId,
                    approve = false,
                    notes = reason,
                    onResult = { StudioContextAction(ctx, 0).invoke(it) }
                )
            }
            1 -> {
                val docs = first as ArrayList<*>
                val ctx = second as Context
                val host = third as AdminAuthorsFragment
                val req = fourth as VerificationRequest
                // Indexes below the document count open that document, and any larger index opens
                // the author profile instead.
                if (which < docs.size) {
                    StudioApi.let {
                        val (_, location) = docs[which] as kotlin.Pair<String, String>
                        // Relative document paths are resolved against the upload folder
                        StudioUi.openUrl(ctx, if (location.startsWith("http")) location else "https://studio-api.example/uploads/authordocuments/$location")
                    }
                } else {
                    val i = AdminAuthorProfileActivity.createIntent(ctx, req.authorId, req.aadhar, req.pan, req.certificate)
                    host.startActivity(i)
                }
            }
            else -> {
                val input = first as EditText
                val id = second as ReaderMark?
                val host = third as ReaderActivity
                val loc = fourth as Locator
                val note = input.text.toString().trim()
                // When no mark is passed in, the activity's current mark id is used, and this id
                // may still be null.
                val markId = id?.id ?: host.currentMarkId
                // Blank text removes an existing note; otherwise the note is updated or a new one is added
                if (note.isBlank()) {
                    // The mark is looked up again, so an id whose mark has already been deleted
                    // leads to a new mark being added instead of an update.
                    if (markId != null && host.marks.findMark(host.getTitleOrDefault(), markId) != null) {
                        host.marks.removeMark(host.getTitleOrDefault(), markId)
                    }
                } else {
                    if (markId != null && host.marks.findMark(host.getTitleOrDefault(), markId) != null) {
                        host.marks.updateMark(host.getTitleOrDefault(), markId, note)
                    } else {
                        host.marks.addMark(
                            bookId = host.getTitleOrDefault(),
                            locator = loc,
                            annotation = note,
                            hex = "#5B9CF6"
                        )
                    }
                }
                // Decorations are applied again after every change, including when nothing was
                // changed, and then the selection is cleared.
                host.applySavedDecorations()
                host.clearSelection()
            }
                }
    }
}
