package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import okhttp3.OkHttpClient;

/**
 * Click handler for the reader menu sheet. The kind byte selects one of eighteen actions (0 to 16
 * and the default), and every action dismisses the sheet.
 */
public final class BookChapterMenuClickListener implements View.OnClickListener {
    public final byte kind;
    public final BookChapterDialog chapterDialog;
    public final BottomSheetDialog sheet;

    public BookChapterMenuClickListener(BookChapterDialog chapterDialog, BottomSheetDialog sheet, byte kind) {
        this.kind = kind;
        this.chapterDialog = chapterDialog;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        AppCompatDialog sheet = this.sheet;
        BookChapterDialog chapterDialog = this.chapterDialog;
        switch (kind) {
            case 0:
                {
                    // Reading the static client has no effect on the action; the same read opens
                    // every case.
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // The sheet is dismissed before the premium screen is started.
                    sheet.dismiss();
                    chapterDialog.startActivity(new Intent(chapterDialog.requireContext(), BuyPremiumActivity.class));
                    return;
                }
            case 1:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // Here the chapter list is shown before dismissing; case 15 does the same in
                    // the opposite order.
                    chapterDialog.showChapterList();
                    sheet.dismiss();
                    return;
                }
            case 2:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.openTab(2);
                    return;
                }
            case 3:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    chapterDialog.openPrevious();
                    sheet.dismiss();
                    return;
                }
            case 4:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    chapterDialog.openNext();
                    sheet.dismiss();
                    return;
                }
            case 5:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // The night theme writes all four keys in one editor, so they are applied
                    // together. pdf_theme_manual is set to true in every theme case.
                    chapterDialog.prefs.edit().putBoolean("pdftheme_pref", true).putBoolean("nightfolio", true)
                            .putBoolean("pdf_theme_manual", true).putString("reader_theme_mode", "NIGHT").apply();
                    chapterDialog.pdfView.setNightMode(true);
                    // The view is invalidated so it redraws with the new night mode.
                    chapterDialog.pdfView.invalidate();
                    chapterDialog.applyTheme();
                    Dialog dialog = chapterDialog.dialog;
                    // The dialog may be null; the window theme is applied only when it exists.
                    if (dialog != null) {
                        BookChapterDialog.applyWindowTheme(dialog.getWindow(), true);
                    }
                    sheet.dismiss();
                    return;
                }
            case 6:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    chapterDialog.prefs.edit().putBoolean("pdftheme_pref", false).putBoolean("nightfolio", false)
                            .putBoolean("pdf_theme_manual", true).putString("reader_theme_mode", "DAY").apply();
                    chapterDialog.pdfView.setNightMode(false);
                    chapterDialog.pdfView.invalidate();
                    chapterDialog.applyTheme();
                    Dialog dialog = chapterDialog.dialog;
                    if (dialog != null) {
                        BookChapterDialog.applyWindowTheme(dialog.getWindow(), false);
                    }
                    sheet.dismiss();
                    return;
                }
            case 7:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // Sepia leaves "nightfolio" unchanged, unlike the day and night cases.
                    chapterDialog.prefs.edit().putBoolean("pdftheme_pref", false).putBoolean("pdf_theme_manual", true)
                            .putString("reader_theme_mode", "SEPIA").apply();
                    chapterDialog.pdfView.setNightMode(false);
                    chapterDialog.pdfView.invalidate();
                    chapterDialog.applyTheme();
                    Dialog dialog = chapterDialog.dialog;
                    if (dialog != null) {
                        BookChapterDialog.applyWindowTheme(dialog.getWindow(), false);
                    }
                    sheet.dismiss();
                    return;
                }
            case 8:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // Both orientation keys are written before the document reloads, so the reload
                    // reads the new value.
                    chapterDialog.prefs.edit().putBoolean("pdfhori_pref", true).putBoolean("horifolio", true).apply();
                    chapterDialog.reloadDocument();
                    sheet.dismiss();
                    return;
                }
            case 9:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    chapterDialog.prefs.edit().putBoolean("pdfhori_pref", false).putBoolean("horifolio", false).apply();
                    chapterDialog.reloadDocument();
                    sheet.dismiss();
                    return;
                }
            case 10:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    chapterDialog.showPagePicker();
                    sheet.dismiss();
                    return;
                }
            case 11:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    // toggleBookmark returns true when a bookmark was added, and that selects
                    // which toast is shown.
                    int page = Math.max(0, chapterDialog.currentPage - 1);
                    boolean added = chapterDialog.toggleBookmark(page);
                    Context context = chapterDialog.appContext;
                    // The page is shown 1-based; for example, page index 0 is shown as page 1.
                    int pageNumber = page + 1;
                    if (added) {
                        Toast.makeText(context, LocaleHelper.formatLocalizedString(2131956125, Integer.valueOf(pageNumber)), 0).show();
                    } else {
                        Toast.makeText(context, LocaleHelper.formatLocalizedString(2131956124, Integer.valueOf(pageNumber)), 0).show();
                    }
                    chapterDialog.refreshBookmarks();
                    sheet.dismiss();
                    return;
                }
            case 12:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.showPagePicker();
                    return;
                }
            case 13:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.showReaderSettings();
                    return;
                }
            case 14:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.openTab(2);
                    return;
                }
            case 15:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.showChapterList();
                    return;
                }
            case 16:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    // The timer dialog is skipped when the fragment is detached, because
                    // requireContext would throw.
                    if (chapterDialog.isAdded() && chapterDialog.getContext() != null) {
                        try {
                            // labels and minutes are parallel arrays: item i shows labels[i] and
                            // maps to minutes[i]. The first item maps to 0.
                            CharSequence[] labels = {LocaleHelper.getLocalizedString(2131953687), "5 min", "15 min", "30 min", "60 min"};
                            int[] minutes = {0, 5, 15, 30, 60};
                            new AlertDialog.Builder(chapterDialog.requireContext()).setTitle(2131953689)
                                    .setItems(labels, new DialogActionListener(chapterDialog, minutes, (byte) 2))
                                    .setNegativeButton(2131952241, null).show();
                        } catch (Exception ignored) {}
                    }
                    return;
                }
            default:
                {
                    OkHttpClient client = BookChapterDialog.httpClient;
                    sheet.dismiss();
                    chapterDialog.showMoreOptions();
                    return;
                }
        }
    }
}
