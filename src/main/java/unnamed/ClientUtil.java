package unnamed;

public class ClientUtil implements ClientConstants2 {
   static final int sentinelValue = 765;
   static final int flagA = 32;
   static final int maxSegment = 16384;
   static final int stepCount = 4;

   /**
    * Cross product of two fixed-point vectors, scaled down by 16 bits. The products wrap in int
    * arithmetic before the shift, so 65536 * 65536 already gives 0.
    */
   static final int crossProductFixed(int leftX, int leftY, int rightX, int rightY, byte flag) {
      try {
         return rightX * leftY - rightY * leftX >> 16;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.ao(" + ')');
      }
   }

   static final void resetSession(int flag) {
      try {
         client.packetWriter.clearBuffer(885631504);
         LabelledOffset.resetClientState(963812052);
         Game.scene.graph.reset((byte)0);
         Game.scene.clear(2000431305);
         System.gc();
         StepType.refreshPanels(0, 0, (byte)3);
         SettingNode.clearRegistry(1009801214);
         client.pendingFlag = false;
         TileRenderer.dropServerCamera();
         WorldMapData2.clearCache(-1282372706);
         AxComparator.setGameState(10, (byte)-108);
         client.sessionCounter = 0;
         client.onServerTicksChanged(-1);
         RestRequest.fetchDefault(-2033952891).clear(2134039678);
         RestRequest.fetchDefault(-2033952891).reset(-1829770167);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.hv(" + ')');
      }
   }

   static final void sendPrivateMessage(String message, byte flag) {
      try {
         // With no shared sink the message is dropped and nothing is queued.
         if(null == OverlayRenderer.friendsChat) {
            return;
         }

         OutgoingPacket packet = LabelComponent.createFrame(PacketType.privateMessage, client.packetWriter.cipher, (byte)-78);
         // The prefix is the encoded length, not message.length(). It is written with writeByte,
         // so it has to fit in one byte.
         int length = StringCodec.encodedLength(message, -628215077);
         packet.buffer.writeByte(length, (byte)63);
         packet.buffer.writeString(message, -626491488);
         client.packetWriter.addPacket(packet, 1765982179);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.ok(" + ')');
      }
   }

   /** Sends a line of public chat (PacketType.PUBLIC_CHAT): the length byte, then the text as writeCp1252String writes it, whose count fills that byte; an empty line sends nothing. */
   static final void sendPublicMessage(String message, byte flag) {
      if(message.isEmpty()) {
         return;
      }

      OutgoingPacket packet = LabelComponent.createFrame(PacketType.PUBLIC_CHAT, client.packetWriter.cipher, (byte)-78);
      int start = packet.buffer.position * -1594286423;
      packet.buffer.writeByte(0, (byte)63);
      packet.buffer.data[start] = (byte)MouseRecorder.writeCp1252String(packet.buffer, message, 0);
      client.packetWriter.addPacket(packet, 1765982179);
   }

   static final int computePanBalance(byte dummy) {
      try {
         // Maps the balance onto 200..0. For example, 0.5 gives 100, 0 gives 200 and 1 gives 0.
         return 100 - Math.round(((float)ActorNode.preferences.getBalance(-1940778810) - 0.5F) * 200.0F);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.nl(" + ')');
      }
   }

   /** Device option 5 (0..100), kept in the preferences (DeviceSettings.setDeviceLevel). */
   static int getDeviceLevel(byte guard) {
      return ActorNode.preferences.getDeviceLevel();
   }
}
