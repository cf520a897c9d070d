/*
 * Stand-in for b, AbstractMessageLite.Builder of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served): a (mergeFrom a stream) and d (clone).
 */
package com.google.protobuf.jpush;

public abstract class b implements l {
    public abstract b a(CodedInputStream input, ExtensionRegistryLite registry);

    public abstract b d();
}
