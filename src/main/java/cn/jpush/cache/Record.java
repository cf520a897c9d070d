/*
 * Carries one record made of eight optional fields plus a repeated list of long samples. The
 * optional fields' set state is packed into presence, using bits 1 through 128 for recordId,
 * flags, startTime, endTime, label, level, priority and retries. RecordBuilder.buildPartial fills
 * the package-private fields directly. Then c() caches the summed size, and a(output) walks field
 * numbers 1 to 9 in order, skipping unset fields and emitting every sample as field 5. samples has
 * no presence bit, so an empty list simply contributes nothing.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.h;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Record extends h {
    long endTime;
    int flags;
    long recordId;
    /**
     * Handed over by RecordBuilder.buildPartial. When that builder owned a mutable copy, the list
     * arrives wrapped unmodifiable; otherwise it is whatever list the builder was sharing.
     */
    List<Long> samples;
    long startTime;
    int level;
    ByteString label;
    /**
     * The bit order differs from RecordBuilder.bits: here label is 16, level 32, priority 64 and
     * retries 128, because the builder uses its bit 16 for samples ownership.
     */
    int presence;
    int priority;
    int retries;
    private static final Record defaultInstance;
    private int memoizedSerializedSize;
    private byte memoizedInitialized;

    private Record() {
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Record(RecordBuilder builder) {
        super((byte)0);
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        // Every presence bit stays 0 and samples is an empty list, so merging this instance would
        // be a no-op, and RecordBuilder.mergeFrom skips it outright.
        defaultInstance = new Record();
        defaultInstance.recordId = 0;
        defaultInstance.flags = 0;
        defaultInstance.startTime = 0;
        defaultInstance.endTime = 0;
        defaultInstance.samples = Collections.emptyList();
        defaultInstance.label = ByteString.a;
        defaultInstance.level = 0;
        defaultInstance.priority = 0;
        defaultInstance.retries = 0;
    }

    public final boolean hasRecordId() {
        return (this.presence & 1) == 1;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final boolean hasFlags() {
        return (this.presence & 2) == 2;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean hasStartTime() {
        return (this.presence & 4) == 4;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.presence & 8) == 8;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasLabel() {
        return (this.presence & 16) == 16;
    }

    public final ByteString getLabel() {
        return this.label;
    }

    public final boolean hasLevel() {
        return (this.presence & 32) == 32;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasPriority() {
        return (this.presence & 64) == 64;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final boolean hasRetries() {
        return (this.presence & 128) == 128;
    }

    public final int getRetries() {
        return this.retries;
    }

    /**
     * The first call caches 1, and later calls read it and also return true, so
     * RecordBuilder.build returns its result after this check.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized == -1) {
            isInitialized = 1;
            this.memoizedInitialized = isInitialized;
            return true;
        }
        if (isInitialized == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
        // c() runs before any output, so the size is cached first.
        c();
        if ((this.presence & 1) == 1) {
            output.a(1, this.recordId);
        }
        if ((this.presence & 2) == 2) {
            output.a(2, this.flags);
        }
        if ((this.presence & 4) == 4) {
            output.a(3, this.startTime);
        }
        if ((this.presence & 8) == 8) {
            output.a(4, this.endTime);
        }
        // Samples are written without any presence check, one call per element with field number
        // 5, between endTime and label to keep field-number order.
        for (int i = 0; i < this.samples.size(); i++) {
            output.a(5, this.samples.get(i).longValue());
        }
        if ((this.presence & 16) == 16) {
            output.a(6, this.label);
        }
        if ((this.presence & 32) == 32) {
            // level alone goes through output.b and CodedOutputStream.d, unlike the other int
            // fields; this matches readFrom, which reads tag 56 with input.e.
            output.b(7, this.level);
        }
        if ((this.presence & 64) == 64) {
            output.a(8, this.priority);
        }
        if ((this.presence & 128) == 128) {
            output.a(9, this.retries);
        }
    }

    // Serialized size, computed once and memoized
    @Override
    public final int c() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.presence & 1) == 1) {
            size = CodedOutputStream.b(1, this.recordId);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.c(2, this.flags);
        }
        if ((this.presence & 4) == 4) {
            size += CodedOutputStream.b(3, this.startTime);
        }
        if ((this.presence & 8) == 8) {
            size += CodedOutputStream.b(4, this.endTime);
        }
        int dataSize = 0;
        for (int i = 0; i < this.samples.size(); i++) {
            dataSize += CodedOutputStream.a(this.samples.get(i).longValue());
        }
        // Each sample adds one tag byte, because field 5's tag (40) fits in one byte; for example,
        // 4 samples add 4 on top of dataSize.
        size += dataSize + this.samples.size() * 1;
        if ((this.presence & 16) == 16) {
            size += CodedOutputStream.b(6, this.label);
        }
        if ((this.presence & 32) == 32) {
            size += CodedOutputStream.d(7, this.level);
        }
        if ((this.presence & 64) == 64) {
            size += CodedOutputStream.c(8, this.priority);
        }
        if ((this.presence & 128) == 128) {
            size += CodedOutputStream.c(9, this.retries);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Record getDefaultInstance() {
        return defaultInstance;
    }

    public static RecordBuilder newBuilder() {
        return RecordBuilder.create();
    }

    public static RecordBuilder toBuilder(Record prototype) {
        return RecordBuilder.create().mergeFrom(prototype);
    }
}
