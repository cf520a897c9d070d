/*
 * Stand-in for ExtensionRegistryLite of the protobuf-lite that the JPush SDK shades
 * (com.google.protobuf.jpush, not served). cn.jpush.cache declares no extensions: the registry is only
 * handed along to the builders' readers.
 */
package com.google.protobuf.jpush;

public final class ExtensionRegistryLite {
}
