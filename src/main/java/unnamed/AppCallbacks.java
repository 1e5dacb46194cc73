package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.DailyMotivationWidgetProvider;
import com.selnotra.notestore.aiEbooks.epub.FontSource;
import com.selnotra.notestore.models.ReadingSyncResponse;
import com.selnotra.notestore.networks.RestApiImpl;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ReadingCloudSync;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements several unrelated callbacks over one Context; variant only changes the behaviour of
 * some of them.
 */
public final class AppCallbacks implements FontSource, Response.ErrorListener, LottieNetworkCacheProvider, RestApiImpl.ReadingSyncCb, SupportSQLiteOpenHelper.Factory {
    public final byte variant;
    public final Context context;

    public AppCallbacks(Context context, byte b) {
        this.variant = b;
        this.context = context;
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The caller's name and callback are copied onto a builder bound to this context, with
        // both builder flags set true.
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(this.context);
        builder.name(configuration.name);
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        builder.callback(callback);
        builder.noBackupDirectory(true);
        builder.allowDataLossOnRecovery(true);
        return new FrameworkSQLiteOpenHelperFactory().create(builder.build());
    }

    @Override // com.airbnb.lottie.network.LottieNetworkCacheProvider
    public final File getCacheDir() {
        switch (this.variant) {
            case 2:
                // Both branches use the same cache folder, so the variant has no effect here.
                return new File(this.context.getCacheDir(), "lottie_network_cache");
            default:
                return new File(this.context.getCacheDir(), "lottie_network_cache");
        }
    }

    @Override // com.selnotra.notestore.networks.RestApiImpl.ReadingSyncCb
    public final void onDone(boolean success, ReadingSyncResponse readingSyncResponse) {
        // The in-progress flag is reset on failure too, which lets a later push run.
        ReadingCloudSync.pushInProgress.set(false);
        if (success) {
            // Only a successful push records last_push_at, in wall-clock milliseconds.
            this.context.getSharedPreferences("reading_cloud_sync", 0).edit().putLong("last_push_at", System.currentTimeMillis()).apply();
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Variants 1 and 2 show a toast with the error message appended; any other value applies
        // the widget fallback content.
        switch (this.variant) {
            case 1:
                Toast.makeText(this.context, LocaleHelper.getString(2131955560) + volleyError.getMessage(), 0).show();
                break;
            case 2:
                Toast.makeText(this.context, LocaleHelper.getString(2131956005) + volleyError.getMessage(), 0).show();
                break;
            default:
                DailyMotivationWidgetProvider.scheduleRetry(this.context);
                break;
        }
    }

    @Override // com.selnotra.notestore.aiEbooks.epub.FontSource
    public final InputStream open(String str) throws IOException {
        switch (this.variant) {
            case 0:
                break;
        }
        // Every variant opens the named file from the app assets. A missing asset throws
        // IOException.
        return this.context.getAssets().open(str);
    }
}
