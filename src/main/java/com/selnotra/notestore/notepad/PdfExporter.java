package com.selnotra.notestore.notepad;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderMark;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * A function that builds PDF blocks from a book pad's highlights, notes, clips and writings
 * (plus the selected notes) and exports them as a PDF.
 */
public final class PdfExporter implements Function1<Boolean, java.io.File> {

	/**
	 * The pad whose marks and notes are exported; selectedNotes are added after its own writings.
	 */
	public final BookNotesActivity activity;
	public final BookPad pad;
	public final List selectedNotes;

	/**
	 * var1 must be a Boolean asking for the lighter file (NotepadPdf.addBlocks scales pictures to
	 * 900 px instead of 2000); a null unboxes into a NullPointerException.
	 */
	@Override
	public final java.io.File invoke(Boolean var1) {
		boolean includeImages = var1;
		List highlights = this.pad.highlights;
		List notes = this.pad.notes;
		List clips = this.pad.clips;
		// Selected notes are exported as writings, after the pad's own writings.
		List writings = CollectionsKt.plus((Collection) this.pad.writings, (Iterable) this.selectedNotes);

		// Order of blocks is the order in the PDF: highlights, notes, clips, then writings.
		ArrayList blocks = new ArrayList();

		for (ReaderMark highlight : (List<ReaderMark>) highlights) {
			NotepadPdf.Block block = new NotepadPdf.Block(LocaleHelper.getString(R.string.pdf_export_highlight), NotepadPdf.getMarkText(highlight), null, true, false, false);
			blocks.add(block);
		}

		for (ReaderMark mark : (List<ReaderMark>) notes) {
			// A note block uses the marked text as its title and the trimmed note as its body.
			NotepadPdf.Block block = new NotepadPdf.Block(NotepadPdf.getMarkText(mark), StringsKt.trim(mark.note).toString(), null, true, false, false);
			blocks.add(block);
		}

		for (NotepadStore.Note clip : (List<NotepadStore.Note>) clips) {
			int clipPage = clip.getPage();
			String label;
			// A negative page index means the clip has no page, so a generic label is used;
			// otherwise the label shows a 1-based page, e.g. index 4 shows as 5.
			if (clipPage >= 0) {
				Object[] labelArgs = new Object[]{clipPage + 1};
				label = LocaleHelper.formatString(R.string.pdf_export_clip_page, labelArgs);
			} else {
				label = LocaleHelper.getString(R.string.pdf_export_label_clip);
			}

			int index = 0;
			for (Object pageObj : clip.getPages()) {
				int pageNumber = index + 1;
				// Guards the running index against int overflow past Integer.MAX_VALUE pages.
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
					throw null;
				}

				NotepadStore.Page page = (NotepadStore.Page) pageObj;
				String pageLabel;
				// The first page uses the clip label; later pages get a label built from the page
				// number and the page count, e.g. 2 and 3.
				if (index == 0) {
					pageLabel = label;
				} else {
					pageLabel = LocaleHelper.formatString(R.string.pdf_export_page_of, pageNumber, clip.getPages().size());
				}

				String pageText = page.text;
				String pageImage = page.image;
				// Blank page images fall back to the clip's image on the first page only
				if (StringsKt.isBlank(pageImage)) {
					if (index == 0) {
						pageImage = clip.image;
					} else {
						pageImage = "";
					}
				}

				NotepadPdf.addBlocks(this.activity, blocks, pageLabel, pageText, pageImage, includeImages);
				index = pageNumber;
			}
		}

		for (NotepadStore.Note writing : (List<NotepadStore.Note>) writings) {
			List pages = writing.getPages();
			int index = 0;
			for (Object pageObj : pages) {
				int pageNumber = index + 1;
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
					throw null;
				}

				NotepadStore.Page page = (NotepadStore.Page) pageObj;
				String pageLabel;
				if (index == 0) {
					pageLabel = writing.title;
					// An untitled writing's first page falls back to a default label.
					if (StringsKt.isBlank(pageLabel)) {
						pageLabel = LocaleHelper.getString(R.string.pdf_export_no_page);
					}
				} else {
					pageLabel = LocaleHelper.formatString(R.string.pdf_export_page_of, pageNumber, pages.size());
				}

				NotepadPdf.addBlocks(this.activity, blocks, pageLabel, page.text, page.image, includeImages);
				index = pageNumber;
			}
		}

		// The result of exportPdf is returned as this function's value.
		return NotepadPdf.exportPdf(this.activity, blocks);
	}

	public PdfExporter(BookNotesActivity activity, BookPad pad, List selectedNotes) {
		this.activity = activity;
		this.pad = pad;
		this.selectedNotes = selectedNotes;
	}
}
