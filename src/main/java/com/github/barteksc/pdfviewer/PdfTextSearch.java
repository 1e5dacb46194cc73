/*
 * Finds text matches on one page of the document a PDFView is showing. find gets the view's
 * PdfDocument from document() and hands it, with the page and query, to PdfiumText. document()
 * reads the private pdfDocument field of PdfFile by reflection and caches the Field in a static
 * once the first lookup succeeds. Any missing piece or failure on the way gives null rather than
 * an exception, so callers test for null only.
 */
package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.PdfDocument;

import java.lang.reflect.Field;

/**
 * Text search on the document a PDFView shows (the app's PDFView had it as a member; the served
 * viewer keeps its document private, so it is reached by reflection and searched by PdfiumText).
 */
public final class PdfTextSearch {
    /**
     * Shared by every view, because the field belongs to the PdfFile class and not to an instance.
     * It is set only after setAccessible succeeds, so a failed lookup is tried again on the next
     * call.
     */
    private static Field documentField;

    private PdfTextSearch() {
    }

    /**
     * The matches of [query] on 0-based [page] as PdfiumText gives them (a box count, then four
     * values per box, for each match); null when the page cannot be searched.
     */
    public static float[] find(PDFView view, int page, String query) {
        PdfDocument document = document(view);
        if (document == null) return null;
        return PdfiumText.find(document, page, query);
    }

    /**
     * Gives null when there is no view, the view has no loaded file yet, or the field cannot be
     * found or read.
     */
    private static PdfDocument document(PDFView view) {
        if (view == null) return null;
        PdfFile file = view.pdfFile;
        if (file == null) return null;
        try {
            if (documentField == null) {
                Field field = PdfFile.class.getDeclaredField("pdfDocument");
                field.setAccessible(true);
                documentField = field;
            }
            return (PdfDocument) documentField.get(file);
        } catch (Exception e) {
            return null;
        }
    }
}
