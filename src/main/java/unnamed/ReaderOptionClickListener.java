package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.PopupMenu;

import com.selnotra.notestore.R;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.books.SubCatAdapter;
import com.selnotra.notestore.dashboard.adapters.WishListAdapter;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.reader.ReaderCustomColorSheet;
import com.selnotra.notestore.reader.ReaderCustomHighlight;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.TxtReaderActivity;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.overflow.OverflowLinearLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Each kind handles a different click: 0 overflow menu, 1 audio sleep timer, 2 reader color
 * swatch, 3 subcategory chip, 4 auto-scroll speed, and any other value a wishlist book. The target
 * and extra fields are cast to the types that kind expects.
 */
public final class ReaderOptionClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object activity;
    public final int current;
    public final Object finalContentScrim;

    /**
     * This constructor always builds kind 2. The color goes in current, the sheet is the target
     * and the swatch row is the extra.
     */
    public ReaderOptionClickListener(Object target, int current, Object extra, byte kind) {
        this.kind = kind;
        this.current = current;
        this.activity = target;
        this.finalContentScrim = extra;
    }

    public ReaderOptionClickListener(int color, ReaderCustomColorSheet readerCustomColorSheet, LinearLayout linearLayout) {
        this.kind = (byte) 2;
        this.current = color;
        this.activity = readerCustomColorSheet;
        this.finalContentScrim = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object extra = this.finalContentScrim;
        Object target = this.activity;
        switch (this.kind) {
            case 0:
                OverflowLinearLayout overflowLinearLayout = (OverflowLinearLayout) target;
                PopupMenu popupMenu = (PopupMenu) extra;
                int overflowFlag = OverflowLinearLayout.d;
                popupMenu.getMenu().clear();
                popupMenu.setForceShowIcon(true);
                // One menu item is rebuilt for each view in the overflow set, in insertion order.
                // The menu is cleared first so items are not duplicated.
                Iterator iterator = ((LinkedHashSet) overflowLinearLayout.c).iterator();
                while (iterator.hasNext()) {
                    View nextView = (View) iterator.next();
                    OverflowLinearLayout.LayoutParams layoutParams = (OverflowLinearLayout.LayoutParams) nextView.getLayoutParams();
                    // The item's text: the child's overflow text, else a button's label, else its description.
                    CharSequence itemText = layoutParams.b;
                    if (TextUtils.isEmpty(itemText) && nextView instanceof MaterialButton) {
                        itemText = ((MaterialButton) nextView).getText();
                    }
                    if (TextUtils.isEmpty(itemText)) {
                        itemText = nextView.getContentDescription() != null ? nextView.getContentDescription() : "";
                    }
                    MenuItem item = popupMenu.getMenu().add(itemText);
                    Drawable icon = layoutParams.a;
                    if (icon != null) {
                        // The icon is inset by current on the left and right only, so every item
                        // keeps the same horizontal spacing.
                        int inset = this.current;
                        item.setIcon(new InsetDrawable(icon, inset, 0, inset, 0));
                    }
                    if (nextView instanceof MaterialButton) {
                        MaterialButton materialButton = (MaterialButton) nextView;
                        // Checkable and checked state, and the enabled flag below, are copied from
                        // the view so the menu item matches the hidden button.
                        item.setCheckable(materialButton.isCheckable());
                        item.setChecked(materialButton.isChecked());
                    }
                    item.setEnabled(nextView.isEnabled());
                    item.setOnMenuItemClickListener(new OverflowMenuItemClickListener(nextView, item));
                }
                popupMenu.show();
                return;
            case 1:
                PremiumAudioActivity premiumAudioActivity = (PremiumAudioActivity) target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) extra;
                int audioPlaceholder = PremiumAudioActivity.placeholder;
                int minutes = this.current;
                // The long literal keeps the multiply out of int range limits. For example, 30
                // minutes gives 1,800,000 ms.
                long delayMs = minutes * 60000L;
                // Any running timer is cancelled first, so zero or fewer minutes only cancels. The
                // started message is still shown and the sheet still closes.
                ExoPlayerManager.cancelSleepTimer();
                if (delayMs > 0) {
                    // The end time uses elapsedRealtime, so wall-clock changes do not move it.
                    ExoPlayerManager.sleepTimerEndAt = SystemClock.elapsedRealtime() + delayMs;
                    ExoPlayerManager.handler.post(ExoPlayerManager.sleepTimerRunnable);
                    PremiumAudioTask callback = ExoPlayerManager.sleepTimerCallback;
                    if (callback != null) {
                        callback.run();
                    }
                }
                premiumAudioActivity.showMessage(premiumAudioActivity.getString(R.string.audio_sleep_timer_started_minutes, Integer.valueOf(minutes)));
                bottomSheetDialog.dismiss();
                return;
            case 2:
                ReaderCustomColorSheet readerCustomColorSheet = (ReaderCustomColorSheet) target;
                LinearLayout linearLayout = (LinearLayout) extra;
                SoftHaptics.pulseViewSoft(view);
                float[] hsv = readerCustomColorSheet.hsv;
                Color.colorToHSV(this.current, hsv);
                // Saturation is clamped to 0.25 to 1 and brightness to 0.35 to 1, so a preset is
                // never shown too grey or dark. For example, brightness 0 becomes 0.35.
                hsv[1] = RangesKt.coerceIn(hsv[1], 0.25f, 1.0f);
                hsv[2] = RangesKt.coerceIn(hsv[2], 0.35f, 1.0f);
                AppCompatDialog appCompatDialog = readerCustomColorSheet.dialog;
                if (appCompatDialog != null) {
                    SeekBar seekBar = appCompatDialog.findViewById(R.id.reader_color_seek_hue);
                    if (seekBar != null) {
                        // Hue maps to the 0 to 360 seek range. Saturation and brightness below are
                        // scaled by 100 to fit 0 to 100.
                        seekBar.setProgress(RangesKt.coerceIn(MathKt.roundToInt(hsv[0]), 0, 360));
                    }
                    SeekBar seekBar2 = appCompatDialog.findViewById(R.id.reader_color_seek_saturation);
                    if (seekBar2 != null) {
                        seekBar2.setProgress(RangesKt.coerceIn(MathKt.roundToInt(hsv[1] * 100.0f), 0, 100));
                    }
                    SeekBar seekBar3 = appCompatDialog.findViewById(R.id.reader_color_seek_brightness);
                    if (seekBar3 != null) {
                        seekBar3.setProgress(RangesKt.coerceIn(MathKt.roundToInt(hsv[2] * 100.0f), 0, 100));
                    }
                    View circle = appCompatDialog.findViewById(R.id.reader_color_picker_circle);
                    if (circle != null) {
                        List presets = ReaderCustomHighlight.INSTANCE.getPresetColors();
                        // The circle border color depends on whether the palette is dark.
                        circle.setBackground(ReaderCustomHighlight.INSTANCE.createCircleDrawable(Color.HSVToColor(hsv), readerCustomColorSheet.density, readerCustomColorSheet.palette.isDark ? -1 : -15066598));
                    }
                }
                // Swatches are repopulated after the sliders change, even when the dialog is gone.
                readerCustomColorSheet.populateSwatches(linearLayout);
                return;
            case 3:
                SubCatAdapter subCatAdapter = (SubCatAdapter) target;
                CategoryModel categoryModel = (CategoryModel) extra;
                // The selection and redraw always happen. Books reload, with the page reset to 0,
                // only when the index actually changes.
                subCatAdapter.selectedPosition = this.current;
                subCatAdapter.notifyDataSetChanged();
                int position = this.current;
                if (CategoryBooksActivity.selectedSubCategoryIndex != position) {
                    CategoryBooksActivity.currentPage = 0;
                    CategoryBooksActivity.selectedSubCategoryIndex = position;
                    CategoryBooksActivity.selectedCategory = categoryModel;
                    subCatAdapter.activity.refreshBooks();
                    return;
                }
                return;
            case 4:
                TxtReaderActivity txtReaderActivity = (TxtReaderActivity) target;
                View speedView = (View) extra;
                float[] presetValues = TxtReaderActivity.PRESET_VALUES;
                txtReaderActivity.autoScrollSpeed = this.current;
                // The speed is saved under this key so it persists, then the controls are
                // refreshed.
                txtReaderActivity.prefs.edit().putInt("txt_reader_autoscroll_speed", this.current).apply();
                txtReaderActivity.refreshAutoScrollControls(speedView);
                return;
            default:
                WishListAdapter wishListAdapter = (WishListAdapter) target;
                BookDescriptionModel bookDescriptionModel = (BookDescriptionModel) extra;
                WishListAdapter.ClickListener clickListener = wishListAdapter.clickListener;
                // When no listener is set, the click does nothing.
                if (clickListener != null) {
                    clickListener.onBookSelectedAt(bookDescriptionModel, this.current);
                    return;
                }
                return;
        }
    }

    /**
     * This constructor only differs from the one above in argument order.
     */
    public ReaderOptionClickListener(Object target, Object extra, int value, byte b) {
        this.kind = b;
        this.activity = target;
        this.finalContentScrim = extra;
        this.current = value;
    }
}
