package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;


/**
 * Opens an Amazon search for the query in a custom tab, per store.
 */
public final class AmazonLinkClickListener implements View.OnClickListener {
    /**
     * Variant 0 opens the India store; any other value opens the .com store.
     */
    public final byte storeVariant;
    public final BookDescriptionNewActivity activity;
    public final String query;

    public AmazonLinkClickListener(BookDescriptionNewActivity bookDescriptionNewActivity, String str, byte b) {
        this.storeVariant = b;
        this.activity = bookDescriptionNewActivity;
        this.query = str;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.storeVariant;
        String str = this.query;
        BookDescriptionNewActivity activity = this.activity;
        Context applicationContext;
        int messageRes;
        switch (b) {
            case 0: {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(activity.getApplicationContext().getColor(R.color.amazonButton));
                // The query is concatenated without URL encoding, so a caller must pass an already
                // encoded search term.
                String str2 = "https://www.amazon.in/s?k=" + str + "&i=stripbooks&linkCode=ll2&tag=AFFILIATE_TAG_IN";
                // The tab toolbar uses the amazonButton colour from the builder.
                BookDescriptionNewActivity.openCustomTab(activity, builder.build(), Uri.parse(str2));
                applicationContext = activity.getApplicationContext();
                messageRes = R.string.amazon_ebooks_tst;
                break;
            }
            default: {
                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
                builder2.setToolbarColor(activity.getApplicationContext().getColor(R.color.amazonButton));
                String str4 = "https://www.amazon.com/gp/search?ie=UTF8&tag=AFFILIATE_TAG_COM&linkCode=ur2&keywords=" + str;
                BookDescriptionNewActivity.openCustomTab(activity, builder2.build(), Uri.parse(str4));
                applicationContext = activity.getApplicationContext();
                messageRes = R.string.amazon_ebooks_tst_com;
                break;
            }
        }
        // A store-specific toast is shown after launching in both cases, and it uses the
        // application context.
        ToastUtils.show(messageRes, 0, applicationContext);
    }
}
