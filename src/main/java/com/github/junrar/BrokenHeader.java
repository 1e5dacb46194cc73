package com.github.junrar;

import com.github.junrar.rarfile.UnrarHeadertype;

/**
 * Describes a header that could not be parsed, where terminal says whether reading stops there.
 */
public final class BrokenHeader {
   public final long position;
   public final UnrarHeadertype headerType;
   public final int declaredSize;
   public final boolean terminal;
   public final String reason;

   /**
    * The reason comes before terminal in the parameters, though the fields are declared the other
    * way round.
    */
   public BrokenHeader(long position, UnrarHeadertype headerType, int declaredSize, String reason, boolean terminal) {
      this.position = position;
      this.headerType = headerType;
      this.declaredSize = declaredSize;
      this.reason = reason;
      this.terminal = terminal;
   }

   @Override
   public String toString() {
      return "BrokenHeader{position=" + this.position + ", headerType=" + this.headerType + ", declaredSize=" + this.declaredSize + ", terminal=" + this.terminal + ", reason='" + this.reason + "'}";
   }
}
