/*
 * Projects terrain tiles and model vertices through one Matrix4 into screen space for the
 * ProjectionRenderer hooks, and holds static helpers that hand the camera back from server control
 * and classify tile types. Each tile or model call feeds world points to
 * terrain.transformPointInto, which writes into the shared scratch array. The method copies each
 * result out and passes the projected corners to drawQuad, or fills the per-vertex screen arrays
 * for drawModelTriangles. Animable hooks pass the same matrix to the object's own draw. Every
 * transform overwrites scratch, so projection calls on one instance must not overlap.
 */
package unnamed;

public class TileRenderer extends ProjectionRenderer {

	/**
	 * Three-slot output buffer (x, y, depth) reused by every transform; each value must be read
	 * out before the next transform call.
	 */
	float[] scratch;
	/**
	 * Matrix applied to every point this renderer projects, and handed unchanged to animables so
	 * they draw in the same view.
	 */
	Matrix4 terrain;

	public static final int MAX_PLANES = 12;

	TileRenderer(Matrix4 terrain1) {
		scratch = new float[3];
		terrain = terrain1;
	}

	@Override
	void drawRenderable(AnimableBase animable, int plane, int p3, int p4, int p5, long p6) {
		try {
			// Any runtime failure is rethrown through wrapException with a context tag; drawItem,
			// drawObject and drawNpc make the same call without that wrapping.
			animable.draw(plane, terrain, p3, p4, p5, p6);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "hn.ab(" + ')');
		}
	}

	@Override
	void drawFace(AnimationController controller, FaceAttributes attributes, int plane, int tileX, int tileY, int p6) {
		try {
			// Each tile spans 128 world units, so tile (3, 5) covers x 384 to 512 and z 640 to
			// 768.
			int x1 = tileX << 7;
			int z1 = tileY << 7;
			int x2 = x1 + 128;
			int z2 = z1 + 128;
			// The height grid is read at tileX+1 and tileY+1, so it must be at least one larger
			// than the highest tile index in each direction.
			int y1 = controller.heights[plane][tileX][tileY];
			int y2 = controller.heights[plane][tileX + 1][tileY];
			int y3 = controller.heights[plane][tileX + 1][tileY + 1];
			int y4 = controller.heights[plane][tileX][tileY + 1];

			// Corners go round the tile in the order (x1,z1), (x2,z1), (x2,z2), (x1,z2), and
			// drawQuad receives them in that same order.
			terrain.transformPointInto(x1, y1, z1, this.scratch, 1412467339);
			int sx1 = (int) this.scratch[0];
			int sy1 = (int) this.scratch[1];
			// OR-ing in 1 makes the depth odd and so never zero; for example 256 becomes 257.
			int sz1 = (int) this.scratch[2] | 1;

			terrain.transformPointInto(x2, y2, z1, this.scratch, 239326062);
			int sx2 = (int) this.scratch[0];
			int sy2 = (int) this.scratch[1];
			int sz2 = (int) this.scratch[2] | 1;

			terrain.transformPointInto(x2, y3, z2, this.scratch, 1979186435);
			int sx3 = (int) this.scratch[0];
			int sy3 = (int) this.scratch[1];
			int sz3 = (int) this.scratch[2] | 1;

			terrain.transformPointInto(x1, y4, z2, this.scratch, 1265540575);
			int sx4 = (int) this.scratch[0];
			int sy4 = (int) this.scratch[1];
			int sz4 = (int) this.scratch[2] | 1;

			// A tile with a corner behind the near plane (depth under 50) is left out whole.
			if (sz1 < 50 || sz2 < 50 || sz3 < 50 || sz4 < 50) {
				return;
			}
			drawQuad(controller, attributes, tileX, tileY,
							 sx1, sx2, sx3, sx4,
							 sy1, sy2, sy3, sy4,
							 sz1, sz2, sz3, sz4, -1740129882);

		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "hn.ay(" + ')');
		}
	}

	@Override
	void drawModelFlat(AnimationController controller, ModelData model, int p3, int p4, int p5) {
		try {
			// The vertexX length sets the count, so vertexY, vertexZ and the static ModelData
			// arrays must hold at least that many entries.
			int count = model.vertexX.length;
			for (int index = 0; index < count; index++) {
				int vx = model.vertexX[index];
				int vy = model.vertexY[index];
				int vz = model.vertexZ[index];
				this.terrain.transformPointInto(vx, vy, vz, this.scratch, 1871337355);
				int px = (int) this.scratch[0];
				int py = (int) this.scratch[1];
				int pz = (int) this.scratch[2];
				// Raw camera-space values are saved before the depth test, so a vertex that fails
				// the test still has its proj entries written.
				if (null != model.projected) {
					ModelData.projX[index] = px;
					ModelData.projY[index] = py;
					ModelData.projZ[index] = pz;
				}
				// Returning here abandons the whole model: drawModelTriangles is never reached,
				// and the entries already written for earlier vertices stay in the static arrays.
				if (pz < 50) {
					return;
				}
				// setting the low bit keeps the depth from being zero in the divisions below
				pz |= 1;
				// Perspective divide in integer arithmetic: with px 100, scale 512 and pz 257,
				// 51200 / 257 gives 199, so screenX is the centre plus 199.
				ModelData.screenX[index] = Viewport.getCenterX() + px * Viewport.getScale() / pz;
				ModelData.screenY[index] = Viewport.getCenterY() + py * Viewport.getScale() / pz;
				ModelData.depthScale[index] = ColorUtil2.fogFactor(pz, (byte)4);
			}
			drawModelTriangles(controller, model, p3, p4, 1139780494);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "hn.an(" + ')');
		}
	}

	@Override
	void drawItem(AnimableBase animable, int plane, int p3, int p4, int p5, long p6)
	{
		animable.draw(plane, terrain, p3, p4, p5, p6);
	}

	@Override
	void drawObject(AnimableBase animable, int plane, int p3, int p4, int p5, long p6)
	{
		animable.draw(plane, terrain, p3, p4, p5, p6);
	}

	@Override
	void drawModel(AnimationController controller, ModelData model, int p3, int p4)
	{
		// Same projection as drawModelFlat but without the exception wrapping; a vertex nearer
		// than depth 50 likewise ends the call before drawModelTriangles.
		int count = model.vertexX.length;
		for (int index = 0; index < count; index++)
		{
			int vx = model.vertexX[index];
			int vy = model.vertexY[index];
			int vz = model.vertexZ[index];
			terrain.transformPointInto(vx, vy, vz, this.scratch, 1682609269);
			int px = (int) this.scratch[0];
			int py = (int) this.scratch[1];
			int pz = (int) this.scratch[2];
			if (null != model.projected)
			{
				ModelData.projX[index] = px;
				ModelData.projY[index] = py;
				ModelData.projZ[index] = pz;
			}
			if (pz < 50)
			{
				return;
			}
			pz |= 1;
			ModelData.screenX[index] = Viewport.getCenterX() + px * Viewport.getScale() / pz;
			ModelData.screenY[index] = Viewport.getCenterY() + py * Viewport.getScale() / pz;
			ModelData.depthScale[index] = ColorUtil2.fogFactor(pz, (byte)4);
		}

		drawModelTriangles(controller, model, p3, p4, -1369637218);
	}

	@Override
	void drawNpc(AnimableBase animable, int plane, int p3, int p4, int p5, long p6)
	{
		animable.draw(plane, terrain, p3, p4, p5, p6);
	}

	@Override
	void drawFaceSimple(AnimationController controller, FaceAttributes attributes, int plane, int tileX, int tileY)
	{
		// Same corner layout as drawFace, but there is no near-plane test, so all four corners
		// reach drawQuad whatever their depth.
		int v1 = tileX << 7;
		int v2 = tileY << 7;
		int v3 = v1 + 128;
		int v4 = v2 + 128;
		int heightNW = controller.heights[plane][tileX][tileY];
		int heightNE = controller.heights[plane][1 + tileX][tileY];
		int heightSE = controller.heights[plane][1 + tileX][1 + tileY];
		int heightSW = controller.heights[plane][tileX][1 + tileY];

		terrain.transformPointInto(v1, heightNW, v2, scratch, 237708286);
		int x1 = (int) scratch[0];
		int y1 = (int) scratch[1];
		int z1 = (int) scratch[2] | 1;

		terrain.transformPointInto(v3, heightNE, v2, scratch, 2024600904);
		int x2 = (int) scratch[0];
		int y2 = (int) scratch[1];
		int z2 = (int) scratch[2] | 1;

		terrain.transformPointInto(v3, heightSE, v4, scratch, 1725114873);
		int x3 = (int) scratch[0];
		int y3 = (int) scratch[1];
		int z3 = (int) scratch[2] | 1;

		terrain.transformPointInto(v1, heightSW, v4, scratch, 1532438312);
		int x4 = (int) scratch[0];
		int y4 = (int) scratch[1];
		int z4 = (int) scratch[2] | 1;

		drawQuad(controller, attributes, tileX, tileY,
							x1, x2, x3, x4,
							y1, y2, y3, y4,
							z1, z2, z3, z4, -2013871018);
	}

	/** Drops the server's camera (its flags, targets and speeds), so the scene follows the player again. */
	static void dropServerCamera() {
		client.cameraLocked = false;
		client.cameraReturning = false;
		client.useCameraPositionTarget = false;
		client.useCameraAngleTargets = false;
		// These values are zeroed unconditionally, whether or not a server camera was in control.
		ClientTimers.lookAtX = 0;
		WorldListLoader.loadCount = 0;
		PanelState.lookAtHeight = 0;
		client.cameraSpeed = 0;
		client.cameraAcceleration = 0;
		CursorState.frameDuration = 0;
		ScriptOpcodes.counter = 0;
		SceneView.frameCounter = 0;
		CacheUtil.counter = 0;
		AnimableBase.cameraFollowHeight = 0;
		client.cameraPositionTarget = null;
		client.cameraPitchTarget = null;
		client.cameraYawTarget = null;
	}

	/**
	 * Gives the server's camera back: moves it a step towards the player's camera (the position
	 * GameConstants.counter, ConfigStore.worldIndex, Transform.instanceCounter, the pitch
	 * PathFinder.tickCounter and the yaw TextureManager.instanceCount); once it is there, the camera
	 * flags, targets and speeds are cleared, so the scene follows the player again.
	 */
	static final void resetClientState(int guard) {
		try {
			// Both axes are stepped before the comparisons below, and each comparison scales a
			// current value and its target by fixed multipliers.
			ClientScriptHandler.interpolateCameraAxes(GameConstants.counter * 968039213,
																								-1548377285 * ConfigStore.worldIndex,
																								562496781 * Transform.instanceCounter, -2013369308);
			CacheDownloader.moveCameraTowards(PathFinder.tickCounter * 1972042255,
																	 1731086399 * TextureManager.instanceCount, 1000827425);
			// dropServerCamera runs only when all five scaled pairs match: two position axes are
			// checked here, the third axis and the pitch below, and the yaw last.
			if (TextEditor2.sharedCounter * -1662123705 == GameConstants.counter * 968039213 &&
					1453953703 * ClientConfig.cameraZ == -1548377285 * ConfigStore.worldIndex) {
				if (guard == 638898248) {
					// IllegalStateException is itself a RuntimeException, so the catch below
					// rewraps it like any other failure.
					throw new IllegalStateException();
				}
				if (1651679029 * WorldMapSection2.cachedIndex == 562496781 * Transform.instanceCounter &&
						-1622474891 * UserComparator.sortCounter == PathFinder.tickCounter * 1972042255) {
					if (guard == 638898248) {
						throw new IllegalStateException();
					}
					if (-543041665 * SectionKind.cameraYaw == 1731086399 * TextureManager.instanceCount) {
						if (guard == 638898248) {
							throw new IllegalStateException();
						}
						dropServerCamera();
					}
				}
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "hn.iw(" + ')');
		}
	}

	static final boolean isEdgeTile(int type, int guard) {
		try {
			// Returns true for type 14, 15 or any type from 44 to 51; for example 47 is true and
			// 52 is false. Type 14 returns without the guard test, and every other type throws
			// when guard is at most -1220558653.
			if (type != 14) {
				if (guard <= -1220558653) {
					throw new IllegalStateException();
				}
				if (type != 15) {
					if (guard <= -1220558653) {
						throw new IllegalStateException();
					}
					if (type >= 44) {
						if (guard <= -1220558653) {
							throw new IllegalStateException();
						}
						if (type <= 51) {
							return true;
						}
					}
					return false;
				}
			}
			return true;

		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "hn.ay(" + ')');
		}
	}
}
