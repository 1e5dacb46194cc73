package com.selnotra.notestore;

import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.IconCompatParcelizer;
import androidx.versionedparcelable.CustomVersionedParcelable;
import androidx.versionedparcelable.ParcelUtils;
import androidx.versionedparcelable.VersionedParcelable;

import unnamed.CallbackDispatcher;

/**
 * ProGuard-safe references for IconCompat serialization.
 */
public final class KeepIconCompat {
    /**
     * Each class literal keeps a reference to its class, so code shrinking retains the classes
     * used for IconCompat serialization.
     */
    @SuppressWarnings("unused")
    static final Class<?> ICON_COMPAT = IconCompat.class;
    @SuppressWarnings("unused")
    static final Class<?> ICON_COMPAT_PARCELIZER = IconCompatParcelizer.class;
    @SuppressWarnings("unused")
    static final Class<?> CUSTOM_VERSIONED_PARCELABLE = CustomVersionedParcelable.class;
    @SuppressWarnings("unused")
    static final Class<?> VERSIONED_PARCELABLE = VersionedParcelable.class;
    @SuppressWarnings("unused")
    static final Class<?> PARCEL_UTILS = ParcelUtils.class;

    private KeepIconCompat() {
    }

    /**
     * Class literals are never null, so this check cannot throw. Calling it keeps the fields
     * referenced.
     */
    public static void touch() {
        if (ICON_COMPAT == null
                || ICON_COMPAT_PARCELIZER == null
                || CUSTOM_VERSIONED_PARCELABLE == null
                || VERSIONED_PARCELABLE == null
                || PARCEL_UTILS == null) {
            CallbackDispatcher.throwIllegalState("IconCompat / VersionedParcelable missing from APK");
        }
    }
}
