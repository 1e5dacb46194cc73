package unnamed;

import android.crypto.hpke.Message;

/**
 * A thin wrapper so callers construct the platform HPKE message in one place.
 */
public abstract class HpkeMessageFactory {
    public static Message newMessage(byte[] encapsulated, byte[] ciphertext) {
        return new Message(encapsulated, ciphertext);
    }
}
