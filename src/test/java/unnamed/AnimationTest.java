package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CachePacker;

class AnimationTest
{
	private static final int CHECK = -732544317;

	/** A curve record as KeyframeCurve.readNodes reads it; each key is {time, value, inX, inY, outX, outY}. */
	private static void putCurve(java.nio.ByteBuffer out, int easingIn, int easingOut, float[]... keys)
	{
		out.putShort((short) keys.length).put((byte) 0).put((byte) easingIn).put((byte) easingOut).put((byte) 0);
		for (float[] key : keys)
		{
			// The time is stored as an int, so fractional key times are cut off.
			out.putInt((int) key[0]);
			for (int i = 1; i < 6; i++)
			{
				out.putFloat(key[i]);
			}
		}
	}

	private static KeyframeCurve curve(int easingIn, int easingOut, float[]... keys)
	{
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(6 + 24 * keys.length);
		putCurve(out, easingIn, easingOut, keys);
		KeyframeCurve curve = new KeyframeCurve();
		curve.readNodes(new ByteBuffer(out.array()), 0, -557722334);
		curve.initSamples(0);
		return curve;
	}

	@Test
	void curveExtendsAlongHandleBeforeFirstKeyAndHoldsAfterLast()
	{
		// a straight line value = time from (0, 0) to (10, 10); LOW before the start, LOWEST after the end
		KeyframeCurve line = curve(1, 0, new float[] {0, 0, 10, 10, 10, 10}, new float[] {10, 10, 10, 10, 10, 10});

		assertEquals(5.0F, line.sampleAt(5, (short) 6000), 1.0E-4F);
		assertEquals(-1.0F, line.sampleAt(-5, (short) 6000), 1.0E-4F);
		assertEquals(10.0F, line.sampleAt(12, (short) 6000), 1.0E-4F);
	}

	@Test
	void curveRepeatsOutsideKeysWithMirrorAndOffsetModes()
	{
		// MID before the start wraps back from the end; HIGH after the end repeats shifted by the rise
		KeyframeCurve line = curve(2, 3, new float[] {0, 0, 10, 10, 10, 10}, new float[] {10, 10, 10, 10, 10, 10});

		// Time -1 wraps to 9 within the 10-tick span and reads 9. Time 11 reads the value at 1
		// plus the rise of 10, giving 11.
		assertEquals(9.0F, line.sampleAt(-1, (short) 6000), 1.0E-4F);
		assertEquals(11.0F, line.sampleAt(11, (short) 6000), 1.0E-4F);
	}

	@Test
	void inOutEaseCurvesAreSymmetricAndMeetAtTheMiddle()
	{
		// every in-out curve satisfies f(t) + f(1 - t) = 1
		for (int easing : new int[] {3, 6, 9, 12, 15, 18, 21, 24, 27})
		{
			for (int elapsed : new int[] {10, 25, 40, 49})
			{
				double sum = Tween.computeEase(elapsed, 100, easing) + Tween.computeEase(100 - elapsed, 100, easing);
				assertEquals(1.0, sum, 1.0E-6, "easing " + easing + " at " + elapsed);
			}
		}
	}

	@Test
	void cubicRootsInsideUnitIntervalAreFoundInOrder()
	{
		// (x - 0.2)(x - 0.5)(x - 0.8)
		float[] roots = new float[5];
		// Coefficients run from the constant term up: -0.08 + 0.66x - 1.5x² + x³.
		int count = RootFinder.findRoots(new float[] {-0.08F, 0.66F, -1.5F, 1.0F}, 3, 0.0F, true, 1.0F, true, roots, CHECK);

		assertEquals(3, count);
		assertArrayEquals(new float[] {0.2F, 0.5F, 0.8F}, new float[] {roots[0], roots[1], roots[2]}, 1.0E-4F);
	}

