/*
 * Plays mixed samples through a javax.sound SourceDataLine as 16-bit signed little-endian PCM,
 * mono or stereo as ContentType.strictMode selects. The format and byte buffer are built first, by
 * onStart or by the matching onUpdate, onClose and onFlush hooks. A line is then opened at a
 * requested size by onSetBufferSize or onSeek. The write hooks convert the first 256 entries of
 * the inherited sampleBuffer (512 in stereo) into bytes and write them to the line. The size
 * queries subtract the line's free space from the opened size, the flush hooks drop queued audio,
 * and onFailure and onDispose release the line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

public class PcmAudioPlayer extends PcmPlayerBase implements RSDevicePcmPlayer {

   /**
    * This is the size the line was opened with. It is stored times -1699434211 and read back times
    * -568223435.
    */
   int sampleCount;
   SourceDataLine line;
   AudioFormat format;
   /**
    * The buffer holds two bytes per sample entry: 512 bytes in mono and 1024 in stereo.
    */
   byte[] buffer;


   @Override
   protected void onPause() {
      int sampleCountFlag = 256;
      if (ContentType.strictMode) {
         sampleCountFlag <<= 1;
      }

      for(int i = 0; i < sampleCountFlag; ++i) {
         int sample = this.sampleBuffer[i];
         // This clamps values outside the signed 24-bit range. Adding 8388608 maps
         // -8388608..8388607 onto 0..16777215, so any bit left in the top byte means overflow. The
         // replacement 8388607 ^ (sample >> 31) is 8388607 for positive values and -8388608 for
         // negative ones; for example, 9000000 becomes 8388607.
         if ((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         // This keeps bits 8 to 23 as a little-endian 16-bit sample, low byte first. For example,
         // 0x123456 is written as 0x34 and then 0x12.
         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      // Two bytes are written per entry, which is the whole buffer: 512 bytes in mono and 1024 in
      // stereo.
      this.line.write(this.buffer, 0, sampleCountFlag << 1);
   }



   @Override
   protected void onStart(int check) {
      try {
         // The rate comes from SoundSettings.sampleRate times -1380122005.
         float sampleRate = (float)(-1380122005 * SoundSettings.sampleRate);
         byte channels;
         if (ContentType.strictMode) {
            // In stereo, a check of -308723870 or above throws before any format is built.
            if(check >= -308723870) {
               throw new IllegalStateException();
            }

            channels = 2;
         } else {
            channels = 1;
         }

         this.format = new AudioFormat(sampleRate, 16, channels, true, false);
         byte shift;
         if (ContentType.strictMode) {
            if(check >= -308723870) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         // 256 << shift gives 512 or 1024 bytes, exactly what each write hook fills.
         this.buffer = new byte[256 << shift];
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "at.ab(" + ')');
      }
   }

   @Override
   protected void onSetBufferSize(int size, byte check) throws LineUnavailableException {
      try {
         try {
            Class lineType = SourceDataLine.class;
            AudioFormat format = this.format;
            byte channels;
            if (ContentType.strictMode) {
               if(check <= 2) {
                  throw new IllegalStateException();
               }
               channels = 2;
            } else {
               channels = 1;
            }
            // channels is used as a shift, so the line buffer is size*2 bytes in mono or size*4 in
            // stereo. That makes room for size frames of 2 or 4 bytes.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(lineType, format, size << channels));
            line.open();
            line.start();
            this.sampleCount = -1699434211 * size;
         } catch (LineUnavailableException e) {
            // If the open fails and TaskHandler.bitCount finds other than one set bit, the call
            // retries with WorldMapEvent.nextPowerOfTwo(size). Otherwise line is cleared and the
            // exception is rethrown. The retry passes check 16, which gets past the stereo guard.
            if (TaskHandler.bitCount(size, 1390157951) != 1) {
               onSetBufferSize(WorldMapEvent.nextPowerOfTwo(size, 156889959), (byte) 16);
            } else {
               this.line = null;
               throw e;
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "at.ay(" + ')');
      }
   }

   @Override
   protected int getBufferSize(int check) {
      try {
         int remaining = this.sampleCount * -568223435;
         int bytesAvailable = this.line.available();
         int shift;
         if (ContentType.strictMode) {
            // In stereo, only check 390833047 goes on; any other value throws.
            if (check == 390833047) {
               shift = 2;
            } else {
               throw new IllegalStateException();
            }
         } else {
            shift = 1;
         }
         // available() counts free bytes, and shifting by 1 or 2 turns them into frames. The
         // result is the frames still queued. For example, a read-back size of 2048 in mono with
         // 1000 free bytes gives 2048 - 500 = 1548.
         return remaining - (bytesAvailable >> shift);
      } catch (RuntimeException internalException) {
         throw AnimatedGraphicsObject.wrapException(internalException, "at.an(" + ')');
      }
   }

   @Override
   protected void onTick() {
      int sampleCountFlag = 256;
      if (ContentType.strictMode) {
         sampleCountFlag <<= 1;
      }

      for(int i = 0; i < sampleCountFlag; ++i) {
         int sample = this.sampleBuffer[i];
         if ((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, sampleCountFlag << 1);
   }

   @Override
   protected void onFailure(int check) {
      try {
         // A null line makes this do nothing, so a second call is a no-op.
         if (null != this.line) {
            if (check <= -520339197) {
               throw new IllegalStateException();
            }

            this.line.close();
            this.line = null;
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "at.ax(" + ')');
      }
   }

   @Override
   protected void onReset(byte check) {
      try {
         // flush drops audio queued in the line without playing it. If no line is open, the
         // NullPointerException is wrapped like other runtime errors.
         this.line.flush();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "at.ao(" + ')');
      }
   }

   PcmAudioPlayer() {
   }

   @Override
   protected void onUpdate() {
      // This builds the same format and buffer as onStart, but without the check guard.
      this.format = new AudioFormat((float)(-1380122005 * SoundSettings.sampleRate), 16, ContentType.strictMode ? 2 : 1, true, false);
      this.buffer = new byte[256 << (ContentType.strictMode ? 2 : 1)];
   }

   @Override
   protected void onClose() {
      this.format = new AudioFormat((float)(-1380122005 * SoundSettings.sampleRate), 16, ContentType.strictMode ? 2 : 1, true, false);
      this.buffer = new byte[256 << (ContentType.strictMode ? 2 : 1)];
   }

   @Override
   protected void onSeek(int size) throws LineUnavailableException {
      try {
         // This opens the line the same way as onSetBufferSize but without guards. A retry goes
         // through onSetBufferSize with check 75.
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (ContentType.strictMode ? 2 : 1)));
         this.line.open();
         this.line.start();
         this.sampleCount = -1699434211 * size;
      } catch (LineUnavailableException e) {
         if(TaskHandler.bitCount(size, 379306811) != 1) {
            this.onSetBufferSize(WorldMapEvent.nextPowerOfTwo(size, -1268641217), (byte)75);
         } else {
            this.line = null;
            throw e;
         }
      }

   }


   @Override
   protected int getBufferLimit() {
      // This is the same queued-frame count as getBufferSize, without the check argument.
      return this.sampleCount * -568223435 - (this.line.available() >> (ContentType.strictMode ? 2 : 1));
   }

   @Override
   protected void onDispose() {
      // Like onFailure, this closes and clears the line only when one is open.
      if (null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onFlush() {
      this.format = new AudioFormat((float)(-1380122005 * SoundSettings.sampleRate), 16, ContentType.strictMode ? 2 : 1, true, false);
      this.buffer = new byte[256 << (ContentType.strictMode ? 2 : 1)];
   }

   @Override
   protected void onPrepare() {
      int sampleCountFlag = 256;
      if (ContentType.strictMode) {
         sampleCountFlag <<= 1;
      }

      for(int i = 0; i < sampleCountFlag; ++i) {
         int sample = this.sampleBuffer[i];
         if ((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, sampleCountFlag << 1);
   }


   @Override
   protected int getBufferCapacity() {
      return this.sampleCount * -568223435 - (this.line.available() >> (ContentType.strictMode ? 2 : 1));
   }

   @Override
   protected void onFinish() {
      // As in onReset, the line must be open here.
      this.line.flush();
   }

   @Override
   protected void onInit() {
      this.line.flush();
   }

   @Override
   protected void onTerminate() {
      this.line.flush();
   }

   @Override
   protected void onResume() {
      this.line.flush();
   }

   @Override
   protected void onStop() {
      int sampleCountFlag = 256;
      if (ContentType.strictMode) {
         sampleCountFlag <<= 1;
      }

      for(int i = 0; i < sampleCountFlag; ++i) {
         int sample = this.sampleBuffer[i];
         if ((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, sampleCountFlag << 1);
   }

}
