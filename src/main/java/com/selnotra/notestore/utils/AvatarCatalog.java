/*
 * Declares an empty final class with no members.
 */
package com.selnotra.notestore.utils;

public final class AvatarCatalog {
}
