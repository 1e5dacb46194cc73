package com.selnotra.notestore.books.bookDetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.notepad.NotepadBooks;
import com.selnotra.notestore.notepad.NotepadStore;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.github.jaltelio.cropper.CropImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;


import unnamed.AiPromptClickListener;
import unnamed.BuilderHelpers;
import unnamed.TaggedCallable;
import unnamed.TextUtils2;
import unnamed.ToastHelper;

/**
 * Handles the crop confirm button. It either saves the crop as a notepad note or opens the
 * homework prompt sheet for the crop.
 */
public final class CropSaveClickListener implements View.OnClickListener {
    public final BookChapterDialog owner;
    public final CropImageView cropView;
    public final boolean saveToNotes;
    public final Bitmap original;
    public final Dialog dialog;

    public CropSaveClickListener(BookChapterDialog owner, CropImageView cropView,
                              boolean saveToNotes, Bitmap original, Dialog dialog) {
        this.owner = owner;
        this.cropView = cropView;
        this.saveToNotes = saveToNotes;
        this.original = original;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = cropView.getCroppedImage();
        BookChapterDialog owner = this.owner;


        if (bitmap == null) {
            ToastHelper.show(R.string.crop_failed, 0, owner.requireContext());
            return;
        }
        boolean saveToNotes = this.saveToNotes;
        Dialog dialog = this.dialog;

        if (saveToNotes) {
            String currentBaseBook;
            // The note is keyed by the book URI when there is one, otherwise by the file path, and
            // otherwise by an empty string.
            if (!TextUtils.isEmpty(owner.bookUri)) {
                currentBaseBook = owner.bookUri;
            } else if (owner.bookFile != null) {
                currentBaseBook = owner.bookFile.getAbsolutePath();
            } else {
                currentBaseBook = "";
            }
            String bookKey = NotepadBooks.normalizeBookId(owner.requireContext(), currentBaseBook);

            // The live viewer page is used when available, with the stored currentPage as a
            // fallback.
            int pageIndex = owner.pdfView != null ? owner.pdfView.getCurrentPage() : owner.currentPage;
            Context context = owner.requireContext();

            DownloadTask task = MyPurchasedBookNewActivity.downloadTask;
            String referenceTitle;

            // The title is chosen in order from the active download task, then the FILE_TITLE
            // argument, then the file name, and finally the app name.
            if (task != null && !TextUtils.isEmpty(task.title)) {
                referenceTitle = MyPurchasedBookNewActivity.downloadTask.title;
            } else {
                if (owner.getArguments() != null && !TextUtils.isEmpty(owner.getArguments().getString("FILE_TITLE"))) {
                    referenceTitle = owner.getArguments().getString("FILE_TITLE");
                } else {
                    if (owner.bookFile != null && !TextUtils.isEmpty(owner.bookFile.getName())) {
                        referenceTitle = owner.bookFile.getName();
                    } else {
                        referenceTitle = owner.getString(R.string.app_name);
                    }
                }
            }

            long current = System.currentTimeMillis();
            // The id comes from the current time with a "p" prefix, and the image file takes the
            // same name plus .jpg, so two saves in the same millisecond would share both.
            String id = BuilderHelpers.concatLong(current, "p");
            String fileName = id.concat(".jpg");

            Bitmap downscaledBitmap = NotepadStore.downscale(bitmap);
            try {
                FileOutputStream out = new FileOutputStream(new File(NotepadStore.notepadDir(context), fileName));

                // When compress throws, closeFinally closes the stream, keeping the original
                // exception as primary, and then rethrows it.
                try {
                    downscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 82, out);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(out, e);
                    }
                }

                out.close();
            } catch (IOException e) {
                // An IOException is rethrown unchecked, so a failed write aborts the click before
                // any note is recorded.
                throw sneakyThrow(e);
            }

            // The downscaled copy is recycled only when it is a separate bitmap from the crop.
            if (downscaledBitmap != bitmap && !downscaledBitmap.isRecycled()) {
                downscaledBitmap.recycle();
            }

