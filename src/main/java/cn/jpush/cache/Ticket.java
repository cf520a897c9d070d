/*
 * A one-field message carrying a ByteString signature, whose presence is bit 1 of bitField. a()
 * writes and c() sizes the field only when that bit is set, and c() caches the size after
 * computing it once. toBuilder and newBuilder hand the work to TicketBuilder. The default
 * instance, with the bit clear, stands for the empty message.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class Ticket extends com.google.protobuf.jpush.h {
    private static final Ticket DEFAULT_INSTANCE;
    int bitField;
    com.google.protobuf.jpush.ByteString signature;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Ticket() {
    }

    Ticket(TicketBuilder builder) {
        super((byte) 0);
    }

    public static Ticket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TicketBuilder toBuilder(Ticket copyFrom) {
        return TicketBuilder.createBuilder().mergeFrom(copyFrom);
    }

    public static TicketBuilder newBuilder() {
        return TicketBuilder.createBuilder();
    }

    // Writes the field if it is set.
    @Override
    public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
        c();
        if ((this.bitField & 1) == 1) {
            output.a(1, this.signature);
        }
    }

    public final boolean hasSignature() {
        return (this.bitField & 1) == 1;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int c() {
        // -1 means not yet computed. Once stored, the same size is returned on each later call.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = com.google.protobuf.jpush.CodedOutputStream.b(1, this.signature);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public final com.google.protobuf.jpush.ByteString getSignature() {
        return this.signature;
    }

    public final boolean isInitialized() {
        // The memo holds -1 only before the first call, which records 1, so this returns true.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            state = 1;
            this.memoizedIsInitialized = 1;
        }
        return state == 1;
    }

    static {
        Ticket ticket = new Ticket();
        DEFAULT_INSTANCE = ticket;
        ticket.signature = com.google.protobuf.jpush.ByteString.a;
    }
}
