/*
 * Builds IdList messages, which hold an ordered list of Long ids, from parsed input, from merges
 * of other IdLists, or as copies. readFrom takes field 1 both as one varint per tag (tag 8) and as
 * a packed length-delimited block (tag 10), and appends ids in the order they arrive. buildPartial
 * freezes the list as unmodifiable and hands it to the result, and mergeFrom may take another
 * message's list by reference. For that reason every append goes through ensureIdsMutable first,
 * so no built or merged-in list is ever changed in place.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.UninitializedMessageException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdListBuilder extends i {
    /**
     * Only bit 1 is used. While it is clear, ids may be shared with a built message or another
     * IdList.
     */
    private int bits;
    private List<Long> ids;

    IdListBuilder() {
        this.ids = Collections.emptyList();
    }

    static IdListBuilder create() {
        return new IdListBuilder();
    }

    private IdListBuilder copy() {
        IdListBuilder copy = create();
        copy.mergeFrom(buildPartial());
        return copy;
    }

    // Replaces a shared or immutable ids list with a private mutable copy
    private void ensureIdsMutable() {
        if ((this.bits & 1) != 1) {
            this.ids = new ArrayList<>(this.ids);
            this.bits |= 1;
        }
    }

    public final IdList build() {
        IdList result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException();
    }

    public final IdList buildPartial() {
        IdList result = new IdList(this);
        // Bit 1 is cleared here, so a later append through this builder copies first and the
        // returned message keeps its list as built.
        if ((this.bits & 1) == 1) {
            this.ids = Collections.unmodifiableList(this.ids);
            this.bits &= -2;
        }
        result.ids = this.ids;
        return result;
    }

    public final IdListBuilder mergeFrom(IdList other) {
        if (other == IdList.getDefaultInstance()) {
            return this;
        }
        if (!other.ids.isEmpty()) {
            if (this.ids.isEmpty()) {
                // Taking other's list avoids a copy, and the cleared bit makes the next append
                // copy it. Example: merging [3, 1, 2] into an empty builder and then merging it
                // again copies before addAll, giving 3, 1, 2, 3, 1, 2 while the source keeps 3, 1,
                // 2.
                this.ids = other.ids;
                this.bits &= -2;
            } else {
                ensureIdsMutable();
                this.ids.addAll(other.ids);
            }
        }
        return this;
    }

    private IdListBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Any other tag goes to input.b(tag). Reading continues while that returns true
                // and ends, keeping what was read, when it returns false. Placing this label
                // before case 8 does not change which tag matches which case.
                default:
                    if (input.b(tag)) {
                        continue;
                    } else {
                        return this;
                    }
                case 8:
                    ensureIdsMutable();
                    this.ids.add(Long.valueOf(input.b()));
                    break;
                case 10: {
                    // Packed encoding: read ids until the length-delimited block ends
                    int oldLimit = input.c(input.f());
                    while (input.g() > 0) {
                        long id = input.b();
                        ensureIdsMutable();
                        this.ids.add(Long.valueOf(id));
                    }
                    input.d(oldLimit);
                    break;
                }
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
