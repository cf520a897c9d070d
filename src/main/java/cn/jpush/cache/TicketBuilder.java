/*
 * A builder for Ticket with one optional byte-string field, signature, tracked by presence bit 1.
 * The field is filled from setSignature, from another Ticket through mergeFrom, or from wire
 * input. buildPartial then writes the value and the mask into the new Ticket's signature and
 * bitField. The copy and clone variants round-trip through buildPartial and mergeFrom.
 */
package cn.jpush.cache;

public final class TicketBuilder extends com.google.protobuf.jpush.i {
   private int bits;
   private com.google.protobuf.jpush.ByteString signature;

   TicketBuilder() {
      // Starts as the empty constant, so an unset signature is that constant rather than null.
      this.signature = com.google.protobuf.jpush.ByteString.a;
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
   private TicketBuilder parseFields(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry) {
      while(true) {
         while(true) {
            int fieldTag;
            // Tag 10 is (1 << 3) | 2, field 1 as a length-delimited value. Other tags go to the
            // stream, and a false answer stops parsing.
            switch(fieldTag = input.a()) {
            case 0:
               return this;
            case 10:
               this.bits |= 1;
               this.signature = input.d();
               break;
            default:
               if (!input.b(fieldTag)) {
                  return this;
               }
            }
         }
      }
   }

   static TicketBuilder createBuilder() {
      return new TicketBuilder();
   }

   private TicketBuilder copy() {
      // Because it copies through buildPartial and mergeFrom, signature is carried only when bit 1
      // is set.
      return (new TicketBuilder()).mergeFrom(this.buildPartial());
   }

   public final Ticket build() {
      Ticket ticket = this.buildPartial();
      if (!ticket.isInitialized()) {
         throw new com.google.protobuf.jpush.UninitializedMessageException();
      } else {
         return ticket;
      }
   }

   public final TicketBuilder mergeFrom(Ticket ticket) {
      // Skips the default instance. Otherwise it copies signature only if the source reports it
      // present.
      if (ticket != Ticket.getDefaultInstance()) {
         if (ticket.hasSignature()) {
            this.setSignature(ticket.getSignature());
         }
      }

      return this;
   }

   public final TicketBuilder setSignature(com.google.protobuf.jpush.ByteString signature) {
      // Null is refused before bit 1 is set, which leaves the state unchanged on failure.
      if (signature == null) {
         throw new NullPointerException();
      } else {
         this.bits |= 1;
         this.signature = signature;
         return this;
      }
   }

   public final Ticket buildPartial() {
      Ticket ticket = new Ticket(this);
      int bitField = 0;
      // signature is copied even when bit 1 is clear, and the mask tells the Ticket whether it
      // counts as present.
      if ((this.bits & 1) == 1) {
         bitField |= 1;
      }

      ticket.signature = this.signature;
      ticket.bitField = bitField;
      return ticket;
   }
}
