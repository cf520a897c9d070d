/*
 * Stand-in for CodedInputStream of the protobuf-lite that the JPush SDK shades (com.google.protobuf.jpush,
 * not served): reads the protobuf wire format through protobuf-javalite's CodedInputStream. The shaded
 * methods declare no checked exception, so an IOException (bad or cut-off input) comes out unchecked.
 */
package com.google.protobuf.jpush;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class CodedInputStream {
    private final com.google.protobuf.CodedInputStream input;

    private CodedInputStream(com.google.protobuf.CodedInputStream input) {
        this.input = input;
    }

    public static CodedInputStream newInstance(byte[] buffer) {
        return new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(buffer));
    }

    // readTag: 0 at the end of the input (or of the current limit)
    public int a() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // skipField: false when the tag ends a group
    public boolean b(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // readInt64
    public long b() {
        try {
            return input.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // readInt32
    public int c() {
        try {
            return input.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // readBytes
    public ByteString d() {
        try {
            return new ByteString(input.readBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // readUInt32
    public int e() {
        try {
            return input.readUInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // readRawVarint32
    public int f() {
        try {
            return input.readRawVarint32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // pushLimit: returns the old limit
    public int c(int byteLimit) {
        try {
            return input.pushLimit(byteLimit);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // getBytesUntilLimit
    public int g() {
        return input.getBytesUntilLimit();
    }

    // popLimit
    public void d(int oldLimit) {
        input.popLimit(oldLimit);
    }

    // readMessage: a length-delimited message merged into the builder
    public void a(l builder, ExtensionRegistryLite registry) {
        int oldLimit = c(f());
        builder.b(this, registry);
        try {
            input.checkLastTagWas(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        d(oldLimit);
    }
}
