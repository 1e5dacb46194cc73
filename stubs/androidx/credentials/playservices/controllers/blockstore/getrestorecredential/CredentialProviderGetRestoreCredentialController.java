// Stands in for androidx.credentials play-services-auth 1.5 (its blockstore controllers are not served here): the
// restore-credential controller; nothing creates it here.
package androidx.credentials.playservices.controllers.blockstore.getrestorecredential;

public final class CredentialProviderGetRestoreCredentialController {
    /** Class-initialisation marker the merged callbacks read. */
    public static int f;

    private CredentialProviderGetRestoreCredentialController() {
    }
}
