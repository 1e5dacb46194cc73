package com.github.junrar;

/**
 * The RAR archive format versions this library tells apart.
 */
public enum RarFormat {
   RAR14,
   RAR15,
   RAR50;
}
