package com.github.junrar;

import com.github.junrar.rarfile.FileHeader;

import java.util.Iterator;

/**
 * hasNext advances the archive every time it is called, so calling it twice skips a header.
 */
class Archive$1 implements Iterator {
   public final Archive archive;

   public Archive$1(Archive archive) {
      this.archive = archive;
   }

   @Override
   public boolean hasNext() {
      this.archive.nextHeader = this.archive.nextFileHeader();
      return this.archive.nextHeader != null;
   }

   @Override
   public Object next() {
      // Returns the header hasNext already fetched, or reads the next one if there is none.
      return this.archive.nextHeader != null ? this.archive.nextHeader : this.archive.nextFileHeader();
   }
}