            // A blank title falls back to "Page N" with a 1-based number, for example index 4
            // gives "Page 5"; the reference title field keeps the original value.
            String savedTitle = StringsKt.isBlank(referenceTitle) ? TextUtils2.concatIntPrefix(pageIndex + 1, "Page ") : referenceTitle;

            NotepadStore.upsertNote(context,
                    new NotepadStore.Note(id, "pdf",
                            savedTitle,
                            "",
                            bookKey,
                            referenceTitle,
                            pageIndex,
                            fileName,
                            current,
                            current,
                            EmptyList.INSTANCE));

            // The crop is freed unless the cropper returned the original bitmap itself.
            if (bitmap != this.original && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            dialog.dismiss();
            ToastHelper.show(R.string.note_saved, 0, owner.requireContext());
            return;
        }

        dialog.dismiss();

        // The sheet is built only while the fragment is attached, because the code below calls
        // requireContext.
        if (owner.isAdded() && owner.getContext() != null) {
            BottomSheetDialog sheet = new BottomSheetDialog(owner.requireContext(), R.style.AppBottomSheetDialog);
            View view2 = owner.getLayoutInflater().inflate(R.layout.bottom_sheet_homework_input, null);
            sheet.setContentView(view2);
            sheet.setCancelable(true);
            sheet.setCanceledOnTouchOutside(true);
            if (sheet.getWindow() != null) {
                // Mode 16 resizes the window for the keyboard, which keeps the input visible.
                sheet.getWindow().setSoftInputMode(16);
            }
            sheet.show();

            Spinner languageSpinner = view2.findViewById(R.id.languageSpinner);
            TextInputLayout textLayout = view2.findViewById(R.id.text_layout);
            EditText editText = view2.findViewById(R.id.edit_text);

            View btnExplain = view2.findViewById(R.id.btn_explain);
            View btnConcept = view2.findViewById(R.id.btn_concept);
            View btnTest = view2.findViewById(R.id.btn_test);
            View btnProcedure = view2.findViewById(R.id.btn_procedure);
            View btnAnalyze = view2.findViewById(R.id.btn_analyze);
            View btnEvaluate = view2.findViewById(R.id.btn_evaluate);
            View btnNumerical = view2.findViewById(R.id.btn_numerical);

            if (languageSpinner != null) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(owner.requireContext(), R.array.solver_languages, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                languageSpinner.setAdapter(adapter);

                // Fills in owner.language right away, so it is set even if the user never touches
                // the spinner.
                int spinnerPosition = LocaleHelper.getLanguageIndex(owner.requireContext());
                String tag = LocaleHelper.getLanguageForIndex(spinnerPosition);
                owner.language = tag;

                languageSpinner.setSelection(spinnerPosition, false);
                // The false argument stops the preset selection from animating; later changes go
                // to BookChapterDialog$3.
                languageSpinner.setOnItemSelectedListener(new BookChapterDialog$3(owner));
            } else {
                String appLanguage = LocaleHelper.getAppLanguage(owner.requireContext());
                String displayName = LocaleHelper.getLanguageName(appLanguage);
                owner.language = displayName;
            }

            // The prompt text is read from the edit field lazily, at the time a button is clicked.
            TaggedCallable editTextCallable = new TaggedCallable(editText, (byte) 1);

            // Each present button gets its own prompt variant, from 0 to 6; buttons missing from
            // the layout are skipped.
            if (btnExplain != null) {
                btnExplain.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 0));
            }

            if (btnConcept != null) {
                btnConcept.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 1));
            }

            if (btnTest != null) {
                btnTest.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 2));
            }

            if (btnProcedure != null) {
                btnProcedure.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 3));
            }

            if (btnAnalyze != null) {
                btnAnalyze.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 4));
            }

            if (btnEvaluate != null) {
                btnEvaluate.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap,(byte) 5));
            }

            if (btnNumerical != null) {
                btnNumerical.setOnClickListener(new AiPromptClickListener(owner, editTextCallable, sheet, bitmap, (byte) 6));
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
