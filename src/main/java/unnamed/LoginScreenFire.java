/*
 * Simulates and draws the login-screen fire as a heat field 128 columns wide and 256 rows tall.
 * Each draw entry (copy$draw, updateFrame, advanceFrame, tickFrame) follows the same path: build
 * the palettes, noise and buffers through init if junk_fire_buffer_b is null, measure the cycles
 * since lastUpdate, advance the simulation through updateFire, then fill palette_active and call
 * renderToScreen to mix the heat into PaletteUtils.tables. A simulation step scrolls the field up,
 * cools it with a smoothed noise map, seeds a new hot band at the bottom, drops sparks, box-blurs
 * the field and pushes new per-row horizontal wobble into rowOffsets. The clear and reset methods
 * null the arrays, so the next draw rebuilds them, while toggleA and toggleB count down to swap
 * the red palette for the green or blue one for a while.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

public class LoginScreenFire implements RSLoginScreenAnimation {

	static final int FIRE_ROWS = 256;
	static final int FIRE_COLUMNS = 256;
	/**
	 * Masks picked at random (index 0..11) whenever the noise map is rebuilt during the
	 * simulation, so the array needs at least 12 entries.
	 */
	Frame2[] sprites;
	/**
	 * Current heat field of 256 rows by 128 columns, indexed col + (row << 7); each value 0..255
	 * picks a palette_active entry and sets the blend weight in renderToScreen.
	 */
	int[] junk_fire_buffer_b;
	/**
	 * Sine phase stepped once for each new row that gets a wobble value in rowOffsets.
	 */
	int phase;
	/**
	 * Palette that renderToScreen actually reads, refilled every frame from the default palettes.
	 */
	int[] palette_active;
	/**
	 * 256-entry ramp from black through red and yellow to white, 64 entries per stage.
	 */
	int palette_default_red[];
	/**
	 * Scratch array swapped with wave on each smoothing pass.
	 */
	int[] wave_copy;
	int palette_default_blue[];
	int palette_default_green[];
	/**
	 * Countdown that, while it reads positive, blends the drawn palette toward
	 * palette_default_blue; it only restarts when both countdowns read zero.
	 */
	int toggleB;
	static final int DEFAULT_WIND = 52;
	// Horizontal wobble applied to each row of the fire when it is drawn
	int[] rowOffsets = new int[256];
	/**
	 * Smoothed noise map, 128 by 256, subtracted from the heat as it scrolls; reads wrap with &
	 * (length - 1), which works because its length 32768 is a power of two.
	 */
	int[] wave;
	/**
	 * Holds the horizontal blur pass before the vertical pass writes the result back into
	 * junk_fire_buffer_b.
	 */
	int[] junk_fire_buffer_a;
	/**
	 * Read position into wave, moved forward on every update; once it runs past wave.length it
	 * wraps and a new noise map is built.
	 */
	int noiseOffset;
	/**
	 * Sparks owed to the field; it only grows on frames that skip the blur and is spent all at
	 * once on the next blurred frame.
	 */
	int sparkBudget;
	/**
	 * Cycle of the previous draw; zero means no draw has happened yet, so the first draw simulates
	 * nothing.
	 */
	int lastUpdate;
	/**
	 * Countdown for the green palette; when both countdowns are positive this one wins in
	 * updatePixels.
	 */
	int toggleA;
	static Archive byteCache;
	static Frame2 fire;
	/** The login screen's fire, drawn by content type 1402 widgets. */
	static LoginScreenFire loginInstance;


	/**
	 * Draws only while the client reports the fire setting as on, passing the value copy$draw's
	 * guards compare against; the third argument is ignored.
	 */
	void drawIfEnabled(int x, int cycle, int unused) {
		if (((RSClient) client.clientInstance).shouldRenderLoginScreenFire()) {
			this.copy$draw(x, cycle, -532716554);
		}

	}

	/**
	 * Fills palette_active from palette_default_red and the given palette in three bands of
	 * blendFactor, so a factor counting down from 1024 to 0 fades red to the other palette, holds
	 * it, then fades back; blendPixel needs its weight within 0..256, which holds for factors
	 * 0..1024.
	 */
	final void blendPalette(int blendFactor, int[] palette, short dummy) {
		try {
			int length = this.palette_active.length;

			for (int i = 0; i < length; ++i) {
				// Callers pass negative values for dummy, so this guard does not fire for them.
				if (dummy >= 256) {
					throw new IllegalStateException();
				}

				// Upper band: weight 1024 - blendFactor grows toward the other palette, e.g. 896
				// gives weight 128, an even mix, and 768 would give the other palette in full.
				if (blendFactor > 768) {
					if (dummy >= 256) {
						throw new IllegalStateException();
					}

					this.palette_active[i] = this.blendPixel(this.palette_default_red[i], palette[i], 1024 - blendFactor, (byte)-84);
				} else if (blendFactor > 256) {
					if (dummy >= 256) {
						throw new IllegalStateException();
					}

					this.palette_active[i] = palette[i];
				} else {
					// Lower band: weight 256 - blendFactor favours red, so 256 yields the other
					// palette and 0 yields pure red.
					this.palette_active[i] = this.blendPixel(palette[i], this.palette_default_red[i], 256 - blendFactor, (byte)-26);
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.am(" + ')');
		}
	}

	/**
	 * Same noise build as generateNoise without the guard checks; the result ends up in wave.
	 */
	final void buildNoise(Frame2 sprite) {
		int i;
		for (i = 0; i < this.wave.length; ++i) {
			this.wave[i] = 0;
		}

		// Scatters 5000 random values 0..255 over the 32768 cells; a cell can be hit twice, and
		// then the last write wins.
		for (i = 0; i < 5000; ++i) {
			int index = (int)(Math.random() * 128.0D * 256.0D);
			this.wave[index] = (int)(Math.random() * 256.0D);
		}

		// Twenty passes of four-neighbour averaging over the interior cells; border rows and
		// columns are never written into wave_copy, and the swap makes the averaged array the new
		// wave.
		for (int it = 0; it < 20; ++it) {
			// Smooth the noise by averaging the four neighbours
			for (int y = 1; y < 255; ++y) {
				for (int x = 1; x < 127; ++x) {
					int offset = x + (y << 7);
					this.wave_copy[offset] = (this.wave[offset - 128] + (this.wave[1 + offset] + this.wave[offset - 1]) + this.wave[128 + offset]) / 4;
				}
			}

			int[] tmp = this.wave;
			this.wave = this.wave_copy;
			this.wave_copy = tmp;
		}

		// Cuts the sprite's shape out of the noise: every non-zero sprite pixel zeroes the
		// matching cell, so the fire cools less there and the shape shows as a hotter patch.
		if (null != sprite) {
			i = 0;

			for (int dy = 0; dy < sprite.height; ++dy) {
				for (int dx = 0; dx < sprite.width; ++dx) {
					if (sprite.pixels[i++] != 0) {
						// Cells are shifted by 16 in both axes plus the sprite's own offsets, so
						// the sprite must fit within 128 columns and 256 rows after that shift or
						// the write goes out of bounds.
						int offset = sprite.offsetX + (dx + 16) + (sprite.offsetY + (16 + dy) << 7);
						this.wave[offset] = 0;
					}
				}
			}
		}

	}

	/**
	 * Builds a new noise map in wave, optionally masked by sprite; check must equal the value the
	 * guards compare against, which init and updateFire pass.
	 */
	final void generateNoise(Frame2 sprite, int check) {
		try {
			for (int i = 0; i < this.wave.length; ++i) {
				if (check != -2080427534) {
					throw new IllegalStateException();
				}

				this.wave[i] = 0;
			}

			for (int i = 0; i < 5000; ++i) {
				if (check != -2080427534) {
					throw new IllegalStateException();
				}

				// Index range 0..32767 covers the whole 128 by 256 map.
				int index = (int)(Math.random() * 128.0D * 256.0D);
				this.wave[index] = (int)(Math.random() * 256.0D);
			}

			for (int it = 0; it < 20; ++it) {
				if (check != -2080427534) {
					throw new IllegalStateException();
				}

				// Smooth the noise by averaging the four neighbours
				for (int y = 1; y < 255; ++y) {
					if (check != -2080427534) {
						throw new IllegalStateException();
					}

					for (int x = 1; x < 127; ++x) {
						if (check != -2080427534) {
							throw new IllegalStateException();
						}

						int offset = x + (y << 7);
						this.wave_copy[offset] = (this.wave[offset - 128] + (this.wave[1 + offset] + this.wave[offset - 1]) + this.wave[128 + offset]) / 4;
					}
				}

				// After the swap wave holds the freshly averaged values, so later reads always see
				// the latest pass.
				int[] tmp = this.wave;
				this.wave = this.wave_copy;
				this.wave_copy = tmp;
			}

			// A null sprite, as passed by init, leaves the noise unmasked.
			if (null != sprite) {
				if (check != -2080427534) {
					throw new IllegalStateException();
				}

				int i = 0;

				for (int dy = 0; dy < sprite.height; ++dy) {
					if (check != -2080427534) {
						throw new IllegalStateException();
					}

					for (int dx = 0; dx < sprite.width; ++dx) {
						if (check != -2080427534) {
							return;
						}

						if (sprite.pixels[i++] != 0) {
							if (check != -2080427534) {
								throw new IllegalStateException();
							}

							int offset = sprite.offsetX + (dx + 16) + (sprite.offsetY + (16 + dy) << 7);
							this.wave[offset] = 0;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ae(" + ')');
		}
	}

	/**
	 * Same setup as init without guards; it allocates new heat buffers, so any fire on screen
	 * restarts from zero heat.
	 */
	void rebuildPalettes() {
		this.palette_default_red = new int[256];

		int i;
		for (i = 0; i < 64; ++i) {
			// Red rises by 4 per step: 262144 * i equals (4 * i) << 16, so i = 63 gives red 252.
			this.palette_default_red[i] = 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			// Full red with green rising 4 per step, running from red to yellow.
			this.palette_default_red[i + 64] = 16711680 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			// Yellow with blue rising, running toward white; the last 64 entries are pure white.
			this.palette_default_red[i + 128] = 16776960 + 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_red[i + 192] = 16777215;
		}

		this.palette_default_green = new int[256];

		// Green palette follows the same four stages with the channels swapped: green rises, then
		// blue, then red, then white.
		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i] = 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 64] = 65280 + 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 128] = 65535 + 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 192] = 16777215;
		}

		this.palette_default_blue = new int[256];

		// Blue palette: blue rises, then red, then green, then white.
		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i] = 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 64] = 255 + 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 128] = 16711935 + 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 192] = 16777215;
		}

		this.palette_active = new int[256];
		this.noiseOffset = 0;
		// Noise buffers must exist before generateNoise runs, and the heat buffers start at all
		// zero.
		this.wave = new int[32768];
		this.wave_copy = new int[32768];
		this.generateNoise((Frame2)null, -2080427534);
		this.junk_fire_buffer_b = new int[32768];
		this.junk_fire_buffer_a = new int[32768];
	}

	/**
	 * Chooses the palette for this frame, a green blend while toggleA is positive, else a blue
	 * blend while toggleB is positive, else plain red, then draws at x.
	 */
	final void updatePixels(int x) {
		int length = this.palette_active.length;
		if (777080585 * this.toggleA > 0) {
			this.blendPalette(this.toggleA * 777080585, this.palette_default_green, (short)-25231);
		} else if (this.toggleB * -1982625439 > 0) {
			this.blendPalette(-1982625439 * this.toggleB, this.palette_default_blue, (short)-8321);
		} else {
			for (int i = 0; i < length; ++i) {
				this.palette_active[i] = this.palette_default_red[i];
			}
		}

		this.renderToScreen(x, (byte)7);
	}

	/**
	 * Drops all arrays so the next draw calls init again; lastUpdate, the countdowns, phase and
	 * rowOffsets keep their values.
	 */
	void resetState() {
		this.palette_default_red = null;
		this.palette_default_green = null;
		this.palette_default_blue = null;
		this.palette_active = null;
		this.wave = null;
		this.wave_copy = null;
		this.junk_fire_buffer_b = null;
		this.junk_fire_buffer_a = null;
		this.noiseOffset = 0;
		this.sparkBudget = 0;
	}

	/**
	 * Same release as resetState, with exceptions wrapped with a tag.
	 */
	void clear(byte dummy) {
		try {
			this.palette_default_red = null;
			this.palette_default_green = null;
			this.palette_default_blue = null;
			this.palette_active = null;
			this.wave = null;
			this.wave_copy = null;
			this.junk_fire_buffer_b = null;
			this.junk_fire_buffer_a = null;
			this.noiseOffset = 0;
			this.sparkBudget = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ay(" + ')');
		}
	}

	/**
	 * Same simulation step as updateFire without guards; ticks must lie in 1..255 because it
	 * scrolls by ticks rows and divides 2000 by ticks.
	 */
	final void decay(int ticks) {
		this.noiseOffset += -129802112 * ticks;
		if (712051009 * this.noiseOffset > this.wave.length) {
			this.noiseOffset -= -370112831 * this.wave.length;
			int spriteIndex = (int)(Math.random() * 12.0D);
			this.generateNoise(this.sprites[spriteIndex], -2080427534);
		}

		int writeOffset = 0;
		// Scroll by ticks rows: with ticks 2 the read starts at offset 256 and 254 * 128 cells
		// move up, so row r takes row r + 2.
		int readOffset = ticks * 128;
		int count = (256 - ticks) * 128;

		for (int i = 0; i < count; ++i) {
			// Cooling scales with elapsed time: noise 60 over 2 ticks removes 60 * 2 / 6 = 20
			// heat, and the result is clamped at 0.
			int value = this.junk_fire_buffer_b[readOffset + writeOffset] - ticks * this.wave[writeOffset + this.noiseOffset * 712051009 & this.wave.length - 1] / 6;
			if (value < 0) {
				value = 0;
			}

			this.junk_fire_buffer_b[writeOffset++] = value;
		}

		// The new bottom rows get heat 255 in about half of columns 11..117; the ten edge columns
		// on each side stay cold.
		int margin = 10;
		int limit = 128 - margin;

		for (int row = 256 - ticks; row < 256; ++row) {
			int rowOffset = 128 * row;

			for (int col = 0; col < 128; ++col) {
				if ((int)(Math.random() * 100.0D) < 50 && (col > margin && col < limit)) {
					this.junk_fire_buffer_b[rowOffset + col] = 255;
				} else {
					this.junk_fire_buffer_b[col + rowOffset] = 0;
				}
			}
		}

		if (this.toggleA * 777080585 > 0) {
			this.toggleA -= ticks * -453788444;
		}

		if (this.toggleB * -1982625439 > 0) {
			this.toggleB -= ticks * -1125422460;
		}

		if (0 == 777080585 * this.toggleA && 0 == -1982625439 * this.toggleB) {
			// Chance of starting a countdown scales with ticks: ticks 1 draws from 2000 values and
			// ticks 4 from 500, with roll 0 starting green and roll 1 starting blue.
			int roll = (int)(Math.random() * (double)(2000 / ticks));
			if (roll == 0) {
				this.toggleA = -205724672;
			}

			if (1 == roll) {
				this.toggleB = -345340928;
			}
		}

		// Wobble values scroll up together with the heat rows so each row keeps its offset.
		for (int i = 0; i < 256 - ticks; ++i) {
			this.rowOffsets[i] = this.rowOffsets[ticks + i];
		}

		for (int i = 256 - ticks; i < 256; ++i) {
			// Sum of three sines of amplitude 16, 14 and 12, so a new offset stays within -42..42
			// pixels.
			this.rowOffsets[i] = (int)(Math.sin((double)(1298611011 * this.phase) / 14.0D) * 16.0D + Math.sin((double)(1298611011 * this.phase) / 15.0D) * 14.0D + Math.sin((double)(this.phase * 1298611011) / 16.0D) * 12.0D);
			this.phase -= 701912725;
		}

		this.sparkBudget += ticks * 1817504559;
		// Blur radius mixes the cycle's low bit with ticks: ticks 1 gives radius 1 on odd cycles
		// and 0 on even ones, which skips sparks and blur for that frame.
		int blurRadius = ((1216057659 * client.cycle & 1) + ticks) / 2;
		if (blurRadius > 0) {
			int half = 128;
			int border = 2;
			int span = 128 - border - border;

			// Sparks of heat 192 land in columns 2..125 and the lower half, rows 128..255.
			for (int i = 0; i < this.sparkBudget * 1632591068; ++i) {
				int sparkX = (int)(Math.random() * (double)span) + border;
				int sparkY = (int)(Math.random() * (double)half) + half;
				this.junk_fire_buffer_b[sparkX + (sparkY << 7)] = 192;
			}

			this.sparkBudget = 0;

			// Box blur: horizontal pass into junk_fire_buffer_a, vertical pass back
			for (int row = 0; row < 256; ++row) {
				int sum = 0;
				int rowOffset = row * 128;

				// Sliding window sum: each step adds the cell at col + blurRadius and drops the
				// one at col - blurRadius - 1; with radius 1, column 0 sums cells 0 and 1.
				for (int col = -blurRadius; col < 128; ++col) {
					if (blurRadius + col < 128) {
						sum += this.junk_fire_buffer_b[blurRadius + (rowOffset + col)];
					}

					if (col - (1 + blurRadius) >= 0) {
						sum -= this.junk_fire_buffer_b[col + rowOffset - (1 + blurRadius)];
					}

					if (col >= 0) {
						// The divisor is always the full window width, so edge cells, which have
						// fewer samples, come out darker.
						this.junk_fire_buffer_a[rowOffset + col] = sum / (2 * blurRadius + 1);
					}
				}
			}

			for (int col = 0; col < 128; ++col) {
				int sum = 0;

				// Vertical pass reads the horizontal result and writes the finished blur back into
				// junk_fire_buffer_b.
				for (int row = -blurRadius; row < 256; ++row) {
					int rowOffset = row * 128;
					if (blurRadius + row < 256) {
						sum += this.junk_fire_buffer_a[blurRadius * 128 + (rowOffset + col)];
					}

					if (row - (blurRadius + 1) >= 0) {
						sum -= this.junk_fire_buffer_a[rowOffset + col - (1 + blurRadius) * 128];
					}

					if (row >= 0) {
						this.junk_fire_buffer_b[rowOffset + col] = sum / (1 + blurRadius * 2);
					}
				}
			}
		}

	}

	/**
	 * Main simulation step used by every draw entry; check must be above 3, which all callers
	 * pass, and ticks must lie in 1..255.
	 */
	final void updateFire(int ticks, byte check) {
		try {
			this.noiseOffset += -129802112 * ticks;
			if (712051009 * this.noiseOffset > this.wave.length) {
				if (check <= 3) {
					return;
				}

				// Wraps the read position and rebuilds the noise map masked by a random sprite, so
				// the cooling pattern changes once the whole map has scrolled by.
				this.noiseOffset -= -370112831 * this.wave.length;
				int spriteIndex = (int)(Math.random() * 12.0D);
				this.generateNoise(this.sprites[spriteIndex], -2080427534);
			}

			int writeOffset = 0;
			int readOffset = ticks * 128;
			int count = (256 - ticks) * 128;

			for (int i = 0; i < count; ++i) {
				if (check <= 3) {
					throw new IllegalStateException();
				}

				// Cooling reads the noise at the scrolled position, wrapping round the end of
				// wave.
				int value = this.junk_fire_buffer_b[readOffset + writeOffset] - ticks * this.wave[writeOffset + this.noiseOffset * 712051009 & this.wave.length - 1] / 6;
				if (value < 0) {
					if (check <= 3) {
						throw new IllegalStateException();
					}

					value = 0;
				}

				this.junk_fire_buffer_b[writeOffset++] = value;
			}

			int margin = 10;
			int limit = 128 - margin;

			for (int row = 256 - ticks; row < 256; ++row) {
				int rowOffset = 128 * row;

				for (int col = 0; col < 128; ++col) {
					if (check <= 3) {
						throw new IllegalStateException();
					}

					// A cell gets 255 only when the coin flip succeeds and the column lies in
					// 11..117; every other cell falls through to 0.
					if ((int)(Math.random() * 100.0D) < 50) {
						if (check <= 3) {
							throw new IllegalStateException();
						}

						if (col > margin) {
							if (check <= 3) {
								return;
							}

							if (col < limit) {
								this.junk_fire_buffer_b[rowOffset + col] = 255;
								continue;
							}
						}
					}

					this.junk_fire_buffer_b[col + rowOffset] = 0;
				}
			}

			if (this.toggleA * 777080585 > 0) {
				if (check <= 3) {
					throw new IllegalStateException();
				}

				// Counts the green countdown down by an amount proportional to ticks.
				this.toggleA -= ticks * -453788444;
			}

			if (this.toggleB * -1982625439 > 0) {
				if (check <= 3) {
					throw new IllegalStateException();
				}

				this.toggleB -= ticks * -1125422460;
			}

			if (0 == 777080585 * this.toggleA) {
				if (check <= 3) {
					return;
				}

				if (0 == -1982625439 * this.toggleB) {
					if (check <= 3) {
						throw new IllegalStateException();
					}

					// Both countdowns must read zero here; at most one of them starts because roll
					// has one value.
					int roll = (int)(Math.random() * (double)(2000 / ticks));
					if (roll == 0) {
						if (check <= 3) {
							return;
						}

						this.toggleA = -205724672;
					}

					if (1 == roll) {
						this.toggleB = -345340928;
					}
				}
			}

			for (int i = 0; i < 256 - ticks; ++i) {
				if (check <= 3) {
					throw new IllegalStateException();
				}

				this.rowOffsets[i] = this.rowOffsets[ticks + i];
			}

			for (int i = 256 - ticks; i < 256; ++i) {
				if (check <= 3) {
					return;
				}

				this.rowOffsets[i] = (int)(Math.sin((double)(1298611011 * this.phase) / 14.0D) * 16.0D + Math.sin((double)(1298611011 * this.phase) / 15.0D) * 14.0D + Math.sin((double)(this.phase * 1298611011) / 16.0D) * 12.0D);
				this.phase -= 701912725;
			}

			// Budget carries over to the next frame when blurRadius is 0.
			this.sparkBudget += ticks * 1817504559;
			int blurRadius = ((1216057659 * client.cycle & 1) + ticks) / 2;
			if (blurRadius > 0) {
				if (check <= 3) {
					return;
				}

				int half = 128;
				int border = 2;
				int span = 128 - border - border;

				for (int i = 0; i < this.sparkBudget * 1632591068; ++i) {
					if (check <= 3) {
						return;
					}

					int sparkX = (int)(Math.random() * (double)span) + border;
					int sparkY = (int)(Math.random() * (double)half) + half;
					this.junk_fire_buffer_b[sparkX + (sparkY << 7)] = 192;
				}

				// Spent budget is cleared only when sparks were placed.
				this.sparkBudget = 0;

				// Box blur: horizontal pass into junk_fire_buffer_a, vertical pass back
				for (int row = 0; row < 256; ++row) {
					if (check <= 3) {
						throw new IllegalStateException();
					}

					int sum = 0;
					int rowOffset = row * 128;

					for (int col = -blurRadius; col < 128; ++col) {
						if (blurRadius + col < 128) {
							if (check <= 3) {
								throw new IllegalStateException();
							}

							sum += this.junk_fire_buffer_b[blurRadius + (rowOffset + col)];
						}

						if (col - (1 + blurRadius) >= 0) {
							if (check <= 3) {
								throw new IllegalStateException();
							}

							sum -= this.junk_fire_buffer_b[col + rowOffset - (1 + blurRadius)];
						}

						if (col >= 0) {
							this.junk_fire_buffer_a[rowOffset + col] = sum / (2 * blurRadius + 1);
						}
					}
				}

				for (int col = 0; col < 128; ++col) {
					if (check <= 3) {
						return;
					}

					int sum = 0;

					for (int row = -blurRadius; row < 256; ++row) {
						if (check <= 3) {
							return;
						}

						int rowOffset = row * 128;
						if (blurRadius + row < 256) {
							if (check <= 3) {
								throw new IllegalStateException();
							}

							sum += this.junk_fire_buffer_a[blurRadius * 128 + (rowOffset + col)];
						}

						if (row - (blurRadius + 1) >= 0) {
							if (check <= 3) {
								return;
							}

							sum -= this.junk_fire_buffer_a[rowOffset + col - (1 + blurRadius) * 128];
						}

						if (row >= 0) {
							if (check <= 3) {
								throw new IllegalStateException();
							}

							this.junk_fire_buffer_b[rowOffset + col] = sum / (1 + blurRadius * 2);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.au(" + ')');
		}
	}

	/**
	 * Mixes two colours as (argb1 * (256 - alpha) + argb2 * alpha) >> 8 per channel, with green
	 * worked out apart from red and blue so the products don't overlap; alpha 0 returns argb1 and
	 * 256 returns argb2.
	 */
	final int blendPixel(int argb1, int argb2, int alpha, byte unused) {
		try {
			int inverse = 256 - alpha;
			return (alpha * (argb2 & 0xff00) + (argb1 & 0xff00) * inverse & 0xff0000) + ((argb1 & 0xff00ff) * inverse + (argb2 & 0xff00ff) * alpha & ~0xff00ff) >> 8;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ax(" + ')');
		}
	}

	/**
	 * For each entry, copies palette unchanged when blendFactor lies above 256 but not above the
	 * upper threshold, and otherwise mixes it with palette_default_red through blendPixel.
	 */
	final void mixPalette(int blendFactor, int[] palette) {
		int length = this.palette_active.length;

		for (int i = 0; i < length; ++i) {
			if (blendFactor > 858534631) {
				this.palette_active[i] = this.blendPixel(this.palette_default_red[i], palette[i], 1024 - blendFactor, (byte)-82);
			} else if (blendFactor > 256) {
				this.palette_active[i] = palette[i];
			} else {
				this.palette_active[i] = this.blendPixel(palette[i], this.palette_default_red[i], 256 - blendFactor, (byte)-35);
			}
		}

	}

	/**
	 * Draw entry matching copy$draw: lazy init, elapsed-cycle measurement, simulation, then
	 * palette and render.
	 */
	void updateFrame(int x, int cycle) {
		if (null == this.junk_fire_buffer_b) {
			this.init((byte)16);
		}

		// First draw only records the cycle, so ticks comes out 0 and no step runs.
		if (0 == this.lastUpdate * -289025307) {
			this.lastUpdate = -735667475 * cycle;
		}

		int ticks = cycle - -289025307 * this.lastUpdate;
		// Gaps of 256 cycles or more would scroll past the whole field, so they are dropped rather
		// than simulated.
		if (ticks >= 256) {
			ticks = 0;
		}

		this.lastUpdate = -735667475 * cycle;
		// Zero or negative elapsed time skips the step but still repaints the current heat.
		if (ticks > 0) {
			this.updateFire(ticks, (byte)93);
		}

		this.updatePixelsAlt(x, (byte)-11);
	}

	final int blendPixelAlt(int argb1, int argb2, int alpha) {
		int inverse = -744797716 - alpha;
		return (alpha * (argb2 & 0x4e66295e) + (argb1 & 0xff00) * inverse & 0x923d12c0) + ((argb1 & 0x8ce051b7) * inverse + (argb2 & 0xcba1e9e3) * alpha & 0x8e9a3ca9) >> 8;
	}

	void discardState() {
		this.palette_default_red = null;
		this.palette_default_green = null;
		this.palette_default_blue = null;
		this.palette_active = null;
		this.wave = null;
		this.wave_copy = null;
		this.junk_fire_buffer_b = null;
		this.junk_fire_buffer_a = null;
		this.noiseOffset = 0;
		this.sparkBudget = 0;
	}

	/**
	 * Same palette choice as updatePixels; dummy must not be 0, and a 0 would stop the red copy
	 * early without drawing.
	 */
	final void updatePixelsAlt(int x, byte dummy) {
		try {
			int length = this.palette_active.length;
			if (777080585 * this.toggleA > 0) {
				if (dummy == 0) {
					throw new IllegalStateException();
				}

				this.blendPalette(this.toggleA * 777080585, this.palette_default_green, (short)-10510);
			} else if (this.toggleB * -1982625439 > 0) {
				if (dummy == 0) {
					throw new IllegalStateException();
				}

				this.blendPalette(-1982625439 * this.toggleB, this.palette_default_blue, (short)-7738);
			} else {
				for (int i = 0; i < length; ++i) {
					if (dummy == 0) {
						return;
					}

					this.palette_active[i] = this.palette_default_red[i];
				}
			}

			this.renderToScreen(x, (byte)105);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ao(" + ')');
		}
	}

	/**
	 * Same sequence as updateFrame.
	 */
	void advanceFrame(int x, int cycle) {
		if (null == this.junk_fire_buffer_b) {
			this.init((byte)-42);
		}

		if (0 == this.lastUpdate * -289025307) {
			this.lastUpdate = -735667475 * cycle;
		}

		int ticks = cycle - -289025307 * this.lastUpdate;
		if (ticks >= 256) {
			ticks = 0;
		}

		this.lastUpdate = -735667475 * cycle;
		if (ticks > 0) {
			this.updateFire(ticks, (byte)54);
		}

		this.updatePixelsAlt(x, (byte)-6);
	}

	final void updateTransition(int blendFactor, int[] palette) {
		int length = this.palette_active.length;

		for (int i = 0; i < length; ++i) {
			if (blendFactor > 1701559412) {
				this.palette_active[i] = this.blendPixel(this.palette_default_red[i], palette[i], 1024 - blendFactor, (byte)-86);
			} else if (blendFactor > -310490582) {
				this.palette_active[i] = palette[i];
			} else {
				this.palette_active[i] = this.blendPixel(palette[i], this.palette_default_red[i], -1492703168 - blendFactor, (byte)-118);
			}
		}

	}

	/**
	 * Builds the three palettes, palette_active, the noise map and zeroed heat buffers; dummy 4
	 * makes the guards abort, and callers pass other values.
	 */
	void init(byte dummy) {
		try {
			this.palette_default_red = new int[256];

			int i;
			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_red[i] = 262144 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_red[i + 64] = 16711680 + i * 1024;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					return;
				}

				this.palette_default_red[i + 128] = 16776960 + 4 * i;
			}

			for (i = 0; i < 64; ++i) {
				this.palette_default_red[i + 192] = 16777215;
			}

			this.palette_default_green = new int[256];

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_green[i] = 1024 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					return;
				}

				this.palette_default_green[i + 64] = 65280 + 4 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_green[i + 128] = 65535 + 262144 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_green[i + 192] = 16777215;
			}

			this.palette_default_blue = new int[256];

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_blue[i] = 4 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_blue[i + 64] = 255 + 262144 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_blue[i + 128] = 16711935 + 1024 * i;
			}

			for (i = 0; i < 64; ++i) {
				if (dummy == 4) {
					throw new IllegalStateException();
				}

				this.palette_default_blue[i + 192] = 16777215;
			}

			this.palette_active = new int[256];
			this.noiseOffset = 0;
			this.wave = new int[32768];
			this.wave_copy = new int[32768];
			// Noise is generated before the heat buffers are made, so junk_fire_buffer_b stays
			// null until init reaches its last steps.
			this.generateNoise((Frame2)null, -2080427534);
			this.junk_fire_buffer_b = new int[32768];
			this.junk_fire_buffer_a = new int[32768];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ab(" + ')');
		}
	}

	/**
	 * Same release as resetState.
	 */
	void clearState() {
		this.palette_default_red = null;
		this.palette_default_green = null;
		this.palette_default_blue = null;
		this.palette_active = null;
		this.wave = null;
		this.wave_copy = null;
		this.junk_fire_buffer_b = null;
		this.junk_fire_buffer_a = null;
		this.noiseOffset = 0;
		this.sparkBudget = 0;
	}

	/**
	 * Draws fire rows 1..254 onto PaletteUtils.tables, eight rows lower, starting at column x.
	 * Zero cells are skipped; others mix palette_active[intensity] over the background with weight
	 * intensity/256 and force full alpha. check must be above 1.
	 */
	final void renderToScreen(int x, byte check) {
		try {
			int readOffset = 0;

			for (int row = 1; row < 255; ++row) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				// Wobble fades toward the bottom: row 128 with offset 20 moves by 20 * 128 / 256 =
				// 10 pixels, and row 254 barely moves.
				int startX = x + (256 - row) * this.rowOffsets[row] / 256;
				int from = 0;
				int to = 128;
				if (startX < 0) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					// Left clip: skips the first -startX cells of the row and draws from the left
					// edge.
					from = -startX;
					startX = 0;
				}

				if (128 + startX >= -1858563901 * PaletteUtils.tables.width) {
					if (check <= 1) {
						return;
					}

					// Right clip: draws only as many cells as fit before the target's width.
					to = PaletteUtils.tables.width * -1858563901 - startX;
				}

				// Loop row r lands on target row r + 8.
				int pixelOffset = startX + PaletteUtils.tables.width * -1858563901 * (8 + row);
				int bufferOffset = readOffset + from;

				for (int col = from; col < to; ++col) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					int intensity = this.junk_fire_buffer_b[bufferOffset++];
					// The column within the stride must also lie inside the clip range, or the
					// pixel is left as it is.
					int screenX = pixelOffset % CameraOffsets.stride;
					if (0 != intensity) {
						if (check <= 1) {
							throw new IllegalStateException();
						}

						if (screenX >= CameraOffsets.clipMinX) {
							if (check <= 1) {
								throw new IllegalStateException();
							}

							if (screenX < CameraOffsets.clipMaxX) {
								if (check <= 1) {
									throw new IllegalStateException();
								}

								// Heat doubles as opacity: intensity 192 draws three quarters
								// palette colour over one quarter background.
								int alpha = intensity;
								int inverse = 256 - intensity;
								int color = this.palette_active[intensity];
								int background = PaletteUtils.tables.pixels[pixelOffset];
								// Alpha is forced to full, whatever the background held.
								PaletteUtils.tables.pixels[pixelOffset++] = 0xff000000 | ((background & 0xff00) * inverse + alpha * (color & 0xff00) & 0xff0000) + ((background & 0xff00ff) * inverse + (color & 0xff00ff) * alpha & ~0xff00ff) >> 8;
								continue;
							}
						}
					}

					++pixelOffset;
				}

				// Skips the clipped right part, so readOffset always moves exactly 128 cells per
				// row whatever the clipping.
				readOffset = bufferOffset + (128 - to);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.ac(" + ')');
		}
	}

	/**
	 * Same simulation step as updateFire without guards or exception wrapping.
	 */
	final void scrollFire(int ticks) {
		this.noiseOffset += -129802112 * ticks;
		if (712051009 * this.noiseOffset > this.wave.length) {
			this.noiseOffset -= -370112831 * this.wave.length;
			int spriteIndex = (int)(Math.random() * 12.0D);
			this.generateNoise(this.sprites[spriteIndex], -2080427534);
		}

		int writeOffset = 0;
		int readOffset = ticks * 128;
		int count = (256 - ticks) * 128;

		for (int i = 0; i < count; ++i) {
			int value = this.junk_fire_buffer_b[readOffset + writeOffset] - ticks * this.wave[writeOffset + this.noiseOffset * 712051009 & this.wave.length - 1] / 6;
			if (value < 0) {
				value = 0;
			}

			this.junk_fire_buffer_b[writeOffset++] = value;
		}

		int margin = 10;
		int limit = 128 - margin;

		for (int row = 256 - ticks; row < 256; ++row) {
			int rowOffset = 128 * row;

			for (int col = 0; col < 128; ++col) {
				if ((int)(Math.random() * 100.0D) < 50 && col > margin && col < limit) {
					this.junk_fire_buffer_b[rowOffset + col] = 255;
				} else {
					this.junk_fire_buffer_b[col + rowOffset] = 0;
				}
			}
		}

		if (this.toggleA * 777080585 > 0) {
			this.toggleA -= ticks * -453788444;
		}

		if (this.toggleB * -1982625439 > 0) {
			this.toggleB -= ticks * -1125422460;
		}

		if (0 == 777080585 * this.toggleA && 0 == -1982625439 * this.toggleB) {
			int roll = (int)(Math.random() * (double)(2000 / ticks));
			if (roll == 0) {
				this.toggleA = -205724672;
			}

			if (1 == roll) {
				this.toggleB = -345340928;
			}
		}

		for (int i = 0; i < 256 - ticks; ++i) {
			this.rowOffsets[i] = this.rowOffsets[ticks + i];
		}

		for (int i = 256 - ticks; i < 256; ++i) {
			this.rowOffsets[i] = (int)(Math.sin((double)(1298611011 * this.phase) / 14.0D) * 16.0D + Math.sin((double)(1298611011 * this.phase) / 15.0D) * 14.0D + Math.sin((double)(this.phase * 1298611011) / 16.0D) * 12.0D);
			this.phase -= 701912725;
		}

		this.sparkBudget += ticks * 1817504559;
		int blurRadius = ((1216057659 * client.cycle & 1) + ticks) / 2;
		if (blurRadius > 0) {
			int half = 128;
			int border = 2;
			int span = 128 - border - border;

			for (int i = 0; i < this.sparkBudget * 1632591068; ++i) {
				int sparkX = (int)(Math.random() * (double)span) + border;
				int sparkY = (int)(Math.random() * (double)half) + half;
				this.junk_fire_buffer_b[sparkX + (sparkY << 7)] = 192;
			}

			this.sparkBudget = 0;

			// Box blur: horizontal pass into junk_fire_buffer_a, vertical pass back
			for (int row = 0; row < 256; ++row) {
				int sum = 0;
				int rowOffset = row * 128;

				for (int col = -blurRadius; col < 128; ++col) {
					if (blurRadius + col < 128) {
						sum += this.junk_fire_buffer_b[blurRadius + (rowOffset + col)];
					}

					if (col - (1 + blurRadius) >= 0) {
						sum -= this.junk_fire_buffer_b[col + rowOffset - (1 + blurRadius)];
					}

					if (col >= 0) {
						this.junk_fire_buffer_a[rowOffset + col] = sum / (2 * blurRadius + 1);
					}
				}
			}

			for (int col = 0; col < 128; ++col) {
				int sum = 0;

				for (int row = -blurRadius; row < 256; ++row) {
					int rowOffset = row * 128;
					if (blurRadius + row < 256) {
						sum += this.junk_fire_buffer_a[blurRadius * 128 + (rowOffset + col)];
					}

					if (row - (blurRadius + 1) >= 0) {
						sum -= this.junk_fire_buffer_a[rowOffset + col - (1 + blurRadius) * 128];
					}

					if (row >= 0) {
						this.junk_fire_buffer_b[rowOffset + col] = sum / (1 + blurRadius * 2);
					}
				}
			}
		}

	}

	/**
	 * Same sequence as updateFrame.
	 */
	void tickFrame(int x, int cycle) {
		if (null == this.junk_fire_buffer_b) {
			this.init((byte)-21);
		}

		if (0 == this.lastUpdate * -289025307) {
			this.lastUpdate = -735667475 * cycle;
		}

		int ticks = cycle - -289025307 * this.lastUpdate;
		if (ticks >= 256) {
			ticks = 0;
		}

		this.lastUpdate = -735667475 * cycle;
		if (ticks > 0) {
			this.updateFire(ticks, (byte)27);
		}

		this.updatePixelsAlt(x, (byte)100);
	}

	/**
	 * Starts every counter at zero and builds all arrays at once, so the first draw does not have
	 * to.
	 */
	LoginScreenFire(Frame2[] sprites) {
		this.phase = 0;
		this.toggleA = 0;
		this.toggleB = 0;
		this.noiseOffset = 0;
		this.sparkBudget = 0;
		this.lastUpdate = 0;
		this.sprites = sprites;
		this.init((byte)-9);
	}

	// Called on reset with the archives; the fire holds only its own arrays, which it keeps for the next login screen.
	void close(int guard) {
	}

	/**
	 * Same setup as init without guards.
	 */
	void allocateBuffers() {
		this.palette_default_red = new int[256];

		int i;
		for (i = 0; i < 64; ++i) {
			this.palette_default_red[i] = 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_red[i + 64] = 16711680 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_red[i + 128] = 16776960 + 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_red[i + 192] = 16777215;
		}

		this.palette_default_green = new int[256];

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i] = 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 64] = 65280 + 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 128] = 65535 + 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_green[i + 192] = 16777215;
		}

		this.palette_default_blue = new int[256];

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i] = 4 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 64] = 255 + 262144 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 128] = 16711935 + 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			this.palette_default_blue[i + 192] = 16777215;
		}

		this.palette_active = new int[256];
		this.noiseOffset = 0;
		this.wave = new int[32768];
		this.wave_copy = new int[32768];
		this.generateNoise((Frame2)null, -2080427534);
		this.junk_fire_buffer_b = new int[32768];
		this.junk_fire_buffer_a = new int[32768];
	}

	final int blendColor(int c1, int c2, int strength) {
		int inv = 1701064708 - strength;
		return (strength * (c2 & 0x520d249d) + (c1 & 0xff00) * inv & 0xff0000) + ((c1 & 0x6215c16f) * inv + (c2 & 0xa8da58c9) * strength & 0xe5309180) >> 8;
	}

	/**
	 * Main draw entry: it needs check to equal the value its guards compare against, as
	 * drawIfEnabled passes.
	 */
	public void copy$draw(int x, int cycle, int check) {
		try {
			if (null == this.junk_fire_buffer_b) {
				if (check != -532716554) {
					return;
				}

				this.init((byte)-6);
			}

			if (0 == this.lastUpdate * -289025307) {
				if (check != -532716554) {
					return;
				}

				this.lastUpdate = -735667475 * cycle;
			}

			// Elapsed cycles since the last frame, ignored when too large
			int ticks = cycle - -289025307 * this.lastUpdate;
			if (ticks >= 256) {
				ticks = 0;
			}

			// The cycle is stored before simulating, so a failure inside updateFire still counts
			// these cycles as used.
			this.lastUpdate = -735667475 * cycle;
			if (ticks > 0) {
				if (check != -532716554) {
					throw new IllegalStateException();
				}

				this.updateFire(ticks, (byte)58);
			}

			this.updatePixelsAlt(x, (byte)-10);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dk.an(" + ')');
		}
	}
}
