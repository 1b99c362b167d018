/*
 * Runs a spot-animation graphic placed at a scene position. Construction looks up the graphic's
 * definition, loads its animation sequence if one is set, and posts a GraphicsObjectCreated event
 * through the client callbacks. Each client cycle, stepAll walks the scene's graphics objects and
 * calls advance on those that are on the current plane and whose start cycle has come; advance
 * moves frame and frameCycle through the sequence until finished is set. The model getters then
 * build the graphic's model for the current frame, or for frame -1 once finished. Integer fields
 * are kept in a scaled stored form, written and read through the paired multipliers the setters
 * and getters show.
 */
package unnamed;

import net.runelite.api.Animation;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGraphicsObject;
import net.runelite.rs.api.RSRuneLiteObject;
import net.runelite.rs.api.RSSequenceDefinition;

public class AnimatedGraphicsObject extends AnimableBase implements RSGraphicsObject
{
	/**
	 * Starts the graphic at cycle + delay, so with cycle 100 and delay 5, stepAll leaves it
	 * untouched until the client cycle reaches 105. Whether the object animates at all is decided
	 * by the sequence field of its spot animation definition; frame and frameCycle start at zero.
	 */
	AnimatedGraphicsObject(int spotAnimationId, int plane, int localX, int localY, int height, int delay, int cycle)
	{
		frame = 0;
		frameCycle = 0;
		finished = false;
		id = spotAnimationId * 1661093179;
		level = plane * -205914435;
		x = localX * 284238095;
		y = localY * -127409609;
		z = height * -970837231;
		startCycle = (cycle + delay) * -719604341;
		int sequenceId = Definitions.getDefinition(649087987 * id, -2033942171).sequence * 704081159;
		if (sequenceId != -1)
		{
			finished = false;
			// With a sequence of -1 the definition is left null, which the advance methods
			// tolerate because they return at once while finished is true.
			sequenceDefinition = FrameSet2.loadSequenceDefinition(sequenceId, (byte) -69);
		}
		else
		{
			// no animation: the object is finished from the start
			finished = true;
		}

		// Posted last, so listeners see the object with id, position, start cycle and sequence
		// already filled in.
		postCreatedEvent();
	}

	/**
	 * Builds the model at the current frame while animating, and at frame -1 once finished; a null
	 * model from the definition comes back as null.
	 */
	@Override
	protected final Model2 getFrameModel()
	{
		SpotAnimation spotAnimation = Definitions.getDefinition(id * 649087987, -105373463);
		Model2 model;
		if (!finished)
		{
			model = spotAnimation.buildTransformedModel(-1166218801 * frame, 31258242);
		}
		else
		{
			model = spotAnimation.buildTransformedModel(-1, 31258242);
		}

		if (model == null)
		{
			return null;
		}
		return model;
	}

	/**
	 * RuneLite-provided objects supply their own model through getModelRl. Every other instance
	 * builds from its spot animation via getModelChecked, and the guard passed here is not the
	 * value that makes that method throw.
	 */
	@Override
	protected final Model2 getModel(int guard)
	{
		if (this instanceof net.runelite.api.RuneLiteObject)
		{
			return (Model2) ((RSRuneLiteObject) this).getModelRl();
		}
		return (Model2) getModelChecked(-1547633874);
	}

	@Override
	protected final Model2 getModelAlt()
	{
		SpotAnimation spotAnimation = Definitions.getDefinition(id * 1754265017, 6373655);
		Model2 model;
		if (!finished)
		{
			model = spotAnimation.buildTransformedModel(-1440689274 * frame, 31258242);
		}
		else
		{
			model = spotAnimation.buildTransformedModel(-1, 31258242);
		}

		if (model == null)
		{
			return null;
		}
		return model;
	}

	@Override
	protected final Model2 getModelHigh()
	{
		SpotAnimation spotAnimation = Definitions.getDefinition(id * 649087987, -469096911);
		Model2 model;
		if (!finished)
		{
			model = spotAnimation.buildTransformedModel(-1166218801 * frame, 31258242);
		}
		else
		{
			model = spotAnimation.buildTransformedModel(-1, 31258242);
		}

		if (model == null)
		{
			return null;
		}
		return model;
	}

