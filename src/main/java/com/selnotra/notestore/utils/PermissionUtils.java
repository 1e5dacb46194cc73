/*
 * Exposes the permission list of PermissionUtilsNew under two more names; both fields refer to
 * that same array object.
 */
package com.selnotra.notestore.utils;

/** The permissions of the older download path; the same as {@link PermissionUtilsNew}. */
public final class PermissionUtils {

    public static final String[] REQUIRED_PERMISSIONS = PermissionUtilsNew.REQUIRED_PERMISSIONS;
    public static final String[] PERMISSIONS = REQUIRED_PERMISSIONS;

    private PermissionUtils() {
    }
}
