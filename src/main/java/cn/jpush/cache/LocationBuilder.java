/*
 * Accumulates a latitude and longitude for a Location from setters, from mergeFrom or from parsed
 * input, marking each set field in bits (1 latitude, 2 longitude). buildPartial copies both values
 * whatever their bits and carries the bits over unchanged as the result's presence, so unset
 * fields hold 0 but are not written. A later value for a field replaces an earlier one, whether it
 * comes from a setter, a merge or a repeated tag.
 */
package cn.jpush.cache;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class LocationBuilder extends i {
    private int bits;
    private long latitude;
    private long longitude;

    LocationBuilder() {
    }

    static LocationBuilder create() {
        return new LocationBuilder();
    }

    private LocationBuilder copy() {
        LocationBuilder copy = create();
        copy.mergeFrom(buildPartial());
        return copy;
    }

    public final Location build() {
        Location result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException();
    }

    public final Location buildPartial() {
        int from_bitField0_ = this.bits;
        int to_bitField0_ = 0;
        Location result = new Location(this);
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }
        result.latitude = this.latitude;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.longitude = this.longitude;
        result.presence = to_bitField0_;
        return result;
    }

    public final LocationBuilder setLatitude(long value) {
        this.bits |= 1;
        this.latitude = value;
        return this;
    }

    public final LocationBuilder setLongitude(long value) {
        this.bits |= 2;
        this.longitude = value;
        return this;
    }

    public final LocationBuilder mergeFrom(Location other) {
        if (other == Location.getDefaultInstance()) {
            return this;
        }
        // Only fields present in other are copied. Example: a builder holding latitude 48856600
        // that merges a location with only longitude 2352200 ends with both fields set.
        if (other.hasLatitude()) {
            setLatitude(other.getLatitude());
        }
        if (other.hasLongitude()) {
            setLongitude(other.getLongitude());
        }
        return this;
    }

    private LocationBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Other tags go to input.b(tag). Reading goes on while that returns true;
                // otherwise it stops and returns this builder.
                default:
                    if (input.b(tag)) {
                        continue;
                    } else {
                        return this;
                    }
                // Tag 8 is field 1 and tag 16 is field 2, both varints. A repeated tag overwrites
                // the earlier value.
                case 8:
                    this.bits |= 1;
                    this.latitude = input.b();
                    break;
                case 16:
                    this.bits |= 2;
                    this.longitude = input.b();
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
