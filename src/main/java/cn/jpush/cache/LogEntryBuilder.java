/*
 * Gathers LogEntry field values from two sources: a coded input stream read by parseFields, and an
 * existing message merged by mergeEntry. Each assigned field is recorded as a bit in bitField.
 * build copies the values and bits into a new LogEntry with no validity check, and c, d and clone
 * all return an independent builder by building and re-merging. Bits are only ever set here, so a
 * field once assigned stays present, and later input for the same field overwrites its value.
 */
package cn.jpush.cache;

public final class LogEntryBuilder extends com.google.protobuf.jpush.i {
    private int bitField;
    private long duration;
    private com.google.protobuf.jpush.ByteString extra = com.google.protobuf.jpush.ByteString.a;
    private int count;
    private long size;
    private long timestamp;

    LogEntryBuilder() {
    }

    static LogEntryBuilder createBuilder() {
        return new LogEntryBuilder();
    }

    /**
     * Loops until input.a() yields 0. Each of the five recognised tags stores its value and sets
     * the bit that LogEntry.a() tests for that field, so a repeated tag keeps the last value. Any
     * other tag goes to input.b, and a false result ends parsing with the fields read so far.
     */
    private LogEntryBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                if (tag == 8) {
                    this.bitField |= 1;
                    this.timestamp = input.b();
                } else if (tag == 16) {
                    this.bitField |= 2;
                    this.count = input.c();
                } else if (tag == 24) {
                    this.bitField |= 4;
                    this.duration = input.b();
                } else if (tag == 32) {
                    this.bitField |= 8;
                    this.size = input.b();
                } else if (tag == 42) {
                    this.bitField |= 16;
                    this.extra = input.d();
                } else if (!input.b(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private LogEntryBuilder newCopy() {
        // Building and then merging back means the new builder receives only fields whose bits are
        // set; the other fields keep their initial values.
        return new LogEntryBuilder().mergeEntry(build());
    }

    public final LogEntry build() {
        LogEntry entry = new LogEntry(this);
        // Example: builder bits 0b01001 (timestamp and size) give messageBits 9. The message then
        // reports only hasTimestamp and hasSize, although all five values are copied.
        int builderBits = this.bitField;
        int messageBits = 0;
        if ((builderBits & 1) == 1) {
            messageBits = 1;
        }
        entry.timestamp = this.timestamp;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        entry.count = this.count;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        entry.duration = this.duration;
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        entry.size = this.size;
        if ((builderBits & 16) == 16) {
            messageBits |= 16;
        }
        entry.extra = this.extra;
        entry.bitField = messageBits;
        return entry;
    }

    public final LogEntryBuilder mergeEntry(LogEntry other) {
        // This is an identity test. A different message with no bits set still runs the checks
        // below but changes nothing.
        if (other == LogEntry.getDefaultInstance()) {
            return this;
        }
        if (other.hasTimestamp()) {
            long timestamp = other.getTimestamp();
            this.bitField |= 1;
            this.timestamp = timestamp;
        }
        if (other.hasCount()) {
            int count = other.getCount();
            this.bitField |= 2;
            this.count = count;
        }
        if (other.hasDuration()) {
            long duration = other.getDuration();
            this.bitField |= 4;
            this.duration = duration;
        }
        if (other.hasSize()) {
            long size = other.getSize();
            this.bitField |= 8;
            this.size = size;
        }
        if (other.hasExtra()) {
            com.google.protobuf.jpush.ByteString extra = other.getExtra();
            // A set but null extra throws NullPointerException after the earlier fields have
            // already been merged.
            if (extra != null) {
                this.bitField |= 16;
                this.extra = extra;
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

    @Override
    public final com.google.protobuf.jpush.l b(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
        return parseFields(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.i c() {
        return newCopy();
    }

    @Override
    public final com.google.protobuf.jpush.b d() {
        return newCopy();
    }

    @Override
    public final Object clone() {
        return newCopy();
    }
}
