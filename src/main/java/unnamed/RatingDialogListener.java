package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.selnotra.notestore.DashboardActivity;

/**
 * Click handler for the rating dialog; id 0 means "later", and any other id sends feedback.
 */
public final class RatingDialogListener implements View.OnClickListener {

    public final byte $id;

    public final DashboardActivity this$0;

    public final Dialog $dialog;

    public RatingDialogListener(Dialog dialog, DashboardActivity dashboardActivity, byte b) {
        this.$id = b;
        this.$dialog = dialog;
        this.this$0 = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.$id;
        DashboardActivity this$0 = this.this$0;
        Dialog dialog = this.$dialog;
        switch (b) {
            case 0:
                dialog.dismiss();
                SharedPreferences.Editor edit = this$0.getSharedPreferences("apprater", 0).edit();
                // Records when "later" was clicked, in the "apprater" preferences, so the prompt
                // can be timed from it.
                edit.putLong("date_lastlaterclick", System.currentTimeMillis());
                edit.apply();
                break;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "Suggestion");
                // Falls back to opening the store page when no app can handle mailto; otherwise
                // startActivity would throw.
                if (intent.resolveActivity(this$0.getPackageManager()) != null) {
                    this$0.startActivity(intent);
                } else {
                    this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://store.example/rate")));
                }
                break;
        }
    }
}
