package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

class JwtMlDsaAlgorithm$1 implements Internal.EnumLiteMap<JwtMlDsaAlgorithm> {
}
