package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.seller.SellerPaymentsActivity;
import com.selnotra.notestore.seller.SellerWithdrawRequestActivity;
import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity;
import com.selnotra.notestore.studio.admin.AdminAuthorsFragment;
import com.selnotra.notestore.studio.data.AdminAuthor;
import com.selnotra.notestore.studio.data.VerificationRequest;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.ChapterEditorActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.slider.Slider;

import okhttp3.OkHttpClient;

/**
 * Dialog listener selected by kind; first, second and third are cast per kind, so the constructor
 * caller must pass them in the matching order and types.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener
{
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.kind) {
            case 0: {
                final Context context = (Context)this.first;
                final AdminAuthor adminAuthor = (AdminAuthor)this.second;
                final String authorId = adminAuthor.id;
                final AdminAuthorsFragment adminAuthorsFragment = (AdminAuthorsFragment)this.third;
                Intent intent;
                // List index 0 opens the profile, 1 the payments screen and any other index the
                // withdraw request screen.
                if (which != 0) {
                    if (which != 1) {
                        final Intent withdrawBase = new Intent(context, SellerWithdrawRequestActivity.class).putExtra("author_id", authorId);
                        // Both seller screens receive "2" as pushedfrom.
                        final String pushedFrom = "2";
                        final Intent withdrawIntent = withdrawBase.putExtra("pushedfrom", pushedFrom);
                        withdrawIntent.getClass();
                        intent = withdrawIntent;
                    }
                    else {
                        final Intent paymentsBase = new Intent(context, SellerPaymentsActivity.class).putExtra("author_id", authorId);
                        final String paymentsPushedFrom = "2";
                        final Intent paymentsIntent = paymentsBase.putExtra("pushedfrom", paymentsPushedFrom);
                        paymentsIntent.getClass();
                        intent = paymentsIntent;
                    }
                }
                else {
                    final int defaultFlags = AdminAuthorProfileActivity.defaultFlags;
                    final String profileAuthorId = adminAuthor.id;
                    final String authorName = adminAuthor.name;
                    // Mask 28 left the three document arguments (aadhar, pan, certificate) at their
                    // defaults, the empty string.
                    final int mask = 28;
                    intent = AdminAuthorProfileActivity.Companion.createIntent(context, profileAuthorId, "", "", "", authorName);
                }
                adminAuthorsFragment.startActivity(intent);
                return;
            }
            case 1: {
                final Context context2 = (Context)this.first;
                final VerificationRequest verificationRequest = (VerificationRequest)this.second;
                final AdminAuthorsFragment adminAuthorsFragment2 = (AdminAuthorsFragment)this.third;
                // Confirmation goes through a second dialog; the action itself runs only in
                // DispatchedTask kind 0.
                StudioUi.showConfirmDialog(context2, StudioUi.getString(2131951857), StudioUi.getFormattedString(2131951854, new Object[] { verificationRequest.getAuthorName() }), StudioUi.getString(2131951851), false, (kotlin.jvm.functions.Function0) new DispatchedTask(adminAuthorsFragment2, verificationRequest, context2, (byte)0));
                return;
            }
            case 2: {
                final BookChapterDialog bookChapterDialog = (BookChapterDialog)this.first;
                final EditText editText = (EditText)this.second;
                final FragmentActivity fragmentActivity = (FragmentActivity)this.third;
                final OkHttpClient httpClient = BookChapterDialog.httpClient;
                // Input is trimmed, so whitespace-only text counts as empty and shows a toast
                // instead of refreshing.
                final String input = editText.getText().toString().trim();
                if (!TextUtils.isEmpty((CharSequence)input)) {
                    bookChapterDialog.inputText = input;
                    bookChapterDialog.refresh();
                    return;
                }
                Toast.makeText((Context)fragmentActivity, (CharSequence)LocaleHelper.getString(2131956139), 0).show();
                return;
            }
            // Any other kind saves the slider size as "text_sp" and the checkbox as "serif"; apply
            // writes asynchronously.
            default: {
                final ChapterEditorActivity chapterEditorActivity = (ChapterEditorActivity)this.first;
                final Slider slider = (Slider)this.second;
                final CheckBox checkBox = (CheckBox)this.third;
                final int requestCode = ChapterEditorActivity.REQUEST_CODE;
                chapterEditorActivity.getEditorPrefs().edit().putFloat("text_sp", slider.getValue()).putBoolean("serif", checkBox.isChecked()).apply();
                return;
            }
        }
    }
    
    public DialogClickDispatcher(final Object first, final Object second, final Object third, final byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
