/*
 * results holds the current batch and memory the internal table, while accumulator, lastResult and
 * counter are the running registers. remaining counts the values in results not yet taken. The
 * constructor copies the seed into results, and init then mixes it into memory and fills the first
 * batch, so values can be taken at once.
 */
package unnamed;

import net.runelite.rs.api.RSIsaacCipher;

/**
 * The ISAAC keystream generator, seeded with up to 256 ints. Values are handed out from the end
 * of each 256-value batch down to its start.
 */
public class IsaacCipher implements RSIsaacCipher
{
	int remaining;
	final int[] results = new int[256];
	final int[] memory = new int[256];
	int accumulator;
	int lastResult;
	int counter;

	public IsaacCipher(int[] seed) {
		// A seed longer than 256 throws ArrayIndexOutOfBoundsException; a shorter seed leaves the
		// rest of results at zero.
		for (int i = 0; i < seed.length; ++i) {
			this.results[i] = seed[i];
		}
		this.init();
	}

	/**
	 * Takes the next value.
	 */
	public int takeValueChecked(int guard) {
		if (this.remaining == 0) {
			this.generate();
			this.remaining = 256;
		}
		// The predecrement hands out results[255] first, then 254, down to 0. At remaining 0 a
		// fresh batch is generated.
		return this.results[--this.remaining];
	}

	/**
	 * The value takeValueChecked gives next, without taking it.
	 */
	public int nextValueChecked(int guard) {
		if (this.remaining == 0) {
			this.generate();
			this.remaining = 256;
		}
		// This refills the same way as takeValueChecked, so peeking at an empty batch generates it
		// and the next take returns that same value.
		return this.results[this.remaining - 1];
	}

	void generate() {
		this.lastResult += ++this.counter;
		for (int i = 0; i < 256; ++i) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
					break;
			}
			this.accumulator += this.memory[i + 128 & 0xFF];
			int y = this.memory[x >> 2 & 0xFF] + this.accumulator + this.lastResult;
			this.memory[i] = y;
			this.lastResult = this.memory[y >> 10 & 0xFF] + x;
			this.results[i] = this.lastResult;
		}
	}

	void init() {
		int a = 0x9E3779B9;
		int b = a;
		int c = a;
		int d = a;
		int e = a;
		int f = a;
		int g = a;
		int h = a;
		for (int pass = 0; pass < 4; ++pass) {
			a ^= b << 11; d += a; b += c;
			b ^= c >>> 2; e += b; c += d;
			c ^= d << 8; f += c; d += e;
			d ^= e >>> 16; g += d; e += f;
			e ^= f << 10; h += e; f += g;
			f ^= g >>> 4; a += f; g += h;
			g ^= h << 8; b += g; h += a;
			h ^= a >>> 9; c += h; a += b;
		}
		for (int pass = 0; pass < 2; ++pass) {
			// The first pass folds the seed held in results into memory; the second pass mixes
			// memory with itself again.
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
				e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
				this.memory[i] = a; this.memory[i + 1] = b; this.memory[i + 2] = c; this.memory[i + 3] = d;
				this.memory[i + 4] = e; this.memory[i + 5] = f; this.memory[i + 6] = g; this.memory[i + 7] = h;
			}
		}
		this.generate();
		this.remaining = 256;
	}
}
