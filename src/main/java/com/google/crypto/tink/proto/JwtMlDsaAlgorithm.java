package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

import unnamed.CallbackDispatcher;

public enum JwtMlDsaAlgorithm implements Internal.EnumLite {
  ML_DSA_UNKNOWN(0),
  ML_DSA44(1),
  ML_DSA65(2),
  ML_DSA87(3),
  UNRECOGNIZED(-1),
  ;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      CallbackDispatcher.fail(
          "Can't get the number of an unknown enum value.");
      return 0;
    }
    return a;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number, or null if there is none.
   */
  public static JwtMlDsaAlgorithm a(int value) {
    switch (value) {
      case 0: return ML_DSA_UNKNOWN;
      case 1: return ML_DSA44;
      case 2: return ML_DSA65;
      case 3: return ML_DSA87;
      default: return null;
    }
  }

  public final int a;

  private JwtMlDsaAlgorithm(int value) {
    this.a = value;
  }

  private static final class JwtMlDsaAlgorithmVerifier implements
       Internal.EnumVerifier {
    @Override
    public final boolean a(int number) {
      return JwtMlDsaAlgorithm.a(number) != null;
    }
  }

}
