package unnamed;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.ReportBaseActivity;
import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderAskAi;
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;
import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

public final class SheetDismissListener implements View.OnClickListener {
   public final byte action;
   public final BottomSheetDialog dialog;

   /**
    * The byte picks which branch runs on click. The sheet is kept so that every branch can close
    * it.
    */
   public SheetDismissListener(BottomSheetDialog sheet, byte kind) {
      this.action = kind;
      this.dialog = sheet;
   }

   @Override
   public final void onClick(View view) {
      // Every kind ends by closing the sheet. Kinds above 25 fall to the default, which dismisses
      // as well.
      switch(this.action) {
         case 0: {
            // The static field is read in this branch before the sheet is dismissed.
            DiffUtil.ItemCallback callback = AdminFeedbackActivity.DIFF_CALLBACK;
            this.dialog.dismiss();
            return;
         }
         case 1: {
            int code = AdminReviewActivity.REQUEST_CODE;
            this.dialog.dismiss();
            return;
         }
         case 2:
            this.dialog.dismiss();
            return;
         case 3:
            this.dialog.dismiss();
            return;
         case 4: {
            OkHttpClient client = BookChapterDialog.httpClient;
            this.dialog.dismiss();
            return;
         }
         case 5: {
            OkHttpClient client = BookChapterDialog.httpClient;
            this.dialog.dismiss();
            return;
         }
         case 6: {
            Pattern pattern = BookDescriptionNewActivity.TEXT_PATTERN;
            this.dialog.dismiss();
            return;
         }
         case 7: {
            Pattern pattern = BookDescriptionNewActivity.TEXT_PATTERN;
            this.dialog.dismiss();
            return;
         }
         case 8: {
            Pattern pattern = BookDescriptionNewActivity.TEXT_PATTERN;
            this.dialog.dismiss();
            return;
         }
         case 9: {
            Pattern pattern = BookDescriptionNewActivity.TEXT_PATTERN;
            this.dialog.dismiss();
            return;
         }
         case 10: {
            Pattern pattern = BookDescriptionNewActivity.TEXT_PATTERN;
            this.dialog.dismiss();
            return;
         }
         case 11:
            this.dialog.dismiss();
            return;
         case 12: {
            List items = Downloader.ITEMS;
            this.dialog.dismiss();
            return;
         }
         case 13: {
            List items = Downloader.ITEMS;
            this.dialog.dismiss();
            return;
         }
         case 14:
            this.dialog.dismiss();
            return;
         case 15: {
            int code = NoteEditorActivity.REQUEST_CODE;
            this.dialog.dismiss();
            return;
         }
         case 16:
            this.dialog.dismiss();
            return;
         case 17:
            // For the PIN sheet kinds the haptic tick fires first, while the view is still
            // attached. The sheet is then closed through ParentalPinUi instead of a direct
            // dismiss.
            SoftHaptics.tick(view);
            ParentalPinUi.dismissSafely(this.dialog);
            return;
         case 18:
            SoftHaptics.tick(view);
            ParentalPinUi.dismissSafely(this.dialog);
            return;
         case 19:
            SoftHaptics.tick(view);
            ParentalPinUi.dismissSafely(this.dialog);
            return;
         case 20: {
            int code = ReaderActivity.REQUEST_CODE;
            this.dialog.dismiss();
            return;
         }
         case 21: {
            OkHttpClient client = ReaderAskAi.client;
            this.dialog.dismiss();
            return;
         }
         case 22:
            this.dialog.dismiss();
            return;
         case 23:
            this.dialog.dismiss();
            return;
         case 24: {
            int code = ReportBaseActivity.REQUEST_CODE;
            this.dialog.dismiss();
            return;
         }
         case 25: {
            int code = SettingActivity.REQUEST_CODE;
            this.dialog.dismiss();
            return;
         }
         default:
            this.dialog.dismiss();
            return;
      }
   }
}
