package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class JwtMlDsaPrivateKey extends GeneratedMessageLite<JwtMlDsaPrivateKey, JwtMlDsaPrivateKey.Builder> implements JwtMlDsaPrivateKeyOrBuilder {
    private static final JwtMlDsaPrivateKey DEFAULT_INSTANCE = new JwtMlDsaPrivateKey();
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static volatile Parser<JwtMlDsaPrivateKey> PARSER = null;
    public static final int PUBLIC_KEY_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int bitField0_;
    private ByteString keyValue_ = ByteString.b;
    private JwtMlDsaPublicKey publicKey_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<JwtMlDsaPrivateKey, Builder> implements JwtMlDsaPrivateKeyOrBuilder {
        @Override
        public final GeneratedMessageLite.Builder clone() {
            return j_2();
        }

        @Override
        public final AbstractMessageLite.Builder e(AbstractMessageLite abstractMessageLite) {
            n((GeneratedMessageLite) abstractMessageLite);
            return this;
        }

        @Override
        public final GeneratedMessageLite build() {
            return h();
        }

        @Override
        public final AbstractMessageLite.Builder E1(MessageLite messageLite) {
            return g(messageLite);
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType() {
            return a;
        }

        @Override
        public final AbstractMessageLite.Builder f_3(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            m(codedInputStream, extensionRegistryLite);
            return this;
        }

        public Builder(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }

        @Override
        public final MessageLite.Builder n1(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            m(codedInputStream, extensionRegistryLite);
            return this;
        }


    }

    static {
        GeneratedMessageLite.D(JwtMlDsaPrivateKey.class, DEFAULT_INSTANCE);
    }

    @Override
    public final GeneratedMessageLite.Builder a() {
        return E();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return p();
    }

    public static JwtMlDsaPrivateKey.Builder newBuilder() {
        return (JwtMlDsaPrivateKey.Builder) DEFAULT_INSTANCE.k();
    }

    public static JwtMlDsaPrivateKey parseFrom(ByteString byteString,ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (JwtMlDsaPrivateKey) GeneratedMessageLite.z(DEFAULT_INSTANCE,byteString,extensionRegistryLite);
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final JwtMlDsaPublicKey getPublicKey() {
        JwtMlDsaPublicKey jwtMlDsaPublicKey = this.publicKey_;
        return jwtMlDsaPublicKey == null ? JwtMlDsaPublicKey.H() : jwtMlDsaPublicKey;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final void setKeyValue(ByteString byteString) {
        this.keyValue_ = byteString;
    }

    public final void setPublicKey(JwtMlDsaPublicKey jwtMlDsaPublicKey) {
        this.publicKey_ = jwtMlDsaPublicKey;
        this.bitField0_ |= 1;
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke, GeneratedMessageLite message) {
        int ordinal = methodToInvoke.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            return GeneratedMessageLite.x(DEFAULT_INSTANCE,"",new Object[]{"bitField0_","version_","keyValue_","publicKey_"});
        }
        if (ordinal == 3) {
            return new JwtMlDsaPrivateKey();
        }
        if (ordinal != 4) {
            if (ordinal != 5) {
                if (ordinal != 6) {
                    throw null;
                }
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (JwtMlDsaPrivateKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            return DEFAULT_INSTANCE;
        }
        return new Builder(DEFAULT_INSTANCE);
    }

    @Override
    public final GeneratedMessageLite.Builder newBuilderForType() {
        return w();
    }
}
