package unnamed;

import android.content.SharedPreferences;

import com.selnotra.notestore.ai.MainActivity;

public final class MainActivityPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public MainActivityPrefsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        activity.updateQuotaLabel();
    }
}