	@Test
	void doubleRootAtCriticalPointIsReportedOnce()
	{
		// (x - 0.5)^2 touches zero without changing sign; (x + 0.5)(x - 0.25) has one root in range
		float[] roots = new float[5];
		// 0.25 - x + x² is (x - 0.5)², which is zero only at 0.5.
		assertEquals(1, RootFinder.findRoots(new float[] {0.25F, -1.0F, 1.0F}, 2, 0.0F, true, 1.0F, true, roots, CHECK));
		assertEquals(0.5F, roots[0], 1.0E-3F);

		// The root at -0.5 lies outside 0..1, so only 0.25 counts.
		assertEquals(1, RootFinder.findRoots(new float[] {-0.125F, 0.25F, 1.0F}, 2, 0.0F, true, 1.0F, true, roots, CHECK));
		assertEquals(0.25F, roots[0], 1.0E-4F);
	}

	@Test
	void skeletalAnimationPosesBoneAtTwoFrames() throws Exception
	{
		// base 7: one origin transform, then one bone with a single identity pose
		java.nio.ByteBuffer base = java.nio.ByteBuffer.allocate(4 + 2 + 4 + 4 + 64 + 12);
		base.put((byte) 1).put((byte) 0).put((byte) 0).putShort((short) 1).putInt(1).putInt(-1);
		for (int i = 0; i < 16; i++)
		{
			// Indices 0, 5, 10 and 15 are the diagonal of a 4×4 matrix, giving the identity.
			base.putFloat(i % 5 == 0 ? 1.0F : 0.0F);
		}
		// animation on base 7, pose 0: bone 0 turns about z from 0 to pi/2 and moves x from 0 to 20 over ticks 0..10
		float turn = (float) (Math.PI / 2);
		java.nio.ByteBuffer anim = java.nio.ByteBuffer.allocate(3 + 7 + 2 * (4 + 6 + 48));
		anim.put((byte) 0).putShort((short) 7).putShort((short) 0).putShort((short) 0).put((byte) 0).putShort((short) 2);
		anim.put((byte) 1).putShort((short) 0).put((byte) 3);
		putCurve(anim, 0, 0, new float[] {0, 0, 10, turn, 10, turn}, new float[] {10, turn, 10, turn, 10, turn});
		anim.put((byte) 1).putShort((short) 0).put((byte) 4);
		putCurve(anim, 0, 0, new float[] {0, 0, 10, 20, 10, 20}, new float[] {10, 20, 10, 20, 10, 20});
		// Keys are group << 16 | file. 0x10002 is group 1 file 2, and 0x70000 is group 7 file 0,
		// which is base 7.
		Map<Long, byte[]> stored = Map.of(0x10002L, anim.array(), 0x70000L, base.array());
		Archive archive = new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return stored.get((long) group << 16 | file);
			}
		};

		FrameSet frames = FrameSet.load(archive, archive, 0x10002, false);
		long deadline = System.currentTimeMillis() + 5000;
		// Loading can finish after load returns. The loop polls with a 5-second cap so that a
		// stuck load fails instead of hanging.
		while (!frames.isDoneLoading() && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(5);
		}
		FrameSet2 bones = frames.archive.getBase(0);
		Skeleton bone = bones.getFrame(0, 0);

		bones.decodeAll(frames, 5);
		// Copied so that the tick-10 decode cannot change the values checked for tick 5.
		float[] half = bone.getResultMatrix(0, -800000000).elements.clone();
		bones.decodeAll(frames, 10);
		float[] full = bone.getResultMatrix(0, -800000000).elements;

		// Tick 5 is halfway, an angle of pi/4, where cos = sin ≈ 0.7071 and x has moved 10 of its
		// 20.
		float c = (float) Math.cos(turn / 2);
		// Column-major order, with the translation in elements 12 to 14.
		assertArrayEquals(new float[] {c, c, 0, 0, -c, c, 0, 0, 0, 0, 1, 0, 10, 0, 0, 1}, half, 1.0E-4F);
		assertArrayEquals(new float[] {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 20, 0, 0, 1}, full, 1.0E-4F);
	}

	/** Opens one archive of a cache packed from plain files as the update-server stand-in packs it. */
	private static Archive open(CachePacker packer, int id)
	{
		Archive archive = new Archive(null, null, null, id, false, true, false, false, false);
		// The index comes from archive 255. Each group listed in that index is then stored from
		// this archive.
		archive.store(id, packer.get(255, id), true, true, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, packer.get(id, group), false, true, (byte) 0);
		}
		return archive;
	}

	private static void write(Path dir, String file, java.nio.ByteBuffer data) throws IOException
	{
		Path path = dir.resolve(file + ".dat");
		Files.createDirectories(path.getParent());
		Files.write(path, java.util.Arrays.copyOf(data.array(), data.position()));
	}

	@BeforeAll
	static void packSequencesFramesBasesAndSkeletalAnimation(@TempDir Path dir) throws IOException
	{
		// base 0: origin and turn of label 1, lift of labels 0 and 1; then bone 0, one identity pose
		java.nio.ByteBuffer base = java.nio.ByteBuffer.allocate(100);
		base.put(new byte[] {3, 0, 1, 1, 2, 1, 1, 1, 2, 0, 1}).putShort((short) 1).putInt(1).putInt(-1);
		for (int i = 0; i < 19; i++)
		{
			// The first 16 floats form an identity matrix and the last 3 are zero.
			base.putFloat(i < 16 && i % 5 == 0 ? 1.0F : 0.0F);
		}
		write(dir, "1/0", base);
		// frame 0/0 moves nothing; frame 0/1 turns label 1 a quarter about z and lifts all by 8
		write(dir, "0/0/0", java.nio.ByteBuffer.allocate(6).putShort((short) 0).put(new byte[] {3, 0, 0, 0}));
		write(dir, "0/0/1", java.nio.ByteBuffer.allocate(9).putShort((short) 0).put(new byte[] {3, 0, 4, 2, (byte) 0xC2, 0, 56}));
		// frame 1/0 moves base 1, which the cache lacks
		write(dir, "0/1/0", java.nio.ByteBuffer.allocate(3).putShort((short) 1).put((byte) 0));
		// sequence 0 steps frames 0/0 and 0/1; sequence 1 plays skeletal animation 0 for 10 ticks; sequence 2 shows frame 1/0
		write(dir, "2/12/2", java.nio.ByteBuffer.allocate(10).put((byte) 1).putShort((short) 1).putInt(0x10000).putShort((short) 5).put((byte) 0));
		write(dir, "2/12/0", java.nio.ByteBuffer.allocate(16).put((byte) 1).putShort((short) 2).putInt(0).putShort((short) 5).putInt(1).putShort((short) 5).put((byte) 0));
		write(dir, "2/12/1", java.nio.ByteBuffer.allocate(8).put((byte) 4).putInt(0).putShort((short) 10).put((byte) 0));
		// sequence 3 holds frame 0/1
		write(dir, "2/12/3", java.nio.ByteBuffer.allocate(10).put((byte) 1).putShort((short) 1).putInt(1).putShort((short) 5).put((byte) 0));
		// skeletal animation 0 on base 0: bone 0 turns about z from 0 to pi/2 over ticks 0..10
		float turn = (float) (Math.PI / 2);
		java.nio.ByteBuffer anim = java.nio.ByteBuffer.allocate(100);
		anim.put((byte) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0).put((byte) 0).putShort((short) 1);
		anim.put((byte) 1).putShort((short) 0).put((byte) 3);
		putCurve(anim, 0, 0, new float[] {0, 0, 10, turn, 10, turn}, new float[] {10, turn, 10, turn, 10, turn});
		write(dir, "17/0", anim);

		CachePacker packer = CachePacker.pack(dir, CachePacker.GZIP, 18);
		SectionEntry.frameArchive = open(packer, 0);
		SectionEntry.baseArchive = open(packer, 1);
		// Behaviour reads bases from the same archive as the sequences.
		Behaviour.sharedCache = SectionEntry.baseArchive;
		SectionEntry.sequenceArchive = open(packer, 2);
		SectionEntry.store = open(packer, 17);
	}

	/** Three vertices on the x axis: one labelled 0 at 10, two labelled 1 at 10 and 30. */
	private static Model2 model()
	{
		Model2 model = new Model2();
		model.vertexCount = 3;
		model.verticesX = new int[] {10, 10, 30};
		model.verticesY = new int[3];
		model.verticesZ = new int[3];
		model.vertexLabels = new int[] {0, 1, 1};
		return model;
	}

	@Test
	void framedSequenceMovesLabelledVerticesAboutTheirOrigin()
	{
		SectionEntry sequence = FrameSet2.loadSequenceDefinition(0, (byte) 0);
		Model2 model = model();

		Model2 still = sequence.applyFrame(model, 0, 0);
		Model2 moved = sequence.applyFrame(model, 1, 0);

		assertArrayEquals(new int[] {10, 10, 30}, still.verticesX);
		// Label 1's vertices turn about their midpoint x = 20. The offsets -10 and +10 become y
		// -10 and +10, and all three are then lifted by 8.
		assertArrayEquals(new int[] {10, 20, 20}, moved.verticesX);
		assertArrayEquals(new int[] {-8, -18, 2}, moved.verticesY);
		// applyFrame returns a new model and leaves its input untouched.
		assertArrayEquals(new int[] {10, 10, 30}, model.verticesX);
	}

	@Test
	void frameWhoseBaseIsNotAtHandLeavesTheModelUnmoved()
	{
		SectionEntry sequence = FrameSet2.loadSequenceDefinition(2, (byte) 0);

		// Base 1 is not in the cache, so the frame applies nothing rather than failing.
		assertArrayEquals(new int[] {10, 10, 30}, sequence.applyFrame(model(), 0, 0).verticesX);
	}

	@Test
	void skeletalSequenceTurnsVerticesByTheirBoneOnceLoaded() throws InterruptedException
	{
		SectionEntry sequence = FrameSet2.loadSequenceDefinition(1, (byte) 0);
		assertEquals(10, sequence.frameCount(0));
		long deadline = System.currentTimeMillis() + 5000;
		FrameSet frames;
		// A null result means the skeletal frames are not yet available, so polling continues.
		while (((frames = WidgetLoader.loadFont(0, 0)) == null || !frames.isDoneLoading()) && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(5);
		}

		Model2 turned = sequence.applyFrame(model(), 10, 0);

		// label 0 names bone 0, which turns a quarter; label 1 names no bone
		assertArrayEquals(new int[] {0, 10, 0}, new int[] {turned.verticesX[0], turned.verticesY[0], turned.verticesZ[0]});
		assertArrayEquals(new int[] {10, 30}, new int[] {turned.verticesX[1], turned.verticesX[2]});
	}

	@Test
	void modelWidgetStepsFramesByTheirDurationsAndStartsAgainPastTheEnd()
	{
		SectionEntry sequence = FrameSet2.loadSequenceDefinition(0, (byte) 0);
		Widget2 widget = new Widget2();
		int[] shown = new int[12];
		for (int cycle = 0; cycle < shown.length; ++cycle)
		{
			sequence.stepWidget(widget);
			shown[cycle] = widget.modelFrame * -156915605;
		}

		// two frames of 5 cycles each
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 0, 0}, shown);
	}

	/** An archive holding the given file in every group. */
	private static Archive holding(byte[] data)
	{
		return new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return data;
			}
		};
	}

	/** model() in Model's layout. */
	private static Archive models()
	{
		java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(34).putShort((short) 3).putShort((short) 1).put((byte) 4);
		data.putShort((short) 10).putInt(0).putShort((short) 10).putInt(0).putShort((short) 30).putInt(0);
		data.putShort((short) 0).putShort((short) 1).putShort((short) 2).putShort((short) 0).put(new byte[] {0, 1, 1});
		return holding(data.array());
	}

	/** An NPC at index 5 of a new scene, drawn as model(), standing and walking with the given sequences. */
	private static Npc npcIn(Scene scene, int stand, int walk)
	{
		NPCComposition.modelArchive = models();
		NPCComposition definition = new NPCComposition();
		definition.id = 7000 + stand;
		definition.models = new int[] {0};
		definition.defStand = stand * -1130535195;
		definition.defWalk = walk * 1425728439;
		Npc npc = new Npc();
		npc.definition = definition;
		TimingUtil.copyTimingState(npc, (byte) 1);
		npc.teleportTo(50, 50, (byte) 0);
		scene.npcs[5] = npc;
		scene.npcIndices[0] = 5;
		scene.npcCount = 908914667;
		return npc;
	}

	/** The drawn height of the vertex labelled 0 at each of the next cycles. */
	private static int[] heights(Scene scene, Npc npc, int cycles)
	{
		int[] heights = new int[cycles];
		for (int cycle = 0; cycle < cycles; ++cycle)
		{
			Actor.stepActors(scene);
			heights[cycle] = npc.getModel(0).verticesY[0];
		}
		return heights;
	}

	@Test
	void sequenceStartedByAnUpdateStepsEachCycleInTheDrawnModelUntilItEnds()
	{
		Scene scene = new Scene(0, 104, 104, 25, null);
		Npc npc = npcIn(scene, -1, -1);
		LoginState.applyUpdate(npc, 0, 2, (byte) 0);

		// two cycles of delay, frame 0/0 then 0/1 (lifted by 8) for 5 cycles each, then the model is left unmoved
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, -8, -8, -8, -8, -8, 0, 0}, heights(scene, npc, 14));
		// Once the sequence ends, the actor holds no current sequence.
		assertEquals(-1, npc.currentSeq * 783237933);
	}

	@Test
	void standingSequenceLoopsAndAQueuedStepSwitchesToTheWalkingOne()
	{
		Scene scene = new Scene(0, 104, 104, 25, null);
		Npc npc = npcIn(scene, 0, 3);

		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, -8, -8, -8, -8, -8, 0, 0, 0, 0, 0, -8}, heights(scene, npc, 17));
		npc.walkTo(scene, 51, 50, MoveSpeed.WALK, 0);
		// Sequence 3 holds frame 0/1, so walking keeps the lift of 8 on every cycle.
		assertArrayEquals(new int[] {-8, -8, -8, -8, -8, -8, -8}, heights(scene, npc, 7));
	}

	@Test
	void graphicsObjectStepsItsSpotAnimationEachCycleUntilItEnds() throws Exception
	{
		// spot animation: model 0, sequence 0; the object posts its creation to a client made without its applet constructor
		SpotAnimation.spotAnimArchive = holding(new byte[] {1, 0, 0, 2, 0, 0, 0});
		SpotAnimation.modelArchive = models();
		// Only Object's constructor runs, so client's own constructors are skipped and its fields
		// start at their defaults.
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		Scene scene = new Scene(0, 104, 104, 25, null);
		AnimatedGraphicsObject object = new AnimatedGraphicsObject(3, 0, 64, 64, 0, 0, client.cycle * 1216057659);
		scene.graphicsObjects.addLast(object);

		int[] heights = new int[12];
		for (int cycle = 0; cycle < heights.length; ++cycle)
		{
			AnimatedGraphicsObject.stepAll(scene);
			heights[cycle] = object.getModel(0).verticesY[0];
		}

		// Frame 0/0 for 5 cycles, then 0/1 for 5, after which the object ends and its model is
		// drawn unmoved.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, -8, -8, -8, -8, -8, 0, 0}, heights);
		assertTrue(object.finished());
	}
}
