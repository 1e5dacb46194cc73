// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the metadata
// of a recorded event; no event is recorded here, so it carries nothing.
package com.google.firebase.crashlytics.internal.metadata;

public final class EventMetadata {
}
