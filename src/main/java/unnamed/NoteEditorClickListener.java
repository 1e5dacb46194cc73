package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.notepad.NotepadAi;
import com.selnotra.notestore.notepad.NotepadStore;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.internal.zzb;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles every click in the note editor; action decides what the click does.
 */
public final class NoteEditorClickListener implements View.OnClickListener {
    public final byte action;
    public final NoteEditorActivity activity;

    public NoteEditorClickListener(NoteEditorActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteEditorActivity noteEditorActivity = activity;
        switch (action) {
            case 0 /* 0 */:
                noteEditorActivity.finish();
                break;
            case 1 /* 1 */:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(noteEditorActivity);
                dialogBuilder.setMessage(2131953551);
                // Delete confirmation: only the positive button acts, and the negative button just
                // closes the dialog.
                dialogBuilder.setPositiveButton(2131953550, new DialogPositiveListener(noteEditorActivity, (byte) 3)).setNegativeButton(2131951635, null).show();
                break;
            case 2 /* 2 */:
                // Moves one page back; 3 moves one page forward.
                noteEditorActivity.movePage(-1);
                break;
            case 3 /* 3 */:
                noteEditorActivity.movePage(1);
                break;
            case 4 /* 4 */:
                final NoteEditorActivity editor = noteEditorActivity;
                // Users without the unlock are sent to the purchase screen with the monthly item
                // preselected, and no sheet is shown.
                if (!NotepadAi.isBookBoardUnlocked(editor)) {
                    editor.startActivity(new Intent(editor, BuyPremiumActivity.class).putExtra("preselect_sku", "ai_monthly_bookboard"));
                    break;
                } else {
                BottomSheetDialog bottomSheet = new BottomSheetDialog(editor, R.style.BottomSheetDialogTheme);

                View sheet = editor.getLayoutInflater().inflate(2131558967, null);

                bottomSheet.setContentView(sheet);

                if (bottomSheet.getWindow() != null) {
                    // Mode 16 resizes the window for the keyboard so the goal field stays visible.
                    bottomSheet.getWindow().setSoftInputMode(16);
                }

                final EditText goal = sheet.findViewById(R.id.notepad_bb_goal);

                final Spinner langChip = sheet.findViewById(R.id.notepad_bb_language);

                String[] langs = LocaleHelper.languageCodes;

                // Display names follow the order of languageCodes, so the spinner position lines
                // up with the index returned by indexOfCurrent.
                final ArrayList<String> names = new ArrayList<String>(10);

                for (String l : langs) {
                    names.add(LocaleHelper.getDisplayName(l));
                }

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(editor, 2131558737, android.R.id.text1, names);

                arrayAdapter.setDropDownViewResource(2131558738);

                langChip.setAdapter(arrayAdapter);

                langChip.setSelection(LocaleHelper.indexOfCurrent(editor));

                sheet.findViewById(R.id.notepad_bb_cancel).setOnClickListener(new SheetDismissListener(bottomSheet, (byte) 15));

                sheet.findViewById(R.id.notepad_bb_generate).setOnClickListener(new ActionClickListener(goal, editor, langChip, bottomSheet, (byte) 5));

                bottomSheet.setOnShowListener(new DialogShowListener2(bottomSheet, goal, (byte) 3));

                bottomSheet.show();

                break;
            }

            case 5 /* 5 */:
                // false and true choose the two undo directions in stepUndo.
                noteEditorActivity.stepUndo(false);
                break;
            case 6 /* 6 */:
                noteEditorActivity.stepUndo(true);
                break;

            case 7 /* 7 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 8));
                break;
            case 8 /* 8 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 7));
                break;
            case 9 /* 9 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 2));
                break;
            case 10 /* 10 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 3));
                break;
            case 11 /* 11 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 1));
                break;
            case 12 /* 12 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 4));
                break;
            case 13 /* 13 */:
                noteEditorActivity.runBodyEdit(new NoteEditorAction(noteEditorActivity, (byte) 6));
                break;
            case 14 /* 14 */:
                noteEditorActivity.pickImageLauncher.launch("image/*", null);
                break;
            case 15 /* 15 */:
                GmsDocumentScannerOptions.Builder builder = new GmsDocumentScannerOptions.Builder();
                builder.a = false;
                builder.b = 1;
                // Copying an empty array to length 1 gives a zeroed single slot, which is then set
                // to 101.
                int[] v = Arrays.copyOf(new int[0], 1);
                builder.c = v;
                v[0] = 101;
                builder.d = true;
                builder.e = true;
                builder.f = true;
                builder.g = true;
                GmsDocumentScannerOptions options = new GmsDocumentScannerOptions(builder);
                Task task2 = new zzb(options).b(noteEditorActivity);
                NoteEditorLambda noteEditorLambda = new NoteEditorLambda(noteEditorActivity, (byte) 0);
                // Success results go through the dispatching listener, and failures go to the
                // activity's result handler.
                task2.addOnSuccessListener(new DispatchingListener(noteEditorLambda, (byte) 2)).addOnFailureListener(new NoteEditorResultHandler(noteEditorActivity, (byte) 1));
                break;
            default:
                // The current body is saved before the index moves, so unsaved text stays on the
                // old page.
                noteEditorActivity.saveBodyText();
                ArrayList arrayList = noteEditorActivity.pages;
                arrayList.add(new NotepadStore.Page("", ""));
                // The new blank page is appended and becomes current, so its index is size minus
                // 1.
                noteEditorActivity.pageIndex = arrayList.size() - 1;
                noteEditorActivity.showPage(false);
                noteEditorActivity.savePage();
        }
    }
}
