/*
 * Decodes world map element definitions from group 35 of a config archive into the static
 * mapElements array, one definition per file index, and resolves their sprites by id. loadElements
 * or loadElementsV2 must run first: they set the sprite archive and fill mapElements, and only
 * after that can getElement and its twins return stored entries. Each element's bytes are read
 * opcode by opcode until a zero opcode; each opcode either fills a field or reads its payload and
 * drops it. The coordinate pairs from opcode 15 then set the bounding box. Sprite lookups check
 * the shared cache2 first, then fall back to the sprite archive and store only non-null results.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

/**
 * World map element definition decoded from an opcode stream and kept per index in
 * MapElementDefinition.mapElements. Sprites are shared through a static cache.
 */
public class MapElementDefinition extends LinkedDualNode implements RSWorldMapElement
{

	/**
	 * Sprites keyed by sprite id and shared by every instance. The lookup methods fill it, and
	 * flushCache and clearCache empty it.
	 */
	static LruCache cache2;
	static TextureSource textureSource;
	/**
	 * Archive that sprites are loaded from when cache2 misses. Both load methods assign it before
	 * anything else.
	 */
	static Archive cache;
	/**
	 * File count of group 35, stored multiplied by a constant. The load methods multiply it by one
	 * other constant for both the array length and the loop bound, so the two always agree.
	 */
	public static int count;
	/**
	 * Indexed by file id within group 35. It stays null until a load method returns true.
	 */
	static MapElementDefinition[] mapElements;

	/**
	 * Kept scaled. getId and getElementId multiply it by a constant to return it.
	 */
	public final int elementId;
	/**
	 * Kept scaled. getSpriteOrDefault and its twins multiply it by a constant before lookup, and a
	 * negative result means no sprite.
	 */
	public int spriteId;
	int altSpriteId;
	public int layer;
	public boolean visible;
	/**
	 * Flat pairs from opcode 15: entry 2k is the x and entry 2k+1 the y of point k. It is null
	 * when opcode 15 never appears, and every bounds method then does nothing.
	 */
	int[] coords;
	/**
	 * Ints from opcode 15; their count is the byte read right after the skipped int.
	 */
	int[] extraValues;
	public String label;
	public String name;
	public int scale;
	/**
	 * One byte per coordinate point, read last in opcode 15.
	 */
	byte[] flagBytes;
	public int category;
	public boolean membersOnly;
	/**
	 * Five slots, written by opcodes 10 to 14; slots those opcodes never write stay null.
	 */
	public String[] actions;
	/**
	 * Bounding box of coords, stored scaled. Each bounds method multiplies a stored bound by a
	 * constant before comparing it with a raw coordinate.
	 */
	int minX;
	int minY;
	int maxX;
	int maxY;
	public TextAlignment iconType;
	public VerticalAlignment overlayType;
	static final String PLAY_PATH = "public/v1/games/GAME_ID_PLACEHOLDER/play";
	public static final int DEFAULT_SIZE = 80;

	static
	{
		cache2 = new LruCache(256);
	}

	/**
	 * Sets the values a definition keeps when no opcode overrides them: visible, not members-only,
	 * LEFT and CENTER alignment, five empty action slots, and scaled starting ids and bounds.
	 */
	MapElementDefinition(int id)
	{
		this.spriteId = -1556585669;
		this.altSpriteId = 1906575363;
		this.layer = 0;
		this.visible = true;
		this.membersOnly = false;
		this.actions = new String[5];
		this.minX = 2056890179;
		this.minY = 768854247;
		// Both maxima start at Integer.MIN_VALUE; the minima start at scaled constants instead.
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.iconType = TextAlignment.LEFT;
		this.overlayType = VerticalAlignment.CENTER;
		this.category = -1263631325;
		// For example, id 3 is stored as 3 times this constant, with int overflow wrapping as
		// usual.
		this.elementId = id * -2127595641;
	}

