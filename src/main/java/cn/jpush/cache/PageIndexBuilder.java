/*
 * A mutable builder for PageIndex that fills time, key and value in one of three ways: from the
 * setters, from the present fields of an existing message, or by parsing wire input. Each
 * assignment also sets the matching presence bit (1 time, 2 key, 4 value). buildPartial then hands
 * the values and a copied mask to a new PageIndex. Parsing merges into the current state instead
 * of resetting it, so a field read twice keeps the later value.
 */
package cn.jpush.cache;

public final class PageIndexBuilder extends com.google.protobuf.jpush.i {
   private long time;
   private com.google.protobuf.jpush.ByteString key;
   private com.google.protobuf.jpush.ByteString value;
   private int bits;

   PageIndexBuilder() {
      // An unset key or value is the empty constant rather than null.
      this.key = com.google.protobuf.jpush.ByteString.a;
      this.value = com.google.protobuf.jpush.ByteString.a;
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
   private PageIndexBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            // Tags are (field << 3) | wire type: 8 is field 1 as a varint, and 18 and 26 are the
            // length-delimited fields 2 and 3.
            switch(fieldTag = input.a()) {
            case 0:
               return this;
            case 8:
               this.bits |= 1;
               this.time = input.b();
               break;
            case 18:
               this.bits |= 2;
               this.key = input.d();
               break;
            case 26:
               this.bits |= 4;
               this.value = input.d();
               break;
            default:
               // Any other tag is handed to the stream. A false result stops parsing and keeps the
               // fields read so far.
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static PageIndexBuilder create() {
      return new PageIndexBuilder();
   }

   private PageIndexBuilder copy() {
      // Going through buildPartial means only fields with a presence bit are merged. Unset fields
      // keep the fresh builder's defaults.
      return (new PageIndexBuilder()).mergeFrom(this.buildPartial());
   }

   public final PageIndex build() {
      PageIndex index = this.buildPartial();
      // PageIndex has no required fields, so this check passes for any builder state.
      if (!index.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return index;
      }
   }

   public final PageIndexBuilder setTime(long time) {
      this.bits |= 1;
      this.time = time;
      return this;
   }

   public final PageIndexBuilder setKey(com.google.protobuf.jpush.ByteString key) {
      if (key == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 2;
         this.key = key;
         return this;
      }
   }

   public final PageIndexBuilder setValue(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 4;
         this.value = value;
         return this;
      }
   }

   public final PageIndexBuilder mergeFrom(PageIndex index) {
      // The default instance has no bits set, so skipping it changes nothing. For other messages
      // only the present fields overwrite, and the rest of the builder stays as it was.
      if (index != PageIndex.getDefaultInstance()) {
         if (index.hasTime()) {
            this.setTime(index.getTime());
         }

         if (index.hasKey()) {
            this.setKey(index.getKey());
         }

         if (index.hasValue()) {
            this.setValue(index.getValue());
         }
      }

      return this;
   }

   public final PageIndex buildPartial() {
      PageIndex index = new PageIndex(this);
      int bitField = 0;
      // Values are copied whether or not their bit is set, and the mask alone decides what the has
      // methods and serialization see. Example: bits 5 gives hasTime and hasValue true and hasKey
      // false.
      if ((this.bits & 1) == 1) {
         bitField = 1;
      }

      index.time = this.time;
      if ((this.bits & 2) == 2) {
         bitField |= 2;
      }

      index.key = this.key;
      if ((this.bits & 4) == 4) {
         bitField |= 4;
      }

      index.value = this.value;
      index.bits = bitField;
      return index;
   }
}
