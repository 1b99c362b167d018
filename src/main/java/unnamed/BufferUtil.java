package unnamed;

import net.runelite.rs.api.RSSkeleton;

/**
 * The base the frames of one group move: for each transform its type (0 sets the origin, 1
 * translates, 2 rotates, 3 scales, 5 changes alpha) and the vertex labels it acts on, then the
 * bones a keyframe animation poses, when the group has them.
 */
public class BufferUtil extends Node2 implements RSSkeleton {
	int id;
	int count;
	int[] transformTypes;
	int[][] labels;
	FrameSet2 base;

	// Layout designed here (none is given elsewhere): transform count, then per transform its type, label count and labels, then the bone count and bones.
	BufferUtil(int id, byte[] data) {
		this.id = id * 367722825;
		ByteBuffer buffer = new ByteBuffer(data);
		// One byte, so at most 255 transforms.
		this.count = buffer.readUnsignedByte(403250744);
		this.transformTypes = new int[this.count];
		this.labels = new int[this.count][];
		for (int i = 0; i < this.count; ++i) {
			this.transformTypes[i] = buffer.readUnsignedByte(403250744);
			// Label counts and labels are single bytes: at most 255 labels per transform, each
			// 0..255.
			this.labels[i] = new int[buffer.readUnsignedByte(403250744)];
			for (int j = 0; j < this.labels[i].length; ++j) {
				this.labels[i][j] = buffer.readUnsignedByte(403250744);
			}
		}
		// Bones are optional: data ending after the transforms, or a bone count of 0, leaves base
		// null.
		if (buffer.position * -1594286423 < data.length) {
			int bones = buffer.readUnsignedShort(-1481609065);
			if (bones > 0) {
				this.base = new FrameSet2(buffer, bones);
			}
		}
	}

	public FrameSet2 getBase(int unused) {
		return this.base;
	}

	public int getGroupCount(int unused) {
		return this.count;
	}
}
