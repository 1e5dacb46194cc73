package unnamed;

import android.content.Context;
import android.view.View;

import com.selnotra.notestore.reader.OfflineTranslateEngine;
import com.selnotra.notestore.reader.OfflineTranslateModule;
import com.selnotra.notestore.reader.PackBytes;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderBookTranslator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Click handler that resumes a paused pack or pauses an engine-managed one, then always redraws
 * that pack's row.
 */
public final class PackDownloadClickListener implements View.OnClickListener {
    public final ReaderBookTranslator translator;
    public final String packId;
    public final HashMap states;
    public final boolean autoResume;
    public final ReaderActivity activity;
    public final int mode, position;

    public PackDownloadClickListener(int mode, int position, ReaderActivity activity, ReaderBookTranslator translator, String packId, HashMap states, boolean autoResume) {
        this.translator = translator;
        this.packId = packId;
        this.states = states;
        this.autoResume = autoResume;
        this.activity = activity;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = ReaderActivity.stableFlags;
        ReaderBookTranslator translator = this.translator;
        Context context = translator.getContext();
        MutableStateFlow mutableStateFlow = ReaderBookTranslator.packStates;
        Map map = (Map) mutableStateFlow.getValue();
        String packId = this.packId;
        PackBytes packBytes = (PackBytes) map.get(packId);
        // A paused pack is resumed, anything else gets paused
        if ((packBytes != null && packBytes.paused) || ((packBytes == null ? null : packBytes.phase) == PackBytes.Phase.PAUSED)) {
            // Resuming clears the paused mark first in both branches, so the pack is no longer
            // listed as paused once it restarts.
            ReaderBookTranslator.pausedPacks.remove(packId);
            if (!ReaderBookTranslator.isEngineManaged(packId)) {
                // Packs the engine does not manage restart through the translator's own download.
                translator.downloadPack(packId);
            } else {
                Set set = OfflineTranslateModule.activePacks;
                context.getClass();
                OfflineTranslateEngine engine = OfflineTranslateModule.getEngine(context);
                // With no engine the state is still moved to TRANSFERRING, so the row reflects the
                // resume.
                if (engine != null) {
                    engine.setPackPaused(packId, false);
                }
                // Re-reads the flow rather than reusing map to pick up the latest state; a missing
                // entry starts from a default PackBytes.
                PackBytes pb = (PackBytes) ((Map) mutableStateFlow.getValue()).get(packId);
                PackBytes pb2 = PackBytes.copy(pb == null ? new PackBytes() : pb, false, PackBytes.Phase.TRANSFERRING, 7);
                ReaderBookTranslator.Companion.updatePackState(packId, pb2);
            }
            ReaderActivity.updatePackRow(this.mode, this.position, this.activity, this.translator, this.packId, this.states, this.autoResume);
            return;
        }
        // Only engine-managed packs can be paused here; for any other pack that is not paused, a
        // click just refreshes the row.
        if (ReaderBookTranslator.isEngineManaged(packId)) {
            ReaderBookTranslator.pausedPacks.add(packId);
            Set set2 = OfflineTranslateModule.activePacks;
            context.getClass();
            OfflineTranslateEngine engine = OfflineTranslateModule.getEngine(context);
            if (engine != null) {
                engine.setPackPaused(packId, true);
            }
            PackBytes pb = (PackBytes) ((Map) mutableStateFlow.getValue()).get(packId);
            PackBytes pb2 = PackBytes.copy(pb == null ? new PackBytes() : pb, true, PackBytes.Phase.PAUSED, 3);
            ReaderBookTranslator.Companion.updatePackState(packId, pb2);
        }
        ReaderActivity.updatePackRow(this.mode, this.position, this.activity, this.translator, this.packId, this.states, this.autoResume);
    }
}
