/*
 * Stand-in for l, MessageLite.Builder of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served): b merges the fields read from the stream into the builder.
 */
package com.google.protobuf.jpush;

public interface l {
    l b(CodedInputStream input, ExtensionRegistryLite registry);
}
