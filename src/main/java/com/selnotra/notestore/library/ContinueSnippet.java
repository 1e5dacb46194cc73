package com.selnotra.notestore.library;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class ContinueSnippet {

    @Nullable
    public static String buildSnippet(@Nullable Context context, @Nullable String locatorRaw) {
        if (TextUtils.isEmpty(locatorRaw)) return null;
        String locator = locatorRaw.trim();
        // A blank or "0" locator means no saved position.
        if (locator.isEmpty() || "0".equals(locator)) return null;
        String raw = ReadingLocatorPrefs.get(context, locator);
        if (TextUtils.isEmpty(raw)) return null;

        String trimmed = raw.trim();
        // A JSON payload carries text context or a PDF position; any other value is tried as a
        // plain page number below.
        if (trimmed.startsWith("{")) {
            JSONObject o;
            try {
                o = new JSONObject(trimmed);
            } catch (Exception ignored) {
                return null;
            }

            JSONObject text = o.optJSONObject("text");
            if (text != null) {
                String hi = stripTags(text.optString("highlight", ""));
                // A highlight shorter than 24 characters is widened with up to 48 characters of
                // text before and after it.
                if (hi.length() < 24) {
                    String b = stripTags(text.optString("before", ""));
                    String a = stripTags(text.optString("after", ""));
                    if (b.length() > 48) {
                        b = b.substring(b.length() - 48);
                        int sp = b.indexOf(' ');
                        // Drops the leading partial word left by the cut.
                        if (sp >= 0 && sp < b.length() - 1) b = b.substring(sp + 1);
                        b = b.trim();
                    }
                    if (a.length() > 48) {
                        a = a.substring(0, 48);
                        int sp = a.lastIndexOf(' ');
                        // Cuts back to a word boundary only when at least 10 characters stay.
                        if (sp > 10) a = a.substring(0, sp);
                        a = a.trim();
                    }
                    StringBuilder sb = new StringBuilder();
                    if (!b.isEmpty()) sb.append(b);
                    if (!hi.isEmpty()) {
                        if (sb.length() > 0) sb.append(' ');
                        sb.append(hi);
                    }
                    if (!a.isEmpty()) {
                        if (sb.length() > 0) sb.append(' ');
                        sb.append(a);
                    }
                    hi = sb.toString().trim();
                }
                String snippet = safeSnippetText(hi);
                if (snippet != null) {
                    return LocaleHelper.getString(R.string.continue_snippet_quote, snippet);
                }
            }

            String type = o.optString("type", "");
            if (type != null && type.toLowerCase(Locale.US).contains("pdf")) {
                JSONObject locations = o.optJSONObject("locations");
                if (locations != null && locations.has("position") && !locations.isNull("position")) {
                    int pos = locations.optInt("position", -1);
                    // PDF positions outside 0 to 20000 are ignored; position 0 is shown as page 1.
                    if (pos >= 0 && pos <= 20000) {
                        return LocaleHelper.getString(R.string.continue_snippet_page, pos == 0 ? 1 : pos);
                    }
                }
            }
            return null;
        }

        boolean pdf = false;
        ArrayList<String> pathsToProbe = new ArrayList<>();
        // Shelf ids resolve through the shelf book; other locators first through download tasks,
        // then through the shelf lookup.
        if (ShelfBookIds.isShelfId(locator)) {
            String p = null;
            try {
                BookReaderModel book = ShelfBookIds.findBook(context, locator);
                if (book != null) p = book.getBookPath();
            } catch (Throwable ignored) {
            }
            addTrimmed(p, pathsToProbe);
        } else {
            try {
                FileDownloader fd = FileDownloader.instance;
                if (fd != null) {
                    ArrayList<DownloadTask> tasks = fd.getTasksByBook(locator);
                    for (int i = 0; i < tasks.size(); i++) {
                        DownloadTask t = tasks.get(i);
                        if (t == null) continue;
                        addTrimmed(t.getLocalPath(), pathsToProbe);
                        try {
                            addTrimmed(t.getFilePath(), pathsToProbe);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            if (pathsToProbe.isEmpty()) {
                String p = null;
                try {
                    BookReaderModel book = ShelfBookIds.findBook(context, locator);
                    if (book != null) p = book.getBookPath();
                } catch (Throwable ignored) {
                }
                addTrimmed(p, pathsToProbe);
            }
        }
        // A page number is only shown when every known file of the book is a PDF.
        pdf = !pathsToProbe.isEmpty();
        for (String p : pathsToProbe) {
            if (!p.toLowerCase(Locale.US).endsWith(".pdf")) {
                pdf = false;
                break;
            }
        }

        if (pdf) {
            Integer page = null;
            boolean digitsOnly = true;
            for (int i = 0; i < trimmed.length(); i++) {
                char c = trimmed.charAt(i);
                if (c < '0' || c > '9') {
                    digitsOnly = false;
                    break;
                }
            }
            if (digitsOnly) {
                try {
                    int one = Integer.parseInt(trimmed);
                    if (one >= 0 && one <= 20000) page = one;
                } catch (NumberFormatException ignored) {
                }
            }
            if (page != null) {
                // The stored page is zero-based, so 0 is shown as page 1.
                return LocaleHelper.getString(R.string.continue_snippet_page, page + 1);
            }
        }

        return null;
    }

    public static void addTrimmed(@Nullable String absPath, @NonNull java.util.ArrayList<String> out) {
        if (absPath == null) return;
        String s = absPath.trim();
        if (s.isEmpty()) return;
        out.add(s);
    }

    @Nullable
    private static String safeSnippetText(String text) {
        String t = stripTags(text);
        // Text that looks like a URL or a bare path is not shown as a snippet.
        if (t.indexOf("://") >= 0) return null;
        if (t.indexOf('/') >= 0 && t.indexOf(' ') < 0) return null;
        int letters = 0;
        for (int i = 0; i < t.length(); i++) {
            if (Character.isLetter(t.charAt(i))) letters++;
        }
        // Fewer than 8 letters is too little readable text.
        if (letters < 8) return null;
        // Longer text is cut to 110 characters, back to the last space when it lies past 40, and
        // ends with an ellipsis.
        if (t.length() > 110) {
            t = t.substring(0, 110);
            int sp = t.lastIndexOf(' ');
            if (sp > 40) t = t.substring(0, sp);
            t = t + "…";
        }
        return t;
    }

    /**
     * Drops everything from each '<' to the next '>' and folds whitespace runs into one space; an
     * unclosed '<' drops the rest of the input.
     */
    public static String stripTags(String in) {
        if (in == null || in.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(in.length());
        boolean inTag = false;
        boolean lastSpace = false;
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == '<') {
                inTag = true;
                continue;
            }
            if (inTag) {
                if (c == '>') inTag = false;
                continue;
            }
            if (Character.isWhitespace(c)) {
                if (!lastSpace && sb.length() > 0) sb.append(' ');
                lastSpace = true;
                continue;
            }
            sb.append(c);
            lastSpace = false;
        }
        return sb.toString().trim();
    }
}
