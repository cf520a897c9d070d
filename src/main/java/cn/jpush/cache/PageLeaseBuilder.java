/*
 * Collects the three fields of a PageLease: expiry as a long (field 1, tag 8) and owner and token
 * as ByteStrings (fields 2 and 3, tags 18 and 26). Bits 1, 2 and 4 mark which fields were set.
 * Setters, mergeFrom and parseFields all set the matching bit. buildPartial copies every value and
 * turns the bits into the lease's bits, so only set fields count as present. copy takes a snapshot
 * of the builder through buildPartial and merges that snapshot into a fresh builder.
 */
package cn.jpush.cache;

public final class PageLeaseBuilder extends com.google.protobuf.jpush.i {
   private long expiry;
   private com.google.protobuf.jpush.ByteString owner;
   private com.google.protobuf.jpush.ByteString token;
   private int bits;

   PageLeaseBuilder() {
      // owner and token start as ByteString.a with their bits clear, so an unset field is not
      // marked present.
      this.owner = com.google.protobuf.jpush.ByteString.a;
      this.token = com.google.protobuf.jpush.ByteString.a;
   }

   @Override
   public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      return this.parseFields(input, registry);
   }

   @Override
   public final com.google.protobuf.jpush.l b(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      return this.parseFields(input, registry);
   }

   @Override
   public final com.google.protobuf.jpush.i c() {
      return this.copy();
   }

   @Override
   public final Object clone() {
      return this.copy();
   }

   @Override
   public final com.google.protobuf.jpush.b d() {
      return this.copy();
   }

   // Reads fields until the end of input or a tag that cannot be skipped.
   private PageLeaseBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            switch(fieldTag = input.a()) {
            case 0:
               return this;
            // A tag seen twice overwrites the earlier value. The break leaves only the switch, so
            // reading goes on with the next tag.
            case 8:
               this.bits |= 1;
               this.expiry = input.b();
               break;
            case 18:
               this.bits |= 2;
               this.owner = input.d();
               break;
            case 26:
               this.bits |= 4;
               this.token = input.d();
               break;
            default:
               // Any other tag goes to input.b(fieldTag), and reading stops, keeping what was
               // read, once that returns false.
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static PageLeaseBuilder create() {
      return new PageLeaseBuilder();
   }

   private PageLeaseBuilder copy() {
      return (new PageLeaseBuilder()).mergeFrom(this.buildPartial());
   }

   public final PageLease build() {
      PageLease lease = this.buildPartial();
      if (!lease.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return lease;
      }
   }

   public final PageLeaseBuilder setExpiry(long expiry) {
      this.bits |= 1;
      this.expiry = expiry;
      return this;
   }

   public final PageLeaseBuilder setOwner(com.google.protobuf.jpush.ByteString owner) {
      // A null owner throws before bit 2 or the field is touched, so the builder is left as it
      // was.
      if (owner == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 2;
         this.owner = owner;
         return this;
      }
   }

   public final PageLeaseBuilder setToken(com.google.protobuf.jpush.ByteString token) {
      if (token == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 4;
         this.token = token;
         return this;
      }
   }

   public final PageLeaseBuilder mergeFrom(PageLease lease) {
      // This is an identity check: the default instance contributes nothing. For any other lease,
      // only its present fields overwrite this builder's.
      if (lease != PageLease.getDefaultInstance()) {
         if (lease.hasExpiry()) {
            this.setExpiry(lease.getExpiry());
         }

         if (lease.hasOwner()) {
            this.setOwner(lease.getOwner());
         }

         if (lease.hasToken()) {
            this.setToken(lease.getToken());
         }
      }

      return this;
   }

   public final PageLease buildPartial() {
      PageLease lease = new PageLease(this);
      int bitField = 0;
      if ((this.bits & 1) == 1) {
         bitField = 1;
      }

      lease.expiry = this.expiry;
      if ((this.bits & 2) == 2) {
         bitField |= 2;
      }

      lease.owner = this.owner;
      if ((this.bits & 4) == 4) {
         bitField |= 4;
      }

      lease.token = this.token;
      lease.bits = bitField;
      return lease;
   }
}
