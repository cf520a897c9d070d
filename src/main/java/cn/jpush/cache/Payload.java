/*
 * A three-field message of the ByteStrings key, value and tag, with presence held in bits 1, 2 and
 * 4 of bitField. PayloadBuilder.buildPartial sets the package-private fields and bits, and callers
 * read them through has and get pairs. a() writes and c() sizes only the fields whose bits are
 * set, so a stored value with a cleared bit is left out. The default instance, with bitField 0, is
 * the empty message that mergePayload skips.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class Payload extends com.google.protobuf.jpush.h {
    private static final Payload DEFAULT_INSTANCE;
    int bitField;
    com.google.protobuf.jpush.ByteString key;
    com.google.protobuf.jpush.ByteString tag;
    com.google.protobuf.jpush.ByteString value;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Payload() {
    }

    Payload(PayloadBuilder builder) {
        super((byte) 0);
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PayloadBuilder toBuilder(Payload copyFrom) {
        return PayloadBuilder.createBuilder().mergePayload(copyFrom);
    }

    public static PayloadBuilder newBuilder() {
        return PayloadBuilder.createBuilder();
    }

    // Writes every set field in tag order.
    @Override
    public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
        // Runs c() first so the size cache is filled before fields are written.
        c();
        if ((this.bitField & 1) == 1) {
            output.a(1, this.key);
        }
        if ((this.bitField & 2) == 2) {
            output.a(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            output.a(3, this.tag);
        }
    }

    public final boolean hasKey() {
        return (this.bitField & 1) == 1;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int c() {
        // -1 marks the cache as empty. The first call stores the total, for example the key part
        // plus the tag part when only those two are set, and later calls return that stored
        // number.
        int cached = this.memoizedSerializedSize;
        if (cached == -1) {
            int size = 0;
            if ((this.bitField & 1) == 1) {
                size = com.google.protobuf.jpush.CodedOutputStream.b(1, this.key);
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(2, this.value);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(3, this.tag);
            }
            this.memoizedSerializedSize = size;
            cached = size;
        }
        return cached;
    }

    public final com.google.protobuf.jpush.ByteString getKey() {
        return this.key;
    }

    public final boolean hasValue() {
        return (this.bitField & 2) == 2;
    }

    public final com.google.protobuf.jpush.ByteString getValue() {
        return this.value;
    }

    public final boolean hasTag() {
        return (this.bitField & 4) == 4;
    }

    public final com.google.protobuf.jpush.ByteString getTag() {
        return this.tag;
    }

    public final boolean isInitialized() {
        // The first call records 1 in the memo byte, and no shown code writes another value, so
        // this returns true.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            state = 1;
            this.memoizedIsInitialized = 1;
        }
        return state == 1;
    }

    static {
        Payload payload = new Payload();
        DEFAULT_INSTANCE = payload;
        payload.key = com.google.protobuf.jpush.ByteString.a;
        payload.value = com.google.protobuf.jpush.ByteString.a;
        payload.tag = com.google.protobuf.jpush.ByteString.a;
    }
}
