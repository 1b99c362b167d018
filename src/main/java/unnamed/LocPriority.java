/*
 * Pairs a small priority type with a routine that removes a matching emitter entry from
 * ClientConstants.active. NONE through MAXIMUM hold the numbers 0 to 4 multiplied by a constant,
 * and all three IntProvider getters return value times the same multiplier. removeLocEffect works
 * out the tile rectangle and the three values an object's volume, range and maxRange fields give.
 * It then walks ClientConstants.active with its cursor, and on the first entry whose level, bounds
 * and values all match, it releases that entry's streams from ResourcePools.scriptPool and unlinks
 * it.
 */
package unnamed;

public class LocPriority implements IntProvider {
    @Override
    public int getThirdValue() {
        return this.value * -1293639849;
    }

    @Override
    public int getSecondValue(byte dummy) {
        try {
            return this.value * -1293639849;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ol.ab(").append(')').toString());
        }
    }

    @Override
    public int getFirstValue() {
        return this.value * -1293639849;
    }

    /**
     * Does nothing unless locType is non-null and hasAmbientSound returns true. When pass equals
     * -1270535304, the method returns early or throws IllegalStateException at several points, so
     * ordinary callers pass any other value.
     */
    static void removeLocEffect(int chunkLevel, int chunkX, int chunkY, ObjectDefinition locType, int maxLevel, int pass) {
        try {
            if (null != locType && locType.hasAmbientSound((byte) 68)) {
                int xSize = -1605216273 * locType.sizeX;
                int ySize = locType.sizeY * 1669790819;

                // The footprint is swapped to sizeY by sizeX when maxLevel is 1 or 3, and is kept
                // as sizeX by sizeY for any other value.
                if (1 != maxLevel) {
                    if (pass == -1270535304) {
                        return;
                    }

                    if (maxLevel == 3) {
                        if (pass == -1270535304) {
                            throw new IllegalStateException();
                        }

                        xSize = locType.sizeY * 1669790819;
                        ySize = -1605216273 * locType.sizeX;
                    }
                } else {
                    xSize = 1669790819 * locType.sizeY;
                    ySize = locType.sizeX * -1605216273;
                }

                // Bounds are in units of 128 per tile: for chunkX 10 and xSize 2, x2 is 1280 and
                // x1 is 1536, the far edge of the footprint.
                int x1 = (chunkX + xSize) * 128;
                int y1 = 128 * (ySize + chunkY);
                int x2 = chunkX * 128;
                int y2 = chunkY * 128;
                int overlayId = locType.volume * -1866282923;
                int overlayColor = locType.range * 951762304;
                // The scaled maxRange less 128 is clamped at zero, so the matched value is never
                // negative.
                int overlayShape = Math.max(locType.maxRange * 1179584896 - 128, 0);

                // When transformIds is present and resolve returns a definition, that definition's
                // three values replace the base ones, so matching uses the resolved variant.
                if (null != locType.transformIds) {
                    if (pass == -1270535304) {
                        return;
                    }

                    ObjectDefinition def = locType.resolve(-890466419);

                    if (null != def) {
                        if (pass == -1270535304) {
                            throw new IllegalStateException();
                        }

                        overlayId = def.volume * -1866282923;
                        overlayColor = def.range * 951762304;
                        overlayShape = Math.max(def.maxRange * 1179584896 - 128, 0);
                    }
                }

                // Only the first entry that matches on level, all four bounds and all three values
                // is removed; the loop stops after that, or returns once the cursor runs out.
                ClientConstants fx = (ClientConstants) ClientConstants.active.peekHeadCursor();

                while (true) {
                    if (fx == null) {
                        return;
                    }

                    if (chunkLevel == 1069532165 * fx.group && x2 == -1918020157 * fx.minX) {
                        if (pass == -1270535304) {
                            return;
                        }

                        if (-492521873 * fx.minY == y2) {
                            if (pass == -1270535304) {
                                return;
                            }

                            if (fx.maxX * 1508695851 == x1) {
                                if (pass == -1270535304) {
                                    return;
                                }

                                if (531903743 * fx.maxY == y1) {
                                    if (pass == -1270535304) {
                                        throw new IllegalStateException();
                                    }

                                    if (overlayId == -1959928721 * fx.soundId) {
                                        if (pass == -1270535304) {
                                            return;
                                        }

                                        if (-1201609771 * fx.radius == overlayColor) {
                                            if (pass == -1270535304) {
                                                throw new IllegalStateException();
                                            }

                                            if (fx.fadeStart * 1297309625 == overlayShape) {
                                                if (pass == -1270535304) {
                                                    throw new IllegalStateException();
                                                }

                                                if (fx.sound != null) {
                                                    if (pass == -1270535304) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // Both streams are released from the pool and nulled
                                                    // before the entry is unlinked, so the pool drops
                                                    // them before the list does.
                                                    ResourcePools.scriptPool.removeStream(fx.sound);
                                                    fx.sound = null;
                                                }

                                                if (fx.randomSound != null) {
                                                    if (pass == -1270535304) {
                                                        throw new IllegalStateException();
                                                    }

                                                    ResourcePools.scriptPool.removeStream(fx.randomSound);
                                                    fx.randomSound = null;
                                                }

                                                fx.unlink();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    fx = (ClientConstants) ClientConstants.active.takeNextCursorNode();
                }
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ol.ax(").append(')').toString());
        }
    }

    /**
     * value stores the given number times 1191230567; each getter multiplies it by -1293639849.
     */
    LocPriority(int value) {
        this.value = value * 1191230567;
    }

    static final int SIZE = 24;

    static final LocPriority LOW = new LocPriority(1);

    static final LocPriority MEDIUM = new LocPriority(2);

    public static final LocPriority HIGH = new LocPriority(3);

    static final LocPriority MAXIMUM = new LocPriority(4);

    final int value;
    static final LocPriority NONE = new LocPriority(0);

    /**
     * Drawn by SceneHelper.worldSelectAndWait at the multiplied view height.
     */
    static ChunkPoint locStore;

    static final int DEFAULT_LAYER = 3;

    public static final int DEFAULT_FLAG = 67;
}
