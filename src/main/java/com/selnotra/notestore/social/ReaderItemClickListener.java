package com.selnotra.notestore.social;

import android.view.View;

import com.selnotra.notestore.leadersboard.User;
import com.selnotra.notestore.utils.SoftHaptics;

public final class ReaderItemClickListener implements View.OnClickListener {

    public final FollowingReadersActivity.Adapter adapter;
    public final ReaderFollowStore.Reader reader;

    public ReaderItemClickListener(FollowingReadersActivity.Adapter adapter, ReaderFollowStore.Reader reader) {
        this.adapter = adapter;
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        // The haptic pulse fires before the sheet is built, so feedback comes even if the card
        // then fails to show.
        SoftHaptics.pulseViewSoft(view);

        ReaderFollowStore.Reader source = this.reader;

        // The last two fields are left null because a stored reader only keeps name, image and
        // points.
        User readerUser = new User(
                source.username,
                source.displayName,
                source.points,
                source.imageUrl,
                null,
                null
        );

        ReaderCardSheet.showReaderCard(
                adapter.activity,
                readerUser
        );
    }
}
