package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.aiEbooks.BookCustomizeActivity;
import com.selnotra.notestore.aiEbooks.EbookGenerationService;
import com.selnotra.notestore.aiEbooks.GenerationLimitUtils;
import com.selnotra.notestore.aiEbooks.MainActivity;
import com.selnotra.notestore.aiEbooks.epub.BookSettings;
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.List;

/**
 * Click handler for the main ebook screen, and the action code picks which button it serves. Codes
 * 0 to 3 are explicit cases, and any other value falls through to the coin-paid generation path.
 */
public final class MainActionClickListener implements View.OnClickListener {
    public final byte action;
    public final MainActivity activity;

    public MainActionClickListener(MainActivity mainActivity, byte b) {
        this.action = b;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        MainActivity mainActivity = this.activity;
        // Stays empty when the audience spinner is missing or has no selection, so the extra that
        // follows is never null.
        String str7 = "";
        switch (b) {
            case 0:
                int i = MainActivity.NO_FLAG;
                mainActivity.finish();
                return;
            case 1:
                int i2 = MainActivity.NO_FLAG;
                String censorProfanity = MainActivity.censorProfanity(mainActivity.topicInput.getText().toString().trim());
                AdapterView adapterView = mainActivity.audienceSpinner;
                if (adapterView != null) {
                    Object selectedItem = adapterView.getSelectedItem();
                    if (selectedItem != null) {
                        str7 = selectedItem.toString();
                    }
                }
                List list = BookCustomizeActivity.OPTIONS;
                // The topic falls back to an empty string when censoring returns null. The
                // audience spinner's selection is passed under the "writing_language" key.
                mainActivity.startActivity(new Intent(mainActivity, BookCustomizeActivity.class).putExtra("topic", censorProfanity != null ? censorProfanity : "").putExtra("writing_language", str7));
                return;
            case 2:
                int i3 = MainActivity.NO_FLAG;
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.example/ebook-on-demand"));
                // With no browser installed the click is silently ignored rather than crashing the
                // activity.
                try {
                    mainActivity.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 3:
                int i4 = MainActivity.NO_FLAG;
                boolean isLoggedIn = BookBoard.isLoggedIn();
                // The checks run in order: premium flag, then login, then generation limit. A
                // non-premium user is sent to purchase even when logged out.
                if (!mainActivity.getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean("bookboard", false)) {
                    mainActivity.startActivity(new Intent(mainActivity, BuyPremiumActivity.class));
                    return;
                } else if (!isLoggedIn) {
                    mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                    return;
                } else if (GenerationLimitUtils.isLimitReached(mainActivity)) {
                    Toast.makeText(mainActivity, LocaleHelper.getString(2131956978), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String censorProfanity2 = MainActivity.censorProfanity(mainActivity.topicInput.getText().toString().trim());
                    String censorProfanity3 = MainActivity.censorProfanity(mainActivity.titleInput.getText().toString().trim());
                    // These reads have no null guard, unlike action 1. A spinner with no selection
                    // would throw here.
                    String obj = mainActivity.toneSpinner.getSelectedItem().toString();
                    String obj2 = mainActivity.styleSpinner.getSelectedItem().toString();
                    String obj3 = mainActivity.lengthSpinner.getSelectedItem().toString();
                    String obj4 = mainActivity.audienceSpinner.getSelectedItem().toString();
                    // An empty topic is rejected before the running-generation check, so the user
                    // is told what to fix first.
                    if (censorProfanity2.isEmpty()) {
                        Toast.makeText(mainActivity, LocaleHelper.getString(2131956186), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mainActivity.isEbookGenerating()) {
                        Toast.makeText(mainActivity, LocaleHelper.getString(2131956245), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent intent3 = new Intent(mainActivity, EbookGenerationService.class);
                        intent3.putExtra("topic", censorProfanity2);
                        // The extra keys do not match the spinners they read from: the tone
                        // spinner goes under "type", style under "tone", length under "audience",
                        // and audience under "language". The title goes under "purpose". The
                        // service reads these keys, so rename both sides together.
                        intent3.putExtra("type", obj);
                        intent3.putExtra("tone", obj2);
                        intent3.putExtra("audience", obj3);
                        intent3.putExtra("purpose", censorProfanity3);
                        intent3.putExtra("language", obj4);
                        intent3.putExtra("totalChapters", mainActivity.pageCount);
                        // Settings are saved before the service starts so that the stored copy and
                        // the JSON in the extra describe the same book.
                        BookSettings applyTopic = BookSettingsStore.applyTopic(mainActivity, censorProfanity2, BookBoard.currentUserId());
                        BookSettingsStore.saveSettings(mainActivity, applyTopic);
                        intent3.putExtra("epub_settings_json", BookSettingsStore.toJson(applyTopic));
                        // The chapter count is remembered so later screens can default to it.
                        // apply() writes it asynchronously.
                        PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).edit().putInt("last_total_chapters", mainActivity.pageCount).apply();
                        ContextCompat.startForegroundService(mainActivity, intent3);
                        CustomToast customToast = new CustomToast(mainActivity.getApplicationContext());
                        customToast.message = "We're writing your ebook in the background. You'll be notified once it's saved to your device.";
                        customToast.show();
                        // The activity closes right after the hand-off, and progress is reported
                        // only through the service's notification.
                        mainActivity.finish();
                        return;
                    }
                }
            default:
                int i5 = MainActivity.NO_FLAG;
                String censorProfanity4 = MainActivity.censorProfanity(mainActivity.topicInput.getText().toString().trim());
                String censorProfanity5 = MainActivity.censorProfanity(mainActivity.titleInput.getText().toString().trim());
                String obj5 = mainActivity.toneSpinner.getSelectedItem().toString();
                String obj6 = mainActivity.styleSpinner.getSelectedItem().toString();
                String obj7 = mainActivity.lengthSpinner.getSelectedItem().toString();
                String obj8 = mainActivity.audienceSpinner.getSelectedItem().toString();
                if (censorProfanity4.isEmpty()) {
                    Toast.makeText(mainActivity, LocaleHelper.getString(2131956186), Toast.LENGTH_SHORT).show();
                    return;
                } else if (mainActivity.coinRate < mainActivity.pageCount * 5) {
                    Toast.makeText(mainActivity, LocaleHelper.getString(2131956058), Toast.LENGTH_SHORT).show();
                    mainActivity.openActivity(BuyBBCoinsActivity.class);
                    return;
                } else if (mainActivity.isEbookGenerating()) {
                    Toast.makeText(mainActivity, LocaleHelper.getString(2131956245), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent4 = new Intent(mainActivity, EbookGenerationService.class);
                    intent4.putExtra("topic", censorProfanity4);
                    intent4.putExtra("type", obj5);
                    intent4.putExtra("tone", obj6);
                    intent4.putExtra("audience", obj7);
                    intent4.putExtra("purpose", censorProfanity5);
                    intent4.putExtra("language", obj8);
                    intent4.putExtra("totalChapters", mainActivity.pageCount);
                    BookSettings applyTopic2 = BookSettingsStore.applyTopic(mainActivity, censorProfanity4, BookBoard.currentUserId());
                    BookSettingsStore.saveSettings(mainActivity, applyTopic2);
                    intent4.putExtra("epub_settings_json", BookSettingsStore.toJson(applyTopic2));
                    PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).edit().putInt("last_total_chapters", mainActivity.pageCount).apply();
                    ContextCompat.startForegroundService(mainActivity, intent4);
                    CustomToast customToast2 = new CustomToast(mainActivity.getApplicationContext());
                    customToast2.message = "We're writing your ebook in the background. You'll be notified once it's saved to your device.";
                    customToast2.show();
                    mainActivity.finish();
                    return;
                }
        }
    }
}
