package cn.jpush.cache;

public final class RecordBuilder2 extends com.google.protobuf.jpush.i {
    private int bitField;
    private com.google.protobuf.jpush.ByteString content = com.google.protobuf.jpush.ByteString.a;
    private int level;
    private com.google.protobuf.jpush.ByteString meta = com.google.protobuf.jpush.ByteString.a;
    private com.google.protobuf.jpush.ByteString name = com.google.protobuf.jpush.ByteString.a;

    RecordBuilder2() {
    }

    private RecordBuilder2 parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                if (tag == 10) {
                    this.bitField |= 1;
                    this.name = input.d();
                } else if (tag == 18) {
                    this.bitField |= 2;
                    this.content = input.d();
                } else if (tag == 24) {
                    this.bitField |= 4;
                    this.level = input.c();
                } else if (tag == 34) {
                    this.bitField |= 8;
                    this.meta = input.d();
                } else if (!input.b(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    static RecordBuilder2 createBuilder() {
        return new RecordBuilder2();
    }

    private RecordBuilder2 newCopy() {
        return new RecordBuilder2().mergeRecord(buildPartial());
    }

    public final Record2 build() {
        Record2 result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final RecordBuilder2 mergeRecord(Record2 other) {
        if (other == Record2.getDefaultInstance()) {
            return this;
        }
        if (other.hasName()) {
            setName(other.getName());
        }
        if (other.hasContent()) {
            setContent(other.getContent());
        }
        if (other.hasLevel()) {
            setLevel(other.getLevel());
        }
        if (other.hasMeta()) {
            setMeta(other.getMeta());
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        return parseFields(input, registry);
    }

    public final Record2 buildPartial() {
        Record2 record2 = new Record2(this, (byte) 0);
        int builderBits = this.bitField;
        int messageBits = 1;
        if ((builderBits & 1) != 1) {
            messageBits = 0;
        }
        record2.name = this.name;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        record2.content = this.content;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        record2.level = this.level;
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        record2.meta = this.meta;
        record2.bitField = messageBits;
        return record2;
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

    public final RecordBuilder2 setName(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 1;
            this.name = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final RecordBuilder2 setContent(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 2;
            this.content = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final RecordBuilder2 setLevel(int level) {
        this.bitField |= 4;
        this.level = level;
        return this;
    }

    public final RecordBuilder2 setMeta(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 8;
            this.meta = value;
            return this;
        }
        throw new NullPointerException();
    }
}
