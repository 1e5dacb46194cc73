/*
 * A single-method interface, so callers can pass a lambda.
 */
package unnamed;

/**
 * Told the end of saving the user's book languages: an empty string on success, else the error.
 */
public interface LanguageSaveCallback {
    void invoke(String error);
}
