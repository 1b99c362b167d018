/*
 * Measures two time intervals read from AbstractRouteStrategy.currentTimeMillisSynced and
 * serializes them. The stamp interval opens with markStamp or stampStart and closes with
 * updateDuration, refreshDuration or checkExpiry. The cycle interval opens with a setCycles
 * variant and closes with a start variant. Each measurement stores the difference and then
 * restores the start field to its initial value, so one start feeds one measurement. The write
 * methods put three durations as clamped tenths, then four 16-bit counters, into a ByteBuffer;
 * static helpers also draw overhead actor labels, load cached DbRowType rows and build ChunkPoint
 * sprite frames.
 */
package unnamed;

import net.runelite.rs.api.RSTimer;

public class PlayerTimer implements RSTimer {
   /**
    * Result of the last cycle measurement, now minus cycleStartTime, set by the start variants and
    * written second.
    */
   long elapsedTime;
   /**
    * Written third by each write method; the shown code only zeroes it, in the constructor.
    */
   long storedDuration;
   /**
    * Result of the last stamp measurement, written first.
    */
   long stampElapsed;
   /**
    * Start recorded by the setCycles variants; the start variants measure from it and then put
    * back the constructor's value.
    */
   long cycleStartTime;
   /**
    * Start recorded by markStamp and stampStart; this initializer value is restored after each
    * stamp measurement.
    */
   long stampTime = 4308407020928003959L;
   /**
    * Set from the argument of the setCycles variants and written as the fourth field.
    */
   int cycles;
   /**
    * Changed by a fixed step on every start variant and written sixth.
    */
   int startCount;
   /**
    * Zeroed by each stop variant and written fifth.
    */
   int counter;
   /**
    * True after a start variant; false after construction or a stop variant.
    */
   public boolean running;
   static PlayerTimer activeTask;
   /**
    * Only zeroed in the constructor and written last.
    */
   int spareCount;

   /**
    * Opens a stamp interval; updateDuration, refreshDuration or checkExpiry later turn it into
    * stampElapsed.
    */
   public void markStamp() {
      this.stampTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4308407020928003959L;
   }

   /**
    * When setCycles has recorded a start, stores the time since it in elapsedTime and restores the
    * constructor's start value. running and startCount change on every call, whether or not a
    * start was pending.
    */
   public void startTimer() {
      if (this.cycleStartTime * 6915062178235874085L != -1L) {
         this.elapsedTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - this.cycleStartTime * 6915062178235874085L) * 5318332350683765005L;
         this.cycleStartTime = 1089312791611660115L;
      }

