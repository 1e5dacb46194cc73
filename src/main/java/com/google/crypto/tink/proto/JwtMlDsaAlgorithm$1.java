package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

class JwtMlDsaAlgorithm$1 implements Internal.EnumLiteMap<JwtMlDsaAlgorithm> {
  @Override
  public final JwtMlDsaAlgorithm findValueByNumber(int number) {
    return JwtMlDsaAlgorithm.a(number);
  }
}
