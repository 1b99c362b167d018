/*
 * Decodes a record of typed sync entries from a ByteBuffer and later writes them onto a matching
 * ActionTarget. Each read variant stores a long key and an unsigned-short id, then reads type
 * bytes until a zero byte. Each type byte picks a SyncRecord subclass, which reads its own payload
 * and is appended to the children deque. The apply variants first check that the target's stateKey
 * and counter match this record's key and id. Only then do they walk the children and call
 * writeWithFlag on each, and finally advance target.counter by a fixed step.
 */
package unnamed;

public class ComponentTree {
   static final int TYPE_TWO = 2;
   public int stateId = -1545751395;
   NodeDeque children = new NodeDeque();
   static final int TYPE_THREE = 3;
   long stateKey;
   static final int TYPE_FOUR = 4;
   static final int TYPE_SEVEN = 7;
   static final int TYPE_THIRTEEN = 13;
   static final int TYPE_FOURTEEN = 14;
   static Frame2[] sharedBlocks;
   static final int MAX_BLOCKS = 100;

   /**
    * Throws a RuntimeException with an empty message, writing nothing, unless both the key and the
    * counter/id comparisons hold. Each side is multiplied by its own constant, so stateKey and
    * stateId must only be set through the multipliers used by the read methods. The children are
    * stepped through with NodeDeque's firstNode and then pollFirst.
    */
   public void applyTo(ActionTarget target) {
      if (-1458839740571348533L * target.stateKey == -4632075478010266477L * this.stateKey && target.counter * -992324189 == 1212255819 * this.stateId) {
         for (SyncRecord record = (SyncRecord)this.children.firstNode(); record != null; record = (SyncRecord)this.children.pollFirst()) {
            record.writeWithFlag(target, -1347720719);
         }

         target.counter += 364480011;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * The check argument must stay below -1830219331 or most type branches throw
    * IllegalStateException. The constructor passes -2082403000, so from there every guard passes.
    */
   void readChildren(ByteBuffer buffer, int check) {
      try {
         // The header is a long key followed by an unsigned short id, read before any entries.
         this.stateKey = buffer.readLong((byte)27) * -4697846606430338661L;
         this.stateId = buffer.readUnsignedShort(-1975098776) * 1545751395;

         int type;
         // A zero type byte ends the list, so an empty record is just the header followed by a
         // single 0 byte.
         for (type = buffer.readUnsignedByte(-1434487017); type != 0; type = buffer.readUnsignedByte(-1390690099)) {
            if (check >= -1830219331) {
               throw new IllegalStateException();
            }

            SyncRecord record;
            // Type mapping: 1 NamedTrigger, 2 ImageTag, 3 LongStringAction, 4 ObjectStateNode, 5
            // SettingNode, 6 SyncState, 7 TileObjectSpawn, 8 SceneView, 9 SyncRecordA, 10
            // SyncRecordB, 11 SceneObjectUpdate, 12 StringAction, 13 ProfileEntry, 14
            // AccountAppealLogin, 15 IntCodec. Each record gets this tree as its owner.
            if (type == 3) {
               record = new LongStringAction(this);
            } else if (1 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new NamedTrigger(this);
            } else if (type == 13) {
               record = new ProfileEntry(this);
            } else if (4 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new ObjectStateNode(this);
            } else if (6 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new SyncState(this);
            } else if (5 == type) {
               record = new SettingNode(this);
            } else if (2 == type) {
               record = new ImageTag(this);
            } else if (7 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new TileObjectSpawn(this);
            } else if (14 == type) {
               // Unlike the other guarded branches, this one returns without throwing, so entries
               // read before the type-14 byte stay linked.
               if (check >= -1830219331) {
                  return;
               }

               record = new AccountAppealLogin(this);
            } else if (type == 8) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new SceneView(this);
            } else if (type == 9) {
               record = new SyncRecordA(this);
            } else if (type == 10) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new SyncRecordB(this);
            } else if (11 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new SceneObjectUpdate(this);
            } else if (12 == type) {
               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new StringAction(this);
            } else {
               // Any type above 15 throws here, leaving the records read so far in children and
               // the buffer positioned after the bad type byte.
               if (type != 15) {
                  throw new RuntimeException("");
               }

               if (check >= -1830219331) {
                  throw new IllegalStateException();
               }

               record = new IntCodec(this);
            }

            // The record must consume exactly its own payload, or the next type byte is read from
            // the wrong offset.
            record.readWithFlag(buffer, -1070155477);
            this.children.linkLast(record);
         }

      } catch (RuntimeException ex) {
         // Any RuntimeException, including an unknown type, is rethrown through wrapException
         // tagged with this method.
         throw AnimatedGraphicsObject.wrapException(ex, "fy.ab(" + ')');
      }
   }

