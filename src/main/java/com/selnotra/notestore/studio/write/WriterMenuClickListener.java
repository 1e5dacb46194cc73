package com.selnotra.notestore.studio.write;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.BaseActivity;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Toolbar menu handler shared by two screens: menuKind 0 means WriterHomeActivity, any other value
 * WriterProjectActivity; activity must match or the cast throws.
 */
public final class WriterMenuClickListener implements Toolbar.OnMenuItemClickListener {
    // ── Fields ────────────────────────────────────────────────────────────────────

    public final byte menuKind;
    public final BaseActivity activity;

    // ── Constructor ───────────────────────────────────────────────────────────────

    public WriterMenuClickListener(BaseActivity activity, byte menuKind) {
        this.menuKind = menuKind;
        this.activity = activity;
    }

    // ── Overrides ─────────────────────────────────────────────────────────────────

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.menuKind) {
            case 0:
                WriterHomeActivity homeActivity = (WriterHomeActivity) this.activity;
                int idx = WriterHomeActivity.NO_OWNER;

                // On the home screen only item id 1 (edit goal) does anything; other items are
                // still reported as handled.
                if (item.getItemId() == 1) {
                    WriterHomeActivity captureKey = homeActivity;
                    {
                        WriterHomeActivity captureKey2 = captureKey;
                        {
                            WriterHomeActivity captureKey3 = captureKey2;
                            {
                                WriterHomeActivity captureKey4 = captureKey3;
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(captureKey4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        (scope, c) -> EditGoalLogKt.editGoalLog(captureKey4, c));
                            }
                        }
                    }
                }
                return true;

            default:
                break;
        }
        // Reached only for a non-zero menuKind.
        WriterProjectActivity projectActivity = (WriterProjectActivity) this.activity;
        int code = WriterProjectActivity.NO_OP_CODE;

        switch (item.getItemId()) {
            case 1:
                WriterProjectViewModel viewModel = projectActivity.getViewModel();
                WriteProject project = viewModel.currentProject();
                // Preview needs a loaded project; with none the click is consumed silently.
                if (project != null) {
                    WriterProjectViewModel captureKey = viewModel;
                    {
                        WriterProjectViewModel model = captureKey;
                        {
                            WriterProjectViewModel captureKey2 = model;
                            captureKey2.preview(project);
                        }
                    }
                }
                break;
            case 2:
                // Item 2 starts a build; the false argument is passed as is to build.
                projectActivity.getViewModel().build(false);
                break;
            default:
                break;
        }

        // Always true, so every item counts as handled and no other handler sees it.
        return true;
    }
}
