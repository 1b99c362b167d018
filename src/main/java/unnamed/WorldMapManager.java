/*
 * Holds the world map's state in one shared instance: the areas read from the map archive, the
 * open area and its renderer, the view (plane, centre, zoom and a smooth-scroll target), a marked
 * point, flashing elements, and the element ids and categories switched off. init must run first
 * to fill the areas. openArea then builds a renderer for one area and resets the view, and most
 * view, click and drawing methods do nothing until that renderer reports it is ready. draw eases
 * the centre towards its target, turns the zoom into a view rectangle in map units and hands it to
 * the renderer. clickAt and the drag code reuse the same rectangle to turn screen points back into
 * map points.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.runelite.rs.api.RSWorldMap;

public class WorldMapManager implements RSWorldMap
{
	/**
	 * The zoom that resetView returns to.
	 */
	static final float DEFAULT_ZOOM = 4.0F;
	static WorldMapManager instance;
	/**
	 * Area records keyed by the id each record carries. init fills this map.
	 */
	final HashMap areas = new HashMap();
	Archive mapArchive;
	Archive dataArchive;
	Archive fontArchive;
	HashMap fonts = new HashMap();
	Frame2[] mapScenes;
	WorldMapAreaData currentArea;
	WorldMapRenderer renderer;
	/**
	 * Screen pixels per map unit. setActiveArea keeps it between 1 and 8.
	 */
	float zoom = DEFAULT_ZOOM;
	int plane;
	int centerX;
	int centerY;
	/**
	 * -1 means no scroll is in progress. setTarget sets a target, and setOrigin clears it.
	 */
	int targetX = -1;
	int targetY = -1;
	PackedCoord marker;
	int viewWidth;
	int viewHeight;
	/**
	 * Element ids drawn flashing while flashCycle is below 200 or flashForever is set.
	 */
	final HashSet flashIds = new HashSet();
	boolean flashForever;
	/**
	 * Counts draws up to 200 and then stops. After that, flashing ends unless flashForever is set.
	 */
	int flashCycle;
	boolean elementsHidden;
	final HashSet disabledIds = new HashSet();
	final HashSet disabledCategories = new HashSet();
	/**
	 * A snapshot of the renderer's marker elements, walked by getLocation and getLocationAlt with
	 * locationIndex as the cursor.
	 */
	final ArrayList locations = new ArrayList();
	int locationIndex;

	WorldMapManager()
	{
	}

	/**
	 * Created on the first call and reused afterwards. Filling it is left to init.
	 */
	static WorldMapManager getInstance(int guard)
	{
		if (instance == null)
		{
			instance = new WorldMapManager();
		}
		return instance;
	}

	/**
	 * Replaces the archives and fonts and reloads every record in the area-data group. A missing
	 * group or file list leaves areas empty, and a missing file is skipped. Because records are
	 * keyed by their own id, a repeated id keeps the later file. currentArea is left as it was.
	 */
	void init(Archive mapArchive, Archive dataArchive, Archive fontArchive, HashMap fonts, Frame2[] mapScenes)
	{
		this.mapArchive = mapArchive;
		this.dataArchive = dataArchive;
		this.fontArchive = fontArchive;
		this.fonts = fonts;
		this.mapScenes = mapScenes;
		this.areas.clear();
		int group = mapArchive.getGroupId(ArchiveKeys.areaData.key, (byte) 0);
		int[] files = group < 0 ? null : mapArchive.getGroupFileIds(group, 0);
		if (files == null)
		{
			return;
		}
		for (int index = 0; index < files.length; ++index)
		{
			byte[] data = mapArchive.getFile(group, files[index], 0);
			if (data != null)
			{
				WorldMapAreaData area = new WorldMapAreaData();
				area.load(new ByteBuffer(data), files[index], 1775049323);
				this.areas.put(Integer.valueOf(area.getId((byte) 0)), area);
			}
		}
	}

	/** The label fonts by label size; a size whose font the cache lacks draws no labels. */
	static HashMap loadFonts(Archive spriteArchive, Archive fontArchive)
	{
		// The three font names pair by index with the three label sizes below.
		FontDescriptor[] names = {new FontDescriptor("plain11"), new FontDescriptor("plain12"), new FontDescriptor("bold12")};
		MapLabelSize[] sizes = {MapLabelSize.SMALL, MapLabelSize.MEDIUM, MapLabelSize.LARGE};
		HashMap loaded = new FontLoader(spriteArchive, fontArchive).loadFonts(names, (byte) 31);
		HashMap fonts = new HashMap();
		for (int index = 0; index < names.length; ++index)
		{
			if (loaded.get(names[index]) != null)
			{
				fonts.put(sizes[index], loaded.get(names[index]));
			}
		}
		return fonts;
	}

	public float getWorldMapZoom()
	{
		return this.zoom;
	}

	WorldMapAreaData getAreaById(int areaId, byte guard)
	{
		return (WorldMapAreaData) this.areas.get(Integer.valueOf(areaId));
	}

	int getAreaCount(int guard)
	{
		return this.areas.size();
	}

	WorldMapAreaData getCurrentArea(byte guard)
	{
		return this.currentArea;
	}

	/**
	 * Opening the area already open does nothing, so its view survives. Any other area drops the
	 * old renderer and the location snapshot. A non-null area then gets a new renderer that loads
	 * the area's map by its internal name, and the view goes back to the area's origin at the
	 * default zoom.
	 */
	void openArea(WorldMapAreaData area)
	{
		if (area == this.currentArea)
		{
			return;
		}
		this.currentArea = area;
		this.renderer = null;
		this.locations.clear();
		if (area != null)
		{
			this.renderer = new WorldMapRenderer(this.mapScenes, this.fonts, this.dataArchive, this.fontArchive);
			this.renderer.load(this.mapArchive, area.getInternalName((byte) 0), false, 0);
			this.resetView((byte) 0);
		}
	}

	/**
	 * An unknown id looks up null, which closes the map.
	 */
	void setAreaLabel(int areaId, int guard)
	{
		this.openArea(this.getAreaById(areaId, (byte) 0));
	}

	/**
	 * Closes the map only when the open area has this id.
	 */
	void removeMapArea(int areaId, int guard)
	{
		if (this.currentArea != null && this.currentArea.getId((byte) 0) == areaId)
		{
			this.openArea(null);
		}
	}

	boolean isOpen(int guard)
	{
		return this.currentArea != null;
	}

	boolean isReady(int guard)
	{
		return this.renderer != null && this.renderer.isReady(0);
	}

	/**
	 * Returns the first area, in HashMap iteration order, that has the tile. Where areas overlap,
	 * which one wins is not fixed.
	 */
	WorldMapAreaData findMapAreaAt(int plane, int x, int y, byte guard)
	{
		Iterator iterator = this.areas.values().iterator();
		while (iterator.hasNext())
		{
			WorldMapAreaData area = (WorldMapAreaData) iterator.next();
			if (area.hasTileAt(plane, x, y, 1924247502))
			{
				return area;
			}
		}
		return null;
	}

	/**
	 * Turns a world point into the area's map point on the same plane, or returns null when the
	 * area is unknown or no section covers the point.
	 */
	PackedCoord resolvePoint(int areaId, PackedCoord point, byte guard)
	{
		WorldMapAreaData area = this.getAreaById(areaId, (byte) 0);
		if (area == null)
		{
			return null;
		}
		// getSectionTiles gives the map x and y as a pair, or null.
		int[] tile = area.getSectionTiles(point.getPlane(), point.getX(), point.getY(), (byte) 83);
		return tile == null ? null : new PackedCoord(point.getPlane(), tile[0], tile[1]);
	}

	/**
	 * Finds the area under the world point, opens it and centres the view on the point. A point
	 * outside every area changes nothing.
	 */
	void centerOn(int plane, int x, int y, boolean setMarker, int guard)
	{
		WorldMapAreaData area = this.findMapAreaAt(plane, x, y, (byte) 0);
		if (area == null)
		{
			return;
		}
		this.openArea(area);
		this.setLevelPosition(plane, x, y, 0);
		if (setMarker)
		{
			this.setMarker(plane, x, y, 0);
		}
	}

	/**
	 * Opens the area and either jumps to the point (instant) or sets it as a target that draw
	 * eases towards.
	 */
	void moveCamera(int areaId, PackedCoord point, boolean instant, int guard)
	{
		WorldMapAreaData area = this.getAreaById(areaId, (byte) 0);
		if (area == null)
		{
			return;
		}
		this.openArea(area);
		int[] tile = area.getSectionTiles(point.getPlane(), point.getX(), point.getY(), (byte) 83);
		if (tile == null)
		{
			return;
		}
		// The plane changes right away even when the move is eased.
		this.plane = point.getPlane();
		if (instant)
		{
			this.setOrigin(tile[0], tile[1], (byte) 0);
		}
		else
		{
			this.setTarget(tile[0], tile[1], (byte) 0);
		}
	}

	/**
	 * Jumps the centre to the point and cancels any scroll in progress.
	 */
	void setOrigin(int x, int y, byte guard)
	{
		this.centerX = x;
		this.centerY = y;
		this.targetX = -1;
		this.targetY = -1;
	}

	void setTarget(int x, int y, byte guard)
	{
		this.targetX = x;
		this.targetY = y;
	}

	/**
	 * Needs an open area. A tile that no section covers leaves the plane and the view unchanged.
	 */
	void setLevelPosition(int plane, int x, int y, int guard)
	{
		if (this.currentArea == null)
		{
			return;
		}
		int[] tile = this.currentArea.getSectionTiles(plane, x, y, (byte) 83);
		if (tile != null)
		{
			this.plane = plane;
			this.setOrigin(tile[0], tile[1], (byte) 0);
		}
	}

	/**
	 * A tile that no section covers clears the marker instead of keeping the old one.
	 */
	void setMarker(int plane, int x, int y, int guard)
	{
		if (this.currentArea == null)
		{
			return;
		}
		int[] tile = this.currentArea.getSectionTiles(plane, x, y, (byte) 83);
		this.marker = tile == null ? null : new PackedCoord(plane, tile[0], tile[1]);
	}

	void clearSelection(byte guard)
	{
		this.marker = null;
	}

	PackedCoord getSelectedPoint(int guard)
	{
		return this.marker;
	}

	/**
	 * Returns the view's centre x in map units. The next getter returns the centre y.
	 */
	int getFirstSelection(int guard)
	{
		return this.centerX;
	}

	int getSecondSelection(int guard)
	{
		return this.centerY;
	}

	/**
	 * Zoom as a percentage: a zoom of 4.0 gives 400.
	 */
	int getSelectedCount(int guard)
	{
		return (int) (this.zoom * 100.0F);
	}

	/**
	 * Width of the last drawn view in map units, 0 before the first draw. The next getter returns
	 * the height.
	 */
	int getSelectionStart(int guard)
	{
		return this.viewWidth;
	}

	int getSelectionEnd(int guard)
	{
		return this.viewHeight;
	}

	/**
	 * Clamps the zoom to between 1 and 8: 12 becomes 8, and 0 becomes 1.
	 */
	void setActiveArea(int zoom, byte guard)
	{
		this.zoom = Math.max(1.0F, Math.min(8.0F, (float) zoom));
	}

	/**
	 * Sets only the plane and leaves the centre where it is.
	 */
	void updateEntries(int plane, int guard)
	{
		this.plane = plane;
	}

	/**
	 * Restores the default zoom, and with an area open also the area's origin plane and point,
	 * which cancels any scroll.
	 */
	void resetView(byte guard)
	{
		this.zoom = DEFAULT_ZOOM;
		if (this.currentArea != null)
		{
			PackedCoord origin = this.currentArea.copyOrigin(0);
			this.plane = origin.getPlane();
			this.setOrigin(origin.getX(), origin.getY(), (byte) 0);
		}
	}

	/**
	 * Flashes just this element id and restarts the 200-draw flash window.
	 */
	void setActiveAreaId(int elementId, int guard)
	{
		this.flashIds.clear();
		this.flashIds.add(Integer.valueOf(elementId));
		this.flashCycle = 0;
	}

	/**
	 * Flashes every marker element whose category matches. If the renderer is not ready, the set
	 * stays empty but the window still restarts.
	 */
	void setAreaVisible(int category, int guard)
	{
		this.flashIds.clear();
		if (this.renderer != null && this.renderer.isReady(0))
		{
			Iterator iterator = this.renderer.getMarkerMap(0).keySet().iterator();
			while (iterator.hasNext())
			{
				Integer elementId = (Integer) iterator.next();
				if (MapElementDefinition.getElement(elementId.intValue()).category * 1915204725 == category)
				{
					this.flashIds.add(elementId);
				}
			}
		}
		this.flashCycle = 0;
	}

	/**
	 * Stops all flashing by emptying the set.
	 */
	void toggleDisplay(int guard)
	{
		this.flashIds.clear();
	}

	void setMuted(boolean flashForever, byte guard)
	{
		this.flashForever = flashForever;
	}

	void setHidden(boolean hidden, int guard)
	{
		this.elementsHidden = hidden;
	}

	/**
	 * Switches one element id on or off. Enabling an id that is not disabled changes nothing.
	 */
	void setAreaEnabled(int elementId, boolean enabled, int guard)
	{
		if (enabled)
		{
			this.disabledIds.remove(Integer.valueOf(elementId));
		}
		else
		{
			this.disabledIds.add(Integer.valueOf(elementId));
		}
	}

	/**
	 * The same on/off switch for a whole category of elements.
	 */
	void setAreaState(int category, boolean enabled, int guard)
	{
		if (enabled)
		{
			this.disabledCategories.remove(Integer.valueOf(category));
		}
		else
		{
			this.disabledCategories.add(Integer.valueOf(category));
		}
	}

	boolean isAreaVisible(int elementId, byte guard)
	{
		return !this.disabledIds.contains(Integer.valueOf(elementId));
	}

	boolean isAreaEnabled(int category, int guard)
	{
		return !this.disabledCategories.contains(Integer.valueOf(category));
	}

	/**
	 * Starts an iteration. It snapshots every marker list of the renderer into locations and
	 * returns the first element; getLocationAlt returns the ones that follow and null at the end.
	 * Returns null while the renderer is not ready.
	 */
	MapLocation getLocation(byte guard)
	{
		this.locations.clear();
		this.locationIndex = 0;
		if (this.renderer == null || !this.renderer.isReady(0))
		{
			return null;
		}
		Iterator lists = this.renderer.getMarkerMap(0).values().iterator();
		while (lists.hasNext())
		{
			this.locations.addAll((List) lists.next());
		}
		return this.getLocationAlt(0);
	}

	MapLocation getLocationAlt(int guard)
	{
		if (this.locationIndex >= this.locations.size())
		{
			return null;
		}
		// The cursor advances after each read, so every element is returned once.
		Definitions element = (Definitions) this.locations.get(this.locationIndex++);
		return new MapLocation(element.getId((byte) 0), element.location);
	}

	/**
	 * Returns the ids of marker elements that are switched off neither by id nor by category, or
	 * an empty set while elements are hidden. It reads the renderer directly, so it is only called
	 * once the renderer exists, as draw does after its readiness check.
	 */
	HashSet getShownIds()
	{
		HashSet shown = new HashSet();
		if (this.elementsHidden)
		{
			return shown;
		}
		Iterator iterator = this.renderer.getMarkerMap(0).keySet().iterator();
		while (iterator.hasNext())
		{
			Integer elementId = (Integer) iterator.next();
			if (!this.disabledIds.contains(elementId) && !this.disabledCategories.contains(Integer.valueOf(MapElementDefinition.getElement(elementId.intValue()).category * 1915204725)))
			{
				shown.add(elementId);
			}
		}
		return shown;
	}

	void draw(int x, int y, int width, int height, int cycle)
	{
		// The rectangle is cleared to black even when the map is not ready to draw.
		CameraOffsets.fillRect(x, y, width, height, 0);
		if (!this.isReady(0))
		{
			return;
		}
		if (this.targetX != -1)
		{
			// Halves the remaining distance on each draw. From 0 towards 100 the centre goes 50,
			// 75, 87, 93, 96, 98, 99, then snaps to 100 once it is within 1 on both axes.
			this.centerX += (this.targetX - this.centerX) / 2;
			this.centerY += (this.targetY - this.centerY) / 2;
			if (Math.abs(this.targetX - this.centerX) <= 1 && Math.abs(this.targetY - this.centerY) <= 1)
			{
				this.setOrigin(this.targetX, this.targetY, (byte) 0);
			}
		}
		// View size in map units: 400 pixels at zoom 4 gives 100. A width smaller than the zoom
		// gives 0, and then nothing more is drawn.
		this.viewWidth = (int) (width / this.zoom);
		this.viewHeight = (int) (height / this.zoom);
		if (this.viewWidth <= 0 || this.viewHeight <= 0)
		{
			return;
		}
		// The view rectangle is centred on the centre point and shifted into the renderer's
		// surface coordinates. clickAt computes the same rectangle.
		int left = this.centerX - this.viewWidth / 2 - this.renderer.getSurfaceOffsetX();
		int bottom = this.centerY - this.viewHeight / 2 - this.renderer.getSurfaceOffsetY();
		int[] clip = new int[4];
		// The caller's clip is saved here and put back at the end, so the clip set for the map
		// does not leak into the rest of the frame.
		CameraOffsets.saveClip(clip);
		CameraOffsets.restrictClip(x, y, x + width, y + height);
		this.renderer.renderMap(left, bottom, left + this.viewWidth, bottom + this.viewHeight, x, y, x + width, y + height, (byte) 2);
		// The counter stops at 200 unless flashForever is set, in which case it keeps running.
		if (this.flashForever || this.flashCycle < 200)
		{
			++this.flashCycle;
		}
		// Passing 0 as the cycle once the window is over stops the flash phase.
		int flash = this.flashCycle < 200 || this.flashForever ? cycle : 0;
		this.renderer.drawTiles(left, bottom, left + this.viewWidth, bottom + this.viewHeight, x, y, x + width, y + height, this.getShownIds(), this.flashIds, flash, 50, true, -341473210);
		if (this.marker != null)
		{
			// Map point to screen point. With a view 100 units wide in 400 pixels, a marker 10
			// units right of the left edge lands 40 pixels in. Y is flipped because map y runs up
			// the screen.
			int markerX = x + (this.marker.getX() - (left + this.renderer.getSurfaceOffsetX())) * width / this.viewWidth;
			int markerY = y + height - (this.marker.getY() - (bottom + this.renderer.getSurfaceOffsetY())) * height / this.viewHeight;
			CameraOffsets.fillCircle(markerX, markerY, 3, 0xff0000, 256);
		}
		CameraOffsets.setClip(clip);
	}

	/**
	 * The display option is ignored.
	 */
	void draw(int x, int y, int width, int height, int cycle, int displayOption)
	{
		this.draw(x, y, width, height, cycle);
	}

	void drawOverview(int x, int y, int width, int height, int guard)
	{
		if (this.isReady(0))
		{
			// Uses the client's own cycle counter for the flash phase instead of a cycle passed
			// in.
			this.renderer.drawMarkers(x, y, width, height, this.flashIds, this.flashCycle < 200 || this.flashForever ? client.cycle * 1216057659 : 0, 50, (byte) 1);
		}
	}

	/**
	 * The map widget's rectangle and mouse state from setBounds. clickAt hit-tests within this
	 * rectangle.
	 */
	int boundsX;
	int boundsY;
	int boundsWidth;
	int boundsHeight;
	int mouseX;
	int mouseY;
	boolean mouseInside;
	int clipX;
	int clipY;
	int clipWidth;
	int clipHeight;
	int pointerX;
	int pointerY;
	boolean dragging;
	/**
	 * The pointer position and view centre when the drag began. Drag offsets are measured from
	 * them.
	 */
	int dragStartX;
	int dragStartY;
	int dragCenterX;
	int dragCenterY;

	/** The map widget's screen rectangle this frame and where the mouse is. */
	void setBounds(int mouseX, int mouseY, boolean mouseInside, int x, int y, int width, int height, int guard)
	{
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.mouseInside = mouseInside;
		this.boundsX = x;
		this.boundsY = y;
		this.boundsWidth = width;
		this.boundsHeight = height;
	}

	/** The map widget's rectangle and the pointer while the pointer is inside it. */
	void setClipBounds(int x, int y, int width, int height, int pointerX, int pointerY, byte guard)
	{
		this.clipX = x;
		this.clipY = y;
		this.clipWidth = width;
		this.clipHeight = height;
		this.pointerX = pointerX;
		this.pointerY = pointerY;
	}

	/**
	 * A click at a screen point of the map last placed by setBounds: the first element under it
	 * becomes the current map event (the element's id, its map point, and the world point that map
	 * point stands for, or the map point where no section maps it). Null when nothing is hit.
	 */
	WorldMapEvent clickAt(int mouseX, int mouseY)
	{
		// Uses the view rectangle from the last draw. Before any draw, viewWidth is 0 and nothing
		// can be hit.
		if (!this.isReady(0) || this.viewWidth <= 0 || this.viewHeight <= 0)
		{
			return null;
		}
		int left = this.centerX - this.viewWidth / 2 - this.renderer.getSurfaceOffsetX();
		int bottom = this.centerY - this.viewHeight / 2 - this.renderer.getSurfaceOffsetY();
		List found = this.renderer.findObjects(left, bottom, left + this.viewWidth, bottom + this.viewHeight, this.boundsX, this.boundsY, this.boundsWidth, this.boundsHeight, mouseX, mouseY, 0);
		if (found.isEmpty())
		{
			return null;
		}
		// Only the first element the renderer reports is used.
		Definitions element = (Definitions) found.get(0);
		// getSectionAt maps the element's map point back to a world point. Where no section covers
		// it, the map point itself is used.
		PackedCoord world = this.currentArea.getSectionAt(element.location.getX(), element.location.getY(), -1854041934);
		// The event is stored in WorldMapEvent.current as well as returned.
		WorldMapEvent.current = new WorldMapEvent(element.getId((byte) 0), element.location, world == null ? element.location : world);
		return WorldMapEvent.current;
	}

	/** A click on the map starts a drag; while held the map follows the pointer (map y runs up the screen). */
	void setScrollState(int pointerX, int pointerY, boolean held, boolean clicked, int guard)
	{
		if (clicked)
		{
			// A click both hit-tests the map and starts a drag from the current centre.
			this.clickAt(pointerX, pointerY);
			this.dragging = true;
			this.dragStartX = pointerX;
			this.dragStartY = pointerY;
			this.dragCenterX = this.centerX;
			this.dragCenterY = this.centerY;
		}
		else if (held && this.dragging)
		{
			// Dragging right moves the centre left by the pixel distance divided by the zoom: 40
			// pixels at zoom 4 lowers centre x by 10. Y is added instead of subtracted because
			// screen y grows downward while map y grows upward.
			this.setOrigin(this.dragCenterX - (int) ((pointerX - this.dragStartX) / this.zoom), this.dragCenterY + (int) ((pointerY - this.dragStartY) / this.zoom), (byte) 0);
		}
		else
		{
			// Releasing the button ends the drag, and a held button without an earlier click does
			// not start one.
			this.dragging = false;
		}
	}
}
