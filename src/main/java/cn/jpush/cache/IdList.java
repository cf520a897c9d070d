/*
 * Wraps a list of long ids with no presence bits. a(output) first lets c() cache the total size,
 * then calls output.a with field number 1 once per id, in list order. The default instance holds
 * an empty list, which c() sizes as 0.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.h;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class IdList extends h {
    /**
     * This list must not change after c() has cached the size, or the cached value goes stale.
     */
    List<Long> ids;
    private static final IdList defaultInstance;
    private int memoizedSerializedSize;
    private byte memoizedInitialized;

    private IdList() {
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    IdList(IdListBuilder builder) {
        super((byte)0);
        this.memoizedInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        defaultInstance = new IdList();
        defaultInstance.ids = Collections.emptyList();
    }

    public static IdList getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The first call stores 1 in memoizedInitialized and returns true; later calls take the second
     * branch and also return true.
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
        c();
        int i = 0;
        while (i < this.ids.size()) {
            output.a(1, this.ids.get(i).longValue());
            i++;
        }
    }

    // Serialized size, computed once and memoized; one tag byte per id
    @Override
    public final int c() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.ids.size(); i++) {
            size += CodedOutputStream.a(this.ids.get(i).longValue());
        }
        // Adds one byte per id for the field-1 tag, which fits in a single byte (1 << 3 | 0 = 8);
        // three ids add 3 on top of the summed value sizes.
        size += this.ids.size() * 1;
        this.memoizedSerializedSize = size;
        return size;
    }

    public static IdListBuilder newBuilder() {
        return IdListBuilder.create();
    }

    public static IdListBuilder toBuilder(IdList prototype) {
        return IdListBuilder.create().mergeFrom(prototype);
    }
}
