/*
 * Loads one animation's keyframe curves from two archives and turns them into per-bone transforms;
 * the file also holds static helpers for frame sounds, NPC movement updates, placing scene objects
 * and chat messages. load or loadArchive first checks that both pieces of data exist and creates
 * the shared executor and threadCount on first use, then calls the constructor, which builds
 * archive and pendingTasks and submits the stream to a VersionedSyncTask. The read methods
 * (loadFrames, readFrames, readFramesChecked) size the group tables from archive, parse one
 * CurveLoadJob per curve and split the jobs into CurveLoadTask futures kept in pendingTasks. The
 * polling methods drain the loader future and then pendingTasks, and report completion only when
 * both are gone. The draw methods share Matrix4.pool and the TimestampComparator quaternion
 * buffers, taking and returning those objects within each call, while the static helpers use none
 * of the FrameSet fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One animation's keyframe curves, loaded off the calling thread. primaryGroups is indexed by the
 * boneIndex the draw methods take. Its slots 0 to 2 hold rotation, 3 to 5 translation and 6 to 8 scale,
 * and a null slot keeps the skeleton's own value.
 */
public class FrameSet extends LinkedDualNode {
   /**
    * Curve rows for every style except BOLD, indexed by the signed short groupIndex read from the
    * stream. The read methods size this table from archive.getGroupCount, so it stays null until
    * one of them has run.
    */
   public KeyframeCurve[][] alternateGroups = null;
   /**
    * Built by the constructor from the base id and the data fetched from baseArchive. The read
    * methods size both group tables from it and applyTo takes the base skeleton set from it, so it
    * has to exist before any of them runs.
    */
   public BufferUtil archive;
   /**
    * Set from one unsigned byte of the stream and stored multiplied by a constant. The getters and
    * the skeleton lookups only ever use it as a product with a constant, so assigning a plain
    * value here would change the frame they see.
    */
   int frameIndex = 0;
   /**
    * Shared by every FrameSet. It is set together with WorkerPool.executor when that is still
    * null, and the read methods derive their worker count from it, so it must be set before any of
    * them runs; load and loadArchive do that before constructing.
    */
   static int threadCount = 0;
   static final int LIMIT = 40;
   /**
    * Futures of the CurveLoadTask batches. The constructor creates the list before it submits the
    * load task; a polling method sets it to null once every future in it is done, and a null list
    * together with a null loader means loading is over.
    */
   List pendingTasks;
   /**
    * Becomes true as soon as any curve in the stream has style STRIKE and is never reset here. It
    * says nothing about whether loading has finished; isReady, isAnimated, hasFlag, isPrepared and
    * isFlagged all return just this flag.
    */
   boolean ready = false;
   /**
    * Future of the VersionedSyncTask the constructor submits. A polling method clears it once it
    * is done, so later polls go straight to pendingTasks.
    */
   Future loader;
   /**
    * One row per frame count of the base set, indexed by boneIndex in the draw methods. Only
    * groups that receive a BOLD curve get a row, and the draw methods read slots up to 8 of any
    * row that is not null.
    */
   KeyframeCurve[][] primaryGroups = null;
   /**
    * The id passed to the constructor, kept only in multiplied form; the constructor multiplies it
    * again and splits that product into high and low 16-bit halves for takeFile.
    */
   int fileId;

   /**
    * Reports only the STRIKE flag; whether the curves have finished loading is answered by the
    * polling methods instead.
    */
   public boolean isReady() {
      return ready;
   }

   /**
    * Starts from the skeleton's rotation for this set's frame index. Curves in slots 0, 1 and 2 of
    * primaryGroups[boneIndex], sampled at tick, override the x, y and z angles one by one. A null group
    * keeps all three defaults. The combined rotation is multiplied into transform.
    */
   void drawRotatedXyz(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      // Per-axis defaults for this frame come from getWorldRowOffset; only its first three entries
      // are read, as the X, Y and Z angles, so the array must hold at least three values.
      float[] defaults = skeleton.getWorldRowOffset(frameIndex * 1026400741, -1446998761);
      float angleX = defaults[0];
      float angleY = defaults[1];
      float angleZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][0];
         KeyframeCurve curveY = primaryGroups[boneIndex][1];
         KeyframeCurve curveZ = primaryGroups[boneIndex][2];
         if (curveX != null) {
            angleX = curveX.sampleAt(tick, (short)11745);
         }

         if (curveY != null) {
            angleY = curveY.sampleAt(tick, (short)14806);
         }

