package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.ListenHub;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderBookTranslator;
import com.selnotra.notestore.reader.ReaderListenService;

import kotlin.Result;

public final class LongClickToggleListener implements View.OnLongClickListener {
	public final byte kind;
	public final AppCompatActivity activity;

	public LongClickToggleListener(AppCompatActivity activity, byte kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		// Kind 0 expects a DashboardActivity and every other kind a ReaderActivity; a wrong type
		// throws ClassCastException.
		switch (this.kind) {
			case 0:
				DashboardActivity dashboard = (DashboardActivity) this.activity;
				boolean unused = DashboardActivity.refreshPending;
				// A finishing or destroyed activity still consumes the long click without acting.
				if (dashboard.isFinishing() || dashboard.isDestroyed()) {
					return true;
				}
				try {
					byte mode = dashboard.playbackState;
					// Mode 2 toggles the listen service, mode 1 toggles ExoPlayer; other modes do
					// nothing.
					if (mode == 2) {
						Handler mainHandler = ListenHub.mainHandler;
						// The toggle is sent only to a running service, so a long click never
						// starts listening from scratch.
						if (ReaderListenService.isRunning) {
							try {
								dashboard.getApplicationContext().startService(new Intent(dashboard.getApplicationContext(), ReaderListenService.class).setAction("bookboard.listen.TOGGLE"));
							} catch (Throwable th) {
								// A failure while starting the service is wrapped and dropped, so
								// the long click still returns true.
								new Result.Failure(th);
							}
						}
					} else if (mode == 1) {
						ExoPlayer player = ExoPlayerManager.getPlayer(dashboard);
						if (player != null) {
							// Flips play-when-ready, pausing a playing player and resuming a
							// paused one.
							if (((BasePlayer) player).getPlayWhenReady()) {
								((BasePlayer) player).setPlayWhenReady(false);
							} else {
								((BasePlayer) player).setPlayWhenReady(true);
							}
						}
					}
				} catch (Exception ignored) {
				}
				return true;
			default:
				ReaderActivity reader = (ReaderActivity) this.activity;
				ReaderBookTranslator readerBookTranslator = reader.bookTranslator;
				// A report is sent only when the translator exists, is enabled and the book is
				// unlocked.
				if (readerBookTranslator != null && readerBookTranslator.enabled && reader.isUnlocked()) {
					reader.reportTranslationProblem();
				}
				return true;
		}
	}
}
