package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * The base versions of the hooks do nothing, so a bare instance, which the factory methods return
 * when creation fails, mixes into its buffer but drives no device.
 */
public class PcmPlayerBase implements RSPcmPlayer {
   /**
    * Frames added to requestedSize to form the fill target; recomputed each stats window from the
    * smaller of the last two drop peaks, and lowered when the target would not fit the capacity.
    */
   int extraBuffered;
   /**
    * When positive, the first player created also starts the shared SoundMixer and its scheduler.
    */
   static int mixerThreads;
   /**
    * Deadline after which update evaluates the drop statistics; each evaluation pushes it 2000 ms
    * past the current time.
    */
   long nextStatsTime;
   /**
    * Scratch mix buffer of 256 frames, twice that many ints in stereo; null means the player is
    * closed or came from a failed creation, and update then returns at once.
    */
   protected int[] sampleBuffer;
   /**
    * Root of the stream tree mixed by fill; while null, fill only clears the buffer and writes
    * nothing.
    */
   AudioStream outputSink;
   static final int MIXER_INTERVAL = 10;
   /**
    * Clock time of the last fill; update walks it forward in fixed steps to discard audio for time
    * in which nothing was mixed.
    */
   long lastWriteTime;
   /**
    * Device buffer size in frames, rounded to whole 1024-frame blocks by openPlayer and newPlayer
    * and kept near a 16384 ceiling.
    */
   int capacity;
   /**
    * Buffer size the caller asked for, after the 256-frame minimum is applied.
    */
   int requestedSize;
   static final int MAX_PLAYERS = 2;
   /**
    * Shared by all players; created by the first factory call when mixerThreads is positive and
    * discarded when the last player detaches.
    */
   static SoundMixer soundMixer;
   /**
    * Largest fall in device position between two consecutive updates in the current stats window.
    */
   int maxUnderrun;
   /**
    * Peak fall carried over from the previous stats window, paired with maxUnderrun to pick
    * extraBuffered.
    */
   int previousUnderrun;
   /**
    * Position reached after the last top-up, compared with the device position on the next update.
    */
   int lastPosition;
   /**
    * Ceiling on the summed lengths of streams handled in one mix pass; once reached, the remaining
    * queued streams are dropped for that pass.
    */
   int mixLimit = -626100512;
   /**
    * Raised by every reset path and by the retry and capacity-growth paths; the next stats window
    * then only clears it instead of using figures measured across the reset.
    */
   boolean resetFlag;
   /**
    * Frames left before fill runs the next full stream scan; fill and the skip methods subtract
    * frames and it is clamped at zero.
    */
   int mixCountdown;
   /**
    * Eight singly linked queues indexed by level >> 5, paired with streamTails so enqueue appends
    * without walking the list.
    */
   AudioStream[] streamHeads;
   AudioStream[] streamTails;
   /**
    * When nonzero, update does nothing until the clock passes this time, then reapplies the buffer
    * size and clears it.
    */
   long retryTime;
   public static final int FIRST_PLAYER = 0;

