/*
 * Static client helpers: a fixed-point cross product, a full session reset, packets for chat,
 * minimap clicks and walking, and reads of audio and device preferences. Each packet is built with
 * LabelComponent.createFrame over the writer's cipher, filled through its buffer and queued with
 * client.packetWriter.addPacket. findRoute shares finder and routeX/routeY with walkTo and
 * queueMinimapMark: it fills the arrays and returns a step count, and those callers read the last
 * step right after the call, before another search can overwrite it. The constructor throws, so
 * the class is used only through its static members.
 */
package unnamed;

public class ClientUtil implements ClientConstants2 {
   static final int sentinelValue = 765;
   static final int flagA = 32;
   static final int maxSegment = 16384;
   static final int stepCount = 4;

   /**
    * Computes rightX*leftY - rightY*leftX and shifts right 16, which divides by 65536 and rounds
    * down. For example, left (0, 2) and right (65536, 0) give 131072 >> 16 = 2. Products beyond
    * the int range wrap before the shift.
    */
   static final int crossProductFixed(int leftX, int leftY, int rightX, int rightY, byte flag) {
      try {
         return rightX * leftY - rightY * leftX >> 16;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.ao(" + ')');
      }
   }

   /**
    * Clears queued outgoing data first, then client state, the scene graph and the scene.
    * System.gc is requested only after the scene is cleared, so the dropped scene data can be
    * reclaimed. It then resets panels, the settings registry, the server camera and the map cache,
    * sets game state 10, zeroes the session counter, reports the tick change, and clears then
    * resets the default rest request.
    */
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

   /**
    * Sends nothing while OverlayRenderer.friendsChat is null. Otherwise one byte holding
    * StringCodec.encodedLength of the message goes before the string, so the length is computed
    * before the text is written.
    */
   static final void sendPrivateMessage(String message, byte flag) {
      try {
         if(null == OverlayRenderer.friendsChat) {
            return;
         }

         OutgoingPacket packet = LabelComponent.createFrame(PacketType.privateMessage, client.packetWriter.cipher, (byte)-78);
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
      // Index of the length byte. A 0 placeholder is written there and overwritten below with the
      // count writeCp1252String returns, because that count is known only after the text is in the
      // buffer.
      int start = packet.buffer.position * -1594286423;
      packet.buffer.writeByte(0, (byte)63);
      packet.buffer.data[start] = (byte)MouseRecorder.writeCp1252String(packet.buffer, message, 0);
      client.packetWriter.addPacket(packet, 1765982179);
   }

   /**
    * Maps the stored balance b to 100 - round((b - 0.5) * 200). So b = 0 gives 100 - (-100) = 200,
    * b = 1 gives 0, and each step of b moves the result by 200.
    */
   static final int computePanBalance(byte dummy) {
      try {
         return 100 - Math.round(((float)ActorNode.preferences.getBalance(-1940778810) - 0.5F) * 200.0F);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fo.nl(" + ')');
      }
   }

   /** Device option 5 (0..100), kept in the preferences (DeviceSettings.setDeviceLevel). */
   static int getDeviceLevel(byte guard) {
      return ActorNode.preferences.getDeviceLevel();
   }

   static final int MAX_FLAG = 74;
   static PathFinder finder;
   /**
    * Route output shared by findRoute and its callers; findPath fills the first count entries, and
    * the last filled entry is where the route ends.
    */
   static int[] routeX = new int[25];
   static int[] routeY = new int[25];

   static void setLoginDelay(int delay, int check) {
      try {
         client.loginDelay = -1902592285 * delay;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fz.pj(" + ')');
      }
   }

   /**
    * Acts only when minimapState is 0 or 3, no menu is open, and the click button is 1, or 4 while
    * ScrollbarUpdater.suppressed is false. check must be above -1482419795; lower values throw
    * IllegalStateException or return early at several steps.
    */
   static final void queueMinimapMark(Widget2 widget, int offsetX, int offsetY, int check) {
      try {
         if (1500693251 * client.minimapState != 0) {
            if (check <= -1482419795) {
               throw new IllegalStateException();
            }

            if (1500693251 * client.minimapState != 3) {
               return;
            }
         }

         if (client.isMenuOpen) {
            return;
         }

         if (check <= -1482419795) {
            throw new IllegalStateException();
         }

         if (1 != 19384673 * MouseInput.clickButton) {
            if (ScrollbarUpdater.suppressed || 4 != MouseInput.clickButton * 19384673) {
               return;
            }

            if (check <= -1482419795) {
               return;
            }
         }

         SpriteMask mask = widget.getSpriteMask(FloorUnderlayDef.modelStore, true, (byte)-1);
         if (null == mask) {
            if (check <= -1482419795) {
               throw new IllegalStateException();
            }

            return;
         }

         // Click position relative to the widget; it must fall inside the mask's shape or nothing
         // is sent.
         int mouseX = -1038761335 * MouseInput.clickX - offsetX;
         int mouseY = -506884275 * MouseInput.clickY - offsetY;
         if (!mask.containsInRow(mouseX, mouseY, -1813707489)) {
            return;
         }

         if (check <= -1482419795) {
            throw new IllegalStateException();
         }

         // Offset from the mask's centre; e.g. a 152-wide mask clicked at x 100 gives 100 - 76 =
         // 24.
         int centeredX = mouseX - -2129642777 * mask.width / 2;
         int centeredY = mouseY - mask.height * -1891020969 / 2;
         // rotate the click offset by the minimap angle
         int angle = -861187013 * client.minimapAngle & 2047;
         // The angle is masked to 0..2047 to index the sine and cosine tables, and >> 11 divides
         // each product by 2048.
         int sine = Viewport.sine[angle];
         int cosine = Viewport.cosine[angle];
         int rotatedX = cosine * centeredX + centeredY * sine >> 11;
         int rotatedY = cosine * centeredY - centeredX * sine >> 11;
         // The rotated X is added to the camera focus and the rotated Y is subtracted from it;
         // dividing by 128 gives the scene tile passed to findRoute.
         int destinationX = MathUtils.cameraFocus.getX(-184820238) + rotatedX >> 7;
         int destinationY = MathUtils.cameraFocus.getY((byte)0) - rotatedY >> 7;
         int steps = findRoute(destinationX, destinationY);
         if (steps < 1) {
            return;
         }

         // Uses the route's last step, so an unreachable target sends the nearest reachable tile
         // instead.
         destinationX = routeX[steps - 1];
         destinationY = routeY[steps - 1];
         OutgoingPacket packet = LabelComponent.createFrame(PacketType.MINIMAP_CLICK, client.packetWriter.cipher, (byte)-24);
         packet.buffer.writeByte(18, (byte)79);
         PacketBuffer packetBuffer = packet.buffer;
         int modifier;
         // Modifier byte is 2 when keys 82 and 81 are both held, 1 when only 82 is held, and 0
         // otherwise.
         if (client.soundQueue.isHeldChecked(82, (byte)59)) {
            if (check <= -1482419795) {
               throw new IllegalStateException();
            }

            if (client.soundQueue.isHeldChecked(81, (byte)59)) {
               if (check <= -1482419795) {
                  throw new IllegalStateException();
               }

               modifier = 2;
            } else {
               modifier = 1;
            }
         } else {
            modifier = 0;
         }
         packetBuffer.writeByte(modifier, (byte)114);
         // World coordinates are scene tile plus scene base. Y goes first as writeShortAlt and X
         // follows as writeShort; this order and form fix the frame layout.
         packet.buffer.writeShortAlt(destinationY + 617581699 * Game.scene.baseY, (byte)-45);
         packet.buffer.writeShort(destinationX + 171461951 * Game.scene.baseX, 2059231589);
         packet.buffer.writeByte(centeredX, (byte)100);
         packet.buffer.writeByte(centeredY, (byte)46);
         packet.buffer.writeShort(-861187013 * client.minimapAngle, 2059231589);
         packet.buffer.writeByte(57, (byte)34);
         packet.buffer.writeByte(0, (byte)82);
         packet.buffer.writeByte(0, (byte)85);
         packet.buffer.writeByte(89, (byte)47);
         packet.buffer.writeShort(InputMode.dialog.x * -2036971109, 2059231589);
         packet.buffer.writeShort(430937913 * InputMode.dialog.y, 2059231589);
         packet.buffer.writeByte(63, (byte)34);
         client.packetWriter.addPacket(packet, 2043495872);
         // Stores the sent tile as the client's destination, where the minimap flag is shown.
         client.destinationX = -928968775 * destinationX;
         client.destinationY = 901302579 * destinationY;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fz.ix(" + ')');
      }
   }

   /**
    * Walk here: the route to scene tile (x, y) picked on the 3D view and, as the minimap click
    * does, the walk packet to its end (PacketType.WALK: world x and y) and the minimap's flag there.
    */
   static void walkTo(int x, int y) {
      int steps = findRoute(x, y);
      if (steps < 1) {
         return;
      }

      OutgoingPacket packet = LabelComponent.createFrame(PacketType.WALK, client.packetWriter.cipher, (byte)0);
      // World tile is the last route step plus the scene base, X then Y, both written as plain
      // shorts.
      packet.buffer.writeShort(routeX[steps - 1] + 171461951 * Game.scene.baseX, 2059231589);
      packet.buffer.writeShort(routeY[steps - 1] + 617581699 * Game.scene.baseY, 2059231589);
      client.packetWriter.addPacket(packet, 2043495872);
      client.destinationX = -928968775 * routeX[steps - 1];
      client.destinationY = 901302579 * routeY[steps - 1];
   }

   /**
    * The local player's route to tile (x, y) over its plane's collision map; a blocked or walled-off
    * target gives the route to the nearest reachable tile. Returns the finder's count.
    */
   static int findRoute(int x, int y) {
      if (finder == null) {
         finder = new PathFinder();
         finder.initSearchers(0);
      }

      // Searches from the first entry of InputMode.dialog's path with size 1, toward the
      // destination set by RankComparator.setRouteDestination, over the current plane's collision
      // map, writing steps into routeX/routeY.
      return finder.findPath(InputMode.dialog.pathX[0], InputMode.dialog.pathY[0], 1, RankComparator.setRouteDestination(x, y, (byte)0), Game.scene.collisionMaps[Game.scene.plane * -208768165], true, routeX, routeY);
   }

   ClientUtil() throws Throwable {
      throw new Error();
   }
}
