package unnamed;

import com.selnotra.notestore.aiEbooks.BookCustomizeActivity;
import com.selnotra.notestore.aiEbooks.epub.BookSettings;
import com.selnotra.notestore.aiEbooks.epub.MathMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback for one BookCustomizeActivity control, chosen by kind; each branch replaces the
 * activity's settings with a copy that changes one field, then refreshes the preview.
 */
public final class BookSettingsUpdater implements Function1 {
    public final byte kind;
    public final BookCustomizeActivity activity;

    public BookSettingsUpdater(BookCustomizeActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object choice = "theme";
        Unit unit = Unit.INSTANCE;
        BookCustomizeActivity bookCustomizeActivity = activity;
        switch (kind) {
            case 0: {
                int intValue = ((Integer) obj).intValue();
                // While the activity is binding views, setting control values fires these
                // callbacks; the guard stops that from being read back as a user edit.
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    ArrayList arrayList = bookCustomizeActivity.themeNames;
                    // An index outside themeNames, such as -1 for no selection, falls back to
                    // "classic" instead of throwing.
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, (intValue < 0 || intValue >= arrayList.size()) ? "classic" : (String) arrayList.get(intValue), null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147483391);
                    bookCustomizeActivity.schedulePreview(false);
                }
                // Color options are rebound even during binding, so the swatches always match the
                // current settings.
                bookCustomizeActivity.bindColorOptions();
                return unit;
            }
            case 1: {
                String color = (String) obj;
                List list = BookCustomizeActivity.colorHexOptions;
                // Fails fast with a NullPointerException on a null color before it reaches the
                // settings.
                color.getClass();
                if (!bookCustomizeActivity.isBindingViews) {
                    bookCustomizeActivity.settings = BookSettings.copy(bookCustomizeActivity.settings, null, null, null, null, null, null, null, null, null, null, 0, 0, null, false, color, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147467263);
                    bookCustomizeActivity.schedulePreview(false);
                }
                bookCustomizeActivity.bindColorOptions();
                return unit;
            }
            case 2: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    List list = BookSettings.fontIds;
                    // An out-of-range index stores the literal "theme" as the font id rather than
                    // a real entry of fontIds.
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, null, (intValue < 0 || intValue >= list.size()) ? "theme" : (String) list.get(intValue), 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147483135);
                    bookCustomizeActivity.schedulePreview(false);
                }
                return unit;
            }
            case 3: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    List list = BookSettings.coverTemplates;
                    // The value starts as "theme", so an out-of-range template index keeps that
                    // fallback.
                    if (intValue >= 0 && intValue < list.size()) {
                        choice = (String) list.get(intValue);
                    }
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, null, null, 0, 0, (String) choice, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147479551);
                    bookCustomizeActivity.schedulePreview(false);
                }
                return unit;
            }
            case 4: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    List list = BookSettings.themeIds;
                    // The same shared local is reused here, and again an out-of-range index falls
                    // back to "theme".
                    choice = (intValue < 0 || intValue >= list.size()) ? "theme" : (String) list.get(intValue);
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, null, null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, (String) choice, null, null, null, null, null, false, 2130706431);
                    bookCustomizeActivity.schedulePreview(false);
                }
                return unit;
            }
            case 5: {
                int intValue = ((Integer) obj).intValue();
                // Unlike the other branches, a math mode change does not schedule a preview.
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    List list = bookCustomizeActivity.mathModes;
                    // An out-of-range index falls back to MathMode.MATHML.
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, null, null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, (intValue < 0 || intValue >= list.size()) ? MathMode.MATHML : (MathMode) list.get(intValue), null, false, 1879048191);
                }
                return unit;
            }
            case 6: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    // The slider position maps linearly: position 0 gives 85, 1 gives 90, 3 gives
                    // 100.
                    bookCustomizeActivity.settings = BookSettings.copy(bookCustomizeActivity.settings, null, null, null, null, null, null, null, null, null, null, (intValue * 5) + 85, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147482623);
                    bookCustomizeActivity.schedulePreview(false);
                }
                // Labels are updated even while binding, so the text follows the slider position.
                bookCustomizeActivity.updateSliderLabels();
                return unit;
            }
            case 7: {
                String color = (String) obj;
                List list = BookCustomizeActivity.colorHexOptions;
                color.getClass();
                if (!bookCustomizeActivity.isBindingViews) {
                    bookCustomizeActivity.settings = BookSettings.copy(bookCustomizeActivity.settings, null, null, null, null, null, null, null, null, null, null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, color, null, null, null, null, false, 2113929215);
                    bookCustomizeActivity.schedulePreview(false);
                }
                bookCustomizeActivity.bindColorOptions();
                return unit;
            }
            case 8: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    ArrayList arrayList = bookCustomizeActivity.fontNames;
                    // An out-of-range font index stores an empty font name.
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, (intValue < 0 || intValue >= arrayList.size()) ? "" : (String) arrayList.get(intValue), null, null, null, null, null, null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147483639);
                    bookCustomizeActivity.schedulePreview(false);
                }
                return unit;
            }
            // Every kind above 8 lands here and drives the same stepped slider field.
            default: {
                int intValue = ((Integer) obj).intValue();
                if (!bookCustomizeActivity.isBindingViews) {
                    BookSettings bookSettings = bookCustomizeActivity.settings;
                    // position 0 means "off", every further step adds 10 starting at 120
                    int stepValue = intValue == 0 ? 0 : ((intValue - 1) * 10) + 120;
                    bookCustomizeActivity.settings = BookSettings.copy(bookSettings, null, null, null, null, null, null, null, null, null, null, 0, stepValue, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, false, 2147481599);
                    bookCustomizeActivity.schedulePreview(false);
                }
                // Runs outside the binding guard so the label always shows the current position.
                bookCustomizeActivity.updateSliderLabels();
                return unit;
            }
        }
    }
}
