package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Handles the shelf buttons by variant: 0 navigates, 1 confirms removal, 2 clears, 3 toggles
 * select-all, and any other value opens the action sheet.
 */
public final class ShelfActionClickListener implements View.OnClickListener {
    public final byte variant;

    public final ShelfListFragment fragment;

    public ShelfActionClickListener(ShelfListFragment shelfListFragment, byte b) {
        this.variant = b;
        this.fragment = shelfListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.variant;
        ShelfListFragment shelfListFragment = this.fragment;
        switch (b) {
            case 0:
                // Navigation only runs while the fragment is attached to a live activity.
                // Exceptions are swallowed so the tap never crashes.
                if (shelfListFragment.isAdded() && shelfListFragment.getActivity() != null && !shelfListFragment.getActivity().isFinishing()) {
                    SoftHaptics.tap(shelfListFragment.selectionButton);
                    try {
                        // The READING shelf inside the purchased-books screen switches tabs in
                        // place; everything else opens the dashboard.
                        if (shelfListFragment.currentStatus == ShelfStatusStore.Status.READING && (shelfListFragment.getActivity() instanceof MyPurchasedBookNewActivity)) {
                            ((MyPurchasedBookNewActivity) shelfListFragment.getActivity()).selectStartTab();
                        } else {
                            shelfListFragment.startActivity(new Intent(shelfListFragment.getActivity(), (Class<?>) DashboardActivity.class));
                        }
                        break;
                    } catch (Exception unused) {
                    }
                }
                break;
            case 1:
                AbstractCollection selected = shelfListFragment.selectedIds;
                // Shows the confirm dialog only in selection mode with at least one item selected.
                // The title is filled with the selection size.
                if (shelfListFragment.selectionMode && !selected.isEmpty() && shelfListFragment.isAdded() && shelfListFragment.getContext() != null) {
                    // The ids are copied so the count matches the selection at the moment the
                    // dialog opens.
                    ArrayList list = new ArrayList<>(selected);
                    try {
                        new AlertDialog.Builder(shelfListFragment.requireContext()).setTitle(LocaleHelper.formatString(2131954184, new Object[]{list.size()})).setMessage(LocaleHelper.getString(2131954183)).setPositiveButton(LocaleHelper.getString(2131954182), new DialogPositiveListener(shelfListFragment, (byte) 6)).setNegativeButton(LocaleHelper.getString(2131955827), null).show();
                        break;
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 2:
                shelfListFragment.clearSelection();
                break;
            case 3:
                AbstractCollection selectedIds = shelfListFragment.selectedIds;
                if (shelfListFragment.selectionMode) {
                    AbstractCollection allIds = ShelfListFragment.collectEntryIds(shelfListFragment.allEntries);
                    // Toggle between selecting everything and clearing the selection
                    if (!allIds.isEmpty() && selectedIds.containsAll(allIds)) {
                        selectedIds.clear();
                        shelfListFragment.clearSelection();
                    } else {
                        // Clearing first keeps ids that are no longer in the shelf out of the
                        // selection.
                        selectedIds.clear();
                        selectedIds.addAll(allIds);
                        RecyclerView.Adapter adapter = shelfListFragment.adapter;
                        if (adapter != null) {
                            // A full rebind is used because any number of rows may have changed.
                            adapter.notifyDataSetChanged();
                        }
                        shelfListFragment.updateSelectionUi();
                    }
                }
                break;
            default:
                // The action sheet needs the same attached, non-finishing activity and a non-empty
                // selection as the other actions.
                if (shelfListFragment.selectionMode && !shelfListFragment.selectedIds.isEmpty() && shelfListFragment.isAdded() && shelfListFragment.getActivity() != null && !shelfListFragment.getActivity().isFinishing()) {
                    try {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(shelfListFragment.requireActivity(), 2132017511);
                        View sheetView = LayoutInflater.from(shelfListFragment.requireContext()).inflate(2131558983, null, false);
                        bottomSheetDialog.setContentView(sheetView);
                        bottomSheetDialog.setOnShowListener(new DialogShowListener(bottomSheetDialog, (byte) 24));
                        TextView textView = sheetView.findViewById(2131364389);
                        if (textView != null) {
                            textView.setText(LocaleHelper.getString(2131954169));
                        }
                        shelfListFragment.styleFilterLabel((TextView) sheetView.findViewById(2131364388), false);
                        shelfListFragment.styleFilterLabel((TextView) sheetView.findViewById(2131364387), false);
                        shelfListFragment.styleFilterLabel((TextView) sheetView.findViewById(2131364386), false);
                        // A single listener serves all four sheet rows and tells them apart by
                        // view.
                        ActionClickListener4 actionClickListener4 = new ActionClickListener4(shelfListFragment, bottomSheetDialog, (byte) 10);
                        sheetView.findViewById(2131364388).setOnClickListener(actionClickListener4);
                        sheetView.findViewById(2131364387).setOnClickListener(actionClickListener4);
                        sheetView.findViewById(2131364386).setOnClickListener(actionClickListener4);
                        sheetView.findViewById(2131364385).setOnClickListener(actionClickListener4);
                        bottomSheetDialog.show();
                        break;
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
