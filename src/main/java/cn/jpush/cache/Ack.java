/*
 * Holds two optional fields, an int status and a ByteString message, whose set state lives in the
 * presence mask (bit 1 status, bit 2 message). AckBuilder.build fills the package-private fields
 * and presence directly. After that, c() sums the sizes of the set fields once, and a(output)
 * passes only the set fields to output.a, with field numbers 1 and 2 in that order.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.h;
import java.io.IOException;

public final class Ack extends h {
    /**
     * Bit 1 marks status as set and bit 2 marks message. A getter still returns the stored value
     * when its bit is clear, so callers check hasStatus or hasMessage first.
     */
    int presence;
    int status;
    ByteString message;
    private static final Ack defaultInstance;
    private int memoizedSerializedSize;
    private byte memoizedInitialized;

    private Ack() {
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Ack(AckBuilder builder) {
        super((byte)0);
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        // Presence stays 0 here, so both has-methods return false, and AckBuilder.mergeFrom
        // returns early when handed this exact instance.
        defaultInstance = new Ack();
        defaultInstance.status = 0;
        defaultInstance.message = ByteString.a;
    }

    public final boolean hasStatus() {
        return (this.presence & 1) == 1;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean hasMessage() {
        return (this.presence & 2) == 2;
    }

    public final ByteString getMessage() {
        return this.message;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
        c();
        if ((this.presence & 1) == 1) {
            output.a(1, this.status);
        }
        if ((this.presence & 2) == 2) {
            output.a(2, this.message);
        }
    }

    // Serialized size, computed once and memoized
    @Override
    public final int c() {
        // -1 means not yet computed, and the stored value is reused on every later call, so the
        // fields must not change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.presence & 1) == 1) {
            size = CodedOutputStream.c(1, this.status);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.b(2, this.message);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Ack getDefaultInstance() {
        return defaultInstance;
    }

    public static AckBuilder newBuilder() {
        return AckBuilder.create();
    }

    public static AckBuilder toBuilder(Ack prototype) {
        return AckBuilder.create().mergeFrom(prototype);
    }
}