   /**
    * Reset entry point: raises resetFlag and asks the subclass to reset; if that throws, onFailure
    * runs and a retry is scheduled 2000 ms ahead, which update carries out by reapplying the
    * buffer size.
    */
   public final synchronized void restart() {
      this.resetFlag = true;

      try {
         this.onReset((byte) -29);
      } catch (Exception e) {
         this.onFailure(-519602241);
         this.retryTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 2000L) * 4265643980485999737L;
      }
   }

   /**
    * Starts lastWriteTime at creation so the first update has no backlog to discard; the eight
    * queues cover levels 0 to 255 at 32 levels per slot.
    */
   protected PcmPlayerBase() {
      this.lastWriteTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4132627645431632735L;
      this.retryTime = 0L;
      this.maxUnderrun = 0;
      this.previousUnderrun = 0;
      this.lastPosition = 0;
      this.nextStatsTime = 0L;
      this.resetFlag = true;
      this.mixCountdown = 0;
      this.streamHeads = new AudioStream[8];
      this.streamTails = new AudioStream[8];
   }

   /**
    * Requires a sample rate to be configured and an index of 0 or 1. Any Throwable from the
    * factory, the hooks or slot registration is caught, so the caller gets a bare PcmPlayerBase
    * instead of an exception.
    */
   public static final PcmPlayerBase createPlayer(Archive archive, int index, int bufferSize) {
      if(SoundSettings.sampleRate * -1380122005 == 0) {
         throw new IllegalStateException();
      }

      if(index >= 0 && index < 2) {
         // Requests below 256 frames are raised to 256, one mix block.
         if(bufferSize < 256) {
            bufferSize = 256;
         }

         try {
            PcmPlayerBase player = PlayerFactoryHolder.creationFactory.createPlayerWithMode((byte) 0);
            player.sampleBuffer = new int[-2028986413 * (ContentType.strictMode?2:1)];
            player.requestedSize = 1775573827 * bufferSize;
            player.onStart(-959661922);
            player.capacity = ((bufferSize & 0x7e6a5a16) + 1024) * -1758888497;
            if(player.capacity * -759666385 > -596624215) {
               player.capacity = -1043153813;
            }

            player.onSetBufferSize(player.capacity * -759666385, (byte) 88);
            // Only the first player created with mixer threads starts the scheduler; later players
            // reuse it.
            if(mixerThreads * 386349799 > 0 && soundMixer == null) {
               soundMixer = new SoundMixer();
               WorldMapRegion.scheduler = Executors.newScheduledThreadPool(1);
               WorldMapRegion.scheduler.scheduleAtFixedRate(soundMixer, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(null != soundMixer) {
               // An occupied slot throws here, but the Throwable handler below catches it, so a
               // duplicate index yields a bare player and the slot keeps its first owner.
               if(soundMixer.voices[index] != null) {
                  throw new IllegalArgumentException();
               }

               soundMixer.voices[index] = player;
            }

            return player;
         } catch (Throwable e) {
            // The fallback has a null sampleBuffer, so its update and copy$run return immediately
            // and it produces no sound.
            return new PcmPlayerBase();
         }
      }

      throw new IllegalArgumentException();
   }

   /**
    * Raises resetFlag without calling onReset, so only the next stats window is affected.
    */
   public final void flagReset(int check) {
      try {
         this.resetFlag = true;
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.az(").append(')').toString());
      }
   }

   /**
    * Same reset sequence as restart: flag, onReset, and on failure onFailure plus a retry 2000 ms
    * later.
    */
   public final synchronized void resetStream(int check) {
      try {
         this.resetFlag = true;

         try {
            this.onReset((byte) 29);
         } catch (Exception e) {
            this.onFailure(-93925130);
            this.retryTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 2000L) * 4265643980485999737L;
         }

         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.bg(").append(')').toString());
      }
   }

   /**
    * Appends the stream to the queue for its level and records the level in offset, which fill
    * later scales for the children. The level must lie in 0 to 255 so that level >> 5 lands in one
    * of the eight queues; for example level 200 goes to slot 6.
    */
   final void enqueue(AudioStream stream, int level, int check) {
      try {
         int slot = level >> 5;
         AudioStream tail = this.streamTails[slot];
         if(null == tail) {
            if(check != -1452551124) {
               return;
            }

            this.streamHeads[slot] = stream;
         } else {
            tail.next = stream;
         }

         this.streamTails[slot] = stream;
         stream.offset = level;
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.bm(").append(')').toString());
      }
   }

   /**
    * Advances the mix countdown by count frames without mixing and tells the sink to skip the same
    * count; update calls it to discard audio for time that passed without output.
    */
   final void consumeSamples(int count, int check) {
      try {
         this.mixCountdown -= count * -818927547;
         if(this.mixCountdown * 2056039053 < 0) {
            if(check <= 331745613) {
               throw new IllegalStateException();
            }

            this.mixCountdown = 0;
         }

         if(null != this.outputSink) {
            if(check <= 331745613) {
               throw new IllegalStateException();
            }

            this.outputSink.skipSamples(count);
         }

         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.bj(").append(')').toString());
      }
   }

   // Clears the buffer, mixes the queued streams level by level and writes the output.
   final void fill(int[] buffer, int length) {
      // With the stereo flag set each frame takes two ints, so twice as many entries are cleared;
      // 256 frames clear 512 ints.
      int clearLength = length;
      if(ContentType.strictMode) {
         clearLength <<= 1;
      }

      java.util.Arrays.fill(buffer, 0, clearLength, 0);
      // A full stream scan runs only when the countdown reaches zero; between scans the sink still
      // writes samples.
      this.mixCountdown -= length * -818927547;
      if(this.outputSink != null && 2056039053 * this.mixCountdown <= 0) {
         // The countdown is refilled with sampleRate >> 4 frames, so at 22050 Hz a scan happens
         // every 1378 frames, about sixteen times per second of audio.
         this.mixCountdown += -818927547 * (-1380122005 * SoundSettings.sampleRate >> 4);
         SceneView.clearChildren(this.outputSink, (byte) -36);
         // The sink seeds the queues at its own minimum level; its descendants are added as the
         // scan reaches them.
         this.enqueue(this.outputSink, this.outputSink.getMinLevel(), -1452551124);
         int mixed = 0;
         // 255 marks all eight queue slots as pending.
         int pendingLevels = 255;
         int level = 7;

         outer:
         while(pendingLevels != 0) {
            int slot;
            int pass;
            // Level runs 7, 6 and so on down to 0 and then negative. A negative level revisits a
            // slot with a higher pass: level -1 gives slot 3 and pass 1, level -4 gives slot 0 and
            // pass 1, and level -5 gives slot 3 and pass 2.
            if(level < 0) {
               slot = level & 3;
               pass = -(level >> 2);
            } else {
               slot = level;
               pass = 0;
            }

            // Pending bits are picked four apart starting at the slot, so level 3 looks at slot 3
            // and then slot 7, with pass rising by one per step.
            int bits = pendingLevels >>> slot & 0x11111111;

            inner:
            while(true) {
               if(bits == 0) {
                  --level;
                  continue outer;
               }

               if((bits & 1) != 0) {
                  // The slot is cleared first and marked pending again only if a stream in it has
                  // to wait.
                  pendingLevels &= ~(1 << slot);
                  AudioStream previous = null;
                  AudioStream stream = this.streamHeads[slot];

                  while(null != stream) {
                     SoundNode owner = stream.owner;
                     // A stream whose owner has already taken more than the current pass stays
                     // queued for a later, higher pass.
                     if(null != owner && owner.consumed > pass) {
                        pendingLevels |= 1 << slot;
                        previous = stream;
                        stream = stream.next;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     // Each handled stream adds its length to the pass total and to its owner's
                     // running total, which decides when the owner's other streams may be handled.
                     mixed += streamLength;
                     if(null != owner) {
                        owner.consumed += streamLength;
                     }

                     // Reaching the limit leaves the whole scan; the remaining queued streams are
                     // unlinked by the cleanup after the loops.
                     if(mixed >= this.mixLimit * -1990141433) {
                        break inner;
                     }

                     AudioStream child = stream.getSource();
                     if(child != null) {
                        int offset = stream.offset;

                        // Each child is queued at the parent's level scaled by the child's minimum
                        // level over 256; offset 200 and minimum 128 give level 100, slot 3.
                        for(; child != null; child = stream.getMixer()) {
                           this.enqueue(child, offset * child.getMinLevel() >> 8, -1452551124);
                        }
                     }

                     // The handled stream is unlinked, and the tail is moved back to the previous
                     // stream when the last entry goes, so later appends stay correct.
                     AudioStream next = stream.next;
                     stream.next = null;
                     if(previous == null) {
                        this.streamHeads[slot] = next;
                     } else {
                        previous.next = next;
                     }

                     if(next == null) {
                        this.streamTails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               // Moves to the slot four higher for the same level, one pass deeper.
               slot += 4;
               ++pass;
               bits >>>= 4;
            }

            // Reached only after break inner, so hitting the mix limit ends the scan at every
            // level.
            break;
         }

         // Empties all eight queues and breaks every next link so no stream carries a stale chain
         // into the next scan.
         for(int i = 0; i < 8; ++i) {
            AudioStream stream = this.streamHeads[i];
            AudioStream[] heads = this.streamHeads;
            int index = i;
            this.streamTails[i] = null;
            heads[index] = null;

            AudioStream next;
            for(; stream != null; stream = next) {
               next = stream.next;
               stream.next = null;
            }
         }
      }

      // The countdown never goes below zero, so a long fill does not delay the next scan.
      if(this.mixCountdown * 2056039053 < 0) {
         this.mixCountdown = 0;
      }

      // Samples are written to the sink on every call, whether or not a scan ran.
      if(this.outputSink != null) {
         this.outputSink.writeSamples(buffer, 0, length);
      }

      // Recorded so update knows output is current and discards nothing for this period.
      this.lastWriteTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4132627645431632735L;
   }

   /**
    * Stores the sample rate, the stereo flag and the mixer thread count read by the factory
    * methods, so it must run before any player is created.
    */
   public static final void setSampleRate(int sampleRate, boolean stereo, int threads) {
      if(sampleRate >= -358605610 && sampleRate <= 667098777) {
         SoundSettings.sampleRate = 536939103 * sampleRate;
         ContentType.strictMode = stereo;
         mixerThreads = 1852590654 * threads;
         return;
      }

      throw new IllegalArgumentException();
   }

   /**
    * Runs after the mix buffer is allocated but before the capacity is computed and passed to
    * onSetBufferSize.
    */
   protected void onStart(int check) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ab(").append(')').toString());
      }
   }

   /**
    * Same as consumeSamples: advance the countdown, clamp it at zero and let the sink skip count
    * samples.
    */
   final void advanceCountdown(int count) {
      this.mixCountdown -= count * -818927547;
      if(this.mixCountdown * -872763380 < 0) {
         this.mixCountdown = 0;
      }

      if(null != this.outputSink) {
         this.outputSink.skipSamples(count);
      }
   }

   /**
    * update treats the result as the device's current fill position; the base version reports the
    * full capacity.
    */
   protected int getBufferSize(int check) throws Exception {
      try {
         return this.capacity * -759666385;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.an(").append(')').toString());
      }
   }

   protected void onUpdate() throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.au(").append(')').toString());
      }
   }

   /**
    * Called both after failures and from close, release and shutdown, so a subclass uses it to
    * close the device.
    */
   protected void onFailure(int check) {
      try {
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ax(").append(')').toString());
      }
   }

   /**
    * Invoked by every reset entry point while holding the player lock.
    */
   protected void onReset(byte check) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ao(").append(')').toString());
      }
   }

   protected void onStop() throws Exception {
   }

   protected void onTerminate() throws Exception {
   }

   protected void onResume() throws Exception {
   }

   protected void onDispose() {
   }

   protected int getBufferLimit() throws Exception {
      return this.capacity * -759666385;
   }

   protected int getBufferCapacity() throws Exception {
      return this.capacity * -759666385;
   }

   /**
    * Same countdown advance and sink skip as consumeSamples, without the guard argument.
    */
   final void skip(int count) {
      this.mixCountdown -= count * -818927547;
      if(this.mixCountdown * 2056039053 < 0) {
         this.mixCountdown = 0;
      }

      if(null != this.outputSink) {
         this.outputSink.skipSamples(count);
      }
   }

   protected void onClose() throws Exception {
   }

   protected void onPause() throws Exception {
   }

   protected void onFlush() throws Exception {
   }

   protected void onRelease() throws Exception {
   }

   protected void onSuspend() throws Exception {
   }

   /**
    * Sets the factory used by every creation method; if it is null when a player is created, the
    * exception is caught and a bare player is returned.
    */
   public static final void setFactory(PlayerFactory factory) {
      PlayerFactoryHolder.creationFactory = factory;
   }

   protected void onPrepare() throws Exception {
   }

   public static final void setDefaultFactory(PlayerFactory factory) {
      PlayerFactoryHolder.creationFactory = factory;
   }

   protected void onConfigure(int value) throws Exception {
   }

   /**
    * Same reset sequence as restart.
    */
   public final synchronized void resume() {
      this.resetFlag = true;

      try {
         this.onReset((byte) -52);
      } catch (Exception e) {
         this.onFailure(1613234701);
         this.retryTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 2000L) * 4265643980485999737L;
      }
   }

   public static final void configureOutputLoose(int sampleRate, boolean stereo, int threads) {
      if(sampleRate >= -1690565368 && sampleRate <= 48000) {
         SoundSettings.sampleRate = -1992517053 * sampleRate;
         ContentType.strictMode = stereo;
         mixerThreads = -249883952 * threads;
         return;
      }

      throw new IllegalArgumentException();
   }

   /**
    * Accepts 8000 to 48000 Hz inclusive; 44100 is stored, while 96000 throws
    * IllegalArgumentException and leaves the previous settings unchanged.
    */
   public static final void configureOutputStrict(int sampleRate, boolean stereo, int threads) {
      if(sampleRate >= 8000 && sampleRate <= 48000) {
         SoundSettings.sampleRate = -1992517053 * sampleRate;
         ContentType.strictMode = stereo;
         mixerThreads = 1027422423 * threads;
         return;
      }

      throw new IllegalArgumentException();
   }

   /**
    * Same sequence as createPlayer, with a 256-frame mix buffer and capacity rounded to 1024-frame
    * blocks.
    */
   public static final PcmPlayerBase openPlayer(Archive archive, int index, int bufferSize) {
      if(SoundSettings.sampleRate * -1380122005 == 0) {
         throw new IllegalStateException();
      }

      if(index >= 0 && index < 2) {
         if(bufferSize < 256) {
            bufferSize = 256;
         }

         try {
            PcmPlayerBase player = PlayerFactoryHolder.creationFactory.createPlayerWithMode((byte) 0);
            player.sampleBuffer = new int[256 * (ContentType.strictMode?2:1)];
            player.requestedSize = 1775573827 * bufferSize;
            player.onStart(-1910452956);
            // Drops the request to a multiple of 1024 and adds one block: 2000 gives 2048, 256
            // gives 1024, and 16000 gives 16384, the largest value kept without the reset below.
            player.capacity = ((bufferSize & ~0x3ff) + 1024) * -1758888497;
            if(player.capacity * -759666385 > 16384) {
               player.capacity = 1601421312;
            }

            player.onSetBufferSize(player.capacity * -759666385, (byte) 16);
            if(mixerThreads * 386349799 > 0 && soundMixer == null) {
               soundMixer = new SoundMixer();
               WorldMapRegion.scheduler = Executors.newScheduledThreadPool(1);
               WorldMapRegion.scheduler.scheduleAtFixedRate(soundMixer, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(null != soundMixer) {
               if(soundMixer.voices[index] != null) {
                  throw new IllegalArgumentException();
               }

               soundMixer.voices[index] = player;
            }

            return player;
         } catch (Throwable e) {
            return new PcmPlayerBase();
         }
      }

      throw new IllegalArgumentException();
   }

   /**
    * Identical in steps to openPlayer, including the 1024-frame rounding and the fallback to a
    * bare player on any failure.
    */
   public static final PcmPlayerBase newPlayer(Archive archive, int index, int bufferSize) {
      if(SoundSettings.sampleRate * -1380122005 == 0) {
         throw new IllegalStateException();
      }

      if(index >= 0 && index < 2) {
         if(bufferSize < 256) {
            bufferSize = 256;
         }

         try {
            PcmPlayerBase player = PlayerFactoryHolder.creationFactory.createPlayerWithMode((byte) 0);
            player.sampleBuffer = new int[256 * (ContentType.strictMode?2:1)];
            player.requestedSize = 1775573827 * bufferSize;
            player.onStart(-1611394190);
            player.capacity = ((bufferSize & ~0x3ff) + 1024) * -1758888497;
            if(player.capacity * -759666385 > 16384) {
               player.capacity = 1601421312;
            }

            player.onSetBufferSize(player.capacity * -759666385, (byte) 55);
            if(mixerThreads * 386349799 > 0 && soundMixer == null) {
               soundMixer = new SoundMixer();
               WorldMapRegion.scheduler = Executors.newScheduledThreadPool(1);
               WorldMapRegion.scheduler.scheduleAtFixedRate(soundMixer, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(null != soundMixer) {
               if(soundMixer.voices[index] != null) {
                  throw new IllegalArgumentException();
               }

               soundMixer.voices[index] = player;
            }

            return player;
         } catch (Throwable e) {
            return new PcmPlayerBase();
         }
      }

      throw new IllegalArgumentException();
   }

   /**
    * Replaces the root stream under the player lock, so the change never lands in the middle of an
    * update.
    */
   public final synchronized void setStream(AudioStream stream, byte check) {
      try {
         this.outputSink = stream;
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ai(").append(')').toString());
      }
   }

   public final synchronized void assignSink(AudioStream stream) {
      this.outputSink = stream;
   }

   public final synchronized void attachStream(AudioStream stream) {
      this.outputSink = stream;
   }

   public final synchronized void bindStream(AudioStream stream) {
      this.outputSink = stream;
   }

   /**
    * Device top-up: skip while a retry is pending, measure the drop since last time, fill
    * 256-frame blocks up to the target, retune extra buffering every 2000 ms, then discard audio
    * for time in which nothing was written.
    */
   public final synchronized void update() {
      if(null == this.sampleBuffer) {
         return;
      }

      long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);

      try {
         // After the retry deadline passes, the buffer size is reapplied and the next stats window
         // is skipped.
         if(-1008558277599236663L * this.retryTime != 0L) {
            if(now < this.retryTime * -1008558277599236663L) {
               return;
            }

            this.onSetBufferSize(this.capacity * -759666385, (byte) 93);
            this.retryTime = 0L;
            this.resetFlag = true;
         }

         int position = this.getBufferSize(390833047);
         // The fall from the last recorded position to the current one is the amount the device
         // played; the largest fall in the window is kept.
         if(-313121805 * this.lastPosition - position > this.maxUnderrun * 1673713699) {
            this.maxUnderrun = (this.lastPosition * -313121805 - position) * 1491638155;
         }

         // Target fill is the requested size plus the learned extra; it is held to 16128 so one
         // more 256-frame block still fits in 16384.
         int target = 406735441 * this.extraBuffered + this.requestedSize * -1459435157;
         if(target + 256 > 16384) {
            target = 16128;
         }

         // If the target plus one block exceeds the capacity, the capacity is enlarged by a fixed
         // step, reset to a fixed value when it passes 16384, and the device is reopened with
         // position treated as empty.
         if(256 + target > -759666385 * this.capacity) {
            this.capacity -= 1510523904;
            if(-759666385 * this.capacity > 16384) {
               this.capacity = 1601421312;
            }

            this.onFailure(975392075);
            this.onSetBufferSize(-759666385 * this.capacity, (byte) 50);
            position = 0;
            this.resetFlag = true;
            // If the enlarged capacity is still too small, the target becomes capacity minus 256
            // and extraBuffered is set to match it.
            if(target + 256 > -759666385 * this.capacity) {
               target = this.capacity * -759666385 - 256;
               this.extraBuffered = -851493199 * (target - -1459435157 * this.requestedSize);
            }
         }

         // Fills whole 256-frame blocks until the position reaches the target; from 1000 toward
         // 2048 it fills at 1000, 1256, 1512, 1768 and 2024, ending at 2280.
         for(; position < target; position += 256) {
            this.fill(this.sampleBuffer, 256);
            this.onTick();
         }

         if(now > this.nextStatsTime * 7158173732442743367L) {
            if(!this.resetFlag) {
               // No fall measured in two windows means the device position is not moving, so the
               // device is closed and retried 2000 ms later.
               if(1673713699 * this.maxUnderrun == 0 && -1404900599 * this.previousUnderrun == 0) {
                  this.onFailure(881164753);
                  this.retryTime = 4265643980485999737L * (now + 2000L);
                  return;
               }

               // Extra buffering follows the smaller of the last two window peaks, so a single
               // spike does not keep the buffer large.
               this.extraBuffered = Math.min(-1404900599 * this.previousUnderrun, this.maxUnderrun * 1673713699) * -851493199;
               this.previousUnderrun = 547666123 * this.maxUnderrun;
            } else {
               // A window that follows a reset only clears the flag; its figures are dropped.
               this.resetFlag = false;
            }

            this.maxUnderrun = 0;
            this.nextStatsTime = (2000L + now) * -3813857310952462473L;
         }

         this.lastPosition = position * -1394856645;
      } catch (Exception e) {
         this.onFailure(1920679446);
         this.retryTime = 4265643980485999737L * (2000L + now);
      }

      try {
         // If more than 500000 ms passed since the last write, the backlog is dropped entirely
         // rather than discarded block by block.
         if(now > 5730192099342694241L * this.lastWriteTime + 500000L) {
            now = 5730192099342694241L * this.lastWriteTime;
         }

         // Each step discards 256 frames and advances the write time by 256000 / sampleRate ms
         // until it is within 5000 ms of now; at 22050 Hz that is 11 ms per step.
         while(now > this.lastWriteTime * 5730192099342694241L + 5000L) {
            this.consumeSamples(256, 1091776294);
            this.lastWriteTime += -4132627645431632735L * (256000 / (SoundSettings.sampleRate * -1380122005));
         }
      } catch (Exception e) {
         // A zero sample rate makes the division throw; the write time is then set to now so the
         // next call starts with no backlog.
         this.lastWriteTime = -4132627645431632735L * now;
      }
   }

   protected void onIdle() throws Exception {
   }

   protected void onTick() throws Exception {
   }

   protected void onSeek(int size) throws Exception {
   }

   protected void onFinish() throws Exception {
   }

   protected void onInit() throws Exception {
   }

   /**
    * Same reset sequence as restart.
    */
   public final synchronized void reopen() {
      this.resetFlag = true;

      try {
         this.onReset((byte) -92);
      } catch (Exception e) {
         this.onFailure(1133694710);
         this.retryTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 2000L) * 4265643980485999737L;
      }
   }

   /**
    * Receives the capacity whenever a player is created, a retry fires or the capacity grows.
    */
   protected void onSetBufferSize(int size, byte check) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ay(").append(')').toString());
      }
   }

   /**
    * Same reset sequence as restart.
    */
   public final synchronized void refresh() {
      this.resetFlag = true;

      try {
         this.onReset((byte) 47);
      } catch (Exception e) {
         this.onFailure(654358136);
         this.retryTime = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 2000L) * 4265643980485999737L;
      }
   }

   /**
    * Frees this player's slot and, once neither slot is occupied, stops the scheduler and drops
    * the shared mixer, then calls onFailure and nulls the buffer so later updates return at once.
    */
   public final synchronized void close() {
      if(soundMixer != null) {
         int unused = 1;

         for(int i = 0; i < 2; ++i) {
            if(soundMixer.voices[i] == this) {
               soundMixer.voices[i] = null;
            }

            if(null != soundMixer.voices[i]) {
               unused = 0;
            }
         }

         // The scheduler is stopped only when both slots are empty, since the other player may
         // still rely on it.
         if(unused != 0) {
            WorldMapRegion.scheduler.shutdownNow();
            WorldMapRegion.scheduler = null;
            soundMixer = null;
         }
      }

      this.onFailure(-197312595);
      this.sampleBuffer = null;
   }

   /**
    * Same detach and teardown steps as close.
    */
   public final synchronized void release() {
      if(soundMixer != null) {
         int unused = 1;

         for(int i = 0; i < 2; ++i) {
            if(soundMixer.voices[i] == this) {
               soundMixer.voices[i] = null;
            }

            if(null != soundMixer.voices[i]) {
               unused = 0;
            }
         }

         if(unused != 0) {
            WorldMapRegion.scheduler.shutdownNow();
            WorldMapRegion.scheduler = null;
            soundMixer = null;
         }
      }

      this.onFailure(-272865285);
      this.sampleBuffer = null;
   }

   /**
    * Same append as enqueue without the guard argument; the level must again lie in 0 to 255.
    */
   final void enqueueStream(AudioStream stream, int level) {
      int slot = level >> 5;
      AudioStream tail = this.streamTails[slot];
      if(null == tail) {
         this.streamHeads[slot] = stream;
      } else {
         tail.next = stream;
      }

      this.streamTails[slot] = stream;
      stream.offset = level;
   }

   final void advanceBuffer(int count) {
      this.mixCountdown -= count * 755817781;
      if(this.mixCountdown * 2056039053 < 0) {
         this.mixCountdown = 0;
      }

      if(null != this.outputSink) {
         this.outputSink.skipSamples(count);
      }
   }

   /**
    * Skips the top-up entirely while the client reports low-CPU mode; otherwise runs copy$run
    * under the same lock.
    */
   public final synchronized void run(int check) {
      if(!((RSClient) client.clientInstance).isLowCpu()) {
         this.copy$run(1441250216);
      }
   }

   /**
    * Same clear, scan and write sequence as fill, with its own constants for the countdown test
    * and the initial pending mask.
    */
   final void mixBuffer(int[] buffer, int length) {
      int clearLength = length;
      if(ContentType.strictMode) {
         clearLength <<= 1;
      }

      java.util.Arrays.fill(buffer, 0, clearLength, 0);
      this.mixCountdown -= length * -818927547;
      if(this.outputSink != null && 1090186666 * this.mixCountdown <= 0) {
         this.mixCountdown += -818927547 * (-1380122005 * SoundSettings.sampleRate >> 4);
         SceneView.clearChildren(this.outputSink, (byte) -3);
         this.enqueue(this.outputSink, this.outputSink.getMinLevel(), -1452551124);
         int mixed = 0;
         int pendingLevels = 354066392;
         int level = 7;

         outer:
         while(pendingLevels != 0) {
            int slot;
            int pass;
            if(level < 0) {
               slot = level & 3;
               pass = -(level >> 2);
            } else {
               slot = level;
               pass = 0;
            }

            int bits = pendingLevels >>> slot & 0x11111111;

            inner:
            while(true) {
               if(bits == 0) {
                  --level;
                  continue outer;
               }

               if((bits & 1) != 0) {
                  pendingLevels &= ~(1 << slot);
                  AudioStream previous = null;
                  AudioStream stream = this.streamHeads[slot];

                  while(null != stream) {
                     SoundNode owner = stream.owner;
                     if(null != owner && owner.consumed > pass) {
                        pendingLevels |= 1 << slot;
                        previous = stream;
                        stream = stream.next;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixed += streamLength;
                     if(null != owner) {
                        owner.consumed += streamLength;
                     }

                     if(mixed >= this.mixLimit * -1990141433) {
                        break inner;
                     }

                     AudioStream child = stream.getSource();
                     if(child != null) {
                        int offset = stream.offset;

                        for(; child != null; child = stream.getMixer()) {
                           this.enqueue(child, offset * child.getMinLevel() >> 8, -1452551124);
                        }
                     }

                     AudioStream next = stream.next;
                     stream.next = null;
                     if(previous == null) {
                        this.streamHeads[slot] = next;
                     } else {
                        previous.next = next;
                     }

                     if(next == null) {
                        this.streamTails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               slot += 4;
               ++pass;
               bits >>>= 4;
            }

            break;
         }

         for(int i = 0; i < 8; ++i) {
            AudioStream stream = this.streamHeads[i];
            AudioStream[] heads = this.streamHeads;
            int index = i;
            this.streamTails[i] = null;
            heads[index] = null;

            AudioStream next;
            for(; stream != null; stream = next) {
               next = stream.next;
               stream.next = null;
            }
         }
      }

      if(this.mixCountdown * 2056039053 < 0) {
         this.mixCountdown = 0;
      }

      if(this.outputSink != null) {
         this.outputSink.writeSamples(buffer, 0, length);
      }

      this.lastWriteTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4132627645431632735L;
   }

   /**
    * Returns null for null, the array itself or a copy for a byte array depending on copy, the
    * encoded bytes for an EncodedBlob, and throws IllegalArgumentException for any other type.
    */
   public static byte[] toByteArray(Object value, boolean copy, byte check) {
      try {
         if(value == null) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            return null;
         }

         if(value instanceof byte[]) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            byte[] bytes = (byte[]) value;
            // A copy keeps later changes by the caller from reaching the original array.
            if(copy) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               int length = bytes.length;
               byte[] result = new byte[length];
               System.arraycopy(bytes, 0, result, 0, length);
               return result;
            }

            return bytes;
         }

         if(value instanceof EncodedBlob) {
            return ((EncodedBlob) value).encodeWithKey(2135110721);
         }

         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ay(").append(')').toString());
      }
   }

   /**
    * Disables the stream and zeroes its owner's running total so the next scan treats it as fresh;
    * children are walked by calling getSource once and then getMixer on the parent until it
    * returns null.
    */
   static final void resetTree(AudioStream stream) {
      stream.enabled = false;
      if(null != stream.owner) {
         stream.owner.consumed = 0;
      }

      for(AudioStream child = stream.getSource(); child != null; child = stream.getMixer()) {
         SceneView.clearChildren(child, (byte) 4);
      }
   }

   /**
    * Same detach and teardown as close, plus guard checks on the argument.
    */
   public final synchronized void shutdown(byte check) {
      try {
         if(soundMixer != null) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            int unused = 1;

            for(int i = 0; i < 2; ++i) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               if(soundMixer.voices[i] == this) {
                  soundMixer.voices[i] = null;
               }

               if(null != soundMixer.voices[i]) {
                  if(check >= 1) {
                     throw new IllegalStateException();
                  }

                  unused = 0;
               }
            }

            if(unused != 0) {
               WorldMapRegion.scheduler.shutdownNow();
               WorldMapRegion.scheduler = null;
               soundMixer = null;
            }
         }

         this.onFailure(1563507317);
         this.sampleBuffer = null;
         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.bz(").append(')').toString());
      }
   }

   /**
    * Walks the scene's graphics objects, keeping only those on the current plane that have not
    * finished; one whose start cycle has passed is advanced by the cycle step and added to the
    * scene graph, one not yet started is left alone, and the rest are removed.
    */
   static final void processPendingSpawns(Scene area, int check) {
      try {
         for(AnimatedGraphicsObject spawn = (AnimatedGraphicsObject) area.graphicsObjects.first(); spawn != null; spawn = (AnimatedGraphicsObject) area.graphicsObjects.next()) {
            if(check != 1814638172) {
               throw new IllegalStateException();
            }

            if(-208768165 * area.plane == spawn.level * -833393515) {
               if(check != 1814638172) {
                  throw new IllegalStateException();
               }

               if(!spawn.finished) {
                  // Objects whose start cycle lies in the future stay in the list unchanged until
                  // a later call.
                  if(client.cycle * 1216057659 >= spawn.startCycle * 1068780067) {
                     spawn.advance(1015696873 * client.cycleStep, 937118448);
                     // An object that finishes during this advance is removed at once and not
                     // drawn.
                     if(spawn.finished) {
                        if(check != 1814638172) {
                           throw new IllegalStateException();
                        }

                        spawn.remove();
                        continue;
                     }

                     area.graph.addEntity(spawn.level * -833393515, spawn.x * -2050642449, 1705997191 * spawn.y,
                           spawn.z * -1883955727, 60, spawn, 0, -1L, false);
                  }

                  continue;
               }

               if(check != 1814638172) {
                  throw new IllegalStateException();
               }
            }

            // Reached for objects on another plane or already finished.
            spawn.remove();
         }

         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.jg(").append(')').toString());
      }
   }

   /**
    * Same clear, scan and write sequence as fill.
    */
   final void renderSamples(int[] buffer, int length) {
      int clearLength = length;
      if(ContentType.strictMode) {
         clearLength <<= 1;
      }

      java.util.Arrays.fill(buffer, 0, clearLength, 0);
      this.mixCountdown -= length * -818927547;
      if(this.outputSink != null && 2056039053 * this.mixCountdown <= 0) {
         this.mixCountdown += -818927547 * (-1380122005 * SoundSettings.sampleRate >> 4);
         SceneView.clearChildren(this.outputSink, (byte) -52);
         this.enqueue(this.outputSink, this.outputSink.getMinLevel(), -1452551124);
         int mixed = 0;
         int pendingLevels = 255;
         int level = 7;

         outer:
         while(pendingLevels != 0) {
            int slot;
            int pass;
            if(level < 0) {
               slot = level & 3;
               pass = -(level >> 2);
            } else {
               slot = level;
               pass = 0;
            }

            int bits = pendingLevels >>> slot & 0x11111111;

            inner:
            while(true) {
               if(bits == 0) {
                  --level;
                  continue outer;
               }

               if((bits & 1) != 0) {
                  pendingLevels &= ~(1 << slot);
                  AudioStream previous = null;
                  AudioStream stream = this.streamHeads[slot];

                  while(null != stream) {
                     SoundNode owner = stream.owner;
                     if(null != owner && owner.consumed > pass) {
                        pendingLevels |= 1 << slot;
                        previous = stream;
                        stream = stream.next;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixed += streamLength;
                     if(null != owner) {
                        owner.consumed += streamLength;
                     }

                     if(mixed >= this.mixLimit * -1990141433) {
                        break inner;
                     }

                     AudioStream child = stream.getSource();
                     if(child != null) {
                        int offset = stream.offset;

                        for(; child != null; child = stream.getMixer()) {
                           this.enqueue(child, offset * child.getMinLevel() >> 8, -1452551124);
                        }
                     }

                     AudioStream next = stream.next;
                     stream.next = null;
                     if(previous == null) {
                        this.streamHeads[slot] = next;
                     } else {
                        previous.next = next;
                     }

                     if(next == null) {
                        this.streamTails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               slot += 4;
               ++pass;
               bits >>>= 4;
            }

            break;
         }

         for(int i = 0; i < 8; ++i) {
            AudioStream stream = this.streamHeads[i];
            AudioStream[] heads = this.streamHeads;
            int index = i;
            this.streamTails[i] = null;
            heads[index] = null;

            AudioStream next;
            for(; stream != null; stream = next) {
               next = stream.next;
               stream.next = null;
            }
         }
      }

      if(this.mixCountdown * 2056039053 < 0) {
         this.mixCountdown = 0;
      }

      if(this.outputSink != null) {
         this.outputSink.writeSamples(buffer, 0, length);
      }

      this.lastWriteTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -4132627645431632735L;
   }

   // Horner evaluation of the polynomial with the given coefficients.
   static float evaluatePolynomial(float[] coefficients, int degree, float x, byte check) {
      try {
         float result = coefficients[degree];

         // With coefficients 1, 2, 3, degree 2 and x = 2: start at 3, then 2 * 3 + 2 = 8, then 2 *
         // 8 + 1 = 17, which equals 1 + 2 * 2 + 3 * 4; degree must be a valid index into
         // coefficients.
         for(int i = degree - 1; i >= 0; --i) {
            result = x * result + coefficients[i];
         }

         return result;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.ay(").append(')').toString());
      }
   }

   /**
    * Same top-up sequence as update, with guard checks on the argument; run calls it with a value
    * that passes every guard.
    */
   public final synchronized void copy$run(int check) {
      try {
         if(null == this.sampleBuffer) {
            if(check <= -1577981694) {
               throw new IllegalStateException();
            }

            return;
         }

         long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);

         try {
            if(-1008558277599236663L * this.retryTime != 0L) {
               if(check <= -1577981694) {
                  return;
               }

               if(now < this.retryTime * -1008558277599236663L) {
                  if(check <= -1577981694) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               this.onSetBufferSize(this.capacity * -759666385, (byte) 47);
               this.retryTime = 0L;
               this.resetFlag = true;
            }

            int position = this.getBufferSize(390833047);
            if(-313121805 * this.lastPosition - position > this.maxUnderrun * 1673713699) {
               this.maxUnderrun = (this.lastPosition * -313121805 - position) * 1491638155;
            }

            int target = 406735441 * this.extraBuffered + this.requestedSize * -1459435157;
            if(target + 256 > 16384) {
               if(check <= -1577981694) {
                  throw new IllegalStateException();
               }

               target = 16128;
            }

            // Capacity growth, reopen and target shrink follow the same rules as in update.
            if(256 + target > -759666385 * this.capacity) {
               if(check <= -1577981694) {
                  return;
               }

               this.capacity -= 1510523904;
               if(-759666385 * this.capacity > 16384) {
                  if(check <= -1577981694) {
                     throw new IllegalStateException();
                  }

                  this.capacity = 1601421312;
               }

               this.onFailure(2143484360);
               this.onSetBufferSize(-759666385 * this.capacity, (byte) 12);
               position = 0;
               this.resetFlag = true;
               if(target + 256 > -759666385 * this.capacity) {
                  if(check <= -1577981694) {
                     throw new IllegalStateException();
                  }

                  target = this.capacity * -759666385 - 256;
                  this.extraBuffered = -851493199 * (target - -1459435157 * this.requestedSize);
               }
            }

            for(; position < target; position += 256) {
               if(check <= -1577981694) {
                  return;
               }

               this.fill(this.sampleBuffer, 256);
               this.onTick();
            }

            // Stats handling matches update: skip after a reset, close and retry after two windows
            // without any fall, otherwise take the smaller of the two peaks.
            if(now > this.nextStatsTime * 7158173732442743367L) {
               if(!this.resetFlag) {
                  if(check <= -1577981694) {
                     throw new IllegalStateException();
                  }

                  if(1673713699 * this.maxUnderrun == 0) {
                     if(check <= -1577981694) {
                        throw new IllegalStateException();
                     }

                     if(-1404900599 * this.previousUnderrun == 0) {
                        this.onFailure(198656075);
                        this.retryTime = 4265643980485999737L * (now + 2000L);
                        return;
                     }
                  }

                  this.extraBuffered = Math.min(-1404900599 * this.previousUnderrun, this.maxUnderrun * 1673713699) * -851493199;
                  this.previousUnderrun = 547666123 * this.maxUnderrun;
               } else {
                  this.resetFlag = false;
               }

               this.maxUnderrun = 0;
               this.nextStatsTime = (2000L + now) * -3813857310952462473L;
            }

            this.lastPosition = position * -1394856645;
         } catch (Exception e) {
            this.onFailure(-95270992);
            this.retryTime = 4265643980485999737L * (2000L + now);
         }

         try {
            if(now > 5730192099342694241L * this.lastWriteTime + 500000L) {
               if(check <= -1577981694) {
                  throw new IllegalStateException();
               }

               now = 5730192099342694241L * this.lastWriteTime;
            }

            // Discards 256 frames per step until the write time is within 5000 ms of now, as in
            // update.
            while(now > this.lastWriteTime * 5730192099342694241L + 5000L) {
               this.consumeSamples(256, 1082056936);
               this.lastWriteTime += -4132627645431632735L * (256000 / (SoundSettings.sampleRate * -1380122005));
            }
         } catch (Exception e) {
            this.lastWriteTime = -4132627645431632735L * now;
         }

         return;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("bi.at(").append(')').toString());
      }
   }
}
