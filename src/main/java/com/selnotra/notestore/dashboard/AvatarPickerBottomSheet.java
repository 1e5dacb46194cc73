package com.selnotra.notestore.dashboard;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.response.AvatarCatalogResponse;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ProfilePhotoHelper;
import com.selnotra.notestore.utils.SafeGridLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AvatarPickerClickListener;
import unnamed.TextJoiner;

/**
 * Avatar chooser with male and female tabs. It starts with a local catalogue and replaces it with
 * the server catalogue when that list arrives with data.
 */
public class AvatarPickerBottomSheet extends BottomSheetDialogFragment {
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_SUBSCRIBED = "subscribed";
    private static final String GENDER_MALE = "male";
    private static final String GENDER_FEMALE = "female";

    public interface Listener {
        void onAvatarSelected(String avatarId);

        void onAvatarCleared();
    }

    public Listener listener;
    public ArrayList items = new ArrayList<>();
    public String selectedAvatarId;
    public boolean subscribed;
    public AvatarAdapter avatarAdapter;
    public com.google.android.material.button.MaterialButton confirmButton;
    public com.google.android.material.button.MaterialButton skipButton;

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The incoming id is normalized so it can match catalogue ids, and the f-prefix check
            // below relies on that.
            selectedAvatarId = ProfilePhotoHelper.normalizeAvatarId(bundle.getString(ARG_SELECTED));
            subscribed = bundle.getBoolean(ARG_SUBSCRIBED, false);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_avatar_picker, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvAvatarTitle = view.findViewById(R.id.tv_avatar_title);
        TextView tvAvatarSubtitle = view.findViewById(R.id.tv_avatar_subtitle);
        TextView tvAvatarHint = view.findViewById(R.id.tv_avatar_hint);
        TextView tvAvatarAction = view.findViewById(R.id.tv_avatar_action);
        TextView tvAvatarDescription = view.findViewById(R.id.tv_avatar_description);
        TextView tvAvatarNotice = view.findViewById(R.id.tv_avatar_notice);
        ImageView ivAvatarHeader = view.findViewById(R.id.iv_avatar_header);
        View vAvatarClear = view.findViewById(R.id.v_avatar_clear);
        TabLayout selectGenderTab = view.findViewById(R.id.select_gender_tab);
        RecyclerView rvAvatar = view.findViewById(R.id.rv_avatar);
        confirmButton = view.findViewById(R.id.btn_confirm);
        skipButton = view.findViewById(R.id.btn_skip);

