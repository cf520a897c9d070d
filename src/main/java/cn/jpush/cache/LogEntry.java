/*
 * A five-field message holding three longs, an int and a ByteString, with one presence bit per
 * field in the low five bits of bitField: 1 for timestamp up to 16 for extra.
 * LogEntryBuilder.build fills the package-private fields directly, and callers read them through
 * paired has and get methods. Writing with a() and sizing with c() check the same bits, so a field
 * reaches output only when its bit is set, whatever value it holds. A shared default instance with
 * every bit clear stands for the empty message.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class LogEntry extends com.google.protobuf.jpush.h {
    private static final LogEntry DEFAULT_INSTANCE;
    /**
     * Presence mask. A getter returns its field even when the bit is clear, so callers check the
     * matching has method first.
     */
    int bitField;
    long duration;
    com.google.protobuf.jpush.ByteString extra;
    int count;
    long size;
    long timestamp;
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. c() stores the total here on first use, and later calls return it
     * unchanged.
     */
    private int memoizedSerializedSize = -1;

    private LogEntry() {
    }

    LogEntry(LogEntryBuilder builder) {
        super((byte) 0);
    }

    public static LogEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LogEntryBuilder toBuilder(LogEntry copyFrom) {
        return LogEntryBuilder.createBuilder().mergeEntry(copyFrom);
    }

    public static LogEntryBuilder newBuilder() {
        return LogEntryBuilder.createBuilder();
    }

    // Writes every set field in tag order.
    @Override
    public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
        // Runs c() first so the size cache is filled before any field is written.
        c();
        if ((this.bitField & 1) == 1) {
            output.a(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.a(2, this.count);
        }
        if ((this.bitField & 4) == 4) {
            output.a(3, this.duration);
        }
        if ((this.bitField & 8) == 8) {
            output.a(4, this.size);
        }
        if ((this.bitField & 16) == 16) {
            output.a(5, this.extra);
        }
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int c() {
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            // This first branch assigns rather than adds, so an unset timestamp starts the sum at
            // 0. Example: with only bits 1 and 16 set, the total is the timestamp part plus the
            // extra part, and the three middle branches add nothing.
            if ((this.bitField & 1) == 1) {
                size = com.google.protobuf.jpush.CodedOutputStream.b(1, this.timestamp);
            } else {
                size = 0;
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.jpush.CodedOutputStream.c(2, this.count);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(3, this.duration);
            }
            if ((this.bitField & 8) == 8) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(4, this.size);
            }
            if ((this.bitField & 16) == 16) {
                size += com.google.protobuf.jpush.CodedOutputStream.b(5, this.extra);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasDuration() {
        return (this.bitField & 4) == 4;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean hasSize() {
        return (this.bitField & 8) == 8;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean hasExtra() {
        return (this.bitField & 16) == 16;
    }

    public final com.google.protobuf.jpush.ByteString getExtra() {
        return this.extra;
    }

    static {
        // The default instance keeps bitField at 0, so every has method on it returns false.
        // mergeEntry compares against this exact object and returns early.
        LogEntry logEntry = new LogEntry();
        DEFAULT_INSTANCE = logEntry;
        logEntry.timestamp = 0;
        logEntry.count = 0;
        logEntry.duration = 0;
        logEntry.size = 0;
        logEntry.extra = com.google.protobuf.jpush.ByteString.a;
    }
}
