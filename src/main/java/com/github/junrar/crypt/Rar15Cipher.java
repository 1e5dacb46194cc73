package com.github.junrar.crypt;

/**
 * All state stays within 16 bits, and it persists across calls, so decryption must follow stream
 * order.
 */
final class Rar15Cipher implements LegacyCipherEngine {
   public int seed;
   public int crc;
   public int sum;
   public int state;

   @Override
   public void decrypt(int inBufferOffset, byte[] data, int decryptSize) {
      for(int i = inBufferOffset; i < inBufferOffset + decryptSize; ++i) {
         this.seed = this.seed + 4660 & '\uffff';
         // Bits 1 to 8 of seed pick one of 256 table entries.
         int t = Crc32Table.a[(this.seed & 510) >>> 1];
         this.crc = (this.crc ^ t) & '\uffff';
         // The upper half of the table entry is subtracted from sum.
         this.sum = (this.sum - (t >>> 16 & '\uffff')) & '\uffff';
         this.seed = (this.seed ^ this.sum) & '\uffff';
         // state is rotated right by one bit, mixed with crc, then rotated again
         int nm = (((this.state & 1) << 15 | this.state >>> 1) & '\uffff') ^ this.crc;
         this.state = ((nm & 1) << 15 | (nm & '\uffff') >>> 1) & '\uffff';
         this.seed = (this.seed ^ this.state) & '\uffff';
         // The key byte is the high byte of seed.
         int b = this.seed >>> 8 & 255;
         data[i] = (byte)(data[i] ^ b);
      }

   }

   public Rar15Cipher() {
   }
}