        tvAvatarTitle.setText(LocaleHelper.getString(R.string.avatar_title));
        // Subscribers and non-subscribers get different subtitle, action text, notice and header
        // image.
        tvAvatarSubtitle.setText(LocaleHelper.getString(subscribed ? R.string.avatar_subtitle_premium : R.string.avatar_subtitle_free));
        if (tvAvatarHint != null) {
            tvAvatarHint.setText(LocaleHelper.getString(R.string.avatar_hint));
        }
        confirmButton.setText(LocaleHelper.getString(R.string.avatar_confirm));
        if (tvAvatarAction != null) {
            tvAvatarAction.setText(LocaleHelper.getString(subscribed ? R.string.avatar_action_done : R.string.avatar_action_upgrade));
        }
        if (tvAvatarDescription != null) {
            tvAvatarDescription.setVisibility(View.GONE);
        }
        if (tvAvatarNotice != null) {
            tvAvatarNotice.setText(LocaleHelper.getString(R.string.avatar_notice));
            tvAvatarNotice.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        }
        if (ivAvatarHeader != null) {
            ivAvatarHeader.setImageResource(subscribed ? R.drawable.membership_page : R.drawable.locked);
        }
        if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
        }

        TabLayout.Tab maleTab = selectGenderTab.newTab();
        maleTab.setText(LocaleHelper.getString(R.string.avatar_tab_male));
        selectGenderTab.addTab(maleTab);
        TabLayout.Tab femaleTab = selectGenderTab.newTab();
        femaleTab.setText(LocaleHelper.getString(R.string.avatar_tab_female));
        selectGenderTab.addTab(femaleTab);

        avatarAdapter = new AvatarAdapter();
        rvAvatar.setLayoutManager(new SafeGridLayoutManager(requireContext(), 4));
        rvAvatar.setHasFixedSize(true);
        rvAvatar.setAdapter(avatarAdapter);

        // 16 male ids m01 to m16 and 16 female ids f01 to f16, 32 in all. This lets the grid fill
        // before the network replies or when it fails.
        ArrayList localAvatars = new ArrayList<>(32);
        for (int i = 1; i <= 16; i++) {
            String id = String.format(Locale.US, "m%02d", i);
            AvatarCatalogResponse.AvatarItem item = new AvatarCatalogResponse.AvatarItem();
            item.setId(id);
            item.setGender(GENDER_MALE);
            item.setUrl(ProfilePhotoHelper.avatarUrl(id));
            localAvatars.add(item);
        }
        for (int i = 1; i <= 16; i++) {
            String id = String.format(Locale.US, "f%02d", i);
            AvatarCatalogResponse.AvatarItem item = new AvatarCatalogResponse.AvatarItem();
            item.setId(id);
            item.setGender(GENDER_FEMALE);
            item.setUrl(ProfilePhotoHelper.avatarUrl(id));
            localAvatars.add(item);
        }
        items = localAvatars;
        // The male tab is added first and so starts selected, and the grid has to match it.
        filterByGender(GENDER_MALE);

        selectGenderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filterByGender(tab.getPosition() == 0 ? GENDER_MALE : GENDER_FEMALE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Ids starting with "f" belong to the female catalogue, so that tab opens first. Selecting
        // it fires the listener above, which filters the list again.
        if (selectedAvatarId != null && selectedAvatarId.startsWith("f")) {
            TabLayout.Tab tab = selectGenderTab.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }

        // Confirm stays disabled until an avatar has been chosen.
        confirmButton.setEnabled(selectedAvatarId != null);

        confirmButton.setOnClickListener(new AvatarPickerClickListener(this, (byte) 0));

        View.OnClickListener clearListener = new AvatarPickerClickListener(this, (byte) 1);
        if (vAvatarClear != null) {
            vAvatarClear.setOnClickListener(clearListener);
        }

        try {
            BookBoard.instance.getApiClient().getAvatarCatalog(new RestApiCallback() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    // Replies for other request codes, or ones arriving after the sheet has
                    // detached, are ignored so requireView is never called on a view that is gone.
                    if (requestCode != 139 || !isAdded()) {
                        return;
                    }
                    AvatarCatalogResponse response = (AvatarCatalogResponse) data;
                    // An empty or missing server list keeps the local catalogue in place.
                    if (response == null || response.getData() == null || response.getData().isEmpty()) {
                        return;
                    }
                    items = new ArrayList<>(response.getData());
                    TabLayout tabLayout = requireView().findViewById(R.id.select_gender_tab);
                    // The filter follows the tab showing now, not the one that was showing when
                    // the request was sent.
                    filterByGender(tabLayout.getSelectedTabPosition() == 1 ? GENDER_FEMALE : GENDER_MALE);
                }

                @Override
                public void onApiError(int requestCode, Object data) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the adapter with the items whose gender matches, ignoring case, and passes on the
     * current selection. Null items are skipped.
     */
    public final void filterByGender(String gender) {
        AvatarAdapter itemsDelivery = this.avatarAdapter;
        ArrayList itemList = this.items;
        List result = new ArrayList();
        for (Object obj : itemList) {
            AvatarCatalogResponse.AvatarItem item = (AvatarCatalogResponse.AvatarItem) obj;
            if (item != null && gender.equalsIgnoreCase(item.getGender())) {
                result.add(item);
            }
        }
        if (result.isEmpty()) result = Collections.EMPTY_LIST;
        String selectedId = selectedAvatarId;
        ArrayList selectedDate = itemsDelivery.items;
        selectedDate.clear();
        if (result != null) selectedDate.addAll(result);
        itemsDelivery.selectedId = selectedId;
        itemsDelivery.notifyDataSetChanged();
    }

    final class AvatarAdapter extends RecyclerView.Adapter {
        public final ArrayList items = new ArrayList<>();
        public String selectedId;
        public final AvatarPickerBottomSheet sheet = AvatarPickerBottomSheet.this;

        public AvatarAdapter() {}

        @NonNull
        @Override
        public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = TextJoiner.inflate(parent, R.layout.item_avatar_option, parent, false);
            return new AvatarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            ShapeableImageView ivAvatar = avatarHolder.avatarImage;
            final AvatarCatalogResponse.AvatarItem item = (AvatarCatalogResponse.AvatarItem) items.get(position);
            if (item == null) return;
            String id = item.getId();
            // Only the selected avatar gets a stroke, 3dp converted to pixels: at density 2.0 that
            // is 6px.
            boolean selected = id != null && id.equals(selectedId);
            try {
                ivAvatar.setStrokeWidth(selected ? Math.round(3 * AvatarPickerBottomSheet.this.getResources().getDisplayMetrics().density) : 0);
            } catch (Exception ignored) {
            }
            String url = item.getUrl();
            String avatarUrl = url != null && !url.isEmpty() ? ProfilePhotoHelper.normalizeUrl(url)
                    : id != null ? ProfilePhotoHelper.avatarUrl(id) : "";
            try {
                // Glide is not started once the fragment is detached, because its context may be
                // going away.
                if (!AvatarPickerBottomSheet.this.isAdded()) {
                    return;
                }
                RequestBuilder<Drawable> builder = Glide.with(ivAvatar.getContext())
                        .load(avatarUrl)
                        .signature(new ObjectKey("5"))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.user_account);
                builder = builder.error(R.drawable.user_account);
                builder = builder.circleCrop();
                builder.into(ivAvatar);
            } catch (Exception ignored) {
            }
            ivAvatar.post(new AvatarPostRunnable(avatarHolder));
            avatarHolder.itemView.setOnClickListener(new AvatarItemClickListener(this, id));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class AvatarViewHolder extends RecyclerView.ViewHolder {
            public final ShapeableImageView avatarImage;

            public AvatarViewHolder(View view) {
                super(view);
                avatarImage = view.findViewById(R.id.iv_avatar_item);
            }
        }
    }
}
