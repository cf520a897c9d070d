/*
 * A four-field message of three ByteStrings (name, content, meta) and an int level, with presence
 * kept in bits 1, 2, 4 and 8 of bitField. NamedRecordBuilder.buildPartial writes the
 * package-private fields and bits directly, and readers use the has and get pairs. a() writes and
 * c() sizes only fields whose bit is set, in the order name, content, level, meta. isInitialized
 * memoizes its answer in a byte. The shared default instance, with no bits set, stands for the
 * empty message.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class NamedRecord extends com.google.protobuf.jpush.h {
    private static final NamedRecord DEFAULT_INSTANCE;
    /**
     * Getters return the stored value whether or not its bit is set. A cleared bit means the field
     * is left out of output.
     */
    int bitField;
    com.google.protobuf.jpush.ByteString content;
    int level;
    com.google.protobuf.jpush.ByteString meta;
    com.google.protobuf.jpush.ByteString name;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private NamedRecord() {
    }

    NamedRecord(NamedRecordBuilder builder) {
        super((byte) 0);
    }

    public static NamedRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NamedRecordBuilder toBuilder(NamedRecord copyFrom) {
        return NamedRecordBuilder.createBuilder().mergeRecord(copyFrom);
    }

    public static NamedRecordBuilder newBuilder() {
        return NamedRecordBuilder.createBuilder();
    }

    // Writes every set field in tag order.
    @Override
    public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
        // Called first so the size cache holds its value before any field is written.
        c();
        if ((this.bitField & 1) == 1) {
            output.a(1, this.name);
        }
        if ((this.bitField & 2) == 2) {
            output.a(2, this.content);
        }
        if ((this.bitField & 4) == 4) {
            output.a(3, this.level);
        }
        if ((this.bitField & 8) == 8) {
            output.a(4, this.meta);
        }
    }

    public final boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int c() {
        // -1 marks the cache as empty. The total is stored once and returned as is on every later
        // call.
        int cached = this.memoizedSerializedSize;
        if (cached == -1) {
            int size = 0;
            if ((this.bitField & 1) == 1) {
                size = com.google.protobuf.jpush.CodedOutputStream.b(1, this.name);
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(2, this.content);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.jpush.CodedOutputStream.c(3, this.level);
            }
            if ((this.bitField & 8) == 8) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(4, this.meta);
            }
            this.memoizedSerializedSize = size;
            cached = size;
        }
        return cached;
    }

    public final com.google.protobuf.jpush.ByteString getName() {
        return this.name;
    }

    public final boolean hasContent() {
        return (this.bitField & 2) == 2;
    }

    public final com.google.protobuf.jpush.ByteString getContent() {
        return this.content;
    }

    public final boolean hasLevel() {
        return (this.bitField & 4) == 4;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasMeta() {
        return (this.bitField & 8) == 8;
    }

    public final com.google.protobuf.jpush.ByteString getMeta() {
        return this.meta;
    }

    public final boolean isInitialized() {
        // -1 means unknown. The first call records 1, and no shown code writes any other value, so
        // from then on this returns true.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            state = 1;
            this.memoizedIsInitialized = 1;
        }
        return state == 1;
    }

    static {
        // bitField stays 0 here, so every has method returns false, and mergeRecord returns at
        // once when handed this object.
        NamedRecord record = new NamedRecord();
        DEFAULT_INSTANCE = record;
        record.name = com.google.protobuf.jpush.ByteString.a;
        record.content = com.google.protobuf.jpush.ByteString.a;
        record.level = 0;
        record.meta = com.google.protobuf.jpush.ByteString.a;
    }
}
