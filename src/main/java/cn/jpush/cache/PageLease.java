/*
 * A protobuf-lite message holding a long expiry and two byte strings, owner and token, as fields 1
 * to 3. Presence bits 1, 2 and 4 in bits mark which fields count as set, while the getters return
 * the stored values regardless. The package-private constructor takes a PageLeaseBuilder but reads
 * nothing from it, so values and bits are assigned afterwards through the package-private fields.
 * The serialized size is computed once and reused by the writer.
 */
package cn.jpush.cache;

import java.io.IOException;

public final class PageLease extends com.google.protobuf.jpush.h {
   /**
    * A shared empty lease with bits 0. The static block sets its fields to zero and empty strings
    * after construction.
    */
   private static final PageLease DEFAULT_INSTANCE = new PageLease();
   long expiry;
   com.google.protobuf.jpush.ByteString owner;
   com.google.protobuf.jpush.ByteString token;
   int bits;
   private byte memoizedIsInitialized;
   private int memoizedSerializedSize;

   static {
      DEFAULT_INSTANCE.expiry = 0L;
      DEFAULT_INSTANCE.owner = com.google.protobuf.jpush.ByteString.a;
      DEFAULT_INSTANCE.token = com.google.protobuf.jpush.ByteString.a;
   }

   private PageLease() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   PageLease(PageLeaseBuilder builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static PageLease getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PageLeaseBuilder toBuilder(PageLease lease) {
      return PageLeaseBuilder.create().mergeFrom(lease);
   }

   public static PageLeaseBuilder newBuilder() {
      return PageLeaseBuilder.create();
   }

   @Override
   public final void a(com.google.protobuf.jpush.CodedOutputStream output) throws IOException {
      // Caches the serialized size first, then writes expiry, owner and token in field-number
      // order, skipping any field whose presence bit is clear.
      this.c();
      if ((this.bits & 1) == 1) {
         output.a(1, this.expiry);
      }

      if ((this.bits & 2) == 2) {
         output.a(2, this.owner);
      }

      if ((this.bits & 4) == 4) {
         output.a(3, this.token);
      }

   }

   public final boolean hasExpiry() {
      return (this.bits & 1) == 1;
   }

   public final long getExpiry() {
      return this.expiry;
   }

   public final boolean hasOwner() {
      return (this.bits & 2) == 2;
   }

   public final com.google.protobuf.jpush.ByteString getOwner() {
      return this.owner;
   }

   public final boolean hasToken() {
      return (this.bits & 4) == 4;
   }

   public final com.google.protobuf.jpush.ByteString getToken() {
      return this.token;
   }

   // Serialized size, computed once and cached.
   @Override
   public final int c() {
      int size = this.memoizedSerializedSize;
      // Example: with only expiry set (bits 1), the size is just the cost of field 1. Owner and
      // token add their encoded lengths when their bits are set. The sum is computed on the first
      // call only.
      if (size == -1) {
         size = 0;
         if ((this.bits & 1) == 1) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(1, this.expiry);
         }

         if ((this.bits & 2) == 2) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(2, this.owner);
         }

         if ((this.bits & 4) == 4) {
            size += com.google.protobuf.jpush.CodedOutputStream.b(3, this.token);
         }

         this.memoizedSerializedSize = size;
      }

      return size;
   }

   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean initialized = true;
      // Nothing is required: the memo goes from -1 to 1 on the first call, and the result is true
      // either way.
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
