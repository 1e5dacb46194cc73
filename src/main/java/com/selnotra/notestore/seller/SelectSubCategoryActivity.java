/*
 * Same shape as the category screen: public view fields for a binder and a back handler that
 * finishes the activity.
 */
package com.selnotra.notestore.seller;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;

/**
 * The seller's subcategory list screen, as far as its view binder
 * (SelectSubCategoryActivity_ViewBinding) names it: the bound views and the back button's handler.
 * Nothing in the app opens it.
 */
public class SelectSubCategoryActivity extends BaseActivity {
    /**
     * Set by the view binder; each stays null until then.
     */
    public LinearLayout llNoData;
    public RelativeLayout toolbarView;
    public ImageView ivSpeaker;
    public RecyclerView mRecycleViewCategory;
    public RelativeLayout loaddatagif;

    /** The back button (ivBack) closes the screen. */
    public void onViewClicked() {
        finish();
    }
}
