/*
 * Applies mouse input to a widget's vertical scrollbar: a 16-pixel-wide strip at (x, y) of the
 * given height, with 16-pixel arrow areas at both ends. With button state 1, or state 4 while
 * suppressed is false, an arrow hit steps scrollY and a track hit sets scrollY in proportion to
 * the pointer. A wheel movement over the strip adds the wheel delta. Each change marks the widget
 * through TextUtil.markFlag. client.scrollDragging carries a track drag into the next call, where
 * a non-zero dragOffset widens the accepted horizontal range.
 */
package unnamed;

public final class ScrollbarUpdater {
	final Object value;
	int index;
	public static final int SCROLL_TYPE = 51;
	static final void updateScrollBar(Widget2 widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int check) {
		try {
			if (client.scrollDragging) {
				if (check >= 1647857378) {
					return;
				}

				client.dragOffset = 1743835488;
			} else {
				client.dragOffset = 0;
			}

			// The flag is cleared here and set again only on a track hit, so the drag ends when
			// the pointer leaves the track or the button state no longer qualifies.
			client.scrollDragging = false;
			scroll: {
				if (MouseInput.buttonState * 25202373 != 1) {
					if (check >= 1647857378) {
						throw new IllegalStateException();
					}

					if (suppressed || 25202373 * MouseInput.buttonState != 4) {
						break scroll;
					}

					if (check >= 1647857378) {
						throw new IllegalStateException();
					}
				}

				// Up arrow
				if (mouseX >= x) {
					if (check >= 1647857378) {
						throw new IllegalStateException();
					}

					if (mouseX < x + 16) {
						if (check >= 1647857378) {
							throw new IllegalStateException();
						}

						if (mouseY >= y) {
							if (check >= 1647857378) {
								return;
							}

							if (mouseY < 16 + y) {
								if (check >= 1647857378) {
									throw new IllegalStateException();
								}

								widget.scrollY -= 1883570692;
								TextUtil.markFlag(widget, 65280);
								break scroll;
							}
						}
					}
				}

				// Down arrow
				if (mouseX >= x) {
					if (check >= 1647857378) {
						throw new IllegalStateException();
					}

					if (mouseX < x + 16) {
						if (check >= 1647857378) {
							throw new IllegalStateException();
						}

						if (mouseY >= height + y - 16 && mouseY < y + height) {
							if (check >= 1647857378) {
								return;
							}

							widget.scrollY += 1883570692;
							TextUtil.markFlag(widget, 65280);
							break scroll;
						}
					}
				}

				// Dragging the thumb along the track
				if (mouseX >= x - 1118843171 * client.dragOffset) {
					if (check >= 1647857378) {
						throw new IllegalStateException();
					}

					if (mouseX < client.dragOffset * 1118843171 + (16 + x)) {
						if (check >= 1647857378) {
							throw new IllegalStateException();
						}

						if (mouseY >= 16 + y) {
							if (check >= 1647857378) {
								return;
							}

							if (mouseY < y + height - 16) {
								if (check >= 1647857378) {
									return;
								}

								// Thumb length is the track length scaled by the visible share of
								// the content, with a minimum of 8. Example: height 100 and
								// scrollHeight 400 give 68 * 100 / 400 = 17.
								int thumbHeight = (height - 32) * height / scrollHeight;
								if (thumbHeight < 8) {
									if (check >= 1647857378) {
										return;
									}

									thumbHeight = 8;
								}

								// The pointer's position within the track, minus half the thumb,
								// maps linearly onto 0..scrollHeight - height. Example: with
								// height 100 and scrollHeight 400, mouseY - y = 60 gives (60 - 16
								// - 8) * 300 / (68 - 17) = 211, which is multiplied by the
								// constant before storing.
								widget.scrollY = (mouseY - y - 16 - thumbHeight / 2) * (scrollHeight - height) / (height - 32 - thumbHeight) * -602849151;
								TextUtil.markFlag(widget, 65280);
								client.scrollDragging = true;
							}
						}
					}
				}
			}

			// The wheel check runs whether or not a button action was handled, and its left bound
			// reaches further left by the widget's scaled width.
			if (-327250851 * client.wheelDelta != 0) {
				if (check >= 1647857378) {
					throw new IllegalStateException();
				}

				if (mouseX >= x - 1781629433 * widget.width && mouseY >= y) {
					if (check >= 1647857378) {
						throw new IllegalStateException();
					}

					if (mouseX < x + 16 && mouseY <= y + height) {
						if (check >= 1647857378) {
							return;
						}

						widget.scrollY += client.wheelDelta * 1251219673;
						TextUtil.markFlag(widget, 65280);
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ql.mk(" + ')');
		}
	}
	
	ScrollbarUpdater(Object target, int index) {
		this.value = target;
		this.index = -646530097 * index;
	}
	
	/**
	 * When true, button state 4 no longer triggers arrow or track handling; state 1 still does.
	 */
	static boolean suppressed;
}
