package com.github.junrar.crypt;

/**
 * The legacy encryption schemes, named by the RAR version that brought them in.
 */
public enum CryptMethod {
   RAR13,
   RAR15,
   RAR20,
   RAR30;
}
