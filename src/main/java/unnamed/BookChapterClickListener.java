package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;


/**
 * One listener class serves many reader-dialog controls; the byte mode picks the action, and any
 * mode above 13 opens the options sheet.
 */
public final class BookChapterClickListener implements View.OnClickListener {
    public final byte mode;
    public final BookChapterDialog dialog;

    public BookChapterClickListener(BookChapterDialog dialog, byte mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        BookChapterDialog dialog = this.dialog;
        // Each mode handles one control of the reader dialog.
        switch (mode) {
            case 0:
                // Fullscreen is entered only once the PDF is loaded and laid out with a non-zero
                // size; otherwise a "still loading" toast is shown instead.
                if (dialog.pdfLoaded && (view = dialog.pdfView) != null && view.getWidth() > 0 && dialog.pdfView.getHeight() > 0) {
                    dialog.hidePanels();
                    View view2 = dialog.topBar;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    View view3 = dialog.bottomBar;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    // The 220 ms delay lets the panel and bar hiding settle before the follow-up
                    // task (mode 10) runs against the PDF view.
                    dialog.pdfView.postDelayed(new BookChapterDelayedTask(dialog, (byte) 10), 220L);
                    return;
                }
                ToastHelper.showToast(R.string.toast_page_still_loading, 0, dialog.requireContext());
                return;
            case 1:
                SoftHaptics.pulseViewSoft(view);
                dialog.closeReader(false, false);
                return;
            case 2:
                dialog.openPage(0);
                return;
            case 3:
                ArrayList arrayListK2 = dialog.getBookmarkedPages();
                int i = Math.max(0, dialog.currentPage - 1);
                // The bookmark button toggles: an already bookmarked page is removed, otherwise it
                // is added.
                if (arrayListK2.contains(Integer.valueOf(i))) {
                    dialog.removeBookmark(i);
                    ToastHelper.showToast(R.string.removed_from_bookmarks, 0, dialog.requireContext());
                } else {
                    dialog.addBookmark(i);
                    // The page index is zero-based, so page index 4 is announced as page 5.
                    Toast.makeText(dialog.requireContext(), LocaleHelper.formatLocalizedString(R.string.toast_page_bookmarked, Integer.valueOf(i + 1)), 0).show();
                }
                // Runs after either branch so the bookmark indicator matches the updated list.
                dialog.refreshBookmarkState();
                return;
            case 4:
                dialog.showChapterList();
                return;
            case 5:
                View view4 = dialog.searchPanel;
                if (view4 != null) {
                    // Pressing search while the panel is visible (0 is VISIBLE) closes it instead.
                    if (view4.getVisibility() == 0) {
                        dialog.closeSearch();
                        return;
                    }
                    if (dialog.pdfLoaded) {
                        PDFView pDFView = dialog.pdfView;
                        // Search opens only for a loaded document with at least one page;
                        // otherwise the click does nothing.
                        if (pDFView != null && pDFView.getPageCount() != 0) {
                            dialog.searchOpen = true;
                            // Controls are hidden so they do not overlap the search panel.
                            if (dialog.controlsShown) {
                                dialog.hideControls();
                            }
                            dialog.searchPanel.setVisibility(View.VISIBLE);
                            dialog.prepareSearch();
                            dialog.searchPanel.post(new BookChapterDelayedTask(dialog, (byte) 11));
                            View view5 = dialog.searchInput;
                            if (view5 != null) {
                                view5.requestFocus();
                                // Focus is requested right away, and the posted task (mode 12)
                                // runs after the next layout pass.
                                dialog.searchInput.post(new BookChapterDelayedTask(dialog, (byte) 12));
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
            case 6:
                dialog.runSearch();
                return;
            case 7:
                dialog.closeSearch();
                return;
            case 8:
                // Progress is saved before any interstitial, so an ad that takes over the screen
                // cannot lose the reading position.
                dialog.saveProgress();
                if (dialog.isAdded() && dialog.getActivity() != null && !dialog.isAdFree()) {
                    Activity activity = dialog.getActivity();
                    // Ads are skipped for a finishing or destroyed activity, or when no
                    // interstitial is preloaded.
                    if (activity.isFinishing() || activity.isDestroyed() || !AdPreloadHub.isInterstitialReady(activity)) {
                        return;
                    }
                    // adShown is set before the ad is shown, so it is already true while the ad
                    // runs.
                    dialog.adShown = true;
                    AdPreloadHub.showInterstitialThen(activity, null);
                    return;
                }
                return;
            case 9:
                // Progress is saved even when the fragment is detached; only closing the reader
                // needs it to be attached.
                dialog.saveProgress();
                if (dialog.isAdded()) {
                    dialog.closeReader(true, false);
                    return;
                }
                return;
            case 10:
                dialog.moveSearchResult(-1);
                return;
            case 11:
                dialog.moveSearchResult(1);
                return;
            case 12:
                if (dialog.isAdded() && dialog.getContext() != null) {
                    try {
                        ArrayList arrayListK = dialog.getBookmarkedPages();
                        // An empty bookmark list produces a toast, and no share sheet opens.
                        if (arrayListK.isEmpty()) {
                            Toast.makeText(dialog.requireContext(), LocaleHelper.getLocalizedString(R.string.toast_no_pages_to_share), 0).show();
                            return;
                        }
                        DownloadTask downloadTask = MyPurchasedBookNewActivity.downloadTask;
                        // A fallback title is used when no download task exists or its title is
                        // empty.
                        String str = (downloadTask == null || TextUtils.isEmpty(downloadTask.title)) ? dialog.getString(R.string.book_default_title_fallback) : MyPurchasedBookNewActivity.downloadTask.title;
                        StringBuilder sb = new StringBuilder();
                        sb.append(str);
                        sb.append('\n');
                        sb.append(LocaleHelper.getLocalizedString(R.string.book_bookmarks_header));
                        sb.append('\n');
                        Iterator it = arrayListK.iterator();
                        while (it.hasNext()) {
                            Integer num = (Integer) it.next();
                            // Null entries are skipped, and the stored zero-based indices are
                            // printed one-based, so 0 becomes "Page 1".
                            if (num != null) {
                                sb.append("\u2022 Page ");
                                sb.append(num.intValue() + 1);
                                sb.append('\n');
                            }
                        }
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", LocaleHelper.formatLocalizedString(R.string.book_bookmarked_pages_share_subject, str));
                        intent.putExtra("android.intent.extra.TEXT", sb.toString());
                        dialog.startActivity(Intent.createChooser(intent, LocaleHelper.getLocalizedString(R.string.book_share_bookmarked_title)));
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 13:
                // Requires a current download task; its title is not null-checked before replace.
                if (MyPurchasedBookNewActivity.downloadTask != null && dialog.isAdded()) {
                    // Spaces become underscores for the title query parameter, so "My Book"
                    // becomes "My_Book".
                    String strReplace = MyPurchasedBookNewActivity.downloadTask.title.replace(" ", "_");
                    StringBuilder sb2 = new StringBuilder("*");
                    sb2.append(MyPurchasedBookNewActivity.downloadTask.title);
                    sb2.append("*\n \n *Read Now -* \n https://reader.example/share-book?id=");
                    String str2 = TextUtils2.appendThreeToBuilder(MyPurchasedBookNewActivity.downloadTask.bookId, "&title=", strReplace, sb2);
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    intent2.putExtra("android.intent.extra.TEXT", str2);
                    intent2.setType("text/plain");
                    dialog.startActivity(intent2);
                    return;
                }
                return;
            default:
                // The options sheet is built only while the fragment is attached, because
                // requireContext needs that.
                if (dialog.isAdded()) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(dialog.requireContext());
                    View viewInflate = LayoutInflater.from(dialog.requireContext()).inflate(R.layout.dialog_book_options, (ViewGroup) null);
                    bottomSheetDialog.setContentView(viewInflate);
                    bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(bottomSheetDialog, (byte) 4));
                    // Menu buttons use codes 12 to 17 of BookChapterMenuClickListener; this class
                    // has its own separate numbering.
                    viewInflate.findViewById(R.id.btn_view_bookmarked).setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 12));
                    View viewFindViewById = viewInflate.findViewById(R.id.btn_share_book);
                    // Share and download buttons may be absent from the layout, so they are
                    // null-checked; the others are assumed present.
                    if (viewFindViewById != null) {
                        viewFindViewById.setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 13));
                    }
                    viewInflate.findViewById(R.id.btn_reload_file).setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 14));
                    viewInflate.findViewById(R.id.btn_report_issue).setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 15));
                    View viewFindViewById2 = viewInflate.findViewById(R.id.btn_download_book_menu);
                    if (viewFindViewById2 != null) {
                        viewFindViewById2.setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 16));
                    }
                    viewInflate.findViewById(R.id.btn_delete_book).setOnClickListener(new BookChapterMenuClickListener(dialog, bottomSheetDialog, (byte) 17));
                    bottomSheetDialog.show();
                    return;
                }
                return;
        }
    }
}
