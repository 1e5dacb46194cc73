package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.activity.OnBackPressedCallback;


import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.reader.ReaderAskAi;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import okhttp3.OkHttpClient;

public final class SheetDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
   public final byte action;
   public final BottomSheetDialog dialog;
   /** Back handling held while a sheet is up; given back when that sheet is dismissed. */
   public final OnBackPressedCallback backCallback;

   public SheetDismissListener(OnBackPressedCallback back, byte kind) {
      this.action = kind;
      this.dialog = null;
      this.backCallback = back;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      this.backCallback.remove();
   }

   /**
    * The byte picks which branch runs on click. The sheet is kept so that every branch can close
    * it.
    */
   public SheetDismissListener(BottomSheetDialog sheet, byte kind) {
      this.action = kind;
      this.dialog = sheet;
      this.backCallback = null;
   }

   @Override
   public final void onClick(View view) {
      // Every kind ends by closing the sheet. Kinds above 25 fall to the default, which dismisses
      // as well.
      switch(this.action) {
         case 0: {
            this.dialog.dismiss();
            return;
         }
         case 1: {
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
            this.dialog.dismiss();
            return;
         }
         case 7: {
            this.dialog.dismiss();
            return;
         }
         case 8: {
            this.dialog.dismiss();
            return;
         }
         case 9: {
            this.dialog.dismiss();
            return;
         }
         case 10: {
            this.dialog.dismiss();
            return;
         }
         case 11:
            this.dialog.dismiss();
            return;
         case 12: {
            this.dialog.dismiss();
            return;
         }
         case 13: {
            this.dialog.dismiss();
            return;
         }
         case 14:
            this.dialog.dismiss();
            return;
         case 15: {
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
            this.dialog.dismiss();
            return;
         }
         case 25: {
            this.dialog.dismiss();
            return;
         }
         default:
            this.dialog.dismiss();
            return;
      }
   }
}
