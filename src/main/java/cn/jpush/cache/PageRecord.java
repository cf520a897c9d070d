/*
 * A protobuf-lite message with five optional fields: a long time, the byte strings key and value,
 * an int level and a byte-string tag, numbered 1 to 5. Fields 1 to 3 use the same numbers and
 * types as PageIndex. Presence bits 1, 2, 4, 8 and 16 gate the has methods, writing and sizing,
 * while the getters ignore them. PageRecordBuilder.buildPartial fills in the values and the mask
 * after construction, and the size is cached on first use.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class PageRecord extends com.google.protobuf.jpush.h {
   /**
    * A shared empty record with bits 0. mergeFrom skips it outright.
    */
   private static final PageRecord DEFAULT_INSTANCE = new PageRecord();
   long time;
   com.google.protobuf.jpush.ByteString key;
   com.google.protobuf.jpush.ByteString value;
   int level;
   com.google.protobuf.jpush.ByteString tag;
   int bits;
   private byte memoizedIsInitialized;
   private int memoizedSerializedSize;

   static {
      DEFAULT_INSTANCE.time = 0L;
      DEFAULT_INSTANCE.key = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.value = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.level = 0;
      DEFAULT_INSTANCE.tag = com.google.protobuf.jpush.ByteString.a;
   }

   private PageRecord() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   PageRecord(PageRecordBuilder builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static PageRecord getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PageRecordBuilder toBuilder(PageRecord record) {
      return PageRecordBuilder.create().mergeFrom(record);
   }

   public static PageRecordBuilder newBuilder() {
      return PageRecordBuilder.create();
   }

   @Override
   public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
      // The size is cached before writing. Fields are then written from 1 to 5, skipping any with
      // a clear bit.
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

      if ((this.bits & 8) == 8) {
         output.a(4, this.level);
      }

      if ((this.bits & 16) == 16) {
         output.a(5, this.tag);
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

   public final boolean hasLevel() {
      return (this.bits & 8) == 8;
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean hasTag() {
      return (this.bits & 16) == 16;
   }

   public final com.google.protobuf.jpush.ByteString getTag() {
      return this.tag;
   }

   // Serialized size, computed once and cached.
   @Override
   public final int c() {
      int size = this.memoizedSerializedSize;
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

         // level is the only int field, and it uses a separate size helper from the long and
         // byte-string fields.
         if ((this.bits & 8) == 8) {
            size += com.google.protobuf.jpush.CodedOutputStream.c(4, this.level);
         }

         // Example: bits 18 (2 + 16) counts only key and tag. A second call returns the cached
         // total without checking the bits again.
         if ((this.bits & 16) == 16) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(5, this.tag);
         }

         this.memoizedSerializedSize = size;
      }

      return size;
   }

   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean initialized = true;
      // In this class the memo only ever holds -1 or 1, so the method always returns true.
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
