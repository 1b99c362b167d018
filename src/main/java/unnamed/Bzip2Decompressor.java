/*
 * Decompresses bzip2 block data into a caller's byte array, using the single Bzip2State and the
 * static int array PendingSpawn.spawnFlags as working storage. A public entry point locks that
 * state, loads the input array, start index and output limit, and calls decodeBlockLoop. The loop
 * reads bits through readBits and rebuilds the byte alphabet with makeSymbolMap. It builds Huffman
 * lookup tables with buildDecodeTable, undoes move-to-front and run coding into spawnFlags, and
 * links the block for the inverse Burrows-Wheeler transform. emitRuns then follows those links,
 * expands runs and writes output until the block ends or the output is full, and the entry point
 * returns how many bytes were written. Methods with letter suffixes follow the shapes of their
 * unsuffixed counterparts.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2Decompressor;

final public class Bzip2Decompressor implements RSBZip2Decompressor
{
  /**
   * Decodes blocks one after another from the shared bit reader: header, symbol map, Huffman
   * tables, symbol stream, then the inverse transform through emitRuns. The loop keeps going while
   * emitRuns drains a whole block, and stops once the output fills mid-block, leaving the run
   * state in bzip2State. Output bytes are written only by emitRuns; the decoded block itself is
   * kept in PendingSpawn.spawnFlags.
   */
  static void
    decodeBlockLoopB(Bzip2State bzip2State)
  {
    byte c;
    // minLen, limit, base and perm point at the Huffman table of the current 50-symbol group; they
    // are loaded before the first symbol is read, so the null starting values are never
    // dereferenced.
    int minLen = 0;
    int[] limit = null;
    int[] base = null;
    int[] perm = null;
    bzip2State.inUse16Count = -897783015;
    // The tt array is allocated on the first call and reused by later ones, so its size must cover
    // the longest block a stream can hold.
    if(PendingSpawn.spawnFlags == null) {
      PendingSpawn.spawnFlags = new int[bzip2State.inUse16Count * -158519392];
    }
    int done = 1;
    // Each pass decodes one block; done turns 0 when emitRuns stops before the block is fully
    // written.
    while(done != 0) {
      // A first header byte of 23 ends decoding at once, before any tables are touched.
      c = readByte(bzip2State);
      if(c == 23) {
        return;
      }

      // The next nine header bytes are read into c and overwritten, so they only move the bit
      // position forward.
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);

      // This header bit must still be consumed so the fields after it line up.
      if(readBit(bzip2State) != 0) {
      }

      // Three bytes are shifted in, high byte first, to form the block's start index; after the
      // block is linked it picks the first tt entry the inverse transform follows.
      bzip2State.runLength = 0;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      // Sixteen bits say which 16-value ranges of byte values occur in the block; bit 4 set means
      // bytes from 64 to 79 may occur.
      for(int i = 0; i < 16; ++i) {
        int bit = readBit(bzip2State);
        if(bit == 1) {
          bzip2State.inUse[i] = true;
        }
        else {
          bzip2State.inUse[i] = false;
        }
      }
      // The flags are cleared first, because ranges left unset below would otherwise keep flags
      // from the previous block.
      for(int i = 0; i < 256; ++i) {
        bzip2State.seqToUnseq[i] = false;
      }
      // For each range in use, 16 more bits flag single byte values, so range 4, bit 1 marks byte
      // 65; ranges not in use read no bits.
      for(int i = 0; i < 16; ++i) {
        if(bzip2State.inUse[i]) {
          for(int j2 = 0; j2 < 16; ++j2) {
            int bit = readBit(bzip2State);
            if(bit == 1) {
              bzip2State.seqToUnseq[i * 16 + j2] = true;
            }
          }
        }
      }

      // makeSymbolMap packs the flagged bytes, ascending, into mtfa and sets tableCount to how
      // many there are.
      makeSymbolMap(bzip2State);
      // The alphabet holds the two run symbols 0 and 1, move-to-front positions 1 to count - 1 as
      // symbols 2 to count, and the end-of-block symbol count + 1, so count + 2 symbols; with 3
      // used bytes the symbols are 0 to 4.
      int alphaSize = bzip2State.tableCount * -1050052851 + 2;
      // groupCount is the number of Huffman tables (3 bits) and selectorCount the number of
      // 50-symbol groups (15 bits); pos below holds up to six table numbers.
      int groupCount = readBits(3, bzip2State);
      int selectorCount = readBits(15, bzip2State);

      // Each selector is sent in unary, as the count of 1 bits before a 0, so bits 1 1 0 give 2.
      for(int i = 0; i < selectorCount; ++i) {
        int j2;
        for(j2 = 0; readBit(bzip2State) != 0; ++j2) {
        }
        bzip2State.selectorFlags[i] = (byte)j2;
      }

      // Selectors are move-to-front coded: pos starts as 0, 1, 2, ..., and each value picks an
      // entry, moves it to the front and records it. With pos 0 1 2 and value 2, the result is
      // table 2 and pos becomes 2 0 1.
      byte[] pos = new byte[6];
      for(byte z2 = 0; z2 < groupCount; ++z2) {
        pos[z2] = z2;
      }
      for(int i = 0; i < selectorCount; ++i) {
        byte z3 = bzip2State.selectorFlags[i];
        byte tmp = pos[z3];
        while(z3 > 0) {
          pos[z3] = pos[z3 - 1];
          z3--;
        }
        pos[0] = tmp;
        bzip2State.selector[i] = tmp;
      }

      // Code lengths are delta coded per table: a 5-bit start, then per symbol a 0 bit stores the
      // current length, while 1 0 adds one and 1 1 subtracts one before the next test. From start
      // 5, bits 1 0 0 give symbol 0 length 6.
      for(int t = 0; t < groupCount; ++t) {
        int currentLength = readBits(5, bzip2State);
        for(int i = 0; i < alphaSize;) {
          for(;;) {
            if(readBit(bzip2State) == 0) {
              bzip2State.tableLengths[t][i] = (byte)currentLength;
              i++;
              break;
            }
            if(readBit(bzip2State) == 0) {
              currentLength++;
            }
            else {
              currentLength--;
            }
          }
        }
      }
      for(int t = 0; t < groupCount; ++t) {
        // minLength starts at 32 and maxLength at 0 so the first length seen replaces both.
        byte minLength = 32;
        byte maxLength = 0;
        for(int i = 0; i < alphaSize; ++i) {
          if(bzip2State.tableLengths[t][i] > maxLength) {
            maxLength = bzip2State.tableLengths[t][i];
          }
          if(bzip2State.tableLengths[t][i] < minLength) {
            minLength = bzip2State.tableLengths[t][i];
          }
        }
        // buildDecodeTable fills codeLengths[t] with the largest code of each length,
        // tableCodes[t] with offsets and selectorMtf[t] with symbols in code order; limit[t] keeps
        // the shortest length, where matching of a code starts.
        buildDecodeTable(bzip2State.codeLengths[t], bzip2State.tableCodes[t], bzip2State.selectorMtf[t], bzip2State.tableLengths[t], minLength, maxLength, alphaSize);
        bzip2State.limit[t] = minLength;
      }

      // endOfBlock is the last symbol of the alphabet, alphaSize - 1.
      int endOfBlock = bzip2State.tableCount * -1050052851 + 1;
      // groupNo -1 with groupPos 0 forces table selector[0] to load before the first symbol is
      // read.
      int groupNo = -1;
      int groupPos = 0;

      // unzftab counts how often each byte value occurs in the block; the inverse transform needs
      // these counts.
      for(int i = 0; i <= 255; ++i) {
        bzip2State.unzftab[i] = 0;
      }

      // The 256-entry move-to-front list lives at the end of the 4096-slot outputBuffer as 16 rows
      // of 16, with mtfBase[row] the start of each row; row 0 starts at 3840 and row 15 at 4080,
      // holding 0 to 255 in order. The free space before row 0 lets an entry move to the front by
      // sliding row starts down rather than shifting the whole list.
      int pt = 4095;
      for(int j2 = 15; j2 >= 0; --j2) {
        for(int i = 15; i >= 0; --i) {
          bzip2State.outputBuffer[pt] = (byte)(j2 * 16 + i);
          --pt;
        }
        bzip2State.mtfBase[j2] = pt + 1;
      }

      int blockLength = 0;
      // Every symbol is read in three steps: switch tables after 50 symbols, take minLen bits,
      // then add one bit at a time while the value exceeds the largest code of that length;
      // perm[zvec - base[zn]] then gives the symbol.
      if(groupPos == 0) {
        ++groupNo;
        groupPos = 50;
        byte group = bzip2State.selector[groupNo];
        minLen = bzip2State.limit[group];
        limit = bzip2State.codeLengths[group];
        perm = bzip2State.selectorMtf[group];
        base = bzip2State.tableCodes[group];
      }
      --groupPos;
      int zn = minLen;
      int zvec = readBits(zn, bzip2State);
      for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
      }
      int nextSym = perm[zvec - base[zn]];

      for(;;) {
        if(nextSym == endOfBlock) {
          // The state field tt holds emitRuns' pending run length and blockRandomised the byte
          // being repeated; both are reset so no run carries over from an earlier block.
          bzip2State.tt = 0;
          bzip2State.blockRandomised = 0;
          // cftab becomes a running total, so cftab[b] is the number of block bytes smaller than
          // b; byte 7 occurring twice and byte 9 once give cftab[7] = 0 and cftab[9] = 2.
          bzip2State.cftab[0] = 0;
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] = bzip2State.unzftab[i - 1];
          }
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] += bzip2State.cftab[i - 1];
          }
          // Each tt entry keeps its byte in the low 8 bits, which start with zero upper bits
          // because the stored values were masked with 0xFF. This pass ORs position i into the
          // upper bits of entry cftab[byte], so each entry ends up holding a byte and a link;
          // filling in ascending i keeps equal bytes in their original order.
          for(int i = 0; i < blockLength; ++i) {
            c = (byte)(PendingSpawn.spawnFlags[i] & 0xFF);
            PendingSpawn.spawnFlags[bzip2State.cftab[c & 0xFF]] |= i << 8;
            bzip2State.cftab[c & 0xFF]++;
          }
          // The header's start index selects the first link; the entry it points to supplies the
          // first byte, kept in currentChar, and the next link, kept in lastState. nSelectors
          // counts entries consumed and bsBuff records the block length for emitRuns.
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.runLength * 1735153781] >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors = 0;
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.lastState * -1338842055];
          bzip2State.lastState = bzip2State.lastState * -517354999;
          int phi = (byte)(bzip2State.lastState * -1338842055 & 0xFF);
          bzip2State.currentChar = phi * 1592398673;
          bzip2State.lastState = bzip2State.lastState * -1338842055 >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors -= 188123761;
          bzip2State.bsBuff = blockLength * -1146361931;

          // emitRuns writes as much as fits; if it consumed fewer entries than the block has, or a
          // run is still pending, the output is full and done becomes 0. Otherwise the next block
          // is decoded.
          emitRuns(bzip2State);
          if(bzip2State.nSelectors * 641468783 != bzip2State.bsBuff * -1347744099 + 1 || bzip2State.tt * -1006279115 != 0) {
            done = 0;
          }
          else {
            done = 1;
          }
          break;
        }

        // Symbols 2 and up are move-to-front positions, nn = nextSym - 1, so symbol 2 takes the
        // entry one behind the front.
        if(nextSym != 0 && nextSym != 1) {
          int nn = nextSym - 1;
          byte uc;
          // Positions below 16 lie in row 0: the entry is taken out, the ones before it shift one
          // slot back, four at a time and then singly, and it goes to the front. For nn = 6 the
          // unrolled step fills slots 6 down to 3 and the single steps slots 2 and 1.
          if(nn < 16) {
            int mtfStart = bzip2State.mtfBase[0];
            uc = bzip2State.outputBuffer[mtfStart + nn];
            for(/**/; nn > 3; nn -= 4) {
              int z2 = mtfStart + nn;
              bzip2State.outputBuffer[z2] = bzip2State.outputBuffer[z2 - 1];
              bzip2State.outputBuffer[z2 - 1] = bzip2State.outputBuffer[z2 - 2];
              bzip2State.outputBuffer[z2 - 2] = bzip2State.outputBuffer[z2 - 3];
              bzip2State.outputBuffer[z2 - 3] = bzip2State.outputBuffer[z2 - 4];
            }
            for(/**/; nn > 0; nn--) {
              bzip2State.outputBuffer[mtfStart + nn] = bzip2State.outputBuffer[mtfStart + nn - 1];
            }
            bzip2State.outputBuffer[mtfStart] = uc;
          }
          else {
            // Farther positions split into row lno and offset off, so nn = 37 is row 2, offset 5.
            // The entry leaves by shifting the start of its own row; each earlier row then gives
            // its last entry to the front of the next row while that row's start moves down one,
            // and row 0 grows at the front to take the entry.
            int lno = nn / 16;
            int off = nn % 16;
            int mtfPos = bzip2State.mtfBase[lno] + off;
            uc = bzip2State.outputBuffer[mtfPos];
            for(/**/; mtfPos > bzip2State.mtfBase[lno]; mtfPos--) {
              bzip2State.outputBuffer[mtfPos] = bzip2State.outputBuffer[mtfPos - 1];
            }
            bzip2State.mtfBase[lno]++;
            for(/**/; lno > 0; lno--) {
              bzip2State.mtfBase[lno]--;
              bzip2State.outputBuffer[bzip2State.mtfBase[lno]] = bzip2State.outputBuffer[bzip2State.mtfBase[lno - 1] + 16 - 1];
            }
            bzip2State.mtfBase[0]--;
            bzip2State.outputBuffer[bzip2State.mtfBase[0]] = uc;
            // When row 0 reaches slot 0 there is no room left in front, so the entries are copied
            // back to the end of outputBuffer row by row, from the last row down, restoring the
            // layout used at block start.
            if(bzip2State.mtfBase[0] == 0) {
              int dst = 4095;
              for(int row = 15; row >= 0; --row) {
                for(int col = 15; col >= 0; --col) {
                  bzip2State.outputBuffer[dst] = bzip2State.outputBuffer[bzip2State.mtfBase[row] + col];
                  dst--;
                }
                bzip2State.mtfBase[row] = dst + 1;
              }
            }
          }
          // The list holds indexes into mtfa; the real byte mtfa[uc] is counted and stored in the
          // low bits of tt[blockLength].
          bzip2State.unzftab[bzip2State.mtfa[uc & 0xFF] & 0xFF]++;
          PendingSpawn.spawnFlags[blockLength] = bzip2State.mtfa[uc & 0xFF] & 0xFF;
          ++blockLength;
          // The next symbol is read the same way as the first before the outer loop tests it.
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          continue;
        }

        // Symbols 0 and 1 spell a run length in bijective base 2: symbol 0 adds the weight, symbol
        // 1 twice the weight, and the weight doubles each time. als starts at -1 and gets 1 back
        // at the end, so 0 then 1 gives -1 + 1 + 4 + 1 = 5 copies.
        int als = -1;
        int runWeight = 1;
        for(;;) {
          if(nextSym == 0) {
            als += 1 * runWeight;
          }
          else if(nextSym == 1) {
            als += 2 * runWeight;
          }
          runWeight *= 2;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          // The first other symbol ends the run; it is not consumed here, so the outer loop
          // handles it next. The repeated byte is the front of the move-to-front list, which stays
          // in place.
          if(nextSym != 0 && nextSym != 1) {
            als++;
            byte uc = bzip2State.mtfa[bzip2State.outputBuffer[bzip2State.mtfBase[0]] & 0xFF];
            bzip2State.unzftab[uc & 0xFF] += als;
            for(/**/; als > 0; als--) {
              PendingSpawn.spawnFlags[blockLength] = uc & 0xFF;
              blockLength++;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Returns the next 8 bits as a signed byte, so values 128 to 255 come back negative.
   */
  static byte
    readByteB(Bzip2State bzip2State)
  {
    return (byte)readBits(8, bzip2State);
  }
  
  /**
   * Writes a linked block into the output: it follows the links in tt from lastState, expands runs
   * where four equal bytes are followed by a count byte, and stops when the block is used up or no
   * space is left. Its position fields are read at the start and written back at the end, so the
   * state records exactly where writing stopped.
   */
  static void
    emitRuns(Bzip2State bzip2State)
  {
    byte data_runs;
    int outLen;
    int nblockUsed;
    int currentChar;
    int[] tt;
    int tPos;
    int tadd;
    byte k;
    byte[] bs_window;
    int offset;
    int availOut;
    int availOutInit;
    int nblock;
    
    // data_runs is the byte of the pending run and outLen how many copies remain; nblockUsed
    // counts tt entries consumed, currentChar is the byte fetched but not yet handled, tPos the
    // next link, offset the write position and availOut the space left.
    data_runs = bzip2State.blockRandomised;
    outLen = bzip2State.tt * -1006279115;
    nblockUsed = bzip2State.nSelectors * 641468783;
    currentChar = bzip2State.currentChar * -526182991;
    tt = PendingSpawn.spawnFlags;
    tPos = bzip2State.lastState * -1338842055;
    bs_window = bzip2State.output;
    offset = bzip2State.originalPointer * 2033086911;
    availOutInit = availOut = bzip2State.blockCrc * 810552949;
    // nblock is the stop value for nblockUsed, one more than the value read from bsBuff.
    nblock = bzip2State.bsBuff * -1347744099 + 1;

    outer:
    for(;;) {
      // A run left over from earlier is finished first; writing stops at once if the output is
      // full, leaving the remainder in outLen.
      if(outLen > 0) {
        for(;;) {
          if(availOut == 0) {
            break outer;
          }
          // With one copy left it is written and control falls through to fetch new bytes.
          if(outLen == 1) {
            if(availOut == 0) {
              outLen = 1;
              break outer;
            }
            bs_window[offset] = data_runs;
            ++offset;
            --availOut;
            break;
          }
          bs_window[offset] = data_runs;
          --outLen;
          ++offset;
          --availOut;
        }
      }

      // Each step takes currentChar as the byte to emit and loads the next entry: its low byte is
      // k and its upper bits are the next link.
      for(;;) {
        if(nblockUsed == nblock) {
          outLen = 0;
          break;
        }
        data_runs = (byte)currentChar;

        tadd = tt[tPos];
        k = (byte)tadd;
        tPos = tadd >> 8;
        
        ++nblockUsed;
        // A different byte ends a run of one: data_runs is written once or, with no space, left
        // pending with outLen 1.
        if(k != currentChar) {
          currentChar = k;
          if(availOut == 0) {
            outLen = 1;
            break;
          }
          bs_window[offset] = data_runs;
          ++offset;
          --availOut;
        }
        else {
          // Equal bytes are counted up to four. Two or three equal bytes followed by a different
          // one, or the block end, go back to the top with outLen 2 or 3; after four the next
          // entry is a count byte, outLen becomes count + 4 and the entry after it becomes
          // currentChar. Bytes 7 7 7 7 2 9 write six 7s and continue from 9.
          if(nblockUsed != nblock) {
            outLen = 2;
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            if(++nblockUsed == nblock) {
              continue outer;
            }
            if(k != currentChar) {
              currentChar = k;
              continue outer;
            }
            outLen = 3;
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            if(++nblockUsed == nblock) {
              continue outer;
            }
            if(k != currentChar) {
              currentChar = k;
              continue outer;
            }
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            nblockUsed++;
            outLen = (k & 0xFF) + 4;
            tadd = tt[tPos];
            currentChar = (byte)tadd;
            tPos = tadd >> 8;
            nblockUsed++;
            continue outer;
          }
          // A repeat found at the last entry is written as a single byte.
          if(availOut == 0) {
            outLen = 1;
            break;
          }
          bs_window[offset] = data_runs;
          ++offset;
          --availOut;
        }
      }
      break;
    }
    
    // bsLive accumulates the total bytes written, adding availOutInit - availOut for this call.
    int totalOutBefore = bzip2State.bsLive * -459853555;
    bzip2State.bsLive += (availOutInit - availOut) * -235272763;
    // an overflow of the output counter is ignored
    if(bzip2State.bsLive * -459853555 < totalOutBefore) {
    }

    // Each working value is stored back, including the tt array into PendingSpawn.spawnFlags.
    bzip2State.blockRandomised = data_runs;
    bzip2State.tt = outLen * 1536375837;
    bzip2State.nSelectors = nblockUsed * -188123761;
    bzip2State.currentChar = currentChar * 1592398673;
    PendingSpawn.spawnFlags = tt;
    bzip2State.lastState = tPos * -517354999;
    bzip2State.output = bs_window;
    bzip2State.originalPointer = offset * -404062657;
    bzip2State.blockCrc = availOut * 1543426525;   
  }
  
  // Decodes blocks until the stream-end marker is read or a block is not fully emitted.
  static void
    decodeBlockLoop(Bzip2State bzip2State)
  {
    // Runs the same block steps as decodeBlockLoopB and is the loop the public entry points call;
    // only the code-length reading is written differently.
    byte c;
    int minLen = 0;
    int[] limit = null;
    int[] base = null;
    int[] perm = null;
    bzip2State.inUse16Count = -897783015;
    // The shared tt array is created on the first call only; later blocks overwrite its entries
    // before linking them.
    if(PendingSpawn.spawnFlags == null) {
      PendingSpawn.spawnFlags = new int[bzip2State.inUse16Count * -158519392];
    }
    int done = 1;
    while(done != 0) {
      // A first byte of 23 returns before any state for a new block is touched.
      c = readByte(bzip2State);
      if(c == 23) {
        return;
      }
      
      // Nine header bytes are read only to advance the bit position.
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
  
      // The bit is consumed so that the start index after it lines up.
      if(readBit(bzip2State) != 0) {
      }

      // The start index is built from three bytes, high byte first, each masked with 0xFF so
      // negative bytes add no sign bits.
      bzip2State.runLength = 0;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      // Range flags first, then per-value flags only for ranges marked in use; seqToUnseq is
      // cleared in between so flags from the previous block do not survive.
      for(int i = 0; i < 16; ++i) {
        int bit = readBit(bzip2State);
        if(bit == 1) {
          bzip2State.inUse[i] = true;
        }
        else {
          bzip2State.inUse[i] = false;
        }
      }
      for(int i = 0; i < 256; ++i) {
        bzip2State.seqToUnseq[i] = false;
      }
      for(int i = 0; i < 16; ++i) {
        if(bzip2State.inUse[i]) {
          for(int j2 = 0; j2 < 16; ++j2) {
            int bit = readBit(bzip2State);
            if(bit == 1) {
              bzip2State.seqToUnseq[i * 16 + j2] = true;
            }
          }
        }
      }
  
      // alphaSize is the used-byte count plus the two run symbols.
      makeSymbolMap(bzip2State);
      int alphaSize = bzip2State.tableCount * -1050052851 + 2;
      int groupCount = readBits(3, bzip2State);
      int selectorCount = readBits(15, bzip2State);
      
      // Each selector is the number of 1 bits read before a 0.
      for(int i = 0; i < selectorCount; ++i) {
        int j2;
        for(j2 = 0; readBit(bzip2State) != 0; ++j2) {
        }
        bzip2State.selectorFlags[i] = (byte)j2;
      }
  
      // Move-to-front over the table numbers: value 1 on pos 0 1 2 gives table 1 and pos 1 0 2.
      byte[] pos = new byte[6];
      for(byte z2 = 0; z2 < groupCount; ++z2) {
        pos[z2] = z2;
      }
      for(int i = 0; i < selectorCount; ++i) {
        byte z3 = bzip2State.selectorFlags[i];
        byte tmp = pos[z3];
        while(z3 > 0) {
          pos[z3] = pos[z3 - 1];
          z3--;
        }
        pos[0] = tmp;
        bzip2State.selector[i] = tmp;
      }
  
      // A 0 bit stores the current length; each 1 bit is followed by a direction bit, 0 for up one
      // and 1 for down one. From start 4, bits 1 1 0 store length 3.
      for(int t = 0; t < groupCount; ++t) {
        int currentLength = readBits(5, bzip2State);
        for(int i = 0; i < alphaSize; ++i) {
          while(readBit(bzip2State) != 0) {
            if(readBit(bzip2State) == 0) {
              ++currentLength;
            }
            else {
              --currentLength;
            }
          }
          bzip2State.tableLengths[t][i] = (byte)currentLength;
        }
      }
      // The shortest and longest lengths bound the table build and give where code matching
      // starts.
      for(int t = 0; t < groupCount; ++t) {
        byte minLength = 32;
        byte maxLength = 0;
        for(int i = 0; i < alphaSize; ++i) {
          if(bzip2State.tableLengths[t][i] > maxLength) {
            maxLength = bzip2State.tableLengths[t][i];
          }
          if(bzip2State.tableLengths[t][i] < minLength) {
            minLength = bzip2State.tableLengths[t][i];
          }
        }
        buildDecodeTable(bzip2State.codeLengths[t], bzip2State.tableCodes[t], bzip2State.selectorMtf[t], bzip2State.tableLengths[t], minLength, maxLength, alphaSize);
        bzip2State.limit[t] = minLength;
      }
  
      // endOfBlock is the largest symbol; groupNo -1 and groupPos 0 force the first table load.
      int endOfBlock = bzip2State.tableCount * -1050052851 + 1;
      int groupNo = -1;
      int groupPos = 0;
      
      for(int i = 0; i <= 255; ++i) {
        bzip2State.unzftab[i] = 0;
      }
      
      // The move-to-front list is reset to 0 to 255 at the end of outputBuffer for each block,
      // with mtfBase marking row starts.
      int pt = 4095;
      for(int j2 = 15; j2 >= 0; --j2) {
        for(int i = 15; i >= 0; --i) {
          bzip2State.outputBuffer[pt] = (byte)(j2 * 16 + i);
          --pt;
        }
        bzip2State.mtfBase[j2] = pt + 1;
      }
  
      int blockLength = 0;
      // Symbol read: pick a new table every 50 symbols, then grow the code one bit at a time until
      // it is within the limit for its length.
      if(groupPos == 0) {
        ++groupNo;
        groupPos = 50;
        byte group = bzip2State.selector[groupNo];
        minLen = bzip2State.limit[group];
        limit = bzip2State.codeLengths[group];
        perm = bzip2State.selectorMtf[group];
        base = bzip2State.tableCodes[group];
      }
      --groupPos;
      int zn = minLen;
      int zvec = readBits(zn, bzip2State);
      for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
      }
      int nextSym = perm[zvec - base[zn]];

      for(;;) {
        // End of block: counts become running totals, then each position is linked into the upper
        // bits of the entry for its byte, giving the inverse Burrows-Wheeler chain.
        if(nextSym == endOfBlock) {
          bzip2State.tt = 0;
          bzip2State.blockRandomised = 0;
          bzip2State.cftab[0] = 0;
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] = bzip2State.unzftab[i - 1];
          }
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] += bzip2State.cftab[i - 1];
          }
          for(int i = 0; i < blockLength; ++i) {
            c = (byte)(PendingSpawn.spawnFlags[i] & 0xFF);
            PendingSpawn.spawnFlags[bzip2State.cftab[c & 0xFF]] |= i << 8;
            bzip2State.cftab[c & 0xFF]++;
          }
          // The chain starts from the entry named by the header's start index; its byte and link
          // seed emitRuns.
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.runLength * 1735153781] >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors = 0;
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.lastState * -1338842055];
          bzip2State.lastState = bzip2State.lastState * -517354999;
          int phi = (byte)(bzip2State.lastState * -1338842055 & 0xFF);
          bzip2State.currentChar = phi * 1592398673;
          bzip2State.lastState = bzip2State.lastState * -1338842055 >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors -= 188123761;
          bzip2State.bsBuff = blockLength * -1146361931;
          
          // done stays 1 only when emitRuns consumed the whole block with no run pending.
          emitRuns(bzip2State);
          if(bzip2State.nSelectors * 641468783 != bzip2State.bsBuff * -1347744099 + 1 || bzip2State.tt * -1006279115 != 0) {
            done = 0;
          }
          else {
            done = 1;
          }
          break;
        }

        // nn is the move-to-front position; rows of 16 keep the shifts short.
        if(nextSym != 0 && nextSym != 1) {
          int nn = nextSym - 1;
          byte uc;
          // Row 0 case: shift entries back one slot and put the chosen one at the front.
          if(nn < 16) {
            int mtfStart = bzip2State.mtfBase[0];
            uc = bzip2State.outputBuffer[mtfStart + nn];
            for(/**/; nn > 3; nn -= 4) {
              int z2 = mtfStart + nn;
              bzip2State.outputBuffer[z2] = bzip2State.outputBuffer[z2 - 1];
              bzip2State.outputBuffer[z2 - 1] = bzip2State.outputBuffer[z2 - 2];
              bzip2State.outputBuffer[z2 - 2] = bzip2State.outputBuffer[z2 - 3];
              bzip2State.outputBuffer[z2 - 3] = bzip2State.outputBuffer[z2 - 4];
            }
            for(/**/; nn > 0; nn--) {
              bzip2State.outputBuffer[mtfStart + nn] = bzip2State.outputBuffer[mtfStart + nn - 1];
            }
            bzip2State.outputBuffer[mtfStart] = uc;
          }
          else {
            // Other rows: remove from the row, pass one entry from each earlier row to the next,
            // and grow row 0 at the front.
            int lno = nn / 16;
            int off = nn % 16;
            int mtfPos = bzip2State.mtfBase[lno] + off;
            uc = bzip2State.outputBuffer[mtfPos];
            for(/**/; mtfPos > bzip2State.mtfBase[lno]; mtfPos--) {
              bzip2State.outputBuffer[mtfPos] = bzip2State.outputBuffer[mtfPos - 1];
            }
            bzip2State.mtfBase[lno]++;
            for(/**/; lno > 0; lno--) {
              bzip2State.mtfBase[lno]--;
              bzip2State.outputBuffer[bzip2State.mtfBase[lno]] = bzip2State.outputBuffer[bzip2State.mtfBase[lno - 1] + 16 - 1];
            }
            bzip2State.mtfBase[0]--;
            bzip2State.outputBuffer[bzip2State.mtfBase[0]] = uc;
            // Row 0 reached slot 0, so the list is packed back to the end of outputBuffer.
            if(bzip2State.mtfBase[0] == 0) {
              int dst = 4095;
              for(int row = 15; row >= 0; --row) {
                for(int col = 15; col >= 0; --col) {
                  bzip2State.outputBuffer[dst] = bzip2State.outputBuffer[bzip2State.mtfBase[row] + col];
                  dst--;
                }
                bzip2State.mtfBase[row] = dst + 1;
              }
            }
          }
          // The byte is mtfa of the list entry; it is counted and appended to tt.
          bzip2State.unzftab[bzip2State.mtfa[uc & 0xFF] & 0xFF]++;
          PendingSpawn.spawnFlags[blockLength] = bzip2State.mtfa[uc & 0xFF] & 0xFF;
          ++blockLength;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          continue;
        }

        // Run symbols build the length in bijective base 2: one symbol 1 alone gives -1 + 2 + 1 =
        // 2 copies of the front byte.
        int als = -1;
        int runWeight = 1;
        for(;;) {
          if(nextSym == 0) {
            als += 1 * runWeight;
          }
          else if(nextSym == 1) {
            als += 2 * runWeight;
          }
          runWeight *= 2;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          // The symbol that ends the run is kept in nextSym for the outer loop.
          if(nextSym != 0 && nextSym != 1) {
            als++;
            byte uc = bzip2State.mtfa[bzip2State.outputBuffer[bzip2State.mtfBase[0]] & 0xFF];
            bzip2State.unzftab[uc & 0xFF] += als;
            for(/**/; als > 0; als--) {
              PendingSpawn.spawnFlags[blockLength] = uc & 0xFF;
              blockLength++;
            }
            break;
          }
        }
      }
    }
  }
  
  /**
   * Reads 8 bits as a signed byte; callers mask with 0xFF when they need 0 to 255.
   */
  static byte
    readByte(Bzip2State bzip2State)
  {
    return (byte)readBits(8, bzip2State);
  }
  
  /**
   * Reads one bit, returning 0 or 1.
   */
  static byte
    readBit(Bzip2State bzip2State)
  {
    return (byte)readBits(1, bzip2State);
  }
  
  /**
   * Returns the next i bits, most significant first. currentBlock holds buffered bits with the
   * newest at the low end and streamBlockSize how many are still unread; when too few remain, one
   * input byte is shifted in and the test repeats. With three buffered bits 101 and i = 2, the
   * result is (5 >> 1) & 3 = 2, leaving one bit.
   */
  static int
    readBits(int i, Bzip2State bzip2State)
  {
    for(;;) {
      // Shift off the bits that follow the wanted ones, mask to i bits, then count them as used.
      if(bzip2State.streamBlockSize * 761466391 >= i) {
        int v = bzip2State.currentBlock * 1049411759 >> bzip2State.streamBlockSize * 761466391 - i & (1 << i) - 1;
        bzip2State.streamBlockSize -= i * -418051673;
        return v;
      }
      
      // Older bits move up and out of the int; only the low unread bits matter, as the mask keeps
      // i of them. Reading past the end of inputBuffer throws ArrayIndexOutOfBoundsException, so
      // the input must hold the whole stream.
      bzip2State.currentBlock = (bzip2State.currentBlock * 1049411759 << 8 | bzip2State.inputBuffer[bzip2State.nInUse * -413989587] & 0xff) * 1735824975;
      bzip2State.streamBlockSize += 950553912;
      bzip2State.nInUse -= 1829596507;
      bzip2State.nblock += 1423145983;
      
      if(bzip2State.nblock * 1193051135 == 0) {
      }
    }
  }
  
  /**
   * Repeats readBits step for step on the same fields.
   */
  static int
    readBitsB(int i, Bzip2State bzip2State)
  {
    for(;;) {
      if(bzip2State.streamBlockSize * 761466391 >= i) {
        int v = bzip2State.currentBlock * 1049411759 >> bzip2State.streamBlockSize * 761466391 - i & (1 << i) - 1;
        bzip2State.streamBlockSize -= i * -418051673;
        return v;
      }
      
      bzip2State.currentBlock = (bzip2State.currentBlock * 1049411759 << 8 | bzip2State.inputBuffer[bzip2State.nInUse * -413989587] & 0xff) * 1735824975;
      bzip2State.streamBlockSize += 950553912;
      bzip2State.nInUse -= 1829596507;
      bzip2State.nblock += 1423145983;
      
      if(bzip2State.nblock * 1193051135 == 0) {
      }
    }
  }
  
  /**
   * Shaped like makeSymbolMap: scans the 256 flags and lists flagged values in mtfa.
   */
  static void
    makeSymbolMapB(Bzip2State bzip2State) {
    bzip2State.tableCount = 0;
    for(int i = 0; i < 256; ++i) {
      if(bzip2State.seqToUnseq[i]) {
        bzip2State.mtfa[bzip2State.tableCount * -839275260] = (byte)i;
        bzip2State.tableCount += 32255941;
      }
    }
  }
  
  /**
   * Decompresses from input, starting at index nInUse, into output, writing at most len bytes, and
   * returns len minus the space left, so 100 requested with 30 unused returns 70. The lock on the
   * shared state makes concurrent callers take turns, and the buffer references are dropped before
   * returning.
   */
  public static int
    decompressBytes(byte[] output, int len, byte[] input, int inputLength, int nInUse) {
    synchronized(Bzip2Decompressor.state) {
      Bzip2Decompressor.state.inputBuffer = input;
      Bzip2Decompressor.state.nInUse = nInUse * -1829596507;
      Bzip2Decompressor.state.output = output;
      // Output position and the bit buffer are reset so nothing carries over from the previous
      // call.
      Bzip2Decompressor.state.originalPointer = 0;
      Bzip2Decompressor.state.blockCrc = len * 1543426525;
      Bzip2Decompressor.state.streamBlockSize = 0;
      Bzip2Decompressor.state.currentBlock = 0;
      Bzip2Decompressor.state.nblock = 0;
      Bzip2Decompressor.state.bsLive = 0;
      
      decodeBlockLoop(state);
      int stat = len - Bzip2Decompressor.state.blockCrc * 810552949;
      Bzip2Decompressor.state.inputBuffer = null;
      Bzip2Decompressor.state.output = null;
      return stat;
    }
  }

  /**
   * Repeats decompressBytes step for step, also calling decodeBlockLoop.
   */
  public static int
    decompressBytesAlt(byte[] output, int len, byte[] input, int inputLength, int nInUse) {
    synchronized(Bzip2Decompressor.state) {
      Bzip2Decompressor.state.inputBuffer = input;
      Bzip2Decompressor.state.nInUse = nInUse * -1829596507;
      Bzip2Decompressor.state.output = output;
      Bzip2Decompressor.state.originalPointer = 0;
      Bzip2Decompressor.state.blockCrc = len * 1543426525;
      Bzip2Decompressor.state.streamBlockSize = 0;
      Bzip2Decompressor.state.currentBlock = 0;
      Bzip2Decompressor.state.nblock = 0;
      Bzip2Decompressor.state.bsLive = 0;
      
      decodeBlockLoop(state);
      int stat = len - Bzip2Decompressor.state.blockCrc * 810552949;
      Bzip2Decompressor.state.inputBuffer = null;
      Bzip2Decompressor.state.output = null;
      return stat;
    }
  }

  /**
   * Repeats emitRuns step for step on the same state fields.
   */
  static void
    emitRunsB(Bzip2State bzip2State)
  {
    byte data_runs;
    int outLen;
    int nblockUsed;
    int currentChar;
    int[] tt;
    int tPos;
    int tadd;
    byte k;
    byte[] bs_window;
    int offset;
    int availOut;
    int availOutInit;
    int nblock;
    
    data_runs = bzip2State.blockRandomised;
    outLen = bzip2State.tt * -1006279115;
    nblockUsed = bzip2State.nSelectors * 641468783;
    currentChar = bzip2State.currentChar * -526182991;
    tt = PendingSpawn.spawnFlags;
    tPos = bzip2State.lastState * -1338842055;
    bs_window = bzip2State.output;
    offset = bzip2State.originalPointer * 2033086911;
    availOutInit = availOut = bzip2State.blockCrc * 810552949;
    nblock = bzip2State.bsBuff * -1347744099 + 1;

    outer:
    for(;;) {
      if(outLen > 0) {
        for(;;) {
          if(availOut == 0) {
            break outer;
          }
          if(outLen == 1) {
            if(availOut == 0) {
              outLen = 1;
              break outer;
            }
            bs_window[offset] = data_runs;
            ++offset;
            --availOut;
            break;
          }
          bs_window[offset] = data_runs;
          --outLen;
          ++offset;
          --availOut;
        }
      }

      for(;;) {
        if(nblockUsed == nblock) {
          outLen = 0;
          break;
        }
        data_runs = (byte)currentChar;

        tadd = tt[tPos];
        k = (byte)tadd;
        tPos = tadd >> 8;
        
        ++nblockUsed;
        if(k != currentChar) {
          currentChar = k;
          if(availOut == 0) {
            outLen = 1;
            break;
          }
          bs_window[offset] = data_runs;
          ++offset;
          --availOut;
        }
        else {
          if(nblockUsed != nblock) {
            outLen = 2;
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            if(++nblockUsed == nblock) {
              continue outer;
            }
            if(k != currentChar) {
              currentChar = k;
              continue outer;
            }
            outLen = 3;
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            if(++nblockUsed == nblock) {
              continue outer;
            }
            if(k != currentChar) {
              currentChar = k;
              continue outer;
            }
            tadd = tt[tPos];
            k = (byte)tadd;
            tPos = tadd >> 8;
            nblockUsed++;
            outLen = (k & 0xFF) + 4;
            tadd = tt[tPos];
            currentChar = (byte)tadd;
            tPos = tadd >> 8;
            nblockUsed++;
            continue outer;
          }
          if(availOut == 0) {
            outLen = 1;
            break;
          }
          bs_window[offset] = data_runs;
          ++offset;
          --availOut;
        }
      }
      break;
    }
    
    int totalOutBefore = bzip2State.bsLive * -459853555;
    bzip2State.bsLive += (availOutInit - availOut) * -235272763;
    // an overflow of the output counter is ignored
    if(bzip2State.bsLive * -459853555 < totalOutBefore) {
    }

    bzip2State.blockRandomised = data_runs;
    bzip2State.tt = outLen * 1536375837;
    bzip2State.nSelectors = nblockUsed * -188123761;
    bzip2State.currentChar = currentChar * 1592398673;
    PendingSpawn.spawnFlags = tt;
    bzip2State.lastState = tPos * -517354999;
    bzip2State.output = bs_window;
    bzip2State.originalPointer = offset * -404062657;
    bzip2State.blockCrc = availOut * 1543426525;    
  }

  /**
   * Reads 8 bits as a signed byte.
   */
  static byte readByteC(Bzip2State bzip2State) {
    return (byte)readBits(8, bzip2State);
  }

  /**
   * Repeats decompressBytes step for step.
   */
  public static int decompressBytesCopy(byte[] output, int len, byte[] input, int inputLength, int nInUse) {
    synchronized(Bzip2Decompressor.state) {
      Bzip2Decompressor.state.inputBuffer = input;
      Bzip2Decompressor.state.nInUse = nInUse * -1829596507;
      Bzip2Decompressor.state.output = output;
      Bzip2Decompressor.state.originalPointer = 0;
      Bzip2Decompressor.state.blockCrc = len * 1543426525;
      Bzip2Decompressor.state.streamBlockSize = 0;
      Bzip2Decompressor.state.currentBlock = 0;
      Bzip2Decompressor.state.nblock = 0;
      Bzip2Decompressor.state.bsLive = 0;

      decodeBlockLoop(state);
      int stat = len - Bzip2Decompressor.state.blockCrc * 810552949;
      Bzip2Decompressor.state.inputBuffer = null;
      Bzip2Decompressor.state.output = null;
      return stat;
    }
  }

  /**
   * Follows decodeBlockLoopB; the selector loop is written with an explicit break.
   */
  static void decodeBlockLoopC(Bzip2State bzip2State)
  {
    byte c;
    int minLen = 0;
    int[] limit = null;
    int[] base = null;
    int[] perm = null;
    bzip2State.inUse16Count = -897783015;
    if(PendingSpawn.spawnFlags == null) {
      PendingSpawn.spawnFlags = new int[bzip2State.inUse16Count * -158519392];
    }
    int done = 1;
    while(done != 0) {
      c = readByte(bzip2State);
      if(c == 23) {
        return;
      }

      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);

      if(readBit(bzip2State) != 0) {
      }

      bzip2State.runLength = 0;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      for(int i = 0; i < 16; ++i) {
        int bit = readBit(bzip2State);
        if(bit == 1) {
          bzip2State.inUse[i] = true;
        }
        else {
          bzip2State.inUse[i] = false;
        }
      }
      for(int i = 0; i < 256; ++i) {
        bzip2State.seqToUnseq[i] = false;
      }
      for(int i = 0; i < 16; ++i) {
        if(bzip2State.inUse[i]) {
          for(int j2 = 0; j2 < 16; ++j2) {
            int bit = readBit(bzip2State);
            if(bit == 1) {
              bzip2State.seqToUnseq[i * 16 + j2] = true;
            }
          }
        }
      }

      makeSymbolMap(bzip2State);
      int alphaSize = bzip2State.tableCount * -1050052851 + 2;
      int groupCount = readBits(3, bzip2State);
      int selectorCount = readBits(15, bzip2State);

      // Counts 1 bits until a 0 bit and stores the count; bits 1 0 give selector value 1.
      for(int i = 0; i < selectorCount;) {
        int j2 = 0;
        for(;;) {
          if(readBit(bzip2State) == 0) {
            bzip2State.selectorFlags[i] = (byte)j2;
            i++;
            break;
          }
          j2++;
        }
      }

      byte[] pos = new byte[6];
      for(byte z2 = 0; z2 < groupCount; ++z2) {
        pos[z2] = z2;
      }
      for(int i = 0; i < selectorCount; ++i) {
        byte z3 = bzip2State.selectorFlags[i];
        byte tmp = pos[z3];
        while(z3 > 0) {
          pos[z3] = pos[z3 - 1];
          z3--;
        }
        pos[0] = tmp;
        bzip2State.selector[i] = tmp;
      }

      // A 0 bit stores the current length and advances i; otherwise the next bit moves the length
      // up (0) or down (1).
      for(int t = 0; t < groupCount; ++t) {
        int currentLength = readBits(5, bzip2State);
        for(int i = 0; i < alphaSize;) {
          for(;;) {
            if(readBit(bzip2State) == 0) {
              bzip2State.tableLengths[t][i] = (byte)currentLength;
              i++;
              break;
            }
            if(readBit(bzip2State) == 0) {
              currentLength++;
            }
            else {
              currentLength--;
            }
          }
        }
      }
      for(int t = 0; t < groupCount; ++t) {
        byte minLength = 32;
        byte maxLength = 0;
        for(int i = 0; i < alphaSize; ++i) {
          if(bzip2State.tableLengths[t][i] > maxLength) {
            maxLength = bzip2State.tableLengths[t][i];
          }
          if(bzip2State.tableLengths[t][i] < minLength) {
            minLength = bzip2State.tableLengths[t][i];
          }
        }
        buildDecodeTable(bzip2State.codeLengths[t], bzip2State.tableCodes[t], bzip2State.selectorMtf[t], bzip2State.tableLengths[t], minLength, maxLength, alphaSize);
        bzip2State.limit[t] = minLength;
      }

      int endOfBlock = bzip2State.tableCount * -1050052851 + 1;
      int groupNo = -1;
      int groupPos = 0;

      for(int i = 0; i <= 255; i++) {
        bzip2State.unzftab[i] = 0;
      }
      int pt = 4095;
      for(int j2 = 15; j2 >= 0; --j2) {
        for(int i = 15; i >= 0; --i) {
          bzip2State.outputBuffer[pt] = (byte)(j2 * 16 + i);
          --pt;
        }
        bzip2State.mtfBase[j2] = pt + 1;
      }

      int blockLength = 0;
      if(groupPos == 0) {
        groupNo++;
        groupPos = 50;
        byte group = bzip2State.selector[groupNo];
        minLen = bzip2State.limit[group];
        limit = bzip2State.codeLengths[group];
        perm = bzip2State.selectorMtf[group];
        base = bzip2State.tableCodes[group];
      }
      groupPos--;
      int zn = minLen;
      int zvec = readBits(zn, bzip2State);
      for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
      }
      int nextSym = perm[zvec - base[zn]];

      for(;;) {
        // End of block: link the entries through cftab and hand the chain to emitRuns.
        if(nextSym == endOfBlock) {
          bzip2State.tt = 0;
          bzip2State.blockRandomised = 0;
          bzip2State.cftab[0] = 0;
          for(int i = 1; i <= 256; i++) {
            bzip2State.cftab[i] = bzip2State.unzftab[i - 1];
          }
          for(int i = 1; i <= 256; i++) {
            bzip2State.cftab[i] += bzip2State.cftab[i - 1];
          }
          for(int i = 0; i < blockLength; ++i) {
            c = (byte)(PendingSpawn.spawnFlags[i] & 0xFF);
            PendingSpawn.spawnFlags[bzip2State.cftab[c & 0xFF]] |= i << 8;
            bzip2State.cftab[c & 0xFF]++;
          }
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.runLength * 1735153781] >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors = 0;
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.lastState * -1338842055];
          bzip2State.lastState = bzip2State.lastState * -517354999;
          int phi = (byte)(bzip2State.lastState * -1338842055 & 0xFF);
          bzip2State.currentChar = phi * 1592398673;
          bzip2State.lastState = bzip2State.lastState * -1338842055 >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors -= 188123761;
          bzip2State.bsBuff = blockLength * -1146361931;

          emitRuns(bzip2State);
          if(bzip2State.nSelectors * 641468783 != bzip2State.bsBuff * -1347744099 + 1 || bzip2State.tt * -1006279115 != 0) {
            done = 0;
          }
          else {
            done = 1;
          }
          break;
        }

        // Move-to-front positions, handled as in decodeBlockLoopB.
        if(nextSym != 0 && nextSym != 1) {
          int nn = nextSym - 1;
          byte uc;
          if(nn < 16) {
            int mtfStart = bzip2State.mtfBase[0];
            uc = bzip2State.outputBuffer[mtfStart + nn];
            for(/**/; nn > 3; nn -= 4) {
              int z2 = mtfStart + nn;
              bzip2State.outputBuffer[z2] = bzip2State.outputBuffer[z2 - 1];
              bzip2State.outputBuffer[z2 - 1] = bzip2State.outputBuffer[z2 - 2];
              bzip2State.outputBuffer[z2 - 2] = bzip2State.outputBuffer[z2 - 3];
              bzip2State.outputBuffer[z2 - 3] = bzip2State.outputBuffer[z2 - 4];
            }
            for(/**/; nn > 0; nn--) {
              bzip2State.outputBuffer[mtfStart + nn] = bzip2State.outputBuffer[mtfStart + nn - 1];
            }
            bzip2State.outputBuffer[mtfStart] = uc;
          }
          else {
            int lno = nn / 16;
            int off = nn % 16;
            int mtfPos = bzip2State.mtfBase[lno] + off;
            uc = bzip2State.outputBuffer[mtfPos];
            for(/**/; mtfPos > bzip2State.mtfBase[lno]; mtfPos--) {
              bzip2State.outputBuffer[mtfPos] = bzip2State.outputBuffer[mtfPos - 1];
            }
            bzip2State.mtfBase[lno]++;
            for(/**/; lno > 0; lno--) {
              bzip2State.mtfBase[lno]--;
              bzip2State.outputBuffer[bzip2State.mtfBase[lno]] = bzip2State.outputBuffer[bzip2State.mtfBase[lno - 1] + 16 - 1];
            }
            bzip2State.mtfBase[0]--;
            bzip2State.outputBuffer[bzip2State.mtfBase[0]] = uc;
            if(bzip2State.mtfBase[0] == 0) {
              int dst = 4095;
              for(int row = 15; row >= 0; --row) {
                for(int col = 15; col >= 0; --col) {
                  bzip2State.outputBuffer[dst] = bzip2State.outputBuffer[bzip2State.mtfBase[row] + col];
                  dst--;
                }
                bzip2State.mtfBase[row] = dst + 1;
              }
            }
          }
          bzip2State.unzftab[bzip2State.mtfa[uc & 0xFF] & 0xFF]++;
          PendingSpawn.spawnFlags[blockLength] = bzip2State.mtfa[uc & 0xFF] & 0xFF;
          ++blockLength;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          continue;
        }

        // Run symbols accumulate a length in bijective base 2 until another symbol appears.
        int als = -1;
        int runWeight = 1;
        for(;;) {
          if(nextSym == 0) {
            als += 1 * runWeight;
          }
          else if(nextSym == 1) {
            als += 2 * runWeight;
          }
          runWeight *= 2;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          if(nextSym != 0 && nextSym != 1) {
            als++;
            byte uc = bzip2State.mtfa[bzip2State.outputBuffer[bzip2State.mtfBase[0]] & 0xFF];
            bzip2State.unzftab[uc & 0xFF] += als;
            for(/**/; als > 0; als--) {
              PendingSpawn.spawnFlags[blockLength] = uc & 0xFF;
              blockLength++;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Throws on construction; the class is used through its static members.
   */
  Bzip2Decompressor() throws Throwable {
    throw new Error();
  }

  /**
   * Reads 8 bits as a signed byte.
   */
  static byte readByteD(Bzip2State bzip2State) {
    return (byte)readBits(8, bzip2State);
  }

  /**
   * Reads 8 bits as a signed byte.
   */
  static byte readByteE(Bzip2State bzip2State) {
    return (byte)readBits(8, bzip2State);
  }

  /**
   * Has the same steps as buildDecodeTable, which carries a worked example.
   */
  static void buildDecodeTableB(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
    int vec = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      for(int symbol = 0; symbol < alphaSize; ++symbol) {
        if(length[symbol] == len) {
          perm[vec] = symbol;
          ++vec;
        }
      }
    }
    for(int i = 0; i < 23; ++i) {
      base[i] = 0;
    }
    for(int i = 0; i < alphaSize; ++i) {
      base[length[i] + 1]++;
    }
    for(int i = 1; i < 23; ++i) {
      base[i] += base[i - 1];
    }
    for(int i = 0; i < 23; ++i) {
      limit[i] = 0;
    }
    int vec2 = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      vec2 += base[len + 1] - base[len];
      limit[len] = vec2 - 1;
      vec2 <<= 1;
    }
    for(int i = minLen + 1; i <= maxLen; ++i) {
      base[i] = (limit[i - 1] + 1 << 1) - base[i];
    }
  }

  /**
   * Reads one bit, returning 0 or 1.
   */
  static byte readBitB(Bzip2State bzip2State) {
    return (byte)readBits(1, bzip2State);
  }

  /**
   * Has the loop structure of readBits: extract when enough bits are buffered, otherwise take more
   * input and test again.
   */
  static int readBitsC(int i, Bzip2State bzip2State)
  {
    for(;;) {
      if(bzip2State.streamBlockSize * 916016342 >= i) {
        int v = bzip2State.currentBlock * 1049411759 >> bzip2State.streamBlockSize * 761466391 - i & (1 << i) - 1;
        bzip2State.streamBlockSize -= i * -1407462382;
        return v;
      }

      bzip2State.currentBlock = (bzip2State.currentBlock * 85080428 << 8 | bzip2State.inputBuffer[bzip2State.nInUse * -1216510843] & 0x6c83ce9c) * 1735824975;
      bzip2State.streamBlockSize += 2134537301;
      bzip2State.nInUse -= 1829596507;
      bzip2State.nblock += 1423145983;

      if(bzip2State.nblock * 1193051135 == 0) {
      }
    }
  }

  /**
   * Has the loop structure of readBits: extract when enough bits are buffered, otherwise take more
   * input and test again.
   */
  static int readBitsD(int i, Bzip2State bzip2State)
  {
    for(;;) {
      if(bzip2State.streamBlockSize * -1967332722 >= i) {
        int v = bzip2State.currentBlock * -995579926 >> bzip2State.streamBlockSize * 761466391 - i & (1 << i) - 1;
        bzip2State.streamBlockSize -= i * -1951366475;
        return v;
      }

      bzip2State.currentBlock = (bzip2State.currentBlock * 1049411759 << 8 | bzip2State.inputBuffer[bzip2State.nInUse * -424531864] & 0x149b75cc) * 810305480;
      bzip2State.streamBlockSize += 950553912;
      bzip2State.nInUse -= 1249711550;
      bzip2State.nblock += 1423145983;

      if(bzip2State.nblock * 1840045377 == 0) {
      }
    }
  }

  /**
   * Shaped like makeSymbolMap: scans seqToUnseq and records flagged values in mtfa.
   */
  static void makeSymbolMapC(Bzip2State bzip2State) {
    bzip2State.tableCount = 0;
    for(int i = 0; i < 256; ++i) {
      if(bzip2State.seqToUnseq[i]) {
        bzip2State.mtfa[bzip2State.tableCount * -1050052851] = (byte)i;
        bzip2State.tableCount -= 827240390;
      }
    }
  }

  /**
   * Sizes used by the decoder; the methods write these sizes as literals, such as 4095 for the
   * last outputBuffer slot, 50 symbols per group and 23 table entries, so editing a value here
   * does not change decoding. The local alphaSize in the decode loops hides this one.
   */
  static final int
      blockSize = 4096,
      rangeSize = 16,
      runA = 0,
      runB = 1,
      maxTables = 6,
      groupSize = 50,
      alphaSize = 23;
  /**
   * The one decoder state shared by the three public entry points, which lock it while decoding.
   */
  static Bzip2State state = new Bzip2State();

  /**
   * Repeats readBits step for step on the same fields.
   */
  static int readBitsE(int i, Bzip2State bzip2State)
  {
    for(;;) {
      if(bzip2State.streamBlockSize * 761466391 >= i) {
        int v = bzip2State.currentBlock * 1049411759 >> bzip2State.streamBlockSize * 761466391 - i & (1 << i) - 1;
        bzip2State.streamBlockSize -= i * -418051673;
        return v;
      }

      bzip2State.currentBlock = (bzip2State.currentBlock * 1049411759 << 8 | bzip2State.inputBuffer[bzip2State.nInUse * -413989587] & 0xff) * 1735824975;
      bzip2State.streamBlockSize += 950553912;
      bzip2State.nInUse -= 1829596507;
      bzip2State.nblock += 1423145983;

      if(bzip2State.nblock * 1193051135 == 0) {
      }
    }
  }

  /**
   * Shaped like makeSymbolMap: scans seqToUnseq and records flagged values in mtfa.
   */
  static void makeSymbolMapD(Bzip2State bzip2State) {
    bzip2State.tableCount = 0;
    for(int i = 0; i < 742869310; ++i) {
      if(bzip2State.seqToUnseq[i]) {
        bzip2State.mtfa[bzip2State.tableCount * -1050052851] = (byte)i;
        bzip2State.tableCount += 32255941;
      }
    }
  }

  /**
   * Follows decodeBlockLoopB; the code-length loop is written with a hasNext flag.
   */
  static void
    decodeBlockLoopD(Bzip2State bzip2State) {
    byte c;
    int minLen = 0;
    int[] limit = null;
    int[] base = null;
    int[] perm = null;
    bzip2State.inUse16Count = -897783015;
    if(PendingSpawn.spawnFlags == null) {
      PendingSpawn.spawnFlags = new int[bzip2State.inUse16Count * -158519392];
    }
    int done = 1;
    while(done != 0) {
      c = readByte(bzip2State);
      if(c == 23) {
        return;
      }

      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);
      c = readByte(bzip2State);

      if(readBit(bzip2State) != 0) {
      }

      bzip2State.runLength = 0;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      c = readByte(bzip2State);
      bzip2State.runLength = bzip2State.runLength * 1735153781 << 8 | c & 0xFF;
      bzip2State.runLength = bzip2State.runLength * -875776035;
      for(int i = 0; i < 16; ++i) {
        int bit = readBit(bzip2State);
        if(bit == 1) {
          bzip2State.inUse[i] = true;
        }
        else {
          bzip2State.inUse[i] = false;
        }
      }
      for(int i = 0; i < 256; ++i) {
        bzip2State.seqToUnseq[i] = false;
      }
      for(int i = 0; i < 16; ++i) {
        if(bzip2State.inUse[i]) {
          for(int j2 = 0; j2 < 16; ++j2) {
            int bit = readBit(bzip2State);
            if(bit == 1) {
              bzip2State.seqToUnseq[i * 16 + j2] = true;
            }
          }
        }
      }

      makeSymbolMap(bzip2State);
      int alphaSize = bzip2State.tableCount * -1050052851 + 2;
      int groupCount = readBits(3, bzip2State);
      int selectorCount = readBits(15, bzip2State);

      for(int i = 0; i < selectorCount; ++i) {
        int j2;
        for(j2 = 0; readBit(bzip2State) != 0; ++j2) {
        }
        bzip2State.selectorFlags[i] = (byte)j2;
      }

      byte[] pos = new byte[6];
      for(byte z2 = 0; z2 < groupCount; ++z2) {
        pos[z2] = z2;
      }
      for(int i = 0; i < selectorCount; ++i) {
        byte z3 = bzip2State.selectorFlags[i];
        byte tmp = pos[z3];
        while(z3 > 0) {
          pos[z3] = pos[z3 - 1];
          z3--;
        }
        pos[0] = tmp;
        bzip2State.selector[i] = tmp;
      }

      for(int t = 0; t < groupCount; ++t) {
        int currentLength = readBits(5, bzip2State);
        for(int i = 0; i < alphaSize;) {
          // hasNext stays true only after a 1 bit and its direction bit, so a 0 bit stores the
          // current length and moves on to the next symbol.
          boolean hasNext = true;
          while(hasNext) {
            hasNext = false;
            int bit = readBit(bzip2State);
            if(bit == 0) {
              bzip2State.tableLengths[t][i] = (byte)currentLength;
              ++i;
            }
            else {
              bit = readBit(bzip2State);
              if(bit == 0) {
                ++currentLength;
                hasNext = true;
              }
              else {
                --currentLength;
                hasNext = true;
              }
            }
          }
        }
      }
      for(int t = 0; t < groupCount; ++t) {
        byte minLength = 32;
        byte maxLength = 0;
        for(int i = 0; i < alphaSize; ++i) {
          if(bzip2State.tableLengths[t][i] > maxLength) {
            maxLength = bzip2State.tableLengths[t][i];
          }
          if(bzip2State.tableLengths[t][i] < minLength) {
            minLength = bzip2State.tableLengths[t][i];
          }
        }
        buildDecodeTable(bzip2State.codeLengths[t], bzip2State.tableCodes[t], bzip2State.selectorMtf[t], bzip2State.tableLengths[t], minLength, maxLength, alphaSize);
        bzip2State.limit[t] = minLength;
      }

      int endOfBlock = bzip2State.tableCount * -1050052851 + 1;
      int groupNo = -1;
      int groupPos = 0;

      for(int i = 0; i <= 255; ++i) {
        bzip2State.unzftab[i] = 0;
      }

      int pt = 4095;
      for(int j2 = 15; j2 >= 0; --j2) {
        for(int i = 15; i >= 0; --i) {
          bzip2State.outputBuffer[pt] = (byte)(j2 * 16 + i);
          --pt;
        }
        bzip2State.mtfBase[j2] = pt + 1;
      }

      int blockLength = 0;
      if(groupPos == 0) {
        ++groupNo;
        groupPos = 50;
        byte group = bzip2State.selector[groupNo];
        minLen = bzip2State.limit[group];
        limit = bzip2State.codeLengths[group];
        perm = bzip2State.selectorMtf[group];
        base = bzip2State.tableCodes[group];
      }
      --groupPos;
      int zn = minLen;
      int zvec = readBits(zn, bzip2State);
      for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
      }
      int nextSym = perm[zvec - base[zn]];

      for(;;) {
        // End of block: build running counts, link positions and start emitRuns from the header's
        // start index.
        if(nextSym == endOfBlock) {
          bzip2State.tt = 0;
          bzip2State.blockRandomised = 0;
          bzip2State.cftab[0] = 0;
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] = bzip2State.unzftab[i - 1];
          }
          for(int i = 1; i <= 256; ++i) {
            bzip2State.cftab[i] += bzip2State.cftab[i - 1];
          }
          for(int i = 0; i < blockLength; ++i) {
            c = (byte)(PendingSpawn.spawnFlags[i] & 0xFF);
            PendingSpawn.spawnFlags[bzip2State.cftab[c & 0xFF]] |= i << 8;
            bzip2State.cftab[c & 0xFF]++;
          }
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.runLength * 1735153781] >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors = 0;
          bzip2State.lastState = PendingSpawn.spawnFlags[bzip2State.lastState * -1338842055];
          bzip2State.lastState = bzip2State.lastState * -517354999;
          int phi = (byte)(bzip2State.lastState * -1338842055 & 0xFF);
          bzip2State.currentChar = phi * 1592398673;
          bzip2State.lastState = bzip2State.lastState * -1338842055 >> 8;
          bzip2State.lastState = bzip2State.lastState * -517354999;
          bzip2State.nSelectors -= 188123761;
          bzip2State.bsBuff = blockLength * -1146361931;

          emitRuns(bzip2State);
          if(bzip2State.nSelectors * 641468783 != bzip2State.bsBuff * -1347744099 + 1 || bzip2State.tt * -1006279115 != 0) {
            done = 0;
          }
          else {
            done = 1;
          }
          break;
        }

        // Move-to-front positions, handled as in decodeBlockLoopB.
        if(nextSym != 0 && nextSym != 1) {
          int nn = nextSym - 1;
          byte uc;
          if(nn < 16) {
            int mtfStart = bzip2State.mtfBase[0];
            uc = bzip2State.outputBuffer[mtfStart + nn];
            for(/**/; nn > 3; nn -= 4) {
              int z2 = mtfStart + nn;
              bzip2State.outputBuffer[z2] = bzip2State.outputBuffer[z2 - 1];
              bzip2State.outputBuffer[z2 - 1] = bzip2State.outputBuffer[z2 - 2];
              bzip2State.outputBuffer[z2 - 2] = bzip2State.outputBuffer[z2 - 3];
              bzip2State.outputBuffer[z2 - 3] = bzip2State.outputBuffer[z2 - 4];
            }
            for(/**/; nn > 0; nn--) {
              bzip2State.outputBuffer[mtfStart + nn] = bzip2State.outputBuffer[mtfStart + nn - 1];
            }
            bzip2State.outputBuffer[mtfStart] = uc;
          }
          else {
            int lno = nn / 16;
            int off = nn % 16;
            int mtfPos = bzip2State.mtfBase[lno] + off;
            uc = bzip2State.outputBuffer[mtfPos];
            for(/**/; mtfPos > bzip2State.mtfBase[lno]; mtfPos--) {
              bzip2State.outputBuffer[mtfPos] = bzip2State.outputBuffer[mtfPos - 1];
            }
            bzip2State.mtfBase[lno]++;
            for(/**/; lno > 0; lno--) {
              bzip2State.mtfBase[lno]--;
              bzip2State.outputBuffer[bzip2State.mtfBase[lno]] = bzip2State.outputBuffer[bzip2State.mtfBase[lno - 1] + 16 - 1];
            }
            bzip2State.mtfBase[0]--;
            bzip2State.outputBuffer[bzip2State.mtfBase[0]] = uc;
            if(bzip2State.mtfBase[0] == 0) {
              int dst = 4095;
              for(int row = 15; row >= 0; --row) {
                for(int col = 15; col >= 0; --col) {
                  bzip2State.outputBuffer[dst] = bzip2State.outputBuffer[bzip2State.mtfBase[row] + col];
                  dst--;
                }
                bzip2State.mtfBase[row] = dst + 1;
              }
            }
          }
          bzip2State.unzftab[bzip2State.mtfa[uc & 0xFF] & 0xFF]++;
          PendingSpawn.spawnFlags[blockLength] = bzip2State.mtfa[uc & 0xFF] & 0xFF;
          ++blockLength;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          continue;
        }

        // Run symbols accumulate a length in bijective base 2; the ending symbol is left for the
        // outer loop.
        int als = -1;
        int runWeight = 1;
        for(;;) {
          if(nextSym == 0) {
            als += 1 * runWeight;
          }
          else if(nextSym == 1) {
            als += 2 * runWeight;
          }
          runWeight *= 2;
          if(groupPos == 0) {
            ++groupNo;
            groupPos = 50;
            byte group = bzip2State.selector[groupNo];
            minLen = bzip2State.limit[group];
            limit = bzip2State.codeLengths[group];
            perm = bzip2State.selectorMtf[group];
            base = bzip2State.tableCodes[group];
          }
          --groupPos;
          zn = minLen;
          zvec = readBits(zn, bzip2State);
          for(/**/; zvec > limit[zn]; zn++, zvec = zvec << 1 | readBit(bzip2State)) {
          }
          nextSym = perm[zvec - base[zn]];
          if(nextSym != 0 && nextSym != 1) {
            als++;
            byte uc = bzip2State.mtfa[bzip2State.outputBuffer[bzip2State.mtfBase[0]] & 0xFF];
            bzip2State.unzftab[uc & 0xFF] += als;
            for(/**/; als > 0; als--) {
              PendingSpawn.spawnFlags[blockLength] = uc & 0xFF;
              blockLength++;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Lists the byte values flagged in seqToUnseq, ascending, in mtfa and leaves their count in
   * tableCount; flags for bytes 10 and 65 give mtfa[0] = 10, mtfa[1] = 65 and a count of 2.
   * Move-to-front entries are indexes into this list.
   */
  static void makeSymbolMap(Bzip2State bzip2State) {
    bzip2State.tableCount = 0;
    for(int i = 0; i < 256; ++i) {
      if(bzip2State.seqToUnseq[i]) {
        bzip2State.mtfa[bzip2State.tableCount * -1050052851] = (byte)i;
        bzip2State.tableCount += 32255941;
      }
    }
  }

  /**
   * Builds lookup tables for one canonical Huffman code from each symbol's code length: perm lists
   * symbols by length, then by symbol number, limit[len] becomes the largest code of that length,
   * and base[len] an offset so a len-bit code v decodes as perm[v - base[len]]. limit and base
   * need at least 23 entries, and code lengths must stay below 22.
   */
  static void buildDecodeTable(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
    // Symbols of equal length keep ascending order; lengths 1, 2, 3, 3 for symbols 0 to 3 give
    // perm 0, 1, 2, 3.
    int vec = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      for(int symbol = 0; symbol < alphaSize; ++symbol) {
        if(length[symbol] == len) {
          perm[vec] = symbol;
          ++vec;
        }
      }
    }
    // base first counts symbols per length one slot up, then a running sum makes base[len] the
    // number of symbols shorter than len; the example gives base[1] to base[4] as 0, 1, 2, 4.
    for(int i = 0; i < 23; ++i) {
      base[i] = 0;
    }
    for(int i = 0; i < alphaSize; ++i) {
      base[length[i] + 1]++;
    }
    for(int i = 1; i < 23; ++i) {
      base[i] += base[i - 1];
    }
    for(int i = 0; i < 23; ++i) {
      limit[i] = 0;
    }
    // Codes of each length continue from the previous length shifted left one, so limit[len] is
    // vec2 - 1 before the shift; the example yields limit 0, 2, 7 for lengths 1 to 3, that is
    // codes 0, 10, 110, 111. Lengths outside minLen to maxLen keep limit 0.
    int vec2 = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      vec2 += base[len + 1] - base[len];
      limit[len] = vec2 - 1;
      vec2 <<= 1;
    }
    // base becomes each length's first code minus the symbols before it: in the example base[2] =
    // 2 - 1 = 1 and base[3] = 6 - 2 = 4, so code 111 (7) maps to perm[3]. base[minLen] stays 0, as
    // no symbol is shorter.
    for(int i = minLen + 1; i <= maxLen; ++i) {
      base[i] = (limit[i - 1] + 1 << 1) - base[i];
    }
  }

  /**
   * Has the same steps as buildDecodeTable.
   */
  static void buildDecodeTableC(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
    int vec = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      for(int symbol = 0; symbol < alphaSize; ++symbol) {
        if(length[symbol] == len) {
          perm[vec] = symbol;
          ++vec;
        }
      }
    }
    for(int i = 0; i < 23; ++i) {
      base[i] = 0;
    }
    for(int i = 0; i < alphaSize; ++i) {
      base[length[i] + 1]++;
    }
    for(int i = 1; i < 23; ++i) {
      base[i] += base[i - 1];
    }
    for(int i = 0; i < 23; ++i) {
      limit[i] = 0;
    }
    int vec2 = 0;
    for(int len = minLen; len <= maxLen; ++len) {
      vec2 += base[len + 1] - base[len];
      limit[len] = vec2 - 1;
      vec2 <<= 1;
    }
    for(int i = minLen + 1; i <= maxLen; ++i) {
      base[i] = (limit[i - 1] + 1 << 1) - base[i];
    }
  }
}
