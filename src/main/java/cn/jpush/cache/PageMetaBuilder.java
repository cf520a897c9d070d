/*
 * A mutable builder for PageMeta that gathers name, path, pageCount, pageSize and length from the
 * setters, from another PageMeta, or from wire input. It marks each field with presence bit 1, 2,
 * 4, 8 or 16. buildPartial copies every value plus the mask into a new message. build adds an
 * initialization check that PageMeta always passes. length is set only by parseFields and
 * mergeFrom, which write its value and bit 16 directly.
 */
package cn.jpush.cache;

public final class PageMetaBuilder extends com.google.protobuf.jpush.i {
   private com.google.protobuf.jpush.ByteString name;
   private com.google.protobuf.jpush.ByteString path;
   private int pageCount;
   private int pageSize;
   private long length;
   private int bits;

   PageMetaBuilder() {
      // The byte-string fields start as the empty constant rather than null, and the numeric
      // fields default to 0.
      this.name = com.google.protobuf.jpush.ByteString.a;
      this.path = com.google.protobuf.jpush.ByteString.a;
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
   private PageMetaBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            // Tags are (field << 3) | wire type: 10 and 18 are the length-delimited fields 1 and
            // 2, and 24, 32 and 40 are the varint fields 3, 4 and 5.
            switch(fieldTag = input.a()) {
            case 0:
               return this;
            case 10:
               this.bits |= 1;
               this.name = input.d();
               break;
            case 18:
               this.bits |= 2;
               this.path = input.d();
               break;
            case 24:
               this.bits |= 4;
               // The int fields are read with input.c(), while length uses input.b() like the
               // other long fields in this package.
               this.pageCount = input.c();
               break;
            case 32:
               this.bits |= 8;
               this.pageSize = input.c();
               break;
            case 40:
               this.bits |= 16;
               this.length = input.b();
               break;
            default:
               // Unknown tags are handed to the stream. If it returns false, parsing stops and
               // keeps what was already read.
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static PageMetaBuilder create() {
      return new PageMetaBuilder();
   }

   private PageMetaBuilder copy() {
      // The round trip through buildPartial carries only fields whose bits are set into the new
      // builder.
      return (new PageMetaBuilder()).mergeFrom(this.buildPartial());
   }

   public final PageMeta build() {
      PageMeta meta = this.buildPartial();
      if (!meta.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return meta;
      }
   }

   public final PageMetaBuilder setName(com.google.protobuf.jpush.ByteString name) {
      if (name == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 1;
         this.name = name;
         return this;
      }
   }

   public final PageMetaBuilder setPath(com.google.protobuf.jpush.ByteString path) {
      if (path == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 2;
         this.path = path;
         return this;
      }
   }

   public final PageMetaBuilder setPageCount(int pageCount) {
      this.bits |= 4;
      this.pageCount = pageCount;
      return this;
   }

   public final PageMetaBuilder setPageSize(int pageSize) {
      this.bits |= 8;
      this.pageSize = pageSize;
      return this;
   }

   public final PageMetaBuilder mergeFrom(PageMeta meta) {
      // Fields absent from meta leave this builder's values and bits alone, and present ones
      // overwrite them.
      if (meta != PageMeta.getDefaultInstance()) {
         if (meta.hasName()) {
            this.setName(meta.getName());
         }

         if (meta.hasPath()) {
            this.setPath(meta.getPath());
         }

         if (meta.hasPageCount()) {
            this.setPageCount(meta.getPageCount());
         }

         if (meta.hasPageSize()) {
            this.setPageSize(meta.getPageSize());
         }

         if (meta.hasLength()) {
            // This mirrors the setters by hand: it stores the value and sets bit 16.
            long length = meta.getLength();
            this.bits |= 16;
            this.length = length;
         }
      }

      return this;
   }

   public final PageMeta buildPartial() {
      PageMeta meta = new PageMeta(this);
      int bitField = 0;
      // The mask is rebuilt bit by bit while every value is copied unconditionally. Example: bits
      // 12 yields a message where only pageCount and pageSize report present.
      if ((this.bits & 1) == 1) {
         bitField = 1;
      }

      meta.name = this.name;
      if ((this.bits & 2) == 2) {
         bitField |= 2;
      }

      meta.path = this.path;
      if ((this.bits & 4) == 4) {
         bitField |= 4;
      }

      meta.pageCount = this.pageCount;
      if ((this.bits & 8) == 8) {
         bitField |= 8;
      }

      meta.pageSize = this.pageSize;
      if ((this.bits & 16) == 16) {
         bitField |= 16;
      }

      meta.length = this.length;
      meta.bits = bitField;
      return meta;
   }
}
