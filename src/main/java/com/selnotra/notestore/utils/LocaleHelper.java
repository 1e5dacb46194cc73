/*
 * Keeps the UI language choice in the locale_pref preferences and serves strings from a Resources
 * object built for that language, cached until the language changes or reload drops it. The
 * language in use is the static currentLanguage, read lazily from the preferences through
 * BookBoard.instance. setLocale and applyLocale save, set and reload together, and applyLocale
 * also recreates the activity. deferLocale holds a choice until applyDeferred takes it into use.
 * wrap serves activities started later and reads only the stored choice. Every code is reduced to
 * its base language first, and each known language has one region at the same index in REGIONS.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;

import java.util.Locale;

/**
 * The app's own UI language: kept in the "locale_pref" file (language and region), applied to the
 * strings the code reads through {@link #getString(int)} and to activities through
 * {@link #applyLocale(Activity, String, String)}. Many names below are the same call under the
 * names different callers use.
 */
public final class LocaleHelper {

    /** UI languages in the order the pickers show them; English first. */
    public static final String[] languageCodes = {"en", "hi", "de", "fr", "ur", "bn", "es", "pt", "it", "zh"};
    /**
     * Matches languageCodes by index, so hi gives IN and zh gives CN.
     */
    private static final String[] REGIONS = {"US", "IN", "DE", "FR", "PK", "BD", "ES", "PT", "IT", "CN"};
    private static final String PREFS = "locale_pref";

    /**
     * localized is the cached Resources and localizedFor the language it was built for; reload
     * clears both together.
     */
    private static Resources localized;
    private static String localizedFor;
    private static String currentLanguage;
    /**
     * Held in memory only, until applyDeferred saves and applies it.
     */
    private static String deferredLanguage;

    private LocaleHelper() {
    }