	@Override
	protected final Model2 getModelLow()
	{
		SpotAnimation spotAnimation = Definitions.getDefinition(id * 532644272, -1376388981);
		Model2 model;
		if (!finished)
		{
			model = spotAnimation.buildTransformedModel(-1166218801 * frame, 31258242);
		}
		else
		{
			model = spotAnimation.buildTransformedModel(-1, 31258242);
		}

		if (model == null)
		{
			return null;
		}
		return model;
	}

	/**
	 * Same frame stepping as advanceChecked, without its guard checks or exception wrapping.
	 */
	final void advanceFrames(int ticks)
	{
		if (finished)
		{
			return;
		}
		frameCycle += ticks * 585672199;
		if (!sequenceDefinition.isFrameCycled(553559781))
		{
			int totalFrames;
			do
			{
				if (1658316727 * frameCycle <= sequenceDefinition.frameDurations[frame * -1166218801])
				{
					return;
				}

				frameCycle -= 585672199 * sequenceDefinition.frameDurations[frame * -1166218801];
				frame -= 244744913;
				totalFrames = sequenceDefinition.frames.length;
			}
			while (frame * -1166218801 < totalFrames);

			finished = true;
		}
		else
		{
			frame += -244744913 * ticks;
			int sequenceLength = sequenceDefinition.frameCount(1106502635);
			if (sequenceLength <= frame * -1166218801)
			{
				finished = true;
			}
		}
	}

	final void advanceFramesFast(int ticks)
	{
		if (finished)
		{
			return;
		}
		frameCycle += ticks * 585672199;
		if (!sequenceDefinition.isFrameCycled(553559781))
		{
			int totalFrames;
			do
			{
				if (-824770375 * frameCycle <= sequenceDefinition.frameDurations[1720866754 * frame])
				{
					return;
				}

				frameCycle -= 585672199 * sequenceDefinition.frameDurations[frame * 1705741412];
				frame -= 244744913;
				totalFrames = sequenceDefinition.frames.length;
			}
			while (-153802495 * frame < totalFrames);

			finished = true;
		}
		else
		{
			frame += -2060155115 * ticks;
			int sequenceLength = sequenceDefinition.frameCount(-2017730384);
			if (-1980502611 * frame >= sequenceLength)
			{
				finished = true;
			}
		}
	}

	/**
	 * Same stepping as advanceFrames, without guard checks or exception wrapping.
	 */
	final void advanceFramesRaw(int ticks)
	{
		if (finished)
		{
			return;
		}
		frameCycle += ticks * 585672199;
		if (!sequenceDefinition.isFrameCycled(553559781))
		{
			int totalFrames;
			do
			{
				if (1658316727 * frameCycle <= sequenceDefinition.frameDurations[-1166218801 * frame])
				{
					return;
				}

				frameCycle -= 585672199 * sequenceDefinition.frameDurations[frame * -1166218801];
				frame -= 244744913;
				totalFrames = sequenceDefinition.frames.length;
			}
			while (frame * -1166218801 < totalFrames);

			finished = true;
		}
		else
		{
			frame += -244744913 * ticks;
			int sequenceLength = sequenceDefinition.frameCount(-280309097);
			if (sequenceLength <= frame * -1166218801)
			{
				finished = true;
			}
		}
	}

	/**
	 * Same stepping as advanceFrames, without guard checks or exception wrapping.
	 */
	final void advanceFramesSeq(int ticks)
	{
		if (finished)
		{
			return;
		}
		frameCycle += ticks * 585672199;
		if (!sequenceDefinition.isFrameCycled(553559781))
		{
			int totalFrames;
			do
			{
				if (1658316727 * frameCycle <= sequenceDefinition.frameDurations[-1166218801 * frame])
				{
					return;
				}

				frameCycle -= 585672199 * sequenceDefinition.frameDurations[frame * -1166218801];
				frame -= 244744913;
				totalFrames = sequenceDefinition.frames.length;
			}
			while (frame * -1166218801 < totalFrames);

			finished = true;
		}
		else
		{
			frame += -244744913 * ticks;
			int sequenceLength = sequenceDefinition.frameCount(1714387807);
			if (sequenceLength <= frame * -1166218801)
			{
				finished = true;
			}
		}
	}

