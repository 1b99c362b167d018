/*
 * Rasterizes faces into the shared Viewport state: four-corner faces are split into two triangles,
 * and model faces are drawn one triangle at a time. The four-corner methods project camera-space
 * corners to screen points, drop triangles whose screen winding is not positive, and flag
 * triangles that cross the horizontal extent. Where picking is enabled, they record which face
 * lies under the pick point. Each triangle is then drawn flat-colored, textured, or with colors
 * modulated by a texture value. The model methods read per-vertex screen positions and depths from
 * static ModelData arrays, so those arrays must hold this model's projected vertices before the
 * call. Subclasses supply the abstract per-object draw methods, and draw forwards the RSProjection
 * call to drawRenderable.
 */
package unnamed;

import net.runelite.rs.api.RSProjection;
import net.runelite.rs.api.RSRenderable;

public abstract class ProjectionRenderer implements RSProjection {
	/**
	 * Builds a new three-element array in LEFT, CENTER, RIGHT order on every call, so a caller can
	 * change its copy without affecting other callers; check does not change the result.
	 */
	static TextAlignment[] textAlignmentValues(int check) {
		try {
			return new TextAlignment[]{TextAlignment.LEFT, TextAlignment.CENTER, TextAlignment.RIGHT};
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through AnimatedGraphicsObject.wrapException with a
			// label for this method; drawQuad and drawModelTriangles end with the same pattern.
			throw AnimatedGraphicsObject.wrapException(e, "hb.au(" + ')');
		}
	}

	/**
	 * Target of draw: subclasses receive the renderable already cast to AnimableBase, together
	 * with the orientation, position and tag unchanged.
	 */
	abstract void drawRenderable(AnimableBase renderable, int orientation, int x, int y, int z, long tag);

	abstract void drawFace(AnimationController controller, FaceAttributes face, int hoverId, int hoverType, int x, int y);

	abstract void drawModel(AnimationController controller, ModelData model, int hoverId, int hoverType);

