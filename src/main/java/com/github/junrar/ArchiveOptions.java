package com.github.junrar;

public final class ArchiveOptions {
   public final char[] password;

   public ArchiveOptions(Builder builder) {
      // The password is cloned so later changes to the builder's array do not reach the options.
      this.password = builder.password == null ? null : (char[])builder.password.clone();
   }

   public static final class Builder {
      public char[] password;

   }
}
