/*
 * Wraps one URL with a volatile status and response, so pollers can ask whether the request is
 * still outstanding and read the bytes it produced; several accessors share the same status test
 * and return the same response array. The class also holds unrelated static client routines. One
 * copies the pending mouse snapshot into the current mouse fields under MouseInput.lock. One draws
 * a layer of interface widgets recursively inside a clip rectangle. One places a sprite on the
 * minimap relative to its centre, and one writes a value into a bit range of a stored variable.
 * The widget drawer calls client.preRenderWidgetLayer before its try block and
 * client.postRenderWidgetLayer before each normal return.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest
{

	/**
	 * Gives the same text as getUrlText and getUrlSpec; it throws NullPointerException if the
	 * constructor was given a null URL.
	 */
	public String getUrlString()
	{
		return this.url.toString();
	}

	/**
	 * Tells whether the scaled baseStamp and the scaled status differ. The check argument matters
	 * only in the pending case: there, any value at or above -1714207570 raises
	 * IllegalStateException instead of returning true.
	 */
	@Override
	public boolean isPending(int check)
	{
		try
		{
			boolean pending;
			// baseStamp is static and shared by every request, while status belongs to this
			// instance, so one change to baseStamp can change the answer for all requests at once.
			if (-877755979 * baseStamp != 1700599309 * this.status)
			{
				if (check >= -1714207570)
				{
					throw new IllegalStateException();
				}
				pending = true;
			}
			else
			{
				pending = false;
			}
			return pending;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure, including the IllegalStateException above, is rethrown as
			// whatever wrapException builds for this label.
			throw AnimatedGraphicsObject.wrapException(e, "ee.ab(" + ')');
		}
	}

	/**
	 * Returns the live response array, not a copy, so a caller that writes into it changes what
	 * every other accessor returns; it is null until something assigns the field.
	 */
	@Override
	public byte[] getResponse(byte check)
	{
		try
		{
			return this.response;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ee.ay(" + ')');
		}
	}

	@Override
	public String getUrlText(int flags)
	{
		try
		{
			return this.url.toString();
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ee.an(" + ')');
		}
	}

	/**
	 * Each call moves one snapshot of the pending position, idle count, move time and click into
	 * the fields other code reads, so input is applied at the points where this is called rather
	 * than as events arrive. The lock makes the copy atomic with respect to any other code
	 * synchronized on MouseInput.lock.
	 */
	public static void _clearListeners(int check)
	{
		try
		{
			// copy the pending mouse state into the current state
			synchronized(MouseInput.lock)
			{
				MouseInput.idleCycles = MouseInput.pendingIdleCycles * -853444079;
				MouseInput.mouseX = MouseInput.pendingMouseX * 949355561;
				MouseInput.mouseY = MouseInput.pendingMouseY * -1784141689;
				MouseInput.lastMoveMillis = -3190933759638807035L * MouseInput.pendingLastMoveMillis;
				MouseInput.clickButton = -1492924637 * MouseInput.pendingClickButton;
				MouseInput.clickX = -766661837 * MouseInput.pendingClickX;
				MouseInput.clickY = 117307543 * MouseInput.pendingClickY;
				MouseInput.clickMillis = -5874118035986442817L * MouseInput.pendingClickMillis;
				// Only the click button is cleared, so a click is handed over once, while position
				// and timing values keep their last pending values until they are overwritten.
				MouseInput.pendingClickButton = 0;
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ee.an(" + ')');
		}
	}

	/**
	 * isLoading, isWaiting and isComplete evaluate the same expression as isPending without its
	 * check argument, so all three give the same answer for the same state.
	 */
	@Override
	public boolean isLoading()
	{
		return -877755979 * baseStamp != 1700599309 * this.status;
	}

	@Override
	public boolean isWaiting()
	{
		return -877755979 * baseStamp != 1700599309 * this.status;
	}

	public boolean isComplete()
	{
		return -877755979 * baseStamp != 1700599309 * this.status;
	}

	/**
	 * The status multiplier here differs from the other status checks, so this result does not
	 * simply mirror isLoading.
	 */
	@Override
	public boolean isAborted()
	{
		return -877755979 * baseStamp != 1494785179 * this.status;
	}

	/**
	 * getBody, getPayload, getContent and getResponse all return the same response field.
	 */
	@Override
	public byte[] getBody()
	{
		return this.response;
	}
	
	@Override
	public byte[] getPayload()
	{
		return this.response;
	}

	@Override
	public String getUrlSpec()
	{
		return this.url.toString();
	}

	/**
	 * Volatile, so a status written by one thread is seen by threads polling isPending or
	 * isLoading. Its starting value is derived from baseStamp as it is when the request is built.
	 */
	volatile int status = baseStamp * 802822217;
	static int baseStamp = -1189684381;
	static int seed = 1513964794;
	final URL url;
	static final int CHUNK_SIZE = 37;
	static final char FILLER_CHAR = 192;
	/**
	 * Volatile for the same reason as status. A reader sees either null or a complete array
	 * reference, though the array contents are not protected.
	 */
	volatile byte[] response;

	/**
	 * Sets only the URL; status comes from its field initializer and response stays null.
	 */
	UrlRequest(URL url)
	{
		this.url = url;
	}

	public byte[] getContent()
	{
		return this.response;
	}

	/**
	 * Draws, in array order, the widgets whose parent id equals groupId, offset by offsetX and
	 * offsetY and clipped to the given rectangle. Layer widgets recurse with their own id as the
	 * new groupId, which builds the whole tree. slotHint -1 gives each matching widget a new root
	 * slot. Any other value is taken as the slot of the enclosing top-level widget. A nonzero
	 * flags value ends the call early or throws, so callers pass 0.
	 */
	static final void drawWidgetLayer(Widget2[] widgets, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slotHint, byte flags)
	{
		// Called outside the try block, so a failure inside the hook is not wrapped; the matching
		// post hook runs before each normal return below.
		client.preRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);

		try
		{
			// The clip is set for this layer before the loop, because every draw call below relies
			// on it and recursion replaces it.
			CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
			Viewport.syncClip();

			for (int idx = 0; idx < widgets.length; ++idx)
			{
				// With nonzero flags, the first pass of the loop runs the post hook and returns
				// before any widget is touched. An empty array skips the loop, and the post hook
				// still runs once at the end.
				if (flags != 0)
				{
					client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
					return;
				}

				Widget2 widget = widgets[idx];
				// Null slots in the array are skipped rather than treated as errors.
				if (null == widget)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}
					continue;
				}

				// A widget with a different parent is normally skipped. The one exception is a
				// groupId equal to -1412584499 together with this widget being
				// client.draggedWidget, which lets the dragged widget be drawn in that pass.
				if (groupId != widget.parentId * -1937587839)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}
					if (groupId != -1412584499)
					{
						continue;
					}

					if (flags != 0)
					{
						client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
						return;
					}

					if (widget != client.draggedWidget)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						continue;
					}
				}

				int slot;
				// Top-level drawing records each widget's screen rectangle in the parallel root
				// arrays at the current count, then advances the count. slot is computed from the
				// updated count, and every later use of slot in this pass, including recursion,
				// depends on it.
				if (-1 == slotHint)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}
					client.rootWidgetXs[client.rootWidgetCount * 377212349] = widget.x * -1473390497 + offsetX;
					client.rootWidgetYs[client.rootWidgetCount * 377212349] = offsetY + widget.y * 654330225;
					client.rootWidgetWidths[client.rootWidgetCount * 377212349] = widget.width * 1781629433;
					client.rootWidgetHeights[client.rootWidgetCount * 377212349] = widget.height * -208252055;
					slot = (client.rootWidgetCount += 595580309) * 377212349 - 1;
				}
				else
				{
					// Recursive calls pass the parent's slot here, so every descendant shares the
					// root slot of the top-level widget above it.
					slot = slotHint;
				}

				// The root index and the current client cycle are stored on the widget before
				// onCycle runs, so that code can see which slot and cycle it is being drawn in.
				widget.rootIndex = -1392455827 * slot;
				widget.cycle = client.cycle * 959465287;

				widget.onCycle(-1);

				// An if3 widget with this flag set is skipped before any drawing or recursion, so
				// its whole subtree is left out.
				if (widget.isIf3 && MapDecoder.isFlagSet(widget, 235732454))
				{
					continue;
				}

				// Positive content types get WidgetBounds.updateContent before the position is
				// read below, so any layout change it makes shows in this frame.
				if (-1816460999 * widget.contentType > 0)
				{
					if (flags != 0)
					{
						client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
						return;
					}

					WidgetBounds.updateContent(widget, (byte) -16);
				}

				// Screen position is the widget's own offset plus the offset inherited from the
				// parent, which the recursion has already reduced by the parent's scroll.
				int x = widget.x * -1473390497 + offsetX;
				int y = offsetY + widget.y * 654330225;
				int opacity = 215203861 * widget.transparencyTop;

				// For the dragged widget, either its drawing is deferred (the array and offsets
				// are stored in statics for other code, and it is skipped here) or its position
				// follows the mouse inside the drag area.
				if (client.draggedWidget == widget)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					if (-1412584499 != groupId)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						if (!widget.renderWhileDragging)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							// These three assignments must stay together; they record which array
							// and which offset the skipped dragged widget belongs to.
							SoundLoaderThreadFactory.decodeTables = widgets;
							ClanChannelMember.pendingCount = 271393795 * offsetX;
							SetFlagAction.dragLayerOffsetY = 554834249 * offsetY;
							continue;
						}
					}

					if (client.isDraggingWidget)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						if (client.widgetDragStarted)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							// The widget is moved so the grab point stays under the cursor.
							// dragOffsetX and dragOffsetY hold where inside the widget the drag
							// began.
							int mouseX = MouseInput.mouseX * 1913220207;
							int mouseY = MouseInput.mouseY * 829657881;
							int dragX = mouseX - client.dragOffsetX * -1187046575;
							int dragY = mouseY - 446951707 * client.dragOffsetY;

							// keep the dragged widget inside the drag area
							if (dragX < client.dragAreaX * -1158462155)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								dragX = -1158462155 * client.dragAreaX;
							}

							// Right-edge clamp. Example: drag area x = 100 and width 200, widget
							// width 50, pointer position minus grab offset = 280. Then 280 + 50 >
							// 300, so dragX becomes 300 - 50 = 250. The left clamp runs first, so
							// a widget wider than the area ends up aligned to the right edge.
							if (1781629433 * widget.width + dragX > 1781629433 * client.dragAreaWidget.width + client.dragAreaX * -1158462155)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								dragX = client.dragAreaWidget.width * 1781629433 + -1158462155 * client.dragAreaX - widget.width * 1781629433;
							}

							// The vertical clamp mirrors the horizontal one: the top first, then
							// the bottom edge, and the bottom wins when the widget is taller than
							// the area.
							if (dragY < client.dragAreaY * -1465432071)
							{
								dragY = -1465432071 * client.dragAreaY;
							}

							if (-208252055 * widget.height + dragY > -1465432071 * client.dragAreaY + -208252055 * client.dragAreaWidget.height)
							{
								dragY = -208252055 * client.dragAreaWidget.height + client.dragAreaY * -1465432071 - -208252055 * widget.height;
							}

							x = dragX;
							y = dragY;
						}
					}

					// A dragged widget that does not render while dragging reaches this point only
					// in the special group pass, and it is drawn half transparent: alpha paths use
					// 256 - (128 & 255) = 128.
					if (!widget.renderWhileDragging)
					{
						opacity = 128;
					}
				}

				int top;
				int left;
				int right;
				int bottom;

				// A line widget may have a negative width or height, so its end points are ordered
				// first. Both far ends are widened by one pixel so the last pixel of the line
				// stays inside the clip. Example: x = 10 and width -5 give x1 = 5 and x2 = 10,
				// then 11.
				if (-1417628629 * widget.type == 9)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					int x1 = x;
					int y1 = y;
					int x2 = x + 1781629433 * widget.width;
					int y2 = widget.height * -208252055 + y;

					if (x2 < x1)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						int tmp = x1;
						x1 = x2;
						x2 = tmp;
					}

					if (y2 < y1)
					{
						int tmp = y1;
						y1 = y2;
						y2 = tmp;
					}

					++x2;
					++y2;

					int leftVal;
					// left, top, right and bottom become the intersection of the widget box with
					// the parent clip: the larger of the two left and top edges, and the smaller
					// of the two right and bottom edges.
					if (x1 > clipLeft)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						leftVal = x1;
					}
					else
					{
						leftVal = clipLeft;
					}
					left = leftVal;

					int topVal;
					if (y1 > clipTop)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						topVal = y1;
					}
					else
					{
						topVal = clipTop;
					}
					top = topVal;

					int rightVal;
					if (x2 < clipRight)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}
						rightVal = x2;
					}
					else
					{
						rightVal = clipRight;
					}
					right = rightVal;

					int bottomVal;
					if (y2 < clipBottom)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}
						bottomVal = y2;
					}
					else
					{
						bottomVal = clipBottom;
					}
					bottom = bottomVal;
				}
				else
				{
					// Same intersection for non-line widgets. Example: a widget spanning 40..140
					// inside a clip of 50..120 gets left = 50 and right = 120; children are
					// clipped to that range.
					int x2 = x + widget.width * 1781629433;
					int y2 = widget.height * -208252055 + y;

					int leftVal;
					if (x > clipLeft)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						leftVal = x;
					}
					else
					{
						leftVal = clipLeft;
					}
					left = leftVal;

					int topVal;
					if (y > clipTop)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						topVal = y;
					}
					else
					{
						topVal = clipTop;
					}
					top = topVal;

					int rightVal;
					if (x2 < clipRight)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						rightVal = x2;
					}
					else
					{
						rightVal = clipRight;
					}
					right = rightVal;

					int bottomVal;
					if (y2 < clipBottom)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						bottomVal = y2;
					}
					else
					{
						bottomVal = clipBottom;
					}
					bottom = bottomVal;
				}

				// Only if3 widgets are dropped when the intersection is empty. Older widgets carry
				// on with an empty or inverted clip rectangle, so their recursion and scrollbars
				// still run.
				if (widget.isIf3)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					if (left >= right)
					{
						continue;
					}

					if (flags != 0)
					{
						client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
						return;
					}

					if (top >= bottom)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}
						continue;
					}
				}

				// content types that the client draws itself
				if (widget.contentType * -1816460999 != 0)
				{
					// These content types are drawn by dedicated client code at the widget's
					// position. 1336 through 1339 skip the rest of the widget, while 1400 to 1402
					// fall through to the normal type handling.
					if (1336 == -1816460999 * widget.contentType)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						if (ActorNode.preferences.isFpsVisible(-1972838139))
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							y += 15;
							// Lines are right-aligned to the widget's right edge and step down 15
							// pixels each, starting 15 pixels below the widget's top.
							InterpolatedValue.defaultFont.drawRightAligned("Fps:" + client.fps * 383666931, 1781629433 * widget.width + x, y, 16776960, -1);
							y += 15;
							Runtime runtime = Runtime.getRuntime();
							// Heap in use is total minus free memory, in kilobytes, truncated to
							// int.
							int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
							int memColor = 16776960;

							// Above 327680 KB (320 MB), and only when largeMemoryAllowed is false,
							// the memory line switches to the second colour.
							if (usedKb > 327680 && !client.largeMemoryAllowed)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								memColor = 16711680;
							}

							InterpolatedValue.defaultFont.drawRightAligned("Mem:" + usedKb + "k", 1781629433 * widget.width + x, y, memColor, -1);
							y += 15;
						}

						continue;
					}

					if (1337 == widget.contentType * -1816460999)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						// The viewport origin is stored before drawing the scene, and the root
						// slot is marked as drawn by the scene. The clip is then set back, so
						// widgets after this one are clipped to this layer again.
						client.viewportX = 894796089 * x;
						client.viewportY = 601508753 * y;
						SceneView.drawScene(x, y, 1781629433 * widget.width, widget.height * -208252055, -95712584);
						client.rootWidgetsDrawnByScene[1923781221 * widget.rootIndex] = true;
						CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);

						continue;
					}

					if (-1816460999 * widget.contentType == 1338)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						// The minimap and compass routines get the slot as well as the position,
						// and the clip is set back after each for the same reason as the scene.
						KeyHandler.drawMinimap(widget, x, y, slot, (byte) 127);
						CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}

					if (1339 == -1816460999 * widget.contentType)
					{
						LoginState.drawCompass(widget, x, y, slot, 2115736277);
						CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}

					// Content 1400 draws the world map with the current cycle and a display option
					// from preferences, and content 1401 its overview. Neither is followed by
					// continue, so the widget's own type is still drawn on top.
					if (1400 == widget.contentType * -1816460999)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}
						ConfigStore.worldMap.draw(x, y, 1781629433 * widget.width, widget.height * -208252055, client.cycle * 1216057659, ActorNode.preferences.getDisplayOption(-1113013495));
					}

					if (1401 == -1816460999 * widget.contentType)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						ConfigStore.worldMap.drawOverview(x, y, 1781629433 * widget.width, -208252055 * widget.height, 504680939);
					}

					// The login fire effect uses only the x position and the cycle; the widget's
					// size is not passed.
					if (1402 == -1816460999 * widget.contentType)
					{
						LoginScreenFire.loginInstance.drawIfEnabled(x, 1216057659 * client.cycle, -532716554);
					}
				}

				// layers (types 0 and 11) draw their children first
				if (widget.type * -1417628629 == 0)
				{
					// For old-style layers, a layer with this flag set is drawn only while it is
					// HttpMethod.mouseOverWidget; otherwise the layer and everything under it is
					// skipped.
					if (flags != 0)
					{
						client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
						return;
					}

					if (!widget.isIf3)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}

						if (MapDecoder.isFlagSet(widget, 235732454))
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}

							if (widget != HttpMethod.mouseOverWidget)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								continue;
							}
						}
					}

					if (!widget.isIf3)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						// Scroll is clamped to the range 0 through scrollHeight - height. The
						// upper clamp runs first, so when content is shorter than the widget, for
						// example scrollHeight 100 and height 150, scrollY is first set to -50 and
						// then to 0.
						if (widget.scrollY * -452001919 > widget.scrollHeight * 97328073 - widget.height * -208252055)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							widget.scrollY = widget.scrollHeight * -945405879 - widget.height * 429082601;
						}

						if (widget.scrollY * -452001919 < 0)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							widget.scrollY = 0;
						}
					}

					// The first recursion draws the widgets in the same array that name this layer
					// as parent. The second draws the layer's own children array. Both get the
					// intersected clip and an origin shifted back by the scroll, so scrolled
					// content moves up or left.
					UrlRequest.drawWidgetLayer(widgets, widget.id * 492528499, left, top, right, bottom, x - -912196553 * widget.scrollX, y - -452001919 * widget.scrollY, slot, (byte) 0);

					if (null != widget.children)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						UrlRequest.drawWidgetLayer(widget.children, widget.id * 492528499, left, top, right, bottom, x - widget.scrollX * -912196553, y - widget.scrollY * -452001919, slot, (byte) 0);
					}

					// A layer with an entry in client.interfaceParents also draws the attached
					// interface inside its clip, after its own children.
					ChatEntry entityInfo = (ChatEntry) client.interfaceParents.get(widget.id * 492528499);
					if (entityInfo != null)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						InterfaceDrawer.drawInterface(-1811013267 * entityInfo.interfaceId, left, top, right, bottom, x, y, slot, (byte) -53);
					}

					// The recursive calls changed the clip, so this layer's clip is set back
					// before the widget's own decorations and the next sibling are drawn.
					CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
					Viewport.syncClip();
				}
				else if (11 == -1417628629 * widget.type)
				{
					// Type 11 widgets hide in the same way but only recurse into their children
					// array, with no scroll clamp and no attached interface.
					if (flags != 0)
					{
						throw new IllegalStateException();
					}
					if (MapDecoder.isFlagSet(widget, 235732454))
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						if (HttpMethod.mouseOverWidget != widget)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							continue;
						}
					}

					if (null != widget.children)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}
						UrlRequest.drawWidgetLayer(widget.children, widget.id * 492528499, left, top, right, bottom, x - widget.scrollX * -912196553, y - -452001919 * widget.scrollY, slot, (byte) 0);
					}

					CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
					Viewport.syncClip();
				}

				// The remaining drawing is skipped when a full redraw is not requested, the root
				// slot is not dirty and redrawMode is at most 1. Recursion above has already
				// happened by then, so children still get their own chance to draw.
				if (!client.redrawAllWidgets)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					if (!client.rootWidgetDirty[slot])
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						if (client.redrawMode * 1052614619 <= 1)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							continue;
						}
					}
				}

				if (0 == -1417628629 * widget.type)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					if (!widget.isIf3)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						// An old-style layer shows a scrollbar at its right edge only when its
						// scroll content is taller than the widget.
						if (widget.scrollHeight * 97328073 > widget.height * -208252055)
						{
							ScrollbarState.drawScrollbar(x + 1781629433 * widget.width, y, widget.scrollY * -452001919, widget.height * -208252055, widget.scrollHeight * 97328073, 1656085230);
						}
					}
				}

				// 3 rectangle, 4 text, 5 sprite, 6 model, 8 tooltip, 9 line, 12 text input
				if (widget.type * -1417628629 == 1)
				{
					// Type 1 widgets draw nothing here.
					if (flags != 0)
					{
						throw new IllegalStateException();
					}
				}
				else if (3 == widget.type * -1417628629)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					// The colour comes from color2 when HealthBar2.checkRequirements passes and
					// from color otherwise. The matching hover colour replaces it only for the
					// widget under the mouse, and only when that hover colour is nonzero.
					int fillColor;
					if (HealthBar2.checkRequirements(widget, -1906230710))
					{
						fillColor = widget.color2 * -24899531;
						if (HttpMethod.mouseOverWidget == widget)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							if (widget.mouseOverColor2 * 654029697 != 0)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								fillColor = 654029697 * widget.mouseOverColor2;
							}
						}
					}
					else
					{
						fillColor = -1794422689 * widget.color;
						if (HttpMethod.mouseOverWidget == widget)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							if (-1184078651 * widget.mouseOverColor != 0)
							{
								fillColor = widget.mouseOverColor * -1184078651;
							}
						}
					}

					if (widget.fill)
					{
						switch(-791127237 * widget.fillMode.id)
						{
							// Gradient mode 1 blends color into color2 and ignores the hover
							// colour. Mode 2 also fades, using an alpha of 255 minus the low byte
							// of the top and bottom transparency.
							case 1:
								CameraOffsets.fillGradient(x, y, 1781629433 * widget.width, -208252055 * widget.height, -1794422689 * widget.color, -24899531 * widget.color2);
								break;
							case 2:
								CameraOffsets.fillGradientAlpha(x, y, widget.width * 1781629433, widget.height * -208252055, -1794422689 * widget.color, widget.color2 * -24899531, 255 - (widget.transparencyTop * 215203861 & 255), 255 - (1497639951 * widget.transparencyBottom & 255));
								break;
							default:
								// Solid fill is opaque at zero opacity. Otherwise its alpha is 256
								// minus the low byte, so opacity 64 gives 192.
								if (0 == opacity)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}
									CameraOffsets.fillRect(x, y, 1781629433 * widget.width, -208252055 * widget.height, fillColor);
								}
								else
								{
									CameraOffsets.fillRectAlpha(x, y, widget.width * 1781629433, -208252055 * widget.height, fillColor, 256 - (opacity & 255));
								}
						}
					}
					else if (opacity == 0)
					{
						CameraOffsets.drawRect(x, y, 1781629433 * widget.width, widget.height * -208252055, fillColor);
					}
					else
					{
						CameraOffsets.drawRectAlpha(x, y, widget.width * 1781629433, widget.height * -208252055, fillColor, 256 - (opacity & 255));
					}
				}
				else if (-1417628629 * widget.type == 4)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					ClippedFont font = widget.getFont(FloorUnderlayDef.modelStore, 1229244678);

					// With no font, nothing is drawn; if Widget2.highlightMissing is on, the
					// widget is flagged through TextUtil.markFlag instead.
					if (font == null)
					{
						if (Widget2.highlightMissing)
						{
							if (flags != 0)
							{
								client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
								return;
							}
							TextUtil.markFlag(widget, 65280);
						}
					}
					else
					{
						String text = widget.text;
						int textColor;
						// When the requirement check passes, a non-empty text2 replaces the normal
						// text along with the alternate colour.
						if (HealthBar2.checkRequirements(widget, -1715753258))
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							textColor = -24899531 * widget.color2;

							if (HttpMethod.mouseOverWidget == widget)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								if (654029697 * widget.mouseOverColor2 != 0)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									textColor = widget.mouseOverColor2 * 654029697;
								}
							}

							if (widget.text2.length() > 0)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								text = widget.text2;
							}
						}
						else
						{
							textColor = -1794422689 * widget.color;

							if (HttpMethod.mouseOverWidget == widget)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								if (-1184078651 * widget.mouseOverColor != 0)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}
									textColor = -1184078651 * widget.mouseOverColor;
								}
							}
						}

						// For an if3 widget tied to an item, the item name replaces the text; a
						// null name falls back to ActionTypes.defaultItemName.
						itemName:
						{
							if (widget.isIf3 && 1850258375 * widget.itemId != -1)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								CompositionData itemDef = CompositionData.forId(widget.itemId * 1850258375, (byte) -47);
								text = itemDef.name;

								if (text == null)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}
									text = ActionTypes.defaultItemName;
								}

								// a single non-stackable item shows no quantity
								if (1 != itemDef.stackable * -819989127)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									if (1 == 1975178649 * widget.itemQuantity)
									{
										break itemName;
									}
									if (flags != 0)
									{
										throw new IllegalStateException();
									}
								}

								// Any quantity other than -1 is appended as a coloured name
								// followed by " x" and the formatted count. Stackable items reach
								// this even with a quantity of 1.
								if (widget.itemQuantity * 1975178649 != -1)
								{
									text = new StringBuilder().append(Matrix4.colorTag(16748608, -501748451)).append(text).append(Prefs.colorEnd).append(" ").append('x').append(KeyframeCurve.formatCount(widget.itemQuantity * 1975178649, 961631308)).toString();
								}
							}
						}

						// The continue widget always shows ActionTypes.continueText in its base
						// colour, overriding any item name, alternate text or hover colour chosen
						// above.
						if (client.continueWidget == widget)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							text = ActionTypes.continueText;
							textColor = widget.color * -1794422689;
						}

						if (!widget.isIf3)
						{
							// Placeholder expansion runs only for old-style widgets and only after
							// all text substitutions, so inserted item names or continue text are
							// expanded too.
							text = WorldMapSection2.expandPlaceholders(text, widget, -1065325825);
						}

						String drawnText = text;
						int textX = x;
						int textY = y;
						int textWidth = 1781629433 * widget.width;
						int textHeight = -208252055 * widget.height;
						int color = textColor;
						int shadowColor;
						// A shadowed widget passes 0 as the shadow colour; otherwise -1 is passed.
						if (widget.textShadowed)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							shadowColor = 0;
						}
						else
						{
							shadowColor = -1;
						}

						font.drawLines(drawnText, textX, textY, textWidth, textHeight, color, shadowColor, Palette.invertLow(widget.transparencyTop * 215203861, -517927726), widget.textXAlignment * -1386829391, widget.textYAlignment * 1684587877, -131979385 * widget.textLineHeight);
					}
				}
				else if (widget.type * -1417628629 == 5)
				{
					if (flags != 0)
					{
						client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
						return;
					}

					// Old-style sprites are drawn at native size at the widget's corner, and the
					// requirement result picks which sprite getSprite returns.
					if (!widget.isIf3)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						ChunkPoint sprite = widget.getSprite(FloorUnderlayDef.modelStore, HealthBar2.checkRequirements(widget, -1853479720), Net.io, (byte) 48);

						if (sprite != null)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							sprite.draw(x, y);
						}
						else if (Widget2.highlightMissing)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							TextUtil.markFlag(widget, 65280);
						}
					}
					else
					{
						ChunkPoint sprite;
						// An if3 widget tied to an item draws a built item icon, which takes
						// quantity, outline, shadow and quantity mode; otherwise it uses the
						// widget's sprite with the requirement flag false.
						if (-1 != widget.itemId * 1850258375)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}

							sprite = EncodedBlob.buildItemSprite(1850258375 * widget.itemId, widget.itemQuantity * 1975178649, -287153879 * widget.spriteOutline, -1016964781 * widget.spriteShadow, -1082141977 * widget.itemQuantityMode, false, 1397659310);
						}
						else
						{
							sprite = widget.getSprite(FloorUnderlayDef.modelStore, false, Net.io, (byte) 79);
						}

						if (null != sprite)
						{
							int spriteW = sprite.width;
							int spriteH = sprite.height;

							if (widget.spriteTiling)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								CameraOffsets.restrictClip(x, y, x + widget.width * 1781629433, widget.height * -208252055 + y);
								// Tile counts round up, so the last row and column may overhang;
								// restrictClip above trims them to the widget box. Example: width
								// 100 with 32-pixel tiles gives (100 + 31) / 32 = 4 columns.
								int cols = (1781629433 * widget.width + (spriteW - 1)) / spriteW;
								int rows = (widget.height * -208252055 + (spriteH - 1)) / spriteH;

								for (int col = 0; col < cols; ++col)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}

									for (int row = 0; row < rows; ++row)
									{
										if (flags != 0)
										{
											throw new IllegalStateException();
										}

										if (widget.spriteAngle * 1062355035 != 0)
										{
											if (flags != 0)
											{
												throw new IllegalStateException();
											}
											// Rotated tiles are drawn about each tile's centre
											// with a fixed scale of 4096. Otherwise tiles go
											// through the alpha path when opacity is nonzero.
											sprite.drawRotated(col * spriteW + x + spriteW / 2, spriteH / 2 + (row * spriteH + y), widget.spriteAngle * 1062355035, 4096);
										}
										else if (opacity != 0)
										{
											if (flags != 0)
											{
												throw new IllegalStateException();
											}
											sprite.drawAlpha(x + spriteW * col, spriteH * row + y, 256 - (opacity & 255));
										}
										else
										{
											sprite.draw(spriteW * col + x, y + spriteH * row);
										}
									}
								}

								// The tiling clip is narrower than the layer clip, so the layer
								// clip is set back afterwards.
								CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
							}
							else
							{
								// The scale for a rotated, untiled sprite comes from the widget
								// width over the sprite width, so a sprite fills the widget
								// horizontally.
								int scale = 404721664 * widget.width / spriteW;

								if (1062355035 * widget.spriteAngle != 0)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									sprite.drawRotated(x + 1781629433 * widget.width / 2, y + -208252055 * widget.height / 2, widget.spriteAngle * 1062355035, scale);
								}
								else if (opacity != 0)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}

									sprite.drawScaledAlpha(x, y, widget.width * 1781629433, widget.height * -208252055, 256 - (opacity & 255));
								}
								else
								{
									// A sprite that already matches the widget size is drawn
									// directly; any other size is stretched to the widget box
									// through drawScaled.
									if (spriteW == widget.width * 1781629433)
									{
										if (flags != 0)
										{
											throw new IllegalStateException();
										}

										if (-208252055 * widget.height == spriteH)
										{
											sprite.draw(x, y);
											continue;
										}

										if (flags != 0)
										{
											client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
											return;
										}
									}

									sprite.drawScaled(x, y, 1781629433 * widget.width, widget.height * -208252055);
								}
							}
						}
						else if (Widget2.highlightMissing)
						{
							if (flags != 0)
							{
								client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
								return;
							}
							TextUtil.markFlag(widget, 65280);
						}
					}
				}
				else if (-1417628629 * widget.type == 6)
				{
					if (flags != 0)
					{
						throw new IllegalStateException();
					}

					// The requirement check picks both the animation, sequenceId2 or sequenceId,
					// and the active flag passed to getModel below.
					boolean active = HealthBar2.checkRequirements(widget, -1589852552);
					int sequenceId;
					if (active)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						sequenceId = -391136565 * widget.sequenceId2;
					}
					else
					{
						sequenceId = widget.sequenceId * -136506341;
					}

					Model2 model = null;
					int heightOffset = 0;

					if (1850258375 * widget.itemId != -1)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						CompositionData itemDef = CompositionData.forId(widget.itemId * 1850258375, (byte) 0);
						if (null != itemDef)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}

							// An item model is chosen by quantity through its count variant. Its
							// bounds give heightOffset, half the model height, which later lifts
							// the model. A missing item model is flagged even when
							// highlightMissing is off.
							model = itemDef.getCountVariant(1975178649 * widget.itemQuantity, -649593400).getModel(1, (byte) 55);
							if (null != model)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								model.calculateBounds();
								heightOffset = model.height * -1850611625 / 2;
							}
							else
							{
								TextUtil.markFlag(widget, 65280);
							}
						}
					}
					else if (widget.modelType * -358905483 == 5)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						// Model type 5 with id 0 uses the local player's appearance; any other id
						// takes the model from InputMode.dialog.
						if (1039532233 * widget.modelId == 0)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							model = client.playerAppearance.getModel(null, -1, null, -1, -1325536999);
						}
						else
						{
							model = InputMode.dialog.getModel(-1547633874);
						}
					}
					else if (widget.modelType * -358905483 == 7)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}
						// Model type 7 uses the widget's own appearance, animated with the
						// dialog's sequence and frame.
						model = widget.playerAppearance.getModel(null, -1, FrameSet2.loadSequenceDefinition(-702884821 * InputMode.dialog.seqE, (byte) -19), -1508287513 * InputMode.dialog.seqFrame, -999069308);
					}
					else
					{
						ArrayUtil modelOverrides = null;

						if (6 == widget.modelType * -358905483)
						{
							int npcIndex = widget.modelId * 1039532233;
							if (npcIndex >= 0)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}

								// For model type 6, modelId is taken as an index into the scene
								// NPC array. It is bounds-checked on both sides, and empty slots
								// or NPCs without a definition fall through with no overrides.
								if (npcIndex < Game.scene.npcs.length)
								{
									Npc npc = Game.scene.npcs[npcIndex];
									if (null != npc)
									{
										if (flags != 0)
										{
											client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
											return;
										}

										if (null != npc.definition)
										{
											if (flags != 0)
											{
												throw new IllegalStateException();
											}

											int transformedId = npc.definition.getTransformedId(1014248109);
											if (-1 != transformedId)
											{
												if (flags != 0)
												{
													throw new IllegalStateException();
												}
												// The transformed id is written back into the
												// widget, so the change lasts beyond this frame and
												// the next frame starts from the transformed id.
												widget.modelId = -1267328647 * transformedId;
											}
											modelOverrides = npc.getModelOverrides((byte) 48);
										}
									}
								}
							}
						}
						else if (2 == -358905483 * widget.modelType)
						{
							if (flags != 0)
							{
								client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
								return;
							}
							// Model type 2 loads a definition for modelId and, like type 6, stores
							// its transformed id back into the widget.
							int transformedId = UserComparator2.loadDefinition(1039532233 * widget.modelId, -1138221225).getTransformedId(1865736135);
							if (transformedId != -1)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}

								widget.modelId = transformedId * -1267328647;
							}
						}

						SectionEntry sequence = null;
						int frame = -1;

						// Without a sequence, frame stays -1 and the sequence null, which getModel
						// receives as is.
						if (sequenceId != -1)
						{
							sequence = FrameSet2.loadSequenceDefinition(sequenceId, (byte) 9);
							frame = widget.modelFrame * -156915605;
						}

						model = widget.getModel(FloorUnderlayDef.modelStore, sequence, frame, active, InputMode.dialog.appearance, modelOverrides, -2088806818);
						if (null == model)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}

							if (Widget2.highlightMissing)
							{
								if (flags != 0)
								{
									throw new IllegalStateException();
								}
								TextUtil.markFlag(widget, 65280);
							}
						}
					}

					// The 3D centre is moved to the widget's middle for this model and restored
					// afterwards, even when no model was found.
					Viewport.setCenter(x + 1781629433 * widget.width / 2, y + widget.height * -208252055 / 2);
					// Zoom is split along the pitch angle. Example: zoom 1000 with a table entry
					// of 32768 gives 1000 * 32768 >> 16 = 500.
					int zoomSin = 1779031299 * widget.modelZoom * Viewport.sine[2124061903 * widget.modelAngleX] >> 16;
					int zoomCos = 1779031299 * widget.modelZoom * Viewport.cosine[2124061903 * widget.modelAngleX] >> 16;

					if (null != model)
					{
						if (flags != 0)
						{
							throw new IllegalStateException();
						}

						// Old-style models ignore roll, offsets and heightOffset. if3 models
						// compute bounds and use the full set of angles and offsets, drawn either
						// orthographic or in perspective.
						if (!widget.isIf3)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							model.draw(0, -1227120445 * widget.modelAngleY, 0, 2124061903 * widget.modelAngleX, 0, zoomSin, zoomCos);
						}
						else
						{
							model.calculateBounds();

							if (widget.modelOrthographic)
							{
								if (flags != 0)
								{
									client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
									return;
								}
								model.drawOrthographic(0, -1227120445 * widget.modelAngleY, widget.modelAngleZ * -1930364895, widget.modelAngleX * 2124061903, -1243050019 * widget.modelOffsetX, heightOffset + zoomSin + widget.modelOffsetY * -1105975227, widget.modelOffsetY * -1105975227 + zoomCos, widget.modelZoom * 1779031299);
							}
							else
							{
								model.draw(0, widget.modelAngleY * -1227120445, widget.modelAngleZ * -1930364895, 2124061903 * widget.modelAngleX, -1243050019 * widget.modelOffsetX, -1105975227 * widget.modelOffsetY + (zoomSin + heightOffset), zoomCos + widget.modelOffsetY * -1105975227);
							}
						}
					}

					Viewport.restoreCenter();
				}
				else
				{
					if (widget.type * -1417628629 == 8)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}

						// The tooltip is drawn only by the widget held in PathGrid.sharedCache,
						// and only while tooltipTimer equals tooltipDelay.
						if (widget == PathGrid.sharedCache)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}
							if (client.tooltipTimer * -86855225 == 978796467 * client.tooltipDelay)
							{
								int maxWidth = 0;
								int lineCount = 0;
								ClippedFont font = InterpolatedValue.defaultFont;
								String pending = WorldMapSection2.expandPlaceholders(widget.text, widget, -1065325825);

								// measure the text line by line
								while (pending.length() > 0)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									String line = "";
									// Text is split on Prefs.lineBreak, and reading resumes four
									// characters past each match. The same splitting is repeated
									// below for drawing, so both loops must change together.
									int cut = pending.indexOf(Prefs.lineBreak);
									if (-1 != cut)
									{
										line = pending.substring(0, cut);
										pending = pending.substring(cut + 4);
									}
									else
									{
										line = pending;
										pending = "";
									}

									int lineWidth = font.stringWidth(line);
									if (lineWidth > maxWidth)
									{
										if (flags != 0)
										{
											throw new IllegalStateException();
										}
										maxWidth = lineWidth;
									}

									// lineCount holds the box height in pixels, growing by ascent
									// + 1 per line, not a count of lines.
									lineCount += 1 + font.ascent;
								}

								// padding
								maxWidth += 6;
								// Example: two lines, widest 50 pixels, ascent 12. The width
								// becomes 50 + 6 = 56 and the height 2 * 13 + 7 = 33.
								lineCount += 7;
								// The box is right-aligned 5 pixels inside the widget's right edge
								// and placed 5 pixels below its bottom edge.
								int boxX = 1781629433 * widget.width + x - 5 - maxWidth;
								int boxY = 5 + (-208252055 * widget.height + y);

								// The clamps run in order: not left of x + 5, then not past
								// clipRight, then not past clipBottom. When the box is too wide,
								// the right-edge clamp wins.
								if (boxX < x + 5)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									boxX = 5 + x;
								}

								if (boxX + maxWidth > clipRight)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									boxX = clipRight - maxWidth;
								}

								if (lineCount + boxY > clipBottom)
								{
									if (flags != 0)
									{
										client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
										return;
									}
									boxY = clipBottom - lineCount;
								}

								CameraOffsets.fillRect(boxX, boxY, maxWidth, lineCount, 16777120);
								CameraOffsets.drawRect(boxX, boxY, maxWidth, lineCount, 0);
								String text = widget.text;
								// The first baseline sits ascent + 2 below the box top. Each later
								// line moves down ascent + 1, matching the height measured above.
								int lineY = 2 + (boxY + font.ascent);

								for (String remaining = WorldMapSection2.expandPlaceholders(text, widget, -1065325825); remaining.length() > 0; lineY += font.ascent + 1)
								{
									if (flags != 0)
									{
										throw new IllegalStateException();
									}
									String line = "";
									int cut = remaining.indexOf(Prefs.lineBreak);
									if (cut != -1)
									{
										if (flags != 0)
										{
											throw new IllegalStateException();
										}

										line = remaining.substring(0, cut);
										remaining = remaining.substring(4 + cut);
									}
									else
									{
										line = remaining;
										remaining = "";
									}

									// Each line is drawn 3 pixels in from the box's left edge.
									font.draw(line, 3 + boxX, lineY, 0, -1);
								}
							}
						}
					}

					if (9 == widget.type * -1417628629)
					{
						if (flags != 0)
						{
							client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
							return;
						}

						int x1;
						int y1;
						int x2;
						int y2;
						// lineDirection draws from bottom-left to top-right; otherwise the line
						// runs from top-left to bottom-right.
						if (widget.lineDirection)
						{
							x1 = x;
							y1 = widget.height * -208252055 + y;
							x2 = 1781629433 * widget.width + x;
							y2 = y;
						}
						else
						{
							x1 = x;
							y1 = y;
							x2 = x + widget.width * 1781629433;
							y2 = -208252055 * widget.height + y;
						}

						// Width 1 uses the plain line routine; any other width goes to the
						// thick-line routine.
						if (-399707021 * widget.lineWidth == 1)
						{
							CameraOffsets.drawLine(x1, y1, x2, y2, -1794422689 * widget.color);
						}
						else
						{
							AccountAppealLogin.drawThickLine(x1, y1, x2, y2, -1794422689 * widget.color, widget.lineWidth * -399707021, (byte) -24);
						}
					}
					else if (-1417628629 * widget.type == 12)
					{
						TextEditor te = widget.getTextEditor(529989671);
						NetCacheRequest style = widget.getTextStyle(1631300847);

						// A text input is drawn only when it has an editor, a style, the editor is
						// enabled and a font loads; any missing piece leaves the widget blank.
						if (null != te)
						{
							if (flags != 0)
							{
								throw new IllegalStateException();
							}

							if (null != style)
							{
								if (flags != 0)
								{
									client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
									return;
								}

								if (te.isEnabled((byte) -66))
								{
									ClippedFont inputFont = widget.getFont(FloorUnderlayDef.modelStore, 2099856722);

									if (null != inputFont)
									{
										client.textInputRenderer.setBounds(x, y, widget.width * 1781629433, widget.height * -208252055, te.hasMultipleLines(-1923847940), te.getRowCount(2115890981), te.getAlignment(224006048), te.getLineSpacing(-1043277340), te.isMasked((byte) 2), (byte) 0);
										int caretColor;
										// The caret colour comes from spriteShadow when the widget
										// is shadowed; otherwise -1 is passed.
										if (widget.textShadowed)
										{
											if (flags != 0)
											{
												throw new IllegalStateException();
											}

											caretColor = -1016964781 * widget.spriteShadow;
										}
										else
										{
											caretColor = -1;
										}

										int caret = caretColor;
										// an unfocused empty field shows its placeholder
										if (!te.isFocusedChecked(-1767921415) && te.getBuffer(-1596476442).isEmpty((short) 14824))
										{
											if (flags != 0)
											{
												client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
												return;
											}
											client.textInputRenderer.setStyle(49597273 * style.placeholderColor, caret, 1631370899 * style.xAlignment, style.yAlignment * -1647671513, 60196699);
											// An unfocused empty field draws getBufferUnused in
											// the style's placeholder colour and no caret.
											// Otherwise the buffer is drawn in the widget colour
											// followed by the caret.
											client.textInputRenderer.drawText(te.getBufferUnused(-319335341), inputFont, 1343089458);
										}
										else
										{
											client.textInputRenderer.setStyle(-1794422689 * widget.color, caret, style.xAlignment * 1631370899, -1647671513 * style.yAlignment, 60196699);
											client.textInputRenderer.drawText(te.getBuffer(699438454), inputFont, 132450332);
											client.textInputRenderer.drawCaret(te, inputFont);
										}

										// The text renderer may change the clip, so this layer's
										// clip is set back.
										CameraOffsets.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}
								}
							}
						}
					}
				}
			}

			// The post hook runs once after all widgets are handled. Exceptions skip it, because
			// they leave through the catch below.
			client.postRenderWidgetLayer(widgets, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slotHint);
		}
		catch (RuntimeException e)
		{
			// Runtime failures from any nested call, including recursive layers, are rethrown as
			// whatever wrapException returns for this label.
			throw AnimatedGraphicsObject.wrapException(e, "ee.mb(" + ')');
		}
	}

	/**
	 * Draws a sprite on the minimap
	 */
	static final void drawMinimapSprite(int x, int y, int dx, int dy, ChunkPoint sprite, SpriteMask mask, int check)
	{
		try
		{
			// A null sprite draws nothing, and when check equals -1385747054 it throws instead.
			if (sprite == null)
			{
				if (check == -1385747054)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				// The mask keeps the angle inside 0..2047 even when the stored value is negative,
				// so it is always a valid index into the sine and cosine tables.
				int angle = client.minimapAngle * -861187013 & 2047;
				// Offsets are compared by squared distance to avoid a square root. Example: dx =
				// 60 and dy = 60 give 7200, above 6400, so the sprite is not drawn.
				int distSq = dy * dy + dx * dx;

				if (distSq > 6400)
				{
					if (check == -1385747054)
					{
						throw new IllegalStateException();
					}
				}
				else
				{
					int sin = Viewport.sine[angle];
					int cos = Viewport.cosine[angle];

					// The offset is rotated by the minimap angle with 16-bit fixed-point sine and
					// cosine. rotY is subtracted from the vertical centre below, so positive
					// rotated y moves the sprite up.
					int rotX = cos * dx + dy * sin >> 16;
					int rotY = dy * cos - dx * sin >> 16;

					// Sprites farther than a squared distance of 2500 are drawn through the mask's
					// row spans, so they are cut at its outline. Nearer ones are drawn plainly.
					// Example: dx = 30 and dy = 40 give exactly 2500, which takes the plain path.
					if (distSq > 2500)
					{
						if (check == -1385747054)
						{
							throw new IllegalStateException();
						}

						sprite.drawMasked(mask.width * -2129642777 / 2 + rotX - sprite.width / 2, mask.height * -1891020969 / 2 - rotY - sprite.height / 2, x, y, mask.width * -2129642777, -1891020969 * mask.height, mask.xStarts, mask.xWidths);
					}
					else
					{
						// The plain path adds x and y itself, while the masked call above takes
						// them as separate arguments. Both centre the sprite on the mask's
						// midpoint plus the rotated offset.
						sprite.draw(rotX + (x + mask.width * -2129642777 / 2) - sprite.width / 2, y + -1891020969 * mask.height / 2 - rotY - sprite.height / 2);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ee.og(" + ')');
		}
	}

	/**
	 * Writes value into bits startBit..endBit of the base variable named by the definition,
	 * keeping all other bits, then tells the client that variable changed. The check argument must
	 * be 331745613 whenever value is non-negative, or an IllegalStateException is raised.
	 */
	public static void setVarbitValue(int varbitId, int value, int check)
	{
		try
		{
			Definition varBitDef = LabelComponent.loadDefinition(varbitId, 1794049762);
			int varId = -30861727 * varBitDef.baseVar;
			int lsb = 96028407 * varBitDef.startBit;
			int msb = -320928113 * varBitDef.endBit;
			// The mask is looked up by the width of the bit range minus one, so the range must be
			// one of the lengths that VarpBits.BIT_MASKS covers.
			int bitMask = VarpBits.BIT_MASKS[msb - lsb];

			if (value >= 0)
			{
				if (check != 331745613)
				{
					throw new IllegalStateException();
				}

				// Out-of-range values, negative or above the mask, are stored as 0 rather than
				// truncated.
				if (value > bitMask)
				{
					if (check != 331745613)
					{
						throw new IllegalStateException();
					}
					value = 0;
				}
			}
			else
			{
				value = 0;
			}

			// Example: if the mask is 15 and lsb is 4, clearBits covers bits 4 to 7. Writing 9
			// clears those bits and puts 9 << 4 there; bits outside the range keep their old
			// values.
			int clearBits = bitMask << lsb;
			VarpBits.varpValues[varId] = VarpBits.varpValues[varId] & ~clearBits | value << lsb & clearBits;
			// The change is reported after the store, so code reacting to settingsChanged reads
			// the new value.
			client.settingsChanged(varId);
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ee.ay(" + ')');
		}
	}
}