	// Projects the four corners and draws the quad as two back-face culled triangles.
	void drawQuad(AnimationController controller, FaceAttributes face, int hoverId, int hoverType, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3, int check) {
		// After a triangle passes its facing test, each guard on check throws
		// IllegalStateException when check is at least -1730286529, except the guard inside the
		// second triangle's clip test, which returns silently; drawing therefore needs check below
		// that value.
		try {
			// Perspective divide: with origin X 256, scale 512, x0 100 and z0 512, screenX0 is 256
			// + 51200 / 512 = 356. The product is taken in int before dividing, and a zero depth
			// throws ArithmeticException, which the catch below wraps.
			int screenX0 = Viewport.getOriginX() + x0 * Viewport.getScale() / z0;
			int screenY0 = Viewport.getOriginY() + y0 * Viewport.getScale() / z0;
			int screenX1 = Viewport.getOriginX() + x1 * Viewport.getScale() / z1;
			int screenY1 = Viewport.getOriginY() + y1 * Viewport.getScale() / z1;
			int screenX2 = Viewport.getOriginX() + x2 * Viewport.getScale() / z2;
			int screenY2 = Viewport.getOriginY() + y2 * Viewport.getScale() / z2;
			int screenX3 = Viewport.getOriginX() + x3 * Viewport.getScale() / z3;
			int screenY3 = Viewport.getOriginY() + y3 * Viewport.getScale() / z3;
			// Each corner's depth is turned into a float by ColorUtil2.toScale and passed per
			// vertex to the rasterizer, alongside the screen points.
			float depth0 = ColorUtil2.toScale(z0, (byte) 4);
			float depth1 = ColorUtil2.toScale(z1, (byte) 4);
			float depth2 = ColorUtil2.toScale(z2, (byte) 4);
			float depth3 = ColorUtil2.toScale(z3, (byte) 4);
			// Alpha is reset once for the whole quad, so both triangles draw with the same alpha
			// of 0.
			Viewport.state.alpha = 0;
			// Signed area of the screen triangle (2, 3, 1). For corner 3 at (0,0), corner 2 at
			// (10,0) and corner 1 at (0,10), the value is 10*10 - 0*0 = 100, so it is drawn.
			// Swapping corners 1 and 2 gives -100, and that triangle is skipped.
			if ((screenY1 - screenY3) * (screenX2 - screenX3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
				if (check >= -1730286529) {
					throw new IllegalStateException();
				}

				// clipped lives in shared state, so it is cleared before each triangle. The nested
				// tests set it when any of screenX1, screenX2 or screenX3 is below 0 or above
				// maxExtent. Y values are not checked.
				Viewport.state.clipped = false;
				int maxExtent = Viewport.getMaxExtent();
				if (screenX2 >= 0) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (screenX3 >= 0) {
						if (check >= -1730286529) {
							throw new IllegalStateException();
						}

						if (screenX1 < 0 || screenX2 > maxExtent || screenX3 > maxExtent || screenX1 > maxExtent) {
							Viewport.state.clipped = true;
						}
					} else {
						Viewport.state.clipped = true;
					}
				} else {
					Viewport.state.clipped = true;
				}

				// A hit overwrites hoverId and hoverType. If both triangles, or several faces in
				// one frame, are hit, the last one drawn wins.
				if (controller.pickEnabled) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
						controller.hoverId = hoverId;
						controller.hoverType = hoverType;
					}
				}

				// A textureId of -1 selects the plain colored path. A colorA equal to 12345678
				// suppresses the whole triangle, even if colorB and colorC differ.
				if (face.textureId * 1432633353 == -1) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (-1244038431 * face.colorA != 12345678) {
						if (check >= -1730286529) {
							throw new IllegalStateException();
						}

						Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, -1244038431 * face.colorA, 544911691 * face.colorB, -1513255117 * face.colorC);
					}
				} else if (!AnimationController.skipPicking) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					// With hasTexCoords set, the texture is laid out from camera-space corners 0,
					// 1 and 3. Otherwise the triangle's own corners 2, 3 and 1 are used.
					if (face.hasTexCoords) {
						if (check >= -1730286529) {
							throw new IllegalStateException();
						}

						Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.colorA * -1244038431, face.colorB * 544911691, -1513255117 * face.colorC, x0, x1, x3, y0, y1, y3, z0, z1, z3, 1432633353 * face.textureId);
					} else {
						Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.colorA * -1244038431, face.colorB * 544911691, face.colorC * -1513255117, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1432633353);
					}
				} else {
					// The value that getTextureWidth returns for the texture id is combined with
					// each vertex color by AnimationController.modulate, and the result is drawn
					// as an untextured triangle.
					int textureColor = Viewport.state.rasterTarget.getTextureWidth(1432633353 * face.textureId, 1868916204);
					Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, AnimationController.modulate(textureColor, face.colorA * -1244038431), AnimationController.modulate(textureColor, face.colorB * 544911691), AnimationController.modulate(textureColor, face.colorC * -1513255117));
				}
			}

			// Second triangle (0, 1, 3): its signed area is tested the same way, so for a planar
			// quad one winding passes for both triangles or for neither.
			if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
				if (check >= -1730286529) {
					throw new IllegalStateException();
				}

				// Cleared again so that the first triangle's clip result does not carry over. The
				// chain sets clipped when any of screenX0, screenX1 or screenX3 is outside 0 to
				// maxExtent.
				Viewport.state.clipped = false;
				int maxExtent = Viewport.getMaxExtent();
				if (screenX0 >= 0) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (screenX1 >= 0) {
						// Unlike the other guards, this one returns without drawing and without
						// throwing, so the second triangle is silently skipped.
						if (check >= -1730286529) {
							return;
						}

						if (screenX3 >= 0) {
							if (check >= -1730286529) {
								throw new IllegalStateException();
							}

							if (screenX0 <= maxExtent) {
								if (check >= -1730286529) {
									throw new IllegalStateException();
								}

								if (screenX1 <= maxExtent) {
									if (screenX3 > maxExtent) {
										if (check >= -1730286529) {
											throw new IllegalStateException();
										}

										Viewport.state.clipped = true;
									}
								} else {
									Viewport.state.clipped = true;
								}
							} else {
								Viewport.state.clipped = true;
							}
						} else {
							Viewport.state.clipped = true;
						}
					} else {
						Viewport.state.clipped = true;
					}
				} else {
					Viewport.state.clipped = true;
				}

				if (controller.pickEnabled) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
						controller.hoverId = hoverId;
						controller.hoverType = hoverType;
					}
				}

				// The second triangle takes its vertex colors in the order colorD, colorC, colorB,
				// matching corners 0, 1 and 3. A colorD of 12345678 suppresses it.
				if (1432633353 * face.textureId == -1) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					if (-73287099 * face.colorD != 12345678) {
						Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -73287099 * face.colorD, -1513255117 * face.colorC, face.colorB * 544911691);
					}
				} else if (!AnimationController.skipPicking) {
					if (check >= -1730286529) {
						throw new IllegalStateException();
					}

					// No hasTexCoords test here: texture space always comes from corners 0, 1 and
					// 3, which are also this triangle's own corners.
					Viewport.drawTexturedTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -73287099 * face.colorD, -1513255117 * face.colorC, face.colorB * 544911691, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1432633353);
				} else {
					int textureColor = Viewport.state.rasterTarget.getTextureWidth(1432633353 * face.textureId, 1868916204);
					Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, AnimationController.modulate(textureColor, face.colorD * -73287099), AnimationController.modulate(textureColor, face.colorC * -1513255117), AnimationController.modulate(textureColor, face.colorB * 544911691));
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "hb.ae(" + ')');
		}
	}

	/**
	 * Draws every face of a model from projected vertex data, with the same facing, clip, pick and
	 * color rules as drawQuad. Each face's color, alpha and shade come from model.faceColors,
	 * faceAlphas and faceShades.
	 */
	void drawModelTriangles(AnimationController controller, ModelData model, int hoverId, int hoverType, int check) {
		try {
			Viewport.state.alpha = 0;
			// The face count is taken from vertexIndexA. vertexIndexB, vertexIndexC and the
			// per-face color arrays must be at least that long, or indexing throws and the
			// exception is wrapped.
			int faceCount = model.vertexIndexA.length;

			for (int face = 0; face < faceCount; ++face) {
				// A check of 1673320562 or more returns on the first iteration, so no face is
				// drawn; the later guards throw instead.
				if (check >= 1673320562) {
					return;
				}

				int indexA = model.vertexIndexA[face];
				int indexB = model.vertexIndexB[face];
				int indexC = model.vertexIndexC[face];
				// Screen positions and depth scales are read from static ModelData arrays indexed
				// by vertex. A face index beyond those arrays throws.
				int xA = ModelData.screenX[indexA];
				int xB = ModelData.screenX[indexB];
				int xC = ModelData.screenX[indexC];
				int yA = ModelData.screenY[indexA];
				int yB = ModelData.screenY[indexB];
				int yC = ModelData.screenY[indexC];
				float zA = ModelData.depthScale[indexA];
				float zB = ModelData.depthScale[indexB];
				float zC = ModelData.depthScale[indexC];
				// Same winding test as drawQuad, written for vertices A, B, C: A (0,0), B (10,0),
				// C (0,10) gives (0-10)(10-0) - (0-0)(0-10) = -100, so that face is skipped. With
				// B and C swapped, it is drawn.
				if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
					if (check >= 1673320562) {
						throw new IllegalStateException();
					}

					Viewport.state.clipped = false;
					int maxExtent = Viewport.getMaxExtent();

					// The nested tests amount to flagging the face when any of xA, xB or xC is
					// below 0 or above maxExtent.
					if (xA >= 0) {
						if (check >= 1673320562) {
							throw new IllegalStateException();
						}

						if (xB >= 0) {
							if (check >= 1673320562) {
								throw new IllegalStateException();
							}

							if (xC >= 0 && xA <= maxExtent) {
								if (check >= 1673320562) {
									throw new IllegalStateException();
								}

								if (xB > maxExtent || xC > maxExtent) {
									Viewport.state.clipped = true;
								}
							} else {
								Viewport.state.clipped = true;
							}
						} else {
							Viewport.state.clipped = true;
						}
					} else {
						Viewport.state.clipped = true;
					}

					// The ids are the same for every face of this model, so a hit on any face
					// marks the whole model as hovered.
					if (controller.pickEnabled) {
						if (check >= 1673320562) {
							throw new IllegalStateException();
						}

						if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, yA, yB, yC, xA, xB, xC)) {
							if (check >= 1673320562) {
								throw new IllegalStateException();
							}

							controller.hoverId = hoverId;
							controller.hoverType = hoverType;
						}
					}

					// With no faceTextures array, every face takes the color path at the end of
					// the loop body.
					if (null != model.faceTextures) {
						if (check >= 1673320562) {
							throw new IllegalStateException();
						}

						if (model.faceTextures[face] != -1) {
							if (!AnimationController.skipPicking) {
								// When model.textured is set, texture space comes from the fixed
								// entries 0, 1 and 3 of projX, projY and projZ instead of this
								// face's own vertices.
								if (model.textured) {
									if (check >= 1673320562) {
										return;
									}

									Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[0], ModelData.projX[1], ModelData.projX[3], ModelData.projY[0], ModelData.projY[1], ModelData.projY[3], ModelData.projZ[0], ModelData.projZ[1], ModelData.projZ[3], model.faceTextures[face]);
									// The continue skips the plain color path, so a textured face
									// is never drawn twice.
									continue;
								}

								Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[indexA], ModelData.projX[indexB], ModelData.projX[indexC], ModelData.projY[indexA], ModelData.projY[indexB], ModelData.projY[indexC], ModelData.projZ[indexA], ModelData.projZ[indexB], ModelData.projZ[indexC], model.faceTextures[face]);
							} else {
								// Same fallback as drawQuad: the texture's getTextureWidth value
								// modulates each of the three per-face values before a plain
								// triangle is drawn.
								int textureColor = Viewport.state.rasterTarget.getTextureWidth(model.faceTextures[face], 1868916204);
								Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, AnimationController.modulate(textureColor, model.faceColors[face]), AnimationController.modulate(textureColor, model.faceAlphas[face]), AnimationController.modulate(textureColor, model.faceShades[face]));
							}
							// Both texture branches end here, so a face with a texture never
							// reaches the plain color check.
							continue;
						}

						if (check >= 1673320562) {
							throw new IllegalStateException();
						}
					}

					// An untextured face whose color equals 12345678 is not drawn, although it can
					// still be picked above.
					if (12345678 != model.faceColors[face]) {
						if (check >= 1673320562) {
							throw new IllegalStateException();
						}

						Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face]);
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "hb.ad(" + ')');
		}
	}

	abstract void drawItem(AnimableBase renderable, int orientation, int x, int y, int z, long tag);

	abstract void drawFaceSimple(AnimationController controller, FaceAttributes face, int hoverId, int hoverType, int check);

	abstract void drawNpc(AnimableBase renderable, int orientation, int x, int y, int z, long tag);

	/**
	 * Runs the same per-face loop as drawModelTriangles, with no check guards and no exception
	 * wrapping, so array or rasterizer exceptions reach the caller unchanged.
	 */
	void drawFaces(AnimationController controller, ModelData model, int hoverId, int hoverType) {
		Viewport.state.alpha = 0;
		int faceCount = model.vertexIndexA.length;

		for (int face = 0; face < faceCount; ++face) {
			int indexA = model.vertexIndexA[face];
			int indexB = model.vertexIndexB[face];
			int indexC = model.vertexIndexC[face];
			int xA = ModelData.screenX[indexA];
			int xB = ModelData.screenX[indexB];
			int xC = ModelData.screenX[indexC];
			int yA = ModelData.screenY[indexA];
			int yB = ModelData.screenY[indexB];
			int yC = ModelData.screenY[indexC];
			float zA = ModelData.depthScale[indexA];
			float zB = ModelData.depthScale[indexB];
			float zC = ModelData.depthScale[indexC];
			if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
				Viewport.state.clipped = false;
				int maxExtent = Viewport.getMaxExtent();
				// Flags the face when any vertex x lies outside 0 to maxExtent. The flag is
				// cleared just above, so each face starts unclipped.
				if (xA < 0 || xB < 0 || xC < 0 || xA > maxExtent || xB > maxExtent || xC > maxExtent) {
					Viewport.state.clipped = true;
				}

				if (controller.pickEnabled) {
					if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, yA, yB, yC, xA, xB, xC)) {
						controller.hoverId = hoverId;
						controller.hoverType = hoverType;
					}
				}

				// The null test runs first, so faceTextures is only indexed when it exists. A face
				// with texture -1 falls through to the color check.
				if (null != model.faceTextures && model.faceTextures[face] != -1) {
					if (!AnimationController.skipPicking) {
						if (model.textured) {
							Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[0], ModelData.projX[1], ModelData.projX[3], ModelData.projY[0], ModelData.projY[1], ModelData.projY[3], ModelData.projZ[0], ModelData.projZ[1], ModelData.projZ[3], model.faceTextures[face]);
						} else {
							Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[indexA], ModelData.projX[indexB], ModelData.projX[indexC], ModelData.projY[indexA], ModelData.projY[indexB], ModelData.projY[indexC], ModelData.projZ[indexA], ModelData.projZ[indexB], ModelData.projZ[indexC], model.faceTextures[face]);
						}
					} else {
						int textureColor = Viewport.state.rasterTarget.getTextureWidth(model.faceTextures[face], 1868916204);
						Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, AnimationController.modulate(textureColor, model.faceColors[face]), AnimationController.modulate(textureColor, model.faceAlphas[face]), AnimationController.modulate(textureColor, model.faceShades[face]));
					}
				} else if (12345678 != model.faceColors[face]) {
					Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face]);
				}
			}
		}

	}

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	ProjectionRenderer() {
	}

	/**
	 * Splits the quad into the same triangles as drawQuad, (2, 3, 1) and then (0, 1, 3), with the
	 * same facing, clip and pick steps. It has no check guards and no catch, so a zero depth
	 * throws ArithmeticException straight to the caller.
	 */
	void drawQuadTextured(AnimationController controller, FaceAttributes face, int hoverId, int hoverType, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		int screenX0 = Viewport.getOriginX() + x0 * Viewport.getScale() / z0;
		int screenY0 = Viewport.getOriginY() + y0 * Viewport.getScale() / z0;
		int screenX1 = Viewport.getOriginX() + x1 * Viewport.getScale() / z1;
		int screenY1 = Viewport.getOriginY() + y1 * Viewport.getScale() / z1;
		int screenX2 = Viewport.getOriginX() + x2 * Viewport.getScale() / z2;
		int screenY2 = Viewport.getOriginY() + y2 * Viewport.getScale() / z2;
		int screenX3 = Viewport.getOriginX() + x3 * Viewport.getScale() / z3;
		int screenY3 = Viewport.getOriginY() + y3 * Viewport.getScale() / z3;
		float depth0 = ColorUtil2.toScale(z0, (byte) 4);
		float depth1 = ColorUtil2.toScale(z1, (byte) 4);
		float depth2 = ColorUtil2.toScale(z2, (byte) 4);
		float depth3 = ColorUtil2.toScale(z3, (byte) 4);
		Viewport.state.alpha = 0;
		// Positive signed area selects the first triangle, exactly as in drawQuad. The clip test
		// below is written as one combined condition.
		if ((screenY1 - screenY3) * (screenX2 - screenX3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
			Viewport.state.clipped = false;
			int maxExtent = Viewport.getMaxExtent();
			if (screenX2 < 0 || screenX3 < 0 || screenX1 < 0 || screenX2 > maxExtent || screenX3 > maxExtent || screenX1 > maxExtent) {
				Viewport.state.clipped = true;
			}

			if (controller.pickEnabled) {
				if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
					controller.hoverId = hoverId;
					controller.hoverType = hoverType;
				}
			}

			if (-171111926 * face.textureId == -1) {
				if (188982941 * face.colorA != 748204577) {
					Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, -1244038431 * face.colorA, 544911691 * face.colorB, -1513255117 * face.colorC);
				}
			} else if (!AnimationController.skipPicking) {
				// hasTexCoords again chooses corners 0, 1, 3 or the triangle's own 2, 3, 1 as the
				// texture-space anchors.
				if (face.hasTexCoords) {
					Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.colorA * -1244038431, face.colorB * 544911691, 1948019489 * face.colorC, x0, x1, x3, y0, y1, y3, z0, z1, z3, 1201506150 * face.textureId);
				} else {
					Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.colorA * 1472187242, face.colorB * 544911691, face.colorC * 562611168, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1432633353);
				}
			} else {
				int textureColor = Viewport.state.rasterTarget.getTextureWidth(1432633353 * face.textureId, 1868916204);
				Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, AnimationController.modulate(textureColor, face.colorA * 836732406), AnimationController.modulate(textureColor, face.colorB * 302261956), AnimationController.modulate(textureColor, face.colorC * 1727252151));
			}
		}

		// The second triangle is tested independently, so either half of the quad can be drawn
		// without the other.
		if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
			Viewport.state.clipped = false;
			int maxExtent = Viewport.getMaxExtent();
			if (screenX0 < 0 || screenX1 < 0 || screenX3 < 0 || screenX0 > maxExtent || screenX1 > maxExtent || screenX3 > maxExtent) {
				Viewport.state.clipped = true;
			}

			if (controller.pickEnabled) {
				if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
					controller.hoverId = hoverId;
					controller.hoverType = hoverType;
				}
			}

			if (1432633353 * face.textureId == -1) {
				if (-73287099 * face.colorD != -1394513620) {
					Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -73287099 * face.colorD, -1513255117 * face.colorC, face.colorB * 544911691);
				}
			} else if (!AnimationController.skipPicking) {
				// As in drawQuad, the second triangle always takes its texture space from corners
				// 0, 1 and 3.
				Viewport.drawTexturedTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -1103982631 * face.colorD, -1835595934 * face.colorC, face.colorB * 544911691, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1432633353);
			} else {
				int textureColor = Viewport.state.rasterTarget.getTextureWidth(1437587252 * face.textureId, 1868916204);
				Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, AnimationController.modulate(textureColor, face.colorD * -423779808), AnimationController.modulate(textureColor, face.colorC * -1513255117), AnimationController.modulate(textureColor, -231248719 * face.colorB));
			}
		}

	}

	/**
	 * Another two-triangle quad renderer with the same projection, facing, clip, pick and branch
	 * structure as drawQuadTextured. Each face attribute is read through the multiplier written
	 * beside it at each use.
	 */
	void drawQuadShaded(AnimationController controller, FaceAttributes face, int hoverId, int hoverType, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		int screenX0 = Viewport.getOriginX() + x0 * Viewport.getScale() / z0;
		int screenY0 = Viewport.getOriginY() + y0 * Viewport.getScale() / z0;
		int screenX1 = Viewport.getOriginX() + x1 * Viewport.getScale() / z1;
		int screenY1 = Viewport.getOriginY() + y1 * Viewport.getScale() / z1;
		int screenX2 = Viewport.getOriginX() + x2 * Viewport.getScale() / z2;
		int screenY2 = Viewport.getOriginY() + y2 * Viewport.getScale() / z2;
		int screenX3 = Viewport.getOriginX() + x3 * Viewport.getScale() / z3;
		int screenY3 = Viewport.getOriginY() + y3 * Viewport.getScale() / z3;
		float depth0 = ColorUtil2.toScale(z0, (byte) 4);
		float depth1 = ColorUtil2.toScale(z1, (byte) 4);
		float depth2 = ColorUtil2.toScale(z2, (byte) 4);
		float depth3 = ColorUtil2.toScale(z3, (byte) 4);
		Viewport.state.alpha = 0;
		// First triangle (2, 3, 1). The depths passed with it are depth2, depth3 and depth1, in
		// the same vertex order.
		if ((screenY1 - screenY3) * (screenX2 - screenX3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
			Viewport.state.clipped = false;
			int maxExtent = Viewport.getMaxExtent();
			if (screenX2 < 0 || screenX3 < 0 || screenX1 < 0 || screenX2 > maxExtent || screenX3 > maxExtent || screenX1 > maxExtent) {
				Viewport.state.clipped = true;
			}

			if (controller.pickEnabled) {
				if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
					controller.hoverId = hoverId;
					controller.hoverType = hoverType;
				}
			}

			if (1432633353 * face.textureId == -1) {
				if (-11329288 * face.colorA != 12345678) {
					Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, -1244038431 * face.colorA, -2113932989 * face.colorB, -924904553 * face.colorC);
				}
			} else if (!AnimationController.skipPicking) {
				// hasTexCoords chooses between corners 0, 1, 3 and the triangle's own corners as
				// texture anchors.
				if (face.hasTexCoords) {
					Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, 1805445905 * face.colorA, 544911691 * face.colorB, -169405426 * face.colorC, x0, x1, x3, y0, y1, y3, z0, z1, z3, 1432633353 * face.textureId);
				} else {
					Viewport.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, -1355278344 * face.colorA, 544911691 * face.colorB, face.colorC * -1513255117, x2, x3, x1, y2, y3, y1, z2, z3, z1, 377643657 * face.textureId);
				}
			} else {
				int textureColor = Viewport.state.rasterTarget.getTextureWidth(993894140 * face.textureId, 1868916204);
				Viewport.drawTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, AnimationController.modulate(textureColor, face.colorA * 35205293), AnimationController.modulate(textureColor, face.colorB * 1733566729), AnimationController.modulate(textureColor, face.colorC * -1513255117));
			}
		}

		// The second triangle repeats the reset, clip and pick steps with corners 0, 1 and 3.
		if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
			Viewport.state.clipped = false;
			int maxExtent = Viewport.getMaxExtent();
			if (screenX0 < 0 || screenX1 < 0 || screenX3 < 0 || screenX0 > maxExtent || screenX1 > maxExtent || screenX3 > maxExtent) {
				Viewport.state.clipped = true;
			}

			if (controller.pickEnabled) {
				if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
					controller.hoverId = hoverId;
					controller.hoverType = hoverType;
				}
			}

			if (1432633353 * face.textureId == -1) {
				if (-73287099 * face.colorD != 1659128611) {
					Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -887651546 * face.colorD, 2050931071 * face.colorC, face.colorB * -1782612218);
				}
			} else if (!AnimationController.skipPicking) {
				// Texture space again comes from corners 0, 1 and 3, with no hasTexCoords test.
				Viewport.drawTexturedTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, -1737722215 * face.colorD, -1513255117 * face.colorC, -1141421639 * face.colorB, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1204387399);
			} else {
				int textureColor = Viewport.state.rasterTarget.getTextureWidth(-677736701 * face.textureId, 1868916204);
				Viewport.drawTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, AnimationController.modulate(textureColor, face.colorD * 100892197), AnimationController.modulate(textureColor, face.colorC * -1513255117), AnimationController.modulate(textureColor, face.colorB * 544911691));
			}
		}

	}

	abstract void drawModelFlat(AnimationController controller, ModelData model, int hoverId, int hoverType, int check);

	/**
	 * Runs the same per-face loop as drawFaces: facing test, clip flag, picking, then the
	 * textured, modulated or plain color path for each face.
	 */
	void drawFacesAlt(AnimationController controller, ModelData model, int hoverId, int hoverType) {
		Viewport.state.alpha = 0;
		int faceCount = model.vertexIndexA.length;

		for (int face = 0; face < faceCount; ++face) {
			int indexA = model.vertexIndexA[face];
			int indexB = model.vertexIndexB[face];
			int indexC = model.vertexIndexC[face];
			int xA = ModelData.screenX[indexA];
			int xB = ModelData.screenX[indexB];
			int xC = ModelData.screenX[indexC];
			int yA = ModelData.screenY[indexA];
			int yB = ModelData.screenY[indexB];
			int yC = ModelData.screenY[indexC];
			float zA = ModelData.depthScale[indexA];
			float zB = ModelData.depthScale[indexB];
			float zC = ModelData.depthScale[indexC];
			if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
				Viewport.state.clipped = false;
				int maxExtent = Viewport.getMaxExtent();
				// Any vertex x outside 0 to maxExtent sets the shared clipped flag for this face
				// only.
				if (xA < 0 || xB < 0 || xC < 0 || xA > maxExtent || xB > maxExtent || xC > maxExtent) {
					Viewport.state.clipped = true;
				}

				if (controller.pickEnabled) {
					if (AnimationController.pickTriangle(controller.pickBuffer, controller.pickBufferSize, yA, yB, yC, xA, xB, xC)) {
						controller.hoverId = hoverId;
						controller.hoverType = hoverType;
					}
				}

				// Faces with no texture array or with texture -1 go to the plain path, which skips
				// faces colored 12345678.
				if (null != model.faceTextures && model.faceTextures[face] != -1) {
					if (!AnimationController.skipPicking) {
						if (model.textured) {
							Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[0], ModelData.projX[1], ModelData.projX[3], ModelData.projY[0], ModelData.projY[1], ModelData.projY[3], ModelData.projZ[0], ModelData.projZ[1], ModelData.projZ[3], model.faceTextures[face]);
						} else {
							Viewport.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face], ModelData.projX[indexA], ModelData.projX[indexB], ModelData.projX[indexC], ModelData.projY[indexA], ModelData.projY[indexB], ModelData.projY[indexC], ModelData.projZ[indexA], ModelData.projZ[indexB], ModelData.projZ[indexC], model.faceTextures[face]);
						}
					} else {
						int textureColor = Viewport.state.rasterTarget.getTextureWidth(model.faceTextures[face], 1868916204);
						Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, AnimationController.modulate(textureColor, model.faceColors[face]), AnimationController.modulate(textureColor, model.faceAlphas[face]), AnimationController.modulate(textureColor, model.faceShades[face]));
					}
				} else if (12345678 != model.faceColors[face]) {
					Viewport.drawTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, model.faceColors[face], model.faceAlphas[face], model.faceShades[face]);
				}
			}
		}

	}

	abstract void drawObject(AnimableBase renderable, int orientation, int x, int y, int z, long tag);

	/**
	 * RSProjection entry point: casts the renderable to AnimableBase, throwing ClassCastException
	 * for any other type, and passes every argument unchanged to drawRenderable.
	 */
	@Override
	public void draw(RSRenderable renderable, int orientation, int x, int y, int z, long tag) {
		this.drawRenderable((AnimableBase)renderable, orientation, x, y, z, tag);
	}
}
