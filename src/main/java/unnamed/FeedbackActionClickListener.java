package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;
import com.selnotra.notestore.studio.admin.FeedbackSubmitListener;
import com.selnotra.notestore.studio.data.Feedback;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Click listener for one feedback item. Kind 0 opens the book, 1 composes an email, and 2 shows
 * the reply sheet. Any other kind sends just this item to the bulk-action confirmation.
 */
public final class FeedbackActionClickListener implements View.OnClickListener {
    public final Feedback feedback;
    public final byte kind;
    public final AdminFeedbackActivity activity;

    /**
     * This constructor always produces kind 0.
     */
    public FeedbackActionClickListener(Feedback feedback, AdminFeedbackActivity adminFeedbackActivity) {
        this.kind = (byte) 0;
        this.feedback = feedback;
        this.activity = adminFeedbackActivity;
    }

    public final void onClick(View view) {
        byte kind = this.kind;
        Feedback feedback = this.feedback;
        AdminFeedbackActivity adminFeedbackActivity = this.activity;
        switch (kind) {
            case 0:
                BaseActivity.openBook(feedback.bookId, adminFeedbackActivity);
                return;
            case 1: {
                DiffUtil.ItemCallback diffCallback = AdminFeedbackActivity.DIFF_CALLBACK;
                String bookName = feedback.bookName;
                // Only the subject falls back to "BookBoard" when StringsKt.isBlank holds for bookName.
                // The body below still receives the original bookName.
                String formattedString = StudioUi.getFormattedString(2131952639, StringsKt.isBlank(bookName) ? "BookBoard" : bookName);
                String userName = feedback.userName;
                if (StringsKt.isBlank(userName)) {
                    userName = StudioUi.getString(2131952652);
                }
                String formattedString2 = StudioUi.getFormattedString(2131952638, userName, bookName, String.valueOf(feedback.bookId), feedback.comment);
                // SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient
                // goes in EXTRA_EMAIL, which must be a String array.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{feedback.userEmail});
                intent.putExtra("android.intent.extra.SUBJECT", formattedString);
                intent.putExtra("android.intent.extra.TEXT", formattedString2);
                try {
                    adminFeedbackActivity.startActivity(Intent.createChooser(intent, StudioUi.getString(2131952654)));
                    return;
                } catch (Exception e) {
                    StudioUi.showToast(adminFeedbackActivity, StudioUi.getString(2131952641));
                    return;
                }
            }
            case 2: {
                // Reply sheet with template chips
                DiffUtil.ItemCallback diffCallback = AdminFeedbackActivity.DIFF_CALLBACK;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(adminFeedbackActivity, 2132017878);
                View inflate = LayoutInflater.from(adminFeedbackActivity).inflate(2131558523, null, false);
                ((TextView) inflate.findViewById(2131363895)).setText(StudioUi.getFormattedString(2131952651, StringsKt.isBlank(feedback.userName) ? TextUtils2.concatIntPrefix(feedback.userId, "#") : feedback.userName));
                TextInputEditText inputSubject = inflate.findViewById(2131363894);
                TextInputEditText inputMessage = inflate.findViewById(2131363888);
                String bookLabel = feedback.bookName;
                if (StringsKt.isBlank(bookLabel)) {
                    bookLabel = TextUtils2.concatIntPrefix(feedback.bookId, "#");
                }
                ChipGroup chipGroup = inflate.findViewById(2131363893);
                // Four template chips, in this order. Each pairs a chip label string id with two
                // more string ids, which go to that chip's listener together with the book label.
                Pair[] pairs = new Pair[]{new Pair(Integer.valueOf(2131952670), new Pair(Integer.valueOf(2131952672), Integer.valueOf(2131952671))), new Pair(Integer.valueOf(2131952664), new Pair(Integer.valueOf(2131952666), Integer.valueOf(2131952665))), new Pair(Integer.valueOf(2131952673), new Pair(Integer.valueOf(2131952675), Integer.valueOf(2131952674))), new Pair(Integer.valueOf(2131952667), new Pair(Integer.valueOf(2131952669), Integer.valueOf(2131952668)))};
                for (Pair pair : (List<Pair>) CollectionsKt.listOf(pairs)) {
                    int intValue = ((Number) pair.getFirst()).intValue();
                    Pair pair2 = (Pair) pair.getSecond();
                    Chip chip = (Chip) LayoutInflater.from(adminFeedbackActivity).inflate(2131558521, chipGroup, false);
                    // Every chip comes from the same layout and would share its id. ChipGroup
                    // tracks chips by id, so each one gets a fresh id.
                    chip.setId(View.generateViewId());
                    chip.setText(StudioUi.getString(intValue));
                    chip.setOnClickListener(new ActionClickListener(inputSubject, pair2, inputMessage, bookLabel));
                    chipGroup.addView(chip);
                }
                SwitchMaterial switchAttachBook = inflate.findViewById(2131363889);
                View attachBookRow = inflate.findViewById(2131363891);
                boolean hasBook = feedback.hasBook();
                // 0 is VISIBLE and 8 is GONE. The attach row is hidden, and the switch starts off,
                // when the feedback has no book.
                attachBookRow.setVisibility(hasBook ? 0 : 8);
                ((TextView) inflate.findViewById(2131363890)).setText(StudioUi.getFormattedString(2131952647, bookLabel));
                switchAttachBook.setChecked(feedback.hasBook());
                ((MaterialButton) inflate.findViewById(2131363887)).setOnClickListener(new SheetDismissListener(bottomSheetDialog, (byte) 0));
                MaterialButton buttonSend = inflate.findViewById(2131363892);
                buttonSend.setOnClickListener(new FeedbackSubmitListener(inputSubject, inputMessage, buttonSend, adminFeedbackActivity, feedback, switchAttachBook, bottomSheetDialog));
                // Content and listeners are all set before show(), so the show listener sees a
                // complete sheet.
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.setOnShowListener(new DialogShowListener(bottomSheetDialog, (byte) 0));
                bottomSheetDialog.setOnDismissListener(new DialogDismissHandler(adminFeedbackActivity, bottomSheetDialog, (byte) 0));
                // The sheet is stored on the activity before it is shown.
                adminFeedbackActivity.bottomSheet = bottomSheetDialog;
                bottomSheetDialog.show();
                return;
            }
            default: {
                // A one-element list, so a single item goes through the same confirmation path as
                // a bulk selection.
                List list = CollectionsKt.listOf(feedback.feedbackId);
                DiffUtil.ItemCallback diffCallback = AdminFeedbackActivity.DIFF_CALLBACK;
                adminFeedbackActivity.confirmBulkAction(list);
                return;
            }
        }
    }

    /**
     * General form that takes the kind explicitly. Kinds 1, 2 and any other value are reached only
     * through this constructor.
     */
    public FeedbackActionClickListener(AdminFeedbackActivity adminFeedbackActivity, Feedback feedback, byte kind) {
        this.kind = kind;
        this.activity = adminFeedbackActivity;
        this.feedback = feedback;
    }
}
