/*
 * Decodes a group of behaviours from a ByteBuffer and later applies them, in order, to an
 * EntryContext. Each read method takes two long seeds, then a stream of type bytes ended by 0,
 * where each type from 1 to 5 picks a Behaviour subclass bound to this group. That entry reads its
 * own data with readPartial and is appended to entries. The apply methods run only once the
 * context's groupKey and revision match values derived from the two seeds, and afterwards they
 * advance the revision, so the same check fails on a second apply until the revision changes
 * again. The static helpers blend, renderObject and defaultModes share no state with the group.
 */
package unnamed;

public class ActionGroup {
		static final int TYPE_BASIC = 1;
		public long seedB = 7300967304116735595L;
		static final int TYPE_EXTENDED = 2;
		/**
		 * Behaviours in stream order; the apply methods walk it from firstNode and advance with
		 * pollFirst until null.
		 */
		NodeDeque entries = new NodeDeque();
		/**
		 * Zero until a read method replaces it; the apply methods compare it, scaled, with
		 * context.groupKey.
		 */
		long seedA;
		void readPrimary(ByteBuffer buffer) {
		// Both seeds are read before any entry, so the seeds always come first in the stream.
		this.seedA = buffer.readLong((byte)26) * 7614990164171949797L;
		this.seedB = buffer.readLong((byte)66) * -7300967304116735595L;
		Behaviour behaviour;
		// A type byte of 0 ends the list and 1 to 5 select the subclass. Any other value throws
		// RuntimeException, and entries already read stay in the deque.
		for(int type = buffer.readUnsignedByte(216610707); type != 0; type = buffer.readUnsignedByte(-74198546)) {
			if(1 == type) {
				behaviour = new CacheFileEntry(this);
			} else if(type == 4) {
				behaviour = new LabelledOffset(this);
			} else if(type == 3) {
				behaviour = new ClientTimers(this);
			} else if(2 == type) {
				behaviour = new LinkedEntry(this);
			} else {
				if(type != 5) {
					throw new RuntimeException("");
				}

				behaviour = new SetFlagAction(this);
			}

			// The entry reads its own payload before the next type byte is read, so each subclass
			// has to consume exactly its own bytes or the following type byte is misread.
			behaviour.readPartial(buffer, (byte)14);
			this.entries.addTail(behaviour);
		}

	}

