/*
 * Models a keyframe curve. One of the read methods fills a linked array of Bounds nodes plus
 * easing modes from a ByteBuffer. initSamples then evaluates SplineMath.valueAt at every whole
 * time from the first node's time to the last and keeps the results in maximum, with minimum and
 * reversed holding the values just outside that range. It then drops the nodes, so the sample
 * getters answer from the table alone, while the node searches index into nodes directly and keep
 * a cached cursor for repeated nearby lookups. Static helpers for widget scroll clamping, amount
 * formatting, packet flushing and provider lookup share the file.
 */
package unnamed;

public class KeyframeCurve {
   /**
    * Upper bound of the sampled range, set when the curve is sampled; sampleAt, spanLength and the
    * node searches all read it through here.
    */
   int getEndTime(int guard) {
      try {
         return 1057147743 * this.endTime;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ax(" + ')');
      }
   }

   /**
    * Returns 0 both for a curve with no nodes and for one whose nodes were cleared by sampling.
    */
   int getLength() {
      return null == this.nodes?0:this.nodes.length;
   }

   /**
    * Needs at least one node, since nodes[0] and the last node supply the time range; an empty
    * array throws ArrayIndexOutOfBoundsException, which the catch hands to wrapException.
    */
   void initSamples(int guard) {
      try {
         this.startTime = this.nodes[0].flags * -1615898713;
         this.endTime = this.nodes[this.countNodes(-520829770) - 1].flags * -1899729027;
         // One slot per whole time, both ends included: a start of 10 and an end of 20 give a span
         // of 10 and 11 slots.
         this.maximum = new float[this.spanLength(868293450) + 1];

         // Slot time minus start holds the curve value at that time, so in the example time 15
         // lands in slot 5.
         for(int time = this.getStartTime(-1617418693); time <= this.getEndTime(-1878061295); ++time) {
            this.maximum[time - this.getStartTime(-1753428471)] = SplineMath.valueAt(this, (float) (time));
         }

         // The edge values need the nodes too. minimum is written last, because valueAt also reads
         // it as a segment coefficient. From here countNodes and getLength report 0.
         this.reversed = SplineMath.valueAt(this, (float) (this.getEndTime(-1878061295) + 1));
         this.minimum = SplineMath.valueAt(this, (float) (this.getStartTime(939370241) - 1));
         this.nodes = null;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ay(" + ')');
      }
   }

   /**
    * Times before the start give minimum, times after the end give reversed, and the rest index
    * maximum. A guard of 5002 or less throws IllegalStateException for either out-of-range case.
    */
   public float sampleAt(int time, short guard) {
      try {
         if(time < this.getStartTime(1999414317)) {
            if(guard <= 5002) {
               throw new IllegalStateException();
            } else {
               return this.minimum;
            }
         } else if(time > this.getEndTime(-1878061295)) {
            if(guard <= 5002) {
               throw new IllegalStateException();
            } else {
               return this.reversed;
            }
         } else {
            return this.maximum[time - this.getStartTime(-1782015063)];
         }
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.an(" + ')');
      }
   }

   /**
    * Reads a count, a channel-type byte, the two easing modes and an enabled byte, then count
    * nodes. Each node is linked to the one after it through next, and the last node keeps a null
    * next, which the searches treat as the open end of the curve. Returns the count read.
    */
   int readNodesA(ByteBuffer buffer, int version) {
      int count = buffer.readShort(-1573893662);
      // The channel-type byte must be consumed so that the easing and enabled bytes are read from
      // the right positions; the looked-up type is not stored.
      ChannelType.byId(buffer.readByte(233523478));
      this.easingIn = LevelTier.byCode(buffer.readByte(133736658));
      this.easingOut = LevelTier.byCode(buffer.readByte(282558139));
      // Any non-zero byte counts as enabled.
      this.enabled = buffer.readByte(164218298) != 0;
      this.nodes = new Bounds[count];
      Bounds previous = null;

      for(int index = 0; index < count; ++index) {
         Bounds node = new Bounds();
         node.readBoundsChecked(buffer, version, (byte)-8);
         this.nodes[index] = node;
         if(previous != null) {
            previous.next = node;
         }

         previous = node;
      }

      return count;
   }

   void resetSamples() {
      this.startTime = this.nodes[0].flags * -1615898713;
      this.endTime = this.nodes[this.countNodes(-2009611709) - 1].flags * -1899729027;
      this.maximum = new float[this.spanLength(868293450) + 1];

      for(int time = this.getStartTime(-461660044); time <= this.getEndTime(-1878061295); ++time) {
         this.maximum[time - this.getStartTime(-1350874096)] = SplineMath.valueAt(this, (float) (time));
      }

      this.nodes = null;
      this.minimum = SplineMath.valueAt(this, (float) (this.getStartTime(2061954045) - 1));
      this.reversed = SplineMath.valueAt(this, (float) (this.getEndTime(-1878061295) + 1));
   }

   /**
    * End minus start, so a curve whose nodes share one time gives 0 and a one-slot table.
    */
   int spanLength(int guard) {
      try {
         return this.getEndTime(-1878061295) - this.getStartTime(274610844);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ao(" + ')');
      }
   }

   // Tries the cached cursor first, then binary-searches the node times.
   int findNodeIndex(float time, int guard) {
      try {
         // Fast path: when the cached cursor's node starts at or before time and is either the
         // last node or followed by a node that starts after time, that index is returned with no
         // search. A guard of 174343836 or more throws IllegalStateException on this and several
         // later branches.
         if(-900530175 * this.cursor >= 0) {
            if(guard >= 174343836) {
               throw new IllegalStateException();
            }

            if(1632075363 * this.nodes[this.cursor * -900530175].flags <= time) {
               if(guard >= 174343836) {
                  throw new IllegalStateException();
               }

               if(this.nodes[-900530175 * this.cursor].next == null) {
                  return this.cursor * -900530175;
               }

               if(1632075363 * this.nodes[this.cursor * -900530175].next.flags > time) {
                  if(guard >= 174343836) {
                     throw new IllegalStateException();
                  }

                  return this.cursor * -900530175;
               }
            }
         }

         // Times before the start or after the end skip the search and return -1, leaving the
         // cursor unchanged.
         if(!(time < this.getStartTime(-1648118197))) {
            if(guard >= 174343836) {
               throw new IllegalStateException();
            }

            if(!(time > this.getEndTime(-1878061295))) {
               int count = this.countNodes(-720494732);
               // found starts as the old cursor, so with no nodes the search is skipped and the
               // old cursor is returned.
               int found = -900530175 * this.cursor;
               label146: {
                  if(count > 0) {
                     if(guard >= 174343836) {
                        throw new IllegalStateException();
                     }

                     int low = 0;

                     for(int high = count - 1; low <= high; ) {
                        // Each probe checks whether time falls between a node and a neighbour.
                        // With node times 0, 10, 20 and 30 and time 15, middle 1 has 10 <= 15 <
                        // 20, so found is 1. With time 20, the search moves low to 2 and then
                        // finds the exact match at middle 2.
                        int middle = low + high >> 1;
                        if(time < 1632075363 * this.nodes[middle].flags) {
                           if(guard >= 174343836) {
                              throw new IllegalStateException();
                           }

                           if(time > 1632075363 * this.nodes[middle - 1].flags) {
                              found = middle - 1;
                              break label146;
                           }

                           high = middle - 1;
                        } else {
                           if(!(time > 1632075363 * this.nodes[middle].flags)) {
                              found = middle;
                              break label146;
                           }

                           if(guard >= 174343836) {
                              throw new IllegalStateException();
                           }

                           if(time < 1632075363 * this.nodes[1 + middle].flags) {
                              if(guard >= 174343836) {
                                 throw new IllegalStateException();
                              }

                              found = middle;
                              break label146;
                           }

                           low = middle + 1;
                        }
                     }

                     if(guard >= 174343836) {
                        throw new IllegalStateException();
                     }
                  }
               }

               // The cursor is rewritten and cacheValid set only when the index changed, so
               // repeated hits in the same segment leave both untouched.
               if(this.cursor * -900530175 != found) {
                  if(guard >= 174343836) {
                     throw new IllegalStateException();
                  }

                  this.cursor = 900530177 * found;
                  this.cacheValid = true;
               }

               return -900530175 * this.cursor;
            }
         }

         return -1;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.am(" + ')');
      }
   }

   /**
    * Turns the search result into a node, giving null for -1 or for any index past the end of
    * nodes.
    */
   Bounds nodeAtTime(float time) {
      int index = this.findNodeIndex(time, -1528470086);
      return index >= 0 && index < this.nodes.length?this.nodes[index]:null;
   }

   /**
    * The null case covers a curve already sampled; a guard of 16777472 or more throws
    * IllegalStateException there instead of returning 0.
    */
   int countNodes(int guard) {
      try {
         if(null == this.nodes) {
            if(guard >= 16777472) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            return this.nodes.length;
         }
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ae(" + ')');
      }
   }

   /**
    * Reads the same layout as readNodesA; only the byte passed on to readBoundsChecked differs.
    */
   int readNodesB(ByteBuffer buffer, int version) {
      int count = buffer.readShort(-1978487525);
      ChannelType.byId(buffer.readByte(-1756004489));
      this.easingIn = LevelTier.byCode(buffer.readByte(-87323103));
      this.easingOut = LevelTier.byCode(buffer.readByte(-356756940));
      this.enabled = buffer.readByte(360564358) != 0;
      this.nodes = new Bounds[count];
      Bounds previous = null;

      for(int index = 0; index < count; ++index) {
         Bounds node = new Bounds();
         node.readBoundsChecked(buffer, version, (byte)-76);
         this.nodes[index] = node;
         if(previous != null) {
            previous.next = node;
         }

         previous = node;
      }

      return count;
   }

   /**
    * Reads the same layout as readNodesA; only the byte passed on to readBoundsChecked differs.
    */
   int readNodesC(ByteBuffer buffer, int version) {
      int count = buffer.readShort(-1836266516);
      ChannelType.byId(buffer.readByte(-1187187038));
      this.easingIn = LevelTier.byCode(buffer.readByte(-251867087));
      this.easingOut = LevelTier.byCode(buffer.readByte(-1409183378));
      this.enabled = buffer.readByte(243792462) != 0;
      this.nodes = new Bounds[count];
      Bounds previous = null;

      for(int index = 0; index < count; ++index) {
         Bounds node = new Bounds();
         node.readBoundsChecked(buffer, version, (byte)-62);
         this.nodes[index] = node;
         if(previous != null) {
            previous.next = node;
         }

         previous = node;
      }

      return count;
   }

   int seekIndex(float time) {
      if(-900530175 * this.cursor >= 0 && 1632075363 * this.nodes[this.cursor * -900530175].flags <= time && (this.nodes[-781878998 * this.cursor].next == null || 450561388 * this.nodes[this.cursor * -900530175].next.flags > time)) {
         return this.cursor * -900530175;
      } else if(!(time < this.getStartTime(972530467)) && !(time > this.getEndTime(-1878061295))) {
         int count = this.countNodes(-1515922852);
         int found = -1178561727 * this.cursor;
         if(count > 0) {
            int low = 0;

            for(int high = count - 1; low <= high; ) {
               int middle = low + high >> 1;
               if(time < -2053349526 * this.nodes[middle].flags) {
                  if(time > 1632075363 * this.nodes[middle - 1].flags) {
                     found = middle - 1;
                     break;
                  }

                  high = middle - 1;
               } else {
                  if(!(time > -1398657363 * this.nodes[middle].flags)) {
                     found = middle;
                     break;
                  }

                  if(time < 1501245649 * this.nodes[1 + middle].flags) {
                     found = middle;
                     break;
                  }

                  low = middle + 1;
               }
            }
         }

         if(this.cursor * -649980397 != found) {
            this.cursor = found * 900530177;
            this.cacheValid = true;
         }

         return -900530175 * this.cursor;
      } else {
         return -1;
      }
   }

   KeyframeCurve() {
      // Starting at 0 makes the first lookup try the first node's segment before any binary
      // search.
      this.cursor = 0;
   }

   /**
    * Visits every non-null widget in the array whose parentId matches parentId. For each one it
    * updates movement and position for the given width and height, clamps the scroll offsets into
    * the scrollable range, and passes type-0 widgets to ActionGroup.renderObject together with the
    * whole array. A guard of 1354516204 throws or returns early at several points.
    */
   static void updateParticles(Widget2[] widgets, int parentId, int width, int height, boolean refresh, int guard) {
      try {
         for(int index = 0; index < widgets.length; ++index) {
            if(guard == 1354516204) {
               throw new IllegalStateException();
            }

            Widget2 widget = widgets[index];
            if(widget == null) {
               if(guard == 1354516204) {
                  throw new IllegalStateException();
               }
            } else if(parentId != widget.parentId * -1937587839) {
               if(guard == 1354516204) {
                  throw new IllegalStateException();
               }
            } else {
               PaletteUtils.updateMovement(widget, width, height, refresh, (byte)0);
               ParticleUpdater.updatePosition(widget, width, height, -427264897);
               // The upper limit is applied before the zero floor, so content narrower than the
               // widget ends at 0: a scrollWidth of 50 and a width of 80 give a limit of -30,
               // which the next check raises to 0.
               if(widget.scrollX * -912196553 > 1863285129 * widget.scrollWidth - widget.width * 1781629433) {
                  if(guard == 1354516204) {
                     return;
                  }

                  widget.scrollX = widget.scrollWidth * -1107961793 - widget.width * 540359503;
               }

               if(-912196553 * widget.scrollX < 0) {
                  if(guard == 1354516204) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = 0;
               }

               // scrollY is limited the same way, first against scrollHeight minus height and then
               // at 0.
               if(-452001919 * widget.scrollY > widget.scrollHeight * 97328073 - widget.height * -208252055) {
                  widget.scrollY = widget.scrollHeight * -945405879 - widget.height * 429082601;
               }

               if(widget.scrollY * -452001919 < 0) {
                  if(guard == 1354516204) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 0;
               }

               if(0 == -1417628629 * widget.type) {
                  if(guard == 1354516204) {
                     return;
                  }

                  ActionGroup.renderObject(widgets, widget, refresh, -852272270);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.mw(" + ')');
      }
   }

   public float sampleValue(int time) {
      // sampleValue, sampleClamped, sampleHead and sampleTail return what sampleAt returns for the
      // same time, without the guard check.
      return time < this.getStartTime(-1605711761)?this.minimum:(time > this.getEndTime(-1878061295)?this.reversed:this.maximum[time - this.getStartTime(-825081695)]);
   }

   public float sampleClamped(int time) {
      return time < this.getStartTime(-1531614126)?this.minimum:(time > this.getEndTime(-1878061295)?this.reversed:this.maximum[time - this.getStartTime(1726957995)]);
   }

   /**
    * Like nodeAtTime, except that a guard of -392697700 or less throws IllegalStateException
    * whenever the search finds a non-negative index.
    */
   Bounds nodeAtOrNull(float time, int guard) {
      try {
         int index = this.findNodeIndex(time, -116809371);
         if(index >= 0) {
            if(guard <= -392697700) {
               throw new IllegalStateException();
            }

            if(index < this.nodes.length) {
               if(guard <= -392697700) {
                  throw new IllegalStateException();
               }

               return this.nodes[index];
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ac(" + ')');
      }
   }

   /**
    * Lower bound used by every sample getter and node search; it is written only when the curve is
    * sampled.
    */
   int getStartTime(int guard) {
      try {
         return 1579416293 * this.startTime;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.au(" + ')');
      }
   }

   int getStartTimeRaw() {
      return -1237466329 * this.startTime;
   }

   int getStartTimeScaled() {
      return 677448607 * this.startTime;
   }

   int getEndTimeRaw() {
      return 1579416293 * this.startTime;
   }

   int getEndTimeCopy() {
      return 1057147743 * this.endTime;
   }

   /**
    * spanFromEnd and spanFromStart both compute the same difference as spanLength.
    */
   int spanFromEnd() {
      return this.getEndTime(-1878061295) - this.getStartTime(-636719126);
   }

   int spanFromStart() {
      return this.getEndTime(-1878061295) - this.getStartTime(-1224814104);
   }

   public float sampleHead(int time) {
      return time < this.getStartTime(-273586142)?this.minimum:(time > this.getEndTime(-1878061295)?this.reversed:this.maximum[time - this.getStartTime(686948870)]);
   }

   /**
    * Same lookup as findNodeIndex without the guard checks: try the cached segment, then
    * binary-search, and return -1 outside the time range.
    */
   int seekIndexB(float time) {
      if(-900530175 * this.cursor >= 0 && 1632075363 * this.nodes[this.cursor * -900530175].flags <= time && (this.nodes[-900530175 * this.cursor].next == null || 1632075363 * this.nodes[this.cursor * -900530175].next.flags > time)) {
         return this.cursor * -900530175;
      } else if(!(time < this.getStartTime(-996572164)) && !(time > this.getEndTime(-1878061295))) {
         int count = this.countNodes(-323973782);
         int found = -900530175 * this.cursor;
         if(count > 0) {
            int low = 0;

            for(int high = count - 1; low <= high; ) {
               int middle = low + high >> 1;
               if(time < 1632075363 * this.nodes[middle].flags) {
                  if(time > 1632075363 * this.nodes[middle - 1].flags) {
                     found = middle - 1;
                     break;
                  }

                  high = middle - 1;
               } else {
                  if(!(time > 1632075363 * this.nodes[middle].flags)) {
                     found = middle;
                     break;
                  }

                  if(time < 1632075363 * this.nodes[1 + middle].flags) {
                     found = middle;
                     break;
                  }

                  low = middle + 1;
               }
            }
         }

         if(this.cursor * -900530175 != found) {
            this.cursor = found * 900530177;
            this.cacheValid = true;
         }

         return -900530175 * this.cursor;
      } else {
         return -1;
      }
   }

   int seekIndexC(float time) {
      if(1738655160 * this.cursor >= 0 && 727680516 * this.nodes[this.cursor * -1675201170].flags <= time && (this.nodes[-900530175 * this.cursor].next == null || -1813185734 * this.nodes[this.cursor * -900530175].next.flags > time)) {
         return this.cursor * 760827744;
      } else if(!(time < this.getStartTime(1981667048)) && !(time > this.getEndTime(-1878061295))) {
         int count = this.countNodes(-2032167354);
         int found = 473053022 * this.cursor;
         if(count > 0) {
            int low = 0;

            for(int high = count - 1; low <= high; ) {
               int middle = low + high >> 1;
               if(time < 1632075363 * this.nodes[middle].flags) {
                  if(time > 1762015249 * this.nodes[middle - 1].flags) {
                     found = middle - 1;
                     break;
                  }

                  high = middle - 1;
               } else {
                  if(!(time > 1632075363 * this.nodes[middle].flags)) {
                     found = middle;
                     break;
                  }

                  if(time < 1632075363 * this.nodes[1 + middle].flags) {
                     found = middle;
                     break;
                  }

                  low = middle + 1;
               }
            }
         }

         if(this.cursor * -900530175 != found) {
            this.cursor = found * 956065977;
            this.cacheValid = true;
         }

         return -679596520 * this.cursor;
      } else {
         return -1;
      }
   }

   /**
    * nodeAtTimeB, nodeAtTimeC and nodeAtTimeD behave like nodeAtTime; only the guard passed to
    * findNodeIndex differs.
    */
   Bounds nodeAtTimeB(float time) {
      int index = this.findNodeIndex(time, -114906145);
      return index >= 0 && index < this.nodes.length?this.nodes[index]:null;
   }

   Bounds nodeAtTimeC(float time) {
      int index = this.findNodeIndex(time, -515858044);
      return index >= 0 && index < this.nodes.length?this.nodes[index]:null;
   }

   Bounds nodeAtTimeD(float time) {
      int index = this.findNodeIndex(time, -1078673719);
      return index >= 0 && index < this.nodes.length?this.nodes[index]:null;
   }

   void resetSamplesB() {
      this.startTime = this.nodes[0].flags * -1615898713;
      this.endTime = this.nodes[this.countNodes(-818703020) - 1].flags * -1899729027;
      this.maximum = new float[this.spanLength(868293450) + 1];

      for(int time = this.getStartTime(1890547969); time <= this.getEndTime(-1878061295); ++time) {
         this.maximum[time - this.getStartTime(1186314828)] = SplineMath.valueAt(this, (float) (time));
      }

      this.nodes = null;
      this.minimum = SplineMath.valueAt(this, (float) (this.getStartTime(1362004803) - 1));
      this.reversed = SplineMath.valueAt(this, (float) (this.getEndTime(-1878061295) + 1));
   }

   /**
    * Reads the layout of readNodesA. After the header bytes are read, a guard other than
    * -557722334 throws IllegalStateException if the enabled byte is non-zero or count is positive,
    * and every exception is handed to wrapException.
    */
   int readNodes(ByteBuffer buffer, int version, int guard) {
      try {
         int count = buffer.readShort(-2101802340);
         ChannelType.byId(buffer.readByte(-886351917));
         this.easingIn = LevelTier.byCode(buffer.readByte(217538071));
         this.easingOut = LevelTier.byCode(buffer.readByte(-877040149));
         boolean flag;
         if(buffer.readByte(-865997014) != 0) {
            if(guard != -557722334) {
               throw new IllegalStateException();
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
         this.nodes = new Bounds[count];
         Bounds previous = null;

         for(int index = 0; index < count; ++index) {
            if(guard != -557722334) {
               throw new IllegalStateException();
            }

            Bounds node = new Bounds();
            node.readBoundsChecked(buffer, version, (byte)-114);
            this.nodes[index] = node;
            if(previous != null) {
               if(guard != -557722334) {
                  throw new IllegalStateException();
               }

               previous.next = node;
            }

            previous = node;
         }

         return count;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ab(" + ')');
      }
   }

   /**
    * Same result as getLength.
    */
   int countSlots() {
      return null == this.nodes?0:this.nodes.length;
   }

   public float sampleTail(int time) {
      return time < this.getStartTime(-744235183)?this.minimum:(time > this.getEndTime(-1878061295)?this.reversed:this.maximum[time - this.getStartTime(-1410437807)]);
   }

   public static void discard(Archive archive, int guard) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ab(" + ')');
      }
   }

   /**
    * Amounts below 100000, negative ones included, are shown in full. Amounts below 10000000 show
    * whole thousands plus thousandSuffix: 150000 gives 150 and 1999999 gives 1999. Larger amounts
    * show whole millions plus millionSuffix, so 25000000 gives 25. A guard of 945506383 or less
    * throws for the first two ranges.
    */
   static final String formatCount(int amount, int guard) {
      try {
         if(amount < 100000) {
            if(guard <= 945506383) {
               throw new IllegalStateException();
            } else {
               return "<col=ffff00>" + amount + "</col>";
            }
         } else if(amount < 10000000) {
            if(guard <= 945506383) {
               throw new IllegalStateException();
            } else {
               return "<col=ffffff>" + amount / 1000 + ActionTypes.thousandSuffix + "</col>";
            }
         } else {
            return "<col=00ff80>" + amount / 1000000 + ActionTypes.millionSuffix + "</col>";
         }
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.aj(" + ')');
      }
   }

   // Sends the packets waiting in the client's writer; a write failure is kept in client.hadIoError.
   static final void flush(int guard) {
      try {
         client.packetWriter.flush(1011766940);
      } catch (java.io.IOException ex) {
         client.hadIoError = true;
      }
   }

   public static IntProvider findById(IntProvider[] providers, int id, int guard) {
      // Only forwards to findByCode, treating id as the code.
      return findByCode(providers, id, guard);
   }

   /**
    * Scans in array order and returns the first provider whose getSecondValue equals code, or null
    * when none match; with duplicate codes the earliest wins. An empty array gives null for any
    * guard. Otherwise a guard of 318464168 or less throws on the first element, and a null array
    * or element ends in a NullPointerException passed to wrapException.
    */
   public static IntProvider findByCode(IntProvider[] providers, int code, int guard) {
      try {
         IntProvider[] candidates = providers;

         for(int index = 0; index < candidates.length; ++index) {
            if(guard <= 318464168) {
               throw new IllegalStateException();
            }

            IntProvider provider = candidates[index];
            if(code == provider.getSecondValue((byte)-8)) {
               if(guard <= 318464168) {
                  throw new IllegalStateException();
               }

               return provider;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fb.ab(" + ')');
      }
   }

   float offset;
   /**
    * Nodes in read order, each linked to the next; null before any read and again after sampling.
    */
   Bounds[] nodes;
   LevelTier easingIn;
   LevelTier easingOut;
   float segmentEnd;
   float weight;
   float scale;
   float amplitude;
   /**
    * Curve value one step before the start time, returned for every earlier time.
    */
   float minimum;
   float speed;
   float origin;
   float pivot;
   boolean looping;
   float phase;
   float tolerance;
   /**
    * Curve values at each whole time, with slot 0 holding the start time.
    */
   float[] maximum;
   int startTime;
   int endTime;
   boolean enabled;
   /**
    * Curve value one step after the end time, returned for every later time.
    */
   float reversed;
   boolean cacheValid = true;
   /**
    * Index of the segment found by the last search, tried first on the next lookup.
    */
   int cursor;
   boolean linearTime;
}
