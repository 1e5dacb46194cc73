package com.github.junrar.crypt;

/**
 * Cipher state carries over between calls, so blocks must be decrypted in stream order.
 */
final class Rar13Cipher implements LegacyCipherEngine {
   public int sum;
   public int pos;
   public int step;

   @Override
   public void decrypt(int inBufferOffset, byte[] data, int decryptSize) {
      for(int i = inBufferOffset; i < inBufferOffset + decryptSize; ++i) {
         this.pos = this.pos + this.step & 255;
         this.sum = this.sum + this.pos & 255;
         // Each byte is lowered by the running sum, mod 256.
         data[i] = (byte)((data[i] & 255) - this.sum & 255);
      }

   }

   public Rar13Cipher() {
   }
}
