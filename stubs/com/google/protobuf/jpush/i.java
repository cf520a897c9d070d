/*
 * Stand-in for i, GeneratedMessageLite.Builder of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served): the base of the builders; c is clone.
 */
package com.google.protobuf.jpush;

public abstract class i extends b {
    public abstract i c();
}
