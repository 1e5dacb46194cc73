package com.selnotra.notestore.books.bookDetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;


import unnamed.ChapterActionClickListener;

public final class ConfirmPageClickListener implements View.OnClickListener {
    public final BookChapterDialog$11 owner;
    public final Dialog dialog;
    public final RecyclerView recyclerView;
    public final TextView label;
    public final ArrayList items;
    public final ReaderPanelStyle.Palette palette;
    public final int pageIndex;

    public ConfirmPageClickListener(BookChapterDialog$11 owner, Dialog dialog, RecyclerView recyclerView, TextView label, ArrayList items, ReaderPanelStyle.Palette palette, int pageIndex) {
        this.owner = owner;
        this.dialog = dialog;
        this.recyclerView = recyclerView;
        this.label = label;
        this.items = items;
        this.palette = palette;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View view) {
        BookChapterDialog chapterDialog = this.owner.chapterDialog;


        // Does nothing if the fragment has been detached, since the dialog below needs
        // requireContext.
        if (!chapterDialog.isAdded() || chapterDialog.getContext() == null) {
            return;
        }

        AlertDialog alertDialog = (new AlertDialog.Builder(chapterDialog.requireContext()))
                .setTitle(LocaleHelper.getString(R.string.crop_save_title))
                .setMessage(LocaleHelper.formatString(R.string.crop_save_msg, new Object[]{this.pageIndex + 1}))
                .setPositiveButton(LocaleHelper.getString(R.string.crop_save_positive), new ChapterActionClickListener(chapterDialog, this.pageIndex, this.dialog, this.recyclerView, this.label, this.items, this.palette))
                .setNegativeButton(LocaleHelper.getString(R.string.crop_save_negative), null)
                .create();

        // getButton only returns the buttons after show, so the colors have to be set after this
        // call.
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(chapterDialog.requireContext().getColor(R.color.blue));

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(chapterDialog.requireContext().getColor(R.color.colorPrimary));
    }
}
