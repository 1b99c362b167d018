/*
 * Mixes the voices queued in streamQueue into a shared int sample array, one ReplayNode per voice,
 * and can also advance them without output. writeSamples and fillBuffer first let mixBuffer render
 * the streams it holds, then walk the queue from peekHeadCursor through takeNextCursorNode. For
 * each node they ask the Request mixer whether the voice is removed, and render the rest in chunks
 * sized by node.loopStart, calling mixer.updateVoice between chunks; skipSamples and setVolume do
 * the same through skipVoice. When a channel's flags contain the value 4 and node.tick reads
 * negative, the helpers keep a 20-bit phase in node.checksum. Each time it wraps they replace
 * node.buffer with a fresh FileIndex built from node.source. Node fields are read and written
 * multiplied by fixed constants.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPatchStream extends AudioStream implements RSMusicPatchPcmStream {
   static final int CHANNEL_COUNT = 31;
   NodeLinkedDeque streamQueue = new NodeLinkedDeque();
   public static final int BUFFER_LIMIT = 104;
   StreamPacket mixBuffer = new StreamPacket();
   Request mixer;
   public static final int FADE_SHIFT = 3;

   @Override
   protected int getChannelCount() {
      return 0;
   }

   /**
    * The Request given here is queried for voice state, channel flags, rates and modes, and asked
    * to restart or update voices.
    */
   MusicPatchStream(Request mixer) {
      this.mixer = mixer;
   }

   /**
    * Moves the queue cursor past nodes whose buffer is null and returns the first buffer found, or
    * null once takeNextCursorNode runs out. After getSource resets to the head, repeated calls
    * step through the non-null buffers in queue order.
    */
   @Override
   protected AudioStream getMixer() {
      try {
         ReplayNode node;
         do {
            node = (ReplayNode)this.streamQueue.takeNextCursorNode();
            if (null == node) {
               return null;
            }
         } while(node.buffer == null);

         return node.buffer;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.am(" + ')');
      }
   }

   /**
    * Restarts at the head node; if its buffer is null the search continues with getMixer, so the
    * result is the first non-null buffer in the queue or null.
    */
   @Override
   protected AudioStream getSource() {
      try {
         ReplayNode node = (ReplayNode)this.streamQueue.peekHeadCursor();
         if (node == null) {
            return null;
         } else {
            if (null != node.buffer) {
               return node.buffer;
            }

            return this.getMixer();
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.ao(" + ')');
      }
   }

   /**
    * mixBuffer renders its held streams (fading tails of replaced buffers) before the queued
    * voices are visited.
    */
   @Override
   protected void writeSamples(int[] samples, int offset, int length) {
      try {
         this.mixBuffer.writeSamples(samples, offset, length);

         ReplayNode node;
         for(node = (ReplayNode)this.streamQueue.peekHeadCursor(); null != node; node = (ReplayNode)this.streamQueue.takeNextCursorNode()) {
            // Nodes for which mixer.isVoiceRemoved returns true are not rendered in this block.
            if (!this.mixer.isVoiceRemoved(node, -699395255)) {
               int position = offset;
               int remaining = length;

               // node.loopStart counts the samples left before the next updateVoice call. Example:
               // remaining 256 with a count of 100 mixes 100 samples, moves position to offset +
               // 100 and remaining to 156, then calls updateVoice. A true result ends this node
               // for the block; false mixes again with the node's current count. When remaining
               // fits, the count is reduced by remaining and the loop ends.
               do {
                  if (remaining <= -458933961 * node.loopStart) {
                     this.mixVoice(node, samples, position, remaining, position + remaining, (byte)98);
                     node.loopStart -= -1905144697 * remaining;
                     break;
                  }

                  // The end argument stays position + remaining even though only loopStart samples
                  // are mixed. This lets an old buffer replaced inside mixVoice render its fade
                  // tail past the chunk, up to the block end.
                  this.mixVoice(node, samples, position, node.loopStart * -458933961, position + remaining, (byte)15);
                  position += node.loopStart * -458933961;
                  remaining -= -458933961 * node.loopStart;
               } while(!this.mixer.updateVoice(node, samples, position, remaining, (byte)112));
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.ae(" + ')');
      }
   }

   /**
    * Advances mixBuffer and each voice not reported removed by length samples without output,
    * using the same chunking as writeSamples and passing a null array to updateVoice.
    */
   @Override
   protected void skipSamples(int length) {
      try {
         this.mixBuffer.skipSamples(length);

         ReplayNode node;
         for(node = (ReplayNode)this.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode)this.streamQueue.takeNextCursorNode()) {
            if (!this.mixer.isVoiceRemoved(node, 2068887385)) {
               int remaining = length;

               do {
                  if (remaining <= node.loopStart * -458933961) {
                     this.skipVoice(node, remaining, 33989583);
                     node.loopStart -= remaining * -1905144697;
                     break;
                  }

                  this.skipVoice(node, -458933961 * node.loopStart, 2030918255);
                  remaining -= node.loopStart * -458933961;
               } while(!this.mixer.updateVoice(node, (int[])null, 0, remaining, (byte)97));
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.aq(" + ')');
      }
   }

   /**
    * The guard argument only decides whether IllegalStateException is thrown. writeSamples passes
    * 98 and 15, both above 1, so the checks do not fire for it. Outside phase mode the whole span
    * goes straight to node.buffer.
    */
   void mixVoice(ReplayNode node, int[] samples, int offset, int length, int end, byte guard) {
      try {
         int step;
         int untilWrap;
         if (0 != (this.mixer.channelFlags[132730433 * node.id] & 4) && node.tick * -1580281925 < 0) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            // step is the per-sample phase increment: the channel's rate divided by the sample
            // rate, with the phase wrapping at 1048576. A zero step makes the divisions below
            // throw ArithmeticException, which is wrapped like any other runtime error.
            step = this.mixer.channelRates[132730433 * node.id] / (-1380122005 * SoundSettings.sampleRate);

            while(true) {
               // untilWrap is ceil((1048576 - phase) / step), the samples left before the phase
               // reaches 1048576. Example: phase 1000000 and step 100000 give (1048575 + 100000 -
               // 1000000) / 100000 = 1; phase 0 and step 65536 give 16.
               untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
               // With no wrap inside the span, the phase just advances by length * step and the
               // span is rendered after the loop.
               if (untilWrap > length) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  node.checksum += 798521883 * (length * step);
                  break;
               }

               // Samples before the wrap go to the current buffer. The phase then moves by
               // untilWrap * step - 1048576, which leaves it at least 0 and below step.
               node.buffer.writeSamples(samples, offset, untilWrap);
               offset += untilWrap;
               length -= untilWrap;
               node.checksum += 798521883 * (step * untilWrap - 1048576);
               // The crossfade lasts one hundredth of the sample rate in samples, capped at 262144
               // / step, the samples the phase needs to cover a quarter of 1048576. For example,
               // rate 22050 and step 4096 give min(220, 64) = 64.
               int fadeDuration = SoundSettings.sampleRate * -1380122005 / 100;
               int maxFade = 262144 / step;
               if (maxFade < fadeDuration) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  fadeDuration = maxFade;
               }

               FileIndex previous = node.buffer;
               boolean looping;
               // With channel mode 0 the replacement starts at the old volume, a hard switch.
               // Otherwise it starts silent, restartVoice is told whether the pitches entry at
               // node.pan is negative, and fadeTo ramps it to the old volume over fadeDuration, so
               // the two overlap.
               if (0 == this.mixer.channelModes[node.id * 132730433]) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  node.buffer = FileIndex.create(node.source, previous.getRate(), previous.getVolume(), previous.getPan());
               } else {
                  node.buffer = FileIndex.create(node.source, previous.getRate(), 0, previous.getPan());
                  Request channelMixer = this.mixer;
                  if (node.stream.pitches[1662510391 * node.pan] < 0) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     looping = true;
                  } else {
                     looping = false;
                  }

                  channelMixer.restartVoice(node, looping, 197847946);
                  node.buffer.fadeTo(fadeDuration, previous.getVolume());
               }

               // The same negative pitches entry also makes the new buffer loop indefinitely.
               if (node.stream.pitches[1662510391 * node.pan] < 0) {
                  node.buffer.setLoopCount(-1);
               }

               // The old buffer fades over the same duration and renders up to end, not just up to
               // this wrap. If it is not finished it moves into mixBuffer, which writeSamples
               // renders first on each later call, so its tail keeps sounding.
               previous.fadeOut(fadeDuration);
               previous.writeSamples(samples, offset, end - offset);
               if (!previous.isFinished()) {
                  this.mixBuffer.addStream(previous);
               }
            }
         }

         // What is left of the span after the last wrap, or all of it outside phase mode, is
         // rendered by the current buffer.
         node.buffer.writeSamples(samples, offset, length);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.ab(" + ')');
      }
   }

   /**
    * Skips length samples of a voice with the same phase rules as mixVoice, but with no output or
    * crossfade. The callers' guard values (33989583 and 2030918255) are above -257101503, so
    * neither the throws nor the early returns below fire for them.
    */
   void skipVoice(ReplayNode node, int length, int guard) {
      try {
         if ((this.mixer.channelFlags[132730433 * node.id] & 4) != 0 && -1580281925 * node.tick < 0) {
            if (guard <= -257101503) {
               throw new IllegalStateException();
            }

            int step = this.mixer.channelRates[node.id * 132730433] / (SoundSettings.sampleRate * -1380122005);
            int untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
            // The phase advances by step * length and is masked to 20 bits, so a wrap is folded in
            // at once. Example: phase 1000000, step 100000 and length 3 give untilWrap 1 and a new
            // phase of 1300000 & 0xfffff = 251424.
            node.checksum = 798521883 * (step * length + node.checksum * 1425788947 & 0xfffff);
            if (untilWrap <= length) {
               if (guard <= -257101503) {
                  throw new IllegalStateException();
               }

               boolean looping;
               if (0 == this.mixer.channelModes[132730433 * node.id]) {
                  if (guard <= -257101503) {
                     return;
                  }

                  // Unlike mixVoice, the old buffer is replaced without fadeOut or a hand-off to
                  // mixBuffer.
                  node.buffer = FileIndex.create(node.source, node.buffer.getRate(), node.buffer.getVolume(), node.buffer.getPan());
               } else {
                  node.buffer = FileIndex.create(node.source, node.buffer.getRate(), 0, node.buffer.getPan());
                  Request channelMixer = this.mixer;
                  if (node.stream.pitches[1662510391 * node.pan] < 0) {
                     if (guard <= -257101503) {
                        return;
                     }

                     looping = true;
                  } else {
                     looping = false;
                  }

                  channelMixer.restartVoice(node, looping, -1310593926);
               }

               if (node.stream.pitches[1662510391 * node.pan] < 0) {
                  if (guard <= -257101503) {
                     throw new IllegalStateException();
                  }

                  node.buffer.setLoopCount(-1);
               }

               // After a wrap the fresh buffer skips only the samples past it; continuing the
               // example, 251424 / 100000 = 2 of the 3.
               length = node.checksum * 1425788947 / step;
            }
         }

         node.buffer.skipSamples(length);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.ay(" + ')');
      }
   }

   /**
    * Same search as getSource: the first non-null buffer counted from the head, or null.
    */
   @Override
   protected AudioStream getNextStream() {
      ReplayNode node = (ReplayNode)this.streamQueue.peekHeadCursor();
      if (node == null) {
         return null;
      } else {
         if (null != node.buffer) {
            return node.buffer;
         } else {
            return this.getMixer();
         }
      }
   }

   /**
    * Also restarts at the head rather than stepping back, so the result equals getSource's.
    */
   @Override
   protected AudioStream getPreviousStream() {
      ReplayNode node = (ReplayNode)this.streamQueue.peekHeadCursor();
      if (node == null) {
         return null;
      } else {
         if (null != node.buffer) {
            return node.buffer;
         } else {
            return this.getMixer();
         }
      }
   }

   /**
    * Same sequence as writeSamples: mixBuffer first, then each voice not reported removed,
    * rendered in chunks separated by updateVoice calls.
    */
   @Override
   protected void fillBuffer(int[] samples, int offset, int length) {
      this.mixBuffer.writeSamples(samples, offset, length);

      ReplayNode node;
      for(node = (ReplayNode)this.streamQueue.peekHeadCursor(); null != node; node = (ReplayNode)this.streamQueue.takeNextCursorNode()) {
         if (!this.mixer.isVoiceRemoved(node, 1152514676)) {
            int position = offset;
            int remaining = length;

            do {
               if (remaining <= -458933961 * node.loopStart) {
                  this.mixVoice(node, samples, position, remaining, position + remaining, (byte)6);
                  node.loopStart -= -1905144697 * remaining;
                  break;
               }

               this.mixVoice(node, samples, position, node.loopStart * 790665265, position + remaining, (byte)47);
               position += node.loopStart * 1830012751;
               remaining -= -1156763984 * node.loopStart;
            } while(!this.mixer.updateVoice(node, samples, position, remaining, (byte)70));
         }
      }

   }

   /**
    * Advances mixBuffer and the voices by length samples without output, chunked like skipSamples.
    */
   @Override
   protected void setVolume(int length) {
      this.mixBuffer.skipSamples(length);

      ReplayNode node;
      for(node = (ReplayNode)this.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode)this.streamQueue.takeNextCursorNode()) {
         if (!this.mixer.isVoiceRemoved(node, 1190934904)) {
            int remaining = length;

            do {
               if (remaining <= node.loopStart * 2069410522) {
                  this.skipVoice(node, remaining, 1110954406);
                  node.loopStart -= remaining * 414672349;
                  break;
               }

               this.skipVoice(node, -458933961 * node.loopStart, -138402673);
               remaining -= node.loopStart * -269863964;
            } while(!this.mixer.updateVoice(node, (int[])null, 0, remaining, (byte)30));
         }
      }

   }

   /**
    * Like getMixer, this moves the cursor forward to the next node that has a buffer and returns
    * that buffer object itself.
    */
   @Override
   protected AudioStream getClone() {
      ReplayNode node;
      do {
         node = (ReplayNode)this.streamQueue.takeNextCursorNode();
         if (null == node) {
            return null;
         }
      } while(node.buffer == null);

      return node.buffer;
   }

   /**
    * Guard-free form of skipVoice: the same 20-bit phase masking, buffer replacement on a wrap,
    * and skip of only the samples past the wrap.
    */
   void advanceVoice(ReplayNode node, int length) {
      if ((this.mixer.channelFlags[132730433 * node.id] & 4) != 0 && -1580281925 * node.tick < 0) {
         int step = this.mixer.channelRates[node.id * 132730433] / (SoundSettings.sampleRate * -1380122005);
         int untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
         node.checksum = 798521883 * (step * length + node.checksum * 1425788947 & 0xfffff);
         if (untilWrap <= length) {
            if (0 == this.mixer.channelModes[132730433 * node.id]) {
               node.buffer = FileIndex.create(node.source, node.buffer.getRate(), node.buffer.getVolume(), node.buffer.getPan());
            } else {
               node.buffer = FileIndex.create(node.source, node.buffer.getRate(), 0, node.buffer.getPan());
               this.mixer.restartVoice(node, node.stream.pitches[1662510391 * node.pan] < 0, -883244366);
            }

            if (node.stream.pitches[1662510391 * node.pan] < 0) {
               node.buffer.setLoopCount(-1);
            }

            length = node.checksum * 1425788947 / step;
         }
      }

      node.buffer.skipSamples(length);
   }

   @Override
   protected int getLength() {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ni.ac(" + ')');
      }
   }

   /**
    * Guard-free form of mixVoice with the same wrap, crossfade and mixBuffer hand-off steps.
    */
   void mixVoiceBlocks(ReplayNode node, int[] samples, int offset, int length, int end) {
      int step;
      int untilWrap;
      if (0 != (this.mixer.channelFlags[132730433 * node.id] & 4) && node.tick * -1580281925 < 0) {
         step = this.mixer.channelRates[132730433 * node.id] / (-1380122005 * SoundSettings.sampleRate);

         while(true) {
            untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
            if (untilWrap > length) {
               node.checksum += 798521883 * (length * step);
               break;
            }

            node.buffer.writeSamples(samples, offset, untilWrap);
            offset += untilWrap;
            length -= untilWrap;
            node.checksum += 798521883 * (step * untilWrap - 1048576);
            int fadeDuration = SoundSettings.sampleRate * -1380122005 / 100;
            int maxFade = 262144 / step;
            if (maxFade < fadeDuration) {
               fadeDuration = maxFade;
            }

            FileIndex previous = node.buffer;
            if (0 == this.mixer.channelModes[node.id * 132730433]) {
               node.buffer = FileIndex.create(node.source, previous.getRate(), previous.getVolume(), previous.getPan());
            } else {
               node.buffer = FileIndex.create(node.source, previous.getRate(), 0, previous.getPan());
               this.mixer.restartVoice(node, node.stream.pitches[node.pan * 1662510391] < 0, -1372038633);
               node.buffer.fadeTo(fadeDuration, previous.getVolume());
            }

            if (node.stream.pitches[node.pan * 1662510391] < 0) {
               node.buffer.setLoopCount(-1);
            }

            previous.fadeOut(fadeDuration);
            previous.writeSamples(samples, offset, end - offset);
            if (!previous.isFinished()) {
               this.mixBuffer.addStream(previous);
            }
         }
      }

      node.buffer.writeSamples(samples, offset, length);
   }

   /**
    * Same steps as advanceVoice.
    */
   void advanceVoiceSkip(ReplayNode node, int length) {
      if ((this.mixer.channelFlags[132730433 * node.id] & 4) != 0 && -1580281925 * node.tick < 0) {
         int step = this.mixer.channelRates[node.id * 132730433] / (SoundSettings.sampleRate * -1380122005);
         int untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
         node.checksum = 798521883 * (step * length + node.checksum * 1425788947 & 0xfffff);
         if (untilWrap <= length) {
            if (0 == this.mixer.channelModes[132730433 * node.id]) {
               node.buffer = FileIndex.create(node.source, node.buffer.getRate(), node.buffer.getVolume(), node.buffer.getPan());
            } else {
               node.buffer = FileIndex.create(node.source, node.buffer.getRate(), 0, node.buffer.getPan());
               this.mixer.restartVoice(node, node.stream.pitches[1662510391 * node.pan] < 0, -855815968);
            }

            if (node.stream.pitches[1662510391 * node.pan] < 0) {
               node.buffer.setLoopCount(-1);
            }

            length = node.checksum * 1425788947 / step;
         }
      }

      node.buffer.skipSamples(length);
   }

   /**
    * Same steps as mixVoiceBlocks, differing only in the last value passed to restartVoice.
    */
   void mixVoiceLoop(ReplayNode node, int[] samples, int offset, int length, int end) {
      int step;
      int untilWrap;
      if (0 != (this.mixer.channelFlags[132730433 * node.id] & 4) && node.tick * -1580281925 < 0) {
         step = this.mixer.channelRates[132730433 * node.id] / (-1380122005 * SoundSettings.sampleRate);

         while(true) {
            untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
            if (untilWrap > length) {
               node.checksum += 798521883 * (length * step);
               break;
            }

            node.buffer.writeSamples(samples, offset, untilWrap);
            offset += untilWrap;
            length -= untilWrap;
            node.checksum += 798521883 * (step * untilWrap - 1048576);
            int fadeDuration = SoundSettings.sampleRate * -1380122005 / 100;
            int maxFade = 262144 / step;
            if (maxFade < fadeDuration) {
               fadeDuration = maxFade;
            }

            FileIndex previous = node.buffer;
            if (0 == this.mixer.channelModes[node.id * 132730433]) {
               node.buffer = FileIndex.create(node.source, previous.getRate(), previous.getVolume(), previous.getPan());
            } else {
               node.buffer = FileIndex.create(node.source, previous.getRate(), 0, previous.getPan());
               this.mixer.restartVoice(node, node.stream.pitches[node.pan * 1662510391] < 0, 302012704);
               node.buffer.fadeTo(fadeDuration, previous.getVolume());
            }

            if (node.stream.pitches[node.pan * 1662510391] < 0) {
               node.buffer.setLoopCount(-1);
            }

            previous.fadeOut(fadeDuration);
            previous.writeSamples(samples, offset, end - offset);
            if (!previous.isFinished()) {
               this.mixBuffer.addStream(previous);
            }
         }
      }

      node.buffer.writeSamples(samples, offset, length);
   }

   /**
    * Same wrap, crossfade and hand-off structure as mixVoiceBlocks, with its field reads and phase
    * update done through different constants.
    */
   void mixVoiceLoopScaled(ReplayNode node, int[] samples, int offset, int length, int end) {
      int step;
      int untilWrap;
      if (0 != (this.mixer.channelFlags[132730433 * node.id] & 4) && node.tick * -1580281925 < 0) {
         step = this.mixer.channelRates[132730433 * node.id] / (1199824077 * SoundSettings.sampleRate);

         while(true) {
            untilWrap = (1048575 + step - 1425788947 * node.checksum) / step;
            if (untilWrap > length) {
               node.checksum += 798521883 * (length * step);
               break;
            }

            node.buffer.writeSamples(samples, offset, untilWrap);
            offset += untilWrap;
            length -= untilWrap;
            node.checksum += -663745316 * (step * untilWrap - -340449283);
            int fadeDuration = SoundSettings.sampleRate * -1748553357 / 100;
            int maxFade = 262144 / step;
            if (maxFade < fadeDuration) {
               fadeDuration = maxFade;
            }

            FileIndex previous = node.buffer;
            if (0 == this.mixer.channelModes[node.id * -923775422]) {
               node.buffer = FileIndex.create(node.source, previous.getRate(), previous.getVolume(), previous.getPan());
            } else {
               node.buffer = FileIndex.create(node.source, previous.getRate(), 0, previous.getPan());
               this.mixer.restartVoice(node, node.stream.pitches[node.pan * -1558875839] < 0, -272223778);
               node.buffer.fadeTo(fadeDuration, previous.getVolume());
            }

            if (node.stream.pitches[-1818310797 * node.pan] < 0) {
               node.buffer.setLoopCount(-1);
            }

            previous.fadeOut(fadeDuration);
            previous.writeSamples(samples, offset, end - offset);
            if (!previous.isFinished()) {
               this.mixBuffer.addStream(previous);
            }
         }
      }

      node.buffer.writeSamples(samples, offset, length);
   }

   /**
    * Another cursor-advancing search, identical to getMixer and getClone.
    */
   @Override
   protected AudioStream getParent() {
      ReplayNode node;
      do {
         node = (ReplayNode)this.streamQueue.takeNextCursorNode();
         if (null == node) {
            return null;
         }
      } while(node.buffer == null);

      return node.buffer;
   }
}
