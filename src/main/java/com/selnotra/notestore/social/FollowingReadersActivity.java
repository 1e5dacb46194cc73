package com.selnotra.notestore.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

import unnamed.PrefixConcat;
import unnamed.SortComparator;
import unnamed.DispatchClickListener;

public class FollowingReadersActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public Adapter adapter;
    public TextView emptyView;
    public final ArrayList readers = new ArrayList();

    /**
     * Rebuilds the list from the stored set of followed usernames on every call, including each
     * onResume, so unfollows made elsewhere show up on return.
     */
    public final void loadReaders() {
        readers.clear();
        ArrayList sorted = new ArrayList();
        try {
            // Readers are collected into a separate list and only copied in after sorting, so if
            // reading or sorting throws, readers stays cleared and the empty view shows.
            for (String username : (Set<String>) ReaderFollowStore.getFollowingUsernames(this)) {
                String displayName = username;
                String imageUrl = "";
                double points = 0.0;
                // A missing or malformed metadata entry leaves the username as the name, an empty
                // image and zero points, so the reader is still listed.
                try {
                    // Reader metadata is stored as JSON under "meta_<username>"
                    String raw = getApplicationContext()
                            .getSharedPreferences("pref_reader_follow", Context.MODE_PRIVATE)
                            .getString("meta_" + username, null);
                    if (raw != null && !raw.isEmpty()) {
                        JSONObject json = new JSONObject(raw);
                        displayName = json.optString("name", username);
                        imageUrl = json.optString("image", "");
                        try {
                            // optDouble returns the fallback 0.0 when the key is absent or not
                            // numeric.
                            points = json.optDouble("points", 0.0);
                        } catch (Exception e) {}
                    }
                } catch (Exception e) {}

                sorted.add(new ReaderFollowStore.Reader(username, displayName, imageUrl, points));
            }

            Collections.sort(sorted, new SortComparator((byte) 20));
        } catch (Exception e) {}


        readers.addAll(sorted);

        RecyclerView.Adapter adapterRef = adapter;
        if (adapterRef != null) {
            adapterRef.notifyDataSetChanged();
        }

        View empty = emptyView;
        if (empty != null) {
            // The empty view shows only when no reader loaded.
            int visibility = readers.isEmpty() ? View.VISIBLE : View.GONE;
            empty.setVisibility(visibility);
        }
    }

    public final void setupToolbar(Toolbar toolbar) {
        // Nothing is styled when the layout has no toolbar.
        if (toolbar == null) {
            return;
        }

        int background = getColor(R.color.studio_surface);
        int foreground = getColor(R.color.studio_text_primary);
        toolbar.setBackgroundColor(background);
        View appBarLayout = findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(background);
        }
        toolbar.setTitleTextColor(foreground);
        Drawable navIcon = getDrawable(R.drawable.ic_arrow_back);
        if (navIcon != null) {
            // mutate gives this screen its own copy of the icon, so tinting it does not recolour
            // the same drawable used on other screens.
            Drawable navIconTint = DrawableCompat.wrap(navIcon.mutate());
            DrawableCompat.setTint(navIconTint, foreground);
            toolbar.setNavigationIcon(navIconTint);
        }
        toolbar.setNavigationOnClickListener(new DispatchClickListener(this, (byte) 11));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_readers);

        Toolbar toolBar = findViewById(R.id.toolBar);
        setScreenTitle(LocaleHelper.getString(R.string.following_readers_title));
        setupToolbar(toolBar);
        SystemBarsHelper.updateSystemBarIcons(this);

        emptyView = (TextView) findViewById(R.id.emptyView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new Adapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadReaders();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Styling is reapplied on resume so colours follow any change made while the screen was
        // hidden.
        setupToolbar((Toolbar) findViewById(R.id.toolBar));
        SystemBarsHelper.updateSystemBarIcons(this);
        loadReaders();
    }

    final class Adapter extends RecyclerView.Adapter {
        final FollowingReadersActivity activity = FollowingReadersActivity.this;

        @Override
        public final int getItemCount() {
            return readers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            ArrayList<ReaderFollowStore.Reader> list = readers;

            ReaderFollowStore.Reader reader;
            // Positions outside the list are skipped, leaving the recycled row with whatever it
            // showed before.
            if (position >= 0 && position < list.size()) {
                reader = list.get(position);
                TextView nameView = h.nameView;
                TextView handleView = h.handleView;

                nameView.setText(reader.displayName);
                handleView.setText("@" + reader.username);
                handleView.setVisibility(View.VISIBLE);

                // An image load failure leaves the placeholder without breaking the row.
                try {
                    BaseActivity.loadImage(
                            FollowingReadersActivity.this,
                            reader.imageUrl,
                            h.avatar,
                            R.drawable.ic_avatar_placeholder,
                            R.drawable.ic_avatar_placeholder);
                } catch (Exception ignored) {
                }

                h.itemView.setOnClickListener(new ReaderItemClickListener(this, reader));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(PrefixConcat.inflate(parent, R.layout.item_following_reader, parent, false));
        }

        final class Holder extends RecyclerView.ViewHolder {
            public final ImageView avatar;
            public final TextView nameView;
            public final TextView handleView;

            public Holder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                nameView = (TextView) itemView.findViewById(R.id.nameView_following_readers);
                handleView = (TextView) itemView.findViewById(R.id.handleView_following_readers);
            }
        }
    }
}
