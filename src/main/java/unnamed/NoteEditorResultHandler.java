package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.notepad.NotepadStore;
import com.selnotra.notestore.utils.LocaleHelper;
import com.github.jaltelio.cropper.CropImageView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.io.InputStream;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Handles two result sources by kind: 0 gets a picked image Uri and opens a crop dialog, any other
 * kind gets a document scanner result and inserts its first page.
 */
public final class NoteEditorResultHandler implements ActivityResultCallback, OnFailureListener {
    public final byte kind;
    public final NoteEditorActivity activity;

    public NoteEditorResultHandler(NoteEditorActivity noteEditorActivity, byte b) {
        this.kind = b;
        this.activity = noteEditorActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        NoteEditorActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                // A null Uri means the pick was cancelled, so nothing is shown.
                if (uri != null) {
                    // Any failure while reading the image leaves no bitmap.
                    Bitmap bitmap = null;
                    // The stream is closed by try-with-resources even if decoding fails; a null
                    // stream or undecodable image leaves bitmap null and no dialog appears.
                    try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                        if (stream != null) {
                            bitmap = BitmapFactory.decodeStream(stream);
                        }
                    } catch (Throwable e) {
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        View view = activity.getLayoutInflater().inflate(2131558607, null);
                        dialog.setContentView(view);
                        CropImageView cropView = view.findViewById(2131362531);
                        cropView.setImageBitmap(bitmap);
                        cropView.setGuidelines(CropImageView.Guidelines.ON);
                        ((TextView) view.findViewById(2131362177)).setText(activity.getString(2131953623));
                        // Both buttons close over the same dialog so either can dismiss it; the
                        // confirm button also gets the crop view and source bitmap.
                        view.findViewById(2131362162).setOnClickListener(new DialogDismissClickListener(dialog, (byte) 5));
                        view.findViewById(2131362177).setOnClickListener(
                                new ActionClickListener(cropView, bitmap, activity, dialog, (byte) 4));
                        dialog.show();
                    }
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                // Only RESULT_OK (-1) is processed; cancellations and errors are ignored silently.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    GmsDocumentScanningResult scanningResult;
                    if (data == null) {
                        scanningResult = null;
                    } else {
                        scanningResult = (GmsDocumentScanningResult) data.getParcelableExtra("extra_scanning_result");
                    }
                    if (scanningResult != null) {
                        List pages = scanningResult.getPages();
                        if (pages != null) {
                            // Only the first scanned page is used; an empty page list yields null
                            // and nothing is inserted.
                            GmsDocumentScanningResult.Page page = (GmsDocumentScanningResult.Page) CollectionsKt.firstOrNull(pages);
                            if (page != null) {
                                Uri uri = page.getImageUri();
                                if (uri != null) {
                                    // Any failure while reading the image leaves no bitmap.
                                    Bitmap bitmap = null;
                                    try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                                        if (stream != null) {
                                            bitmap = BitmapFactory.decodeStream(stream);
                                        }
                                    } catch (Throwable e) {
                                        bitmap = null;
                                    }
                                    if (bitmap != null) {
                                        // The bitmap is saved before being recycled, since a
                                        // recycled bitmap can no longer be written; only the saved
                                        // path is kept.
                                        String path = NotepadStore.saveScaledImage(activity, bitmap);
                                        if (!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                        activity.insertImage(path);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Shows a long toast when the scanner fails to start.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        String message = LocaleHelper.getLocalizedString(2131953605);
        Toast.makeText(this.activity, message, 1).show();
    }
}
