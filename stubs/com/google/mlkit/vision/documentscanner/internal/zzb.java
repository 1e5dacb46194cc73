// Stands in for the ML Kit document scanner client (com.google.mlkit.vision.documentscanner, not
// served here): the scanner is a device camera screen that does not exist on this machine, so the
// request for its start intent fails through the Task.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;

public final class zzb {
    private final GmsDocumentScannerOptions options;

    public zzb(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> b(Activity activity) {
        return Tasks.forException(new MlKitException("No document scanner on this device", MlKitException.UNAVAILABLE));
    }
}
