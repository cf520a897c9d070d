/*
 * Holds six optional fields: type, count, timestamp, payload bytes, a nested Location and total,
 * each flagged by one bit of presence from 1 to 32 in that order. ReportBuilder.buildPartial
 * copies its values and bits in one to one. c() then caches the summed field sizes, including the
 * nested location's, and a(output) calls output with field numbers 1 to 6 for set fields only.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.h;
import java.io.IOException;

public final class Report extends h {
    int count;
    /**
     * The bit layout matches ReportBuilder.bits exactly, so buildPartial copies each bit to the
     * same position.
     */
    int presence;
    long timestamp;
    int total;
    int type;
    ByteString payload;
    Location location;
    private static final Report defaultInstance;
    private int memoizedSerializedSize;
    private byte memoizedInitialized;

    private Report() {
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Report(ReportBuilder builder) {
        super((byte)0);
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        // Presence stays 0 and location points at Location's default instance, so every has-method
        // returns false, and ReportBuilder.mergeFrom returns early for this instance.
        defaultInstance = new Report();
        defaultInstance.type = 0;
        defaultInstance.count = 0;
        defaultInstance.timestamp = 0;
        defaultInstance.payload = ByteString.a;
        defaultInstance.location = Location.getDefaultInstance();
        defaultInstance.total = 0;
    }

    public static Report getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasType() {
        return (this.presence & 1) == 1;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean hasCount() {
        return (this.presence & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasTimestamp() {
        return (this.presence & 4) == 4;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasPayload() {
        return (this.presence & 8) == 8;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasLocation() {
        return (this.presence & 16) == 16;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final boolean hasTotal() {
        return (this.presence & 32) == 32;
    }

    public final int getTotal() {
        return this.total;
    }

    /**
     * The first call caches 1 and returns true; later calls see 1 and return true, so
     * ReportBuilder.build returns its result after this check.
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
        // The size is computed and cached before anything is written.
        c();
        if ((this.presence & 1) == 1) {
            output.a(1, this.type);
        }
        if ((this.presence & 2) == 2) {
            output.a(2, this.count);
        }
        if ((this.presence & 4) == 4) {
            output.a(3, this.timestamp);
        }
        if ((this.presence & 8) == 8) {
            output.a(4, this.payload);
        }
        if ((this.presence & 16) == 16) {
            output.a(5, this.location);
        }
        if ((this.presence & 32) == 32) {
            output.a(6, this.total);
        }
    }

    // Serialized size, computed once and memoized
    @Override
    public final int c() {
        // -1 marks not yet computed. Once stored, the size is never recomputed, so the fields must
        // stay unchanged after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.presence & 1) == 1) {
            size = CodedOutputStream.c(1, this.type);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.c(2, this.count);
        }
        if ((this.presence & 4) == 4) {
            size += CodedOutputStream.b(3, this.timestamp);
        }
        if ((this.presence & 8) == 8) {
            size += CodedOutputStream.b(4, this.payload);
        }
        if ((this.presence & 16) == 16) {
            // The nested message's size is included only when bit 16 is set; an unset location
            // contributes 0 bytes.
            size += CodedOutputStream.b(5, this.location);
        }
        if ((this.presence & 32) == 32) {
            size += CodedOutputStream.c(6, this.total);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static ReportBuilder newBuilder() {
        return ReportBuilder.create();
    }

    public static ReportBuilder toBuilder(Report prototype) {
        return ReportBuilder.create().mergeFrom(prototype);
    }
}
