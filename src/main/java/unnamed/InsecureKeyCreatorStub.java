package unnamed;

import com.google.crypto.tink.internal.MutableKeyDerivationRegistry;

/**
 * Marker implementation that declares no members of its own.
 */
public final class InsecureKeyCreatorStub implements MutableKeyDerivationRegistry.InsecureKeyCreator {
}
