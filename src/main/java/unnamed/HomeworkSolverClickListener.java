package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.core.ShareCallback;
import com.selnotra.notestore.render.AnswerShare;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Click handler for the homework solver screen; the kind byte chooses the action.
 */
public final class HomeworkSolverClickListener implements View.OnClickListener {
    public final byte kind;
    public final HomeworkSolver solver;

    public HomeworkSolverClickListener(HomeworkSolver solver, byte kind) {
        this.kind = kind;
        this.solver = solver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeworkSolver solver = this.solver;
        switch (this.kind) {
            case 0:
                // After a permanent denial, send the user to the app's settings page instead
                if (solver.permissionRequested && !solver.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", solver.getPackageName(), null));
                        solver.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        solver.showMessage(2131955294);
                        return;
                    }
                } else {
                    // Recorded before requesting, so the next click can detect a permanent denial.
                    solver.permissionRequested = true;
                    solver.requestPermissions(new String[]{"android.permission.CAMERA"}, 100);
                    return;
                }
            // Kinds 1 and 2 both capture an image; kinds 7 and 8 both open the gallery.
            case 1:
                solver.captureButton.performClick();
                return;
            case 2:
                solver.captureButton.performClick();
                return;
            case 3:
                solver.startActivity(new Intent(solver, BuyPremiumActivity.class));
                return;
            case 4:
                // Copy and share do nothing while there is no answer text.
                if (!TextUtils.isEmpty(solver.lastAnswer)) {
                    ClipboardManager clipboardManager = (ClipboardManager) solver.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Acme Notes", solver.lastAnswer));
                        solver.showMessage(2131951891);
                    }
                }
                return;
            case 5:
                if (!TextUtils.isEmpty(solver.lastAnswer)) {
                    String answer = solver.lastAnswer;
                    AnswerShare.share(solver, answer, null, "Acme Notes", new ShareCallback(solver, answer, "Acme Notes", true));
                }
                return;
            case 6:
                solver.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 7:
                solver.pickFromGallery();
                return;
            case 8:
                solver.pickFromGallery();
                return;
            case 9:
                PopupMenu popupMenu = new PopupMenu(solver, view);
                Menu menu = popupMenu.getMenu();
                // Item id 0 is the first fixed entry; array entries follow with ids from 1, so the
                // click listener can map id minus one back to the array.
                menu.add(0, 0, 0, LocaleHelper.localizedString(2131951877));
                String[] stringArray = solver.getResources().getStringArray(2130903055);
                for (int i2 = 0; i2 < stringArray.length; i2++) {
                    menu.add(0, i2 + 1, i2 + 1, stringArray[i2]);
                }
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(solver, (byte) 1));
                popupMenu.show();
                return;
            // Any kind from 10 up toggles the torch, and does nothing while no camera is bound.
            default:
                if (solver.boundCamera != null) {
                    solver.torchOn = !solver.torchOn;
                    solver.boundCamera.getCameraControl().enableTorch(solver.torchOn);
                    // The icon follows the new torch state so it shows whether the light is on.
                    solver.helpButton.setImageResource(solver.torchOn ? 2131231460 : 2131231459);
                    return;
                }
                return;
        }
    }
}
