/*
 * A mutable builder for PageRecord that collects time, key, value, level and tag through the
 * setters, mergeFrom or parsing. As each field is assigned, it sets presence bit 1, 2, 4, 8 or 16.
 * buildPartial snapshots all values with the current mask into a new record. build adds an
 * initialization check that PageRecord always passes. The parse entry points a and b end in
 * parseFields, and the clone variants end in copy.
 */
package cn.jpush.cache;

public final class PageRecordBuilder extends com.google.protobuf.jpush.i {
   private long time;
   private com.google.protobuf.jpush.ByteString key;
   private com.google.protobuf.jpush.ByteString value;
   private int level;
   private com.google.protobuf.jpush.ByteString tag;
   private int bits;

   PageRecordBuilder() {
      // Unset byte-string fields are the empty constant, and time and level default to 0.
      this.key = com.google.protobuf.jpush.ByteString.a;
      this.value = com.google.protobuf.jpush.ByteString.a;
      this.tag = com.google.protobuf.jpush.ByteString.a;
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
   private PageRecordBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            // Tags are (field << 3) | wire type: 8 and 32 are the varint fields 1 and 4, and 18,
            // 26 and 42 are the length-delimited fields 2, 3 and 5.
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
            case 32:
               this.bits |= 8;
               this.level = input.c();
               break;
            case 42:
               this.bits |= 16;
               this.tag = input.d();
               break;
            default:
               // For an unknown tag the stream decides: false ends parsing and keeps the fields
               // read so far. Because parsing merges, a tag seen twice leaves its last value.
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static PageRecordBuilder create() {
      return new PageRecordBuilder();
   }

   private PageRecordBuilder copy() {
      // Fields whose bit is clear are not carried into the copy, and the new builder keeps its
      // defaults for them.
      return (new PageRecordBuilder()).mergeFrom(this.buildPartial());
   }

   public final PageRecord build() {
      PageRecord record = this.buildPartial();
      if (!record.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return record;
      }
   }

   public final PageRecordBuilder setTime(long time) {
      this.bits |= 1;
      this.time = time;
      return this;
   }

   public final PageRecordBuilder setKey(com.google.protobuf.jpush.ByteString key) {
      // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
      if (key == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 2;
         this.key = key;
         return this;
      }
   }

   public final PageRecordBuilder setValue(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 4;
         this.value = value;
         return this;
      }
   }

   public final PageRecordBuilder setLevel(int level) {
      this.bits |= 8;
      this.level = level;
      return this;
   }

   public final PageRecordBuilder setTag(com.google.protobuf.jpush.ByteString tag) {
      if (tag == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 16;
         this.tag = tag;
         return this;
      }
   }

   public final PageRecordBuilder mergeFrom(PageRecord record) {
      // Only the present fields of record overwrite this builder. The default instance has none,
      // so it returns at once.
      if (record != PageRecord.getDefaultInstance()) {
         if (record.hasTime()) {
            this.setTime(record.getTime());
         }

         if (record.hasKey()) {
            this.setKey(record.getKey());
         }

         if (record.hasValue()) {
            this.setValue(record.getValue());
         }

         if (record.hasLevel()) {
            this.setLevel(record.getLevel());
         }

         if (record.hasTag()) {
            this.setTag(record.getTag());
         }
      }

      return this;
   }

   public final PageRecord buildPartial() {
      PageRecord record = new PageRecord(this);
      int bitField = 0;
      // Every value is copied, and the mask alone decides presence. Example: builder bits 9 (1 +
      // 8) gives a record with hasTime and hasLevel true. Key, value and tag keep whatever the
      // builder holds, which is empty if they were never set.
      if ((this.bits & 1) == 1) {
         bitField = 1;
      }

      record.time = this.time;
      if ((this.bits & 2) == 2) {
         bitField |= 2;
      }

      record.key = this.key;
      if ((this.bits & 4) == 4) {
         bitField |= 4;
      }

      record.value = this.value;
      if ((this.bits & 8) == 8) {
         bitField |= 8;
      }

      record.level = this.level;
      if ((this.bits & 16) == 16) {
         bitField |= 16;
      }

      record.tag = this.tag;
      record.bits = bitField;
      return record;
   }
}
