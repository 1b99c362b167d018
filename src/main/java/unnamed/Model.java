package unnamed;

/**
 * A model as stored: vertices, triangles with one HSL colour each, optional texture, alpha and
 * vertex groups. It is recoloured or retextured as stored, then lit into a drawable Model2.
 */
public class Model {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	short[] faceTextures;
	byte[] faceAlphas;
	int[] vertexLabels;

	Model() {
	}

	/** The first count parts as one model, in order; textures, alphas and groups kept where any part has them. */
	Model(Model[] parts, int count) {
		boolean textures = false;
		boolean alphas = false;
		boolean labels = false;
		for (int index = 0; index < count; ++index) {
			Model part = parts[index];
			this.vertexCount += part.vertexCount;
			this.faceCount += part.faceCount;
			textures |= part.faceTextures != null;
			alphas |= part.faceAlphas != null;
			labels |= part.vertexLabels != null;
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		// An optional array is made only when at least one part has it.
		this.faceTextures = textures ? new short[this.faceCount] : null;
		this.faceAlphas = alphas ? new byte[this.faceCount] : null;
		this.vertexLabels = labels ? new int[this.vertexCount] : null;
		int vertexBase = 0;
		int faceBase = 0;
		for (int index = 0; index < count; ++index) {
			Model part = parts[index];
			System.arraycopy(part.verticesX, 0, this.verticesX, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesY, 0, this.verticesY, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, this.verticesZ, vertexBase, part.vertexCount);
			if (part.vertexLabels != null) {
				System.arraycopy(part.vertexLabels, 0, this.vertexLabels, vertexBase, part.vertexCount);
			}
			for (int face = 0; face < part.faceCount; ++face) {
				this.indices1[faceBase + face] = part.indices1[face] + vertexBase;
				this.indices2[faceBase + face] = part.indices2[face] + vertexBase;
				this.indices3[faceBase + face] = part.indices3[face] + vertexBase;
				this.faceColors[faceBase + face] = part.faceColors[face];
				if (textures) {
					// A part without textures fills -1 here, so its faces stay plain colour.
					this.faceTextures[faceBase + face] = part.faceTextures == null ? -1 : part.faceTextures[face];
				}
				// A part without alphas leaves 0 in the shared array.
				if (alphas && part.faceAlphas != null) {
					this.faceAlphas[faceBase + face] = part.faceAlphas[face];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	/**
	 * The model file, a plain design of this tree: u16 vertex count, u16 face count, u8 flags
	 * (1 textures, 2 alphas, 4 vertex groups); per vertex s16 x, y, z; per face u16 a, b, c and
	 * u16 colour; then per face s16 texture (-1 none), per face u8 alpha, per vertex u8 group, each
	 * when its flag is set.
	 */
	Model(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);
		this.vertexCount = buffer.readUnsignedShort(-1);
		this.faceCount = buffer.readUnsignedShort(-1);
		int flags = buffer.readUnsignedByte(-1);
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.verticesX[vertex] = buffer.readShort(-1);
			this.verticesY[vertex] = buffer.readShort(-1);
			this.verticesZ[vertex] = buffer.readShort(-1);
		}
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		for (int face = 0; face < this.faceCount; ++face) {
			this.indices1[face] = buffer.readUnsignedShort(-1);
			this.indices2[face] = buffer.readUnsignedShort(-1);
			this.indices3[face] = buffer.readUnsignedShort(-1);
			// The colour is read as 0..65535 and cast, so values above 32767 are stored negative.
			// buildModel masks with 0xffff to get them back.
			this.faceColors[face] = (short) buffer.readUnsignedShort(-1);
		}
		if ((flags & 1) != 0) {
			this.faceTextures = new short[this.faceCount];
			for (int face = 0; face < this.faceCount; ++face) {
				// The read is signed, so -1 stays as "no texture".
				this.faceTextures[face] = (short) buffer.readShort(-1);
			}
		}
		if ((flags & 2) != 0) {
			this.faceAlphas = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; ++face) {
				this.faceAlphas[face] = buffer.readByte(-1);
			}
		}
		if ((flags & 4) != 0) {
			this.vertexLabels = new int[this.vertexCount];
			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				// Groups are 0..255.
				this.vertexLabels[vertex] = buffer.readUnsignedByte(-1);
			}
		}
	}

	/** The model in group id of the archive, or null when it is not there (yet). */
	public static Model load(Archive archive, int id, int file) {
		byte[] data = archive.getFile(id, file, 0);
		return data == null ? null : new Model(data);
	}

	/**
	 * The raw shorts are compared. Colours given through the same (short) cast as the stored ones
	 * match them.
	 */
	public void recolor(short from, short to) {
		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	public void retexture(short from, short to) {
		// Without a texture array there is nothing to change.
		if (this.faceTextures != null) {
			for (int face = 0; face < this.faceCount; ++face) {
				if (this.faceTextures[face] == from) {
					this.faceTextures[face] = to;
				}
			}
		}
	}

	/**
	 * Lights the model: each face's lightness is scaled by (2 * ambient + the light falling on the
	 * face (its outward normal against the direction (lightX, lightY, lightZ) toward the light,
	 * -1..1) * contrast / 16) / 128. Seen from the front, a face's corners make (b - a) x (c - a)
	 * point inward.
	 */
	public Model2 buildModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		Model2 model = new Model2();
		model.vertexCount = this.vertexCount;
		// The vertices are copied, but indices, alphas and labels are the same arrays, so a change
		// to them shows in both models.
		model.verticesX = this.verticesX.clone();
		model.verticesY = this.verticesY.clone();
		model.verticesZ = this.verticesZ.clone();
		model.faceCount = this.faceCount;
		model.indices1 = this.indices1;
		model.indices2 = this.indices2;
		model.indices3 = this.indices3;
		model.faceAlphas = this.faceAlphas;
		model.vertexLabels = this.vertexLabels;
		model.faceColors1 = new int[this.faceCount];
		model.faceColors2 = new int[this.faceCount];
		model.faceColors3 = new int[this.faceCount];
		if (this.faceTextures != null) {
			model.faceTextures = new int[this.faceCount];
		}
		// A zero light vector skips the directional term and leaves the light at 2 * ambient.
		double length = Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// long keeps the cross product from overflowing. The coordinates are s16, so
			// differences reach 65535 and products come close to 2^32.
			long ux = this.verticesX[b] - this.verticesX[a];
			long uy = this.verticesY[b] - this.verticesY[a];
			long uz = this.verticesZ[b] - this.verticesZ[a];
			long vx = this.verticesX[c] - this.verticesX[a];
			long vy = this.verticesY[c] - this.verticesY[a];
			long vz = this.verticesZ[c] - this.verticesZ[a];
			double nx = (double) (uy * vz - uz * vy);
			double ny = (double) (uz * vx - ux * vz);
			double nz = (double) (ux * vy - uy * vx);
			double normal = Math.sqrt(nx * nx + ny * ny + nz * nz);
			int light = ambient * 2;
			if (normal > 0.0D && length > 0.0D) {
				// The normal points inward, so a face turned to the light gives a negative dot,
				// and subtracting it brightens the face. With ambient 64, contrast 768 and a face
				// head on: 128 + 48 = 176.
				light -= (int) ((nx * lightX + ny * lightY + nz * lightZ) / (normal * length) * (double) contrast / 16.0D);
			}
			int color = this.faceColors[face] & 0xffff;
			int textureId = this.faceTextures == null ? -1 : this.faceTextures[face];
			if (model.faceTextures != null) {
				model.faceTextures[face] = textureId;
			}
			// A textured face lights a fixed 127 instead of its colour.
			int lit = textureId == -1 ? ColorTriangleRenderer.scaleLight(color, light) : ColorTriangleRenderer.scaleLight(127, light);
			model.faceColors1[face] = lit;
			model.faceColors2[face] = lit;
			model.faceColors3[face] = -1;
		}
		// The bounds are taken from the copied vertices.
		model.calculateBounds();
		return model;
	}
}