    // ---- stored choice ----

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            // Without a context the in-memory language is used, and English if none was set yet.
            return currentLanguage != null ? currentLanguage : "en";
        }
        return prefs(context).getString("language", defaultLanguage());
    }

    private static String defaultLanguage() {
        String system = Locale.getDefault().getLanguage();
        // The system language counts only when it is in languageCodes; ja, for example, falls back
        // to en.
        return indexOf(system) >= 0 ? system : "en";
    }

    public static String getSavedLanguage(Context context) {
        return getLanguage(context);
    }

    public static String getAppLanguage(Context context) {
        return getLanguage(context);
    }

    public static void persistLocale(Context context, String code, String region) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The language is stored in base form and a null region as an empty string; apply writes
        // in the background.
        prefs(context).edit().putString("language", normalizeLanguage(code))
                .putString("region", region == null ? "" : region).apply();
    }

    public static boolean isCurrentLanguage(String code) {
        // Compares base languages, so en-GB matches a current en.
        return normalizeLanguage(code).equals(currentLanguage());
    }

    public static void setCurrentLanguage(String code) {
        currentLanguage = normalizeLanguage(code);
    }

    private static String currentLanguage() {
        if (currentLanguage == null) {
            // Before the application instance exists the system default is used; that value then
            // stays in currentLanguage until a setter or notifyLocaleChanged replaces it.
            currentLanguage = BookBoard.instance != null ? getLanguage(BookBoard.instance) : defaultLanguage();
        }
        return currentLanguage;
    }

    // ---- applying ----

    /** Gives the activity the language and restarts it so every view reads the new strings. */
    public static void changeLocale(Activity activity, String code, String region) {
        applyLocale(activity, code, region);
    }

    /** The settings language sheet's pick (TaggedClickListener kind 5): code and its shown name. */
    public static void applyLanguage(Activity activity, String code, String name) {
        // The region comes from REGIONS, not from the picker.
        applyLocale(activity, code, getRegion(code));
    }

    /** The welcome sheet's pick: kept and read from now on; the screen stays (the sheet relabels itself). */
    public static void setLocale(Activity activity, String code) {
        persistLocale(activity, code, getRegion(code));
        setCurrentLanguage(code);
        reload();
    }

    public static void applyLocale(Activity activity, String code, String region) {
        persistLocale(activity, code, region);
        setCurrentLanguage(code);
        reload();
        // The choice is saved and applied in memory even when there is no activity to recreate or
        // it is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }

    /** Wraps a base context so an activity starts in the chosen language. */
    public static Context wrap(Context base) {
        // Reads the stored choice, so a deferred language reaches new activities only after
        // applyDeferred writes it.
        Locale locale = toLocale(getLanguage(base));
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static boolean isDeferred(String code) {
        return code != null && deferredLanguage != null && deferredLanguage.equals(normalizeLanguage(code));
    }

    public static void deferLocale(String code) {
        deferredLanguage = normalizeLanguage(code);
    }

    /** Takes the deferred language into use for the strings read from now on. */
    public static void applyDeferred() {
        if (deferredLanguage != null) {
            setCurrentLanguage(deferredLanguage);
            if (BookBoard.instance != null) {
                // Without the application instance the language is applied only in memory and not
                // saved.
                persistLocale(BookBoard.instance, deferredLanguage, getRegion(deferredLanguage));
            }
            // Cleared so that a second call does nothing.
            deferredLanguage = null;
            reload();
        }
    }

    /** Drops the cached strings, so the next read uses the current language. */
    public static void reload() {
        localized = null;
        localizedFor = null;
    }

    public static void reloadStrings() {
        reload();
    }

    public static void notifyLocaleChanged() {
        // Forgetting the language makes the next read go back to the stored preference.
        currentLanguage = null;
        reload();
    }

    // ---- strings ----

    private static Resources resources() {
        // BookBoard.instance must be set whenever the cache is rebuilt, as its resources are read
        // without a null check.
        Context app = BookBoard.instance;
        String language = currentLanguage();
        // The cache is rebuilt whenever the language differs from localizedFor, even without
        // reload: with resources cached for de, a setCurrentLanguage("fr") makes the next
        // getString build French resources.
        if (localized == null || !language.equals(localizedFor)) {
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.setLocale(toLocale(language));
            localized = app.createConfigurationContext(config).getResources();
            localizedFor = language;
        }
        return localized;
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return resources().getString(resId, args);
    }

    /**
     * This and the other wrappers below forward to getString unchanged.
     */
    public static String getLocalizedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String localizedString(int resId) {
        return getString(resId);
    }

    public static String localize(int resId) {
        return getString(resId);
    }

    public static String localized(int resId) {
        return getString(resId);
    }

    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatLocalizedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormatted(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringFormat(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String localizedFormat(int resId, Object... args) {
        return getString(resId, args);
    }

    // ---- language names and codes ----

    private static int indexOf(String code) {
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** "en-US", "en_us" and "EN" all give "en". */
    public static String normalizeLanguage(String code) {
        if (code == null) {
            return "en";
        }
        // Surrounding spaces are trimmed first; an empty code gives en, and a code starting with a
        // dash has dash = 0 and is returned whole.
        String c = code.trim().replace('_', '-').toLowerCase(Locale.US);
        int dash = c.indexOf('-');
        return dash > 0 ? c.substring(0, dash) : (c.isEmpty() ? "en" : c);
    }

    public static String getBaseLanguage(String code) {
        return normalizeLanguage(code);
    }

    public static Locale toLocale(String code) {
        String language = normalizeLanguage(code);
        // pt gives pt_PT; a language outside the list gets an empty region, so ja gives ja with no
        // country.
        return new Locale(language, getRegion(language));
    }

    public static String getRegion(String code) {
        int i = indexOf(normalizeLanguage(code));
        return i >= 0 ? REGIONS[i] : "";
    }

    public static String regionFor(String code) {
        return getRegion(code);
    }

    /**
     * localeFor and languageForCountry likewise return the region from REGIONS, so bn gives BD.
     */
    public static String localeFor(String code) {
        return getRegion(code);
    }

    public static String languageForCountry(String code) {
        return getRegion(code);
    }

    public static int getLanguageIndex(Context context) {
        // An unknown stored language maps to 0, English.
        return Math.max(0, indexOf(getLanguage(context)));
    }

    public static int indexOfCurrent(Context context) {
        return getLanguageIndex(context);
    }

    public static String getLanguageForIndex(int index) {
        // Out-of-range indexes are clamped: -3 gives en and 42 gives zh.
        return languageCodes[Math.max(0, Math.min(index, languageCodes.length - 1))];
    }

    public static String languageCodeAt(int index) {
        return getLanguageForIndex(index);
    }

    /** The language's own name, e.g. "Deutsch" for "de". */
    public static String getDisplayName(String code) {
        Locale locale = new Locale(normalizeLanguage(code));
        String name = locale.getDisplayLanguage(locale);
        // An empty display name falls back to the code as given; otherwise the first letter is
        // capitalised, as français becomes Français.
        return name.isEmpty() ? code : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static String getLanguageDisplayName(String code) {
        return getDisplayName(code);
    }

    /** The language's English name, e.g. "German" for "de". */
    public static String getLanguageName(String code) {
        return new Locale(normalizeLanguage(code)).getDisplayLanguage(Locale.ENGLISH);
    }

    public static String languageName(int index) {
        return getLanguageName(getLanguageForIndex(index));
    }

    public static String languageName(Context context, String code) {
        return getLanguageName(code);
    }

    public static String labelForCode(String code) {
        return getLanguageName(code);
    }

    /** The English name of a language given by code or by name, or null when unknown. */
    public static String languageLabel(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        for (String code : languageCodes) {
            // Matches the code or either name without regard to case, so de, German and Deutsch
            // all give German.
            if (code.equalsIgnoreCase(language) || getLanguageName(code).equalsIgnoreCase(language)
                    || getDisplayName(code).equalsIgnoreCase(language)) {
                return getLanguageName(code);
            }
        }
        return null;
    }

    /** Start of an AI prompt that asks for an answer in the user's language. */
    public static String promptPrefix(Context context, String language) {
        // An empty language gives an empty prefix; German gives "Answer in German. ".
        return TextUtils.isEmpty(language) ? "" : "Answer in " + language + ". ";
    }

    public static String buildLanguagePrefix(Context context, String ignored) {
        // Uses the stored language's English name, so a stored hi gives "Answer in Hindi. ".
        return promptPrefix(context, getLanguageName(getLanguage(context)));
    }
}
