/*
 * Accumulates status and message values with their own set bits; build() copies them into a new
 * Ack, with builder bit 1 becoming presence bit 1 and bit 2 becoming bit 2. Values arrive through
 * mergeFrom(Ack) or from the wire through readFrom, which a and b both call. c, clone and d each
 * return a new builder merged from a build() of this one.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;

public final class AckBuilder extends i {
    private int bits;
    private int status;
    private ByteString message;

    AckBuilder() {
        // Starts from ByteString.a, the same value the default Ack holds for message.
        this.message = ByteString.a;
    }

    static AckBuilder create() {
        return new AckBuilder();
    }

    private AckBuilder copy() {
        AckBuilder copy = create();
        copy.mergeFrom(build());
        return copy;
    }

    /**
     * No initialization check is made here, unlike the Record and Report builders. Both values are
     * copied even when their bit is clear; only presence tells the Ack which fields count, so
     * status 5 with bit 1 clear still gives hasStatus() false.
     */
    public final Ack build() {
        int to_bitField0_ = 0;
        Ack result = new Ack(this);
        int from_bitField0_ = this.bits;
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ = 1;
        }
        result.status = this.status;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.message = this.message;
        result.presence = to_bitField0_;
        return result;
    }

    public final AckBuilder mergeFrom(Ack other) {
        // The default instance has presence 0, so merging it would change nothing.
        if (other == Ack.getDefaultInstance()) {
            return this;
        }
        if (other.hasStatus()) {
            int otherStatus = other.getStatus();
            this.bits |= 1;
            this.status = otherStatus;
        }
        if (other.hasMessage()) {
            ByteString otherMessage = other.getMessage();
            // A message that is marked set but is null throws here, after any status from other
            // has already been merged.
            if (otherMessage == null) {
                throw new NullPointerException();
            }
            this.bits |= 2;
            this.message = otherMessage;
        }
        return this;
    }

    private AckBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        while (true) {
            // Tags follow protobuf wire format, field << 3 | wire type. 8 is field 1 as a varint
            // (status), 18 is field 2 length-delimited (message), and 0 ends the loop.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Any other tag is handed to input.b, and reading continues only while that
                    // returns true.
                    if (input.b(tag)) {
                        continue;
                    } else {
                        return this;
                    }
                case 8:
                    this.bits |= 1;
                    this.status = input.c();
                    break;
                case 18:
                    this.bits |= 2;
                    this.message = input.d();
                    break;
            }
        }
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return readFrom(input, extensionRegistry);
    }

    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return readFrom(input, extensionRegistry);
    }

    @Override
    public final i c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final b d() {
        return copy();
    }
}