	// Reads opcodes until the terminating zero opcode.
	void decodeAll(ByteBuffer buffer, byte guard)
	{
		try
		{
			while (true)
			{
				// Each record is a run of opcode bytes, each followed by its payload, and a zero
				// byte ends the record. Running out of bytes before a zero surfaces as the wrapped
				// exception below.
				int opcode = buffer.readUnsignedByte(353625354);
				if(opcode == 0)
				{
					// Both branches stop on the zero opcode, so guard does not change the result.
					if(guard != 0)
					{
						break;
					}
					break;
				}
				// Passes the one guard value for which no branch of readOpcode throws or returns
				// early.
				this.readOpcode(buffer, opcode, 2102123400);
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while reading is rethrown after wrapping by
			// AnimatedGraphicsObject.wrapException with a short tag.
			throw AnimatedGraphicsObject.wrapException(e, "ja.an(" + ')');
		}
	}

	/**
	 * Applies the payload of one opcode to this definition. For any guard other than 2102123400,
	 * each branch either throws IllegalStateException or returns without reading; both callers
	 * shown pass that value. Opcodes outside the listed set, such as 9, 20, 26, 27 or above 30,
	 * read no bytes.
	 */
	void readOpcode(ByteBuffer buffer, int opcode, int guard)
	{
		try
		{

			if (1 == opcode)
			{
				if (guard != 2102123400)
				{
					throw new IllegalStateException();
				}
				// Opcodes 1 and 2 read a nullable large smart and store it scaled; the sprite
				// getters undo the scaling by multiplying again before lookup.
				this.spriteId = buffer.readNullableLargeSmart(790132379) * 1556585669;
			}
			else if (2 == opcode)
			{
				if (guard != 2102123400)
				{
					throw new IllegalStateException();
				}
				this.altSpriteId = buffer.readNullableLargeSmart(-68108148) * -1906575363;
			}
			else if (opcode == 3)
			{
				if (guard != 2102123400)
				{
					return;
				}
				this.name = buffer.readString((byte) 1);
			}
			else if (opcode == 4)
			{
				if (guard != 2102123400)
				{
					return;
				}
				this.scale = buffer.readUnsignedShort(1108208261) * 394823139;
			}
			else if (5 == opcode)
			{
				if (guard != 2102123400)
				{
					throw new IllegalStateException();
				}
				// Opcodes 5, 8, 18, 21 to 25 and 28 read their payload and drop it. This keeps the
				// stream positioned on the next opcode.
				buffer.readUnsignedShort(-912493267);
			}
			else if (opcode == 6)
			{
				if (guard != 2102123400)
				{
					return;
				}
				this.layer = buffer.readUnsignedByte(-2042972017) * -1928773389;
			}
			else if (opcode == 7)
			{
				if (guard != 2102123400)
				{
					return;
				}
				// Bit 0 clear hides the element, and bit 1 set marks it members-only. For example,
				// flags 2 gives visible false and membersOnly true. Neither field is ever set back
				// by this method.
				int flags = buffer.readUnsignedByte(-622544186);
				if (0 == (flags & 1))
				{
					this.visible = false;
				}
				if ((flags & 2) == 2)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					this.membersOnly = true;
				}
			}
			else if (8 == opcode)
			{
				if (guard != 2102123400)
				{
					throw new IllegalStateException();
				}
				buffer.readUnsignedByte(397108606);
			}
			else
			{
				// Every opcode from 10 up must pass the guard check here; opcodes above 14 then go
				// on to the chain below.
				if (opcode >= 10)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					if (opcode <= 14)
					{
						if (guard != 2102123400)
						{
							return;
						}
						// Opcode 10 writes actions[0] and opcode 14 writes actions[4]; for
						// example, opcode 12 writes actions[2].
						this.actions[opcode - 10] = buffer.readString((byte) 1);
						return;
					}
				}
				if (opcode == 15)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					// The payload is: a point count n; 2n signed shorts as x,y pairs; one int that
					// is skipped; a count byte m followed by m ints; then n single bytes. For
					// example, n = 2 and m = 1 reads 4 shorts into coords, 1 int into extraValues
					// and 2 bytes into flagBytes.
					int pointCount = buffer.readUnsignedByte(-292598634);
					this.coords = new int[2 * pointCount];

					int i;
					for (i = 0; i < pointCount * 2; ++i)
					{
						if (guard != 2102123400)
						{
							throw new IllegalStateException();
						}
						this.coords[i] = buffer.readShort((byte) -71);
					}

					// Read only to advance past it; its value is not kept.
					buffer.readInt(-1148601100);
					this.extraValues = new int[buffer.readUnsignedByte(-1729907854)];

					for (i = 0; i < this.extraValues.length; ++i)
					{
						if (guard != 2102123400)
						{
							throw new IllegalStateException();
						}
						this.extraValues[i] = buffer.readInt(-2047732787);
					}

					this.flagBytes = new byte[pointCount];

					for (i = 0; i < pointCount; ++i)
					{
						if (guard != 2102123400)
						{
							return;
						}
						this.flagBytes[i] = buffer.readByte(1990420533);
					}
				}
				else if (16 == opcode)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
				}
				else if (opcode == 17)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					this.label = buffer.readString((byte) 1);
				}
				else if (opcode == 18)
				{
					if (guard != 2102123400)
					{
						return;
					}
					buffer.readNullableLargeSmart(1613235457);
				}
				else if (opcode == 19)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					this.category = buffer.readUnsignedShort(-1843585356) * 1263631325;
				}
				else if (opcode == 21)
				{
					buffer.readInt(-711395096);
				}
				else if (22 == opcode)
				{
					if (guard != 2102123400)
					{
						return;
					}
					buffer.readInt(-1447303647);

				}
				else if (opcode == 23)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					buffer.readUnsignedByte(283907814);
					buffer.readUnsignedByte(-1102653640);
					buffer.readUnsignedByte(-1669831576);

				}
				else if (opcode == 24)
				{
					if (guard != 2102123400)
					{
						return;
					}
					buffer.readShort((byte) -13);
					buffer.readShort((byte) -55);

				}
				else if (opcode == 25)
				{
					if (guard != 2102123400)
					{
						throw new IllegalStateException();
					}
					buffer.readNullableLargeSmart(2002914130);

				}
				else if (opcode == 28)
				{
					buffer.readUnsignedByte(-1375763346);
				}
				else if (opcode == 29)
				{
					// The next unsigned byte selects an entry from the TextAlignment values
					// through KeyframeCurve.findByCode, replacing the constructor's LEFT. Opcode
					// 30 does the same for VerticalAlignment, replacing CENTER.
					this.iconType = (TextAlignment) KeyframeCurve.findByCode(ProjectionRenderer.textAlignmentValues(-1187059484), buffer.readUnsignedByte(236313050), 793602672);
				}
				else if (30 == opcode)
				{
					this.overlayType = (VerticalAlignment) KeyframeCurve.findByCode(TypeRegistry.getTypes(1182220309), buffer.readUnsignedByte(33573558), 813217311);
				}

			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.au(" + ')');
		}
	}

	// Widens the bounding box so it covers every coordinate pair.
	void updateBounds()
	{
		// Each step reads x at i and y at i + 1. It compares each against a stored bound
		// multiplied by a constant, and writes any new bound back scaled.
		if (null != this.coords)
		{
			for (int i = 0; i < this.coords.length; i += 2)
			{
				// Each axis is tested separately. Within one axis, the maximum is tested only when
				// the minimum test fails.
				if (this.coords[i] < this.minX * 565076629)
				{
					this.minX = this.coords[i] * 90593469;
				}
				else if (this.coords[i] > this.maxX * 606429281)
				{
					this.maxX = this.coords[i] * 912606113;
				}

				if (this.coords[1 + i] < this.minY * 989541673)
				{
					this.minY = 1378629401 * this.coords[1 + i];
				}
				else if (this.coords[1 + i] > -914672539 * this.maxY)
				{
					this.maxY = -715498131 * this.coords[1 + i];
				}
			}
		}

	}

	/**
	 * Same pair walk as updateBounds. With coords present, guard must be non-zero or
	 * IllegalStateException is thrown. The load methods pass 18 and 87.
	 */
	void updateBoundsChecked(byte guard)
	{
		try
		{
			if (null != this.coords)
			{
				// Zero is rejected up front whenever coords exist, so the later checks inside the
				// loop never see zero.
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.coords.length; i += 2)
				{

					if (guard == 0)
					{
						throw new IllegalStateException();
					}
					if (this.coords[i] < this.minX * 565076629)
					{

						if (guard == 0)
						{
							throw new IllegalStateException();
						}
						this.minX = this.coords[i] * 90593469;
					}
					else if (this.coords[i] > this.maxX * 606429281)
					{

						// This branch returns instead of throwing, but the entry check has already
						// rejected a zero guard.
						if (guard == 0)
						{
							return;
						}
						this.maxX = this.coords[i] * 912606113;
					}

					if (this.coords[1 + i] < this.minY * 989541673)
					{

						if (guard == 0)
						{
							throw new IllegalStateException();
						}
						this.minY = 1378629401 * this.coords[1 + i];
					}
					else if (this.coords[1 + i] > -914672539 * this.maxY)
					{

						this.maxY = -715498131 * this.coords[1 + i];
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.ax(" + ')');
		}
	}

	/**
	 * Picks the alternative sprite when useAltSprite is true and the main one otherwise. With
	 * useAltSprite true, guard must be negative or it throws. getMapIcon passes -124.
	 */
	public ChunkPoint getSpriteOrDefault(boolean useAltSprite, byte guard)
	{
		try
		{
			int id;
			if (useAltSprite)
			{
				if (guard >= 0)
				{
					throw new IllegalStateException();
				}
				// Both branches undo the field's scaling before lookup; a negative id then yields
				// null in getCachedSprite.
				id = this.altSpriteId * 1921719637;
			}
			else
			{
				id = 21856781 * this.spriteId;
			}

			return this.getCachedSprite(id, 430937913);
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.ao(" + ')');
		}
	}

	/**
	 * Returns null for a negative id. Otherwise it checks cache2, then loads from the sprite
	 * archive and caches only non-null results, so a sprite that is absent is fetched again on
	 * every call. Any guard other than 430937913 throws on the negative-id and store paths; every
	 * caller shown passes that value.
	 */
	ChunkPoint getCachedSprite(int id, int guard)
	{
		try
		{
			if (id < 0)
			{
				if (guard != 430937913)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			else
			{
				// A hit returns without touching the archive.
				ChunkPoint cached = (ChunkPoint) cache2.get(id);
				if (cached != null)
				{
					return cached;
				}
				else
				{
					// Passes 0 as the third argument on every load. A null result is returned as
					// it is.
					ChunkPoint loaded = FixedMath.getCachedSprite(cache, id, 0, -1434417925);
					if (loaded != null)
					{
						if (guard != 430937913)
						{
							throw new IllegalStateException();
						}
						// The put call takes the sprite first and the id key second.
						cache2.put(loaded, id);
					}

					return loaded;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.am(" + ')');
		}
	}

	/**
	 * Returns the same value as getElementId, whatever guard is passed.
	 */
	public int getId(byte guard)
	{
		try
		{
			return this.elementId * 649633335;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.ac(" + ')');
		}
	}

	public int getElementId()
	{
		return this.elementId * 649633335;
	}

	/**
	 * Passes the full index range of LocationSpawner.entries, plus both type and direction pairs,
	 * to ConfigParser.sortRange. It does nothing while entries is null.
	 */
	static void refreshAll(int firstType, boolean firstAscending, int secondType, boolean secondAscending, int guard)
	{
		try
		{
			if (null != LocationSpawner.entries)
			{
				ConfigParser.sortRange(0, LocationSpawner.entries.length - 1, firstType, firstAscending, secondType, secondAscending, -339125798);
			}

		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ja.au(" + ')');
		}
	}

	/**
	 * Empties the shared sprite cache, so later lookups go back to the archive; clearCache has the
	 * same effect.
	 */
	public static void flushCache()
	{
		cache2.clear();
	}

	/**
	 * Returns false and builds nothing until configArchive is fully loaded, so callers retry. The
	 * sprite archive is set even then. Every index gets a definition, and one whose file is null
	 * keeps the constructor values.
	 */
	public static boolean loadElements(Archive configArchive, Archive spriteArchive)
	{
		cache = spriteArchive;
		if (!configArchive.isFullyLoaded(1795080605))
		{
			return false;
		}
		else
		{
			// For example, if group 35 holds 40 files, ids 0 to 39 are each given a definition.
			count = configArchive.getGroupFileCount(35, (byte) 2) * 550147203;
			MapElementDefinition.mapElements = new MapElementDefinition[1170299435 * count];

			for (int id = 0; id < count * 1170299435; ++id)
			{
				byte[] data = configArchive.getFile(35, id, 71020211);
				MapElementDefinition.mapElements[id] = new MapElementDefinition(id);
				if (data != null)
				{
					MapElementDefinition.mapElements[id].decodeAll(new ByteBuffer(data), (byte) 0);
					// Must follow decodeAll, because coords exist only once opcode 15 has been
					// read.
					MapElementDefinition.mapElements[id].updateBoundsChecked((byte) 18);
				}
			}

			return true;
		}
	}

	/**
	 * Runs the same steps as loadElements, with the same early false return and the same handling
	 * of null files; only the extra arguments it passes differ.
	 */
	public static boolean loadElementsV2(Archive configArchive, Archive spriteArchive)
	{
		cache = spriteArchive;
		if (!configArchive.isFullyLoaded(-409624449))
		{
			return false;
		}
		else
		{
			count = configArchive.getGroupFileCount(35, (byte) 0) * 550147203;
			MapElementDefinition.mapElements = new MapElementDefinition[1170299435 * count];

			for (int id = 0; id < count * 1170299435; ++id)
			{
				byte[] data = configArchive.getFile(35, id, 1144896907);
				MapElementDefinition.mapElements[id] = new MapElementDefinition(id);
				if (data != null)
				{
					MapElementDefinition.mapElements[id].decodeAll(new ByteBuffer(data),(byte) 0);
					MapElementDefinition.mapElements[id].updateBoundsChecked((byte) 87);
				}
			}

			return true;
		}
	}

	/**
	 * Out-of-range or unloaded ids get a fresh default definition that is not stored, so two calls
	 * return different objects. MapElementDefinition.mapElements must be non-null.
	 */
	public static MapElementDefinition getElement(int id)
	{
		return id >= 0 && id < MapElementDefinition.mapElements.length && null != MapElementDefinition.mapElements[id] ? MapElementDefinition.mapElements[id] : new MapElementDefinition(id);
	}

	/**
	 * Works the same way as getElement, with the same unstored default for missing ids.
	 */
	public static MapElementDefinition getElementSafe(int id)
	{
		return id >= 0 && id < MapElementDefinition.mapElements.length && null != MapElementDefinition.mapElements[id] ? MapElementDefinition.mapElements[id] : new MapElementDefinition(id);
	}

	/**
	 * Same lookup as getElement: a stored entry is returned as the array element itself, not a
	 * copy.
	 */
	public static MapElementDefinition getElementCopy(int id)
	{
		return id >= 0 && id < MapElementDefinition.mapElements.length && null != MapElementDefinition.mapElements[id] ? MapElementDefinition.mapElements[id] : new MapElementDefinition(id);
	}

	/**
	 * Consumes the same bytes for each opcode as readOpcode, with no guard checks, so it stays
	 * aligned on the same stream.
	 */
	void decodeField(ByteBuffer buffer, int opcode)
	{
		if (1 == opcode)
		{
			this.spriteId = buffer.readNullableLargeSmart(-239154454) * 1961411396;
		}
		else if (2 == opcode)
		{
			this.altSpriteId = buffer.readNullableLargeSmart(1748593017) * -1906575363;
		}
		else if (opcode == 3)
		{
			this.name = buffer.readString((byte) 1);
		}
		else if (opcode == 4)
		{
			this.scale = buffer.readUnsignedShort(731103268) * -822146398;
		}
		else if (5 == opcode)
		{
			buffer.readUnsignedShort(33600321);
		}
		else if (opcode == 6)
		{
			this.layer = buffer.readUnsignedByte(-913317873) * 142627278;
		}
		else if (opcode == 7)
		{
			int flags = buffer.readUnsignedByte(199492756);
			if (0 == (flags & 1))
			{
				this.visible = false;
			}

			if ((flags & 2) == 2)
			{
				this.membersOnly = true;
			}
		}
		else if (8 == opcode)
		{
			buffer.readUnsignedByte(-592837137);
		}
		else if (opcode >= 10 && opcode <= 14)
		{
			this.actions[opcode - 10] = buffer.readString((byte) 1);
		}
		else if (opcode == 15)
		{
			int pointCount = buffer.readUnsignedByte(-1389350531);
			this.coords = new int[2 * pointCount];

			int i;
			for (i = 0; i < pointCount * 2; ++i)
			{
				this.coords[i] = buffer.readShort((byte) -14);
			}

			buffer.readInt(-1651319880);
			this.extraValues = new int[buffer.readUnsignedByte(-87679871)];

			for (i = 0; i < this.extraValues.length; ++i)
			{
				this.extraValues[i] = buffer.readInt(-1296486723);
			}

			this.flagBytes = new byte[pointCount];

			for (i = 0; i < pointCount; ++i)
			{
				this.flagBytes[i] = buffer.readByte(1993354942);
			}

		}
		else if (16 == opcode)
		{
			;
		}
		else if (opcode == 17)
		{
			this.label = buffer.readString((byte) 1);
		}
		else if (opcode == 18)
		{
			buffer.readNullableLargeSmart(696596929);
		}
		else if (opcode == 19)
		{
			this.category = buffer.readUnsignedShort(-1420980727) * -90678138;
		}
		else if (opcode == 21)
		{
			buffer.readInt(-646212313);
		}
		else if (22 == opcode)
		{
			buffer.readInt(-831130966);
		}
		else if (opcode == 23)
		{
			buffer.readUnsignedByte(25310207);
			buffer.readUnsignedByte(-550977756);
			buffer.readUnsignedByte(367799019);
		}
		else if (opcode == 24)
		{
			buffer.readShort((byte) -125);
			buffer.readShort((byte) -22);
		}
		else if (opcode == 25)
		{
			buffer.readNullableLargeSmart(37583156);
		}
		else if (opcode == 28)
		{
			buffer.readUnsignedByte(-791527427);
		}
		else if (opcode == 29)
		{
			this.iconType = (TextAlignment) KeyframeCurve.findByCode(ProjectionRenderer.textAlignmentValues(-1336430549), buffer.readUnsignedByte(-511157751), 351750476);
		}
		else if (30 == opcode)
		{
			this.overlayType = (VerticalAlignment) KeyframeCurve.findByCode(TypeRegistry.getTypes(229837864), buffer.readUnsignedByte(-1938889704), 2137970186);
		}

	}

	/**
	 * Runs the same loop as decodeAll but without the catch, so a runtime failure propagates
	 * unwrapped.
	 */
	void decodeUntilEnd(ByteBuffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte(86746993);
			if (opcode == 0)
			{
				return;
			}

			this.readOpcode(buffer, opcode, 2102123400);
		}
	}

	/**
	 * Same selection as getSpriteOrDefault without the guard check.
	 */
	public ChunkPoint getSpriteForState(boolean useAltSprite)
	{
		int id;
		if (useAltSprite)
		{
			id = this.altSpriteId * 1921719637;
		}
		else
		{
			id = 21856781 * this.spriteId;
		}

		return this.getCachedSprite(id, 430937913);
	}

	/**
	 * Same effect as flushCache.
	 */
	public static void clearCache()
	{
		cache2.clear();
	}

	/**
	 * Walks the pairs in the same order and with the same per-axis branching as updateBounds,
	 * using its own set of multiplier constants.
	 */
	void recalcBounds()
	{
		if (null != this.coords)
		{
			for (int i = 0; i < this.coords.length; i += 2)
			{
				if (this.coords[i] < this.minX * 565076629)
				{
					this.minX = this.coords[i] * -4176333;
				}
				else if (this.coords[i] > this.maxX * 606429281)
				{
					this.maxX = this.coords[i] * 912606113;
				}

				if (this.coords[1 + i] < this.minY * 667363444)
				{
					this.minY = 1378629401 * this.coords[1 + i];
				}
				else if (this.coords[1 + i] > -904141153 * this.maxY)
				{
					this.maxY = -362853883 * this.coords[1 + i];
				}
			}
		}

	}

	/**
	 * Another pair walk with the same order and branching as updateBounds.
	 */
	void recalcBoundsAlt()
	{
		if (null != this.coords)
		{
			for (int i = 0; i < this.coords.length; i += 2)
			{
				if (this.coords[i] < this.minX * 565076629)
				{
					this.minX = this.coords[i] * 484382774;
				}
				else if (this.coords[i] > this.maxX * 606429281)
				{
					this.maxX = this.coords[i] * 912606113;
				}

				if (this.coords[1 + i] < this.minY * 733535491)
				{
					this.minY = 1378629401 * this.coords[1 + i];
				}
				else if (this.coords[1 + i] > -914672539 * this.maxY)
				{
					this.maxY = -715498131 * this.coords[1 + i];
				}
			}
		}

	}

	/**
	 * Same lookup as getCachedSprite without the guard: null for a negative id, then cache2, then
	 * the sprite archive, storing only non-null results.
	 */
	ChunkPoint fetchSprite(int id)
	{
		if (id < 0)
		{
			return null;
		}
		else
		{
			ChunkPoint cached = (ChunkPoint) cache2.get(id);
			if (cached != null)
			{
				return cached;
			}
			else
			{
				ChunkPoint loaded = FixedMath.getCachedSprite(cache, id, 0, 1238029912);
				if (loaded != null)
				{
					cache2.put(loaded, id);
				}

				return loaded;
			}
		}
	}

	/**
	 * Chooses altSpriteId only when useAltSprite is true and spriteId otherwise, as
	 * getSpriteForState does.
	 */
	public ChunkPoint getAltSprite(boolean useAltSprite)
	{
		return this.getCachedSprite(useAltSprite ? this.altSpriteId * 1921719637 : 21856781 * this.spriteId, 430937913);
	}

	/**
	 * Makes the same selection as getAltSprite.
	 */
	public ChunkPoint getDefaultSprite(boolean useAltSprite)
	{
		return this.getCachedSprite(useAltSprite ? 1921719637 * this.altSpriteId : 21856781 * this.spriteId, 430937913);
	}

	/**
	 * Identical lookup to fetchSprite.
	 */
	ChunkPoint fetchSpriteIndex(int id)
	{
		if (id < 0)
		{
			return null;
		}
		else
		{
			ChunkPoint cached = (ChunkPoint) cache2.get(id);
			if (cached != null)
			{
				return cached;
			}
			else
			{
				ChunkPoint loaded = FixedMath.getCachedSprite(cache, id, 0, -2039844361);
				if (loaded != null)
				{
					cache2.put(loaded, id);
				}

				return loaded;
			}
		}
	}

	/**
	 * Guard-free form of readOpcode. It does the same reads and uses the same scale constants for
	 * every stored field.
	 */
	void parseOpcode(ByteBuffer buffer, int opcode)
	{
		if (1 == opcode)
		{
			this.spriteId = buffer.readNullableLargeSmart(-1577270505) * 1556585669;
		}
		else if (2 == opcode)
		{
			this.altSpriteId = buffer.readNullableLargeSmart(-1914099398) * -1906575363;
		}
		else if (opcode == 3)
		{
			this.name = buffer.readString((byte) 1);
		}
		else if (opcode == 4)
		{
			this.scale = buffer.readUnsignedShort(541067972) * 394823139;
		}
		else if (5 == opcode)
		{
			buffer.readUnsignedShort(1753663400);
		}
		else if (opcode == 6)
		{
			this.layer = buffer.readUnsignedByte(-1561610286) * -1928773389;
		}
		else if (opcode == 7)
		{
			int flags = buffer.readUnsignedByte(-1751530679);
			if (0 == (flags & 1))
			{
				this.visible = false;
			}

			if ((flags & 2) == 2)
			{
				this.membersOnly = true;
			}
		}
		else if (8 == opcode)
		{
			buffer.readUnsignedByte(-1141007771);
		}
		else if (opcode >= 10 && opcode <= 14)
		{
			this.actions[opcode - 10] = buffer.readString((byte) 1);
		}
		else if (opcode == 15)
		{
			int pointCount = buffer.readUnsignedByte(-907892196);
			this.coords = new int[2 * pointCount];

			int i;
			for (i = 0; i < pointCount * 2; ++i)
			{
				this.coords[i] = buffer.readShort((byte) -76);
			}

			buffer.readInt(-846420168);
			this.extraValues = new int[buffer.readUnsignedByte(-621805680)];

			for (i = 0; i < this.extraValues.length; ++i)
			{
				this.extraValues[i] = buffer.readInt(-270680108);
			}

			this.flagBytes = new byte[pointCount];

			for (i = 0; i < pointCount; ++i)
			{
				this.flagBytes[i] = buffer.readByte(1743949789);
			}

		}
		else if (16 == opcode)
		{
			;
		}
		else if (opcode == 17)
		{
			this.label = buffer.readString((byte) 1);
		}
		else if (opcode == 18)
		{
			buffer.readNullableLargeSmart(1745079267);
		}
		else if (opcode == 19)
		{
			this.category = buffer.readUnsignedShort(-1842058238) * 1263631325;
		}
		else if (opcode == 21)
		{
			buffer.readInt(-2093048645);
		}
		else if (22 == opcode)
		{
			buffer.readInt(-1267821194);
		}
		else if (opcode == 23)
		{
			buffer.readUnsignedByte(-351590552);
			buffer.readUnsignedByte(-1790242224);
			buffer.readUnsignedByte(-205952972);
		}
		else if (opcode == 24)
		{
			buffer.readShort((byte) 8);
			buffer.readShort((byte) -120);
		}
		else if (opcode == 25)
		{
			buffer.readNullableLargeSmart(-1954913801);
		}
		else if (opcode == 28)
		{
			buffer.readUnsignedByte(-1507478376);
		}
		else if (opcode == 29)
		{
			this.iconType = (TextAlignment) KeyframeCurve.findByCode(ProjectionRenderer.textAlignmentValues(-329371730), buffer.readUnsignedByte(-455661984), 1390106213);
		}
		else if (30 == opcode)
		{
			this.overlayType = (VerticalAlignment) KeyframeCurve.findByCode(TypeRegistry.getTypes(607581696), buffer.readUnsignedByte(-1262124325), 1375211872);
		}

	}

	/**
	 * Reads the same byte layout for each opcode as parseOpcode.
	 */
	void readField(ByteBuffer buffer, int opcode)
	{
		if (1 == opcode)
		{
			this.spriteId = buffer.readNullableLargeSmart(-1999533141) * -1884968198;
		}
		else if (2 == opcode)
		{
			this.altSpriteId = buffer.readNullableLargeSmart(481745638) * -1906575363;
		}
		else if (opcode == 3)
		{
			this.name = buffer.readString((byte) 1);
		}
		else if (opcode == 4)
		{
			this.scale = buffer.readUnsignedShort(1585441379) * 2096353480;
		}
		else if (5 == opcode)
		{
			buffer.readUnsignedShort(111818048);
		}
		else if (opcode == 6)
		{
			this.layer = buffer.readUnsignedByte(-1424805965) * -1928773389;
		}
		else if (opcode == 7)
		{
			int flags = buffer.readUnsignedByte(-1025221172);
			if (0 == (flags & 1))
			{
				this.visible = false;
			}

			if ((flags & 2) == 2)
			{
				this.membersOnly = true;
			}
		}
		else if (8 == opcode)
		{
			buffer.readUnsignedByte(-251065485);
		}
		else if (opcode >= 10 && opcode <= 14)
		{
			this.actions[opcode - 10] = buffer.readString((byte) 1);
		}
		else if (opcode == 15)
		{
			int pointCount = buffer.readUnsignedByte(-101081497);
			this.coords = new int[2 * pointCount];

			int i;
			for (i = 0; i < pointCount * 2; ++i)
			{
				this.coords[i] = buffer.readShort((byte) -91);
			}

			buffer.readInt(-1583455781);
			this.extraValues = new int[buffer.readUnsignedByte(-660369386)];

			for (i = 0; i < this.extraValues.length; ++i)
			{
				this.extraValues[i] = buffer.readInt(-455609277);
			}

			this.flagBytes = new byte[pointCount];

			for (i = 0; i < pointCount; ++i)
			{
				this.flagBytes[i] = buffer.readByte(2067651451);
			}

		}
		else if (16 == opcode)
		{
			;
		}
		else if (opcode == 17)
		{
			this.label = buffer.readString((byte) 1);
		}
		else if (opcode == 18)
		{
			buffer.readNullableLargeSmart(904524549);
		}
		else if (opcode == 19)
		{
			this.category = buffer.readUnsignedShort(-1842594971) * 1263631325;
		}
		else if (opcode == 21)
		{
			buffer.readInt(-1886177622);
		}
		else if (22 == opcode)
		{
			buffer.readInt(-413512844);
		}
		else if (opcode == 23)
		{
			buffer.readUnsignedByte(-2146227428);
			buffer.readUnsignedByte(-65545944);
			buffer.readUnsignedByte(-1495840264);
		}
		else if (opcode == 24)
		{
			buffer.readShort((byte) 1);
			buffer.readShort((byte) -120);
		}
		else if (opcode == 25)
		{
			buffer.readNullableLargeSmart(671623324);
		}
		else if (opcode == 28)
		{
			buffer.readUnsignedByte(-1439464376);
		}
		else if (opcode == 29)
		{
			this.iconType = (TextAlignment) KeyframeCurve.findByCode(ProjectionRenderer.textAlignmentValues(-704893367), buffer.readUnsignedByte(-767627643), 1867153771);
		}
		else if (30 == opcode)
		{
			this.overlayType = (VerticalAlignment) KeyframeCurve.findByCode(TypeRegistry.getTypes(-1943214680), buffer.readUnsignedByte(-1772610116), 1919971393);
		}

	}

	/**
	 * Returns the stored category multiplied by a constant. When opcode 19 is absent, the value
	 * derives from the constructor's starting constant.
	 */
	public int getCategory()
	{
		return this.category * 1915204725;
	}

	/**
	 * Passes a negative guard so the alternative sprite can be chosen without throwing.
	 */
	public RSSpritePixels getMapIcon(boolean useAltSprite)
	{
		// A negative guard is what lets getSpriteOrDefault choose the alternative sprite without
		// throwing.
		return this.getSpriteOrDefault(useAltSprite, (byte) -124);
	}
}