	/**
	 * One client cycle of every started graphics object on the scene's plane: its spot animation
	 * moves on by one tick.
	 */
	static void stepAll(Scene scene)
	{
		for (AnimatedGraphicsObject object = (AnimatedGraphicsObject) scene.graphicsObjects.first(); object != null; object = (AnimatedGraphicsObject) scene.graphicsObjects.next())
		{
			// Objects on other planes, or whose start cycle lies ahead, are skipped rather than
			// removed; they keep their frame and resume once both tests pass.
			if (object.level * -833393515 == scene.plane * -208768165 && client.cycle * 1216057659 >= object.startCycle * 1068780067)
			{
				// One tick per stepAll call, so animation speed follows how often stepAll runs.
				object.advance(1, 937118448);
			}
		}
	}

	/**
	 * Reuses an existing WrappedException, appending a space and the new context to its message,
	 * so a throwable passing through several catch blocks gathers one context entry per level
	 * instead of nested wrappers. Any other throwable gets a fresh wrapper.
	 */
	public static WrappedException wrapException(Throwable throwable, String context)
	{
		try
		{
			WrappedException wrapped;
			if (throwable instanceof WrappedException)
			{
				wrapped = (WrappedException) throwable;
				wrapped.message = wrapped.message + ' ' + context;
			}
			else
			{
				wrapped = new WrappedException(throwable, context);
			}

			return wrapped;
		}
		catch (RuntimeException e)
		{
			// A failure while wrapping is itself wrapped by a recursive call that carries this
			// method's own context.
			throw wrapException(e, "ck.ay(" + ')');
		}
	}

	int level;
	int startCycle;
	SectionEntry sequenceDefinition;
	int id;
	/**
	 * Ticks spent in the current frame; it only picks frames for sequences that are not
	 * frame-cycled.
	 */
	int frameCycle;
	/**
	 * Index into the sequence's frames; reaching frames.length or frameCount sets finished.
	 */
	int frame;
	boolean finished;
	int x;
	int y;
	int z;

	/**
	 * Leaves every field at its default: finished is false and sequenceDefinition is null. A
	 * sequence or finished = true must be set before advance runs, or advanceChecked fails on the
	 * null definition. It still posts the created event.
	 */
	public AnimatedGraphicsObject()
	{
		this.postCreatedEvent();
	}

	/**
	 * Runs the shared frame step, then, for RuneLite-provided objects, their own advanceRL with
	 * the same tick count. advanceChecked always receives 937118448 here, which is above
	 * 916972685, so none of its guard branches fire.
	 */
	final void advance(int ticks, int guard)
	{
		this.advanceChecked(ticks, 937118448);
		if (this instanceof net.runelite.api.RuneLiteObject)
		{
			((RSRuneLiteObject) this).advanceRL(ticks);
		}

	}

