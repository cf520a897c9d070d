/*
 * Stand-in for ByteString of the protobuf-lite that the JPush SDK shades (com.google.protobuf.jpush, not
 * served): an immutable byte sequence, held as protobuf-javalite's own ByteString. a is the empty one.
 */
package com.google.protobuf.jpush;

public final class ByteString {
    public static final ByteString a = new ByteString(com.google.protobuf.ByteString.EMPTY);

    final com.google.protobuf.ByteString bytes;

    ByteString(com.google.protobuf.ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(com.google.protobuf.ByteString.copyFromUtf8(text));
    }

    public String toStringUtf8() {
        return bytes.toStringUtf8();
    }
}
