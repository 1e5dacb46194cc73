/*
 * A screen that holds bound views and a back handler that only finishes it; it has no lifecycle
 * code of its own.
 */
package com.selnotra.notestore.seller;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;

/**
 * The seller's category list screen, as far as its view binder (SelectCategoryActivity_ViewBinding)
 * names it: the bound views and the back button's handler. Nothing in the app opens it.
 */
public class SelectCategoryActivity extends BaseActivity {
    /**
     * The fields are public so the view binder can assign them; each is null until it does.
     */
    public ProgressBar mProgressBar;
    public LinearLayout llNoData;
    public RelativeLayout toolbarView;
    public ImageView ivSpeaker;
    public RecyclerView mRecycleViewCategory;
    public TextView iCategorieslist_txtCategoriesTitle;
    public RelativeLayout loaddatagif;

    /** The back button (ivBack) closes the screen. */
    public void onViewClicked() {
        finish();
    }
}
