/*
 * Attaches its listener to ExoPlayerManager's player in onStart and detaches it in onStop, so
 * updates arrive only while the fragment is visible. The player is read again on every start
 * because it may have been released and rebuilt in between. Clicks go to MiniPlayerClickListener
 * with kind 0 for the button and 1 for the whole bar.
 */
package com.selnotra.notestore.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;

import com.selnotra.notestore.R;

import unnamed.MiniPlayerClickListener;

/**
 * The dashboard's mini player: the current audiobook's title with a play/pause button; a tap on
 * the bar opens the full audio screen.
 */
public class MiniPlayerFragment extends Fragment {

    public Player player;
    public ImageView playButton;
    public TextView titleView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MiniPlayerFragment$1 playerListener = new MiniPlayerFragment$1(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mini_player, container, false);
        playButton = view.findViewById(R.id.mini_player_play);
        titleView = view.findViewById(R.id.mini_player_title);
        playButton.setOnClickListener(new MiniPlayerClickListener(this, (byte) 0));
        view.setOnClickListener(new MiniPlayerClickListener(this, (byte) 1));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        player = ExoPlayerManager.player;
        titleView.setText(ExoPlayerManager.currentTitle);
        if (player != null) {
            player.addListener(playerListener);
            // The listener fires only on changes, so the current state is pushed right away.
            playerListener.onIsPlayingChanged(player.isPlaying());
        } else {
            // With no player, the button falls back to its default image.
            mainHandler.post(new DefaultImageRunnable(playerListener));
        }
    }

    @Override
    public void onStop() {
        // Removes from the same player instance that onStart stored, even if the shared field has
        // changed since.
        if (player != null) player.removeListener(playerListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops pending icon posts so none run after the views are gone.
        mainHandler.removeCallbacksAndMessages(null);
        playButton = null;
        super.onDestroyView();
    }
}
