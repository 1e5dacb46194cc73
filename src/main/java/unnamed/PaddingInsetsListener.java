package unnamed;

import android.view.View;

import com.selnotra.notestore.utils.SafeWindowInsets;

/**
 * Sets bottom padding to the base value plus the inset. The last kind ignores the keyboard inset.
 */
public final class PaddingInsetsListener implements SafeWindowInsets.ApplyListener {
    public final byte kind;
    public final View view;
    public final int basePadding;

    public PaddingInsetsListener(View view, int i, byte kind) {
        this.kind = kind;
        this.view = view;
        this.basePadding = i;
    }

    @Override // com.selnotra.notestore.utils.SafeWindowInsets.ApplyListener
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        byte i = this.kind;
        int i2 = this.basePadding;
        View view = this.view;
        switch (i) {
            case 0:
                // The larger of the bar and keyboard insets is used, not their sum. For example,
                // base 16 with bottom 48 and ime 300 gives 316.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i2 + Math.max(edges.bottom, edges.imeBottom));
                return;
            case 1:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i2 + Math.max(edges.bottom, edges.imeBottom));
                return;
            case 2:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i2 + Math.max(edges.bottom, edges.imeBottom));
                return;
            default:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i2 + Math.max(edges.bottom, 0));
                return;
        }
    }
}
