/*
 * Holds a pair of scene coordinates for its owning ComponentTree, as a SyncRecord. Every read
 * variant reads the pair as two shorts, and every write variant sends it through putPair. Two
 * static routines sit alongside. clearChildren disables an audio stream and everything below it,
 * depth first. drawScene renders one frame of the 3D view: it updates scene contents, fits the
 * viewport, places the camera, applies temporary shake to the shared camera statics, draws the
 * main scene with any entity sub-scenes, then draws labels and the destination marker before
 * restoring the unshaken camera.
 */
package unnamed;

public class SceneView extends SyncRecord {

	final ComponentTree owner;

	int sceneX;

	int sceneY;

	static int frameCounter;

	public static final int FLAG_LOW = 14;

	public static final int FLAG_MID = 16;

	public static final int FLAG_HIGH = 8192;

	@Override
	void writeWithFlag(ActionTarget target, int flag) {
		try {
			// Sends sceneX before sceneY, the same order the read variants use.
			target.putPair(-1049969155 * sceneX, -654544907 * sceneY, (byte) 2);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gu.ay(" + ')'));
		}
	}

	@Override
	void readWithFlag(ByteBuffer buffer, int flag) {
		try {
			sceneX = buffer.readShort(-1914233174) * -1243543723;
			sceneY = buffer.readShort(-2045611106) * -1297251235;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gu.ab(" + ')'));
		}
	}

	@Override
	void writeAsSimple(ActionTarget target) {
		target.putPair(-1049969155 * sceneX, -654544907 * sceneY, (byte) 2);
	}

	@Override
	void readExtended(ByteBuffer buffer) {
		sceneX = buffer.readShort(-1188542435) * -1243543723;
		sceneY = buffer.readShort(-1980592224) * -1297251235;
	}

	@Override
	void readBasic(ByteBuffer buffer) {
		sceneX = buffer.readShort(-295009328) * -1243543723;
		sceneY = buffer.readShort(-2143282409) * -1297251235;
	}

	@Override
	void writeAsBlock(ActionTarget target) {
		target.putPair(-1049969155 * sceneX, -654544907 * sceneY, (byte) 2);
	}

	SceneView(ComponentTree object) {
		this.owner = object;
	}

	@Override
	void writeCompact(ActionTarget target) {
		target.putPair(-1049969155 * sceneX, -654544907 * sceneY, (byte) 2);
	}

	/**
	 * Disables stream and zeroes its owner's consumed counter when an owner exists, then does the
	 * same to each child in turn.
	 */
	static final void clearChildren(AudioStream stream, byte flag) {
		try {
			stream.enabled = false;
			if (null != stream.owner) {
				if (flag >= 25)
					throw new IllegalStateException();
				stream.owner.consumed = 0;
			}
			// Children are walked by starting at getSource and moving on with getMixer until null.
			// Each child recurses, so the whole tree below stream ends up disabled.
			for (AudioStream child = stream.getSource(); null != child; child = stream.getMixer()) {
				if (flag >= 25)
					return;
				clearChildren(child, (byte) -55);
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "gu.bo(" + ')');
		}
	}

	static final void drawScene(int x, int y, int width, int height, int flag) {
		try {
			client.tileCycle -= 1423282239;
			// The graph's draw cycle is taken from the client cycle before any scene work or
			// drawing.
			Game.scene.graph.drawCycle = client.cycle * 1216057659;
			SoundResampler.processPending(-1868278794);
			Scene scene = Game.scene;
			// When enabled, the extra pass runs for the local player before the scene updates
			// below.
			if (client.extraPassEnabled) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				KitDefinition.renderPass(scene, -337361593 * client.localPlayerIndex, false, (short) -23371);
			}
			// Scene contents are refreshed in this order before drawing. refreshTiles runs twice,
			// with true before processEntries and false after it.
			ActionDispatcher.beginSceneUpdate(Game.scene, -2001739400);
			LongStringAction.refreshTiles(Game.scene, true, 1827694647);
			EntryList.processEntries(Game.scene, 601510149);
			LongStringAction.refreshTiles(Game.scene, false, 1364862434);
			ArchiveData.addEffects(Game.scene, -1873160553);
			ActionDispatcher.addItemPiles(Game.scene, 2302755);
			PcmPlayerBase.processPendingSpawns(Game.scene, 1814638172);
			// layoutViewport fills the client viewport fields. They are read back here and used
			// for clipping, the mouse test, clearing and labels.
			SampleResampler.layoutViewport(x, y, width, height, true, (byte) 0);
			int viewX = 1717722115 * client.viewportX;
			int viewY = 917991661 * client.viewportY;
			int viewWidth = client.viewportWidth * 119972583;
			int viewHeight = client.viewportHeight * 606898777;
			CameraOffsets.setBounds(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
			Viewport.reset();
			CameraOffsets.resetOrigin();
			int pitchLimit = client.cameraPitchBase * -96383807;
			// pitchLimit is the largest of the base pitch, heightPitch/256 and, when shake 4 is
			// on, its amplitude plus 128. For example, base 200, heightPitch 64000 (giving 250)
			// and amplitude 150 give 278.
			if (1017620401 * client.heightPitch / 256 > pitchLimit) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				pitchLimit = 1017620401 * client.heightPitch / 256;
			}
			if (client.shakeEnabled[4]) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				if (client.shakeAmplitude[4] + 128 > pitchLimit) {
					if (flag == 1454356189)
						throw new IllegalStateException();
					pitchLimit = 128 + client.shakeAmplitude[4];
				}
			}
			// Yaw is masked to 0..2047, so 2100 becomes 52.
			int yaw = client.cameraYaw * -861187013 & 2047;
			// The sixth argument grows with the pitch: 3*300 + 600 = 1500.
			// While the camera is the server's, its packets' targets place it instead.
			if (!client.cameraLocked)
				RootFinder.setCamera(-427800679 * SplineMath.cameraFocusX, Actor.cameraFocusY * -491912993, Palette.cameraFocusZ * 1580839317, pitchLimit, yaw, 3 * pitchLimit + 600,
						viewHeight, (byte) 7);
			else
				client.moveServerCamera(-427800679 * SplineMath.cameraFocusX, Actor.cameraFocusY * -491912993, Palette.cameraFocusZ * 1580839317, pitchLimit, yaw, viewHeight);
			int skyId;
			// The sky follows skyOverride, and the same flag is passed to draw below.
			if (!client.skyOverride) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				skyId = DefaultSky.select(-62933878);
			} else
				skyId = OverrideSky.select(1405239696);
			// The camera statics are saved before shake changes them and restored after the frame,
			// so shake offsets never build up from one frame to the next.
			int savedCameraX = TextEditor2.sharedCounter * -1662123705;
			int savedCameraY = ClientConfig.cameraZ * 1453953703;
			int savedCameraZ = WorldMapSection2.cachedIndex * 1651679029;
			int savedCameraPitch = UserComparator.sortCounter * -1622474891;
			int savedCameraYaw = -543041665 * SectionKind.cameraYaw;
			// Apply camera shake
			for (int shake = 0; shake < 5; shake++) {
				if (flag == 1454356189)
					return;
				if (client.shakeEnabled[shake]) {
					if (flag == 1454356189)
						throw new IllegalStateException();
					// The offset is a random integer part from -jitter to jitter plus a sine wave
					// of the shake cycle scaled by amplitude, truncated to int. With jitter 2,
					// amplitude 10 and a sine of 0.5, it comes to 3..7.
					int offset
							= (int) (Math.random() * (client.shakeJitter[shake] * 2 + 1) - client.shakeJitter[shake]
							+ Math.sin(client.shakeCycle[shake] / 100.0D
							* client.shakeSpeed[shake])
							* client.shakeAmplitude[shake]);
					// Shakes 0 to 2 offset the three position statics in the order they were
					// saved, 3 offsets yaw and 4 offsets pitch.
					if (shake == 0) {
						if (flag == 1454356189)
							throw new IllegalStateException();
						TextEditor2.sharedCounter += offset * -903128969;
					}
					if (1 == shake) {
						if (flag == 1454356189)
							throw new IllegalStateException();
						ClientConfig.cameraZ += offset * -964233961;
					}
					if (2 == shake)
						WorldMapSection2.cachedIndex += offset * -509609187;
					if (shake == 3) {
						if (flag == 1454356189)
							return;
						// Yaw wraps, so 2040 plus an offset of 20 gives 12.
						SectionKind.cameraYaw = 1242949759 * (SectionKind.cameraYaw * -543041665 + offset & 2047);
					}
					if (shake == 4) {
						if (flag == 1454356189)
							return;
						UserComparator.sortCounter += 63215837 * offset;
						client.onCameraPitchChanged(-1);
						// After shaking, a pitch outside 128..383 is replaced by a fixed value.
						// The pitch-change callback runs after every assignment.
						if (UserComparator.sortCounter * -1622474891 < 128) {
							UserComparator.sortCounter = -498307456;
							client.onCameraPitchChanged(-1);
						}
						if (UserComparator.sortCounter * -1622474891 > 383) {
							if (flag == 1454356189)
								throw new IllegalStateException();
							UserComparator.sortCounter = -1558138205;
							client.onCameraPitchChanged(-1);
						}
					}
				}
			}
			int mouseX = 1913220207 * MouseInput.mouseX;
			int mouseY = MouseInput.mouseY * 829657881;
			// A pending click position takes priority over the current mouse position.
			if (0 != 19384673 * MouseInput.clickButton) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				mouseX = -1038761335 * MouseInput.clickX;
				mouseY = MouseInput.clickY * -506884275;
			}
			if (mouseX >= viewX) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				if (mouseX < viewWidth + viewX) {
					if (flag == 1454356189)
						return;
					// Only a point inside the viewport resets hit state, and it does so in
					// viewport coordinates: a mouseX of 100 with a viewX of 4 gives 96. Any point
					// outside resets hint state instead.
					if (mouseY >= viewY && mouseY < viewY + viewHeight) {
						if (flag == 1454356189)
							throw new IllegalStateException();
						VersionedSyncTask.resetHitState(mouseX - viewX, mouseY - viewY, -169100810);
					} else
						NamedTrigger.resetHintState(-1820472005);
				} else
					NamedTrigger.resetHintState(-1820472005);
			} else
				NamedTrigger.resetHintState(-1820472005);
			ClanChannelMember.tickAction(-142292861);
			client.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
			ClanChannelMember.tickAction(601257099);
			// Zoom and smoothing are overridden only for the main draw. Smoothing is turned off
			// right after it, and zoom is restored further down.
			int savedMode = Viewport.getZoom();
			Viewport.setSmooth(ActorNode.preferences.smoothing);
			Viewport.state.zoom = client.viewportScale * -597595107;
			// Focus coordinates shifted right by 7 give the tile under the camera, so 3200 becomes
			// 25.
			int tileX = MathUtils.cameraFocus.getX(-184820238) >> 7;
			int tileY = MathUtils.cameraFocus.getY((byte) 0) >> 7;
			// Each world entity's own scene, drawn from the same camera with its centre on the entity.
			for (int entityIndex = 0; entityIndex < -1644830975 * Game.scene.entityCount; entityIndex++) {
				PathingEntity entity = Game.scene.entities[Game.scene.entityIndices[entityIndex]];
				if (null != entity) {
					Game.scene.graph.scenes.add(entity.worldView.graph);
					// The origin is the entity's position less 64 per unit of its world view size
					// on each axis. A posX of 6400 with a sizeX of 10 gives 5760.
					Game.scene.graph.sceneOrigins.add(new int[] {-1658531309 * entity.posX - 1169251995 * entity.worldView.sizeX * 64, 1974017269 * entity.posY - 1481398255 * entity.worldView.sizeY * 64});
				}
			}
			// Draws with the shaken camera values, the chosen sky and the focus tile.
			Game.scene.graph.draw(-1662123705 * TextEditor2.sharedCounter, 1453953703 * ClientConfig.cameraZ, 1651679029 * WorldMapSection2.cachedIndex,
					-1622474891 * UserComparator.sortCounter,
					SectionKind.cameraYaw * -543041665, skyId, tileX, tileY, client.skyOverride);
			Viewport.setSmooth(false);
			// Walk here picked its tile in this draw (AnimableBase.processMenuOption).
			if (client.flagged) {
				// A hoverId of -1 means no tile was picked, so no walk is sent. The flags are
				// cleared either way.
				if (Game.scene.graph.hoverId != -1)
					ClientUtil.walkTo(Game.scene.graph.hoverId, Game.scene.graph.hoverType);
				SceneHelper.clearFlags(0);
			}
			if (client.showOverlay)
				CameraOffsets.drawOverlay();
			Viewport.state.zoom = savedMode;
			ClanChannelMember.tickAction(2100347257);
			// Frames are finished for the main graph first and then for each entity's graph.
			// Overhead labels follow the same order.
			Game.scene.graph.finishFrame();
			for (int entityIndex = 0; entityIndex < -1644830975 * Game.scene.entityCount; entityIndex++) {
				if (flag == 1454356189)
					return;
				PathingEntity entity = Game.scene.entities[Game.scene.entityIndices[entityIndex]];
				if (null != entity) {
					if (flag == 1454356189)
						throw new IllegalStateException();
					entity.worldView.graph.finishFrame();
				}
			}
			PlayerTimer.drawOverheadLabels(Game.scene, viewX, viewY, viewWidth, viewHeight, (byte) -19);
			for (int entityIndex = 0; entityIndex < Game.scene.entityCount * -1644830975; entityIndex++) {
				PathingEntity entity = Game.scene.entities[Game.scene.entityIndices[entityIndex]];
				if (null != entity) {
					if (flag == 1454356189)
						return;
					PlayerTimer.drawOverheadLabels(entity.worldView, viewX, viewY, viewWidth, viewHeight, (byte) 26);
				}
			}
			Scene scene2 = Game.scene;
			if (client.markerType * -75376615 == 2) {
				// Marker type 2 places the marker at its offset plus the tile distance from the
				// scene base times 128. Tile 3210 with base 3200 and offset 64 gives 1344.
				int focusX = 2117884715 * client.markerOffsetX + (client.markerTileX * 108291681 - 171461951 * scene2.baseX << 7);
				int focusY = client.markerOffsetY * -2082760415 + (-365135345 * client.markerTileY - 617581699 * scene2.baseY << 7);
				ActionDispatcher.drawMarker(scene2, focusX, focusY, focusX, focusY, client.markerHeight * -368441014, 2034758381);
				// The icon is drawn only when the marker's screen x is 0 or more.
				if (-1949536795 * client.markerScreenX > -1) {
					if (flag == 1454356189)
						throw new IllegalStateException();
					// The icon blinks: it is shown while cycle % 20 is 0..9 and hidden for 10..19.
					// It is drawn 12 left of and 28 above its screen point.
					if (1216057659 * client.cycle % 20 < 10) {
						if (flag == 1454356189)
							throw new IllegalStateException();
						LabelComponent.slots[0].draw(viewX + client.markerScreenX * -1949536795 - 12,
								viewY + client.markerScreenY * 1714430649 - 28);
					}
				}
			} else if (flag == 1454356189)
				throw new IllegalStateException();
			((TextureManager) Viewport.state.rasterTarget).updateTextures(client.textureCycle * 1015696873, -1207518603);
			ActionTarget.endFrame(-1419214122);
			// Restore the unshaken camera
			TextEditor2.sharedCounter = savedCameraX * -903128969;
			ClientConfig.cameraZ = -964233961 * savedCameraY;
			WorldMapSection2.cachedIndex = savedCameraZ * -509609187;
			UserComparator.sortCounter = 63215837 * savedCameraPitch;
			client.onCameraPitchChanged(-1);
			SectionKind.cameraYaw = savedCameraYaw * 1242949759;
			// Loading ends once the default sink has no pending work. Until then, the drawn scene
			// is cleared and the loading text is drawn over the viewport.
			if (client.showLoading) {
				if (flag == 1454356189)
					return;
				if (SecureRandomFuture.defaultSink.getPendingCount(true, false, 878703594) == 0) {
					if (flag == 1454356189)
						throw new IllegalStateException();
					client.showLoading = false;
				}
			}
			if (client.showLoading) {
				if (flag == 1454356189)
					throw new IllegalStateException();
				client.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
				TextAlignment.highlightHoveredItems(ActionTypes.loadingText, false, 1696160209);
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gu.je(" + ')'));
		}
	}
}
