/*
 * A protobuf-lite message with the byte strings name and path, the ints pageCount and pageSize,
 * and a long length, numbered as fields 1 to 5. Presence uses bits 1, 2, 4, 8 and 16. Each has
 * method, the writer and the size computation check the same bit for a field.
 * PageMetaBuilder.buildPartial assigns the values and the mask after the constructor, which
 * ignores its builder argument. The serialized size is computed once and reused.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class PageMeta extends com.google.protobuf.jpush.h {
   /**
    * The default instance has all bits clear, and the static block fills its fields with zeros and
    * empty strings.
    */
   private static final PageMeta DEFAULT_INSTANCE = new PageMeta();
   /**
    * These fields are package-private so PageMetaBuilder.buildPartial can set them directly.
    */
   com.google.protobuf.jpush.ByteString name;
   com.google.protobuf.jpush.ByteString path;
   int pageCount;
   int pageSize;
   long length;
   int bits;
   private byte memoizedIsInitialized;
   private int memoizedSerializedSize;

   static {
      DEFAULT_INSTANCE.name = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.path = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.pageCount = 0;
      DEFAULT_INSTANCE.pageSize = 0;
      DEFAULT_INSTANCE.length = 0L;
   }

   private PageMeta() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   PageMeta(PageMetaBuilder builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static PageMeta getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PageMetaBuilder toBuilder(PageMeta meta) {
      return PageMetaBuilder.create().mergeFrom(meta);
   }

   public static PageMetaBuilder newBuilder() {
      return PageMetaBuilder.create();
   }

   @Override
   public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
      // Calling c() first fills the size cache before any field is written. Each field is written
      // only if its bit is set.
      this.c();
      if ((this.bits & 1) == 1) {
         output.a(1, this.name);
      }

      if ((this.bits & 2) == 2) {
         output.a(2, this.path);
      }

      if ((this.bits & 4) == 4) {
         output.a(3, this.pageCount);
      }

      if ((this.bits & 8) == 8) {
         output.a(4, this.pageSize);
      }

      if ((this.bits & 16) == 16) {
         output.a(5, this.length);
      }

   }

   public final boolean hasName() {
      return (this.bits & 1) == 1;
   }

   public final com.google.protobuf.jpush.ByteString getName() {
      return this.name;
   }

   public final boolean hasPath() {
      return (this.bits & 2) == 2;
   }

   public final com.google.protobuf.jpush.ByteString getPath() {
      return this.path;
   }

   public final boolean hasPageCount() {
      return (this.bits & 4) == 4;
   }

   public final int getPageCount() {
      return this.pageCount;
   }

   public final boolean hasPageSize() {
      return (this.bits & 8) == 8;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final boolean hasLength() {
      return (this.bits & 16) == 16;
   }

   public final long getLength() {
      return this.length;
   }

   // Serialized size, computed once and cached.
   @Override
   public final int c() {
      int size = this.memoizedSerializedSize;
      if (size == -1) {
         size = 0;
         if ((this.bits & 1) == 1) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(1, this.name);
         }

         if ((this.bits & 2) == 2) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(2, this.path);
         }

         // The two int fields are sized with a different helper from the one used for the
         // byte-string and long fields.
         if ((this.bits & 4) == 4) {
            size += com.google.protobuf.jpush.CodedOutputStream.c(3, this.pageCount);
         }

         if ((this.bits & 8) == 8) {
            size += com.google.protobuf.jpush.CodedOutputStream.c(4, this.pageSize);
         }

         // Example: bits 21 (1 + 4 + 16) counts name, pageCount and length and skips path and
         // pageSize.
         if ((this.bits & 16) == 16) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(5, this.length);
         }

         this.memoizedSerializedSize = size;
      }

      return size;
   }

   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean initialized = true;
      // There are no required fields, so this returns true on every call, storing 1 the first
      // time.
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
