/*
 * Gathers Payload fields from three sources: setKey, a coded input stream via parseFields, and
 * another Payload via mergePayload. Each assigned field is marked in bitField. buildPartial copies
 * values and bits into a new Payload, and build also consults isInitialized, throwing
 * UninitializedMessageException on false. Only key has a setter; value and tag are assigned by
 * parsing or merging. The copy methods c, d and clone build a partial payload and merge it into a
 * fresh builder.
 */
package cn.jpush.cache;

public final class PayloadBuilder extends com.google.protobuf.jpush.i {
    private int bitField;
    private com.google.protobuf.jpush.ByteString key = com.google.protobuf.jpush.ByteString.a;
    private com.google.protobuf.jpush.ByteString tag = com.google.protobuf.jpush.ByteString.a;
    private com.google.protobuf.jpush.ByteString value = com.google.protobuf.jpush.ByteString.a;

    PayloadBuilder() {
    }

    /**
     * Loops until input.a() yields 0. Tags 10, 18 and 26 set the bit and field that Payload.a()
     * writes for key, value and tag, and a repeated tag keeps the last value. Other tags go to
     * input.b, and a false result ends parsing with the fields read so far.
     */
    private PayloadBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        while (true) {
            int fieldTag = input.a();
            if (fieldTag != 0) {
                if (fieldTag == 10) {
                    this.bitField |= 1;
                    this.key = input.d();
                } else if (fieldTag == 18) {
                    this.bitField |= 2;
                    this.value = input.d();
                } else if (fieldTag == 26) {
                    this.bitField |= 4;
                    this.tag = input.d();
                } else if (!input.b(fieldTag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    static PayloadBuilder createBuilder() {
        return new PayloadBuilder();
    }

    private PayloadBuilder newCopy() {
        return new PayloadBuilder().mergePayload(buildPartial());
    }

    public final Payload build() {
        Payload result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final PayloadBuilder mergePayload(Payload other) {
        // Identity test only. A non-default payload with no bits set falls through without effect.
        if (other == Payload.getDefaultInstance()) {
            return this;
        }
        if (other.hasKey()) {
            setKey(other.getKey());
        }
        if (other.hasValue()) {
            com.google.protobuf.jpush.ByteString value = other.getValue();
            // Same null check as setKey: a set but null value throws NullPointerException,
            // possibly after key has already been merged.
            if (value != null) {
                this.bitField |= 2;
                this.value = value;
            } else {
                throw new NullPointerException();
            }
        }
        if (other.hasTag()) {
            com.google.protobuf.jpush.ByteString tag = other.getTag();
            if (tag != null) {
                this.bitField |= 4;
                this.tag = tag;
            } else {
                throw new NullPointerException();
            }
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        return parseFields(input, registry);
    }

    public final Payload buildPartial() {
        Payload payload = new Payload(this);
        int builderBits = this.bitField;
        // Example: builder bits 0b110 clear the starting 1 to 0, then add 2 and 4, so the payload
        // reports value and tag but not key.
        int messageBits = 1;
        if ((builderBits & 1) != 1) {
            messageBits = 0;
        }
        payload.key = this.key;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        payload.value = this.value;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        payload.tag = this.tag;
        payload.bitField = messageBits;
        return payload;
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

    public final PayloadBuilder setKey(com.google.protobuf.jpush.ByteString value) {
        if (value != null) {
            this.bitField |= 1;
            this.key = value;
            return this;
        }
        throw new NullPointerException();
    }
}
