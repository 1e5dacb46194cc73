package unnamed;

import android.view.View;

import com.selnotra.notestore.dashboard.AvatarPickerBottomSheet;

/**
 * Click listener for the avatar picker sheet. Kind 0 confirms the selected avatar; any other kind
 * clears it.
 */
public final class AvatarPickerClickListener implements View.OnClickListener {
    public final byte kind;
    public final AvatarPickerBottomSheet sheet;

    public AvatarPickerClickListener(AvatarPickerBottomSheet avatarPickerBottomSheet, byte kind) {
        this.kind = kind;
        this.sheet = avatarPickerBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        AvatarPickerBottomSheet avatarPickerBottomSheet = this.sheet;
        switch (kind) {
            case 0:
                try {
                    String avatarId = avatarPickerBottomSheet.selectedAvatarId;
                    // With no selected avatar or no listener, nothing is reported and the sheet
                    // stays open.
                    if (avatarId != null) {
                        AvatarPickerBottomSheet.Listener listener = avatarPickerBottomSheet.listener;
                        if (listener != null) {
                            listener.onAvatarSelected(avatarId);
                            avatarPickerBottomSheet.dismiss();
                            break;
                        }
                    }
                } catch (Exception ignored) {
                    return;
                }
                break;
            default:
                try {
                    // Clearing also needs a listener; without one the sheet stays open.
                    AvatarPickerBottomSheet.Listener clearListener = avatarPickerBottomSheet.listener;
                    if (clearListener != null) {
                        clearListener.onAvatarCleared();
                        avatarPickerBottomSheet.dismiss();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
