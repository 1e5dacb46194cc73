/*
 * Hosts one RecyclerView whose adapter flattens AiTemplates.sections into a single row list, built
 * once in the adapter's constructor. getItemViewType and onCreateViewHolder map each row to one of
 * three layouts. onBindViewHolder fills the row and attaches click listeners that carry the
 * adapter plus a kind byte; what a tap does lives in those listener classes. The activity's only
 * own state is activeDialog, which onDestroy closes.
 */
package com.selnotra.notestore.ai;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

/**
 * The AI explore screen: the tool tiles (letter writer, chat, question solver) and the writing
 * templates by section; a template opens its input sheet and sends the built prompt to the chat.
 */
public class AiPrompt extends BaseActivity {
    /** The input sheet now shown, so a second tap does not open another. */
    public Dialog activeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_prompt);
        setupToolbar(LocaleHelper.getString(R.string.nav_explore_title));
        RecyclerView list = findViewById(R.id.exploreList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExploreAdapter(this));
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();
        super.onDestroy();
    }

    /** Rows: the tool tiles first, then each section's title followed by its templates. */
    public static final class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final AiPrompt prompt;
        /**
         * prompt and owner always refer to the same activity.
         */
        public final AiPrompt owner;
        final ArrayList<Object> rows = new ArrayList<>();

        public ExploreAdapter(AiPrompt prompt) {
            this.prompt = prompt;
            this.owner = prompt;
            // Boolean.TRUE is a placeholder for the single tool-tile row at position 0; any row
            // that is neither a Section nor a Template gets view type 0.
            rows.add(Boolean.TRUE);
            for (AiTemplates.Section section : AiTemplates.sections) {
                rows.add(section);
                // Each section is followed directly by its own templates, so two sections of three
                // templates each give 1 + 4 + 4 = 9 rows.
                rows.addAll(section.templates);
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            return row instanceof AiTemplates.Section ? 1 : row instanceof AiTemplates.Template ? 2 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_ai_tools : viewType == 1 ? R.layout.item_ai_section : R.layout.item_ai_template;
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; all view
            // lookups go through itemView at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            Object row = rows.get(position);
            if (row instanceof AiTemplates.Section) {
                AiTemplates.Section section = (AiTemplates.Section) row;
                ((TextView) v.findViewById(R.id.sectionTitle)).setText(LocaleHelper.getString(section.titleId));
                ((TextView) v.findViewById(R.id.sectionSubtitle)).setText(LocaleHelper.getString(section.subtitleId));
            } else if (row instanceof AiTemplates.Template) {
                AiTemplates.Template template = (AiTemplates.Template) row;
                ((TextView) v.findViewById(R.id.templateEmoji)).setText(template.emoji);
                ((TextView) v.findViewById(R.id.templateTitle)).setText(LocaleHelper.getString(template.titleId));
                ((TextView) v.findViewById(R.id.templateHint)).setText(LocaleHelper.getString(template.hintId));
                // The listener is set on every bind because recycled template views move between
                // templates; each listener holds the template of its own bind.
                v.setOnClickListener(new MultiActionClickListener(this, template, (byte) 2));
            } else {
                // The three tool tiles differ only in the kind byte passed to
                // ExploreClickListener.
                v.findViewById(R.id.toolWriter).setOnClickListener(new ExploreClickListener(this, (byte) 0));
                v.findViewById(R.id.toolChat).setOnClickListener(new ExploreClickListener(this, (byte) 1));
                v.findViewById(R.id.toolSolver).setOnClickListener(new ExploreClickListener(this, (byte) 2));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
