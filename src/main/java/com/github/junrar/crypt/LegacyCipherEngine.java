package com.github.junrar.crypt;

/**
 * Decrypts decryptSize bytes of data in place, starting at inBufferOffset.
 */
interface LegacyCipherEngine {
   void decrypt(int inBufferOffset, byte[] data, int decryptSize);
}
