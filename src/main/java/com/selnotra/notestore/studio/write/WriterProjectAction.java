package com.selnotra.notestore.studio.write;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.aiEbooks.epub.EpubThemes;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

import unnamed.CallbackDispatcher2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Project screen actions chosen by actionKind: 0 opens the theme picker, any other value starts a
 * preview build.
 */
public final class WriterProjectAction implements Function0 {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    public final WriterProjectActivity activity;
    public final byte actionKind;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    public WriterProjectAction(final WriterProjectActivity activity, final byte actionKind) {
        this.activity = activity;
        this.actionKind = actionKind;
    }

    // -------------------------------------------------------------------------
    // Invocation dispatch
    // -------------------------------------------------------------------------
    @Override
    public Object invoke() {
        switch (actionKind) {

            // ---- 0: theme picker ----------------------------------------
            case 0: {
                final int i = WriterProjectActivity.NO_OP_CODE;
                WriterProjectActivity owner = this.activity;

                WriterProjectViewModel viewModel = owner.getViewModel();

                WriteProject project;
                // Both actions need a loaded project; without one they do nothing.
                if ((project = viewModel.currentProject()) != null) {
                    final List serifFonts = EpubThemes.INSTANCE.getSerifFonts();
                    final ArrayList themeNames = new ArrayList(EpubThemes.INSTANCE.getThemeNames());
                    String fontNamesRaw = project.getThemeId();

                    // An empty themeId falls back to "classic", so a project with no saved theme
                    // still preselects a row.
                    if (((CharSequence) fontNamesRaw).length() == 0) {
                        fontNamesRaw = "classic";
                    }

                    EpubThemes.Theme theme = EpubThemes.INSTANCE.findTheme((String) fontNamesRaw);
                    // Preselection is the theme's position in themeNames; indexOf gives -1 if
                    // findTheme returns a name not in that list.
                    int labels = themeNames.indexOf(theme.getId());

                    WriterProjectActivity captureKey = owner;
                    {
                        WriterProjectActivity dialogParent = captureKey;
                        // themeNames is passed both to the loader and to the result handler, so
                        // the chosen index maps back to the same list.
                        PickerSheet.show(dialogParent, LifecycleOwnerKt.getLifecycleScope(dialogParent), StudioUi.getString(R.string.writer_pick_theme), labels, WriterProjectActivity.themeOptions(themeNames), null, (Function1) new CallbackDispatcher2(owner, themeNames, (byte) 15));
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }

            // ---- default: preview build ---------------------------------
            default: {
                final int j = WriterProjectActivity.NO_OP_CODE;
                WriterProjectViewModel viewModel = activity.getViewModel();
                WriteProject project = viewModel.currentProject();

                if (project != null) {
                    WriterProjectViewModel captureKey = viewModel;
                    {
                        WriterProjectViewModel vm = captureKey;
                        {
                            WriterProjectViewModel captureKey2 = vm;
                            {
                                // Runs in the view model scope, so the preview outlives a
                                // configuration change but stops when the model is cleared.
                                captureKey2.preview(project);
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
