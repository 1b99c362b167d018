/*
 * Defines an abstract PCM audio stream node whose subclasses produce or skip samples. The four mix
 * methods all check the enabled flag. When it is set they write samples into a caller's int
 * buffer. Otherwise they only advance by the sample count, so the stream keeps its place while
 * silent.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class AudioStream extends Node2 implements RSPcmStream {

   protected abstract void fillBuffer(int[] buffer, int offset, int sampleCount);

   /**
    * When enabled, writes sampleCount samples starting at offset. When disabled, skipSamples
    * advances the stream by the same count, so it stays in step with the streams that are playing.
    */
   final void mixPrimary(int[] buffer, int offset, int sampleCount) {
      if(this.enabled) {
         this.writeSamples(buffer, offset, sampleCount);
      } else {
         this.skipSamples(sampleCount);
      }

   }

   /**
    * Volatile, so a change made on one thread is seen by the thread running the mix methods
    * without any locking.
    */
   volatile boolean enabled = true;
   protected abstract void writeSamples(int[] buffer, int offset, int sampleCount);

   protected abstract int getChannelCount();

   protected abstract int getLength();

   final void mixSecondary(int[] buffer, int offset, int sampleCount) {
      if(this.enabled) {
         this.writeSamples(buffer, offset, sampleCount);
      } else {
         this.skipSamples(sampleCount);
      }

   }

   protected abstract void skipSamples(int sampleCount);

   int offset;
   protected abstract AudioStream getNextStream();

   protected abstract AudioStream getPreviousStream();

   protected abstract AudioStream getParent();

   protected abstract void setVolume(int vol);

   int getMaxLevel() {
      return 255;
   }

   protected abstract AudioStream getClone();

   protected abstract AudioStream getMixer();

   protected abstract AudioStream getSource();

   int getMinLevel() {
      return 255;
   }

   final void mixTertiary(int[] buffer, int offset, int sampleCount) {
      if(this.enabled) {
         this.writeSamples(buffer, offset, sampleCount);
      } else {
         this.skipSamples(sampleCount);
      }

   }

   final void mixQuaternary(int[] buffer, int offset, int sampleCount) {
      if(this.enabled) {
         this.writeSamples(buffer, offset, sampleCount);
      } else {
         this.skipSamples(sampleCount);
      }

   }

   protected AudioStream() {
   }

   AudioStream next;
   SoundNode owner;
}
