package com.selnotra.notestore.books.bookDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds the views of a BookChapterDialog. There is no single-argument constructor, so the caller
 * must always supply the source view to search.
 */
public class BookChapterDialog_ViewBinding implements Unbinder {
  private BookChapterDialog target;

  public BookChapterDialog_ViewBinding(BookChapterDialog target, View source) {
    this.target = target;

    target.tvPdfPageNumbers = Utils.findRequiredViewAsType(source, R.id.tvPdfPageNumbers, "field 'tvPdfPageNumbers'", TextView.class);
    target.adtextn = Utils.findRequiredViewAsType(source, R.id.adtextn, "field 'adtextn'", TextView.class);
    target.adtextnd = Utils.findRequiredViewAsType(source, R.id.adtextnd, "field 'adtextnd'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.txtCompletedPercentage = Utils.findRequiredViewAsType(source, R.id.txtCompletedPercentage, "field 'txtCompletedPercentage'", TextView.class);
    target.rl_bottm_pdf = Utils.findRequiredViewAsType(source, R.id.rl_bottm_pdf, "field 'rl_bottm_pdf'", RelativeLayout.class);
    // The field name and the id differ here, so renaming either one alone will not break the
    // lookup, but the id must stay in the layout.
    target.inmobibannerbook = Utils.findRequiredViewAsType(source, R.id.aaaaama, "field 'inmobibannerbook'", RelativeLayout.class);
    target.adblocker = Utils.findRequiredViewAsType(source, R.id.adblocker, "field 'adblocker'", RelativeLayout.class);
    target.sbPageSlider = Utils.findRequiredViewAsType(source, R.id.sbPageSlider, "field 'sbPageSlider'", SeekBar.class);
    target.setting_pdf = Utils.findRequiredViewAsType(source, R.id.setting_pdf, "field 'setting_pdf'", ImageView.class);
    // This field is also looked up under a different id, cover_mainp, and a view of that id must
    // be an ImageView.
    target.cover_main = Utils.findRequiredViewAsType(source, R.id.cover_mainp, "field 'cover_main'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookChapterDialog target = this.target;
    // A second unbind throws, so the dialog must call it once, after which every field below is
    // null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPdfPageNumbers = null;
    target.adtextn = null;
    target.adtextnd = null;
    target.toolbar = null;
    target.pdfView = null;
    target.txtCompletedPercentage = null;
    target.rl_bottm_pdf = null;
    target.inmobibannerbook = null;
    target.adblocker = null;
    target.sbPageSlider = null;
    target.setting_pdf = null;
    target.cover_main = null;
  }
}
