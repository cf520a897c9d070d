/*
 * Gathers Report values behind a bits mask whose positions (1 type, 2 count, 4 timestamp, 8
 * payload, 16 location, 32 total) match Report.presence, so buildPartial copies the mask
 * unchanged. Values come from the setters, from mergeFrom(Report), or from the wire via readFrom,
 * which a and b both call. c, clone and d each return a new builder merged from a buildPartial
 * snapshot. mergeFrom combines an already held non-default location with the incoming one rather
 * than overwriting it.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class ReportBuilder extends i {
    private int bits;
    private int count;
    private long timestamp;
    private int total;
    private int type;
    private ByteString payload;
    private Location location;

    ReportBuilder() {
        this.payload = ByteString.a;
        // mergeFrom compares against this same default instance, so a location left at it is
        // replaced rather than merged.
        this.location = Location.getDefaultInstance();
    }

    static ReportBuilder create() {
        return new ReportBuilder();
    }

    private ReportBuilder copy() {
        ReportBuilder copy = create();
        // The copy receives every set bit through mergeFrom; a set location is taken as the same
        // object, because the new builder has bit 16 clear and nothing to merge with.
        copy.mergeFrom(buildPartial());
        return copy;
    }

    public final Report build() {
        Report result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException();
    }

    public final Report buildPartial() {
        int from_bitField0_ = this.bits;
        int to_bitField0_ = 0;
        Report result = new Report(this);
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }
        result.type = this.type;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.count = this.count;
        if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
        }
        result.timestamp = this.timestamp;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }
        result.payload = this.payload;
        if ((from_bitField0_ & 16) == 16) {
            to_bitField0_ |= 16;
        }
        result.location = this.location;
        if ((from_bitField0_ & 32) == 32) {
            to_bitField0_ |= 32;
        }
        result.total = this.total;
        result.presence = to_bitField0_;
        return result;
    }

    public final ReportBuilder setType(int value) {
        this.bits |= 1;
        this.type = value;
        return this;
    }

    public final ReportBuilder setCount(int value) {
        this.bits |= 2;
        this.count = value;
        return this;
    }

    public final ReportBuilder setTimestamp(long value) {
        this.bits |= 4;
        this.timestamp = value;
        return this;
    }

    public final ReportBuilder mergeFrom(Report other) {
        if (other == Report.getDefaultInstance()) {
            return this;
        }
        if (other.hasType()) {
            setType(other.getType());
        }
        if (other.hasCount()) {
            setCount(other.getCount());
        }
        if (other.hasTimestamp()) {
            setTimestamp(other.getTimestamp());
        }
        if (other.hasPayload()) {
            setPayload(other.getPayload());
        }
        if (other.hasLocation()) {
            Location otherLocation = other.getLocation();
            // Merging happens only when this builder already holds a location that is not the
            // shared default. For example, with nothing set yet, bit 16 is clear and other's
            // Location object is adopted as is.
            if ((this.bits & 16) == 16 && this.location != Location.getDefaultInstance()) {
                this.location = Location.toBuilder(this.location).mergeFrom(otherLocation).build();
            } else {
                this.location = otherLocation;
            }
            this.bits |= 16;
        }
        if (other.hasTotal()) {
            int otherTotal = other.getTotal();
            this.bits |= 32;
            this.total = otherTotal;
        }
        return this;
    }

    public final ReportBuilder setPayload(ByteString value) {
        // A null payload is rejected before bit 8 is set, leaving the builder unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 8;
        this.payload = value;
        return this;
    }

    private ReportBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        LocationBuilder subBuilder;
        while (true) {
            // Protobuf tags, field << 3 | wire type. 8, 16 and 48 are int fields 1, 2 and 6; 24 is
            // timestamp; 34 and 42 are length-delimited fields 4 and 5; and 0 ends reading.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Other tags go to input.b, and reading continues only while that returns
                    // true.
                    if (input.b(tag)) {
                        continue;
                    } else {
                        return this;
                    }
                case 8:
                    this.bits |= 1;
                    this.type = input.c();
                    break;
                case 16:
                    this.bits |= 2;
                    this.count = input.c();
                    break;
                case 24:
                    this.bits |= 4;
                    this.timestamp = input.b();
                    break;
                case 34:
                    this.bits |= 8;
                    this.payload = input.d();
                    break;
                case 42: {
                    subBuilder = Location.newBuilder();
                    // subBuilder is seeded with the location held when bit 16 is set, before
                    // input.a is given subBuilder; with bit 16 clear it starts from
                    // Location.newBuilder() alone.
                    if ((this.bits & 16) == 16) {
                        subBuilder.mergeFrom(this.location);
                    }
                    input.a(subBuilder, extensionRegistry);
                    Location parsed = subBuilder.build();
                    // A null result from build() throws, leaving location and bit 16 as they were.
                    if (parsed == null) {
                        throw new NullPointerException();
                    }
                    this.location = parsed;
                    this.bits |= 16;
                    break;
                }
                case 48:
                    this.bits |= 32;
                    this.total = input.c();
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
