package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class JwtMlDsaKeyFormat extends GeneratedMessageLite<JwtMlDsaKeyFormat, JwtMlDsaKeyFormat.Builder> implements JwtMlDsaKeyFormatOrBuilder {
    public static final int ALGORITHM_FIELD_NUMBER = 2;
    private static final JwtMlDsaKeyFormat DEFAULT_INSTANCE = new JwtMlDsaKeyFormat();
    private static volatile Parser<JwtMlDsaKeyFormat> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int algorithm_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<JwtMlDsaKeyFormat, Builder> implements JwtMlDsaKeyFormatOrBuilder {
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
        GeneratedMessageLite.D(JwtMlDsaKeyFormat.class, DEFAULT_INSTANCE);
    }

    @Override
    public final GeneratedMessageLite.Builder a() {
        return E();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return p();
    }

    public static JwtMlDsaKeyFormat.Builder newBuilder() {
        return (JwtMlDsaKeyFormat.Builder) DEFAULT_INSTANCE.k();
    }

    public static JwtMlDsaKeyFormat parseFrom(ByteString byteString,ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (JwtMlDsaKeyFormat) GeneratedMessageLite.z(DEFAULT_INSTANCE,byteString,extensionRegistryLite);
    }

    public final JwtMlDsaAlgorithm getAlgorithm() {
        JwtMlDsaAlgorithm jwtMlDsaAlgorithmForNumber = JwtMlDsaAlgorithm.a(this.algorithm_);
        return jwtMlDsaAlgorithmForNumber == null ? JwtMlDsaAlgorithm.UNRECOGNIZED : jwtMlDsaAlgorithmForNumber;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final void setAlgorithm(JwtMlDsaAlgorithm jwtMlDsaAlgorithm) {
        this.algorithm_ = jwtMlDsaAlgorithm.getNumber();
    }

    public final void clearVersion() {
        this.version_ = 0;
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke, GeneratedMessageLite message) {
        int ordinal = methodToInvoke.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            return GeneratedMessageLite.x(DEFAULT_INSTANCE,"",new Object[]{"version_","algorithm_"});
        }
        if (ordinal == 3) {
            return new JwtMlDsaKeyFormat();
        }
        if (ordinal != 4) {
            if (ordinal != 5) {
                if (ordinal != 6) {
                    throw null;
                }
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (JwtMlDsaKeyFormat.class) {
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