	/**
	 * Example with a sequence that is not frame-cycled and has frameDurations {3, 2}. From frame 0
	 * and frameCycle 0, advancing 4 ticks gives frameCycle 4. That exceeds 3, so 3 is taken off
	 * and frame becomes 1; 1 does not exceed 2, so it returns. Two more ticks make frameCycle 3,
	 * which exceeds 2, leaving 1 and frame 2. That equals frames.length, so finished is set.
	 */
	public final void advanceChecked(int ticks, int guard)
	{
		try
		{
			if (this.finished)
			{
				if (guard <= 916972685)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				// ticks * 585672199 is the stored form of ticks, matching setFrameCycle, so this
				// adds ticks to the cycle count.
				this.frameCycle += ticks * 585672199;
				if (!this.sequenceDefinition.isFrameCycled(553559781))
				{
					int totalFrames;
					do
					{
						// A frame holds until the accumulated count exceeds its duration.
						if (1658316727 * this.frameCycle <= this.sequenceDefinition.frameDurations[this.frame * -1166218801])
						{
							return;
						}

						if (guard <= 916972685)
						{
							throw new IllegalStateException();
						}

						// Leftover cycles carry into the next frame, so one large tick count can
						// skip several frames in one call. Subtracting 244744913 adds 1 to frame,
						// since setFrame stores 1 as -244744913.
						this.frameCycle -= this.sequenceDefinition.frameDurations[this.frame * -1166218801] * 585672199;
						this.frame -= 244744913;
						totalFrames = this.sequenceDefinition.frames.length;
					}
					while (-1166218801 * this.frame < totalFrames);

					if (guard <= 916972685)
					{
						return;
					}

					this.finished = true;
				}
				else
				{
					// Frame-cycled sequences ignore durations: frame moves forward by ticks
					// directly, and frameCycle, though incremented above, plays no part in picking
					// frames.
					this.frame += -244744913 * ticks;
					int sequenceLength = this.sequenceDefinition.frameCount(465280425);
					// Finished once frame is at or past frameCount, so a 10-frame sequence ends on
					// the call that takes frame to 10 or beyond.
					if (sequenceLength <= this.frame * -1166218801)
					{
						if (guard <= 916972685)
						{
							return;
						}

						this.finished = true;
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw wrapException(e, "ck.ab(" + ')');
		}
	}

	/**
	 * Builds the model at the current frame while animating and at frame -1 once finished, and
	 * returns null when the build gives null. Only a guard of -391136565 makes it throw.
	 */
	public final Model2 getModelChecked(int guard)
	{
		try
		{
			SpotAnimation spotAnimation = Definitions.getDefinition(id * 649087987, -1273969777);
			Model2 model;
			if (!this.finished)
			{
				if (guard == -391136565)
				{
					throw new IllegalStateException();
				}

				model = spotAnimation.buildTransformedModel(-1166218801 * this.frame, 31258242);
			}
			else
			{
				model = spotAnimation.buildTransformedModel(-1, 31258242);
			}

			if (model == null)
			{
				if (guard == -391136565)
				{
					throw new IllegalStateException();
				}

				return null;
			}
			else
			{
				return model;
			}
		}
		catch (RuntimeException e)
		{
			throw wrapException(e, "ck.ae(" + ')');
		}
	}

	/**
	 * Both constructors call this, so each instance produces one GraphicsObjectCreated event as it
	 * is built.
	 */
	private void postCreatedEvent()
	{
		GraphicsObjectCreated event = new GraphicsObjectCreated(this);
		((RSClient) client.clientInstance).getCallbacks().post(event);
	}

	/**
	 * Uses x and y only; z and level are not part of the point.
	 */
	public LocalPoint getLocation()
	{
		return new LocalPoint(this.getX(), this.getY());
	}

	@Override
	public int getId()
	{
		return id * 649087987;
	}

	public void setId(int id)
	{
		this.id = id * 1661093179;
	}

	public int getStartCycle()
	{
		return startCycle * 1068780067;
	}

	public int getLevel()
	{
		return level * -833393515;
	}

	public void setLevel(int level)
	{
		this.level = level * -205914435;
	}

	public int getX()
	{
		return x * -2050642449;
	}

	public void setX(int x)
	{
		this.x = x * 284238095;
	}

	public int getY()
	{
		return y * 1705997191;
	}

	public void setY(int y)
	{
		this.y = y * -127409609;
	}

	public int getZ()
	{
		return z * -1883955727;
	}

	public void setZ(int z)
	{
		this.z = z * -970837231;
	}

	public int getFrame()
	{
		return frame * -1166218801;
	}

	/**
	 * Stored without a range check; on a sequence that is not frame-cycled, an out-of-range frame
	 * makes the next duration lookup throw.
	 */
	public void setFrame(int frame)
	{
		this.frame = frame * -244744913;
	}

	public boolean finished()
	{
		return this.finished;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public int getFrameCycle()
	{
		return frameCycle * 1658316727;
	}

	public void setFrameCycle(int frameCycle)
	{
		this.frameCycle = frameCycle * 585672199;
	}

	/**
	 * Returns the frame-cycle count, the same value as getFrameCycle, not the frame index.
	 */
	public int getAnimationFrame()
	{
		return frameCycle * 1658316727;
	}

	public RSSequenceDefinition getSequenceDefinition()
	{
		return sequenceDefinition;
	}

	/**
	 * Returns the sequence definition itself as the Animation; it is null when the constructor
	 * found no sequence.
	 */
	public Animation getAnimation()
	{
		return sequenceDefinition;
	}

	public void setSequenceDefinition(RSSequenceDefinition sequenceDefinition)
	{
		this.sequenceDefinition = (SectionEntry) sequenceDefinition;
	}

	static final int STATE_FLAG = 1;
	static final int SOME_ID = 1007;
}
