/*
 * Manages one 64 by 64 tile map region: it keeps the elements inside it, renders its tiles into an
 * image cached per zoom, draws that image and the elements, and finds elements under the mouse.
 * loadRegion or loadFallback must run first to supply the tile data and collect the elements.
 * renderCache keeps returning early until all data has loaded, so it is called again each frame.
 * drawElements records each drawn element's bounds, resetElements clears them, and drawHighlighted
 * outlines those recorded bounds.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapRegion;

public class WorldMapCell implements RSWorldMapRegion
{
	int x;
	int y;
	final int backgroundColor;
	final HashMap fonts;
	WorldMapData squareData;
	final LinkedList chunkData = new LinkedList();
	final LinkedList elements = new LinkedList();
	final HashMap drawnElements = new HashMap();
	ChunkPoint cache;
	int cacheZoom;

	WorldMapCell(int regionX, int regionY, int backgroundColor, HashMap fonts)
	{
		// Stored through these factors and read back through getRegionX and getRegionY.
		this.x = regionX * -49559987;
		this.y = regionY * -1127625397;
		this.backgroundColor = backgroundColor;
		this.fonts = fonts;
	}

	int getRegionX()
	{
		return this.x * 1761925;
	}

	int getRegionY()
	{
		return this.y * 19616867;
	}

	void loadRegion(WorldMapData data, List links, byte guard)
	{
		this.squareData = data;
		this.collectElements(links);
	}

	/**
	 * Keeps only the chunks whose width and height fields, after decoding, equal this region's x
	 * and y.
	 */
	void loadFallback(HashSet chunks, List links, int guard)
	{
		Iterator iterator = chunks.iterator();
		while (iterator.hasNext())
		{
			WorldMapIcon2 chunk = (WorldMapIcon2) iterator.next();
			if (1390819561 * chunk.width == this.getRegionX() && -1450012245 * chunk.height == this.getRegionY())
			{
				this.chunkData.add(chunk);
			}
		}
		this.collectElements(links);
	}

	void collectElements(List links)
	{
		Iterator iterator = links.iterator();
		while (iterator.hasNext())
		{
			Definitions element = (Definitions) iterator.next();
			// Shifting right by 6 turns a tile position into a region number: posX 3250 gives
			// region 50.
			if (element.location.posX * -1908230263 >> 6 == this.getRegionX() && element.location.posY * -1467490479 >> 6 == this.getRegionY())
			{
				this.elements.add(element);
			}
		}
	}

	List getElements(int guard)
	{
		return this.elements;
	}

	void renderCache(int zoom, WorldMapScaleMasks masks, Frame2[] mapScenes, Archive dataArchive, Archive fontArchive, int guard)
	{
		// A cache at the same zoom is reused. Any zoom change re-renders the whole region.
		if (this.cache != null && this.cacheZoom == zoom)
		{
			return;
		}
		if (this.squareData != null)
		{
			this.squareData.ensureLoaded(dataArchive, -47126832);
			// While data is still loading, the method returns without setting cache. drawCache
			// then draws nothing, and the next call tries again.
			if (!this.squareData.isFullyLoaded())
			{
				return;
			}
		}
		Iterator iterator = this.chunkData.iterator();
		while (iterator.hasNext())
		{
			WorldMapIcon2 chunk = (WorldMapIcon2) iterator.next();
			chunk.ensureLoaded(dataArchive, -47126832);
			if (!chunk.isFullyLoaded())
			{
				return;
			}
		}
		// Zoom is in pixels per tile: zoom 4 gives a 256 by 256 image.
		int size = zoom * 64;
		ChunkPoint image = new ChunkPoint(size, size);
		// The new image becomes the drawing target, so the fills and lines below draw into it.
		image.setAsTarget();
		CameraOffsets.fillRect(0, 0, size, size, this.backgroundColor);
		if (this.squareData != null)
		{
			this.drawTiles(this.squareData, 0, 0, 64, zoom, masks);
		}
		iterator = this.chunkData.iterator();
		while (iterator.hasNext())
		{
			WorldMapIcon2 chunk = (WorldMapIcon2) iterator.next();
			// Chunks cover 8 by 8 tiles each, placed at their chunk coordinates times 8 within the
			// region.
			this.drawTiles(chunk, chunk.chunkX * 8, chunk.chunkY * 8, 8, zoom, masks);
		}
		this.cache = image;
		this.cacheZoom = zoom;
	}

	void drawTiles(WorldMapData2 data, int baseX, int baseY, int count, int zoom, WorldMapScaleMasks masks)
	{
		int planes = data.flags * 110739939;
		for (int tileX = 0; tileX < count; ++tileX)
		{
			for (int tileY = 0; tileY < count; ++tileY)
			{
				int screenX = (baseX + tileX) * zoom;
				// The y axis is flipped so that tile row 0 is drawn at the bottom. With baseY 0,
				// tileY 0 and zoom 4, screenY is 252.
				int screenY = (63 - baseY - tileY) * zoom;
				int underlay = data.heights[0][tileX][tileY];
				// Underlay and overlay ids are 1-based, and 0 means none. The background colour
				// stands in for a missing underlay so that shaped overlays have a colour to blend
				// with.
				int underlayColor = underlay > 0 ? FloorUnderlayDef.getFloorUnderlay(underlay - 1).rgb * -477706427 : this.backgroundColor;
				if (underlay > 0)
				{
					CameraOffsets.fillRect(screenX, screenY, zoom, zoom, underlayColor);
				}
				for (int plane = 0; plane < planes; ++plane)
				{
					int overlay = data.overlays[plane][tileX][tileY];
					if (overlay > 0)
					{
						int overlayColor = HealthBarDefinition.lookup(overlay - 1, 0).primaryRgb * 464061243;
						int shape = data.overlayShapes[plane][tileX][tileY];
						// Shape 0 fills the whole tile. Other shapes are drawn by the masks from
						// the overlay and underlay colours and the tile's rotation.
						if (shape == 0)
						{
							CameraOffsets.fillRect(screenX, screenY, zoom, zoom, overlayColor);
						}
						else
						{
							masks.drawTile(screenX, screenY, 0, 0, overlayColor, underlayColor, shape, data.overlayRotations[plane][tileX][tileY], -1369974193);
						}
					}
					WorldMapDecoration[] decorations = data.locations[plane][tileX][tileY];
					if (decorations != null)
					{
						for (int index = 0; index < decorations.length; ++index)
						{
							this.drawWall(decorations[index], screenX, screenY, zoom);
						}
					}
				}
			}
		}
	}

	void drawWall(WorldMapDecoration decoration, int screenX, int screenY, int zoom)
	{
		int shape = decoration.localX * -149249467;
		int rotation = decoration.localY * 152436995;
		// Shapes outside 0 to 3 draw nothing.
		if (shape < 0 || shape > 3)
		{
			return;
		}
		int color = 0xeeeeee;
		// The rotation picks the edge: 0 left, 1 top, 2 right, and any other value the bottom.
		if (rotation == 0)
		{
			CameraOffsets.drawVerticalLine(screenX, screenY, zoom, color);
		}
		else if (rotation == 1)
		{
			CameraOffsets.drawHorizontalLine(screenX, screenY, zoom, color);
		}
		else if (rotation == 2)
		{
			CameraOffsets.drawVerticalLine(screenX + zoom - 1, screenY, zoom, color);
		}
		else
		{
			CameraOffsets.drawHorizontalLine(screenX, screenY + zoom - 1, zoom, color);
		}
	}

	void drawCache(int screenX, int screenY, int tileSize, int guard)
	{
		if (this.cache != null)
		{
			this.cache.drawScaled(screenX, screenY, tileSize, tileSize);
		}
	}

	void resetElements(int guard)
	{
		this.drawnElements.clear();
	}

	void drawElements(int screenX, int screenY, int tileSize, HashSet shownIds, int guard)
	{
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext())
		{
			Definitions element = (Definitions) iterator.next();
			int id = element.getId((byte) 0);
			// Hidden elements are skipped. A null shownIds means every visible element is drawn.
			if (!element.isVisible(0) || shownIds != null && !shownIds.contains(Integer.valueOf(id)))
			{
				continue;
			}
			// The low 6 bits give the tile offset inside the region, scaled by tileSize / 64.
			// Offset 32 with tileSize 256 gives 128 pixels, and y is flipped as in drawTiles.
			int elementX = screenX + ((element.location.posX * -1908230263 & 63) * tileSize >> 6);
			int elementY = screenY + ((63 - (element.location.posY * -1467490479 & 63)) * tileSize >> 6);
			ChunkPoint sprite = MapElementDefinition.getElement(id).getSpriteOrDefault(false, (byte) -1);
			int[] bounds;
			if (sprite != null)
			{
				sprite.drawAt(elementX - sprite.width / 2, elementY - sprite.height / 2);
				bounds = new int[] {elementX - sprite.width / 2, elementY - sprite.height / 2, sprite.width, sprite.height};
			}
			else
			{
				// Without a sprite, a 5 by 5 box centred on the point serves as the bounds.
				bounds = new int[] {elementX - 2, elementY - 2, 5, 5};
			}
			WorldMapLabel label = element.getLayer();
			// The label is drawn only when its area passes the threshold for the current scale,
			// tileSize / 64.
			if (label != null && label.text != null && label.area.checkThreshold(tileSize / 64.0F, (byte) 0))
			{
				FontMetrics font = (FontMetrics) this.fonts.get(label.area);
				if (font != null)
				{
					font.drawLabelPlain(label.text, elementX, bounds[1] + bounds[3] + 12, 0xffff00, 0);
				}
			}
			// The bounds are kept for drawHighlighted until resetElements clears them.
			this.drawnElements.put(element, bounds);
		}
	}

	void drawHighlighted(HashSet highlightedIds, int flashCycle, int flashPeriod, int guard)
	{
		// flashPeriod must be non-zero. Highlights show during the first half of each period: with
		// a period of 20, cycles 0 to 9 draw and 10 to 19 do not.
		if (flashCycle % flashPeriod >= flashPeriod / 2)
		{
			return;
		}
		Iterator iterator = this.drawnElements.keySet().iterator();
		while (iterator.hasNext())
		{
			Definitions element = (Definitions) iterator.next();
			if (highlightedIds.contains(Integer.valueOf(element.getId((byte) 0))))
			{
				int[] bounds = (int[]) this.drawnElements.get(element);
				// The box is drawn one pixel outside the recorded bounds on every side.
				CameraOffsets.drawRect(bounds[0] - 1, bounds[1] - 1, bounds[2] + 2, bounds[3] + 2, 0xffff00);
			}
		}
	}

	/**
	 * Unlike drawElements, this ignores any shown-id filter. The hit box is inclusive and spans
	 * half the sprite size each way, or 2 pixels without a sprite. A sprite 9 pixels wide accepts
	 * mouseX from elementX - 4 to elementX + 4.
	 */
	List findElements(int screenX, int screenY, int tileSize, int mouseX, int mouseY, byte guard)
	{
		LinkedList found = new LinkedList();
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext())
		{
			Definitions element = (Definitions) iterator.next();
			if (!element.isVisible(0))
			{
				continue;
			}
			int elementX = screenX + ((element.location.posX * -1908230263 & 63) * tileSize >> 6);
			int elementY = screenY + ((63 - (element.location.posY * -1467490479 & 63)) * tileSize >> 6);
			ChunkPoint sprite = MapElementDefinition.getElement(element.getId((byte) 0)).getSpriteOrDefault(false, (byte) -1);
			int halfWidth = sprite != null ? sprite.width / 2 : 2;
			int halfHeight = sprite != null ? sprite.height / 2 : 2;
			if (mouseX >= elementX - halfWidth && mouseX <= elementX + halfWidth && mouseY >= elementY - halfHeight && mouseY <= elementY + halfHeight)
			{
				found.add(element);
			}
		}
		return found;
	}
}
