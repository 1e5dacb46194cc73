package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.GoalMinutesPicker;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.GoalPickerState;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.aiEbooks.MainActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.books.bookDetail.GiftAdapter;
import com.selnotra.notestore.books.bookDetail.PdfThumbnailAdapter;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.dashboard.adapters.LanuageAdapter;
import com.selnotra.notestore.dashboard.model.SliderModel;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.write.CoverDesign;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.SwipeMainAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;


/**
 * One click handler shared by several screens; kind picks the action, target is the object it acts
 * on and position is the index or value passed to that action.
 */
public final class TaggedClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final byte kind;
    public final int position;
    public final Object target;

    /**
     * Kind 0 is the age-confirmation dialog; position is the id to reveal, and a value of zero or
     * less only closes the dialog.
     */
    public TaggedClickListener(int i, Dialog dialog) {
        this.kind = 0;

        this.position = i;
        this.target = dialog;
    }

    public TaggedClickListener(Object obj, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.position = i;
    }
    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        int i = this.position;
        int i2 = 0;
        switch (b) {
            case 0:
                Dialog dialog = (Dialog) obj;
                if (i <= 0) {
                    ConcurrentHashMap.KeySetView revealed = AdultCovers.revealedIds;
                } else {
                    // The id is recorded before the refresh so the views redrawn for it already
                    // see it as revealed.
                    AdultCovers.revealedIds.add(i);
                    AdultCovers.refreshViewsForAge(i);
                }
                // Dismiss errors are swallowed so the click never crashes if the dialog is already
                // gone or its window is detached.
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                CoverStudioActivity coverStudioActivity = (CoverStudioActivity) obj;
                CoverDesign coverDesign = coverStudioActivity.buildConfig;
                // Picking the palette that is already selected does nothing, which avoids a
                // redundant copy and a scheduled refresh.
                if (coverDesign.getPalette() != i) {
                    coverStudioActivity.buildConfig = coverDesign.copy(coverDesign.getTemplate(), i, coverDesign.getFont(), coverDesign.getPhotoPath(), coverDesign.getPhotoMode(), coverDesign.getTitle(), coverDesign.getSubtitle(), coverDesign.getAuthor(), coverDesign.getTextTone(), coverDesign.getPhotoCredit(), coverDesign.getPhotoSource(), coverDesign.getPhotoPage());
                    coverStudioActivity.updateSelectionUi();
                    coverStudioActivity.scheduleRefresh(60L, true);
                    return;
                }
                return;
            case 2:
                DotsIndicator dotsIndicator = (DotsIndicator) obj;
                if (dotsIndicator.getDotsClickable()) {
                    BaseDotsIndicator.Pager pager = dotsIndicator.getPager();
                    // With no pager attached the count is taken as 0, so every position is out of
                    // range and the click is ignored.
                    if (i < (pager != null ? pager.getCount() : 0)) {
                        BaseDotsIndicator.Pager pager2 = dotsIndicator.getPager();
                        pager2.setCurrentItem(i, true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                GiftAdapter giftAdapter = (GiftAdapter) obj;
                int i4 = GiftAdapter.INITIAL_STATE;
                giftAdapter.selectedPosition = i;
                giftAdapter.notifyDataSetChanged();
                return;
            case 4:
                GoalPickerState goalPickerState = (GoalPickerState) obj;
                LinearLayout linearLayout = goalPickerState.chipRow;
                int[] iArr = goalPickerState.selectedMinutes;
                boolean[] zArr = goalPickerState.updating;
                NumberPicker numberPicker = goalPickerState.hourPicker;
                NumberPicker numberPicker2 = goalPickerState.minutePicker;
                TextView textView = goalPickerState.summaryText;
                AppCompatActivity appCompatActivity = goalPickerState.activity;
                int i5 = goalPickerState.selectedBackground;
                int i6 = goalPickerState.normalBackground;
                int i7 = goalPickerState.selectedTextColor;
                int i8 = goalPickerState.normalTextColor;
                int i9 = goalPickerState.selectedStrokeColor;
                int i10 = goalPickerState.normalStrokeColor;
                SoftHaptics.pulseViewSoft(linearLayout);
                // The chosen minutes are stored before the pickers are moved, so the summary and
                // chips below read the new value.
                iArr[0] = i;
                // Suppresses the pickers' change handling while they are set programmatically.
                zArr[0] = true;
                try {
                    int clampGoalMinutes = GoalMinutesStore.clampGoalMinutes(i);
                    // The hour is the clamped total split into whole hours and capped to 0..6; for
                    // example 135 minutes gives hour 2 and minute 15.
                    int min = Math.max(0, Math.min(6, clampGoalMinutes / 60));
                    int i11 = clampGoalMinutes % 60;
                    numberPicker.setValue(min);
                    // The minute list is rebuilt for the chosen hour before selecting, because the
                    // available minute values depend on the hour.
                    GoalMinutesPicker.populateMinutes(numberPicker2, min, false);
                    GoalMinutesPicker.selectNearestValue(numberPicker2, i11);
                } finally {
                    // Resetting in finally keeps change handling from staying off if setting a
                    // picker throws.
                    zArr[0] = false;
                }
                textView.setText(GoalMinutesStore.formatGoalMinutes(iArr[0], appCompatActivity));
                GoalMinutesPicker.restyleChips(linearLayout, iArr[0], i5, i6, i7, i8, i9, i10);
                return;
            case 5:
                MultiTypeClickListener accountDeleteListener = ((LanuageAdapter) obj).selectionListener;
                if (accountDeleteListener != null) {
                    SettingActivity settingActivity = (SettingActivity) accountDeleteListener.activity;
                    AppCompatDialog appCompatDialog = (BottomSheetDialog) accountDeleteListener.sheetDialog;
                    int i12 = SettingActivity.INITIAL_STATE;
                    String[] resourceStringArray = {"en", "hi", "de", "fr", "ur", "bn", "es", "pt", "it", "zh"};
                    String[] stringArray = settingActivity.languageCodes;
                    // Position indexes languageCodes, the names array and flagIcons in parallel,
                    // so all three must share one order and length.
                    String str = stringArray[i];
                    String str2 = settingActivity.getResources().getStringArray(2130903040)[i];
                    // Codes outside this list only show an informational dialog; the language,
                    // flag and sheet stay unchanged.
                    if (!Arrays.asList(resourceStringArray).contains(str)) {
                        AlertDialog create = new AlertDialog.Builder(settingActivity).setTitle(str2).setMessage(str2 + " " + settingActivity.getString(2131952847)).setCancelable(true).setPositiveButton(LocaleHelper.getLocalizedString(2131952353), null).create();
                        create.setOnShowListener(new DialogShowListener2(settingActivity, create, (byte) 4));
                        create.show();
                        return;
                    } else {
                        ImageView imageView = settingActivity.headerImage;
                        Resources resources = settingActivity.getResources();
                        int[] iArr2 = settingActivity.flagIcons;
                        imageView.setImageDrawable(resources.getDrawable(iArr2[i]));
                        TextView textView2 = settingActivity.languageText;
                        if (textView2 != null) {
                            textView2.setText(LocaleHelper.getLanguageName(str));
                        }
                        // The sheet is dismissed before the language is applied, since applying it
                        // may recreate the activity.
                        appCompatDialog.dismiss();
                        LocaleHelper.applyLanguage(settingActivity, str, str2);
                        return;
                    }
                }
                return;
            case 6:
                TaggedCallback taggedCallback = ((PdfThumbnailAdapter) obj).onThumbnailClick;
                BookChapterDialog bookChapterDialog = (BookChapterDialog) taggedCallback.getInstance();
                Dialog dialog2 = (Dialog) taggedCallback.getPayload();
                bookChapterDialog.selectPage(i, dialog2);
                return;
            case 7:
                SpringDotsIndicator springDotsIndicator = (SpringDotsIndicator) obj;
                if (springDotsIndicator.getDotsClickable()) {
                    BaseDotsIndicator.Pager pager3 = springDotsIndicator.getPager();
                    if (i < (pager3 != null ? pager3.getCount() : i2)) {
                        BaseDotsIndicator.Pager pager4 = springDotsIndicator.getPager();
                        pager4.setCurrentItem(i, true);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                SwipeMainAdapter swipeMainAdapter = (SwipeMainAdapter) obj;
                Context context = swipeMainAdapter.context;
                ArrayList arrayList = swipeMainAdapter.slides;
                // Positions past the end of the slide list are ignored.
                if (i < arrayList.size()) {
                    Integer isWeblink = ((SliderModel) arrayList.get(i)).getIsWeblink();
                    // isWeblink equal to 0 means link holds a book id; null or any other value
                    // routes by the web URL instead.
                    if (isWeblink != null && isWeblink.intValue() == 0) {
                        Object link = ((SliderModel) arrayList.get(i)).getLink();
                        if (link != null) {
                            double d;
                            try {
                                // The id is parsed as a double and truncated, so "42.0" and " 42 "
                                // both open book 42; unparsable text ignores the click.
                                d = Double.parseDouble(link.toString().trim());
                            } catch (NumberFormatException unused2) {
                                return;
                            }
                            BaseActivity.openBookDetail((int) d, context);
                        }
                    } else if (((SliderModel) arrayList.get(i)).getWebUrl() != null) {
                        // URL matching is by substring and checked in order, so a URL containing
                        // both markers opens the first screen.
                        if (((SliderModel) arrayList.get(i)).getWebUrl().contains("pdfbookondemand")) {
                            context.startActivity(new Intent(context, (Class<?>) MainActivity.class));
                        } else if (((SliderModel) arrayList.get(i)).getWebUrl().contains("subscription")) {
                            context.startActivity(new Intent(context, (Class<?>) BuyPremiumActivity.class));
                        } else {
                            Intent intent = new Intent(context, (Class<?>) PrivacyActivity.class);
                            intent.putExtra("data", ((SliderModel) arrayList.get(i)).getWebUrl());
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            default:
                // Every kind not listed above is treated as a WormDotsIndicator.
                WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) obj;
                if (wormDotsIndicator.getDotsClickable()) {
                    BaseDotsIndicator.Pager pager5 = wormDotsIndicator.getPager();
                    if (i < (pager5 != null ? pager5.getCount() : i2)) {
                        BaseDotsIndicator.Pager pager6 = wormDotsIndicator.getPager();
                        pager6.setCurrentItem(i, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
