// Stands in for ML Kit language identification (com.google.mlkit.nl.languageid, not served here): no model is on the device, so every text is "und" (undetermined), the answer ML Kit gives when it cannot tell.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LanguageIdentifier implements AutoCloseable {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    LanguageIdentifier() {}

    public Task<String> identifyLanguage(String text) {
        return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG);
    }

    @Override
    public void close() {}
}