      this.startCount -= 488512547;
      this.running = true;
   }

   /**
    * Writes seven 16-bit fields in a fixed order: stampElapsed, elapsedTime and storedDuration as
    * clamped tenths, then cycles, counter, startCount and spareCount. A reader must take them in
    * that same order.
    */
   public void writeTo(ByteBuffer buffer) {
      writeClampedDuration(buffer, this.stampElapsed * -4354866474639807921L);
      writeClampedDuration(buffer, this.elapsedTime * 6742558613789220293L);
      writeClampedDuration(buffer, this.storedDuration * -5174050983737845177L);
      buffer.writeShort(this.cycles * -1681461677, 2059231589);
      buffer.writeShort(this.counter * -1818091439, 2059231589);
      buffer.writeShort(this.startCount * 1465814133, 2059231589);
      buffer.writeShort(21385459 * this.spareCount, 2059231589);
   }

   /**
    * Clears running and counter; the measured durations and startCount are kept.
    */
   public void stopTimer() {
      this.running = false;
      this.counter = 0;
   }

   /**
    * Takes the same measurement as startTimer, but throws IllegalStateException when a start is
    * pending and guard is at least 272044368. restart passes -1360372535 and resetIndexed passes
    * 89841228, and both are below that bound.
    */
   public void startWithFlag(int guard) {
      try {
         if (this.cycleStartTime * 6915062178235874085L != -1L) {
            if (guard >= 272044368) {
               throw new IllegalStateException();
            }

            this.elapsedTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - this.cycleStartTime * 6915062178235874085L) * 5318332350683765005L;
            this.cycleStartTime = 1089312791611660115L;
         }

         this.startCount -= 488512547;
         this.running = true;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.au(" + ')');
      }
   }

   boolean isRunning(byte guard) {
      return this.running;
   }

   /**
    * Delegates to stopTimer; guard is not read.
    */
   void stop(int guard) {
      this.stopTimer();
   }

   public void stopChecked(int guard) {
      try {
         this.running = false;
         this.counter = 0;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ax(" + ')');
      }
   }

   // Writes value / 10, clamped to the unsigned 16-bit range
   static void writeScaledDuration(ByteBuffer buffer, long value) {
      // Integer division truncates toward zero, so 9 and -9 both give 0, 1234 gives 123, and
      // 700000 gives 70000, which the next check caps at 65535.
      long scaled = value / 10L;
      if (scaled < 0L) {
         scaled = 0L;
      } else if (scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeShort((int)scaled, 2059231589);
   }

   /**
    * Same field order as writeTo; any RuntimeException from the buffer is passed to
    * AnimatedGraphicsObject.wrapException.
    */
   public void writeState(ByteBuffer buffer, int guard) {
      try {
         writeClampedDuration(buffer, this.stampElapsed * -4354866474639807921L);
         writeClampedDuration(buffer, this.elapsedTime * 6742558613789220293L);
         writeClampedDuration(buffer, this.storedDuration * -5174050983737845177L);
         buffer.writeShort(this.cycles * -1681461677, 2059231589);
         buffer.writeShort(this.counter * 2133889727, 2059231589);
         buffer.writeShort(this.startCount * 1465814133, 2059231589);
         buffer.writeShort(21385459 * this.spareCount, 2059231589);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.am(" + ')');
      }
   }

   /**
    * Starts stopped, with every duration and counter at zero and cycleStartTime at the same value
    * the start variants restore; stampTime keeps its field initializer.
    */
   public PlayerTimer() {
      this.cycleStartTime = 1089312791611660115L;
      this.running = false;
      this.elapsedTime = 0L;
      this.stampElapsed = 0L;
      this.storedDuration = 0L;
      this.cycles = 0;
      this.counter = 0;
      this.startCount = 0;
      this.spareCount = 0;
   }

   /**
    * Closes the stamp interval. When stampTime holds a recorded start, stores now minus that start
    * in stampElapsed, then restores the initializer value so the interval is measured once.
    */
   public void updateDuration() {
      if (-1L != 8020472437427463609L * this.stampTime) {
         this.stampElapsed = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - 8020472437427463609L * this.stampTime) * -764834075544081233L;
         this.stampTime = 4308407020928003959L;
      }

   }

   /**
    * Same as updateDuration.
    */
   public void refreshDuration() {
      if (-1L != 8020472437427463609L * this.stampTime) {
         this.stampElapsed = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - 8020472437427463609L * this.stampTime) * -764834075544081233L;
         this.stampTime = 4308407020928003959L;
      }

   }

   /**
    * Opens a cycle interval at the current time and sets cycles from value; a later start variant
    * turns the interval into elapsedTime.
    */
   public void setCycles(int value) {
      this.cycleStartTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -1089312791611660115L;
      this.cycles = 920356315 * value;
   }

   /**
    * Same as setCycles.
    */
   public void setCyclesInverse(int value) {
      this.cycleStartTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -1089312791611660115L;
      this.cycles = 920356315 * value;
   }

   /**
    * Same as setCycles.
    */
   public void setCyclesFrom(int value) {
      this.cycleStartTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -1089312791611660115L;
      this.cycles = 920356315 * value;
   }

   /**
    * Works in two passes. First it hands each player slot from playerList.localIndices, and then
    * each NPC from npcIndices, to StepType.drawActorCallback with its loop index, holding back the
    * local player and InputMode.dialog. Then it moves the labels counted by client.labelCount
    * apart and draws them inside the viewport x, y, width, height. A guard of -1 makes the method
    * return early or throw IllegalStateException at many points.
    */
   static final void drawOverheadLabels(Scene scene, int x, int y, int width, int height, byte guard) {
      try {
         // Zeroed before any actor is visited; the label pass below walks client.labelCount
         // entries.
         client.labelCount = 0;
         int drawLocalPlayer = 0;
         int localPlayerSlot = -1;
         int dialogSlot = -1;
         // Loop indices below actorCount are players and the rest are NPCs, so the loop bound adds
         // npcCount.
         int actorCount = 63121795 * scene.playerList.getCount;
         int[] order = scene.playerList.localIndices;

         // The local player and the dialog actor are drawn after all others
         for (int index = 0; index < actorCount + scene.npcCount * -1220558653; ++index) {
            if (guard == -1) {
               throw new IllegalStateException();
            }

            Actor actor;
            if (index < actorCount) {
               if (guard == -1) {
                  throw new IllegalStateException();
               }

               actor = scene.players[order[index]];
               // The local player is matched by slot number against client.localIndex, not by
               // reference. Its loop index is saved so the later draw uses the same index.
               if (order[index] == -1939635249 * client.localIndex) {
                  if (guard == -1) {
                     return;
                  }

                  drawLocalPlayer = 1;
                  localPlayerSlot = index;
                  continue;
               }

               // The dialog actor is matched by reference, and only in the player range. It is
               // drawn later only if client.dialogOpen is set, so otherwise this skip leaves it
               // undrawn in this call.
               if (actor == InputMode.dialog) {
                  if (guard == -1) {
                     return;
                  }

                  dialogSlot = index;
                  continue;
               }
            } else {
               // NPC loop indices continue after the players, so index actorCount maps to
               // npcIndices[0].
               actor = scene.npcs[scene.npcIndices[index - actorCount]];
            }

            StepType.drawActorCallback(scene, actor, index, x, y, width, height, -338953861);
         }

         // The held-back dialog actor is handed over before the local player, so the local player
         // always goes last.
         if (client.dialogOpen) {
            if (guard == -1) {
               throw new IllegalStateException();
            }

            if (dialogSlot != -1) {
               if (guard == -1) {
                  return;
               }

               StepType.drawActorCallback(scene, InputMode.dialog, dialogSlot, x, y, width, height, 1793061102);
            }
         }

         if (drawLocalPlayer != 0) {
            if (guard == -1) {
               return;
            }

            StepType.drawActorCallback(scene, scene.players[client.localIndex * -1939635249], localPlayerSlot, x, y, width, height, 876092615);
         }

         // Each label is tested only against labels before it, which already have final positions,
         // so earlier labels keep their place and only later ones move.
         for (int labelIndex = 0; labelIndex < client.labelCount * 1551911937; ++labelIndex) {
            if (guard == -1) {
               throw new IllegalStateException();
            }

            // A label's box spans textX - halfWidth to textX + halfWidth horizontally and textY -
            // textHeight to textY vertically, with textY as its bottom.
            int textX = client.labelX[labelIndex];
            int textY = client.labelY[labelIndex];
            int halfWidth = client.labelHalfWidth[labelIndex];
            int textHeight = client.labelHeight[labelIndex];

            // Move the label up until it no longer overlaps an earlier one
            boolean moved = true;
            // The sweep repeats because a move can cause a new overlap with a label already
            // checked. textY only decreases and takes values from a finite set, so the loop ends.
            while (moved) {
               if (guard == -1) {
                  throw new IllegalStateException();
               }

               moved = false;

               for (int other = 0; other < labelIndex; ++other) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  // These four tests detect box overlap, with a 2-pixel margin above and below.
                  if (textY + 2 > client.labelY[other] - client.labelHeight[other]) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     if (textY - textHeight < 2 + client.labelY[other]) {
                        if (guard == -1) {
                           throw new IllegalStateException();
                        }

                        if (textX - halfWidth < client.labelX[other] + client.labelHalfWidth[other]) {
                           if (guard == -1) {
                              throw new IllegalStateException();
                           }

                           if (halfWidth + textX > client.labelX[other] - client.labelHalfWidth[other]) {
                              if (guard == -1) {
                                 throw new IllegalStateException();
                              }

                              // A label moves only upward, with its bottom set to the other
                              // label's top. For example, textY 100 and height 12 against an
                              // earlier label at y 105 with height 12 (top 93) overlaps, so textY
                              // becomes 93; on the next sweep 93 is not below 93, and the loop
                              // stops.
                              if (client.labelY[other] - client.labelHeight[other] < textY) {
                                 if (guard == -1) {
                                    return;
                                 }

                                 textY = client.labelY[other] - client.labelHeight[other];
                                 moved = true;
                              }
                           }
                        }
                     }
                  }
               }
            }

            // labelDrawX and labelDrawY keep this label's position for the draw calls below.
            // Writing textY back into labelY makes later labels test against the moved box.
            client.labelDrawX = 637077485 * client.labelX[labelIndex];
            client.labelY[labelIndex] = textY;
            client.labelDrawY = textY * 954155913;
            String text = client.labelStrings[labelIndex];
            // With labelMode 0, color and style come from labelType and labelStyle; any other mode
            // draws every label with drawLabelPlain in color 16776960.
            if (client.labelMode * -1155481551 == 0) {
               if (guard == -1) {
                  throw new IllegalStateException();
               }

               // This default stays when no type case below applies, for example type 12, or types
               // 9 to 11 once phase reaches 150.
               int color = 16776960;
               // Types below 6 index the labelColors table.
               if (client.labelType[labelIndex] < 6) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  color = client.labelColors[client.labelType[labelIndex]];
               }

               if (client.labelType[labelIndex] == 6) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  int flashColor;
                  // Types 6, 7 and 8 switch between two colors: the first for ticks 0 to 9 of each
                  // 20-tick cycle, and the second for ticks 10 to 19.
                  if (client.tickCounter * -1130258367 % 20 < 10) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     flashColor = 16711680;
                  } else {
                     flashColor = 16776960;
                  }

                  color = flashColor;
               }

               if (client.labelType[labelIndex] == 7) {
                  if (guard == -1) {
                     return;
                  }

                  int flashColor;
                  if (client.tickCounter * -1130258367 % 20 < 10) {
                     if (guard == -1) {
                        return;
                     }

                     flashColor = 255;
                  } else {
                     flashColor = 65535;
                  }

                  color = flashColor;
               }

               if (8 == client.labelType[labelIndex]) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  color = client.tickCounter * -1130258367 % 20 < 10 ? 45056 : 8454016;
               }

               if (9 == client.labelType[labelIndex]) {
                  // phase is 150 - labelProgress and selects one of three 50-step bands. For
                  // example, labelProgress 120 gives phase 30 and color 16711680 + 30 * 1280 =
                  // 16750080.
                  int phase = 150 - client.labelProgress[labelIndex];
                  if (phase < 50) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     color = 16711680 + phase * 1280;
                  } else if (phase < 100) {
                     if (guard == -1) {
                        return;
                     }

                     color = 16776960 - (phase - 50) * 327680;
                  } else if (phase < 150) {
                     color = 65280 + (phase - 100) * 5;
                  }
               }

               if (client.labelType[labelIndex] == 10) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  // For example, phase 60 falls in the second band and gives 16711935 - 327680 *
                  // 10 = 13435135.
                  int phase = 150 - client.labelProgress[labelIndex];
                  if (phase < 50) {
                     color = 16711680 + phase * 5;
                  } else if (phase < 100) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     color = 16711935 - 327680 * (phase - 50);
                  } else if (phase < 150) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     color = 255 + (phase - 100) * 327680 - 5 * (phase - 100);
                  }
               }

               if (11 == client.labelType[labelIndex]) {
                  // For example, phase 10 gives 16777215 - 10 * 327685 = 13500365.
                  int phase = 150 - client.labelProgress[labelIndex];
                  if (phase < 50) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     color = 16777215 - phase * 327685;
                  } else if (phase < 100) {
                     if (guard == -1) {
                        return;
                     }

                     color = 65280 + (phase - 50) * 327685;
                  } else if (phase < 150) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     color = 16777215 - (phase - 100) * 327680;
                  }
               }

               // Type 12 builds per-character colors once, caching them in labelGlyphs and
               // building only while that slot is null. Character i of n reads Palette.palette at
               // (int)(i / n * 64) << 10 | 960, so for n 4 and i 2 the index is 32 << 10 | 960 =
               // 33728; empty text gives an empty array.
               if (client.labelType[labelIndex] == 12 && null == client.labelGlyphs[labelIndex]) {
                  int length = text.length();
                  client.labelGlyphs[labelIndex] = new int[length];

                  for (int charIndex = 0; charIndex < length; ++charIndex) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     client.labelGlyphs[labelIndex][charIndex] = Palette.palette[(int) ((float)charIndex / length * 64.0F) << 10 | 896 | 64];
                  }
               }

               // labelStyle picks the draw call through six separate tests, and a style outside 0
               // to 5 draws nothing.
               if (client.labelStyle[labelIndex] == 0) {
                  if (guard == -1) {
                     return;
                  }

                  MapLabelSize.labelFont.drawLabel(text, -1949536795 * client.labelDrawX + x, 1714430649 * client.labelDrawY + y, color, 0, client.labelGlyphs[labelIndex]);
               }

               if (client.labelStyle[labelIndex] == 1) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  MapLabelSize.labelFont.drawLabelShaking(text, -1949536795 * client.labelDrawX + x, client.labelDrawY * 1714430649 + y, color, 0, -1130258367 * client.tickCounter, client.labelGlyphs[labelIndex]);
               }

               if (2 == client.labelStyle[labelIndex]) {
                  if (guard == -1) {
                     return;
                  }

                  MapLabelSize.labelFont.drawLabelPulsing(text, -1949536795 * client.labelDrawX + x, 1714430649 * client.labelDrawY + y, color, 0, client.tickCounter * -1130258367, client.labelGlyphs[labelIndex]);
               }

               if (client.labelStyle[labelIndex] == 3) {
                  if (guard == -1) {
                     return;
                  }

                  MapLabelSize.labelFont.drawLabelProgress(text, client.labelDrawX * -1949536795 + x, client.labelDrawY * 1714430649 + y, color, 0, client.tickCounter * -1130258367, 150 - client.labelProgress[labelIndex], client.labelGlyphs[labelIndex]);
               }

               if (client.labelStyle[labelIndex] == 4) {
                  // Style 4 scrolls the text leftward through a 100-pixel window centred on
                  // labelDrawX. With phase 75 and a measured width of 200, scroll is 75 * 300 /
                  // 150 = 150, so the x passed is centre + 50 - 150, which is 100 pixels left of
                  // centre.
                  int scroll = (150 - client.labelProgress[labelIndex]) * (MapLabelSize.labelFont.measureLabel(text) + 100) / 150;
                  // The clip is narrowed to that window for this draw, and restoreClipBounds
                  // afterwards puts it back to the full viewport.
                  CameraOffsets.setClipBounds(x + -1949536795 * client.labelDrawX - 50, y, x + 50 + client.labelDrawX * -1949536795, y + height);
                  MapLabelSize.labelFont.drawLabelRight(text, x + -1949536795 * client.labelDrawX + 50 - scroll, client.labelDrawY * 1714430649 + y, color, 0, client.labelGlyphs[labelIndex]);
                  CameraOffsets.restoreClipBounds(x, y, width + x, height + y);
               }

               if (client.labelStyle[labelIndex] == 5) {
                  if (guard == -1) {
                     throw new IllegalStateException();
                  }

                  // Style 5 slides the text vertically. Phase below 25 gives offsetY from -25 up
                  // to -1, phase above 125 gives 1 up to 25 at phase 150, and phases in between
                  // draw at the baseline. The clip band runs from ascent + 1 above labelDrawY to 5
                  // below it, so the shifted text is cut at the band's edges.
                  int phase = 150 - client.labelProgress[labelIndex];
                  int offsetY = 0;
                  if (phase < 25) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     offsetY = phase - 25;
                  } else if (phase > 125) {
                     if (guard == -1) {
                        throw new IllegalStateException();
                     }

                     offsetY = phase - 125;
                  }

                  CameraOffsets.setClipBounds(x, y + client.labelDrawY * 1714430649 - MapLabelSize.labelFont.ascent - 1, x + width, client.labelDrawY * 1714430649 + 5 + y);
                  MapLabelSize.labelFont.drawLabel(text, x + client.labelDrawX * -1949536795, y + client.labelDrawY * 1714430649 + offsetY, color, 0, client.labelGlyphs[labelIndex]);
                  CameraOffsets.restoreClipBounds(x, y, width + x, y + height);
               }
            } else {
               MapLabelSize.labelFont.drawLabelPlain(text, x + -1949536795 * client.labelDrawX, client.labelDrawY * 1714430649 + y, 16776960, 0);
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.jo(" + ')');
      }
   }

   /**
    * Same as startTimer.
    */
   public void startCounter() {
      if (this.cycleStartTime * 6915062178235874085L != -1L) {
         this.elapsedTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - this.cycleStartTime * 6915062178235874085L) * 5318332350683765005L;
         this.cycleStartTime = 1089312791611660115L;
      }

      this.startCount -= 488512547;
      this.running = true;
   }

   /**
    * Same as startTimer.
    */
   public void startCounterChecked() {
      if (this.cycleStartTime * 6915062178235874085L != -1L) {
         this.elapsedTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - this.cycleStartTime * 6915062178235874085L) * 5318332350683765005L;
         this.cycleStartTime = 1089312791611660115L;
      }

      this.startCount -= 488512547;
      this.running = true;
   }

   /**
    * Same as stopTimer.
    */
   public void haltTimer() {
      this.running = false;
      this.counter = 0;
   }

   /**
    * Same as stopTimer.
    */
   public void pauseTimer() {
      this.running = false;
      this.counter = 0;
   }

   /**
    * Same as markStamp, with any RuntimeException passed to AnimatedGraphicsObject.wrapException.
    */
   public void stampStart(byte guard) {
      try {
         this.stampTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4308407020928003959L;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ab(" + ')');
      }
   }

   public void restart() {
      this.startWithFlag(-1360372535);
   }

   /**
    * Used by the three write methods for their first three fields. For example, -5 gives 0 and
    * 700000 gives 65535.
    */
   static void writeClampedDuration(ByteBuffer buffer, long value) {
      long scaled = value / 10L;
      if (scaled < 0L) {
         scaled = 0L;
      } else if (scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeShort((int)scaled, 2059231589);
   }

   /**
    * Writes the same seven fields in the same order as writeTo and writeState.
    */
   public void writeAll(ByteBuffer buffer) {
      writeClampedDuration(buffer, this.stampElapsed * -4354866474639807921L);
      writeClampedDuration(buffer, this.elapsedTime * 6742558613789220293L);
      writeClampedDuration(buffer, this.storedDuration * -5174050983737845177L);
      buffer.writeShort(this.cycles * -1681461677, 2059231589);
      buffer.writeShort(this.counter * 2133889727, 2059231589);
      buffer.writeShort(this.startCount * 1465814133, 2059231589);
      buffer.writeShort(this.spareCount * -1316442411, 2059231589);
   }

   /**
    * Same clamp as writeClampedDuration.
    */
   static void writeDurationShort(ByteBuffer buffer, long value) {
      long scaled = value / 10L;
      if (scaled < 0L) {
         scaled = 0L;
      } else if (scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeShort((int)scaled, 2059231589);
   }

   /**
    * Same clamp as writeClampedDuration.
    */
   static void writeDurationTenths(ByteBuffer buffer, long value) {
      long scaled = value / 10L;
      if (scaled < 0L) {
         scaled = 0L;
      } else if (scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeShort((int)scaled, 2059231589);
   }

   public void resetIndexed(int guard) {
      try {
         this.startWithFlag(89841228);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ao(" + ')');
      }
   }

   /**
    * Same as setCycles, with any RuntimeException wrapped; guard is not read.
    */
   public void setCyclesWithFlag(int value, int guard) {
      try {
         this.cycleStartTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -1089312791611660115L;
         this.cycles = 920356315 * value;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.an(" + ')');
      }
   }

   /**
    * Returns the DbRowType for id from DbRowType.rowCache when present. Otherwise it reads file id
    * of group 38 from DbRowType.archive, decodes the data when there is any, calls finish and
    * caches the result.
    */
   public static DbRowType loadCachedModel(int id, int guard) {
      try {
         DbRowType cached = (DbRowType)DbRowType.rowCache.get(id);
         if (cached != null) {
            if (guard == -1362375921) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            byte[] data = DbRowType.archive.getFile(38, id, -1013909364);
            DbRowType row = new DbRowType();
            // When the archive has no data, the row is still finished and cached with its
            // defaults, so later calls for that id hit the cache instead of reading again.
            if (null != data) {
               if (guard == -1362375921) {
                  throw new IllegalStateException();
               }

               row.decode(new ByteBuffer(data), 1597355334);
            }

            // finish runs on every new row, decoded or not, and always after decode.
            row.finish((byte)-125);
            DbRowType.rowCache.put(row, id);
            return row;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ab(" + ')');
      }
   }

   public void checkExpiry(int guard) {
      try {
         if (-1L != 8020472437427463609L * this.stampTime) {
            if (guard != -890466419) {
               throw new IllegalStateException();
            }

            this.stampElapsed = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - 8020472437427463609L * this.stampTime) * -764834075544081233L;
            this.stampTime = 4308407020928003959L;
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ay(" + ')');
      }
   }

   /**
    * Returns null when Base64.tryLoadInto fails for groupId and fileId. Otherwise it converts the
    * static arrays read from SpriteArchive, AccountAppealLogin, ClientConstants3 and
    * AbstractRouteStrategy into one ChunkPoint per frame.
    */
   public static ChunkPoint[] loadSpriteFrames(Archive archive, int groupId, int fileId, int guard) {
      try {
         if (!Base64.tryLoadInto(archive, groupId, fileId, -224361071)) {
            if (guard == -1337735141) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // Every frame gets the same maxWidth and maxHeight; the other fields come from that
            // frame's index in each static array.
            ChunkPoint[] frames = new ChunkPoint[-8972453 * SpriteArchive.frameCount];

            for (int index = 0; index < SpriteArchive.frameCount * -8972453; ++index) {
               if (guard == -1337735141) {
                  throw new IllegalStateException();
               }

               ChunkPoint frame = frames[index] = new ChunkPoint();
               frame.maxWidth = FrameCounter.maxWidth * -1366375317;
               frame.maxHeight = SpriteArchive.groupId * 1869816041;
               frame.offsetX = AccountAppealLogin.RESULT_CODES[index];
               frame.offsetY = SpriteArchive.widths[index];
               frame.width = SpriteArchive.heights[index];
               frame.height = ClientConstants3.palette[index];
               // The pixel count is height times width, and each pixel takes the palette index as
               // an unsigned byte (0..255).
               int pixelCount = frame.height * frame.width;
               byte[] indices = SpriteArchive.pixelIndices[index];
               frame.pixels = new int[pixelCount];

               for (int pixel = 0; pixel < pixelCount; ++pixel) {
                  if (guard == -1337735141) {
                     throw new IllegalStateException();
                  }

                  // For example, a stored byte of -1 selects routeScratch[255] and 0 selects
                  // routeScratch[0].
                  frame.pixels[pixel] = AbstractRouteStrategy.routeScratch[indices[pixel] & 255];
               }
            }

            // The static sources are released after conversion, so they are valid only between
            // tryLoadInto and this point; each call depends on tryLoadInto filling them again.
            AccountAppealLogin.RESULT_CODES = null;
            SpriteArchive.widths = null;
            SpriteArchive.heights = null;
            ClientConstants3.palette = null;
            AbstractRouteStrategy.routeScratch = null;
            SpriteArchive.pixelIndices = null;
            return frames;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rd.ay(" + ')');
      }
   }
}
