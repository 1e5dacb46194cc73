/*
 * Runs after a grid cell has been laid out and gives the avatar image a height equal to its width,
 * so every cell is square whatever column width the grid chose.
 */
package com.selnotra.notestore.dashboard;

import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;

/** Once a grid cell is laid out, its avatar is made as tall as it is wide. */
final class AvatarPostRunnable implements Runnable {
    public final AvatarPickerBottomSheet.AvatarAdapter.AvatarViewHolder holder;

    AvatarPostRunnable(AvatarPickerBottomSheet.AvatarAdapter.AvatarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ShapeableImageView image = holder.avatarImage;
        int width = image.getWidth();
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The width is still 0 before layout, so nothing happens then. The equality check avoids
        // calling setLayoutParams again, which would request another layout pass. For example, a
        // width of 120 sets the height to 120 once.
        if (width > 0 && params != null && params.height != width) {
            params.height = width;
            image.setLayoutParams(params);
        }
    }
}
