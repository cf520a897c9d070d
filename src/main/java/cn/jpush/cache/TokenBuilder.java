/*
 * Gathers the single data field of a Token from three sources: setData, a coded input stream via
 * parseFields, and another Token via mergeToken. Bit 1 is set whenever data is assigned.
 * buildPartial copies the value and the bit, and build also checks isInitialized. The copy methods
 * c, d and clone build a partial token and merge it into a fresh builder.
 */
package cn.jpush.cache;

public final class TokenBuilder extends com.google.protobuf.jpush.i {
    private int bitField;
    private com.google.protobuf.jpush.ByteString data = com.google.protobuf.jpush.ByteString.a;

    TokenBuilder() {
    }

    /**
     * Loops until input.a() yields 0. Tag 10 sets bit 1 and data, and a repeated tag keeps the
     * last value. Any other tag goes to input.b, whose false result ends parsing early.
     */
    private TokenBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                if (tag == 10) {
                    this.bitField |= 1;
                    this.data = input.d();
                } else if (!input.b(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    static TokenBuilder createBuilder() {
        return new TokenBuilder();
    }

    private TokenBuilder newCopy() {
        return new TokenBuilder().mergeToken(buildPartial());
    }

    public final Token build() {
        Token result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final TokenBuilder mergeToken(Token other) {
        // Skips both the shared default instance and any token without data. Otherwise setData
        // rejects a null value with NullPointerException.
        if (other != Token.getDefaultInstance() && other.hasData()) {
            setData(other.getData());
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        return parseFields(input, registry);
    }

    public final Token buildPartial() {
        Token token = new Token(this);
        int builderBits = this.bitField;
        // The value is copied even when bit 1 is clear; hasData on the result follows the bit, not
        // the value.
        token.data = this.data;
        int messageBits = 0;
        if ((builderBits & 1) == 1) {
            messageBits = 1;
        }
        token.bitField = messageBits;
        return token;
    }

    @Override
    public final com.google.protobuf.jpush.l b(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        return parseFields(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.i c() {
        return newCopy();
    }

    @Override
    public final Object clone() {
        return newCopy();
    }

    @Override
    public final com.google.protobuf.jpush.b d() {
        return newCopy();
    }

    public final TokenBuilder setData(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 1;
            this.data = value;
            return this;
        }
        throw new NullPointerException();
    }
}
