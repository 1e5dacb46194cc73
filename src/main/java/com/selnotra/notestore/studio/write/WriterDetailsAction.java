package com.selnotra.notestore.studio.write;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.publish.PickSubcategoryOptionsKt;
import com.selnotra.notestore.studio.publish.PickLanguageOptionsKt;
import com.selnotra.notestore.studio.publish.PickCategoryOptionsKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.CallbackDispatcher2;
import unnamed.PickerOptionHandler;

/**
 * Opens one of three pickers for the current project, chosen by actionKind: 0 category, 1
 * subcategory, anything else language.
 */
public final class WriterDetailsAction implements Function0 {

    // --- fields ---
    public final WriterDetailsActivity activity;
    public final byte actionKind;

    // --- constructor ---
    public WriterDetailsAction(
            WriterDetailsActivity activity,
            byte actionKind
    ) {
        this.activity = activity;
        this.actionKind = actionKind;
    }

    // --- behavior ---
    @Override
    public Object invoke() {
        switch (this.actionKind) {
            case 0:
                WriterDetailsActivity categoryOwner = this.activity;
                {
                    WriterDetailsActivity captureKey = categoryOwner;
                    WriteProject project = captureKey.project;
                    // With no loaded project there is nothing to edit, so every branch returns
                    // without showing a sheet.
                    if (project != null) {
                        WriterDetailsActivity captureKey2 = categoryOwner;
                        {
                            WriterDetailsActivity dialogParent = captureKey2;
                            // The current categoryId is passed as the preselected value; the
                            // picker's lifecycle scope ties its loading to the activity.
                            PickerSheet.show(dialogParent, LifecycleOwnerKt.getLifecycleScope(dialogParent),
                                    StudioUi.getString(R.string.writer_pick_category), project.getCategoryId(),
                                    c -> PickCategoryOptionsKt.loadCategoryOptions(c), null,
                                    (Function1) new CallbackDispatcher2(project, categoryOwner, (byte) 12));
                            return Unit.INSTANCE;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                WriterDetailsActivity subcategoryOwner = this.activity;
                {
                    WriterDetailsActivity captureKey = subcategoryOwner;
                    WriteProject project = captureKey.project;
                    if (project != null) {
                        int i = project.getCategoryId();
                        // A categoryId below 1 means no category is chosen yet; subcategories
                        // depend on it, so a toast is shown instead of the picker.
                        if (1 > i) {
                            {
                                StudioUi.showToast(captureKey, StudioUi.getString(R.string.writer_saved));
                            }
                        } else {
                            WriterDetailsActivity captureKey2 = subcategoryOwner;
                            {
                                WriterDetailsActivity dialogParent = captureKey2;
                                // The chosen category id i is handed to the subcategory loader, so
                                // the list is filtered by the current category.
                                PickerSheet.show(dialogParent,
                                        LifecycleOwnerKt.getLifecycleScope(dialogParent),
                                        StudioUi.getString(R.string.writer_pick_audience),
                                        project.getSubcategoryId(),
                                        c -> PickSubcategoryOptionsKt.loadSubcategoryOptions(i, c),
                                        StudioUi.getString(R.string.writer_pick_subcategory),
                                        new PickerOptionHandler(subcategoryOwner, (byte) 0));
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                WriterDetailsActivity languageOwner = this.activity;
                {
                    WriterDetailsActivity captureKey = languageOwner;
                    WriteProject project = captureKey.project;
                    if (project != null) {
                        WriterDetailsActivity captureKey2 = languageOwner;
                        {
                            WriterDetailsActivity dialogParent = captureKey2;
                            // Same pattern as the category picker, preselecting the project's
                            // languageId.
                            PickerSheet.show(dialogParent, LifecycleOwnerKt.getLifecycleScope(dialogParent),
                                    StudioUi.getString(R.string.writer_pick_language), project.getLanguageId(),
                                    c -> PickLanguageOptionsKt.loadLanguageOptions(c), null,
                                    new PickerOptionHandler(languageOwner, (byte) 1));
                            return Unit.INSTANCE;
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
