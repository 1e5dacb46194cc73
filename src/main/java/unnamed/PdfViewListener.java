package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.google.android.ump.FormError;
import com.shockwave.pdfium.PdfPasswordException;

/**
 * One class serves as every PDF viewer and consent callback for a chapter dialog. Kind picks the
 * behaviour, though several callbacks act the same for any kind.
 */
public final class PdfViewListener implements OnLongPressListener, OnTapListener, OnLoadCompleteListener, OnRenderListener, OnErrorListener, OnPageChangeListener, OnDrawListener, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
    public final byte kind;
    public final BookChapterDialog dialog;

    public PdfViewListener(BookChapterDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * Long press always shows the toolbar, whatever the kind.
     */
    @Override
    public final void onLongPress(MotionEvent e) {
        switch (this.kind) {
            case 0: {
                BookChapterDialog dialog = this.dialog;
                dialog.showToolbar();
                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;
                dialog.showToolbar();
                return;
            }
        }
    }

    @Override
    public final void onInitiallyRendered(int totalPages) {
        switch (this.kind) {
            case 3: {
                BookChapterDialog dialog = this.dialog;
                // The loaded flag is set before the isAdded check, so it is recorded even when the
                // dialog is detached and the UI is left alone.
                dialog.pdfLoaded = true;
                if (dialog.isAdded()) {
                    dialog.hideProgress();
                    PDFView pdfView = dialog.pdfView;
                    dialog.updatePageLabel(pdfView != null ? pdfView.getCurrentPage() : dialog.currentPage, totalPages);
                    View overlay = dialog.widgetView;
                    if (overlay != null) {
                        overlay.bringToFront();
                    }
                }
                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;
                dialog.pdfLoaded = true;
                if (dialog.isAdded()) {
                    dialog.hideProgress();
                    PDFView pdfView2 = dialog.pdfView;
                    dialog.updatePageLabel(pdfView2 != null ? pdfView2.getCurrentPage() : dialog.currentPage, totalPages);
                    View overlay2 = dialog.widgetView;
                    if (overlay2 != null) {
                        overlay2.bringToFront();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTap(MotionEvent e) {
        switch (this.kind) {
            case 1: {
                BookChapterDialog bookChapterDialog = this.dialog;
                if (bookChapterDialog.toolbarVisible) {
                    bookChapterDialog.hideToolbar();
                    return true;
                }
                bookChapterDialog.showToolbar();
                return true;
            }
            default: {
                BookChapterDialog bookChapterDialog2 = this.dialog;
                if (bookChapterDialog2.toolbarVisible) {
                    bookChapterDialog2.hideToolbar();
                    return true;
                }
                bookChapterDialog2.showToolbar();
                return true;
            }
        }
    }

    @Override
    public final void onPageChanged(int page, int nbPages) {
        switch (this.kind) {
            case 5: {
                BookChapterDialog dialog = this.dialog;
                int i = nbPages;
                // For kind 5, a page count of zero or less is replaced by the viewer's count, or
                // by the stored count when the viewer has none. This keeps the seek bar from being
                // sized to zero.
                if (i <= 0) {
                    PDFView pdfView = dialog.pdfView;
                    if (pdfView == null || pdfView.getPageCount() <= 0) {
                        nbPages = dialog.pageCount;
                    } else {
                        nbPages = dialog.pdfView.getPageCount();
                    }
                    i = nbPages;
                }
                dialog.savePageProgress(i, page, dialog.seekBar);
                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;
                dialog.savePageProgress(nbPages, page, dialog.seekBar);
            }
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        final BookChapterDialog bookChapterDialog = this.dialog;
        if (bookChapterDialog.googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            bookChapterDialog.initializeMobileAdsSdk();
        }
        if (bookChapterDialog.googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
            try {
                Activity activity = bookChapterDialog.activity;
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            } catch (NullPointerException ex) {
                final CustomToast customToast = new CustomToast(bookChapterDialog.appContext);
                customToast.message = LocaleHelper.getString(R.string.admob_consent_help_toast_message);
                customToast.show();
            }
        }
    }

    @Override
    public final void loadComplete(int totalPages) {
        switch (this.kind) {
            case 2: {
                BookChapterDialog dialog = this.dialog;
                dialog.pdfLoaded = true;
                dialog.pageCount = totalPages;
                if (dialog.isAdded()) {
                    dialog.hideProgress();
                    // A stored page past the end, for example page 12 in a 10-page file, resets
                    // the dialog and the viewer to page 0.
                    if (dialog.currentPage >= totalPages) {
                        dialog.currentPage = 0;
                        dialog.pdfView.jumpTo(0, false);
                    }
                    // The seek bar maximum is the last page index, so 10 pages give a maximum of
                    // 9; zero pages give 0, never -1.
                    dialog.seekBar.setMax(Math.max(0, totalPages - 1));
                    PDFView pdfView = dialog.pdfView;
                    dialog.updatePageLabel(pdfView != null ? pdfView.getCurrentPage() : dialog.currentPage, totalPages);
                    View overlay = dialog.widgetView;
                    if (overlay != null) {
                        // The visibility values 0 and 8 are View.VISIBLE and View.GONE.
                        overlay.setVisibility(!dialog.overlayDisabled ? 0 : 8);
                        dialog.widgetView.setClickable(true);
                        dialog.widgetView.setFocusable(true);
                        dialog.scheduleOverlayHide();
                    }
                }
                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;
                dialog.pdfLoaded = true;
                dialog.pageCount = totalPages;
                if (dialog.isAdded()) {
                    dialog.hideProgress();
                    if (dialog.currentPage >= totalPages) {
                        dialog.currentPage = 0;
                        dialog.pdfView.jumpTo(0, false);
                    }
                    dialog.seekBar.setMax(Math.max(0, totalPages - 1));
                    // The default kind labels from the stored page, whereas kind 2 reads the
                    // viewer's current page.
                    dialog.updatePageLabel(dialog.currentPage, totalPages);
                    View overlay2 = dialog.widgetView;
                    if (overlay2 != null) {
                        overlay2.setVisibility(!dialog.overlayDisabled ? 0 : 8);
                        dialog.widgetView.setClickable(true);
                        dialog.widgetView.setFocusable(true);
                        dialog.scheduleOverlayHide();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        switch (this.kind) {
            case 6: {
                BookChapterDialog dialog = this.dialog;

                dialog.drawPage(canvas, pageWidth, pageHeight, displayedPage);

                // The float size is truncated to whole pixels before being compared with the
                // cached size, so sub-pixel changes do not rebuild the shader.
                int width = (int) pageWidth;
                int height = (int) pageHeight;
                Paint paint = dialog.edgePaint;
                if (paint == null) {
                    paint = new Paint();
                    dialog.edgePaint = paint;
                }

                // The gradient is rebuilt only when the page size changes.
                if (width != dialog.edgeWidth || height != dialog.edgeHeight) {
                    dialog.edgeWidth = width;
                    dialog.edgeHeight = height;

                    // The shader draws a 20 pixel strip at the right edge, going from transparent
                    // to a translucent black.
                    paint.setShader(new LinearGradient(pageWidth - 20.0f, 0f, pageWidth, 0f, 0, 855638016, Shader.TileMode.CLAMP));
                }

                canvas.drawRect(pageWidth - 20.0f, 0.0f, pageWidth, pageHeight, dialog.edgePaint);
                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;

                dialog.drawPage(canvas, pageWidth, pageHeight, displayedPage);

                int width = (int) pageWidth;
                int height = (int) pageHeight;
                Paint paint = dialog.edgePaint;
                if (paint == null) {
                    paint = new Paint();
                    dialog.edgePaint = paint;
                }

                if (width != dialog.edgeWidth || height != dialog.edgeHeight) {
                    dialog.edgeWidth = width;
                    dialog.edgeHeight = height;

                    paint.setShader(new LinearGradient(pageWidth - 20.0f, 0f, pageWidth, 0f, 0, 855638016, Shader.TileMode.CLAMP));
                }

                canvas.drawRect(pageWidth - 20.0f, 0.0f, pageWidth, pageHeight, dialog.edgePaint);
            }
        }
    }

    @Override
    public final void onError(Throwable p1) {
        switch (this.kind) {
            case 4: {
                BookChapterDialog dialog = this.dialog;
                final Throwable error = p1;

                dialog.pdfLoaded = false;
                if (dialog.isAdded()) {
                    dialog.hideProgress();

                    // A file counts as password protected if pdfium raises its password exception,
                    // or if the message mentions "password" or "encrypted" in any case.
                    final boolean passwordRequired = error instanceof PdfPasswordException
                            || error.getMessage() != null
                            && (error.getMessage()
                                .toLowerCase()
                                .contains("password")
                            || error.getMessage()
                                .toLowerCase()
                                .contains("encrypted"));

                    if (passwordRequired) {
                        // For kind 4, the prompt says a password is needed when none was given and
                        // says it was wrong when one was. The default kind always says it was
                        // wrong.
                        String string = dialog.inputText == null ? "This file is password protected." : "Incorrect password. Please try again.";
                        FragmentActivity activity = dialog.getActivity();

                        if (BookChapterDialog.isUsable(activity)) {
                            // The prompt is posted to the UI thread only while the host activity
                            // is still usable.
                            activity.runOnUiThread(new ChapterDialogTask(dialog, activity, string, (byte) 1));
                        }
                    } else {
                        // The duration 1 is a long toast; the default kind uses 0, a short one.
                        Toast.makeText(dialog.requireContext(), LocaleHelper.getString(R.string.error_loading_pdf) + error.getLocalizedMessage(), 1).show();
                    }
                }

                return;
            }
            default: {
                BookChapterDialog dialog = this.dialog;
                final Throwable error = p1;

                dialog.pdfLoaded = false;
                if (dialog.isAdded()) {
                    dialog.hideProgress();

                    final boolean passwordRequired = error instanceof PdfPasswordException
                            || error.getMessage() != null
                            && (error.getMessage()
                                .toLowerCase()
                                .contains("password")
                            || error.getMessage()
                                .toLowerCase()
                                .contains("encrypted"));

                    if (passwordRequired) {
                        String string = "Incorrect password. Please try again.";
                        FragmentActivity activity = dialog.getActivity();
                        if (BookChapterDialog.isUsable(activity)) {
                            activity.runOnUiThread(new ChapterDialogTask(dialog, activity, string, (byte) 1));
                        }
                    } else {
                        Toast.makeText(dialog.requireContext(), LocaleHelper.getString(R.string.error_loading_pdf) + error.getLocalizedMessage(), 0).show();
                    }
                }
            }
        }
    }
}
