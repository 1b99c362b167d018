package unnamed;

import java.util.concurrent.ThreadFactory;

final class MayaThreadFactory implements ThreadFactory {
   static String[] cp1252Table;
   public static PointRenderer mayaLoader;
   public static Archive sharedLoader;
   public static final byte noneByte = -1;
   public static final int loaderCode = 25;

   @Override
   public Thread newThread(Runnable runnable) {
      try {
         return new Thread(runnable, "OSRS Maya Anim Load");
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fs.newThread(" + ')');
      }
   }

   public static String decodeCp1252(byte[] src, int offset, int length, byte mode) {
      try {
         char[] chars = new char[length];
         int out = 0;

         for(int index = 0; index < length; ++index) {
            if(mode == 2) {
               throw new IllegalStateException();
            }

            int value = src[index + offset] & 255;
            if(0 == value) {
               if(mode == 2) {
                  throw new IllegalStateException();
               }
            } else {
               if(value >= 128) {
                  if(mode == 2) {
                     throw new IllegalStateException();
                  }

                  if(value < 160) {
                     char repl = Windows1252Codec.c1Chars[value - 128];
                     if('\u0000' == repl) {
                        if(mode == 2) {
                           throw new IllegalStateException();
                        }

                        repl = '?';
                     }

                     value = repl;
                  }
               }

               chars[out++] = (char)value;
            }
         }

         return new String(chars, 0, out);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fs.au(" + ')');
      }
   }

   public Thread createThread(Runnable runnable) {
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   static void processWidgetEntry(SectionEntry record, int switchTargetRef, int slot, int itemId, boolean force, byte mode) {
      try {
         if(-1200488643 * client.queuedSoundCount >= 50) {
            if(mode >= 1) {
               throw new IllegalStateException();
            }
         } else {
            if(record.handlers != null) {
               StackOpHandler opHandler = null;
               if(record.handlers.containsKey(switchTargetRef)) {
                  opHandler = (StackOpHandler)record.handlers.get(switchTargetRef);
               }

               if(null == opHandler) {
                  if(mode >= 1) {
                     return;
                  }

                  return;
               }

               int flags = 789342773 * opHandler.height & 31;
               if(flags > 0) {
                  if(mode >= 1) {
                     return;
                  }

                  if(ActorNode.preferences.getAreaSoundVolume((byte)70) == 0) {
                     return;
                  }

                  if(mode >= 1) {
                     throw new IllegalStateException();
                  }
               }

               if(flags == 0) {
                  if(mode >= 1) {
                     throw new IllegalStateException();
                  }

                  if(ActorNode.preferences.getSoundEffectVolume((byte)-128) == 0) {
                     if(mode >= 1) {
                        throw new IllegalStateException();
                     }

                     return;
                  }
               }

               ReplayNode.enqueueSoundEffect(opHandler, slot, itemId, force, -2125897796);
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fs.ie(" + ')');
      }
   }

   static final PendingSpawn findNodeByKeys(Scene scene, int plane, int tileX, int tileY, int layer, int guard) {
      try {
         PendingSpawn node = (PendingSpawn)scene.spawns.peekHeadCursor();

         while(true) {
            if(node != null) {
               if(guard >= -1666475097) {
                  throw new IllegalStateException();
               }

               if(plane == 1938485659 * node.plane) {
                  if(guard >= -1666475097) {
                     throw new IllegalStateException();
                  }

                  if(tileX == 397976539 * node.tileX) {
                     if(guard >= -1666475097) {
                        throw new IllegalStateException();
                     }

                     if(tileY == 1338432725 * node.tileY) {
                        if(guard >= -1666475097) {
                           throw new IllegalStateException();
                        }

                        if(-295319087 * node.layer == layer) {
                           break;
                        }
                     }
                  }
               }

               node = (PendingSpawn)scene.spawns.takeNextCursorNode();
               continue;
            }

            return null;
         }

         return node;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fs.kj(" + ')');
      }
   }
}
