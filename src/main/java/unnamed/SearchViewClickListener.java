package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * Search view click handler with three actions chosen by kind.
 */
public final class SearchViewClickListener implements View.OnClickListener {
    public final byte kind;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, byte b) {
        this.kind = b;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Both text fields are emptied before the follow-up call.
                this.searchView.k.setText("");
                this.searchView.j.setText("");
                this.searchView.k();
                return;
            case 1:
                this.searchView.m();
                return;
            default:
                this.searchView.g();
                return;
        }
    }
}
