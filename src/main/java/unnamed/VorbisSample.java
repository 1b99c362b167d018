/*
 * Decodes a packetized compressed sound into signed 8-bit PCM and wraps it in a RawSound. Shared
 * static tables are read once from archive group 0, file 0 by parseSetup, and load makes sure they
 * exist before an instance is built. These tables are the block sizes, twiddle and bit-reverse
 * tables, codebooks, floors, residues, mappings and modes. Each instance parses a header with
 * counts, rate, loop start and length-prefixed packets. fillPcm passes the packets in order to
 * decodePacketAlt, which decodes, inverse-transforms and windows one block and overlap-adds it
 * with the block kept from the previous call. This per-instance state persists between fillPcm
 * calls, so decoding can pause when the caller's sample budget runs out and resume later.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

public class VorbisSample extends Node2 implements RSVorbisSample {

  /**
   * Sample count of a long block: 1 shifted left by a 4-bit setup field. It also sizes every
   * per-packet work buffer.
   */
  static int longBlockSize;

  /**
   * Sample count of a short block, read just before the long size. The narrowed windows of long
   * blocks next to short ones are sized from it.
   */
  static int shortBlockSize;

  /**
   * Long-block interleaved pairs of cos and negated sin of 4k·π/n. They are used by the first
   * rotation, the upper/lower combining step and every butterfly stage.
   */
  static float[] longTwiddleA;

  /**
   * Long-block pairs of cos and sin of (2k+1)·π/(2n), used by the final rotation that writes the
   * first half.
   */
  static float[] longTwiddleB;

  /**
   * Short-block counterpart of longTwiddleA, built by the same loop with n = shortBlockSize.
   */
  static float[] shortTwiddleA;

  /**
   * Short-block counterpart of longTwiddleB.
   */
  static float[] shortTwiddleB;

  /**
   * Long-block table of n/8 indices passed through HealthBar.reverseBits. It is used to swap
   * 8-entry groups of the work buffer.
   */
  static int[] longBitReverse;

  /**
   * Short-block counterpart of longBitReverse.
   */
  static int[] shortBitReverse;

  /**
   * Long-block pairs of cos and negated sin of (4k+2)·π/n, used where the two ends of the upper
   * half are combined.
   */
  static float[] longTwiddleC;

  /**
   * Short-block counterpart of longTwiddleC.
   */
  static float[] shortTwiddleC;

  /**
   * Created by parseSetup in the order its counts are read. Shared by all instances until the next
   * parseSetup replaces it.
   */
  static VorbisCodebook[] codebooks;

  /**
   * Floor objects indexed through Mapping.floorIndices. Their decode result says whether a packet
   * carries sound.
   */
  static SampleTable[] floors;

  /**
   * Residue objects indexed through Mapping.residueIndices. Each one decodes into the first half
   * of the work buffer.
   */
  static Residue[] residues;

  static Mapping[] mappings;

  /**
   * Per mode: true when packets of that mode use the long block size.
   */
  static boolean[] blockFlags;

  /**
   * Per mode: index into mappings. Its length is the mode count, which sets how many bits a packet
   * spends on its mode number.
   */
  static int[] modeBlockIndex;

  /**
   * Reader used only by the parseSetup methods. decodePacket builds its own reader per packet
   * instead of sharing this one.
   */
  static BitBuffer bitBuffer;

  /**
   * Block size of the last decoded packet, or 0 before the first one. While it is 0, decodePacket
   * returns null instead of a segment.
   */
  int previousBlockSize;

  /**
   * Windowed output of the last packet, whose tail is added into the next segment. It is allocated
   * at longBlockSize when a decode starts and set to null when the decode ends.
   */
  float[] previousOverlap;

  /**
   * Samples past the middle of the previous block that still overlap the next block: endWin minus
   * half that block's size.
   */
  int overlapLength;

  /**
   * True when the previous packet was silent, so its buffer is left out of the next segment.
   */
  boolean previousPacketFlag;

  /**
   * Work array of the packet being decoded. After the end-of-packet swap it refers to the older
   * block's array.
   */
  float[] currentBuffer;

  int channelCount;

  /**
   * Total output samples. It sizes pcmBuffer and caps writes, so decoded samples beyond it are
   * dropped.
   */
  int sampleCount;

  /**
   * Packet payloads in stream order, filled by the header parser.
   */
  byte[][] packets;

  int sampleRate;

  /**
   * Loop start, stored non-negative. The header marks a looping sound by storing the complement of
   * this value.
   */
  int loopStart;

  boolean loop;

  /**
   * Next index of pcmBuffer to write.
   */
  int outputPosition;

  /**
   * Output under construction. While it is non-null a decode is in progress, and the next fillPcm
   * call resumes rather than restarts.
   */
  byte[] pcmBuffer;

  /**
   * Next packet to decode. It advances even for packets that produce no samples.
   */
  int packetIndex;

  /**
   * Set once the setup has been parsed. It stays false after a failed fetch, so the next call
   * retries.
   */
  static boolean tablesLoaded = false;

  static {
    // Created eagerly so every parseSetup call reuses one reader.
    bitBuffer = new BitBuffer();
  }

  /**
   * Only parses the header. Nothing is decoded until fillPcm, and the static tables must be loaded
   * by then.
   */
  VorbisSample(byte[] buffer) {
    this.parseIdHeaderAlt2(buffer);
  }

  /**
   * Same decode loop as fillPcm. samples is an optional one-element budget of output samples; null
   * means decode everything in one call.
   */
  RawSound fillPcmAlt2(int[] samples) {
    if (samples == null || samples[0] > 0) {
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        this.previousOverlap = new float[longBlockSize];
        // One byte per output sample. The array is handed to the RawSound at the end, not copied.
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            int sample = (int)(128.0F + 128.0F * floats[i]);
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        ++this.packetIndex;
      }

      this.previousOverlap = null;
      byte[] pcmBuffer = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcmBuffer, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }

  /**
   * Decodes packets into 8-bit PCM until all are done or the budget in samples[0] is spent. A
   * budget of zero or less on entry returns null at once. Running out mid-stream also returns
   * null, but keeps pcmBuffer, packetIndex and the overlap state so the next call carries on. A
   * RawSound is returned only once every packet is processed.
   */
  RawSound fillPcm(int[] samples) {
    if (samples == null || samples[0] > 0) {
      // A null buffer means no decode is in progress, so all per-stream state restarts from the
      // first packet.
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        // Sized for the largest block, so any packet's output array can be swapped in.
        this.previousOverlap = new float[longBlockSize];
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        // Checked only before each packet, so the budget can overshoot. A started packet is
        // written whole, and samples[0] may end below zero.
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        // The first packet returns null; it only primes the overlap state.
        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          // Clamp to the space left in pcmBuffer, so samples past sampleCount are discarded.
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            // Maps -1.0..1.0 to 0..256: for example, 0.5 gives 192 and -1.0 gives 0.
            int sample = (int)(128.0F + 128.0F * floats[i]);
            // A value is out of 0..255 when any bit above the low eight is set. For a negative
            // value, ~sample is non-negative and the shift gives 0. For a value above 255, ~sample
            // is negative and the shift gives -1, which becomes 127 after the byte cast. So 1.0,
            // giving 256, stores 127.
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            // Shift back to signed: 192 stores 64 and 0 stores -128.
            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            // The caller is charged for samples actually written, not the decoded length.
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        // Advanced even when nothing was written, so the priming packet is not decoded twice.
        ++this.packetIndex;
      }

      // Dropping both buffers ends this decode; a later call starts again from packet 0.
      this.previousOverlap = null;
      byte[] pcmBuffer = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcmBuffer, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }

  RawSound fillPcmAlt5(int[] samples) {
    if (samples == null || samples[0] > 0) {
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        this.previousOverlap = new float[longBlockSize];
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            // The integer casts give the same 128.0F constants as fillPcm, so the clamping and
            // byte mapping are unchanged.
            int sample = (int)((float)128 + (float)128 * floats[i]);
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        ++this.packetIndex;
      }

      this.previousOverlap = null;
      byte[] pcm = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcm, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }

  /**
   * Returns null when the shared setup cannot be fetched yet and when this sound's bytes are
   * missing. archive.release is called for the requested entry only on the first of these.
   */
  static VorbisSample load(AbstractArchive archive, int group, int file) {
    if (!loadTablesIfNeeded(archive)) {
      archive.release(group, file, (byte)92);
      return null;
    } else {
      byte[] data = archive.getBytes(group, file, 187505096);
      if (data == null) {
        return null;
      } else {
        // The header is parsed here; decoding waits for fillPcm.
        return new VorbisSample(data);
      }
    }
  }

  /**
   * Reads the shared setup from the start of buffer and rebuilds every static table. Any instance
   * decoding afterwards uses the new tables.
   */
  static void parseSetup(byte[] buffer) {
    BitBuffer bitBuffer = VorbisSample.bitBuffer;
    bitBuffer.init(buffer, 0, -1884907608);
    // Short size first, then long. A field of 8 gives 256 samples and 11 gives 2048.
    shortBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) 18182);
    longBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) -8956);

    // Pass 0 builds the short-block tables and pass 1 the long-block ones, with the same formulas
    // for size n.
    for (int i = 0; i < 2; ++i) {
      int n = i != 0 ? longBlockSize : shortBlockSize;
      int halfN = n >> 1;
      int quarterN = n >> 2;
      int eighthN = n >> 3;
      float[] twiddleA = new float[halfN];

      int k;
      // n/4 interleaved pairs. For n = 256, pair 16 has angle 64·π/256 = π/4.
      for (k = 0; k < quarterN; ++k) {
        twiddleA[2 * k] = (float) Math.cos((double) (4 * k) * Math.PI / (double) n);
        twiddleA[2 * k + 1] = -((float) Math.sin((double) (k * 4) * Math.PI / (double) n));
      }

      float[] twiddleB = new float[halfN];

      // Odd multiples of π/(2n), finer than twiddleA's angles.
      for (k = 0; k < quarterN; ++k) {
        twiddleB[2 * k] = (float) Math.cos((double) (2 * k + 1) * Math.PI / (double) (2 * n));
        twiddleB[2 * k + 1] = (float) Math.sin((double) (2 * k + 1) * Math.PI / (double) (2 * n));
      }

      float[] twiddleC = new float[quarterN];

      // Only n/8 pairs, matching the n/8 iterations of the combining step that reads them.
      for (k = 0; k < eighthN; ++k) {
        twiddleC[2 * k] = (float) Math.cos((double) (k * 4 + 2) * Math.PI / (double) n);
        twiddleC[2 * k + 1] = -((float) Math.sin((double) (4 * k + 2) * Math.PI / (double) n));
      }

      int[] bitReverse = new int[eighthN];
      // The reversal width comes from eighthN - 1, the largest index reversed.
      int nBits = LongStringAction.highestBit(eighthN - 1, (byte) -11);

      for (k = 0; k < eighthN; ++k) {
        bitReverse[k] = HealthBar.reverseBits(k, nBits, 2099517514);
      }

      if (i != 0) {
        longTwiddleA = twiddleA;
        longTwiddleB = twiddleB;
        longTwiddleC = twiddleC;
        longBitReverse = bitReverse;
      } else {
        shortTwiddleA = twiddleA;
        shortTwiddleB = twiddleB;
        shortTwiddleC = twiddleC;
        shortBitReverse = bitReverse;
      }
    }

    // Counts are stored minus one, so an 8-bit field allows 1 to 256 codebooks and a 6-bit field 1
    // to 64 entries.
    int codebookCount = bitBuffer.readBitsWithSize(8, (short) -26111) + 1;
    codebooks = new VorbisCodebook[codebookCount];

    for (int i = 0; i < codebookCount; ++i) {
      // Each object is created right after its count is read. Any constructor that reads the
      // shared bitBuffer continues from this bit position, so this order must match the data.
      codebooks[i] = new VorbisCodebook();
    }

    int skippedCount = bitBuffer.readBitsWithSize(6, (short) -12743) + 1;

    // These 16-bit values are read only to move past them.
    for (int i = 0; i < skippedCount; ++i) {
      bitBuffer.readBitsWithSize(16, (short) 13541);
    }

    int floorCount = bitBuffer.readBitsWithSize(6, (short) -4027) + 1;
    floors = new SampleTable[floorCount];

    for (int i = 0; i < floorCount; ++i) {
      floors[i] = new SampleTable();
    }

    int residueCount = bitBuffer.readBitsWithSize(6, (short) 17729) + 1;
    residues = new Residue[residueCount];

    for (int i = 0; i < residueCount; ++i) {
      residues[i] = new Residue();
    }

    int mappingCount = bitBuffer.readBitsWithSize(6, (short) -2858) + 1;
    mappings = new Mapping[mappingCount];

    for (int i = 0; i < mappingCount; ++i) {
      mappings[i] = new Mapping();
    }

    int modeCount = bitBuffer.readBitsWithSize(6, (short) -10239) + 1;
    blockFlags = new boolean[modeCount];
    modeBlockIndex = new int[modeCount];

    // each mode: block flag, two skipped 16-bit fields, mapping index
    for (int i = 0; i < modeCount; ++i) {
      blockFlags[i] = bitBuffer.readBitChecked(-1003017018) != 0;
      bitBuffer.readBitsWithSize(16, (short) 17407);
      bitBuffer.readBitsWithSize(16, (short) -8998);
      modeBlockIndex[i] = bitBuffer.readBitsWithSize(8, (short) -15766);
    }

  }

  /**
   * Builds a float from a packed int: low 21 bits magnitude, top bit sign, and bits 21 to 30 an
   * exponent from which 788 is subtracted. For example, magnitude 1 with exponent field 788 gives
   * 1.0, and setting the sign bit gives -1.0.
   */
  static float unpackFloat(int packed) {
    int mantissa = packed & 2097151;
    int sign = packed & Integer.MIN_VALUE;
    // The mask keeps bits 21 to 30, so the shift yields 0 to 1023 and the sign bit never reaches
    // the result.
    int exponent = (packed & 2145386496) >> 21;
    if (sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  /**
   * Reads channel count, sample count, rate and loop start as ints, then the packet count and each
   * packet. Everything after the count is packets, each preceded by its byte-coded size.
   */
  void parseIdHeader(byte[] data) {
    ByteBuffer buffer = new ByteBuffer(data);
    this.channelCount = buffer.readInt(-75899247);
    this.sampleCount = buffer.readInt(-1639798131);
    this.sampleRate = buffer.readInt(-522770287);
    this.loopStart = buffer.readInt(-1312470430);
    // A negative value flags looping. ^= -1 is bitwise complement, so -1 becomes start 0 and -101
    // becomes 100.
    if (this.loopStart < 0) {
      this.loopStart ^= -1;
      this.loop = true;
    }

    int packetCount = buffer.readInt(-1546878970);
    this.packets = new byte[packetCount][];

    for (int i = 0; i < packetCount; ++i) {
      // packet size is a sum of bytes, a byte of 255 means more follow
      int size = 0;

      int value;
      do {
        // Bytes 255, 255, 10 give a size of 520. A size of exactly 255 needs a trailing 0 byte to
        // end.
        value = buffer.readUnsignedByte(-495343610);
        size += value;
      } while (value >= 255);

      byte[] packet = new byte[size];
      buffer.readBytes(packet, 0, size, -1937487773);
      this.packets[i] = packet;
    }

  }

  /**
   * Same decoding as unpackFloat. The sign bit set, magnitude 3 and exponent field 789 give -6.0.
   */
  static float unpackFloatAlt1(int packed) {
    int mantissa = packed & 2097151;
    int sign = packed & Integer.MIN_VALUE;
    int exponent = (packed & 2145386496) >> 21;
    if (sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  /**
   * Same decoding as unpackFloat. Magnitude 4 with exponent field 787 gives 2.0.
   */
  static float unpackFloatAlt2(int packed) {
    int mantissa = packed & 2097151;
    int sign = packed & Integer.MIN_VALUE;
    int exponent = (packed & 2145386496) >> 21;
    if (sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  /**
   * Parses the shared setup from group 0, file 0 on the first call that finds it available. While
   * it is unavailable, returns false and leaves tablesLoaded unset so later calls try again.
   */
  static boolean loadTablesIfNeeded(AbstractArchive archive) {
    if (!tablesLoaded) {
      byte[] data = archive.getBytes(0, 0, -1466436748);
      if (data == null) {
        return false;
      }

      parseSetup(data);
      // Set only after parsing completes, so a parse that throws leaves the tables to be loaded
      // again.
      tablesLoaded = true;
    }

    return true;
  }

  /**
   * Same decode loop as fillPcm, with the same budget rules and the same reset once the last
   * packet is done.
   */
  RawSound fillPcmAlt1(int[] samples) {
    if (samples == null || samples[0] > 0) {
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        this.previousOverlap = new float[longBlockSize];
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            int sample = (int)(128.0F + 128.0F * floats[i]);
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        ++this.packetIndex;
      }

      this.previousOverlap = null;
      byte[] pcmBuffer = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcmBuffer, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }

  /**
   * Decodes one packet into a windowed block and returns finished samples, or null for the first
   * packet. The segment covers previousOverlap from its middle index and currentBuffer up to its
   * middle index. Overlap state advances on each call, so packets must arrive in stream order,
   * once each per decode.
   */
  float[] decodePacket(int packet) {
    BitBuffer buffer = new BitBuffer();
    buffer.init(this.packets[packet], 0, -1840303535);
    this.currentBuffer = new float[longBlockSize];
    // The first bit is read and discarded before the mode number.
    buffer.readBitChecked(994076694);

    // The bit width of the mode number depends only on the mode count from the setup.
    int mode = buffer.readBitsWithSize(LongStringAction.highestBit(modeBlockIndex.length - 1, (byte) 26), (short)17775);
    boolean isLongBlock = blockFlags[mode];
    int length = isLongBlock ? longBlockSize : shortBlockSize;

    int bl = 0;
    int br = 0;
    // Only long blocks carry these two flags. A 0 means that neighbour is short, which narrows
    // that side's window.
    if (isLongBlock) {
      bl = buffer.readBitChecked(-870888050) != 0 ? 1 : 0;
      br = buffer.readBitChecked(1909273246) != 0 ? 1 : 0;
    }

    int startWin;
    int endLeftWin;
    int winSizeL;
    // With long 2048 and short 256, the narrowed left window spans 448 to 576 with size 128,
    // centred on 512. Otherwise it spans 0 to 1024.
    if (isLongBlock && bl == 0) {
      startWin = (length >> 2) - (shortBlockSize >> 2);
      endLeftWin = (length >> 2) + (shortBlockSize >> 2);
      winSizeL = shortBlockSize >> 1;
    } else {
      startWin = 0;
      endLeftWin = length >> 1;
      winSizeL = length >> 1;
    }

    int startRightWin;
    int endWin;
    int winSizeR;
    // Same example on the right: 1472 to 1600 around 1536. Otherwise it spans 1024 to 2048.
    if (isLongBlock && br == 0) {
      startRightWin = (length - (length >> 2) - (shortBlockSize >> 2));
      endWin = (length - (length >> 2) + (shortBlockSize >> 2));
      winSizeR = shortBlockSize >> 1;
    } else {
      startRightWin = length >> 1;
      endWin = length;
      winSizeR = length >> 1;
    }

    // The mode picks a mapping, and the mapping's submap entry picks the floor.
    Mapping map = mappings[modeBlockIndex[mode]];
    int floorIdx = map.floorIndices[map.submap];
    // The floor is decoded first because its state decides whether the residues are treated as
    // silent.
    SampleResampler state = floors[floorIdx].decode(buffer);
    boolean isSilent = !state.isEnabledChecked((byte) 1);
    // Every residue reads from the same bit reader in turn and works on the first length/2
    // entries.
    for (int i = 0; i < map.submapCount; ++i) {
      residues[map.residueIndices[i]].decode(this.currentBuffer, length >> 1, isSilent, buffer);
    }

    // Applied only for a non-silent floor, and only to the first half.
    if (state.isEnabledChecked((byte) 1)) {
      floorIdx = map.floorIndices[map.submap];
      state.renderRange(this.currentBuffer, length >> 1, -577280424);
    }

    // A silent packet gets zeros in its second half and skips the transform and windows. Its first
    // half is never added to any output.
    if (!state.isEnabledChecked((byte) 1)) {
      for (int i = length >> 1; i < length; ++i) {
        this.currentBuffer[i] = 0.0F;
      }
    } else {
      // inverse transform of the decoded spectrum, then windowing
      int half = length >> 1;
      int quarter = length >> 2;
      int eighth = length >> 3;
      float[] data = this.currentBuffer;

      // Halving sets the output scale. The mirror loop then fills the second half from the first:
      // for length 8, entry 4 becomes minus entry 3 and entry 7 minus entry 0.
      for (int i = 0; i < half; ++i) {
        data[i] *= 0.5F;
      }

      for (int i = half; i < length; ++i) {
        data[i] = -data[length - i - 1];
      }

      // Tables must match the block size, since their lengths and angles are built for that n.
      float[] twiddleA = isLongBlock ? longTwiddleA : shortTwiddleA;
      float[] twiddleB = isLongBlock ? longTwiddleB : shortTwiddleB;
      float[] twiddleC = isLongBlock ? longTwiddleC : shortTwiddleC;
      int[] bitReverse = isLongBlock ? longBitReverse : shortBitReverse;

      // Pairs front entries with their mirrors from the back and writes the rotated result over
      // the back entries.
      for (int i = 0; i < quarter; ++i) {
        float a = data[4 * i] - data[length - i * 4 - 1];
        float b = data[4 * i + 2] - data[length - i * 4 - 3];
        float cos = twiddleA[i * 2];
        float sin = twiddleA[i * 2 + 1];
        data[length - i * 4 - 1] = a * cos - b * sin;
        data[length - i * 4 - 3] = a * sin + b * cos;
      }

      // Stores sums in the upper half and rotated differences in the lower half, taking twiddles
      // backwards from the end of twiddleA.
      for (int i = 0; i < eighth; ++i) {
        float a = data[half + 3 + i * 4];
        float b = data[half + 1 + i * 4];
        float c = data[i * 4 + 3];
        float d = data[i * 4 + 1];
        data[half + 3 + 4 * i] = a + c;
        data[half + 1 + 4 * i] = b + d;
        float cos = twiddleA[half - 4 - 4 * i];
        float sin = twiddleA[half - 3 - 4 * i];
        data[i * 4 + 3] = (a - c) * cos - (b - d) * sin;
        data[4 * i + 1] = (b - d) * cos + (a - c) * sin;
      }

      // The stage loop below runs bits - 3 times, with bits derived from length - 1.
      int bits = LongStringAction.highestBit(length - 1, (byte) -16);

      // For length 256, stage 0 has span 64, two blocks, 16 pairs each, and twiddle step 8. The
      // largest twiddle index, (length/2^(stage+4) - 1)·8·2^stage + 1, is length/2 - 8·2^stage +
      // 1, which stays inside twiddleA at every stage.
      for (int stage = 0; stage < bits - 3; ++stage) {
        int span = length >> stage + 2;
        int step = 8 << stage;

        for (int block = 0; block < 2 << stage; ++block) {
          int upper = length - span * 2 * block;
          int lower = length - span * (block * 2 + 1);

          for (int k = 0; k < length >> stage + 4; ++k) {
            int offset = k * 4;
            float u1 = data[upper - 1 - offset];
            float u3 = data[upper - 3 - offset];
            float l1 = data[lower - 1 - offset];
            float l3 = data[lower - 3 - offset];
            data[upper - 1 - offset] = u1 + l1;
            data[upper - 3 - offset] = u3 + l3;
            float cos = twiddleA[k * step];
            float sin = twiddleA[k * step + 1];
            data[lower - 1 - offset] = (u1 - l1) * cos - (u3 - l3) * sin;
            data[lower - 3 - offset] = (u3 - l3) * cos + (u1 - l1) * sin;
          }
        }
      }

      // i < j swaps each pair once, although both indices are visited. The odd entries of the
      // 8-entry groups at i and j trade places.
      for (int i = 1; i < eighth - 1; ++i) {
        int j = bitReverse[i];
        if (i < j) {
          int a = i * 8;
          int b = j * 8;
          float tmp = data[a + 1];
          data[a + 1] = data[b + 1];
          data[b + 1] = tmp;
          tmp = data[a + 3];
          data[a + 3] = data[b + 3];
          data[b + 3] = tmp;
          tmp = data[a + 5];
          data[a + 5] = data[b + 5];
          data[b + 5] = tmp;
          tmp = data[a + 7];
          data[a + 7] = data[b + 7];
          data[b + 7] = tmp;
        }
      }

      // Index 2i+1 is always ahead of the writes, so this ascending loop compacts the odd entries
      // in place.
      for (int i = 0; i < half; ++i) {
        data[i] = data[2 * i + 1];
      }

      // Reads only the first half and writes only the second, sending four values per group to the
      // ends of the two upper quarters.
      for (int i = 0; i < eighth; ++i) {
        data[length - 1 - 2 * i] = data[4 * i];
        data[length - 2 - 2 * i] = data[i * 4 + 1];
        data[length - quarter - 1 - i * 2] = data[i * 4 + 2];
        data[length - quarter - 2 - i * 2] = data[4 * i + 3];
      }

      // Combines entries from the front and back of the upper half with twiddleC, halving each
      // result.
      for (int i = 0; i < eighth; ++i) {
        float w0 = twiddleC[i * 2];
        float w1 = twiddleC[i * 2 + 1];
        float a = data[half + 2 * i];
        float b = data[half + 2 * i + 1];
        float c = data[length - 2 - 2 * i];
        float d = data[length - 1 - 2 * i];
        float t = w1 * (a - c) + w0 * (b + d);
        data[half + 2 * i] = (a + c + t) * 0.5F;
        data[length - 2 - 2 * i] = (a + c - t) * 0.5F;
        t = w1 * (b + d) - w0 * (a - c);
        data[half + 2 * i + 1] = (b - d + t) * 0.5F;
        data[length - 1 - 2 * i] = (-b + d + t) * 0.5F;
      }

      // Writes the first half from both ends: entries i and half-1-i come from the same upper
      // pair.
      for (int i = 0; i < quarter; ++i) {
        data[i] = data[2 * i + half] * twiddleB[2 * i] + data[2 * i + 1 + half] * twiddleB[2 * i + 1];
        data[half - 1 - i] = data[i * 2 + half] * twiddleB[2 * i + 1] - data[2 * i + 1 + half] * twiddleB[2 * i];
      }

      // These four copies unfold the result into a full block and must run in this order. The last
      // quarter is filled before the first quarter is overwritten, and the second quarter is then
      // built from the new first quarter.
      for (int i = 0; i < quarter; ++i) {
        data[length - quarter + i] = -data[i];
      }

      for (int i = 0; i < quarter; ++i) {
        data[i] = data[quarter + i];
      }

      for (int i = 0; i < quarter; ++i) {
        data[quarter + i] = -data[quarter - i - 1];
      }

      // Reads the last quarter, which now holds the negated original first quarter, so this loop
      // must come after the one that filled it.
      for (int i = 0; i < quarter; ++i) {
        data[half + i] = data[length - i - 1];
      }

      // Rising window with weight sin(π/2·f²), where f = sin((i - startWin + 0.5)/winSizeL·π/2).
      // For winSizeL 128 the first weight is near 0 and the last near 1. Entries between
      // endLeftWin and startRightWin are left unscaled.
      for (int i = startWin; i < endLeftWin; ++i) {
        float f = (float)Math.sin((((double)(i - startWin) + 0.5D) / (double)winSizeL * 0.5D * 3.141592653589793D));
        this.currentBuffer[i] *= (float)Math.sin((1.5707963267948966D * (double)f * (double)f));
      }

      // The added π/2 turns the sine into a cosine, so f falls from near 1 to near 0 across
      // winSizeR.
      for (int i = startRightWin; i < endWin; ++i) {
        float f = (float)Math.sin((((double)(i - startRightWin) + 0.5D) / (double)winSizeR * 0.5D * 3.141592653589793D + 1.5707963267948966D));
        this.currentBuffer[i] *= (float)Math.sin((1.5707963267948966D * (double)f * (double)f));
      }
    }

    // overlap-add with the previous block
    float[] segment = null;
    if (this.previousBlockSize > 0) {
      // Segment length is a quarter of both block sizes together: a previous block of 256 and a
      // current block of 2048 give 576.
      segment = new float[(this.previousBlockSize + length) >> 2];

      int i1;
      // The previous block contributes overlapLength samples from its middle. For a 256 block with
      // a full right window, indices 128 to 255 land in segment 0 to 127.
      if (!this.previousPacketFlag) {
        for (i1 = 0; i1 < this.overlapLength; ++i1) {
          int i2 = (this.previousBlockSize >> 1) + i1;
          segment[i1] += this.previousOverlap[i2];
        }
      }

      // The current block is aligned to the segment's end. With length 2048 and startWin 448,
      // index i1 lands at i1 - 448, filling 0 to 575, so its rising window meets the previous
      // tail. Entries below startWin are never read.
      if (state.isEnabledChecked((byte) 1)) {
        for (i1 = startWin; i1 < length >> 1; ++i1) {
          segment[i1 + segment.length - (length >> 1)] += this.currentBuffer[i1];
        }
      }
    }

    // Keeps this block for the next call. The old array becomes currentBuffer, which the next call
    // replaces anyway.
    float[] swap = this.previousOverlap;
    this.previousOverlap = this.currentBuffer;
    this.currentBuffer = swap;
    this.previousBlockSize = length;
    // Counts from the middle to the end of the right window: 1600 - 1024 = 576 for a long block
    // beside a short one, or 1024 for a full long window.
    this.overlapLength = endWin - (length >> 1);
    // Recorded so that a silent packet's buffer is left out of the next segment.
    this.previousPacketFlag = !state.isEnabledChecked((byte) 1);
    return segment;

  }

  /**
   * Same decoding steps and state changes as decodePacket. Every fillPcm method calls this one.
   */
  float[] decodePacketAlt(int packet) {
    BitBuffer buffer = new BitBuffer();
    buffer.init(this.packets[packet], 0, -1822811820);
    // A fresh long-sized array per packet; short blocks use only its first shortBlockSize entries.
    this.currentBuffer = new float[longBlockSize];
    buffer.readBitChecked(517243491);

    int mode = buffer.readBitsWithSize(LongStringAction.highestBit(modeBlockIndex.length - 1, (byte) -67), (short)31565);
    boolean isLongBlock = blockFlags[mode];
    int length = isLongBlock ? longBlockSize : shortBlockSize;

    int bl = 0;
    int br = 0;
    if (isLongBlock) {
      bl = buffer.readBitChecked(-1285076680) != 0 ? 1 : 0;
      br = buffer.readBitChecked(-1514874495) != 0 ? 1 : 0;
    }

    int startWin;
    int endLeftWin;
    int winSizeL;
    if (isLongBlock && bl == 0) {
      startWin = (length >> 2) - (shortBlockSize >> 2);
      endLeftWin = (length >> 2) + (shortBlockSize >> 2);
      winSizeL = shortBlockSize >> 1;
    } else {
      startWin = 0;
      endLeftWin = length >> 1;
      winSizeL = length >> 1;
    }

    int startRightWin;
    int endWin;
    int winSizeR;
    if (isLongBlock && br == 0) {
      startRightWin = (length - (length >> 2) - (shortBlockSize >> 2));
      endWin = (length - (length >> 2) + (shortBlockSize >> 2));
      winSizeR = shortBlockSize >> 1;
    } else {
      startRightWin = length >> 1;
      endWin = length;
      winSizeR = length >> 1;
    }

    Mapping map = mappings[modeBlockIndex[mode]];
    int floorIdx = map.floorIndices[map.submap];
    // The enabled flag of this state is queried several times. It controls residue silence, the
    // floor render, the transform and the overlap.
    SampleResampler state = floors[floorIdx].decode(buffer);
    boolean isSilent = !state.isEnabledChecked((byte) 1);
    for (int i = 0; i < map.submapCount; ++i) {
      residues[map.residueIndices[i]].decode(this.currentBuffer, length >> 1, isSilent, buffer);
    }

    if (state.isEnabledChecked((byte) 1)) {
      floorIdx = map.floorIndices[map.submap];
      state.renderRange(this.currentBuffer, length >> 1, -1872528002);
    }

    if (!state.isEnabledChecked((byte) 1)) {
      for (int i = length >> 1; i < length; ++i) {
        this.currentBuffer[i] = 0.0F;
      }
    } else {
      // inverse transform of the decoded spectrum, then windowing
      int half = length >> 1;
      int quarter = length >> 2;
      int eighth = length >> 3;
      float[] data = this.currentBuffer;

      for (int i = 0; i < half; ++i) {
        data[i] *= 0.5F;
      }

      for (int i = half; i < length; ++i) {
        data[i] = -data[length - i - 1];
      }

      float[] twiddleA = isLongBlock ? longTwiddleA : shortTwiddleA;
      float[] twiddleB = isLongBlock ? longTwiddleB : shortTwiddleB;
      float[] twiddleC = isLongBlock ? longTwiddleC : shortTwiddleC;
      int[] bitReverse = isLongBlock ? longBitReverse : shortBitReverse;

      for (int i = 0; i < quarter; ++i) {
        float a = data[4 * i] - data[length - i * 4 - 1];
        float b = data[4 * i + 2] - data[length - i * 4 - 3];
        float cos = twiddleA[i * 2];
        float sin = twiddleA[i * 2 + 1];
        data[length - i * 4 - 1] = a * cos - b * sin;
        data[length - i * 4 - 3] = a * sin + b * cos;
      }

      for (int i = 0; i < eighth; ++i) {
        float a = data[half + 3 + i * 4];
        float b = data[half + 1 + i * 4];
        float c = data[i * 4 + 3];
        float d = data[i * 4 + 1];
        data[half + 3 + 4 * i] = a + c;
        data[half + 1 + 4 * i] = b + d;
        float cos = twiddleA[half - 4 - 4 * i];
        float sin = twiddleA[half - 3 - 4 * i];
        data[i * 4 + 3] = (a - c) * cos - (b - d) * sin;
        data[4 * i + 1] = (b - d) * cos + (a - c) * sin;
      }

      int bits = LongStringAction.highestBit(length - 1, (byte) -66);

      for (int stage = 0; stage < bits - 3; ++stage) {
        int span = length >> stage + 2;
        int step = 8 << stage;

        for (int block = 0; block < 2 << stage; ++block) {
          int upper = length - span * 2 * block;
          int lower = length - span * (block * 2 + 1);

          for (int k = 0; k < length >> stage + 4; ++k) {
            int offset = k * 4;
            float u1 = data[upper - 1 - offset];
            float u3 = data[upper - 3 - offset];
            float l1 = data[lower - 1 - offset];
            float l3 = data[lower - 3 - offset];
            data[upper - 1 - offset] = u1 + l1;
            data[upper - 3 - offset] = u3 + l3;
            float cos = twiddleA[k * step];
            float sin = twiddleA[k * step + 1];
            data[lower - 1 - offset] = (u1 - l1) * cos - (u3 - l3) * sin;
            data[lower - 3 - offset] = (u3 - l3) * cos + (u1 - l1) * sin;
          }
        }
      }

      for (int i = 1; i < eighth - 1; ++i) {
        int j = bitReverse[i];
        if (i < j) {
          int a = i * 8;
          int b = j * 8;
          float tmp = data[a + 1];
          data[a + 1] = data[b + 1];
          data[b + 1] = tmp;
          tmp = data[a + 3];
          data[a + 3] = data[b + 3];
          data[b + 3] = tmp;
          tmp = data[a + 5];
          data[a + 5] = data[b + 5];
          data[b + 5] = tmp;
          tmp = data[a + 7];
          data[a + 7] = data[b + 7];
          data[b + 7] = tmp;
        }
      }

      for (int i = 0; i < half; ++i) {
        data[i] = data[2 * i + 1];
      }

      for (int i = 0; i < eighth; ++i) {
        data[length - 1 - 2 * i] = data[4 * i];
        data[length - 2 - 2 * i] = data[i * 4 + 1];
        data[length - quarter - 1 - i * 2] = data[i * 4 + 2];
        data[length - quarter - 2 - i * 2] = data[4 * i + 3];
      }

      for (int i = 0; i < eighth; ++i) {
        float w0 = twiddleC[i * 2];
        float w1 = twiddleC[i * 2 + 1];
        float a = data[half + 2 * i];
        float b = data[half + 2 * i + 1];
        float c = data[length - 2 - 2 * i];
        float d = data[length - 1 - 2 * i];
        float t = w1 * (a - c) + w0 * (b + d);
        data[half + 2 * i] = (a + c + t) * 0.5F;
        data[length - 2 - 2 * i] = (a + c - t) * 0.5F;
        t = w1 * (b + d) - w0 * (a - c);
        data[half + 2 * i + 1] = (b - d + t) * 0.5F;
        data[length - 1 - 2 * i] = (-b + d + t) * 0.5F;
      }

      for (int i = 0; i < quarter; ++i) {
        data[i] = data[2 * i + half] * twiddleB[2 * i] + data[2 * i + 1 + half] * twiddleB[2 * i + 1];
        data[half - 1 - i] = data[i * 2 + half] * twiddleB[2 * i + 1] - data[2 * i + 1 + half] * twiddleB[2 * i];
      }

      for (int i = 0; i < quarter; ++i) {
        data[length - quarter + i] = -data[i];
      }

      for (int i = 0; i < quarter; ++i) {
        data[i] = data[quarter + i];
      }

      for (int i = 0; i < quarter; ++i) {
        data[quarter + i] = -data[quarter - i - 1];
      }

      for (int i = 0; i < quarter; ++i) {
        data[half + i] = data[length - i - 1];
      }

      for (int i = startWin; i < endLeftWin; ++i) {
        float f = (float)Math.sin((((double)(i - startWin) + 0.5D) / (double)winSizeL * 0.5D * 3.141592653589793D));
        this.currentBuffer[i] *= (float)Math.sin((1.5707963267948966D * (double)f * (double)f));
      }

      for (int i = startRightWin; i < endWin; ++i) {
        float f = (float)Math.sin((((double)(i - startRightWin) + 0.5D) / (double)winSizeR * 0.5D * 3.141592653589793D + 1.5707963267948966D));
        this.currentBuffer[i] *= (float)Math.sin((1.5707963267948966D * (double)f * (double)f));
      }
    }

    // overlap-add with the previous block
    float[] segment = null;
    if (this.previousBlockSize > 0) {
      segment = new float[(this.previousBlockSize + length) >> 2];

      int i1;
      if (!this.previousPacketFlag) {
        for (i1 = 0; i1 < this.overlapLength; ++i1) {
          int i2 = (this.previousBlockSize >> 1) + i1;
          segment[i1] += this.previousOverlap[i2];
        }
      }

      if (state.isEnabledChecked((byte) 1)) {
        // Entries below startWin are never windowed and are not read here.
        for (i1 = startWin; i1 < length >> 1; ++i1) {
          segment[i1 + segment.length - (length >> 1)] += this.currentBuffer[i1];
        }
      }
    }

    float[] swap = this.previousOverlap;
    this.previousOverlap = this.currentBuffer;
    this.currentBuffer = swap;
    this.previousBlockSize = length;
    this.overlapLength = endWin - (length >> 1);
    // Stored after the segment is built, so this packet's silence affects only the next call.
    this.previousPacketFlag = !state.isEnabledChecked((byte) 1);
    return segment;
  }

  /**
   * Same caching as loadTablesIfNeeded: true once group 0, file 0 has been parsed, false while it
   * is unavailable.
   */
  static boolean loadTablesIfNeededAlt1(AbstractArchive archive) {
    if (!tablesLoaded) {
      byte[] data = archive.getBytes(0, 0, 1779674583);
      if (data == null) {
        return false;
      }

      parseSetup(data);
      tablesLoaded = true;
    }

    return true;
  }

  /**
   * Same caching as loadTablesIfNeeded, sharing the one tablesLoaded flag, so only the first
   * successful caller parses.
   */
  static boolean loadTablesIfNeededAlt2(AbstractArchive archive) {
    if (!tablesLoaded) {
      byte[] data = archive.getBytes(0, 0, -704013744);
      if (data == null) {
        return false;
      }

      parseSetup(data);
      tablesLoaded = true;
    }

    return true;
  }

  /**
   * Same caching as loadTablesIfNeeded. A failed fetch leaves the flag false for a retry.
   */
  static boolean loadTablesIfNeededAlt3(AbstractArchive archive) {
    if (!tablesLoaded) {
      byte[] data = archive.getBytes(0, 0, -401025877);
      if (data == null) {
        return false;
      }

      parseSetup(data);
      tablesLoaded = true;
    }

    return true;
  }

  /**
   * Same header layout as parseIdHeader. A loop field of -2 gives loopStart 1 with loop set.
   */
  void parseIdHeaderAlt1(byte[] buffer) {
    ByteBuffer byteBuffer = new ByteBuffer(buffer);
    this.channelCount = byteBuffer.readInt(-1443697040);
    this.sampleCount = byteBuffer.readInt(-595246260);
    this.sampleRate = byteBuffer.readInt(-706488964);
    this.loopStart = byteBuffer.readInt(-1944441912);
    if (this.loopStart < 0) {
      this.loopStart ^= -1;
      this.loop = true;
    }

    int packetCount = byteBuffer.readInt(-886783701);
    this.packets = new byte[packetCount][];

    for (int i = 0; i < packetCount; ++i) {
      int size = 0;

      int value;
      do {
        value = byteBuffer.readUnsignedByte(-1029402603);
        size += value;
      } while (value >= 255);

      byte[] packet = new byte[size];
      byteBuffer.readBytes(packet, 0, size, -1937487773);
      this.packets[i] = packet;
    }

  }

  /**
   * Header parser used by the constructor; it fills every per-sound field before any decode.
   */
  void parseIdHeaderAlt2(byte[] data) {
    ByteBuffer buffer = new ByteBuffer(data);
    this.channelCount = buffer.readInt(-1357098564);
    this.sampleCount = buffer.readInt(-685429124);
    this.sampleRate = buffer.readInt(-1595554384);
    this.loopStart = buffer.readInt(-1904807452);
    if (this.loopStart < 0) {
      this.loopStart ^= -1;
      this.loop = true;
    }

    int packetCount = buffer.readInt(-779122008);
    this.packets = new byte[packetCount][];

    for (int i = 0; i < packetCount; ++i) {
      // packet size is a sum of bytes, a byte of 255 means more follow
      int size = 0;

      int value;
      do {
        value = buffer.readUnsignedByte(-859107151);
        size += value;
      } while (value >= 255);

      byte[] packet = new byte[size];
      buffer.readBytes(packet, 0, size, -1937487773);
      this.packets[i] = packet;
    }

  }

  /**
   * Same setup layout and table formulas as parseSetup. It replaces all static tables, including
   * those in use by instances already created.
   */
  static void parseSetupAlt1(byte[] buffer) {
    BitBuffer bitBuffer = VorbisSample.bitBuffer;
    bitBuffer.init(buffer, 0, -2032926927);
    shortBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) 17406);
    longBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) 6248);

    for (int i = 0; i < 2; ++i) {
      int n = i != 0 ? longBlockSize : shortBlockSize;
      int halfN = n >> 1;
      int quarterN = n >> 2;
      int eighthN = n >> 3;
      float[] twiddleA = new float[halfN];

      int k;
      for (k = 0; k < quarterN; ++k) {
        twiddleA[2 * k] = (float) Math.cos((double) (4 * k) * Math.PI / (double) n);
        twiddleA[2 * k + 1] = -((float) Math.sin((double) (k * 4) * Math.PI / (double) n));
      }

      float[] twiddleB = new float[halfN];

      for (k = 0; k < quarterN; ++k) {
        twiddleB[2 * k] = (float) Math.cos((double) (2 * k + 1) * Math.PI / (double) (2 * n));
        twiddleB[2 * k + 1] = (float) Math.sin((double) (2 * k + 1) * Math.PI / (double) (2 * n));
      }

      float[] twiddleC = new float[quarterN];

      for (k = 0; k < eighthN; ++k) {
        twiddleC[2 * k] = (float) Math.cos((double) (k * 4 + 2) * Math.PI / (double) n);
        twiddleC[2 * k + 1] = -((float) Math.sin((double) (4 * k + 2) * Math.PI / (double) n));
      }

      int[] bitReverse = new int[eighthN];
      int nBits = LongStringAction.highestBit(eighthN - 1, (byte) 11);

      for (k = 0; k < eighthN; ++k) {
        bitReverse[k] = HealthBar.reverseBits(k, nBits, 2128250381);
      }

      if (i != 0) {
        longTwiddleA = twiddleA;
        longTwiddleB = twiddleB;
        longTwiddleC = twiddleC;
        longBitReverse = bitReverse;
      } else {
        shortTwiddleA = twiddleA;
        shortTwiddleB = twiddleB;
        shortTwiddleC = twiddleC;
        shortBitReverse = bitReverse;
      }
    }

    int codebookCount = bitBuffer.readBitsWithSize(8, (short) -3431) + 1;
    codebooks = new VorbisCodebook[codebookCount];

    for (int i = 0; i < codebookCount; ++i) {
      codebooks[i] = new VorbisCodebook();
    }

    int skippedCount = bitBuffer.readBitsWithSize(6, (short) -727) + 1;

    for (int i = 0; i < skippedCount; ++i) {
      bitBuffer.readBitsWithSize(16, (short) 19475);
    }

    int floorCount = bitBuffer.readBitsWithSize(6, (short) 1271) + 1;
    floors = new SampleTable[floorCount];

    for (int i = 0; i < floorCount; ++i) {
      floors[i] = new SampleTable();
    }

    int residueCount = bitBuffer.readBitsWithSize(6, (short) -18943) + 1;
    residues = new Residue[residueCount];

    for (int i = 0; i < residueCount; ++i) {
      residues[i] = new Residue();
    }

    int mappingCount = bitBuffer.readBitsWithSize(6, (short) -2903) + 1;
    mappings = new Mapping[mappingCount];

    for (int i = 0; i < mappingCount; ++i) {
      mappings[i] = new Mapping();
    }

    int modeCount = bitBuffer.readBitsWithSize(6, (short) -10905) + 1;
    blockFlags = new boolean[modeCount];
    modeBlockIndex = new int[modeCount];

    for (int i = 0; i < modeCount; ++i) {
      blockFlags[i] = bitBuffer.readBitChecked(1087187764) != 0;
      bitBuffer.readBitsWithSize(16, (short) 15132);
      bitBuffer.readBitsWithSize(16, (short) 8369);
      modeBlockIndex[i] = bitBuffer.readBitsWithSize(8, (short) 1147);
    }

  }

  /**
   * Same setup layout as parseSetup. The mode loop leaves blockFlags and modeBlockIndex with one
   * entry per mode read.
   */
  static void parseSetupAlt2(byte[] buffer) {
    BitBuffer bitBuffer = VorbisSample.bitBuffer;
    bitBuffer.init(buffer, 0, -2092250780);
    shortBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) 6503);
    longBlockSize = 1 << bitBuffer.readBitsWithSize(4, (short) -8995);

    for (int i = 0; i < 2; ++i) {
      int n = i != 0 ? longBlockSize : shortBlockSize;
      int halfN = n >> 1;
      int quarterN = n >> 2;
      int eighthN = n >> 3;
      float[] twiddleA = new float[halfN];

      int k;
      for (k = 0; k < quarterN; ++k) {
        twiddleA[2 * k] = (float) Math.cos((double) (4 * k) * Math.PI / (double) n);
        twiddleA[2 * k + 1] = -((float) Math.sin((double) (k * 4) * Math.PI / (double) n));
      }

      float[] twiddleB = new float[halfN];

      for (k = 0; k < quarterN; ++k) {
        twiddleB[2 * k] = (float) Math.cos((double) (2 * k + 1) * Math.PI / (double) (2 * n));
        twiddleB[2 * k + 1] = (float) Math.sin((double) (2 * k + 1) * Math.PI / (double) (2 * n));
      }

      float[] twiddleC = new float[quarterN];

      for (k = 0; k < eighthN; ++k) {
        twiddleC[2 * k] = (float) Math.cos((double) (k * 4 + 2) * Math.PI / (double) n);
        twiddleC[2 * k + 1] = -((float) Math.sin((double) (4 * k + 2) * Math.PI / (double) n));
      }

      int[] bitReverse = new int[eighthN];
      int nBits = LongStringAction.highestBit(eighthN - 1, (byte) 12);

      for (k = 0; k < eighthN; ++k) {
        bitReverse[k] = HealthBar.reverseBits(k, nBits, 2145963336);
      }

      if (i != 0) {
        longTwiddleA = twiddleA;
        longTwiddleB = twiddleB;
        longTwiddleC = twiddleC;
        longBitReverse = bitReverse;
      } else {
        shortTwiddleA = twiddleA;
        shortTwiddleB = twiddleB;
        shortTwiddleC = twiddleC;
        shortBitReverse = bitReverse;
      }
    }

    int codebookCount = bitBuffer.readBitsWithSize(8, (short) -7965) + 1;
    codebooks = new VorbisCodebook[codebookCount];

    for (int i = 0; i < codebookCount; ++i) {
      codebooks[i] = new VorbisCodebook();
    }

    int skippedCount = bitBuffer.readBitsWithSize(6, (short) 1968) + 1;

    for (int i = 0; i < skippedCount; ++i) {
      bitBuffer.readBitsWithSize(16, (short) 13879);
    }

    int floorCount = bitBuffer.readBitsWithSize(6, (short) 826) + 1;
    floors = new SampleTable[floorCount];

    for (int i = 0; i < floorCount; ++i) {
      floors[i] = new SampleTable();
    }

    int residueCount = bitBuffer.readBitsWithSize(6, (short) -13039) + 1;
    residues = new Residue[residueCount];

    for (int i = 0; i < residueCount; ++i) {
      residues[i] = new Residue();
    }

    int mappingCount = bitBuffer.readBitsWithSize(6, (short) -9876) + 1;
    mappings = new Mapping[mappingCount];

    for (int i = 0; i < mappingCount; ++i) {
      mappings[i] = new Mapping();
    }

    int modeCount = bitBuffer.readBitsWithSize(6, (short) -626) + 1;
    blockFlags = new boolean[modeCount];
    modeBlockIndex = new int[modeCount];

    for (int i = 0; i < modeCount; ++i) {
      blockFlags[i] = bitBuffer.readBitChecked(1637851401) != 0;
      bitBuffer.readBitsWithSize(16, (short) 163);
      bitBuffer.readBitsWithSize(16, (short) 10501);
      modeBlockIndex[i] = bitBuffer.readBitsWithSize(8, (short) 2566);
    }

  }

  /**
   * Same decode loop as fillPcm. When samples is non-null it is decremented by exactly the bytes
   * written per packet.
   */
  RawSound fillPcmAlt3(int[] samples) {
    if (samples == null || samples[0] > 0) {
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        this.previousOverlap = new float[longBlockSize];
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            int sample = (int)((float)128 + (float)128 * floats[i]);
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        ++this.packetIndex;
      }

      this.previousOverlap = null;
      byte[] pcm = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcm, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }

  /**
   * Same decode loop as fillPcm. Once every packet is processed it returns the full PCM and clears
   * state, so the next call restarts.
   */
  RawSound fillPcmAlt4(int[] samples) {
    if (samples == null || samples[0] > 0) {
      if (this.pcmBuffer == null) {
        this.previousBlockSize = 0;
        this.previousOverlap = new float[longBlockSize];
        this.pcmBuffer = new byte[this.sampleCount];
        this.outputPosition = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (samples != null && samples[0] <= 0) {
          return null;
        }

        float[] floats = this.decodePacketAlt(this.packetIndex);
        if (floats != null) {
          int position = this.outputPosition;
          int length = floats.length;
          if (length > this.sampleCount - position) {
            length = this.sampleCount - position;
          }

          for (int i = 0; i < length; ++i) {
            int sample = (int)(128.0F + 128.0F * floats[i]);
            if ((sample & -256) != 0) {
              sample = ~sample >> 31;
            }

            this.pcmBuffer[position++] = (byte)(sample - 128);
          }

          if (samples != null) {
            samples[0] -= position - this.outputPosition;
          }

          this.outputPosition = position;
        }

        ++this.packetIndex;
      }

      this.previousOverlap = null;
      byte[] pcm = this.pcmBuffer;
      this.pcmBuffer = null;
      return new RawSound(this.channelCount, pcm, this.sampleRate, this.loopStart, this.loop);
    } else {
      return null;
    }
  }
}