   /**
    * Same key/counter check and write loop as applyTo; only the value passed to writeWithFlag
    * differs.
    */
   public void applyToChecked(ActionTarget target) {
      if (-1458839740571348533L * target.stateKey == -4632075478010266477L * this.stateKey && target.counter * -992324189 == this.stateId * 1212255819) {
         for (SyncRecord record = (SyncRecord)this.children.firstNode(); record != null; record = (SyncRecord)this.children.pollFirst()) {
            record.writeWithFlag(target, -140800399);
         }

         target.counter += 364480011;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same wire layout as readChildren, without the check guards or exception wrapping. An unknown
    * type throws a bare RuntimeException.
    */
   void readChildrenPlain(ByteBuffer buffer) {
      this.stateKey = buffer.readLong((byte)69) * -4697846606430338661L;
      this.stateId = buffer.readUnsignedShort(-1467468400) * 1545751395;

      int type;
      for (type = buffer.readUnsignedByte(-877378968); type != 0; type = buffer.readUnsignedByte(327082715)) {
         SyncRecord record;
         if (type == 3) {
            record = new LongStringAction(this);
         } else if (1 == type) {
            record = new NamedTrigger(this);
         } else if (type == 13) {
            record = new ProfileEntry(this);
         } else if (4 == type) {
            record = new ObjectStateNode(this);
         } else if (6 == type) {
            record = new SyncState(this);
         } else if (5 == type) {
            record = new SettingNode(this);
         } else if (2 == type) {
            record = new ImageTag(this);
         } else if (7 == type) {
            record = new TileObjectSpawn(this);
         } else if (14 == type) {
            record = new AccountAppealLogin(this);
         } else if (type == 8) {
            record = new SceneView(this);
         } else if (type == 9) {
            record = new SyncRecordA(this);
         } else if (type == 10) {
            record = new SyncRecordB(this);
         } else if (11 == type) {
            record = new SceneObjectUpdate(this);
         } else if (12 == type) {
            record = new StringAction(this);
         } else {
            if (type != 15) {
               throw new RuntimeException("");
            }

            record = new IntCodec(this);
         }

         record.readWithFlag(buffer, -1711722726);
         this.children.linkLast(record);
      }

   }

   /**
    * Applying only proceeds when check is below -1. With check at -1 or above and any child
    * present, the loop throws IllegalStateException. With a matching key but a mismatched counter,
    * such a check makes the method return silently instead of throwing.
    */
   public void dispatchUpdate(ActionTarget target, byte check) {
      try {
         if (-1458839740571348533L * target.stateKey == -4632075478010266477L * this.stateKey) {
            if (target.counter * -992324189 == this.stateId * 1212255819) {
               for (SyncRecord record = (SyncRecord)this.children.firstNode(); record != null; record = (SyncRecord)this.children.pollFirst()) {
                  if (check >= -1) {
                     throw new IllegalStateException();
                  }

                  record.writeWithFlag(target, 1070728869);
               }

               target.counter += 364480011;
               return;
            }

            // Reached only when the key matched but the counter did not. Every other mismatch
            // falls through to the RuntimeException below.
            if (check >= -1) {
               return;
            }
         }

         throw new RuntimeException("");
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fy.ay(" + ')');
      }
   }

   /**
    * Enters targeting mode for the child widget at (groupId, childIndex). It runs that widget's
    * onTargetEnter script if one is set, then stores the group, child, item slot and flags in
    * shared client fields. flushPendingSelection later reads these back.
    */
   static void setActiveTarget(int groupId, int childIndex, int itemSlot, int flags, byte check) {
      try {
         // The widget may be null. The targeting fields are still set, and the null widget is
         // passed to markFlag.
         Widget2 widget = FloorUnderlayDef.modelStore.getChildOf(groupId, childIndex, (byte)-18);
         if (null != widget) {
            // When a widget is found, check must be below 31 or this throws before any state
            // changes.
            if (check >= 31) {
               throw new IllegalStateException();
            }

            if (widget.onTargetEnter != null) {
               if (check >= 31) {
                  throw new IllegalStateException();
               }

               // The script event carries the widget as source and its onTargetEnter array as
               // arguments.
               ScriptEvent event = new ScriptEvent();
               event.source = widget;
               event.arguments = widget.onTargetEnter;
               MathUtil.runScript(event, 1429065701);
            }
         }

         // These fields are stored multiplied by constants, and readers such as
         // flushPendingSelection multiply them back before use.
         client.targetFlags = flags * -1344704113;
         client.isTargeting = true;
         MenuEntry.packedCount = groupId * -1846373877;
         client.targetChildIndex = childIndex * -1655482617;
         AxComparator.sortCounter = itemSlot * 1599165495;
         // The widget is flagged with 65280 after the state is stored, so the script has already
         // run by then.
         TextUtil.markFlag(widget, 65280);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fy.lf(" + ')');
      }
   }

   /**
    * A third copy of the readChildren layout and type table. Keep all three in step when adding a
    * type.
    */
   void readChildrenAlt(ByteBuffer buffer) {
      this.stateKey = buffer.readLong((byte)28) * -4697846606430338661L;
      this.stateId = buffer.readUnsignedShort(-269973827) * 1545751395;

      int type;
      for (type = buffer.readUnsignedByte(-1918837083); type != 0; type = buffer.readUnsignedByte(-680817355)) {
         SyncRecord record;
         if (type == 3) {
            record = new LongStringAction(this);
         } else if (1 == type) {
            record = new NamedTrigger(this);
         } else if (type == 13) {
            record = new ProfileEntry(this);
         } else if (4 == type) {
            record = new ObjectStateNode(this);
         } else if (6 == type) {
            record = new SyncState(this);
         } else if (5 == type) {
            record = new SettingNode(this);
         } else if (2 == type) {
            record = new ImageTag(this);
         } else if (7 == type) {
            record = new TileObjectSpawn(this);
         } else if (14 == type) {
            record = new AccountAppealLogin(this);
         } else if (type == 8) {
            record = new SceneView(this);
         } else if (type == 9) {
            record = new SyncRecordA(this);
         } else if (type == 10) {
            record = new SyncRecordB(this);
         } else if (11 == type) {
            record = new SceneObjectUpdate(this);
         } else if (12 == type) {
            record = new StringAction(this);
         } else {
            if (type != 15) {
               throw new RuntimeException("");
            }

            record = new IntCodec(this);
         }

         record.readWithFlag(buffer, 1762393403);
         this.children.linkLast(record);
      }

   }

   /**
    * Identical in behaviour to applyTo apart from the value handed to writeWithFlag.
    */
   public void applyToAlt(ActionTarget target) {
      if (-1458839740571348533L * target.stateKey == -4632075478010266477L * this.stateKey && target.counter * -992324189 == this.stateId * 1212255819) {
         for (SyncRecord record = (SyncRecord)this.children.firstNode(); record != null; record = (SyncRecord)this.children.pollFirst()) {
            record.writeWithFlag(target, -534661185);
         }

         target.counter += 364480011;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same key/counter guard, write loop and counter step as the other apply methods.
    */
   public void applyRemove(ActionTarget target) {
      if (-1458839740571348533L * target.stateKey == -4632075478010266477L * this.stateKey && target.counter * -992324189 == this.stateId * 1212255819) {
         for (SyncRecord record = (SyncRecord)this.children.firstNode(); record != null; record = (SyncRecord)this.children.pollFirst()) {
            record.writeWithFlag(target, -290497627);
         }

         target.counter += 364480011;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Decodes immediately, so the buffer must be positioned at the record header. The check value
    * passed here clears every guard in readChildren.
    */
   public ComponentTree(ByteBuffer buffer) {
      this.readChildren(buffer, -2082403000);
   }

   /**
    * Tests bit 20 of flags. For example, flags = 1 << 20 (1048576) is set, and flags = 1 << 19 is
    * not.
    */
   public static boolean isBit20Set(int flags, int check) {
      try {
         boolean set;
         if ((flags >> 20 & 1) != 0) {
            // When the bit is set, check must be below -1160712806 or this throws instead of
            // returning true.
            if (check >= -1160712806) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fy.au(" + ')');
      }
   }
}
