/*
 * Holds an ordered array of Skeleton frames decoded from one buffer and feeds them to a FrameSet.
 * The constructor reads a base value, builds count skeletons, then links each to a parent in the
 * same array. The decode methods walk the array in order, optionally filtered by a boolean mask,
 * and pass each skeleton with its index and the FrameSet's current frame to drawAllChecked. A
 * static helper fetches a sequence definition and rejects one with neither frame IDs nor a cached
 * model id.
 */
package unnamed;

import net.runelite.rs.api.RSSequenceDefinition;

public class FrameSet2 {
  Skeleton[] frames;

  int frameBase;

  static final boolean DEBUG = false;

  void decodeAll(FrameSet frameSet, int id) {
    this.decodeFrameSet(frameSet, id, null, false, (byte) 54);
  }

  void linkFrames(int guard) {
    try {
      Skeleton[] all = this.frames;

      for (int i = 0; i < all.length; ++i) {
        if (guard == -2018827504) {
          throw new IllegalStateException();
        }

        Skeleton skeleton = all[i];
        // The stored groupId times a fixed multiplier gives the parent's index, and a negative
        // result means no parent. An index beyond the array throws, which the catch wraps. Linking
        // runs only after every frame exists, since a parent may sit later in the array.
        if (skeleton.groupId * 741526147 >= 0) {
          if (guard == -2018827504) {
            throw new IllegalStateException();
          }

          skeleton.parent = this.frames[skeleton.groupId * 741526147];
        }
      }

    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.ab(" + ')');
    }
  }

  public int getFrameCount(int unused) {
    try {
      return this.frames.length;
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.ay(" + ')');
    }
  }

  Skeleton getFrame(int index, int guard) {
    try {
      // Past the end, this returns null only when guard is below -126935916; otherwise it throws
      // IllegalStateException, which the catch wraps. A negative index throws from the array
      // access.
      if (index >= this.getFrameCount(231608461)) {
        if (guard >= -126935916) {
          throw new IllegalStateException();
        }

        return null;
      } else {
        return this.frames[index];
      }
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.an(" + ')');
    }
  }

  void decodeFiltered(FrameSet frameSet, int id, boolean[] mask, boolean match) {
    int frame = frameSet.getFrame(1154376926);
    int index = 0;
    Skeleton[] skeletons = this.getFrameArray(-220408323);

    for (int i = 0; i < skeletons.length; ++i) {
      Skeleton skeleton = skeletons[i];
      // A null mask passes every skeleton; otherwise mask[index] must equal match. Example: mask
      // {true, false} with match false passes only skeleton 1. A mask shorter than the array
      // throws.
      if (null == mask || match == mask[index]) {
        frameSet.drawAllChecked(id, skeleton, index, frame, (byte) 8);
      }

      ++index;
    }

  }

  void relinkFrames() {
    Skeleton[] all = this.frames;

    for (int i = 0; i < all.length; ++i) {
      Skeleton skeleton = all[i];
      if (skeleton.groupId * 741526147 >= 0) {
        skeleton.parent = this.frames[skeleton.groupId * 741526147];
      }
    }

  }

  void decodeFrameSet(FrameSet frameSet, int id, boolean[] mask, boolean match,
      byte guard) {
    try {
      int frame = frameSet.getFrame(955526801);
      int index = 0;
      Skeleton[] skeletons = this.getFrameArray(-264069258);

      for (int i = 0; i < skeletons.length; ++i) {
        // The three callers here pass positive guards (54, 50, 121), so these checks never fire
        // for them. A zero or negative guard makes any non-empty walk throw.
        if (guard <= 0) {
          throw new IllegalStateException();
        }

        Skeleton skeleton = skeletons[i];
        if (null != mask) {
          if (guard <= 0) {
            throw new IllegalStateException();
          }

          if (match == mask[index]) {
            if (guard <= 0) {
              throw new IllegalStateException();
            }

            frameSet.drawAllChecked(id, skeleton, index, frame, (byte) 8);
          }
        } else {
          frameSet.drawAllChecked(id, skeleton, index, frame, (byte) 8);
        }

        ++index;
      }

    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.ao(" + ')');
    }
  }

  Skeleton frameAt(int index) {
    // Returns null for any index at or past the frame count.
    return index >= this.getFrameCount(231608461) ? null
        : this.frames[index];
  }

  Skeleton frameOrNull(int index) {
    return index >= this.getFrameCount(231608461) ? null
        : this.frames[index];
  }

  public int getLength() {
    return this.frames.length;
  }

  Skeleton getFrameAt(int index) {
    return index >= this.getFrameCount(231608461) ? null
        : this.frames[index];
  }

  void linkFrameChain() {
    Skeleton[] all = this.frames;

    for (int i = 0; i < all.length; ++i) {
      Skeleton skeleton = all[i];
      if (skeleton.groupId * 741526147 >= 0) {
        skeleton.parent = this.frames[skeleton.groupId * 741526147];
      }
    }

  }

  Skeleton[] getFrameArray(int unused) {
    try {
      return this.frames;
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.au(" + ')');
    }
  }

  Skeleton[] getFrames() {
    return this.frames;
  }

  void decodeAllWith(FrameSet frameSet, int id, int unused) {
    try {
      this.decodeFrameSet(frameSet, id, null, false, (byte) 50);
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e,
          "hh.ax(" + ')');
    }
  }

  void decodeDefault(FrameSet frameSet, int id) {
    this.decodeFrameSet(frameSet, id, null, false, (byte) 121);
  }

  FrameSet2(ByteBuffer buffer, int count) {
    this.frames = new Skeleton[count];
    // The read int is scaled by a fixed multiplier to store frameBase, and each skeleton receives
    // it scaled by a second multiplier.
    this.frameBase = buffer.readInt(-1429221195)
        * -550255625;

    for (int i = 0; i < this.frames.length; ++i) {
      // Every skeleton is built from the same buffer, in array order.
      Skeleton skeleton = new Skeleton(this.frameBase * 1285680583,
          buffer, false);
      this.frames[i] = skeleton;
    }

    this.linkFrames(191295212);
  }

  public static SectionEntry loadSequenceDefinition(int id, byte unused) {
    SectionEntry definition = (SectionEntry)SectionEntry.copy$SequenceDefinition_get(id,
            (byte) -88);
    // Returns null when the definition has no frame IDs and no cached model id; otherwise it
    // stamps the requested id on the definition before returning it.
    if (definition.getFrameIDs() == null && !((RSSequenceDefinition) definition).isCachedModelIdSet()) {
      return (SectionEntry) null;
    }
    ((RSSequenceDefinition) definition).setId(id);
    return (SectionEntry) definition;
  }
}