         if (curveZ != null) {
            angleZ = curveZ.sampleAt(tick, (short)23909);
         }
      }

      // Each quaternion is taken from acquireBuffer and handed back through recycleWith at the end
      // of the method, so none of these four may be stored or returned to a caller.
      Quaternion rotationX = TimestampComparator.acquireBuffer(1871562631);
      rotationX.setAxisAngle(1.0F, 0.0F, 0.0F, angleX, 327390096);
      Quaternion rotationY = TimestampComparator.acquireBuffer(114106788);
      rotationY.setAxisAngle(0.0F, 1.0F, 0.0F, angleY, 327390096);
      Quaternion rotationZ = TimestampComparator.acquireBuffer(603171531);
      rotationZ.setAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 327390096);
      Quaternion rotation = TimestampComparator.acquireBuffer(1709365281);
      // The three axis rotations are multiplied into one accumulator in the order Z, X, Y.
      // Quaternion products depend on order, so reordering these calls changes the pose of any
      // bone turned about two or more axes.
      rotation.multiply(rotationZ, (byte)18);
      rotation.multiply(rotationX, (byte)18);
      rotation.multiply(rotationY, (byte)18);
      // take a matrix from the shared pool, or make a new one when the pool is empty
      Matrix4 rotationMatrix;
      synchronized(Matrix4.pool) {
         if (0 == 2021170549 * Matrix4.poolCount) {
            rotationMatrix = new Matrix4();
         } else {
            // Drops poolCount by one step, resets the matrix at the new top to identity and takes
            // it, all while holding the lock, so no other thread can take the same slot before it
            // has been cleared.
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(678033937);
            rotationMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      // transform is multiplied, not overwritten, so the order in which a caller runs the
      // rotation, scale and translation steps decides the combined result.
      rotationMatrix.setRotationFromQuaternionChecked(rotation, -352050313);
      transform.multiplyBy(rotationMatrix, 1917345920);
      // The quaternions and the matrix go back to their pools here. If the matrix were not
      // recycled, Matrix4.pool would stay one shorter and later callers would fall back to
      // allocating new Matrix4 objects once it ran empty.
      rotationX.recycleWith(-761437250);
      rotationY.recycleWith(-195968013);
      rotationZ.recycleWith(-1781597331);
      rotation.recycleWith(1560418787);
      rotationMatrix.recycleChecked(1399825089);
   }

   /**
    * Returns the same STRIKE flag as isReady; any RuntimeException is rethrown through
    * wrapException tagged with this method's name string.
    */
   public boolean isAnimated(int guard) {
      try {
         return ready;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.ax(" + ')');
      }
   }

   /**
    * Returns frameIndex times the same constant the rotation and scale draw methods pass to the
    * skeleton as the frame, so the value matches what they look up.
    */
   public int getFrame(int guard) {
      try {
         return 1026400741 * frameIndex;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.au(" + ')');
      }
   }

   /**
    * Scale counterpart of the rotation methods. Skeleton scale defaults are overridden by curves
    * in slots 6, 7 and 8 and applied to transform as a scale matrix.
    */
   void drawTranslatedSecond(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      // Scale defaults come from getRotationRowAt for this frame, read as X, Y and Z; each stays
      // in force when its slot has no curve.
      float[] defaults = skeleton.getRotationRowAt(1026400741 * frameIndex, 1150406771);
      float scaleX = defaults[0];
      float scaleY = defaults[1];
      float scaleZ = defaults[2];
      if (primaryGroups[boneIndex] != null) {
         KeyframeCurve curveX = primaryGroups[boneIndex][6];
         KeyframeCurve curveY = primaryGroups[boneIndex][7];
         KeyframeCurve curveZ = primaryGroups[boneIndex][8];
         if (curveX != null) {
            scaleX = curveX.sampleAt(tick, (short)21228);
         }

         if (curveY != null) {
            scaleY = curveY.sampleAt(tick, (short)10546);
         }

         if (null != curveZ) {
            scaleZ = curveZ.sampleAt(tick, (short)22984);
         }
      }

      Matrix4 scaleMatrix;
      synchronized(Matrix4.pool) {
         if (2021170549 * Matrix4.poolCount == 0) {
            scaleMatrix = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(2121616597);
            scaleMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      // The pooled matrix is filled with the three scale factors, multiplied into transform and
      // then recycled, so the caller never holds it.
      scaleMatrix.setScaleXYZ(scaleX, scaleY, scaleZ, 652773836);
      transform.multiplyBy(scaleMatrix, 1136042631);
      scaleMatrix.recycleChecked(-664889240);
   }

   /**
    * Same steps as drawRotatedXyz: default angles, curve overrides from slots 0 to 2, a Z, X, Y
    * quaternion product, then a pooled rotation matrix multiplied into transform.
    */
   void drawRotatedFirst(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getWorldRowOffset(frameIndex * 1026400741, -1100837118);
      float angleX = defaults[0];
      float angleY = defaults[1];
      float angleZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][0];
         KeyframeCurve curveY = primaryGroups[boneIndex][1];
         KeyframeCurve curveZ = primaryGroups[boneIndex][2];
         if (curveX != null) {
            angleX = curveX.sampleAt(tick, (short)5955);
         }

         if (curveY != null) {
            angleY = curveY.sampleAt(tick, (short)26617);
         }

         if (curveZ != null) {
            angleZ = curveZ.sampleAt(tick, (short)25688);
         }
      }

      Quaternion rotationX = TimestampComparator.acquireBuffer(1223294310);
      rotationX.setAxisAngle(1.0F, 0.0F, 0.0F, angleX, 327390096);
      Quaternion rotationY = TimestampComparator.acquireBuffer(949234301);
      rotationY.setAxisAngle(0.0F, 1.0F, 0.0F, angleY, 327390096);
      Quaternion rotationZ = TimestampComparator.acquireBuffer(-124401935);
      rotationZ.setAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 327390096);
      Quaternion rotation = TimestampComparator.acquireBuffer(1928207097);
      rotation.multiply(rotationZ, (byte)18);
      rotation.multiply(rotationX, (byte)18);
      rotation.multiply(rotationY, (byte)18);
      Matrix4 rotationMatrix;
      synchronized(Matrix4.pool) {
         if (0 == 2021170549 * Matrix4.poolCount) {
            rotationMatrix = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * -1041227559].resetIdentity(1991436721);
            rotationMatrix = Matrix4.pool[Matrix4.poolCount * -2116396868];
         }
      }

      rotationMatrix.setRotationFromQuaternionChecked(rotation, -352050313);
      transform.multiplyBy(rotationMatrix, -546009880);
      rotationX.recycleWith(-311557402);
      rotationY.recycleWith(1870078939);
      rotationZ.recycleWith(953796450);
      rotation.recycleWith(338619238);
      rotationMatrix.recycleChecked(1533627379);
   }

   /**
    * The rotation step used by drawAll and drawAllChecked. It follows drawRotatedXyz, with any
    * RuntimeException rewrapped by wrapException. Both callers pass guard values other than
    * 1190489880, the only value that throws here, so from them the full body runs.
    */
   void drawRotatedChecked(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick, int guard) {
      try {
         float[] defaults = skeleton.getWorldRowOffset(frameIndex * 1026400741, -1567142867);
         float angleX = defaults[0];
         float angleY = defaults[1];
         float angleZ = defaults[2];
         if (null != primaryGroups[boneIndex]) {
            if (guard == 1190489880) {
               throw new IllegalStateException();
            }

            KeyframeCurve curveX = primaryGroups[boneIndex][0];
            KeyframeCurve curveY = primaryGroups[boneIndex][1];
            KeyframeCurve curveZ = primaryGroups[boneIndex][2];
            if (curveX != null) {
               if (guard == 1190489880) {
                  throw new IllegalStateException();
               }

               angleX = curveX.sampleAt(tick, (short)23895);
            }

            if (curveY != null) {
               if (guard == 1190489880) {
                  throw new IllegalStateException();
               }

               angleY = curveY.sampleAt(tick, (short)23824);
            }

            if (curveZ != null) {
               angleZ = curveZ.sampleAt(tick, (short)25238);
            }
         }

         Quaternion rotationX = TimestampComparator.acquireBuffer(276930367);
         rotationX.setAxisAngle(1.0F, 0.0F, 0.0F, angleX, 327390096);
         Quaternion rotationY = TimestampComparator.acquireBuffer(2013824983);
         rotationY.setAxisAngle(0.0F, 1.0F, 0.0F, angleY, 327390096);
         Quaternion rotationZ = TimestampComparator.acquireBuffer(1532754167);
         rotationZ.setAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 327390096);
         Quaternion rotation = TimestampComparator.acquireBuffer(725725602);
         rotation.multiply(rotationZ, (byte)18);
         rotation.multiply(rotationX, (byte)18);
         rotation.multiply(rotationY, (byte)18);
         Matrix4 rotationMatrix;
         synchronized(Matrix4.pool) {
            if (0 == 2021170549 * Matrix4.poolCount) {
               if (guard == 1190489880) {
                  throw new IllegalStateException();
               }

               rotationMatrix = new Matrix4();
            } else {
               Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(1606630595);
               rotationMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
            }
         }

         rotationMatrix.setRotationFromQuaternionChecked(rotation, -352050313);
         transform.multiplyBy(rotationMatrix, -1242164542);
         rotationX.recycleWith(1688103255);
         rotationY.recycleWith(-945951855);
         rotationZ.recycleWith(516709248);
         rotation.recycleWith(-907402982);
         rotationMatrix.recycleChecked(-1037084379);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.am(" + ')');
      }
   }

   /**
    * The scale step used by drawAll and drawAllChecked, with RuntimeExceptions rewrapped. A guard
    * of 829657881 or more returns or throws once a curve or an empty pool is met; both callers
    * pass negative guards, so from them the scale is applied in full.
    */
   void drawTranslatedChecked(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick, int guard) {
      try {
         float[] defaults = skeleton.getRotationRowAt(1026400741 * frameIndex, 1150406771);
         float scaleX = defaults[0];
         float scaleY = defaults[1];
         float scaleZ = defaults[2];
         if (primaryGroups[boneIndex] != null) {
            KeyframeCurve curveX = primaryGroups[boneIndex][6];
            KeyframeCurve curveY = primaryGroups[boneIndex][7];
            KeyframeCurve curveZ = primaryGroups[boneIndex][8];
            if (curveX != null) {
               if (guard >= 829657881) {
                  return;
               }

               scaleX = curveX.sampleAt(tick, (short)6113);
            }

            if (curveY != null) {
               scaleY = curveY.sampleAt(tick, (short)12620);
            }

            if (curveZ != null) {
               if (guard >= 829657881) {
                  throw new IllegalStateException();
               }

               scaleZ = curveZ.sampleAt(tick, (short)24582);
            }
         }

         Matrix4 scaleMatrix;
         synchronized(Matrix4.pool) {
            if (2021170549 * Matrix4.poolCount == 0) {
               if (guard >= 829657881) {
                  throw new IllegalStateException();
               }

               scaleMatrix = new Matrix4();
            } else {
               Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(368790876);
               scaleMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
            }
         }

         scaleMatrix.setScaleXYZ(scaleX, scaleY, scaleZ, 652773836);
         transform.multiplyBy(scaleMatrix, 1465310816);
         scaleMatrix.recycleChecked(-1086983701);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.ae(" + ')');
      }
   }

   /**
    * applyTo passes this value to getResultMatrix, so each vertex reads the result computed for
    * this set's frame.
    */
   public int getIndex() {
      return 1026400741 * frameIndex;
   }

   /**
    * Parses the curve list that follows the three header bytes the constructor consumed, builds
    * the empty group rows, then splits the parsed jobs into CurveLoadTask batches on the shared
    * executor.
    */
   void loadFrames(ByteBuffer buffer, int version) {
      // Two unsigned shorts are read only to move past them; their values are not kept.
      buffer.readUnsignedShort(-2071267121);
      buffer.readUnsignedShort(-2007755847);
      // The frame byte is stored multiplied, the form every reader of frameIndex in this class
      // expects.
      frameIndex = buffer.readUnsignedByte(-1247250867) * 829862893;
      int curveCount = buffer.readUnsignedShort(-1875984041);
      // Both tables are replaced, so rows from any earlier read are dropped. Their lengths come
      // from archive, so a groupIndex from the stream outside those lengths throws
      // ArrayIndexOutOfBoundsException at the row lookup below.
      primaryGroups = new KeyframeCurve[archive.getBase(-9017729).getFrameCount(231608461)][];
      alternateGroups = new KeyframeCurve[archive.getGroupCount(766011686)][];
      CurveLoadJob[] jobs = new CurveLoadJob[curveCount];

      for(int i = 0; i < curveCount; ++i) {
         // Each curve record is read in this order: style byte, signed short groupIndex, channel
         // byte, then the curve's own nodes; reading them out of order would misalign every record
         // after it.
         int styleCode = buffer.readUnsignedByte(-282038513);
         // The style byte is matched against six styles through findByCode; when it returns null
         // the curve falls back to PLAIN and goes to alternateGroups.
         TextStyle style = (TextStyle)KeyframeCurve.findByCode(new TextStyle[]{TextStyle.PLAIN, TextStyle.BOLD, TextStyle.ITALIC, TextStyle.UNDERLINE, TextStyle.STRIKE, TextStyle.OUTLINE}, styleCode, 941997630);
         if (style == null) {
            style = TextStyle.PLAIN;
         }

         // readShort keeps the sign, so a negative groupIndex can come out of the stream and would
         // fail the row lookup below.
         int groupIndex = buffer.readShort(-1541559829);
         ChannelType channel = KitDefinition.channelTypeForId(buffer.readUnsignedByte(-1663342157), 1409302933);
         KeyframeCurve curve = new KeyframeCurve();
         curve.readNodes(buffer, version, -557722334);
         // The job keeps the curve together with its style, channel and groupIndex; this loop
         // itself only prepares empty rows and never stores the curve in one.
         jobs[i] = new CurveLoadJob(this, curve, style, channel, groupIndex);
         // slotCount sizes a new row for this group. When several curves share a group in the same
         // table, the first curve's style decides the row length and later ones reuse that row.
         int slotCount = style.getSlotValue(-592416337);
         KeyframeCurve[][] groups = null;
         // BOLD curves go to primaryGroups, the table the draw methods read by their boneIndex.
         // Every other style goes to alternateGroups.
         if (TextStyle.BOLD == style) {
            groups = primaryGroups;
         } else {
            groups = alternateGroups;
         }

         if (groups[groupIndex] == null) {
            groups[groupIndex] = new KeyframeCurve[slotCount];
         }

         // A STRIKE curve sets ready while parsing goes on, before any job has run, so the flag is
         // independent of loading progress.
         if (style == TextStyle.STRIKE) {
            ready = true;
         }
      }

      // Jobs are split into contiguous ranges, one per worker, where the worker count is the same
      // product of threadCount used as the executor's maximum pool size. The first curveCount %
      // workers ranges take one extra job. Example: 10 curves on 4 workers give perWorker 2 and
      // extra 2, so ranges 0 to 3, 3 to 6, 6 to 8 and 8 to 10. A worker count of 0 makes this
      // division throw ArithmeticException.
      int perWorker = curveCount / (threadCount * -1293495729);
      int extra = curveCount % (-1293495729 * threadCount);
      int end = 0;

      for(int worker = 0; worker < threadCount * -1293495729; ++worker) {
         int start = end;
         end += perWorker;
         if (extra > 0) {
            ++end;
            --extra;
         }

         // Once the jobs run out every later range would be empty, so the loop stops. Example: 2
         // curves on 4 workers give ranges 0 to 1 and 1 to 2, then stop; with 0 curves no task is
         // submitted and pendingTasks stays empty.
         if (end == start) {
            break;
         }

         // pendingTasks must already exist here, which the constructor ensures before it submits
         // the load task. A full executor makes submit throw RejectedExecutionException out of
         // this method.
         pendingTasks.add(WorkerPool.executor.submit(new CurveLoadTask(this, start, end, jobs)));
      }

   }

   /**
    * Returns null when either piece of data is missing or construction throws; otherwise the
    * returned set is still loading in the background.
    */
   public static FrameSet load(Archive frameArchive, Archive baseArchive, int id, boolean baseIdAsFile) {
      boolean found = true;
      // id packs two 16-bit ids: the high half is the first getFile argument and the low half
      // the second. Example: 0x00050003 gives 5 and 3.
      byte[] frameData = frameArchive.getFile(id >> 16 & '\uffff', id & '\uffff', -1441528224);
      // Missing frame data stops here: nothing is fetched from baseArchive and the executor is
      // left as it is.
      if (null == frameData) {
         return null;
      } else {
         // Bytes 1 and 2 form a big-endian unsigned short naming the data in baseArchive. It is the same
         // value the constructor reads after the leading byte. Example: bytes 0x01 and 0x2C give
         // 300. Data shorter than three bytes throws here.
         int baseId = (frameData[1] & 255) << 8 | frameData[2] & 255;
         byte[] baseData;
         // baseIdAsFile chooses whether that id is the second argument with 0 first, or the first argument
         // with 0 second. The constructor makes the same choice.
         if (baseIdAsFile) {
            baseData = baseArchive.getFile(0, baseId, 115011600);
         } else {
            baseData = baseArchive.getFile(baseId, 0, -503709889);
         }

         if (null == baseData) {
            found = false;
         }

         if (found == false) {
            return null;
         } else {
            // The executor is created on the first call that finds both pieces of data. With core
            // size 0, ThreadPoolExecutor starts a thread only when none is running or the bounded
            // queue is full, and the zero keep-alive lets idle threads end at once, so queued
            // batches mostly run on one thread until the queue fills; beyond queue capacity plus
            // the maximum pool size, submit is rejected.
            if (WorkerPool.executor == null) {
               // threadCount is derived from the number of available processors and stored
               // multiplied; the read methods later turn it back into their worker count through a
               // constant.
               threadCount = Runtime.getRuntime().availableProcessors() * -1107098449;
               WorkerPool.executor = new ThreadPoolExecutor(0, threadCount * -1293495729, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(-500554020 * threadCount + 100), new MayaThreadFactory());
            }

            // Any exception the constructor throws, including a RejectedExecutionException from
            // submit, becomes a null result instead of reaching the caller.
            try {
               return new FrameSet(frameArchive, baseArchive, id, baseIdAsFile);
            } catch (Exception e) {
               return null;
            }
         }
      }
   }

   /**
    * Reads the leading byte and the related id, fetches the matching data from baseArchive as load did,
    * and hands the rest of the stream to an asynchronous task. The set is not usable until a poll
    * method returns true.
    */
   FrameSet(Archive frameArchive, Archive baseArchive, int id, boolean baseIdAsFile) {
      frameIndex = 0;
      // id is kept only in this multiplied form; the next line multiplies it again and splits the
      // product into high and low 16-bit halves as the two file indices.
      fileId = id * -1067178337;
      // takeFile is used here where load used getFile on the same indices, after load has already
      // checked that the data exists.
      byte[] frameData = frameArchive.takeFile(fileId * -1754172065 >> 16 & '\uffff', fileId * -1754172065 & '\uffff', -386847745);
      ByteBuffer buffer = new ByteBuffer(frameData);
      // Byte 0 is the version handed on to the read methods. Bytes 1 and 2 are the base id load
      // already read by hand, so both fetch the same base data.
      int version = buffer.readUnsignedByte(293040770);
      int baseId = buffer.readUnsignedShort(-1913531863);
      byte[] baseData;
      if (baseIdAsFile) {
         baseData = baseArchive.getFile(0, baseId, 249482813);
      } else {
         baseData = baseArchive.getFile(baseId, 0, 1528285078);
      }

      // archive has to be built before the task is submitted, because the read methods size their
      // tables from it.
      archive = new BufferUtil(baseId, baseData);
      // Created before submit for the same reason: the read methods add their futures to this
      // list.
      pendingTasks = new ArrayList();
      // The buffer now sits after the three header bytes, so whatever reads it continues at the
      // frame header. A rejected submit throws here, which load and loadArchive turn into null.
      loader = WorkerPool.executor.submit(new VersionedSyncTask(this, buffer, version));
   }

   /**
    * Same parsing and batching as loadFrames, step for step, including the same record order and
    * range split.
    */
   void readFrames(ByteBuffer buffer, int version) {
      buffer.readUnsignedShort(-1542853672);
      buffer.readUnsignedShort(-1902860520);
      frameIndex = buffer.readUnsignedByte(-1043313506) * 829862893;
      int curveCount = buffer.readUnsignedShort(-1591810919);
      primaryGroups = new KeyframeCurve[archive.getBase(972625123).getFrameCount(231608461)][];
      alternateGroups = new KeyframeCurve[archive.getGroupCount(-200397987)][];
      CurveLoadJob[] jobs = new CurveLoadJob[curveCount];

      for(int i = 0; i < curveCount; ++i) {
         int styleCode = buffer.readUnsignedByte(-427441029);
         TextStyle style = (TextStyle)KeyframeCurve.findByCode(new TextStyle[]{TextStyle.PLAIN, TextStyle.BOLD, TextStyle.ITALIC, TextStyle.UNDERLINE, TextStyle.STRIKE, TextStyle.OUTLINE}, styleCode, 1735019895);
         if (style == null) {
            style = TextStyle.PLAIN;
         }

         int groupIndex = buffer.readShort(-1541559829);
         ChannelType channel = KitDefinition.channelTypeForId(buffer.readUnsignedByte(-1556147439), 1409302933);
         KeyframeCurve curve = new KeyframeCurve();
         curve.readNodes(buffer, version, -557722334);
         jobs[i] = new CurveLoadJob(this, curve, style, channel, groupIndex);
         int slotCount = style.getSlotValue(-2069392156);
         KeyframeCurve[][] groups = null;
         if (TextStyle.BOLD == style) {
            groups = primaryGroups;
         } else {
            groups = alternateGroups;
         }

         if (groups[groupIndex] == null) {
            groups[groupIndex] = new KeyframeCurve[slotCount];
         }

         if (style == TextStyle.STRIKE) {
            ready = true;
         }
      }

      int perWorker = curveCount / (threadCount * -1293495729);
      int extra = curveCount % (-1293495729 * threadCount);
      int end = 0;

      for(int worker = 0; worker < threadCount * -1293495729; ++worker) {
         int start = end;
         end += perWorker;
         if (extra > 0) {
            ++end;
            --extra;
         }

         if (end == start) {
            break;
         }

         pendingTasks.add(WorkerPool.executor.submit(new CurveLoadTask(this, start, end, jobs)));
      }

   }

   /**
    * Non-blocking completion check. loader must be done before pendingTasks is looked at; finished
    * futures are then pruned from the list, and the list is set to null only when none is left
    * running. Once both fields are null, every later call returns true at once.
    */
   public boolean isDoneLoading() {
      if (loader == null && null == pendingTasks) {
         return true;
      } else {
         if (null != loader) {
            if (!loader.isDone()) {
               return false;
            }

            loader = null;
         }

         boolean allDone = true;

         // After a removal i steps back, so the element that slid into slot i is still checked.
         // Example: a list of done, running, done ends as just the running one and the method
         // returns false.
         for(int i = 0; i < pendingTasks.size(); ++i) {
            if (!((Future)pendingTasks.get(i)).isDone()) {
               allDone = false;
            } else {
               pendingTasks.remove(i);
               --i;
            }
         }

         if (allDone == false) {
            return false;
         } else {
            pendingTasks = null;
            return true;
         }
      }
   }

   /**
    * Same check, in the same order and with the same pruning, as isDoneLoading.
    */
   public boolean isFinished() {
      if (loader == null && null == pendingTasks) {
         return true;
      } else {
         if (null != loader) {
            if (!loader.isDone()) {
               return false;
            }

            loader = null;
         }

         boolean allDone = true;

         for(int i = 0; i < pendingTasks.size(); ++i) {
            if (!((Future)pendingTasks.get(i)).isDone()) {
               allDone = false;
            } else {
               pendingTasks.remove(i);
               --i;
            }
         }

         if (allDone == false) {
            return false;
         } else {
            pendingTasks = null;
            return true;
         }
      }
   }

   /**
    * Same check, in the same order and with the same pruning, as isDoneLoading.
    */
   public boolean isComplete() {
      if (loader == null && null == pendingTasks) {
         return true;
      } else {
         if (null != loader) {
            if (!loader.isDone()) {
               return false;
            }

            loader = null;
         }

         boolean allDone = true;

         for(int i = 0; i < pendingTasks.size(); ++i) {
            if (!((Future)pendingTasks.get(i)).isDone()) {
               allDone = false;
            } else {
               pendingTasks.remove(i);
               --i;
            }
         }

         if (allDone == false) {
            return false;
         } else {
            pendingTasks = null;
            return true;
         }
      }
   }

   /**
    * Same value as getIndex and getFrame.
    */
   public int getFrameIndex() {
      return 1026400741 * frameIndex;
   }

   /**
    * Same value as getIndex and getFrame.
    */
   public int getCurrentFrame() {
      return 1026400741 * frameIndex;
   }

   /**
    * Same parsing as loadFrames, with the batching loop written as while(true) and every
    * RuntimeException rewrapped with this method's tag. A guard of 1683955161 returns at the start
    * of the first record or throws at the checked points.
    */
   void readFramesChecked(ByteBuffer buffer, int version, int guard) {
      try {
         buffer.readUnsignedShort(-1552302571);
         buffer.readUnsignedShort(-1739722108);
         frameIndex = buffer.readUnsignedByte(-1169569968) * 829862893;
         int curveCount = buffer.readUnsignedShort(-2074726614);
         primaryGroups = new KeyframeCurve[archive.getBase(1520658395).getFrameCount(231608461)][];
         alternateGroups = new KeyframeCurve[archive.getGroupCount(-530561456)][];
         CurveLoadJob[] jobs = new CurveLoadJob[curveCount];

         for(int i = 0; i < curveCount; ++i) {
            if (guard == 1683955161) {
               return;
            }

            int styleCode = buffer.readUnsignedByte(-838713578);
            TextStyle style = (TextStyle)KeyframeCurve.findByCode(new TextStyle[]{TextStyle.PLAIN, TextStyle.BOLD, TextStyle.ITALIC, TextStyle.UNDERLINE, TextStyle.STRIKE, TextStyle.OUTLINE}, styleCode, 788780854);
            if (style == null) {
               if (guard == 1683955161) {
                  throw new IllegalStateException();
               }

               style = TextStyle.PLAIN;
            }

            int groupIndex = buffer.readShort(-1541559829);
            ChannelType channel = KitDefinition.channelTypeForId(buffer.readUnsignedByte(-905891435), 1409302933);
            KeyframeCurve curve = new KeyframeCurve();
            curve.readNodes(buffer, version, -557722334);
            jobs[i] = new CurveLoadJob(this, curve, style, channel, groupIndex);
            int slotCount = style.getSlotValue(970705422);
            KeyframeCurve[][] groups = null;
            if (TextStyle.BOLD == style) {
               if (guard == 1683955161) {
                  throw new IllegalStateException();
               }

               groups = primaryGroups;
            } else {
               groups = alternateGroups;
            }

            if (groups[groupIndex] == null) {
               if (guard == 1683955161) {
                  throw new IllegalStateException();
               }

               groups[groupIndex] = new KeyframeCurve[slotCount];
            }

            if (style == TextStyle.STRIKE) {
               if (guard == 1683955161) {
                  throw new IllegalStateException();
               }

               ready = true;
            }
         }

         int perWorker = curveCount / (threadCount * -1293495729);
         int extra = curveCount % (-1293495729 * threadCount);
         int end = 0;
         int worker = 0;

         // Each pass submits one range and moves on; the loop ends by returning once every worker
         // has a range, or by breaking when a range comes out empty.
         while(true) {
            if (worker < threadCount * -1293495729) {
               int start = end;
               end += perWorker;
               if (extra > 0) {
                  if (guard == 1683955161) {
                     throw new IllegalStateException();
                  }

                  ++end;
                  --extra;
               }

               if (end == start) {
                  if (guard == 1683955161) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               pendingTasks.add(WorkerPool.executor.submit(new CurveLoadTask(this, start, end, jobs)));
               ++worker;
               continue;
            }

            return;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.ay(" + ')');
      }
   }

   /**
    * Same value as getIndex and getFrame.
    */
   public int getFrameNumber() {
      return 1026400741 * frameIndex;
   }

   /**
    * Translation comes from slots 3, 4 and 5. It is written straight into elements 12, 13 and 14
    * of transform, replacing what was there and leaving the other elements untouched.
    */
   void applyTranslation(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick, int guard) {
      // The translation step used by drawAll and drawAllChecked, with RuntimeExceptions rewrapped.
      // Neither caller passes 912358387, the only guard that returns or throws early here.
      try {
         // Translation defaults come from getPositionRow for this frame, read as X, Y and Z.
         float[] defaults = skeleton.getPositionRow(1026400741 * frameIndex, (byte)61);
         float offsetX = defaults[0];
         float offsetY = defaults[1];
         float offsetZ = defaults[2];
         if (null != primaryGroups[boneIndex]) {
            KeyframeCurve curveX = primaryGroups[boneIndex][3];
            KeyframeCurve curveY = primaryGroups[boneIndex][4];
            KeyframeCurve curveZ = primaryGroups[boneIndex][5];
            if (curveX != null) {
               if (guard == 912358387) {
                  throw new IllegalStateException();
               }

               offsetX = curveX.sampleAt(tick, (short)11996);
            }

            if (curveY != null) {
               if (guard == 912358387) {
                  return;
               }

               offsetY = curveY.sampleAt(tick, (short)24843);
            }

            if (null != curveZ) {
               if (guard == 912358387) {
                  throw new IllegalStateException();
               }

               offsetZ = curveZ.sampleAt(tick, (short)25168);
            }
         }

         // Because drawAll runs this after the rotation and scale multiplications, the final
         // offsets are exactly the sampled or default values and are not rotated or scaled by
         // those steps.
         transform.elements[12] = offsetX;
         transform.elements[13] = offsetY;
         transform.elements[14] = offsetZ;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.ac(" + ')');
      }
   }

   public boolean hasFlag() {
      return ready;
   }

   /**
    * Identical to load, step for step: the same id split, base lookup, executor setup and null
    * result on any failure.
    */
   public static FrameSet loadArchive(Archive frameArchive, Archive baseArchive, int id, boolean baseIdAsFile) {
      boolean found = true;
      byte[] frameData = frameArchive.getFile(id >> 16 & '\uffff', id & '\uffff', 1986792644);
      if (null == frameData) {
         return null;
      } else {
         int baseId = (frameData[1] & 255) << 8 | frameData[2] & 255;
         byte[] baseData;
         if (baseIdAsFile) {
            baseData = baseArchive.getFile(0, baseId, 1917773135);
         } else {
            baseData = baseArchive.getFile(baseId, 0, -697966495);
         }

         if (null == baseData) {
            found = false;
         }

         if (found == false) {
            return null;
         } else {
            if (WorkerPool.executor == null) {
               threadCount = Runtime.getRuntime().availableProcessors() * -1107098449;
               WorkerPool.executor = new ThreadPoolExecutor(0, threadCount * -1293495729, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(-500554020 * threadCount + 100), new MayaThreadFactory());
            }

            try {
               return new FrameSet(frameArchive, baseArchive, id, baseIdAsFile);
            } catch (Exception e) {
               return null;
            }
         }
      }
   }

   /**
    * Returns the same STRIKE flag as isReady.
    */
   public boolean isPrepared() {
      return ready;
   }

   /**
    * Poses one bone: takes an identity matrix from the pool, multiplies in rotation and then
    * scale, writes the translation, and hands the result to skeleton.setRootMatrix.
    */
   public void drawAll(int tick, Skeleton skeleton, int boneIndex, int frame) {
      Matrix4 transform;
      synchronized(Matrix4.pool) {
         if (Matrix4.poolCount * 2021170549 == 0) {
            transform = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(595736601);
            transform = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      // Rotation must come before scale here, since both are multiplied into transform and
      // swapping them changes the result for non-uniform scale.
      drawRotatedChecked(transform, boneIndex, skeleton, tick, -1752569290);
      drawTranslatedChecked(transform, boneIndex, skeleton, tick, -1870674508);
      applyTranslation(transform, boneIndex, skeleton, tick, 1945532619);
      skeleton.setRootMatrix(transform, (byte)-63);
      // transform returns to the pool straight after setRootMatrix, so another caller may reset
      // and reuse the same object.
      transform.recycleChecked(-1043305101);
   }

   /**
    * Poses this set's bones at tick and moves each vertex of model by the matrix of the bone its
    * label names (labels name bones: designed here); a label past the last bone leaves it in place.
    */
   void applyTo(Model2 model, int tick) {
      // decodeAll has to run before the vertex loop, so the result matrices read below reflect
      // tick.
      FrameSet2 base = archive.getBase(0);
      base.decodeAll(this, tick);

      for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
         Skeleton skeleton = base.frameOrNull(model.vertexLabels[vertex]);
         if (skeleton != null) {
            // For each output axis, x is multiplied by elements 0 to 2, y by 4 to 6 and z by 8 to
            // 10, and elements 12 to 14 are added, the same layout applyTranslation writes.
            // Example: an identity rotation with 5, 0, 0 in elements 12 to 14 moves vertex (1, 2,
            // 3) to (6, 2, 3).
            float[] matrix = skeleton.getResultMatrix(getIndex(), -800000000).elements;
            float x = model.verticesX[vertex];
            float y = model.verticesY[vertex];
            float z = model.verticesZ[vertex];
            // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2 before the
            // result is stored back.
            model.verticesX[vertex] = Math.round(x * matrix[0] + y * matrix[4] + z * matrix[8] + matrix[12]);
            model.verticesY[vertex] = Math.round(x * matrix[1] + y * matrix[5] + z * matrix[9] + matrix[13]);
            model.verticesZ[vertex] = Math.round(x * matrix[2] + y * matrix[6] + z * matrix[10] + matrix[14]);
         }
      }

      // Bounds are recomputed once, after every vertex has moved, since the old ones no longer
      // match the posed vertices.
      model.calculateBounds();
   }

   /**
    * Same rotation steps as drawRotatedXyz, from default angles through curve overrides to the
    * pooled rotation matrix.
    */
   void drawRotatedSecond(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getWorldRowOffset(frameIndex * 1026400741, -1742853064);
      float angleX = defaults[0];
      float angleY = defaults[1];
      float angleZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][0];
         KeyframeCurve curveY = primaryGroups[boneIndex][1];
         KeyframeCurve curveZ = primaryGroups[boneIndex][2];
         if (curveX != null) {
            angleX = curveX.sampleAt(tick, (short)14937);
         }

         if (curveY != null) {
            angleY = curveY.sampleAt(tick, (short)5379);
         }

         if (curveZ != null) {
            angleZ = curveZ.sampleAt(tick, (short)21033);
         }
      }

      Quaternion rotationX = TimestampComparator.acquireBuffer(-30620921);
      rotationX.setAxisAngle(1.0F, 0.0F, 0.0F, angleX, 327390096);
      Quaternion rotationY = TimestampComparator.acquireBuffer(598804130);
      rotationY.setAxisAngle(0.0F, 1.0F, 0.0F, angleY, 327390096);
      Quaternion rotationZ = TimestampComparator.acquireBuffer(159993272);
      rotationZ.setAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 327390096);
      Quaternion rotation = TimestampComparator.acquireBuffer(1160540680);
      rotation.multiply(rotationZ, (byte)18);
      rotation.multiply(rotationX, (byte)18);
      rotation.multiply(rotationY, (byte)18);
      Matrix4 rotationMatrix;
      synchronized(Matrix4.pool) {
         if (0 == 2021170549 * Matrix4.poolCount) {
            rotationMatrix = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(312452254);
            rotationMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      rotationMatrix.setRotationFromQuaternionChecked(rotation, -352050313);
      transform.multiplyBy(rotationMatrix, 1112447111);
      rotationX.recycleWith(-276087067);
      rotationY.recycleWith(414582612);
      rotationZ.recycleWith(-1245742407);
      rotation.recycleWith(341880997);
      rotationMatrix.recycleChecked(-488560065);
   }

   /**
    * Same translation write as applyTranslation, without the exception wrapper: slots 3 to 5
    * override the position defaults and go into elements 12 to 14.
    */
   void applyOffset(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getPositionRow(-800693477 * frameIndex, (byte)24);
      float offsetX = defaults[0];
      float offsetY = defaults[1];
      float offsetZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][3];
         KeyframeCurve curveY = primaryGroups[boneIndex][4];
         KeyframeCurve curveZ = primaryGroups[boneIndex][5];
         if (curveX != null) {
            offsetX = curveX.sampleAt(tick, (short)16610);
         }

         if (curveY != null) {
            offsetY = curveY.sampleAt(tick, (short)29519);
         }

         if (null != curveZ) {
            offsetZ = curveZ.sampleAt(tick, (short)32661);
         }
      }

      transform.elements[12] = offsetX;
      transform.elements[13] = offsetY;
      transform.elements[14] = offsetZ;
   }

   /**
    * Same sequence as drawAll, rewrapping RuntimeExceptions; a guard other than 8 throws only when
    * the pool is empty and a new matrix would be needed.
    */
   public void drawAllChecked(int tick, Skeleton skeleton, int boneIndex, int frame, byte guard) {
      try {
         Matrix4 transform;
         synchronized(Matrix4.pool) {
            if (Matrix4.poolCount * 2021170549 == 0) {
               if (guard != 8) {
                  throw new IllegalStateException();
               }

               transform = new Matrix4();
            } else {
               Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(1604419413);
               transform = Matrix4.pool[Matrix4.poolCount * 2021170549];
            }
         }

         drawRotatedChecked(transform, boneIndex, skeleton, tick, 442213311);
         drawTranslatedChecked(transform, boneIndex, skeleton, tick, -1341916486);
         applyTranslation(transform, boneIndex, skeleton, tick, 74249267);
         skeleton.setRootMatrix(transform, (byte)-125);
         transform.recycleChecked(718834154);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.ao(" + ')');
      }
   }

   /**
    * Same translation write as applyTranslation, without the exception wrapper.
    */
   void applyOffsetAlt(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getPositionRow(1026400741 * frameIndex, (byte)88);
      float offsetX = defaults[0];
      float offsetY = defaults[1];
      float offsetZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][3];
         KeyframeCurve curveY = primaryGroups[boneIndex][4];
         KeyframeCurve curveZ = primaryGroups[boneIndex][5];
         if (curveX != null) {
            offsetX = curveX.sampleAt(tick, (short)26518);
         }

         if (curveY != null) {
            offsetY = curveY.sampleAt(tick, (short)11793);
         }

         if (null != curveZ) {
            offsetZ = curveZ.sampleAt(tick, (short)31965);
         }
      }

      transform.elements[12] = offsetX;
      transform.elements[13] = offsetY;
      transform.elements[14] = offsetZ;
   }

   /**
    * Same pruning algorithm as isDoneLoading, rewrapping RuntimeExceptions. Every path throws when
    * guard is 1800817985 or less, so only larger guards get a real answer.
    */
   public boolean pollLoading(int guard) {
      try {
         if (loader == null) {
            if (guard <= 1800817985) {
               throw new IllegalStateException();
            }

            if (null == pendingTasks) {
               if (guard <= 1800817985) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if (null != loader) {
            if (guard <= 1800817985) {
               throw new IllegalStateException();
            }

            if (!loader.isDone()) {
               if (guard <= 1800817985) {
                  throw new IllegalStateException();
               }

               return false;
            }

            loader = null;
         }

         boolean allDone = true;

         for(int i = 0; i < pendingTasks.size(); ++i) {
            if (guard <= 1800817985) {
               throw new IllegalStateException();
            }

            if (!((Future)pendingTasks.get(i)).isDone()) {
               if (guard <= 1800817985) {
                  throw new IllegalStateException();
               }

               allDone = false;
            } else {
               pendingTasks.remove(i);
               --i;
            }
         }

         if (allDone == false) {
            if (guard <= 1800817985) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            pendingTasks = null;
            return true;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.an(" + ')');
      }
   }

   /**
    * Same translation write as applyTranslation, without the exception wrapper.
    */
   void applyOffsetThird(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getPositionRow(457961603 * frameIndex, (byte)44);
      float offsetX = defaults[0];
      float offsetY = defaults[1];
      float offsetZ = defaults[2];
      if (null != primaryGroups[boneIndex]) {
         KeyframeCurve curveX = primaryGroups[boneIndex][3];
         KeyframeCurve curveY = primaryGroups[boneIndex][4];
         KeyframeCurve curveZ = primaryGroups[boneIndex][5];
         if (curveX != null) {
            offsetX = curveX.sampleAt(tick, (short)10088);
         }

         if (curveY != null) {
            offsetY = curveY.sampleAt(tick, (short)18685);
         }

         if (null != curveZ) {
            offsetZ = curveZ.sampleAt(tick, (short)20644);
         }
      }

      transform.elements[12] = offsetX;
      transform.elements[13] = offsetY;
      transform.elements[14] = offsetZ;
   }

   /**
    * Returns the same STRIKE flag as isReady.
    */
   public boolean isFlagged() {
      return ready;
   }

   /**
    * Same scale steps as drawTranslatedSecond: defaults from getRotationRowAt, overrides from
    * slots 6 to 8, then a pooled scale matrix.
    */
   void drawTranslatedThird(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getRotationRowAt(1026400741 * frameIndex, 1150406771);
      float scaleX = defaults[0];
      float scaleY = defaults[1];
      float scaleZ = defaults[2];
      if (primaryGroups[boneIndex] != null) {
         KeyframeCurve curveX = primaryGroups[boneIndex][6];
         KeyframeCurve curveY = primaryGroups[boneIndex][7];
         KeyframeCurve curveZ = primaryGroups[boneIndex][8];
         if (curveX != null) {
            scaleX = curveX.sampleAt(tick, (short)11207);
         }

         if (curveY != null) {
            scaleY = curveY.sampleAt(tick, (short)19510);
         }

         if (null != curveZ) {
            scaleZ = curveZ.sampleAt(tick, (short)23662);
         }
      }

      Matrix4 scaleMatrix;
      synchronized(Matrix4.pool) {
         if (2021170549 * Matrix4.poolCount == 0) {
            scaleMatrix = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(1584446604);
            scaleMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      scaleMatrix.setScaleXYZ(scaleX, scaleY, scaleZ, 652773836);
      transform.multiplyBy(scaleMatrix, -346841089);
      scaleMatrix.recycleChecked(-1785193075);
   }

   /**
    * Same scale steps as drawTranslatedSecond.
    */
   void drawTranslatedFourth(Matrix4 transform, int boneIndex, Skeleton skeleton, int tick) {
      float[] defaults = skeleton.getRotationRowAt(1026400741 * frameIndex, 1150406771);
      float scaleX = defaults[0];
      float scaleY = defaults[1];
      float scaleZ = defaults[2];
      if (primaryGroups[boneIndex] != null) {
         KeyframeCurve curveX = primaryGroups[boneIndex][6];
         KeyframeCurve curveY = primaryGroups[boneIndex][7];
         KeyframeCurve curveZ = primaryGroups[boneIndex][8];
         if (curveX != null) {
            scaleX = curveX.sampleAt(tick, (short)28276);
         }

         if (curveY != null) {
            scaleY = curveY.sampleAt(tick, (short)20720);
         }

         if (null != curveZ) {
            scaleZ = curveZ.sampleAt(tick, (short)10410);
         }
      }

      Matrix4 scaleMatrix;
      synchronized(Matrix4.pool) {
         if (2021170549 * Matrix4.poolCount == 0) {
            scaleMatrix = new Matrix4();
         } else {
            Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(1454031075);
            scaleMatrix = Matrix4.pool[Matrix4.poolCount * 2021170549];
         }
      }

      scaleMatrix.setScaleXYZ(scaleX, scaleY, scaleZ, 652773836);
      transform.multiplyBy(scaleMatrix, 5505793);
      scaleMatrix.recycleChecked(1478959526);
   }

   /**
    * Queues the sound effect attached to a sequence frame, if there is one, at the given pixel
    * position. Nothing is queued once client.soundEffectCount, read through its multiplier,
    * reaches 50, nor for a frame past the end of soundEffects or an empty slot. A guard of
    * 1349952583 or less returns or throws before anything is queued.
    */
   static void queueEntity(SectionEntry sequence, int frame, int pixelX, int pixelY, boolean anchorToPlayer, int guard) {
      try {
         if (client.soundEffectCount * -1200488643 >= 50) {
            if (guard <= 1349952583) {
               return;
            }

            return;
         }

         if (sequence.soundEffects != null) {
            if (guard <= 1349952583) {
               throw new IllegalStateException();
            }

            if (frame < sequence.soundEffects.length) {
               if (guard <= 1349952583) {
                  return;
               }

               if (null != sequence.soundEffects[frame]) {
                  // Only the low five bits of the product count, giving 0 to 31. A nonzero radius
                  // is checked against the area sound volume and zero against the plain sound
                  // effect volume; a volume of 0 on the chosen setting drops the effect.
                  int radius = 789342773 * sequence.soundEffects[frame].height & 31;
                  if (radius > 0) {
                     if (ActorNode.preferences.getAreaSoundVolume((byte)18) == 0) {
                        return;
                     }

                     if (guard <= 1349952583) {
                        throw new IllegalStateException();
                     }
                  }

                  if (0 == radius) {
                     if (guard <= 1349952583) {
                        throw new IllegalStateException();
                     }

                     if (ActorNode.preferences.getSoundEffectVolume((byte)-128) == 0) {
                        if (guard <= 1349952583) {
                           throw new IllegalStateException();
                        }

                        return;
                     }
                  }

                  ReplayNode.enqueueSoundEffect(sequence.soundEffects[frame], pixelX, pixelY, anchorToPlayer, -2125897796);
                  return;
               }

               if (guard <= 1349952583) {
                  throw new IllegalStateException();
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.iu(" + ')');
      }
   }

   /**
    * Reads the movement section for NPCs already in scene.npcIndices from a bit stream: an 8-bit
    * count of entries kept, then for each kept entry a flag and, when it is set, a 2-bit update
    * type with its extra bits. It rebuilds the list in place and records entries in
    * client.removedNpcIndices and client.npcUpdateIndices; branches that change the list run only
    * with guard 1.
    */
   static final void decodeUpdates(Scene scene, PacketBuffer buffer, byte guard) {
      try {
         buffer.beginBitAccess(-578609428);
         // Only the first keptCount entries of the current list take part in this update.
         int keptCount = buffer.readBitsFromStream(8, -725322942);
         if (keptCount < -1220558653 * scene.npcCount) {
            // This must run before npcCount is reset below. Entries from the kept count up to
            // the old count leave the list and go to the removal list. Example: with an old count
            // of 12 and 9 kept, entries 9, 10 and 11 move.
            for(int index = keptCount; index < scene.npcCount * -1220558653; ++index) {
               client.removedNpcIndices[(client.npcRemovedCount -= 534372591) * 981643761 - 1] = scene.npcIndices[index];
            }
         }

         // A kept count above the current count is rejected: with guard 1 a RuntimeException is
         // thrown and rewrapped, with any other guard the method returns and the list is left as
         // it was.
         if (keptCount > scene.npcCount * -1220558653) {
            if (guard != 1) {
               return;
            }

            throw new RuntimeException("");
         }

         // Rebuilding the kept list in place over npcIndices works because each pass appends at
         // most one entry. The write position therefore never passes the read position readIndex.
         scene.npcCount = 0;

         for(int readIndex = 0; readIndex < keptCount; ++readIndex) {
            int npcIndex = scene.npcIndices[readIndex];
            Npc npc = scene.npcs[npcIndex];
            // A 0 bit means no change: the entry is kept and only stamped from client.cycle.
            if (buffer.readBitsFromStream(1, -725322942) == 0) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               scene.npcIndices[(scene.npcCount += 908914667) * -1220558653 - 1] = npcIndex;
               npc.lastUpdateCycle = 1608146509 * client.cycle;
            } else {
               // Types: 0 keeps the entry and always records it in npcUpdateIndices; 1 moves one
               // step at WALK_SLOW; 2 moves two WALK steps or one CRAWL step, chosen by one bit; 3
               // removes. Types 1 and 2 end with one bit that records the entry in
               // npcUpdateIndices when it is 1.
               int updateType = buffer.readBitsFromStream(2, -725322942);
               if (0 == updateType) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  scene.npcIndices[(scene.npcCount += 908914667) * -1220558653 - 1] = npcIndex;
                  npc.lastUpdateCycle = 1608146509 * client.cycle;
                  client.npcUpdateIndices[(client.npcUpdateCount -= 565422413) * 1531988091 - 1] = npcIndex;
               } else if (updateType == 1) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  scene.npcIndices[(scene.npcCount += 908914667) * -1220558653 - 1] = npcIndex;
                  npc.lastUpdateCycle = 1608146509 * client.cycle;
                  // Each move reads a 3-bit direction, 0 to 7, and passes it with the speed to
                  // npc.move.
                  npc.move(buffer.readBitsFromStream(3, -725322942), MoveSpeed.WALK_SLOW, -1478247444);
                  if (1 == buffer.readBitsFromStream(1, -725322942)) {
                     if (guard != 1) {
                        throw new IllegalStateException();
                     }

                     client.npcUpdateIndices[(client.npcUpdateCount -= 565422413) * 1531988091 - 1] = npcIndex;
                  }
               } else if (updateType == 2) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  scene.npcIndices[(scene.npcCount += 908914667) * -1220558653 - 1] = npcIndex;
                  npc.lastUpdateCycle = 1608146509 * client.cycle;
                  if (buffer.readBitsFromStream(1, -725322942) == 1) {
                     npc.move(buffer.readBitsFromStream(3, -725322942), MoveSpeed.WALK, 1223548860);
                     npc.move(buffer.readBitsFromStream(3, -725322942), MoveSpeed.WALK, -340615434);
                  } else {
                     npc.move(buffer.readBitsFromStream(3, -725322942), MoveSpeed.CRAWL, 1601961431);
                  }

                  if (1 == buffer.readBitsFromStream(1, -725322942)) {
                     client.npcUpdateIndices[(client.npcUpdateCount -= 565422413) * 1531988091 - 1] = npcIndex;
                  }
               } else if (updateType == 3) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  // Removed entities are not appended back to npcIndices, so they drop out of
                  // the kept list for later passes.
                  client.removedNpcIndices[(client.npcRemovedCount -= 534372591) * 981643761 - 1] = npcIndex;
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.li(" + ')');
      }
   }

   /**
    * Replaces whatever sits in the given layer on tile (x, y) of the given plane with object
    * objectId, shape and rotation. Only tiles 1 to size - 1 on each axis are handled. The old
    * object's scene entry and collision are removed first. A negative objectId only removes.
    */
   static final void renderLocation(Scene scene, int plane, int layer, int x, int y, int objectId, int rotation, int shape, int animationOverride, int guard) {
      try {
         // graph holds the renderables per tile, while collision lives separately in
         // scene.collisionMaps, so each removal and placement below updates both where the
         // definition interacts.
         AnimationController graph = scene.graph;
         if (x >= 1) {
            if (guard != 614855876) {
               throw new IllegalStateException();
            }

            if (y >= 1) {
               if (guard != 614855876) {
                  return;
               }

               if (x <= scene.sizeX * 1169251995 - 1) {
                  if (guard != 614855876) {
                     throw new IllegalStateException();
                  }

                  if (y <= scene.sizeY * 1481398255 - 1) {
                     // In low-memory mode only changes on scene.plane are applied; any other plane
                     // returns without touching the tile.
                     if (client.lowMemory) {
                        if (guard != 614855876) {
                           throw new IllegalStateException();
                        }

                        if (-208768165 * scene.plane != plane) {
                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           return;
                        }
                     }

                     long oldTag = 0L;
                     int animationId = -1;
                     // oldRotation stays 0 unless an old object is found on the layer.
                     int oldRotation = 0;
                     // Layers: 0 wall, 1 wall decoration, 2 object, 3 ground
                     // decoration. A tag of 0 means the layer is empty and nothing is removed.
                     if (layer == 0) {
                        if (guard != 614855876) {
                           return;
                        }

                        oldTag = graph.getWallTag(plane, x, y);
                     }

                     if (1 == layer) {
                        if (guard != 614855876) {
                           throw new IllegalStateException();
                        }

                        oldTag = graph.getWallDecorationTag(plane, x, y);
                     }

                     if (layer == 2) {
                        if (guard != 614855876) {
                           throw new IllegalStateException();
                        }

                        oldTag = graph.getObjectTag(plane, x, y);
                     }

                     if (3 == layer) {
                        oldTag = graph.getGroundDecorationTag(plane, x, y);
                     }

                     // Removal comes before placement: the old location effect, then the
                     // renderable, then the collision for interacting definitions.
                     if (0L != oldTag) {
                        if (guard != 614855876) {
                           return;
                        }

                        // Flags keep shape in the low five bits and rotation in bits 6 and 7, the
                        // same layout the placement below builds. Example: flags 138 give shape 10
                        // and rotation 2.
                        int oldFlags = graph.getObjectFlags(plane, x, y, oldTag);
                        int oldObjectId = Tween.highBits(oldTag);
                        int oldShape = oldFlags & 31;
                        oldRotation = oldFlags >> 6 & 3;
                        ObjectDefinition oldDefinition = WorldListLoader.loadObjectDefinition(oldObjectId, 1487199246);
                        // The location effect is removed with the old definition and old rotation,
                        // not the new ones, so it matches what was registered for the old object.
                        LocPriority.removeLocEffect(plane, x, y, oldDefinition, oldRotation, -2117735386);
                        if (0 == layer) {
                           graph.removeWall(plane, x, y);
                           // Walls clear collision only when the old definition's interactType is
                           // nonzero.
                           if (0 != oldDefinition.interactType * 819912421) {
                              if (guard != 614855876) {
                                 throw new IllegalStateException();
                              }

                              scene.collisionMaps[plane].removeWall(x, y, oldShape, oldRotation, oldDefinition.blocksProjectiles, -1392670463);
                           }
                        }

                        if (1 == layer) {
                           if (guard != 614855876) {
                              return;
                           }

                           graph.removeWallDecoration(plane, x, y);
                        }

                        if (2 == layer) {
                           graph.removeObject(plane, x, y);
                           // The old footprint is checked against the far edge with both sizeX and
                           // sizeY on both axes, so it must fit in either orientation. If it does
                           // not, the method returns here: the collision block stays and no new
                           // object is placed. Example: x 100 with sizeX 4 on a scene 104 tiles
                           // wide gives 104 > 103.
                           if (x + oldDefinition.sizeX * -1605216273 > scene.sizeX * 1169251995 - 1) {
                              return;
                           }

                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           if (oldDefinition.sizeX * -1605216273 + y > 1481398255 * scene.sizeY - 1) {
                              return;
                           }

                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           if (x + 1669790819 * oldDefinition.sizeY > 1169251995 * scene.sizeX - 1) {
                              return;
                           }

                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           if (oldDefinition.sizeY * 1669790819 + y > scene.sizeY * 1481398255 - 1) {
                              if (guard != 614855876) {
                                 return;
                              }

                              return;
                           }

                           if (819912421 * oldDefinition.interactType != 0) {
                              scene.collisionMaps[plane].removeBlockRotated(x, y, oldDefinition.sizeX * -1605216273, 1669790819 * oldDefinition.sizeY, oldRotation, oldDefinition.blocksProjectiles, 2090526678);
                           }
                        }

                        if (layer == 3) {
                           if (guard != 614855876) {
                              return;
                           }

                           graph.removeGroundDecoration(plane, x, y);
                           // Ground decorations only clear the object flag, and only for
                           // interactType 1.
                           if (819912421 * oldDefinition.interactType == 1) {
                              if (guard != 614855876) {
                                 throw new IllegalStateException();
                              }

                              scene.collisionMaps[plane].clearObjectFlag(x, y, 963812853);
                           }
                        }
                     }

                     if (objectId >= 0) {
                        if (guard != 614855876) {
                           throw new IllegalStateException();
                        }

                        // renderPlane starts as plane and may move up one below; collision keeps
                        // using plane.
                        int renderPlane = plane;
                        // Heights and models use the plane above when the tile on plane 1 has bit
                        // 2 set, never going past plane 3. Collision still uses plane.
                        if (plane < 3 && (scene.tileSettings[1][x][y] & 2) == 2) {
                           renderPlane = plane + 1;
                        }

                        CollisionMap collisionMap = scene.collisionMaps[plane];
                        // The new definition is loaded separately from the removal lookup because
                        // objectId may name a different object.
                        ObjectDefinition definition = WorldListLoader.loadObjectDefinition(objectId, 1879783854);
                        // A nonnegative animationOverride replaces the definition's own animation
                        // id. Whether the result is -1 decides between a static and an animated
                        // model below.
                        if (animationOverride >= 0) {
                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           animationId = animationOverride;
                        } else {
                           animationId = definition.animationId * -13254595;
                        }

                        int width;
                        int depth;
                        // Rotations 1 and 3 swap width and depth. Example: sizeX 2 and sizeY 3 at
                        // rotation 1 give width 3 and depth 2, while rotation 0 or 2 keeps 2 and
                        // 3.
                        if (1 != rotation) {
                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           if (rotation != 3) {
                              width = definition.sizeX * -1605216273;
                              depth = definition.sizeY * 1669790819;
                           } else {
                              if (guard != 614855876) {
                                 throw new IllegalStateException();
                              }

                              width = 1669790819 * definition.sizeY;
                              depth = definition.sizeX * -1605216273;
                           }
                        } else {
                           width = 1669790819 * definition.sizeY;
                           depth = definition.sizeX * -1605216273;
                        }

                        int lowX;
                        int highX;
                        // The height sample columns are the footprint midpoint rounded down and
                        // up. Example: x = 10 with width 3 uses columns 11 and 12; width 2 uses
                        // 11 twice. A footprint past the scene edge falls back to the tile and its
                        // neighbour.
                        if (x + width <= 1169251995 * scene.sizeX) {
                           lowX = (width >> 1) + x;
                           highX = x + (1 + width >> 1);
                        } else {
                           lowX = x;
                           highX = x + 1;
                        }

                        int lowY;
                        int highY;
                        if (depth + y <= 1481398255 * scene.sizeY) {
                           if (guard != 614855876) {
                              return;
                           }

                           lowY = y + (depth >> 1);
                           highY = y + (depth + 1 >> 1);
                        } else {
                           lowY = y;
                           highY = y + 1;
                        }

                        int[][] heights = scene.tileHeights[renderPlane];
                        // height is the mean of the four corner heights at the midpoint columns
                        // and rows, rounded down by the shift. Example: 100, 104, 108 and 112 sum
                        // to 424 and give 106.
                        int height = heights[lowX][highY] + (heights[lowX][lowY] + heights[highX][lowY]) + heights[highX][highY] >> 2;
                        // Centre in fine units: 128 per tile plus half the footprint. Example:
                        // x = 10 with width 3 gives 1280 + 192 = 1472.
                        int centerX = (x << 7) + (width << 6);
                        int centerY = (depth << 6) + (y << 7);
                        boolean fixed = false;
                        // clipFlag 0 marks the tag as fixed; packFlags folds that in with the
                        // position, objectId and sceneId.
                        if (0 == definition.clipFlag * -2107021073) {
                           if (guard != 614855876) {
                              throw new IllegalStateException();
                           }

                           fixed = true;
                        }

                        long tag = LabelComponent.packFlags(x, y, 2, fixed, objectId, scene.sceneId * 1918244811, 392018556);
                        // Rotation goes in bits 6 and 7 and shape in the low bits, the layout read
                        // back at removal; contourMode 1 adds bit 8, which the removal masks
                        // ignore. Example: rotation 2, shape 10 and contour 1 give 128 + 10 + 256
                        // = 394.
                        int flags = (rotation << 6) + shape;
                        if (definition.contourMode * 36905727 == 1) {
                           if (guard != 614855876) {
                              return;
                           }

                           flags += 256;
                        }

                        // The shape picks the layer: 22 ground decoration, 0 to 3 walls, 4 to 8
                        // wall decorations, 9 and 12 upward objects with a 1 by 1 graph size, and
                        // 10 and 11 objects with the full footprint.
                        l1: {
                           if (22 == shape) {
                              if (guard != 614855876) {
                                 return;
                              }

                              AnimableBase renderable;
                              l2: {
                                 // A static model from getModel is built only when there is no
                                 // animation and no transformIds; otherwise a DynamicObject is
                                 // built from the id, animation and render plane. The same choice
                                 // repeats for every shape below.
                                 if (-1 == animationId) {
                                    if (guard != 614855876) {
                                       throw new IllegalStateException();
                                    }

                                    if (null == definition.transformIds) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       renderable = definition.getModel(22, rotation, heights, centerX, height, centerY, 1889550891);
                                       break l2;
                                    }
                                 }

                                 renderable = new DynamicObject(scene, objectId, 22, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                              }

                              // Ground decorations set the object flag only for interactType 1,
                              // the same rule the removal uses, and only when a collision map
                              // exists.
                              graph.addGroundDecoration(plane, x, y, height, renderable, tag, flags);
                              if (1 == definition.interactType * 819912421) {
                                 if (guard != 614855876) {
                                    throw new IllegalStateException();
                                 }

                                 if (null != collisionMap) {
                                    collisionMap.setObjectFlagChecked(x, y, -294432431);
                                 }
                              }
                           } else {
                              if (10 != shape) {
                                 if (guard != 614855876) {
                                    throw new IllegalStateException();
                                 }

                                 if (11 != shape) {
                                    if (shape >= 12) {
                                       if (guard != 614855876) {
                                          return;
                                       }

                                       AnimableBase renderable;
                                       l3: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (definition.transformIds == null) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(shape, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l3;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, shape, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       // Shapes 12 and up are added to the graph as 1 by 1, but
                                       // collision below blocks the full width by depth.
                                       graph.addObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                                       if (819912421 * definition.interactType != 0) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collisionMap) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             collisionMap.addBlockRectChecked(x, y, width, depth, definition.blocksProjectiles, (byte)-43);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (shape == 0) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       AnimableBase renderable;
                                       l4: {
                                          if (-1 == animationId) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == definition.transformIds) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(0, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l4;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 0, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       // Shape 0 uses wallBits for its rotation, while shapes 1
                                       // and 3 use wallBitsHigh.
                                       graph.addWall(plane, x, y, height, renderable, null, SceneLoader.wallBits[rotation], 0, tag, flags);
                                       if (819912421 * definition.interactType != 0) {
                                          if (guard != 614855876) {
                                             return;
                                          }

                                          if (collisionMap != null) {
                                             if (guard != 614855876) {
                                                return;
                                             }

                                             collisionMap.addWall(x, y, shape, rotation, definition.blocksProjectiles, 1051197536);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (1 == shape) {
                                       if (guard != 614855876) {
                                          return;
                                       }

                                       AnimableBase renderable;
                                       if (-1 == animationId && null == definition.transformIds) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          renderable = definition.getModel(1, rotation, heights, centerX, height, centerY, 1889550891);
                                       } else {
                                          renderable = new DynamicObject(scene, objectId, 1, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addWall(plane, x, y, height, renderable, null, SceneLoader.wallBitsHigh[rotation], 0, tag, flags);
                                       if (0 != definition.interactType * 819912421) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collisionMap) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             collisionMap.addWall(x, y, shape, rotation, definition.blocksProjectiles, -1755067504);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (shape == 2) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       // Shape 2 is built from two pieces, rotation 4 + rotation
                                       // and (rotation + 1) & 3. Example: rotation 3 pairs with 0.
                                       int nextRotation = 1 + rotation & 3;
                                       AnimableBase renderable;
                                       AnimableBase secondRenderable;
                                       l5: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == definition.transformIds) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(2, 4 + rotation, heights, centerX, height, centerY, 1889550891);
                                                secondRenderable = definition.getModel(2, nextRotation, heights, centerX, height, centerY, 1889550891);
                                                break l5;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 2, 4 + rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                          secondRenderable = new DynamicObject(scene, objectId, 2, nextRotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       // Both pieces share the tile, height and tag; each has its
                                       // own wall bits from its own rotation.
                                       graph.addWall(plane, x, y, height, renderable, secondRenderable, SceneLoader.wallBits[rotation], SceneLoader.wallBits[nextRotation], tag, flags);
                                       if (definition.interactType * 819912421 != 0) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collisionMap) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             collisionMap.addWall(x, y, shape, rotation, definition.blocksProjectiles, 896060913);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (3 == shape) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       AnimableBase renderable;
                                       l6: {
                                          if (-1 == animationId) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (definition.transformIds == null) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(3, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l6;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 3, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addWall(plane, x, y, height, renderable, null, SceneLoader.wallBitsHigh[rotation], 0, tag, flags);
                                       if (819912421 * definition.interactType != 0) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collisionMap) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             collisionMap.addWall(x, y, shape, rotation, definition.blocksProjectiles, -1928675141);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (9 == shape) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       AnimableBase renderable;
                                       l7: {
                                          if (-1 == animationId) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (definition.transformIds == null) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(shape, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l7;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, shape, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                                       if (819912421 * definition.interactType != 0) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          if (collisionMap != null) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             collisionMap.addBlockRectChecked(x, y, width, depth, definition.blocksProjectiles, (byte)-117);
                                          }
                                       }
                                       break l1;
                                    }

                                    if (4 == shape) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       AnimableBase renderable;
                                       l8: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == definition.transformIds) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(4, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l8;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 4, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       // Shape 4 sits on the tile with no offset.
                                       graph.addWallDecoration(plane, x, y, height, renderable, null, SceneLoader.wallBits[rotation], 0, 0, 0, tag, flags);
                                       break l1;
                                    }

                                    if (shape == 5) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       int offset = 16;
                                       long wallTag = graph.getWallTag(plane, x, y);
                                       if (0L != wallTag) {
                                          // Shape 5 shifts the decoration by the decorationOffset
                                          // of the wall already on the tile, or 16 when there is
                                          // none, along dirDeltaX and dirDeltaY for rotation; it
                                          // reuses the shape 4 model.
                                          offset = WorldListLoader.loadObjectDefinition(Tween.highBits(wallTag), 101957980).decorationOffset * 885560145;
                                       }

                                       AnimableBase renderable;
                                       l9: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == definition.transformIds) {
                                                if (guard != 614855876) {
                                                   return;
                                                }

                                                renderable = definition.getModel(4, rotation, heights, centerX, height, centerY, 1889550891);
                                                break l9;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 4, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addWallDecoration(plane, x, y, height, renderable, null, SceneLoader.wallBits[rotation], 0, offset * SceneLoader.dirDeltaX[rotation], SceneLoader.dirDeltaY[rotation] * offset, tag, flags);
                                       break l1;
                                    }

                                    if (shape == 6) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       // Shape 6 uses half that offset, 8 by default, along the
                                       // diagonal deltas, with model rotation 4 + rotation.
                                       int offset = 8;
                                       long wallTag = graph.getWallTag(plane, x, y);
                                       if (wallTag != 0L) {
                                          if (guard != 614855876) {
                                             return;
                                          }

                                          // Integer division halves the wall's offset, so an odd
                                          // offset loses its last unit.
                                          offset = WorldListLoader.loadObjectDefinition(Tween.highBits(wallTag), 795846627).decorationOffset * 885560145 / 2;
                                       }

                                       AnimableBase renderable;
                                       l10: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                return;
                                             }

                                             if (null == definition.transformIds) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(4, 4 + rotation, heights, centerX, height, centerY, 1889550891);
                                                break l10;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 4, rotation + 4, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addWallDecoration(plane, x, y, height, renderable, null, 256, rotation, offset * SceneLoader.diagDeltaX[rotation], SceneLoader.diagDeltaY[rotation] * offset, tag, flags);
                                       break l1;
                                    }

                                    if (7 == shape) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       // Shape 7 turns by two steps, (rotation + 2) & 3, so
                                       // rotation 1 becomes 3.
                                       int oppositeRotation = 2 + rotation & 3;
                                       AnimableBase renderable;
                                       l11: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (definition.transformIds == null) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(4, oppositeRotation + 4, heights, centerX, height, centerY, 1889550891);
                                                break l11;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 4, 4 + oppositeRotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       // Shape 7 has no offset, unlike shapes 6 and 8.
                                       graph.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, flags);
                                       break l1;
                                    }

                                    if (8 == shape) {
                                       if (guard != 614855876) {
                                          return;
                                       }

                                       int offset = 8;
                                       long wallTag = graph.getWallTag(plane, x, y);
                                       if (wallTag != 0L) {
                                          if (guard != 614855876) {
                                             throw new IllegalStateException();
                                          }

                                          offset = WorldListLoader.loadObjectDefinition(Tween.highBits(wallTag), 278055350).decorationOffset * 885560145 / 2;
                                       }

                                       // Shape 8 pairs the piece at 4 + rotation with one at 4 +
                                       // ((rotation + 2) & 3), both offset along the diagonal deltas.
                                       int oppositeRotation = 2 + rotation & 3;
                                       AnimableBase renderable;
                                       AnimableBase secondRenderable;
                                       l12: {
                                          if (animationId == -1) {
                                             if (guard != 614855876) {
                                                throw new IllegalStateException();
                                             }

                                             if (definition.transformIds == null) {
                                                if (guard != 614855876) {
                                                   throw new IllegalStateException();
                                                }

                                                renderable = definition.getModel(4, 4 + rotation, heights, centerX, height, centerY, 1889550891);
                                                secondRenderable = definition.getModel(4, oppositeRotation + 4, heights, centerX, height, centerY, 1889550891);
                                                break l12;
                                             }
                                          }

                                          renderable = new DynamicObject(scene, objectId, 4, rotation + 4, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                          secondRenderable = new DynamicObject(scene, objectId, 4, oppositeRotation + 4, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                                       }

                                       graph.addWallDecoration(plane, x, y, height, renderable, secondRenderable, 256, rotation, offset * SceneLoader.diagDeltaX[rotation], offset * SceneLoader.diagDeltaY[rotation], tag, flags);
                                    }
                                    // Shapes 0 to 9 and 12 upward have already broken out above or
                                    // leave here; a negative shape matches none of the cases and
                                    // places nothing.
                                    break l1;
                                 }

                                 if (guard != 614855876) {
                                    throw new IllegalStateException();
                                 }
                              }

                              // Shapes 10 and 11 both use the shape 10 model and the full width by
                              // depth footprint; 11 differs only by passing orientation 256
                              // instead of 0.
                              AnimableBase renderable;
                              l13: {
                                 if (-1 == animationId) {
                                    if (guard != 614855876) {
                                       throw new IllegalStateException();
                                    }

                                    if (definition.transformIds == null) {
                                       if (guard != 614855876) {
                                          throw new IllegalStateException();
                                       }

                                       renderable = definition.getModel(10, rotation, heights, centerX, height, centerY, 1889550891);
                                       break l13;
                                    }
                                 }

                                 renderable = new DynamicObject(scene, objectId, 10, rotation, renderPlane, x, y, animationId, definition.randomAnimationFrame, null);
                              }

                              // A null renderable is not added to the graph, but the collision
                              // below is still applied.
                              if (null != renderable) {
                                 int orientation;
                                 if (11 == shape) {
                                    if (guard != 614855876) {
                                       throw new IllegalStateException();
                                    }

                                    orientation = 256;
                                 } else {
                                    orientation = 0;
                                 }

                                 graph.addObject(plane, x, y, height, width, depth, renderable, orientation, tag, flags);
                              }

                              if (definition.interactType * 819912421 != 0) {
                                 if (guard != 614855876) {
                                    return;
                                 }

                                 if (collisionMap != null) {
                                    if (guard != 614855876) {
                                       return;
                                    }

                                    collisionMap.addBlockRectChecked(x, y, width, depth, definition.blocksProjectiles, (byte)-4);
                                 }
                              }
                           }
                        }

                        // The ambient sound is registered on the render plane, which may differ
                        // from plane.
                        ObjectDefinition soundDefinition = WorldListLoader.loadObjectDefinition(objectId, 652035267);
                        if (null != soundDefinition) {
                           if (guard != 614855876) {
                              return;
                           }

                           // Only definitions with an ambient sound start one; others change the
                           // scene alone.
                           if (soundDefinition.hasAmbientSound((byte)75)) {
                              if (guard != 614855876) {
                                 throw new IllegalStateException();
                              }

                              AbstractSoundSource.playAmbientSound(renderPlane, x, y, soundDefinition, rotation, -1649936202);
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.kz(" + ')');
      }
   }

   /**
    * Sends message with messageSuffix appended.
    */
   static final void printMessage(String message, int guard) {
      try {
         // String concatenation turns a null message into the text null instead of throwing.
         ReflectionCheck.sendChatMessage(message + ActionTypes.messageSuffix, 332226606);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fq.aq(" + ')');
      }
   }
}
