/*
 * A one-field message holding a ByteString data, present when bit 1 of bitField is set.
 * TokenBuilder.buildPartial fills the package-private fields. a() writes and c() sizes the field
 * only when the bit is set, and c() caches its result. The default instance, with the bit clear,
 * is the empty message that mergeToken skips.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class Token extends com.google.protobuf.jpush.h {
    private static final Token DEFAULT_INSTANCE;
    int bitField;
    com.google.protobuf.jpush.ByteString data;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Token() {
    }

    Token(TokenBuilder builder) {
        super((byte) 0);
    }

    public static Token getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TokenBuilder toBuilder(Token copyFrom) {
        return TokenBuilder.createBuilder().mergeToken(copyFrom);
    }

    public static TokenBuilder newBuilder() {
        return TokenBuilder.createBuilder();
    }

    // Writes the field if it is set.
    @Override
    public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
        // Runs c() first so the size cache is set before the field is written.
        c();
        if ((this.bitField & 1) == 1) {
            output.a(1, this.data);
        }
    }

    public final boolean hasData() {
        return (this.bitField & 1) == 1;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int c() {
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = com.google.protobuf.jpush.CodedOutputStream.b(1, this.data);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public final com.google.protobuf.jpush.ByteString getData() {
        return this.data;
    }

    public final boolean isInitialized() {
        // -1 means unknown. The first call stores 1, after which this returns true.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            state = 1;
            this.memoizedIsInitialized = 1;
        }
        return state == 1;
    }

    static {
        // Only data is assigned; bitField stays 0, so hasData on this instance is false.
        Token token = new Token();
        DEFAULT_INSTANCE = token;
        token.data = com.google.protobuf.jpush.ByteString.a;
    }
}
