/*
 * Collects NamedRecord fields from three sources: the setters, a coded input stream through
 * parseFields, and another record through mergeRecord. Each assignment sets a presence bit in
 * bitField. buildPartial copies values and bits into a new record; build adds an isInitialized
 * check and throws UninitializedMessageException if it fails. The copy methods c, d and clone each
 * build a partial record and merge it into a fresh builder.
 */
package cn.jpush.cache;

public final class NamedRecordBuilder extends com.google.protobuf.jpush.i {
    private int bitField;
    private com.google.protobuf.jpush.ByteString content = com.google.protobuf.jpush.ByteString.a;
    private int level;
    private com.google.protobuf.jpush.ByteString meta = com.google.protobuf.jpush.ByteString.a;
    private com.google.protobuf.jpush.ByteString name = com.google.protobuf.jpush.ByteString.a;

    NamedRecordBuilder() {
    }

    /**
     * Loops until input.a() yields 0. Tags 10, 18, 24 and 34 set the bit and field that
     * NamedRecord.a() pairs with name, content, level and meta, and a repeated tag overwrites the
     * value. Any other tag is handed to input.b, and a false result stops parsing with what has
     * been read.
     */
    private NamedRecordBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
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

    static NamedRecordBuilder createBuilder() {
        return new NamedRecordBuilder();
    }

    private NamedRecordBuilder newCopy() {
        // Uses buildPartial rather than build, so copying never runs the initialization check.
        return new NamedRecordBuilder().mergeRecord(buildPartial());
    }

    public final NamedRecord build() {
        NamedRecord result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final NamedRecordBuilder mergeRecord(NamedRecord other) {
        // Reference equality only. Any other record with no bits set passes through the checks
        // without changing anything.
        if (other == NamedRecord.getDefaultInstance()) {
            return this;
        }
        if (other.hasName()) {
            // Routing through the setters gives the same null checks and bit updates as direct
            // setter calls, so a null value in a set field of the source throws.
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

    public final NamedRecord buildPartial() {
        NamedRecord record = new NamedRecord(this);
        int builderBits = this.bitField;
        // Starting at 1 and clearing it when bit 1 is absent gives the same result as starting at
        // 0 and adding it. Example: builder bits 0b1010 give 0, then 2, then 10, so only content
        // and meta report present.
        int messageBits = 1;
        if ((builderBits & 1) != 1) {
            messageBits = 0;
        }
        record.name = this.name;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        record.content = this.content;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        record.level = this.level;
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        record.meta = this.meta;
        record.bitField = messageBits;
        return record;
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

    public final NamedRecordBuilder setName(com.google.protobuf.jpush.ByteString value) {
        // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
        if (value != null) {
            this.bitField |= 1;
            this.name = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final NamedRecordBuilder setContent(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 2;
            this.content = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Any int, including 0, marks level present; presence comes from the bit, not the value.
     */
    public final NamedRecordBuilder setLevel(int level) {
        this.bitField |= 4;
        this.level = level;
        return this;
    }

    public final NamedRecordBuilder setMeta(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 8;
            this.meta = value;
            return this;
        }
        throw new NullPointerException();
    }
}
