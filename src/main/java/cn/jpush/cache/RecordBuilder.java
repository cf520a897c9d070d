/*
 * Collects Record field values plus a bits mask; buildPartial then copies them into a fresh Record
 * and translates bits into the Record's presence. Input arrives through the setters,
 * mergeFrom(Record) and readFrom over the wire. a and b both call readFrom, while c, clone and d
 * return new builders merged from a buildPartial snapshot. The samples list is copy-on-write: bit
 * 16 records whether this builder owns a private ArrayList it may append to, and each path that
 * appends calls ensureSamplesMutable first.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.UninitializedMessageException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends i {
    /**
     * Bits 1, 2, 4 and 8 mark recordId, flags, startTime and endTime. Bit 16 means samples is
     * owned and mutable. Bits 32, 64, 128 and 256 mark label, level, priority and retries.
     */
    private int bits;
    private long endTime;
    private int flags;
    private long recordId;
    private long startTime;
    private List<Long> samples;
    private int level;
    private ByteString label;
    private int priority;
    private int retries;

    RecordBuilder() {
        this.samples = Collections.emptyList();
        this.label = ByteString.a;
    }

    static RecordBuilder create() {
        return new RecordBuilder();
    }

    private RecordBuilder copy() {
        RecordBuilder copy = create();
        // buildPartial freezes any owned samples list, so the copy and this builder then share one
        // unmodifiable list, and each copies it again before its next append.
        copy.mergeFrom(buildPartial());
        return copy;
    }

    // Replaces a shared or immutable samples list with a private mutable copy
    private void ensureSamplesMutable() {
        // Example: after mergeFrom adopts another Record's samples [3, 4], bit 16 is clear. The
        // first append therefore copies them into a new ArrayList [3, 4] and sets the bit, leaving
        // the Record's list untouched.
        if ((this.bits & 16) != 16) {
            this.samples = new ArrayList<>(this.samples);
            this.bits |= 16;
        }
    }

    public final Record build() {
        Record result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException();
    }

    public final Record buildPartial() {
        int from_bitField0_ = this.bits;
        int to_bitField0_ = 0;
        Record result = new Record(this);
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }
        result.recordId = this.recordId;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.flags = this.flags;
        if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
        }
        result.startTime = this.startTime;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }
        result.endTime = this.endTime;
        // An owned list is wrapped unmodifiable and bit 16 is cleared before the Record gets it,
        // so a later append on this builder copies first instead of changing the built Record's
        // samples.
        if ((this.bits & 16) == 16) {
            this.samples = Collections.unmodifiableList(this.samples);
            this.bits &= -17;
        }
        result.samples = this.samples;
        // From here on, builder bits sit one position higher than presence bits. Example: recordId
        // and label set gives bits 1 | 32 = 33, which becomes presence 1 | 16 = 17.
        if ((from_bitField0_ & 32) == 32) {
            to_bitField0_ |= 16;
        }
        result.label = this.label;
        if ((from_bitField0_ & 64) == 64) {
            to_bitField0_ |= 32;
        }
        result.level = this.level;
        if ((from_bitField0_ & 128) == 128) {
            to_bitField0_ |= 64;
        }
        result.priority = this.priority;
        if ((from_bitField0_ & 256) == 256) {
            to_bitField0_ |= 128;
        }
        result.retries = this.retries;
        result.presence = to_bitField0_;
        return result;
    }

    public final RecordBuilder setRecordId(long value) {
        this.bits |= 1;
        this.recordId = value;
        return this;
    }

    public final RecordBuilder setFlags(int value) {
        this.bits |= 2;
        this.flags = value;
        return this;
    }

    public final RecordBuilder setStartTime(long value) {
        this.bits |= 4;
        this.startTime = value;
        return this;
    }

    public final RecordBuilder setEndTime(long value) {
        this.bits |= 8;
        this.endTime = value;
        return this;
    }

    public final RecordBuilder mergeFrom(Record other) {
        if (other == Record.getDefaultInstance()) {
            return this;
        }
        if (other.hasRecordId()) {
            setRecordId(other.getRecordId());
        }
        if (other.hasFlags()) {
            setFlags(other.getFlags());
        }
        if (other.hasStartTime()) {
            setStartTime(other.getStartTime());
        }
        if (other.hasEndTime()) {
            setEndTime(other.getEndTime());
        }
        // An empty incoming list changes nothing. If this builder has no samples yet, it adopts
        // other's list without copying and drops ownership. Otherwise it takes ownership and
        // appends, so [1] merged with [2, 3] yields [1, 2, 3].
        if (!other.samples.isEmpty()) {
            if (this.samples.isEmpty()) {
                this.samples = other.samples;
                this.bits &= -17;
            } else {
                ensureSamplesMutable();
                this.samples.addAll(other.samples);
            }
        }
        if (other.hasLabel()) {
            ByteString otherLabel = other.getLabel();
            // A label that is marked set but is null throws here, after the earlier fields from
            // other have already been applied.
            if (otherLabel == null) {
                throw new NullPointerException();
            }
            this.bits |= 32;
            this.label = otherLabel;
        }
        if (other.hasLevel()) {
            int otherLevel = other.getLevel();
            this.bits |= 64;
            this.level = otherLevel;
        }
        if (other.hasPriority()) {
            int otherPriority = other.getPriority();
            this.bits |= 128;
            this.priority = otherPriority;
        }
        if (other.hasRetries()) {
            int otherRetries = other.getRetries();
            this.bits |= 256;
            this.retries = otherRetries;
        }
        return this;
    }

    private RecordBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        while (true) {
            // Tags are protobuf field << 3 | wire type. 8, 16, 24 and 32 are fields 1 to 4; 50 is
            // field 6 (label); 56, 64 and 72 are fields 7 to 9; and 0 stops reading.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Any other tag goes to input.b, and reading continues only while that returns
                    // true.
                    if (input.b(tag)) {
                        continue;
                    } else {
                        return this;
                    }
                case 8:
                    this.bits |= 1;
                    this.recordId = input.b();
                    break;
                case 16:
                    this.bits |= 2;
                    this.flags = input.c();
                    break;
                case 24:
                    this.bits |= 4;
                    this.startTime = input.b();
                    break;
                case 32:
                    this.bits |= 8;
                    this.endTime = input.b();
                    break;
                case 40:
                    // Tag 40 is field 5 with wire type 0, a single unpacked sample. samples has no
                    // presence bit, so only the ownership bit 16 is touched.
                    ensureSamplesMutable();
                    this.samples.add(Long.valueOf(input.b()));
                    break;
                case 42: {
                    // Packed encoding: read samples until the length-delimited block ends
                    int oldLimit = input.c(input.f());
                    while (input.g() > 0) {
                        long sample = input.b();
                        ensureSamplesMutable();
                        this.samples.add(Long.valueOf(sample));
                    }
                    // oldLimit, returned by input.c, is passed back to input.d once the loop ends.
                    // Tag 42 is field 5 with wire type 2, and both forms of field 5 append to the
                    // same list in arrival order.
                    input.d(oldLimit);
                    break;
                }
                case 50:
                    this.bits |= 32;
                    this.label = input.d();
                    break;
                case 56:
                    this.bits |= 64;
                    this.level = input.e();
                    break;
                case 64:
                    this.bits |= 128;
                    this.priority = input.c();
                    break;
                case 72:
                    this.bits |= 256;
                    this.retries = input.c();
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