		/**
		 * Same stream format as readPrimary, but any RuntimeException leaves through
		 * wrapException. For type 3 or 2, a dummy of 281908022 or more returns at once, after the
		 * type byte was consumed and with only earlier entries kept.
		 */
		void readChecked(ByteBuffer buffer, int dummy) {
		try {
			this.seedA = buffer.readLong((byte)55) * 7614990164171949797L;
			this.seedB = buffer.readLong((byte)56) * -7300967304116735595L;
			int type = buffer.readUnsignedByte(-1864487848);

			while(type != 0) {
				Behaviour behaviour;
				if(1 == type) {
					behaviour = new CacheFileEntry(this);
				} else if(type == 4) {
					behaviour = new LabelledOffset(this);
				} else if(type == 3) {
					if(dummy >= 281908022) {
						return;
					}

					behaviour = new ClientTimers(this);
				} else if(2 == type) {
					if(dummy >= 281908022) {
						return;
					}

					behaviour = new LinkedEntry(this);
				} else {
					if(type != 5) {
						throw new RuntimeException("");
					}

					behaviour = new SetFlagAction(this);
				}

				behaviour.readPartial(buffer, (byte)-40);
				this.entries.addTail(behaviour);
				type = buffer.readUnsignedByte(-1985771155);
			}

		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gl.ab(" + ')');
		}
	}

	public ActionGroup(ByteBuffer buffer) {
		// -169478463 is below the 281908022 threshold in readChecked, so construction never takes
		// its early returns.
		this.readChecked(buffer, -169478463);
	}

		/**
		 * Same format as readPrimary; only the byte arguments passed to the buffer and to
		 * readPartial differ.
		 */
		void readSecondary(ByteBuffer buffer) {
		this.seedA = buffer.readLong((byte)32) * 7614990164171949797L;
		this.seedB = buffer.readLong((byte)69) * -7300967304116735595L;
		int type = buffer.readUnsignedByte(-361821080);

		for(Behaviour behaviour = null; type != 0; type = buffer.readUnsignedByte(-728747950)) {
			if(1 == type) {
				behaviour = new CacheFileEntry(this);
			} else if(type == 4) {
				behaviour = new LabelledOffset(this);
			} else if(type == 3) {
				behaviour = new ClientTimers(this);
			} else if(2 == type) {
				behaviour = new LinkedEntry(this);
			} else {
				if(type != 5) {
					throw new RuntimeException("");
				}

				behaviour = new SetFlagAction(this);
			}

			behaviour.readPartial(buffer, (byte)-57);
			this.entries.addTail(behaviour);
		}

	}

	// Weighted sum of two values in 16.16 fixed point.
	static final int blend(int weightB, int valueA, int valueB, int weightA, int dummy) {
		try {
			// weightB is the first parameter and weightA the fourth. With both weights 32768 (one
			// half), valueA 10 and valueB 20 give (327680 + 655360) >> 16 = 15. The products are
			// int and the shift is arithmetic, so large inputs wrap and negative sums round toward
			// negative infinity.
			int result = valueA * weightA + valueB * weightB >> 16;
			return result;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gl.ab(" + ')');
		}
	}

		/**
		 * Same format as readPrimary apart from the byte arguments.
		 */
		void readTertiary(ByteBuffer buffer) {
		this.seedA = buffer.readLong((byte)33) * 7614990164171949797L;
		this.seedB = buffer.readLong((byte)116) * -7300967304116735595L;
		int type = buffer.readUnsignedByte(-1204669080);

		for(Behaviour behaviour = null; type != 0; type = buffer.readUnsignedByte(-601841947)) {
			if(1 == type) {
				behaviour = new CacheFileEntry(this);
			} else if(type == 4) {
				behaviour = new LabelledOffset(this);
			} else if(type == 3) {
				behaviour = new ClientTimers(this);
			} else if(2 == type) {
				behaviour = new LinkedEntry(this);
			} else {
				if(type != 5) {
					throw new RuntimeException("");
				}

				behaviour = new SetFlagAction(this);
			}

			behaviour.readPartial(buffer, (byte)-16);
			this.entries.addTail(behaviour);
		}

	}

	/**
	 * Throws RuntimeException without touching any entry when groupKey or revision does not match.
	 * Otherwise each behaviour's applyTo runs in deque order, and then revision is advanced by a
	 * fixed step.
	 */
	public void applyToAll(EntryContext context) {
		if(context.groupKey == this.seedA * -7709890567496579347L && context.revision * -1089954146771115783L == 5699299738200003005L * this.seedB) {
			Behaviour behaviour = (Behaviour)this.entries.firstNode();

			while(null != behaviour) {
				behaviour.applyTo(context, 1570522268);
				behaviour = (Behaviour)this.entries.pollFirst();
			}

			context.revision += -1609801686032293559L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Identical to applyToAll except for the int passed to each applyTo.
	 */
	public void applyToSome(EntryContext context) {
		if(context.groupKey == this.seedA * -7709890567496579347L && context.revision * -1089954146771115783L == 5699299738200003005L * this.seedB) {
			Behaviour behaviour = (Behaviour)this.entries.firstNode();

			while(null != behaviour) {
				behaviour.applyTo(context, 1439175310);
				behaviour = (Behaviour)this.entries.pollFirst();
			}

			context.revision += -1609801686032293559L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Uses the widget's scroll width and height when they are nonzero, and its plain width and
	 * height otherwise. That size goes to updateParticles for widgets and, if present, for the
	 * widget's children, and to updateLinkedWidgets for any entry found under the widget's id in
	 * client.interfaceParents. A nonzero scroll size throws IllegalStateException unless dummy is
	 * below -563253658.
	 */
	static void renderObject(Widget2[] widgets, Widget2 widget, boolean enabled, int dummy) {
		try {
			int width;
			if(widget.scrollWidth * 1863285129 != 0) {
				if(dummy >= -563253658) {
					throw new IllegalStateException();
				}

				width = 1863285129 * widget.scrollWidth;
			} else {
				width = 1781629433 * widget.width;
			}

			int height;
			if(97328073 * widget.scrollHeight != 0) {
				if(dummy >= -563253658) {
					throw new IllegalStateException();
				}

				height = 97328073 * widget.scrollHeight;
			} else {
				height = -208252055 * widget.height;
			}

			KeyframeCurve.updateParticles(widgets, 492528499 * widget.id, width, height, enabled, -1548067768);
			if(widget.children != null) {
				KeyframeCurve.updateParticles(widget.children, widget.id * 492528499, width, height, enabled, 1303690205);
			}

			ChatEntry entry = (ChatEntry)client.interfaceParents.lookup(492528499 * widget.id);
			if(entry != null) {
				EntryContext.updateLinkedWidgets(-1811013267 * entry.interfaceId, width, height, enabled, 983747067);
			}

			if(1337 == widget.contentType * -1816460999) {
				;
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gl.me(" + ')');
		}
	}

	/**
	 * Same check and walk as applyToAll, but once the group key matches, a dummy of 4 or less
	 * throws IllegalStateException. Every failure, including a mismatch, leaves through
	 * wrapException.
	 */
	public void applyChecked(EntryContext context, byte dummy) {
		try {
			if(context.groupKey == this.seedA * -7709890567496579347L) {
				if(dummy <= 4) {
					throw new IllegalStateException();
				}

				if(context.revision * -1089954146771115783L == 5699299738200003005L * this.seedB) {
					Behaviour behaviour = (Behaviour)this.entries.firstNode();

					while(null != behaviour) {
						if(dummy <= 4) {
							throw new IllegalStateException();
						}

						behaviour.applyTo(context, -357446960);
						behaviour = (Behaviour)this.entries.pollFirst();
					}

					context.revision += -1609801686032293559L;
					return;
				}
			}

			throw new RuntimeException("");
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gl.ay(" + ')');
		}
	}

	public static FillMode[] defaultModes(int dummy) {
		try {
			// Builds a fresh array on each call, in the order MODE_1, MODE_0, MODE_2.
			return new FillMode[]{FillMode.MODE_1, FillMode.MODE_0, FillMode.MODE_2};
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gl.au(" + ')');
		}
	}
}
