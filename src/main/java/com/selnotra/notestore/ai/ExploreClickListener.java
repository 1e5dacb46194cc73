package com.selnotra.notestore.ai;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;

/**
 * Click handler for the explore screen's tool tiles; the mode picks the
 * screen that opens.
 */
public final class ExploreClickListener implements View.OnClickListener {
    public final byte mode;
    public final AiPrompt.ExploreAdapter adapter;

    public ExploreClickListener(AiPrompt.ExploreAdapter adapter, byte mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the application writer, mode 1 returns to the chat, and every other value
        // opens the Question Solver.
        switch (mode) {
            case 0: {
                adapter.owner.startActivity(new Intent(adapter.owner, ApplicationWriterActivity.class));
                break;
            }
            case 1: {
                // The chat-style tiles drop into the main AI chat
                Intent intent = new Intent(adapter.owner, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                adapter.owner.startActivity(intent);
                // The owner is finished so the explore screen is not left beneath the chat.
                adapter.owner.finish();
                break;
            }
            default: {
                Context context = adapter.owner;
                // The Question Solver needs connectivity before it opens
                if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                    Toast.makeText(context, LocaleHelper.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                context.startActivity(new Intent(context, HomeworkSolver.class));
                break;
            }
        }
    }

}
