package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class CompositeMlDsaPrivateKey extends
    GeneratedMessageLite<CompositeMlDsaPrivateKey, CompositeMlDsaPrivateKey.Builder> implements
    CompositeMlDsaPrivateKeyOrBuilder {
  private int bitField0_;
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int ML_DSA_PRIVATE_KEY_FIELD_NUMBER = 2;
  private KeyData mlDsaPrivateKey_;
  public static final int CLASSICAL_PRIVATE_KEY_FIELD_NUMBER = 3;
  private KeyData classicalPrivateKey_;
  public static final int PARAMS_FIELD_NUMBER = 4;
  private CompositeMlDsaParams params_;
  public final int I() {
    return version_;
  }
  public final void O() {
    
    version_ = 0;
  }
  public final KeyData G() {
    return mlDsaPrivateKey_ == null ? KeyData.F() : mlDsaPrivateKey_;
  }
  public final void M(
      KeyData value) {
  mlDsaPrivateKey_ = value;
    bitField0_ |= 0x00000001;
    }
  public final KeyData F() {
    return classicalPrivateKey_ == null ? KeyData.F() : classicalPrivateKey_;
  }
  public final void L(
      KeyData value) {
  classicalPrivateKey_ = value;
    bitField0_ |= 0x00000002;
    }
  public final CompositeMlDsaParams H() {
    return params_ == null ? CompositeMlDsaParams.G() : params_;
  }
  public final void N(CompositeMlDsaParams value) {
    params_ = value;
    bitField0_ |= 0x00000004;
    }
  public static CompositeMlDsaPrivateKey.Builder J() {
    return (CompositeMlDsaPrivateKey.Builder) DEFAULT_INSTANCE.k();
  }
  public static CompositeMlDsaPrivateKey K(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final GeneratedMessageLite.Builder a() {
    return E();
  }

  @Override
  public final GeneratedMessageLite getDefaultInstanceForType() {
    return p();
  }

  @Override
  public final Object l(
      MethodToInvoke method,
      GeneratedMessageLite arg0) {
    // The cases are ordinals of MethodToInvoke.
    switch (method.ordinal()) {
      case 3: {
        return new CompositeMlDsaPrivateKey();
      }
      case 4: {
        return new Builder(DEFAULT_INSTANCE);
      }
      case 2: {
          Object[] objects = new Object[] {
            "bitField0_",
            "version_",
            "mlDsaPrivateKey_",
            "classicalPrivateKey_",
            "params_",
          };
          String info = "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<CompositeMlDsaPrivateKey> parser = PARSER;
        if (parser == null) {
          synchronized (CompositeMlDsaPrivateKey.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>();
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case 0: {
      return (byte) 1;
    }
  }
  throw null;
  }

  @Override
  public final GeneratedMessageLite.Builder newBuilderForType() {
    return w();
  }


  private static final CompositeMlDsaPrivateKey DEFAULT_INSTANCE;
  static {
    CompositeMlDsaPrivateKey defaultInstance = new CompositeMlDsaPrivateKey();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(CompositeMlDsaPrivateKey.class, defaultInstance);
  }

  private static volatile Parser<CompositeMlDsaPrivateKey> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CompositeMlDsaPrivateKey, Builder> implements
      CompositeMlDsaPrivateKeyOrBuilder {
    public Builder(GeneratedMessageLite lite) {
      super(lite);
    }

    @Override
    public final AbstractMessageLite.Builder E1(MessageLite lite) {
      return g(lite);
    }

    @Override
    public final GeneratedMessageLite build() {
      return h();
    }

    @Override
    public final GeneratedMessageLite.Builder clone() {
      return j_2();
    }

    @Override
    public final AbstractMessageLite.Builder e(AbstractMessageLite lite) {
      n((GeneratedMessageLite) lite);
      return this;
    }

    @Override
    public final AbstractMessageLite.Builder f_3(CodedInputStream stream, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      m(stream, lite);
      return this;
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
      return a;
    }

    @Override
    public final MessageLite.Builder n1(CodedInputStream stream, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      m(stream, lite);
      return this;
    }
  }

}
