package unnamed;

import android.view.View;

import com.selnotra.notestore.books.BookCheckOutNewActivity;

/**
 * One click handler for several views of the checkout screen; kind selects the action.
 */
public final class BookCheckOutClickListener implements View.OnClickListener {
    public final byte kind;
    public final BookCheckOutNewActivity activity;

    public BookCheckOutClickListener(BookCheckOutNewActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                this.activity.showWishlistSheet();
                return;
            }
            case 1: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                // Routes through the back dispatcher so registered back callbacks still run.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 2: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                this.activity.browseSheet.dismiss();
                return;
            }
            // Removes the selected cart item first, then clears the selection, so the removal
            // still sees the item.
            case 3: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                this.activity.removeFromCart2(this.activity.selectedCart);
                this.activity.selectedCart = null;
                this.activity.cartItemSheet.dismiss();
                return;
            }
            case 4: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                this.activity.cartItemSheet.dismiss();
                return;
            }
            // Kinds 4 and above only close the cart item sheet.
            default: {
                int defaultCode = BookCheckOutNewActivity.defaultCode;
                this.activity.cartItemSheet.dismiss();
                return;
            }
        }
    }
}
