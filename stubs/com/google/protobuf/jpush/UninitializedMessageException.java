/*
 * Stand-in for UninitializedMessageException of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served): thrown by a builder's build() for a message that isn't initialised.
 */
package com.google.protobuf.jpush;

public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
