package com.github.junrar.crypt;

import com.github.junrar.exception.CorruptHeaderException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.NetworkOptionsHelper;

/**
 * RAR5 key derivation based on PBKDF2 with HMAC-SHA256, with the last four results kept in a ring
 * cache.
 */
public final class Rar5Crypt {
   public static final Rar5Crypt.CacheItem[] cache = new Rar5Crypt.CacheItem[4];
   public static int nextSlot;

   /**
    * Synchronized because the cache and nextSlot are shared static state.
    */
   public static synchronized Rar5Crypt.Kdf deriveKdf(byte[] password, int log2Count, byte[] salt) throws CorruptHeaderException {
      // Bounding the exponent keeps the work at most 2^24 HMAC rounds; 24 gives 16,777,216.
      if (log2Count > 24) {
         throw new CorruptHeaderException("RAR5 KDF Lg2Count exceeds 24");
      } else {
         for(int i = 0; i < 4; ++i) {
            Rar5Crypt.CacheItem item = cache[i];
            if (item != null && item.log2Count == log2Count && Arrays.equals(item.password, password) && Arrays.equals(item.salt, salt)) {
               return item.kdf;
            }
         }

         // deriveKeys returns null if HMAC is unavailable, and keys[2] would then throw here.
         byte[][] keys = deriveKeys(password, 1 << log2Count, salt);
         byte[] pwCheck = new byte[8];

         // Fold the 32-byte check value into 8 bytes
         for(int i = 0; i < 32; ++i) {
            // Byte i goes into slot i mod 8; for example bytes 0, 8, 16 and 24 all go into
            // pwCheck[0].
            pwCheck[i % 8] ^= keys[2][i];
         }

         Rar5Crypt.Kdf kdf = new Rar5Crypt.Kdf(keys[0], keys[1], pwCheck);
         // Password and salt are cloned so that a caller reusing its arrays cannot spoil later
         // cache lookups.
         cache[nextSlot++ % 4] = new Rar5Crypt.CacheItem((byte[])password.clone(), (byte[])salt.clone(), log2Count, kdf);
         return kdf;
      }
   }

   public static byte[][] deriveKeys(byte[] password, int count, byte[] salt) {
      Mac mac;
      try {
         mac = Mac.getInstance("HmacSHA256");
         // An empty password is swapped for one zero byte, since SecretKeySpec does not accept an
         // empty key.
         mac.init(new SecretKeySpec(password.length == 0 ? new byte[1] : password, "HmacSHA256"));
      } catch (GeneralSecurityException e) {
         NetworkOptionsHelper.reportError("HmacSHA256 unavailable", e);
         return null;
      }

      // The salt is followed by the block index 1 as a 4-byte big-endian number, as in the first
      // PBKDF2 block.
      byte[] saltBlock = new byte[salt.length + 4];
      System.arraycopy(salt, 0, saltBlock, 0, salt.length);
      saltBlock[saltBlock.length - 1] = 1;
      byte[] u = mac.doFinal(saltBlock);
      byte[] fn = (byte[])u.clone();
      // The chain goes on between stages: key after count rounds, IV after 16 more, and the check
      // value after another 16.
      int[] rounds = new int[]{count - 1, 16, 16};
      byte[][] keys = new byte[3][];

      for(int i = 0; i < 3; ++i) {
         int iteration = 0;

         while(true) {
            if (iteration >= rounds[i]) {
               keys[i] = (byte[])fn.clone();
               break;
            }

            u = mac.doFinal(u);

            // This assumes 32-byte HMAC-SHA256 output.
            for(int j = 0; j < 32; ++j) {
               fn[j] ^= u[j];
            }

            ++iteration;
         }
      }

      return keys;
   }

   public static boolean verifyPasswordCheck(byte[] candidate, byte[] passwordCheck) {
      try {
         MessageDigest sha = MessageDigest.getInstance("SHA-256");
         byte[] digest = sha.digest(candidate);

         // Only the first 4 digest bytes are compared with the stored check.
         for(int i = 0; i < 4; ++i) {
            if (digest[i] != passwordCheck[i]) {
               return false;
            }
         }

         return true;
      } catch (GeneralSecurityException e) {
         NetworkOptionsHelper.reportError("SHA-256 unavailable", e);
         return false;
      }
   }

   public static final class Kdf {
      public final byte[] key;
      public final byte[] iv;
      public final byte[] passwordCheck;

      public Kdf(byte[] key, byte[] iv, byte[] passwordCheck) {
         this.key = key;
         this.iv = iv;
         this.passwordCheck = passwordCheck;
      }
   }

   private static final class CacheItem {
      public final byte[] password;
      public final byte[] salt;
      public final int log2Count;
      public final Rar5Crypt.Kdf kdf;

      public CacheItem(byte[] password, byte[] salt, int log2Count, Rar5Crypt.Kdf kdf) {
         this.password = password;
         this.salt = salt;
         this.log2Count = log2Count;
         this.kdf = kdf;
      }
   }
}
