/*
 * Handles a tap on one avatar cell. The tapped id is written to both the sheet and its adapter,
 * the whole grid is redrawn from the new selection, and the sheet's confirm button is enabled.
 */
package com.selnotra.notestore.dashboard;

import android.view.View;

/** A tap on an avatar of the picker grid: it becomes the selected one and can be confirmed. */
final class AvatarItemClickListener implements View.OnClickListener {
    public final AvatarPickerBottomSheet.AvatarAdapter adapter;
    public final String avatarId;

    AvatarItemClickListener(AvatarPickerBottomSheet.AvatarAdapter adapter, String avatarId) {
        this.adapter = adapter;
        this.avatarId = avatarId;
    }

    @Override
    public void onClick(View view) {
        // A cell with no avatar id ignores taps, so the previous selection and the confirm
        // button's state stay as they were.
        if (avatarId == null) {
            return;
        }
        AvatarPickerBottomSheet sheet = adapter.sheet;
        sheet.selectedAvatarId = avatarId;
        adapter.selectedId = avatarId;
        adapter.notifyDataSetChanged();
        // The confirm button may not exist yet, and then only the selection changes.
        if (sheet.confirmButton != null) {
            sheet.confirmButton.setEnabled(true);
        }
    }
}
