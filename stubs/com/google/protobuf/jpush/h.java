/*
 * Stand-in for h, GeneratedMessageLite of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served): the base of the messages. A message gives its serialized
 * size (c) and writes its fields (a).
 */
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {
    protected h() {
    }

    // The constructor a builder's build() goes through
    protected h(byte unused) {
    }

    public abstract int c();

    public abstract void a(CodedOutputStream output) throws IOException;
}
