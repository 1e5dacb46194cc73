// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the store of
// reports whose upload is in progress. Nothing uploads here, so only the entry type that the merged
// dispatchers name (unnamed/MultiConsumer removes one from its list) is kept.
package com.google.firebase.crashlytics.internal.persistence;

public final class ResumableUploadMetadataStore {
    private ResumableUploadMetadataStore() {
    }

    /** One report whose upload is in progress. */
    public static final class InProgressUploadMetadata {
    }
}
