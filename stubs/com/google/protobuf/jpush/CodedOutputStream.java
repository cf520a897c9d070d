/*
 * Stand-in for CodedOutputStream of the protobuf-lite that the JPush SDK shades (com.google.protobuf.jpush,
 * not served): writes the protobuf wire format, and computes its sizes, through protobuf-javalite's
 * CodedOutputStream.
 */
package com.google.protobuf.jpush;

import java.io.IOException;

public final class CodedOutputStream {
    private final com.google.protobuf.CodedOutputStream output;

    private CodedOutputStream(com.google.protobuf.CodedOutputStream output) {
        this.output = output;
    }

    // Writes into the array from its start; it must hold exactly what is written (the message's c())
    public static CodedOutputStream newInstance(byte[] buffer) {
        return new CodedOutputStream(com.google.protobuf.CodedOutputStream.newInstance(buffer));
    }

    // writeInt32
    public void a(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    // writeInt64
    public void a(int field, long value) throws IOException {
        output.writeInt64(field, value);
    }

    // writeBytes
    public void a(int field, ByteString value) throws IOException {
        output.writeBytes(field, value.bytes);
    }

    // writeMessage: tag, length, then the message's own fields
    public void a(int field, h message) throws IOException {
        output.writeTag(field, com.google.protobuf.WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(message.c());
        message.a(this);
    }

    // writeUInt32
    public void b(int field, int value) throws IOException {
        output.writeUInt32(field, value);
    }

    // computeInt64SizeNoTag
    public static int a(long value) {
        return com.google.protobuf.CodedOutputStream.computeInt64SizeNoTag(value);
    }

    // computeInt64Size
    public static int b(int field, long value) {
        return com.google.protobuf.CodedOutputStream.computeInt64Size(field, value);
    }

    // computeBytesSize
    public static int b(int field, ByteString value) {
        return com.google.protobuf.CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    // computeMessageSize
    public static int b(int field, h message) {
        int size = message.c();
        return com.google.protobuf.CodedOutputStream.computeTagSize(field)
                + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    // computeInt32Size
    public static int c(int field, int value) {
        return com.google.protobuf.CodedOutputStream.computeInt32Size(field, value);
    }

    // computeUInt32Size
    public static int d(int field, int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32Size(field, value);
    }
}
