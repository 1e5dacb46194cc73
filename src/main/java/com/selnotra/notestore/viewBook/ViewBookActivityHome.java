/*
 * Changes only the view binder and the four kind codes, so the shared consent, guide, ads and
 * book-opening dispatchers take this screen's branches. Paging, loading and error handling are
 * inherited unchanged from ViewBookActivity.
 */
package com.selnotra.notestore.viewBook;

/**
 * The "view all" list opened from the home shelves; the same paged list as ViewBookActivity, with
 * its own binder and its own branches in the shared dispatchers.
 */
public class ViewBookActivityHome extends ViewBookActivity {

    @Override
    public void bindViews() {
        new ViewBookActivityHome_ViewBinding(this);
    }

    @Override
    public byte consentKind() {
        return 12;
    }

    @Override
    public byte guideKind() {
        return 1;
    }

    @Override
    public byte adsKind() {
        return 15;
    }

    @Override
    public byte openKind() {
        return 2;
    }
}
