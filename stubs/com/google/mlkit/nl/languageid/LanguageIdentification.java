// Stands in for ML Kit language identification (com.google.mlkit.nl.languageid, not served here): the client factory.
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    private LanguageIdentification() {}

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
