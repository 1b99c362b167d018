/*
 * A record that rewrites one clan channel member. Each of the three read methods parses the same
 * layout: an int member index, a byte rank, an int world, a skipped long and a string name. Each
 * of the four apply methods looks up ctx.members at entryId and sets rank, worldId and username
 * from those fields. A read must come before an apply, since apply uses only what the read stored.
 */
package unnamed;

public class LinkedEntry extends Behaviour {
   static final int flagC = 4;
   byte kind;
   int level;
   public static final int unusedCode = 71;
   final ActionGroup group;
   int entryId = -1927526361;
   String text;

   @Override
   void readFinal(ByteBuffer buf) {
      this.entryId = buf.readInt(-1716757672) * 1927526361;
      this.kind = buf.readByte(2088348113);
      this.level = buf.readInt(-1875155688) * -625003253;
      // The long is consumed but not kept; reading it keeps the following name string aligned.
      buf.readLong((byte)41);
      this.text = buf.readString((byte)1);
   }

   @Override
   void readPartial(ByteBuffer buf, byte flag) {
      try {
         this.entryId = buf.readInt(-1718335656) * 1927526361;
         this.kind = buf.readByte(1739771534);
         this.level = buf.readInt(-1834341054) * -625003253;
         buf.readLong((byte)116);
         this.text = buf.readString((byte)1);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fp.ab(" + ')');
      }
   }

   @Override
   void applyDefault(EntryContext ctx) {
      // entryId picks the member by its index in ctx.members; the lookup result is cast straight
      // to ClanChannelMember.
      ClanChannelMember channel = (ClanChannelMember)ctx.members.get(1396660329 * this.entryId);
      channel.rank = this.kind;
      channel.worldId = 60111271 * this.level;
      channel.username = new Username(this.text);
   }

   LinkedEntry(ActionGroup group) {
      super();
      this.group = group;
   }

   @Override
   void readFull(ByteBuffer buf) {
      this.entryId = buf.readInt(-1537524642) * 1927526361;
      this.kind = buf.readByte(1571844271);
      this.level = buf.readInt(-1861785284) * -625003253;
      buf.readLong((byte)87);
      this.text = buf.readString((byte)1);
   }

   @Override
   void applyFinal(EntryContext ctx) {
      ClanChannelMember entry = (ClanChannelMember)ctx.members.get(1396660329 * this.entryId);
      entry.rank = this.kind;
      entry.worldId = 60111271 * this.level;
      entry.username = new Username(this.text);
   }

   @Override
   void applyTo(EntryContext ctx, int guard) {
      try {
         ClanChannelMember channel = (ClanChannelMember)ctx.members.get(1396660329 * this.entryId);
         channel.rank = this.kind;
         channel.worldId = 60111271 * this.level;
         channel.username = new Username(this.text);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fp.ay(" + ')');
      }
   }

   @Override
   void applyAlternate(EntryContext ctx) {
      ClanChannelMember record = (ClanChannelMember)ctx.members.get(1396660329 * this.entryId);
      record.rank = this.kind;
      record.worldId = 60111271 * this.level;
      record.username = new Username(this.text);
   }

   /**
    * Empties the shared ParamDefinition cache.
    */
   public static void releaseResources(int dummy) {
      try {
         ParamDefinition.cache.clear();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fp.am(" + ')');
      }
   }
}
