package cn.jpush.cache;

public final class PageNameBuilder extends com.google.protobuf.jpush.i {
   private int bits;
   private com.google.protobuf.jpush.ByteString name;

   PageNameBuilder() {
      this.name = com.google.protobuf.jpush.ByteString.a;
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
   private PageNameBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            switch(fieldTag = input.a()) {
            case 0:
               return this;
            case 10:
               this.bits |= 1;
               this.name = input.d();
               break;
            default:
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static PageNameBuilder createBuilder() {
      return new PageNameBuilder();
   }

   private PageNameBuilder copy() {
      return (new PageNameBuilder()).mergeFrom(this.buildPartial());
   }

   public final Ticket build() {
      Ticket ticket = this.buildPartial();
      if (!ticket.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return ticket;
      }
   }

   public final PageNameBuilder mergeFrom(Ticket ticket) {
      if (ticket != Ticket.getDefaultInstance()) {
         if (ticket.hasSignature()) {
            this.setName(ticket.getSignature());
         }
      }

      return this;
   }

   public final PageNameBuilder setName(com.google.protobuf.jpush.ByteString name) {
      if (name == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 1;
         this.name = name;
         return this;
      }
   }

   public final Ticket buildPartial() {
      Ticket ticket = new Ticket(this);
      int bitField = 0;
      if ((this.bits & 1) == 1) {
         bitField |= 1;
      }

      ticket.signature = this.name;
      ticket.bitField = bitField;
      return ticket;
   }
}
