package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.books.BookCheckOutNewActivity;
import com.selnotra.notestore.books.Review2Activity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.FeedbackActivity;
import com.selnotra.notestore.dashboard.ReportProfile;
import com.selnotra.notestore.models.response.Cart;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.StringUtils;

/**
 * Listener shared by the book detail screen; kind picks the action, and values above 10 open
 * feedback.
 */
public final class BookDescriptionClickListener implements View.OnClickListener {
    public final byte kind;
    public final BookDescriptionNewActivity activity;

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        switch (kind) {
            case 0:
                SoftHaptics.light(view);
                bookDescriptionNewActivity.showRewardedAd();
                return;
            case 1:
                SoftHaptics.light(view);
                bookDescriptionNewActivity.showRewardedAd();
                return;
            case 2:
                SoftHaptics.light(view);
                bookDescriptionNewActivity.startActivity(new Intent(bookDescriptionNewActivity, BuyPremiumActivity.class));
                return;
            case 3:
                SoftHaptics.confirm(view);
                bookDescriptionNewActivity.startActivity(new Intent(bookDescriptionNewActivity, BuyPremiumActivity.class));
                return;
            case 4:
                SoftHaptics.confirm(view);
                AuthorListModel authorListModel = bookDescriptionNewActivity.authorModel;
                // Builds a cart entry from the book; null names become empty, and a missing author
                // gives an empty author name.
                Cart cart = new Cart(bookDescriptionNewActivity.bookModel.getBookId(), StringUtils.orEmpty(bookDescriptionNewActivity.bookModel.getName()), bookDescriptionNewActivity.bookModel.getFrontCover(), bookDescriptionNewActivity.bookModel.getInStock(), bookDescriptionNewActivity.bookModel.getUnitPrice(), bookDescriptionNewActivity.bookModel.getDiscount(), "", bookDescriptionNewActivity.bookModel.getShippingCost(), bookDescriptionNewActivity.bookModel.getSgst(), bookDescriptionNewActivity.bookModel.getCgst(), 0.0d, StringUtils.orEmpty(authorListModel != null ? authorListModel.getAuthorName() : ""), bookDescriptionNewActivity.bookModel.getCod());
                cart.setAgeRating(bookDescriptionNewActivity.bookModel.getAgeRating());
                // Guests are neither recorded nor sent to checkout, but the sheet still closes.
                if (!bookDescriptionNewActivity.isLoginRequired()) {
                    BaseActivity.recordBookInterest(bookDescriptionNewActivity.bookModel, bookDescriptionNewActivity, bookDescriptionNewActivity);
                    if (!bookDescriptionNewActivity.isLoginRequired()) {
                        Intent intent = new Intent(bookDescriptionNewActivity, BookCheckOutNewActivity.class);
                        intent.putExtra("bookdetail", cart);
                        // Request code 101 identifies the checkout result in the activity.
                        bookDescriptionNewActivity.startActivityForResult(intent, 101);
                    }
                }
                bookDescriptionNewActivity.purchaseSheet.dismiss();
                return;
            case 5:
                SoftHaptics.light(view);
                if (!bookDescriptionNewActivity.isLoginRequired()) {
                    BaseActivity.recordBookInterest(bookDescriptionNewActivity.bookModel, bookDescriptionNewActivity, bookDescriptionNewActivity);
                }
                bookDescriptionNewActivity.purchaseSheet.dismiss();
                return;
            case 6:
                bookDescriptionNewActivity.purchaseSheet.dismiss();
                return;
            case 7:
                Intent intent2 = new Intent(view.getContext(), ReportProfile.class);
                intent2.putExtra("bookdetail", bookDescriptionNewActivity.bookModel);
                view.getContext().startActivity(intent2);
                return;
            case 8:
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(bookDescriptionNewActivity.getApplicationContext().getColor(2131099786));
                BookDescriptionNewActivity.openCustomTab(bookDescriptionNewActivity, builder.build(), Uri.parse("https://forms.example/report-book"));
                return;
            case 9:
                SoftHaptics.light(view);
                // No review screen opens before the book model is loaded.
                if (bookDescriptionNewActivity.bookModel != null) {
                    Intent intent3 = new Intent(bookDescriptionNewActivity, Review2Activity.class);
                    intent3.putExtra("bookdetail", bookDescriptionNewActivity.bookModel);
                    bookDescriptionNewActivity.startActivity(intent3);
                    return;
                }
                return;
            case 10:
                try {
                    Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse("mailto:help.desk@mail.example"));
                    intent4.putExtra("android.intent.extra.SUBJECT", "Need help in login to Shelfy");
                    intent4.putExtra("android.intent.extra.TEXT", "Write your problem here");
                    bookDescriptionNewActivity.startActivity(intent4);
                    return;
                } catch (ActivityNotFoundException unused) {
                    bookDescriptionNewActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://help.example/support/")));
                    return;
                }
            default:
                Intent intent5 = new Intent(view.getContext(), FeedbackActivity.class);
                intent5.putExtra("bookdetail", bookDescriptionNewActivity.bookModel);
                view.getContext().startActivity(intent5);
                return;
        }
    }

    public BookDescriptionClickListener(BookDescriptionNewActivity bookDescriptionNewActivity, byte b) {
        this.kind = b;
        this.activity = bookDescriptionNewActivity;
    }
}
