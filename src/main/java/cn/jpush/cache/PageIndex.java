/*
 * A protobuf-lite message with three optional fields: a long time and the byte strings key and
 * value, numbered 1 to 3 on the wire. One bit in bits (1, 2, 4) marks each field as present. The
 * has methods test that bit, while the getters return the stored value even when the bit is clear.
 * PageIndexBuilder.buildPartial assigns the fields and the mask after construction. Writing sends
 * only the present fields and reuses the size cached by c().
 */
package cn.jpush.cache;

import java.io.IOException;

public final class PageIndex extends com.google.protobuf.jpush.h {
   /**
    * A shared empty message whose bits stay 0, so every has method reports false and mergeFrom
    * treats it as a source with nothing to copy.
    */
   private static final PageIndex DEFAULT_INSTANCE = new PageIndex();
   long time;
   com.google.protobuf.jpush.ByteString key;
   com.google.protobuf.jpush.ByteString value;
   int bits;
   /**
    * Both memo fields start at -1, meaning not yet computed.
    */
   private byte memoizedIsInitialized;
   private int memoizedSerializedSize;

   static {
      DEFAULT_INSTANCE.time = 0L;
      DEFAULT_INSTANCE.key = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.value = com.google.protobuf.jpush.ByteString.a;
   }

   private PageIndex() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   PageIndex(PageIndexBuilder builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static PageIndex getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PageIndexBuilder toBuilder(PageIndex index) {
      return PageIndexBuilder.create().mergeFrom(index);
   }

   public static PageIndexBuilder newBuilder() {
      return PageIndexBuilder.create();
   }

   @Override
   public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
      // The size is computed and cached before writing. Fields then go out in field-number order,
      // each only when its presence bit is set.
      this.c();
      if ((this.bits & 1) == 1) {
         output.a(1, this.time);
      }

      if ((this.bits & 2) == 2) {
         output.a(2, this.key);
      }

      if ((this.bits & 4) == 4) {
         output.a(3, this.value);
      }

   }

   public final boolean hasTime() {
      return (this.bits & 1) == 1;
   }

   public final long getTime() {
      return this.time;
   }

   public final boolean hasKey() {
      return (this.bits & 2) == 2;
   }

   public final com.google.protobuf.jpush.ByteString getKey() {
      return this.key;
   }

   public final boolean hasValue() {
      return (this.bits & 4) == 4;
   }

   public final com.google.protobuf.jpush.ByteString getValue() {
      return this.value;
   }

   // Serialized size, computed once and cached.
   @Override
   public final int c() {
      int size = this.memoizedSerializedSize;
      // Example: with bits 0 nothing is added, so the cached size is 0, matching a() writing no
      // fields.
      if (size == -1) {
         size = 0;
         if ((this.bits & 1) == 1) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(1, this.time);
         }

         if ((this.bits & 2) == 2) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(2, this.key);
         }

         if ((this.bits & 4) == 4) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(3, this.value);
         }

         this.memoizedSerializedSize = size;
      }

      return size;
   }

   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean initialized = true;
      // No field is required, so the first call stores 1 and every call returns true.
      if (memoized != -1) {
         if (memoized != 1) {
            initialized = false;
         }
      } else {
         this.memoizedIsInitialized = 1;
      }

      return initialized;
   }
}
