/*
 * Holds an optional latitude and longitude as longs, each with a presence bit (1 for latitude, 2
 * for longitude). That bit alone decides whether the field is written and what its has method
 * reports. LocationBuilder constructs an instance and then assigns the package-private fields, so
 * they must not change after c() first runs, because the size is cached from then on. a calls c()
 * and then writes the present fields in field-number order. The shared default instance has no
 * bits set and writes nothing.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.h;
import java.io.IOException;

// Report's nested message: where the report was made, in millionths of a degree
public final class Location extends h {
    int presence;
    long latitude;
    long longitude;
    private static final Location defaultInstance;
    /**
     * Holds -1 until c() first runs and is never reset afterwards.
     */
    private int memoizedSerializedSize;
    private byte memoizedInitialized;

    private Location() {
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Location(LocationBuilder builder) {
        super((byte)0);
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        defaultInstance = new Location();
        defaultInstance.latitude = 0;
        defaultInstance.longitude = 0;
    }

    public static Location getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasLatitude() {
        return (this.presence & 1) == 1;
    }

    public final long getLatitude() {
        return this.latitude;
    }

    public final boolean hasLongitude() {
        return (this.presence & 2) == 2;
    }

    public final long getLongitude() {
        return this.longitude;
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized == -1) {
            // No field is required, so the first call caches 1 and every call returns true.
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
        c();
        if ((this.presence & 1) == 1) {
            output.a(1, this.latitude);
        }
        if ((this.presence & 2) == 2) {
            output.a(2, this.longitude);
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
            size = CodedOutputStream.b(1, this.latitude);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.b(2, this.longitude);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static LocationBuilder newBuilder() {
        return LocationBuilder.create();
    }

    public static LocationBuilder toBuilder(Location prototype) {
        return LocationBuilder.create().mergeFrom(prototype);
    }
}
