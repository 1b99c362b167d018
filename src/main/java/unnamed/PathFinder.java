/*
 * Breadth-first route search over tile collision flags for a mover that occupies a size×size
 * square of tiles. computePath and its public wrappers reset a PathGrid, run one of the
 * size-specific searches outward from the given point, and, if asked, fall back to the reached
 * tile nearest the strategy's destination rectangle. They then follow the stored back-directions
 * and write only the turning points into the caller's arrays. The searches share the grid's
 * distance and direction arrays and its circular queue; a nonzero direction marks a tile as
 * visited. initSearchers or setUpSearchers must create the single grid first, and two small static
 * helpers sit alongside.
 */
package unnamed;

/**
 * Holds one reusable PathGrid in searchers. Every search method takes its grid as an argument, and
 * the public entry points always pass searchers[0], so all of them work on the same arrays.
 */
public class PathFinder {
    static GraphicsConfig sceneCache;
    /**
     * Created with exactly one element by initSearchers or setUpSearchers. It is null until one of
     * them runs, so any findPath call made earlier fails when it indexes the array. Because the
     * single grid is cleared and rewritten by each call, two searches must not run at the same
     * time.
     */
    PathGrid[] searchers;
    public static final int DEFAULT_SIZE = 18;
    static int tickCounter;
    static final int FLAG_OFFSET = -117;

    // Breadth-first search for an entity of the given size; the path grid keeps the directions taken.
    final boolean findRouteSizeN(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid, int check) {
        // Tiles are expanded in the order they were queued, so stored distances grow by one per
        // step. The first tile the strategy accepts is therefore among the fewest steps from the
        // start, with a diagonal step costing one like a straight one. The mover's square has the
        // queued coordinate as its lowest-x, lowest-y tile, and each move tests only the tiles the
        // square would newly cover.
        try {
            int sizeX = grid.getHeight(1784164390);
            int sizeY = grid.getGridWidth(27348409);
            // These arrays belong to the grid and are written in place. The caller must have
            // cleared them first, which computePath does with resetSearch, because any nonzero
            // dirMap entry counts as already visited and blocks that tile.
            int[][] distances = grid.getDistances(-242529068);
            int[][] dirMap = grid.getFlags((byte) 43);
            int[] queueX = grid.getQueueX((byte) 82);
            int[] queueY = grid.getQueueY((byte) 14);
            int queueMask = grid.getQueueMask(1973907255);
            int curX = startX;
            int curY = startY;
            // Local indices put the start in the middle of the grid. With sizeX 104 and startX
            // 3200, halfX is 52 and offX is 3148, so world x 3190 lands at local index 42.
            int halfX = sizeX >> 1;
            int halfY = sizeY >> 1;
            int offX = startX - halfX;
            int offY = startY - halfY;
            // 99 is nonzero, so the start is never queued again. The walk back in computePath
            // stops on reaching the start coordinate before it would read this value.
            dirMap[halfX][halfY] = 99;
            distances[halfX][halfY] = 0;
            // The queue starts holding only the start, with tail one past it; head equal to tail
            // means the queue is empty.
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            int[][] flags = collisionMap.flags;
            search:
            while (head != tail) {
                // This guard throws only when check is at or below -495567249. Both callers in
                // this class pass positive values (1126261249 and 399254389), so it and every
                // repeat of it below never fire for them.
                if (check <= -495567249) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                // `1 + head & queueMask` parses as (head + 1) & queueMask, because + binds tighter
                // than &. The read index therefore wraps around the queue arrays instead of
                // running past their end, and the tail index wraps the same way.
                head = 1 + head & queueMask;
                int localX = curX - offX;
                int localY = curY - offY;
                // tileX/tileY index collisionMap.flags, which is relative to the map's base
                // coordinate (each base is read through a multiplier). localX/localY index the
                // grid arrays instead; mixing the two would test the wrong tiles.
                int tileX = curX - collisionMap.baseX * 55643047;
                int tileY = curY - collisionMap.baseY * -1060191119;
                // The strategy decides whether the square at the current position ends the search.
                // On success the tile is stored with setOrigin, and computePath reads it back
                // through getXValue and getY.
                if (strategy.tryStepDiagonal(size, curX, curY, collisionMap, 1206846327)) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    grid.setOrigin(curX, curY, (byte) -110);
                    return true;
                }

                // Every neighbour queued from this tile gets one more step than the tile itself,
                // whether the move is straight or diagonal.
                int nextCost = distances[localX][localY] + 1;
                // Moving to x - 1 tests the new column tileX - 1 in three parts: its lowest tile
                // with one mask, its highest tile (tileY + size - 1) with another, and the tiles
                // between with a third. Breaking out of negX skips the enqueue. For size 3 at tile
                // (10, 20) that means (9, 20), then (9, 22), then (9, 21).
                negX:
                {
                    if (localX > 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }

                        // A nonzero entry means the tile was already queued. Because of the
                        // breadth-first order, its stored distance is no larger than nextCost, so
                        // skipping it loses nothing.
                        if (dirMap[localX - 1][localY] != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[tileX - 1][tileY] & 0x4024010e) != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                        } else if (0 == (flags[tileX - 1][size + tileY - 1] & 0x40240138)) {
                            // The loop covers rows tileY + 1 through tileY + size - 2, so for size
                            // 2 it runs zero times and only the two end tiles are tested.
                            for (int step = 1; step < size - 1; ++step) {
                                if (check <= -495567249) {
                                    throw new IllegalStateException();
                                }

                                if (0 != (flags[tileX - 1][step + tileY] & 0x4024013e)) {
                                    break negX;
                                }
                            }

                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & queueMask;
                            // 2 tells the walk back to step to x + 1 to reach the tile this one
                            // was entered from. The x codes (2, 8) and y codes (1, 4) are separate
                            // bits, so a diagonal stores both ORed together.
                            dirMap[localX - 1][localY] = 2;
                            distances[localX - 1][localY] = nextCost;
                        } else if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Moving to x + 1 puts the square's new right column at tileX + size. Requiring
                // localX < sizeX - size keeps that column, local index localX + size, inside the
                // grid arrays.
                if (localX < sizeX - size) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[1 + localX][localY] != 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[tileX + size][tileY] & 0x40240183) != 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    } else if (0 == (flags[size + tileX][tileY + size - 1] & 0x402401e0)) {
                        // This uses the same three-part test on column tileX + size. If step
                        // reaches size - 1 without a blocked tile, the move is queued; the first
                        // blocked middle tile breaks out without queuing.
                        int step = 1;

                        while (true) {
                            if (step >= size - 1) {
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY;
                                tail = tail + 1 & queueMask;
                                // 8 sends the walk back to x - 1.
                                dirMap[1 + localX][localY] = 8;
                                distances[localX + 1][localY] = nextCost;
                                break;
                            }

                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }

                            if (0 != (flags[tileX + size][tileY + step] & 0x402401e3)) {
                                if (check <= -495567249) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            ++step;
                        }
                    } else if (check <= -495567249) {
                        throw new IllegalStateException();
                    }
                }

                // Moving to y - 1 tests row tileY - 1 across the square's width: the tile at
                // tileX, then the one at tileX + size - 1, then those between. The first two tests
                // share one condition here.
                if (localY > 0) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX][localY - 1] == 0 && (flags[tileX][tileY - 1] & 0x4024010e) == 0) {
                        if (0 == (flags[tileX + size - 1][tileY - 1] & 0x40240183)) {
                            int step = 1;

                            while (true) {
                                if (step >= size - 1) {
                                    queueX[tail] = curX;
                                    queueY[tail] = curY - 1;
                                    tail = 1 + tail & queueMask;
                                    // 1 sends the walk back to y + 1.
                                    dirMap[localX][localY - 1] = 1;
                                    distances[localX][localY - 1] = nextCost;
                                    break;
                                }

                                if (check <= -495567249) {
                                    throw new IllegalStateException();
                                }

                                if (0 != (flags[tileX + step][tileY - 1] & 0x4024018f)) {
                                    if (check <= -495567249) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                ++step;
                            }
                        } else if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Moving to y + 1 tests row tileY + size. Requiring localY < sizeY - size keeps
                // that row inside the grid, and breaking out of posY skips the enqueue.
                posY:
                {
                    if (localY < sizeY - size) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }

                        if (dirMap[localX][1 + localY] != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[tileX][size + tileY] & 0x40240138) != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[size + tileX - 1][tileY + size] & 0x402401e0) == 0) {
                            for (int step = 1; step < size - 1; ++step) {
                                if (0 != (flags[tileX + step][tileY + size] & 0x402401f8)) {
                                    break posY;
                                }
                            }

                            queueX[tail] = curX;
                            queueY[tail] = curY + 1;
                            tail = tail + 1 & queueMask;
                            // 4 sends the walk back to y - 1.
                            dirMap[localX][localY + 1] = 4;
                            distances[localX][localY + 1] = nextCost;
                        } else if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // For the diagonal to (x - 1, y - 1), the corner (tileX - 1, tileY - 1) is tested
                // first. Then, for step 1 to size - 1, the column tileX - 1 at rows tileY..tileY +
                // size - 2 and the row tileY - 1 at columns tileX..tileX + size - 2 are tested.
                // Together these are exactly the tiles the shifted square newly covers.
                if (localX > 0) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    if (localY > 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }

                        if (dirMap[localX - 1][localY - 1] != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[tileX - 1][tileY - 1] & 0x4024010e) == 0) {
                            int step = 1;

                            while (true) {
                                // Unlike the straight moves, this loop runs while step < size,
                                // because each side has size - 1 tiles beyond the shared corner.
                                if (step >= size) {
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & queueMask;
                                    // 3 = 2 | 1, so the walk back steps to x + 1 and y + 1 in one
                                    // move.
                                    dirMap[localX - 1][localY - 1] = 3;
                                    distances[localX - 1][localY - 1] = nextCost;
                                    break;
                                }

                                if ((flags[tileX - 1][step + (tileY - 1)] & 0x4024013e) != 0) {
                                    if (check <= -495567249) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if (0 != (flags[tileX - 1 + step][tileY - 1] & 0x4024018f)) {
                                    if (check <= -495567249) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                ++step;
                            }
                        }
                    }
                }

                // For the diagonal to (x + 1, y - 1), the corner (tileX + size, tileY - 1) is
                // tested first. Then column tileX + size at rows tileY..tileY + size - 2 and row
                // tileY - 1 at columns tileX + 1..tileX + size - 1 are tested.
                if (localX < sizeX - size && localY > 0) {
                    if (dirMap[localX + 1][localY - 1] != 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[size + tileX][tileY - 1] & 0x40240183) == 0) {
                        int step = 1;

                        while (true) {
                            if (step >= size) {
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY - 1;
                                tail = 1 + tail & queueMask;
                                // 9 = 8 | 1, so the walk back steps to x - 1 and y + 1.
                                dirMap[localX + 1][localY - 1] = 9;
                                distances[localX + 1][localY - 1] = nextCost;
                                break;
                            }

                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }

                            if ((flags[tileX + size][tileY - 1 + step] & 0x402401e3) != 0) {
                                if (check <= -495567249) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            if (0 != (flags[step + tileX][tileY - 1] & 0x4024018f)) {
                                break;
                            }

                            ++step;
                        }
                    } else if (check <= -495567249) {
                        throw new IllegalStateException();
                    }
                }

                // For the diagonal to (x - 1, y + 1), the corner is (tileX - 1, tileY + size). The
                // loop then tests column tileX - 1 at rows tileY + 1..tileY + size - 1 and row
                // tileY + size at columns tileX..tileX + size - 2.
                if (localX > 0) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    if (localY < sizeY - size && 0 == dirMap[localX - 1][1 + localY]) {
                        if ((flags[tileX - 1][tileY + size] & 0x40240138) == 0) {
                            int step = 1;

                            while (true) {
                                if (step >= size) {
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = 1 + curY;
                                    tail = 1 + tail & queueMask;
                                    // 6 = 2 | 4, so the walk back steps to x + 1 and y - 1.
                                    dirMap[localX - 1][localY + 1] = 6;
                                    distances[localX - 1][1 + localY] = nextCost;
                                    break;
                                }

                                if (check <= -495567249) {
                                    throw new IllegalStateException();
                                }

                                if (0 != (flags[tileX - 1][step + tileY] & 0x4024013e)) {
                                    if (check <= -495567249) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if ((flags[step + (tileX - 1)][size + tileY] & 0x402401f8) != 0) {
                                    if (check <= -495567249) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                ++step;
                            }
                        } else if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // For the diagonal to (x + 1, y + 1), the corner (tileX + size, tileY + size) is
                // tested first. Then row tileY + size at columns tileX + 1..tileX + size - 1 and
                // column tileX + size at rows tileY + 1..tileY + size - 1 are tested.
                if (localX < sizeX - size && localY < sizeY - size) {
                    if (check <= -495567249) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[1 + localX][localY + 1] != 0) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                        // This is the last neighbour, so continue only moves on to the next queued
                        // tile; nothing else for this tile is skipped.
                        continue;
                    }

                    if (0 != (flags[size + tileX][size + tileY] & 0x402401e0)) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }

                    for (int step = 1; step < size; ++step) {
                        if (check <= -495567249) {
                            throw new IllegalStateException();
                        }

                        if ((flags[tileX + step][tileY + size] & 0x402401f8) != 0) {
                            if (check <= -495567249) {
                                throw new IllegalStateException();
                            }
                            // continue search abandons only this final diagonal, since every
                            // earlier neighbour of the tile has already been handled.
                            continue search;
                        }

                        if ((flags[size + tileX][tileY + step] & 0x402401e3) != 0) {
                            continue search;
                        }
                    }

                    queueX[tail] = 1 + curX;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & queueMask;
                    // 12 = 8 | 4, so the walk back steps to x - 1 and y - 1.
                    dirMap[localX + 1][localY + 1] = 12;
                    distances[localX + 1][1 + localY] = nextCost;
                }
            }

            // This is reached only when the queue empties without the strategy accepting a tile,
            // and it records the last tile dequeued. computePath never walks back from this value:
            // on failure it either returns -1 or replaces the end point with the best approximate
            // tile.
            grid.setOrigin(curX, curY, (byte) -65);
            return false;
        } catch (RuntimeException e) {
            // Any RuntimeException, including an index outside flags or the grid arrays, is handed
            // to AnimatedGraphicsObject.wrapException with a tag, and the result is thrown.
            throw AnimatedGraphicsObject.wrapException(e, "ke.ao(" + ')');
        }
    }

    /**
     * Returns the number of waypoints written to outX/outY. It returns 0 when the end tile is the
     * search start, and -1 when the search fails and either approximate is false or no reached
     * tile lies near the destination. The search starts at (targetX, targetY). Waypoints run from
     * there toward the end, leaving out the start and always ending with the end tile unless outX
     * is too short.
     */
    int computePath(int targetX, int targetY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY, PathGrid pathGrid, int check) {
        try {
            // Clearing first is required, because the searches treat any nonzero dirMap entry as
            // visited; leftovers from an earlier call would wall off tiles.
            pathGrid.resetSearch((byte) 12);
            int sizeX = pathGrid.getHeight(-928436791);
            int sizeY = pathGrid.getGridWidth(-1334785519);
            int[][] distances = pathGrid.getDistances(-242529068);
            int[][] dirMap = pathGrid.getFlags((byte) -21);
            int[] queueX = pathGrid.getQueueX((byte) 82);
            int[] queueY = pathGrid.getQueueY((byte) 14);

            boolean hasPath;
            // Sizes 1 and 2 use searches with fixed square sizes. Every other size, including 0 or
            // negative values, goes to findRouteSizeN.
            if (1 == size) {
                // These guards throw only when check equals -1061139087. None of the callers in
                // this class passes that value, so they never fire for them.
                if (check == -1061139087) {
                    throw new IllegalStateException();
                }

                hasPath = this.findRouteSize1(targetX, targetY, strategy, collisionMap, pathGrid, 1827338550);
            } else if (size == 2) {
                if (check == -1061139087) {
                    throw new IllegalStateException();
                }

                hasPath = this.findRouteSize2(targetX, targetY, strategy, collisionMap, pathGrid, (byte) -101);
            } else {
                hasPath = this.findRouteSizeN(targetX, targetY, size, strategy, collisionMap, pathGrid, 1126261249);
            }

            // These match the offsets the search used, because the search was started at
            // targetX/targetY on the same grid. Every dirMap and distances lookup below depends on
            // that match.
            int baseX = targetX - (sizeX >> 1);
            int baseY = targetY - (sizeY >> 1);
            // This is the end point the search stored with setOrigin. It is used unchanged only
            // when hasPath is true.
            int endX = pathGrid.getXValue(1170264415);
            int endY = pathGrid.getY((byte) 109);
            if (!hasPath) {
                if (check == -1061139087) {
                    throw new IllegalStateException();
                }

                // Without approximate mode, a failed search gives no path at all.
                if (!approximate) {
                    return -1;
                }

                if (check == -1061139087) {
                    throw new IllegalStateException();
                }

                // bestDistance ranks candidates by squared distance to the destination rectangle,
                // and bestCost breaks ties in favour of fewer search steps.
                int bestDistance = Integer.MAX_VALUE;
                int bestCost = Integer.MAX_VALUE;
                // The scan window spans destX - 10 to destX + 10, and likewise in y. It is
                // measured from the rectangle's corner and is not widened by the rectangle's width
                // or height.
                int radius = 10;
                // As this code uses them, routeX/routeY give the destination rectangle's lowest
                // corner and routeCost/routeFlags give its extent in x and y. Each field is read
                // through a multiplier.
                int destX = strategy.routeX * 915322283;
                int destY = strategy.routeY * -1996518243;
                int destWidth = strategy.routeCost * 339389041;
                int destHeight = strategy.routeFlags * -542422187;

                // Look for the reachable tile closest to the destination area.
                for (int x = destX - radius; x <= destX + radius; ++x) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    for (int y = destY - radius; y <= radius + destY; ++y) {
                        // Candidates outside the grid are skipped by the checks below. Only tiles
                        // the search reached are scored.
                        int localX = x - baseX;
                        int localY = y - baseY;
                        if (localX >= 0) {
                            if (check == -1061139087) {
                                throw new IllegalStateException();
                            }

                            if (localY >= 0 && localX < sizeX) {
                                if (check == -1061139087) {
                                    throw new IllegalStateException();
                                }

                                if (localY < sizeY) {
                                    if (check == -1061139087) {
                                        throw new IllegalStateException();
                                    }

                                    // Distances are written only for queued tiles, rising by one
                                    // per step from 0. This limit therefore keeps reached tiles
                                    // fewer than 100 steps from the start and drops the rest.
                                    if (distances[localX][localY] < 100) {
                                        if (check == -1061139087) {
                                            throw new IllegalStateException();
                                        }

                                        // dx is the gap to the rectangle's nearest column and is
                                        // zero inside it. With destX 50 and width 2 the rectangle
                                        // covers columns 50..51, so x 47 gives 3 and x 54 gives 54
                                        // - 51 = 3.
                                        int dx = 0;
                                        if (x < destX) {
                                            if (check == -1061139087) {
                                                throw new IllegalStateException();
                                            }

                                            dx = destX - x;
                                        } else if (x > destX + destWidth - 1) {
                                            if (check == -1061139087) {
                                                throw new IllegalStateException();
                                            }

                                            dx = x - (destWidth + destX - 1);
                                        }

                                        // dy works the same way on rows. With destY 30 and height
                                        // 1, y 28 gives 2 and y 33 gives 3.
                                        int dy = 0;
                                        if (y < destY) {
                                            dy = destY - y;
                                        } else if (y > destHeight + destY - 1) {
                                            if (check == -1061139087) {
                                                throw new IllegalStateException();
                                            }

                                            dy = y - (destY + destHeight - 1);
                                        }

                                        // This is the squared straight-line distance. A tile 3 off
                                        // in x and 4 off in y scores 25 and beats a tile 6 off in
                                        // x alone, which scores 36.
                                        int distance = dx * dx + dy * dy;
                                        // A tile with the same score replaces the current best
                                        // only with strictly fewer steps. Among fully equal tiles,
                                        // the first one scanned (lowest x, then lowest y) is kept.
                                        if (distance >= bestDistance) {
                                            if (check == -1061139087) {
                                                throw new IllegalStateException();
                                            }

                                            if (distance != bestDistance) {
                                                continue;
                                            }

                                            if (check == -1061139087) {
                                                throw new IllegalStateException();
                                            }

                                            if (distances[localX][localY] >= bestCost) {
                                                continue;
                                            }
                                        }

                                        // endX/endY now point at the chosen tile, replacing the
                                        // end point the search stored.
                                        bestDistance = distance;
                                        bestCost = distances[localX][localY];
                                        endX = x;
                                        endY = y;
                                    }
                                }
                            }
                        }
                    }
                }

                // Still at Integer.MAX_VALUE means no reached tile fell inside the window.
                if (bestDistance == Integer.MAX_VALUE) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }
            }

            // If the end tile is the start itself, no step is needed. outX[0]/outY[0] still
            // receive the start, but the return value is 0.
            if (targetX == endX) {
                if (check == -1061139087) {
                    throw new IllegalStateException();
                }

                if (targetY == endY) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    outX[0] = endX;
                    outY[0] = endY;
                    return 0;
                }
            }

            // queueX/queueY are reused as scratch space for waypoints, since the search has
            // finished with them. The end tile always goes in first.
            int count = 0;
            queueX[count] = endX;
            queueY[count++] = endY;
            int direction;
            // For each reached tile, dirMap holds the way back toward the start: bit 2 means x +
            // 1, bit 8 means x - 1, bit 1 means y + 1 and bit 4 means y - 1.
            int previousDirection = direction = dirMap[endX - baseX][endY - baseY];

            // Walk back along the stored directions, keeping only the turning points.
            while (true) {
                // The walk ends on reaching the start, so the start's own marker entry is never
                // used to take a step.
                if (targetX == endX) {
                    if (endY == targetY) {
                        int written = 0;

                        // Waypoints were collected from the end backward, so reading from count -
                        // 1 down to 0 lists them from the start outward. If outX is shorter than
                        // the list, only the waypoints nearest the start are kept, and written
                        // reports how many.
                        while (count-- > 0) {
                            outX[written] = queueX[count];
                            outY[written++] = queueY[count];
                            if (written >= outX.length) {
                                if (check == -1061139087) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                        }

                        return written;
                    }

                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }
                }

                // A tile is stored only where the direction changes, so straight runs shrink to
                // their ends. An L-shaped route yields just the corner and the end tile.
                if (direction != previousDirection) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    previousDirection = direction;
                    queueX[count] = endX;
                    queueY[count++] = endY;
                }

                // The x and y bits are applied independently, so a diagonal code such as 9 moves x
                // - 1 and y + 1 in one iteration.
                if ((direction & 2) != 0) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    ++endX;
                } else if (0 != (direction & 8)) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    --endX;
                }

                if ((direction & 1) != 0) {
                    if (check == -1061139087) {
                        throw new IllegalStateException();
                    }

                    ++endY;
                } else if (0 != (direction & 4)) {
                    --endY;
                }

                // Each step lands on a tile the search reached, and its stored code continues the
                // chain back toward the start.
                direction = dirMap[endX - baseX][endY - baseY];
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.an(" + ')');
        }
    }

    /**
     * Runs computePath on the single shared grid. startX/startY become computePath's
     * targetX/targetY, which is where the search begins. The check argument is ignored, and a
     * fixed value that does not trip computePath's guard is passed instead.
     */
    public int findPathAt(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY, int check) {
        try {
            return this.computePath(startX, startY, size, strategy, collisionMap, approximate, outX, outY, this.searchers[0], -1079635811);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.ay(" + ')');
        }
    }

    /**
     * Breadth-first search for a one-tile mover. It uses the same queue, visited marking,
     * direction codes and stopping rule as findRouteSizeN, but a straight move tests one tile and
     * a diagonal tests three. It throws IllegalStateException only when check equals 110739939,
     * which neither caller in this class passes.
     */
    final boolean findRouteSize1(int startX, int startY, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid, int check) {
        try {
            int sizeX = grid.getHeight(-329850186);
            int sizeY = grid.getGridWidth(-715298024);
            int[][] distances = grid.getDistances(-242529068);
            int[][] dirMap = grid.getFlags((byte) 76);
            int[] queueX = grid.getQueueX((byte) 3);
            int[] queueY = grid.getQueueY((byte) 14);
            int queueMask = grid.getQueueMask(982924749);
            int curX = startX;
            int curY = startY;
            int halfX = sizeX >> 1;
            int halfY = sizeY >> 1;
            int offX = startX - halfX;
            int offY = startY - halfY;

            // Any nonzero value marks the start as visited. 99 is the value the other guarded
            // searches use as well.
            dirMap[halfX][halfY] = 99;
            distances[halfX][halfY] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            int[][] flags = collisionMap.flags;

            while (head != tail) {
                if (check == 110739939) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                head = 1 + head & queueMask;
                int localX = curX - offX;
                int localY = curY - offY;
                int tileX = curX - collisionMap.baseX * 55643047;
                int tileY = curY - collisionMap.baseY * -1060191119;
                // Passing 1 tells the strategy the mover covers a single tile.
                if (strategy.tryStepDiagonal(1, curX, curY, collisionMap, 1206846327)) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    grid.setOrigin(curX, curY, (byte) -114);
                    return true;
                }

                int nextCost = distances[localX][localY] + 1;
                // For a move to x - 1, the single tile at tileX - 1 must be clear under the
                // westward mask.
                if (localX > 0) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX - 1][localY] == 0) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == (flags[tileX - 1][tileY] & 0x40240108)) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = 1 + tail & queueMask;
                            dirMap[localX - 1][localY] = 2;
                            distances[localX - 1][localY] = nextCost;
                        }
                    }
                }

                // localX < sizeX - 1 keeps the east neighbour inside the grid arrays; the same
                // pattern bounds the y + 1 move below.
                if (localX < sizeX - 1) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (0 == dirMap[1 + localX][localY]) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == (flags[1 + tileX][tileY] & 0x40240180)) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            queueX[tail] = curX + 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & queueMask;
                            dirMap[localX + 1][localY] = 8;
                            distances[localX + 1][localY] = nextCost;
                        }
                    }
                }

                // For a move to y - 1, only tile (tileX, tileY - 1) is tested, under its own mask.
                if (localY > 0) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX][localY - 1] == 0) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == (flags[tileX][tileY - 1] & 0x40240102)) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = tail + 1 & queueMask;
                            dirMap[localX][localY - 1] = 1;
                            distances[localX][localY - 1] = nextCost;
                        }
                    }
                }

                // For a move to y + 1, only tile (tileX, tileY + 1) is tested.
                if (localY < sizeY - 1) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (0 == dirMap[localX][localY + 1]) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if ((flags[tileX][tileY + 1] & 0x40240120) == 0) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            queueX[tail] = curX;
                            queueY[tail] = curY + 1;
                            tail = 1 + tail & queueMask;
                            dirMap[localX][localY + 1] = 4;
                            distances[localX][localY + 1] = nextCost;
                        }
                    }
                }

                // A diagonal needs the diagonal tile clear and also both straight-neighbour tiles
                // it passes between, each under the mask its straight move uses. One blocked side
                // tile therefore stops the corner from being cut.
                if (localX > 0) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (localY > 0) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == dirMap[localX - 1][localY - 1]) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            // The tests run in order: (tileX - 1, tileY - 1) with the diagonal's
                            // mask, then (tileX - 1, tileY) with the west mask, then (tileX, tileY
                            // - 1) with the south mask.
                            if ((flags[tileX - 1][tileY - 1] & 0x4024010e) == 0) {
                                if (check == 110739939) {
                                    throw new IllegalStateException();
                                }

                                if (0 == (flags[tileX - 1][tileY] & 0x40240108)) {
                                    if (check == 110739939) {
                                        throw new IllegalStateException();
                                    }

                                    if ((flags[tileX][tileY - 1] & 0x40240102) == 0) {
                                        if (check == 110739939) {
                                            throw new IllegalStateException();
                                        }

                                        queueX[tail] = curX - 1;
                                        queueY[tail] = curY - 1;
                                        tail = tail + 1 & queueMask;
                                        dirMap[localX - 1][localY - 1] = 3;
                                        distances[localX - 1][localY - 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                if (localX < sizeX - 1) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (localY > 0) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == dirMap[localX + 1][localY - 1]) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            // The tests are (tileX + 1, tileY - 1), then the east tile and the
                            // south tile under their straight-move masks.
                            if (0 == (flags[1 + tileX][tileY - 1] & 0x40240183)) {
                                if (check == 110739939) {
                                    throw new IllegalStateException();
                                }

                                if ((flags[tileX + 1][tileY] & 0x40240180) == 0) {
                                    if (check == 110739939) {
                                        throw new IllegalStateException();
                                    }

                                    if ((flags[tileX][tileY - 1] & 0x40240102) == 0) {
                                        if (check == 110739939) {
                                            throw new IllegalStateException();
                                        }

                                        queueX[tail] = curX + 1;
                                        queueY[tail] = curY - 1;
                                        tail = 1 + tail & queueMask;
                                        dirMap[1 + localX][localY - 1] = 9;
                                        distances[1 + localX][localY - 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                if (localX > 0) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (localY < sizeY - 1) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        if (0 == dirMap[localX - 1][1 + localY]) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            // The tests are (tileX - 1, tileY + 1), then the west tile and the
                            // north tile under their straight-move masks.
                            if (0 == (flags[tileX - 1][tileY + 1] & 0x40240138)) {
                                if (check == 110739939) {
                                    throw new IllegalStateException();
                                }

                                if ((flags[tileX - 1][tileY] & 0x40240108) == 0) {
                                    if (check == 110739939) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 == (flags[tileX][tileY + 1] & 0x40240120)) {
                                        if (check == 110739939) {
                                            throw new IllegalStateException();
                                        }

                                        queueX[tail] = curX - 1;
                                        queueY[tail] = 1 + curY;
                                        tail = 1 + tail & queueMask;
                                        dirMap[localX - 1][1 + localY] = 6;
                                        distances[localX - 1][1 + localY] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                if (localX < sizeX - 1 && localY < sizeY - 1) {
                    if (check == 110739939) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX + 1][1 + localY] == 0) {
                        if (check == 110739939) {
                            throw new IllegalStateException();
                        }

                        // The tests are (tileX + 1, tileY + 1), then the east tile and the north
                        // tile. This is the last neighbour, so a failed test simply ends this
                        // tile's turn.
                        if ((flags[1 + tileX][tileY + 1] & 0x402401e0) == 0) {
                            if (check == 110739939) {
                                throw new IllegalStateException();
                            }

                            if (0 == (flags[1 + tileX][tileY] & 0x40240180)) {
                                if (check == 110739939) {
                                    throw new IllegalStateException();
                                }

                                if (0 == (flags[tileX][tileY + 1] & 0x40240120)) {
                                    queueX[tail] = curX + 1;
                                    queueY[tail] = curY + 1;
                                    tail = 1 + tail & queueMask;
                                    dirMap[localX + 1][1 + localY] = 12;
                                    distances[localX + 1][1 + localY] = nextCost;
                                }
                            }
                        }
                    }
                }
            }

            // The last dequeued tile is recorded even when the search fails.
            grid.setOrigin(curX, curY, (byte) -15);
            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.au(" + ')');
        }
    }

    /**
     * Replaces the single shared PathGrid and discards any earlier search state. The grid's
     * dimensions are derived from Game.scene's width and height. This must run before any
     * findPath method, because those index searchers directly.
     */
    public void initSearchers(int check) {
        try {
            // A fresh one-element array replaces any earlier one, so the next search works on the
            // new grid.
            this.searchers = new PathGrid[1];
            // Game.scene is read once here and not kept. If it is null, the failure is wrapped
            // like the other exceptions in this class.
            Scene current = Game.scene;
            this.searchers[0] = new PathGrid(1169251995 * current.sizeX, 1481398255 * current.sizeY);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.ab(" + ')');
        }
    }

    /**
     * Breadth-first search for a 2×2 mover whose lowest tile is the queued coordinate. Each
     * straight move tests the two tiles of the new edge, and each diagonal tests three tiles: the
     * new corner and the two that flank it. It throws IllegalStateException only for a
     * non-negative check, and both callers in this class pass negative bytes.
     */
    final boolean findRouteSize2(int startX, int startY, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid, byte check) {
        try {
            int sizeX = grid.getHeight(1890163520);
            int sizeY = grid.getGridWidth(1218088353);
            int[][] distances = grid.getDistances(-242529068);
            int[][] dirMap = grid.getFlags((byte) -49);
            int[] queueX = grid.getQueueX((byte) 34);
            int[] queueY = grid.getQueueY((byte) 14);
            int queueMask = grid.getQueueMask(1128689031);
            int curX = startX;
            int curY = startY;
            int halfX = sizeX >> 1;
            int halfY = sizeY >> 1;
            int offX = startX - halfX;
            int offY = startY - halfY;

            dirMap[halfX][halfY] = 99;
            distances[halfX][halfY] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            int[][] flags = collisionMap.flags;

            while (tail != head) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                head = 1 + head & queueMask;
                int localX = curX - offX;
                int localY = curY - offY;
                int tileX = curX - collisionMap.baseX * 55643047;
                int tileY = curY - collisionMap.baseY * -1060191119;
                // Passing 2 tells the strategy the mover is two tiles across.
                if (strategy.tryStepDiagonal(2, curX, curY, collisionMap, 1206846327)) {
                    grid.setOrigin(curX, curY, (byte) -79);
                    return true;
                }

                int nextCost = distances[localX][localY] + 1;
                // The move to x - 1 tests column tileX - 1 at rows tileY and tileY + 1, each under
                // its own mask.
                if (localX > 0) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX - 1][localY] != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if (0 != (flags[tileX - 1][tileY] & 0x4024010e)) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[tileX - 1][1 + tileY] & 0x40240138) != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = 1 + tail & queueMask;
                        dirMap[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextCost;
                    }
                }

                // localX < sizeX - 2 keeps the new right column, at local index localX + 2, inside
                // the grid. The tests are (tileX + 2, tileY) and (tileX + 2, tileY + 1).
                if (localX < sizeX - 2) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX + 1][localY] != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[2 + tileX][tileY] & 0x40240183) != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[2 + tileX][1 + tileY] & 0x402401e0) == 0) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY;
                        tail = 1 + tail & queueMask;
                        dirMap[1 + localX][localY] = 8;
                        distances[1 + localX][localY] = nextCost;
                    }
                }

                // The move to y - 1 tests row tileY - 1 at tileX and tileX + 1.
                if (localY > 0) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (0 != dirMap[localX][localY - 1]) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[tileX][tileY - 1] & 0x4024010e) != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if (0 != (flags[tileX + 1][tileY - 1] & 0x40240183)) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & queueMask;
                        dirMap[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextCost;
                    }
                }

                // The move to y + 1 tests row tileY + 2 at tileX and tileX + 1, with localY <
                // sizeY - 2 keeping that row in the grid.
                if (localY < sizeY - 2) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (dirMap[localX][1 + localY] != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if (0 != (flags[tileX][2 + tileY] & 0x40240138)) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else if ((flags[tileX + 1][tileY + 2] & 0x402401e0) != 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = tail + 1 & queueMask;
                        dirMap[localX][localY + 1] = 4;
                        distances[localX][1 + localY] = nextCost;
                    }
                }

                // The shifted square covers tileX - 1..tileX and tileY - 1..tileY. Its newly
                // covered tiles are (tileX - 1, tileY), (tileX - 1, tileY - 1) and (tileX, tileY -
                // 1), tested in that order.
                if (localX > 0) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (localY > 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        if (0 == dirMap[localX - 1][localY - 1]) {
                            if ((flags[tileX - 1][tileY] & 0x4024013e) != 0) {
                                if (check >= 0) {
                                    throw new IllegalStateException();
                                }
                            } else if (0 != (flags[tileX - 1][tileY - 1] & 0x4024010e)) {
                                if (check >= 0) {
                                    throw new IllegalStateException();
                                }
                            } else if (0 == (flags[tileX][tileY - 1] & 0x4024018f)) {
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY - 1;
                                tail = tail + 1 & queueMask;
                                dirMap[localX - 1][localY - 1] = 3;
                                distances[localX - 1][localY - 1] = nextCost;
                            }
                        }
                    }
                }

                // The newly covered tiles are (tileX + 1, tileY - 1), (tileX + 2, tileY - 1) and
                // (tileX + 2, tileY).
                if (localX < sizeX - 2) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (localY > 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        if (0 != dirMap[localX + 1][localY - 1]) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[tileX + 1][tileY - 1] & 0x4024018f) != 0) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                        } else if ((flags[2 + tileX][tileY - 1] & 0x40240183) != 0) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                        } else if (0 == (flags[2 + tileX][tileY] & 0x402401e3)) {
                            queueX[tail] = 1 + curX;
                            queueY[tail] = curY - 1;
                            tail = tail + 1 & queueMask;
                            dirMap[localX + 1][localY - 1] = 9;
                            distances[1 + localX][localY - 1] = nextCost;
                        }
                    }
                }

                // The newly covered tiles are (tileX - 1, tileY + 1), (tileX - 1, tileY + 2) and
                // (tileX, tileY + 2). The first two share one condition.
                if (localX > 0) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (localY < sizeY - 2) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        if (dirMap[localX - 1][1 + localY] != 0) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                        } else if (0 == (flags[tileX - 1][tileY + 1] & 0x4024013e) && 0 == (flags[tileX - 1][tileY + 2] & 0x40240138)) {
                            if ((flags[tileX][2 + tileY] & 0x402401f8) != 0) {
                                if (check >= 0) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY + 1;
                                tail = 1 + tail & queueMask;
                                dirMap[localX - 1][1 + localY] = 6;
                                distances[localX - 1][1 + localY] = nextCost;
                            }
                        }
                    }
                }

                // The newly covered tiles are (tileX + 1, tileY + 2), (tileX + 2, tileY + 2) and
                // (tileX + 2, tileY + 1).
                if (localX < sizeX - 2) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (localY < sizeY - 2) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        if (0 != dirMap[localX + 1][localY + 1]) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                            // Each continue here skips only this last neighbour and goes on to the
                            // next queued tile.
                            continue;
                        }

                        if ((flags[1 + tileX][2 + tileY] & 0x402401f8) != 0) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        if ((flags[2 + tileX][2 + tileY] & 0x402401e0) != 0) {
                            continue;
                        }

                        if ((flags[2 + tileX][tileY + 1] & 0x402401e3) != 0) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        queueX[tail] = curX + 1;
                        queueY[tail] = curY + 1;
                        tail = tail + 1 & queueMask;
                        dirMap[localX + 1][1 + localY] = 12;
                        distances[1 + localX][localY + 1] = nextCost;
                    }
                }
            }

            // The last dequeued tile is recorded, as in the other searches.
            grid.setOrigin(curX, curY, (byte) -7);
            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.ax(" + ')');
        }
    }

    /**
     * The same search as findRouteSize1 with no guards or exception wrapping. Each neighbour's
     * bound, visited and collision tests are folded into one condition, and && short-circuits, so
     * the bound test still runs before any array is indexed.
     */
    final boolean findRouteSize1Unchecked(int startX, int startY, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int sizeX = grid.getHeight(-2020332465);
        int sizeY = grid.getGridWidth(-1730088429);
        int[][] distances = grid.getDistances(-242529068);
        int[][] dirMap = grid.getFlags((byte) 107);
        int[] queueX = grid.getQueueX((byte) 11);
        int[] queueY = grid.getQueueY((byte) 14);
        int queueMask = grid.getQueueMask(1367323268);
        int curX = startX;
        int curY = startY;
        int halfX = sizeX >> 1;
        int halfY = sizeY >> 1;
        int offX = startX - halfX;
        int offY = startY - halfY;
        // Marking the start nonzero before the loop is what keeps it from being queued again by
        // its own neighbours.
        dirMap[halfX][halfY] = 99;
        distances[halfX][halfY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = collisionMap.flags;

        // The queue wraps through queueMask exactly as in the guarded searches.
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & queueMask;
            int localX = curX - offX;
            int localY = curY - offY;
            int tileX = curX - collisionMap.baseX * 55643047;
            int tileY = curY - collisionMap.baseY * -1060191119;
            // Acceptance is tested when a tile is dequeued, not when it is queued. A tile next to
            // the goal is only accepted after every tile queued before it.
            if (strategy.tryStepDiagonal(1, curX, curY, collisionMap, 1206846327)) {
                grid.setOrigin(curX, curY, (byte) -95);
                return true;
            }

            int nextCost = distances[localX][localY] + 1;
            // Bounds come first in each condition, so for a tile on the grid edge no out-of-range
            // dirMap index is read.
            if (localX > 0 && dirMap[localX - 1][localY] == 0 && 0 == (flags[tileX - 1][tileY] & 0x40240108)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextCost;
            }

            if (localX < sizeX - 1 && 0 == dirMap[1 + localX][localY] && 0 == (flags[1 + tileX][tileY] & 0x40240180)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & queueMask;
                dirMap[localX + 1][localY] = 8;
                distances[localX + 1][localY] = nextCost;
            }

            if (localY > 0 && dirMap[localX][localY - 1] == 0 && 0 == (flags[tileX][tileY - 1] & 0x40240102)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextCost;
            }

            if (localY < sizeY - 1 && 0 == dirMap[localX][localY + 1] && (flags[tileX][tileY + 1] & 0x40240120) == 0) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & queueMask;
                dirMap[localX][localY + 1] = 4;
                distances[localX][localY + 1] = nextCost;
            }

            // A diagonal still needs the diagonal tile and both side tiles clear, under the same
            // masks findRouteSize1 uses.
            if (localX > 0 && localY > 0 && (0 == dirMap[localX - 1][localY - 1] && (flags[tileX - 1][tileY - 1] & 0x4024010e) == 0) && 0 == (flags[tileX - 1][tileY] & 0x40240108) && (flags[tileX][tileY - 1] & 0x40240102) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextCost;
            }

            if (localX < sizeX - 1 && localY > 0 && 0 == dirMap[localX + 1][localY - 1] && (0 == (flags[1 + tileX][tileY - 1] & 0x40240183) && (flags[tileX + 1][tileY] & 0x40240180) == 0 && (flags[tileX][tileY - 1] & 0x40240102) == 0)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & queueMask;
                dirMap[1 + localX][localY - 1] = 9;
                distances[1 + localX][localY - 1] = nextCost;
            }

            if (localX > 0 && localY < sizeY - 1 && 0 == dirMap[localX - 1][1 + localY] && (0 == (flags[tileX - 1][tileY + 1] & 0x40240138) && (flags[tileX - 1][tileY] & 0x40240108) == 0) && 0 == (flags[tileX][tileY + 1] & 0x40240120)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][1 + localY] = 6;
                distances[localX - 1][1 + localY] = nextCost;
            }

            if (localX < sizeX - 1 && localY < sizeY - 1 && (dirMap[localX + 1][1 + localY] == 0 && (flags[1 + tileX][tileY + 1] & 0x402401e0) == 0 && 0 == (flags[1 + tileX][tileY] & 0x40240180) && 0 == (flags[tileX][tileY + 1] & 0x40240120))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & queueMask;
                dirMap[localX + 1][1 + localY] = 12;
                distances[localX + 1][1 + localY] = nextCost;
            }
        }

        // On failure the last dequeued tile is stored with setOrigin, as before.
        grid.setOrigin(curX, curY, (byte) -61);
        return false;
    }

    /**
     * Sets up the grid the same way as initSearchers, but without the exception wrapping. One of
     * the two must run before any findPath method.
     */
    public void setUpSearchers() {
        this.searchers = new PathGrid[1];
        Scene current = Game.scene;
        this.searchers[0] = new PathGrid(1169251995 * current.sizeX, 1481398255 * current.sizeY);
    }

    /**
     * Public entry on the shared grid. The fixed check value never equals the one computePath
     * throws on.
     */
    public int findPath(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY) {
        return this.computePath(startX, startY, size, strategy, collisionMap, approximate, outX, outY, this.searchers[0], -820301888);
    }

    /**
     * Behaves exactly like findPath on the same grid. Only the check value differs, and it does
     * not trip the guard either.
     */
    public int findPathSecondary(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY) {
        return this.computePath(startX, startY, size, strategy, collisionMap, approximate, outX, outY, this.searchers[0], 726123682);
    }

    /**
     * Also identical in effect to findPath; the check value is again one computePath does not
     * throw on.
     */
    public int findPathTertiary(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY) {
        return this.computePath(startX, startY, size, strategy, collisionMap, approximate, outX, outY, this.searchers[0], 1128804586);
    }

    /**
     * The same steps and return values as computePath, without guards or exception wrapping. It
     * still calls the guarded size-specific searches, with check values (-257009987, -22,
     * 399254389) that none of their guards throw on.
     */
    int computePathUnchecked(int targetX, int targetY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, boolean approximate, int[] outX, int[] outY, PathGrid pathGrid) {
        pathGrid.resetSearch((byte) -53);
        int sizeX = pathGrid.getHeight(-1463307246);
        int sizeY = pathGrid.getGridWidth(-1620907525);
        int[][] distances = pathGrid.getDistances(-242529068);
        int[][] dirMap = pathGrid.getFlags((byte) 6);
        int[] queueX = pathGrid.getQueueX((byte) 16);
        int[] queueY = pathGrid.getQueueY((byte) 14);

        boolean hasPath;
        if (1 == size) {
            hasPath = this.findRouteSize1(targetX, targetY, strategy, collisionMap, pathGrid, -257009987);
        } else if (size == 2) {
            hasPath = this.findRouteSize2(targetX, targetY, strategy, collisionMap, pathGrid, (byte) -22);
        } else {
            hasPath = this.findRouteSizeN(targetX, targetY, size, strategy, collisionMap, pathGrid, 399254389);
        }

        // As in computePath, these offsets equal the ones the search used, because the search
        // started at targetX/targetY.
        int baseX = targetX - (sizeX >> 1);
        int baseY = targetY - (sizeY >> 1);
        int endX = pathGrid.getXValue(1195048405);
        int endY = pathGrid.getY((byte) 14);
        if (!hasPath) {
            if (!approximate) {
                return -1;
            }

            int bestDistance = Integer.MAX_VALUE;
            // bestCost is compared only on a tie with bestDistance, and the first tile that scores
            // sets both values together.
            int bestCost = 971850909;
            int radius = 10;
            int destX = strategy.routeX * 915322283;
            int destY = strategy.routeY * -1996518243;
            int destWidth = strategy.routeCost * 339389041;
            int destHeight = strategy.routeFlags * -542422187;

            for (int x = destX - radius; x <= destX + radius; ++x) {
                for (int y = destY - radius; y <= radius + destY; ++y) {
                    int localX = x - baseX;
                    int localY = y - baseY;
                    // The four bounds and the reachability test form one && chain evaluated left
                    // to right, so distances is indexed only for tiles inside the grid.
                    if (localX >= 0 && localY >= 0 && localX < sizeX && localY < sizeY && distances[localX][localY] < 100) {
                        int dx = 0;
                        if (x < destX) {
                            dx = destX - x;
                        } else if (x > destX + destWidth - 1) {
                            dx = x - (destWidth + destX - 1);
                        }

                        int dy = 0;
                        if (y < destY) {
                            dy = destY - y;
                        } else if (y > destHeight + destY - 1) {
                            dy = y - (destY + destHeight - 1);
                        }

                        int distance = dx * dx + dy * dy;
                        // Candidates are ordered by smaller squared distance first, then by fewer
                        // steps. A tile equal on both keeps the earlier one, matching computePath.
                        if (distance < bestDistance || distance == bestDistance && distances[localX][localY] < bestCost) {
                            bestDistance = distance;
                            bestCost = distances[localX][localY];
                            endX = x;
                            endY = y;
                        }
                    }
                }
            }

            if (bestDistance == Integer.MAX_VALUE) {
                return -1;
            }
        }

        // A search start equal to the end point writes the start into slot 0 and returns 0.
        if (targetX == endX && targetY == endY) {
            outX[0] = endX;
            outY[0] = endY;
            return 0;
        } else {
            int count = 0;
            queueX[count] = endX;
            queueY[count++] = endY;
            int previousDirection;
            int direction = previousDirection = dirMap[endX - baseX][endY - baseY];

            // The loop condition ends the walk at the start. Turning points are collected from the
            // end backward using the dirMap codes.
            while (targetX != endX || endY != targetY) {
                if (previousDirection != direction) {
                    previousDirection = direction;
                    queueX[count] = endX;
                    queueY[count++] = endY;
                }

                if ((direction & 2) != 0) {
                    ++endX;
                } else if (0 != (direction & 8)) {
                    --endX;
                }

                if ((direction & 1) != 0) {
                    ++endY;
                } else if (0 != (direction & 4)) {
                    --endY;
                }

                direction = dirMap[endX - baseX][endY - baseY];
            }

            int written = 0;

            // The output is reversed into start-to-end order and cut off at outX.length, as in
            // computePath.
            while (count-- > 0) {
                outX[written] = queueX[count];
                outY[written++] = queueY[count];
                if (written >= outX.length) {
                    break;
                }
            }

            return written;
        }
    }

    /**
     * Same neighbour order, masks and direction codes as findRouteSize1Unchecked, also without
     * guards or wrapping.
     */
    final boolean findRouteSize1Simple(int startX, int startY, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int sizeX = grid.getHeight(906725757);
        int sizeY = grid.getGridWidth(-1777450395);
        int[][] distances = grid.getDistances(-242529068);
        int[][] dirMap = grid.getFlags((byte) 15);
        int[] queueX = grid.getQueueX((byte) 81);
        int[] queueY = grid.getQueueY((byte) 14);
        int queueMask = grid.getQueueMask(1531986649);
        int curX = startX;
        int curY = startY;
        int halfX = sizeX >> 1;
        int halfY = sizeY >> 1;
        int offX = startX - halfX;
        int offY = startY - halfY;
        dirMap[halfX][halfY] = 99;
        distances[halfX][halfY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = collisionMap.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & queueMask;
            int localX = curX - offX;
            int localY = curY - offY;
            int tileX = curX - collisionMap.baseX * 55643047;
            int tileY = curY - collisionMap.baseY * -1060191119;
            // The whole search stops at the first dequeued tile the strategy accepts, so later
            // queue entries are left unread.
            if (strategy.tryStepDiagonal(1, curX, curY, collisionMap, 1206846327)) {
                grid.setOrigin(curX, curY, (byte) -103);
                return true;
            }

            int nextCost = distances[localX][localY] + 1;
            if (localX > 0 && (dirMap[localX - 1][localY] == 0 && 0 == (flags[tileX - 1][tileY] & 0x40240108))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextCost;
            }

            if (localX < sizeX - 1 && 0 == dirMap[1 + localX][localY] && 0 == (flags[1 + tileX][tileY] & 0x40240180)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & queueMask;
                dirMap[localX + 1][localY] = 8;
                distances[localX + 1][localY] = nextCost;
            }

            if (localY > 0 && dirMap[localX][localY - 1] == 0 && 0 == (flags[tileX][tileY - 1] & 0x40240102)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextCost;
            }

            if (localY < sizeY - 1 && 0 == dirMap[localX][localY + 1] && (flags[tileX][tileY + 1] & 0x40240120) == 0) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & queueMask;
                dirMap[localX][localY + 1] = 4;
                distances[localX][localY + 1] = nextCost;
            }

            // A diagonal again needs both straight-neighbour tiles clear as well as the diagonal
            // tile.
            if (localX > 0 && (localY > 0 && 0 == dirMap[localX - 1][localY - 1] && (flags[tileX - 1][tileY - 1] & 0x4024010e) == 0 && 0 == (flags[tileX - 1][tileY] & 0x40240108) && (flags[tileX][tileY - 1] & 0x40240102) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextCost;
            }

            if (localX < sizeX - 1 && localY > 0 && 0 == dirMap[localX + 1][localY - 1] && 0 == (flags[1 + tileX][tileY - 1] & 0x40240183) && ((flags[tileX + 1][tileY] & 0x40240180) == 0 && (flags[tileX][tileY - 1] & 0x40240102) == 0)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & queueMask;
                dirMap[1 + localX][localY - 1] = 9;
                distances[1 + localX][localY - 1] = nextCost;
            }

            if (localX > 0 && localY < sizeY - 1 && 0 == dirMap[localX - 1][1 + localY] && 0 == (flags[tileX - 1][tileY + 1] & 0x40240138) && (flags[tileX - 1][tileY] & 0x40240108) == 0 && 0 == (flags[tileX][tileY + 1] & 0x40240120)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][1 + localY] = 6;
                distances[localX - 1][1 + localY] = nextCost;
            }

            if (localX < sizeX - 1 && (localY < sizeY - 1 && dirMap[localX + 1][1 + localY] == 0 && (flags[1 + tileX][tileY + 1] & 0x402401e0) == 0 && 0 == (flags[1 + tileX][tileY] & 0x40240180) && 0 == (flags[tileX][tileY + 1] & 0x40240120))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & queueMask;
                dirMap[localX + 1][1 + localY] = 12;
                distances[localX + 1][1 + localY] = nextCost;
            }
        }

        // The last dequeued tile is recorded on failure.
        grid.setOrigin(curX, curY, (byte) -45);
        return false;
    }

    /**
     * Single-condition form of findRouteSize2 that tests the same tiles with the same masks,
     * without guards or exception wrapping.
     */
    final boolean findRouteSize2Unchecked(int startX, int startY, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int sizeX = grid.getHeight(1627677513);
        int sizeY = grid.getGridWidth(-1954106720);
        int[][] distances = grid.getDistances(-242529068);
        int[][] dirMap = grid.getFlags((byte) -50);
        int[] queueX = grid.getQueueX((byte) 93);
        int[] queueY = grid.getQueueY((byte) 14);
        int queueMask = grid.getQueueMask(1858077070);
        int curX = startX;
        int curY = startY;
        int halfX = sizeX >> 1;
        int halfY = sizeY >> 1;
        int offX = startX - halfX;
        int offY = startY - halfY;
        // The start gets a different nonzero marker here. The search itself only compares dirMap
        // entries against zero, so any nonzero value keeps the start from being queued again.
        dirMap[halfX][halfY] = 1752619094;
        distances[halfX][halfY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = collisionMap.flags;

        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & queueMask;
            int localX = curX - offX;
            int localY = curY - offY;
            int tileX = curX - collisionMap.baseX * 55643047;
            int tileY = curY - collisionMap.baseY * -1060191119;
            if (strategy.tryStepDiagonal(2, curX, curY, collisionMap, 1206846327)) {
                grid.setOrigin(curX, curY, (byte) -98);
                return true;
            }

            int nextCost = distances[localX][localY] + 1;
            // The move to x - 1 tests (tileX - 1, tileY) and (tileX - 1, tileY + 1), as in
            // findRouteSize2.
            if (localX > 0 && dirMap[localX - 1][localY] == 0 && 0 == (flags[tileX - 1][tileY] & 0x4024010e) && (flags[tileX - 1][1 + tileY] & 0x40240138) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextCost;
            }

            if (localX < sizeX - 2 && dirMap[localX + 1][localY] == 0 && (flags[2 + tileX][tileY] & 0x40240183) == 0 && (flags[2 + tileX][1 + tileY] & 0x402401e0) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = 1 + tail & queueMask;
                dirMap[1 + localX][localY] = 8;
                distances[1 + localX][localY] = nextCost;
            }

            if (localY > 0 && (0 == dirMap[localX][localY - 1] && (flags[tileX][tileY - 1] & 0x4024010e) == 0) && 0 == (flags[tileX + 1][tileY - 1] & 0x40240183)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextCost;
            }

            if (localY < sizeY - 2 && dirMap[localX][1 + localY] == 0 && (0 == (flags[tileX][2 + tileY] & 0x40240138) && (flags[tileX + 1][tileY + 2] & 0x402401e0) == 0)) {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & queueMask;
                dirMap[localX][localY + 1] = 4;
                distances[localX][1 + localY] = nextCost;
            }

            // The diagonal to x - 1, y - 1 tests the three newly covered tiles (tileX - 1, tileY),
            // (tileX - 1, tileY - 1) and (tileX, tileY - 1).
            if (localX > 0 && localY > 0 && 0 == dirMap[localX - 1][localY - 1] && ((flags[tileX - 1][tileY] & 0x4024013e) == 0 && (0 == (flags[tileX - 1][tileY - 1] & 0x4024010e) && 0 == (flags[tileX][tileY - 1] & 0x4024018f)))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextCost;
            }

            if (localX < sizeX - 2 && localY > 0 && 0 == dirMap[localX + 1][localY - 1] && (flags[tileX + 1][tileY - 1] & 0x4024018f) == 0 && ((flags[2 + tileX][tileY - 1] & 0x40240183) == 0 && 0 == (flags[2 + tileX][tileY] & 0x402401e3))) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & queueMask;
                dirMap[localX + 1][localY - 1] = 9;
                distances[1 + localX][localY - 1] = nextCost;
            }

            if (localX > 0 && localY < sizeY - 2 && dirMap[localX - 1][1 + localY] == 0 && 0 == (flags[tileX - 1][tileY + 1] & 0x4024013e) && 0 == (flags[tileX - 1][tileY + 2] & 0x40240138) && (flags[tileX][2 + tileY] & 0x402401f8) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & queueMask;
                dirMap[localX - 1][1 + localY] = 6;
                distances[localX - 1][1 + localY] = nextCost;
            }

            // The last neighbour tests (tileX + 1, tileY + 2), (tileX + 2, tileY + 2) and (tileX +
            // 2, tileY + 1).
            if (localX < sizeX - 2 && localY < sizeY - 2 && 0 == dirMap[localX + 1][localY + 1] && (flags[1 + tileX][2 + tileY] & 0x402401f8) == 0 && (flags[2 + tileX][2 + tileY] & 0x402401e0) == 0 && (flags[2 + tileX][tileY + 1] & 0x402401e3) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & queueMask;
                dirMap[localX + 1][1 + localY] = 12;
                distances[1 + localX][localY + 1] = nextCost;
            }
        }

        grid.setOrigin(curX, curY, (byte) -48);
        return false;
    }

    /**
     * Single-condition form of findRouteSizeN without guards or wrapping. Each if tests the
     * bounds, the visited flag and the end tiles of the new edge, and the loops then test the
     * tiles between, stopping without a queue entry at the first blocked one.
     */
    final boolean findRouteSizeNUnchecked(int startX, int startY, int size, AbstractRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int sizeX = grid.getHeight(24543078);
        int sizeY = grid.getGridWidth(1174210386);
        int[][] distances = grid.getDistances(-242529068);
        int[][] dirMap = grid.getFlags((byte) 20);
        int[] queueX = grid.getQueueX((byte) 75);
        int[] queueY = grid.getQueueY((byte) 14);
        int queueMask = grid.getQueueMask(2087040939);
        int curX = startX;
        int curY = startY;
        int halfX = sizeX >> 1;
        int halfY = sizeY >> 1;
        int offX = startX - halfX;
        int offY = startY - halfY;
        dirMap[halfX][halfY] = 99;
        distances[halfX][halfY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = collisionMap.flags;

        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & queueMask;
            int localX = curX - offX;
            int localY = curY - offY;
            int tileX = curX - collisionMap.baseX * 55643047;
            int tileY = curY - collisionMap.baseY * -1060191119;
            if (strategy.tryStepDiagonal(size, curX, curY, collisionMap, 1206846327)) {
                grid.setOrigin(curX, curY, (byte) -81);
                return true;
            }

            int nextCost = distances[localX][localY] + 1;
            // For size 2 the loop condition step >= size - 1 holds at once, so only the two end
            // tiles decide the move.
            if (localX > 0 && dirMap[localX - 1][localY] == 0 && (flags[tileX - 1][tileY] & 0x4024010e) == 0 && 0 == (flags[tileX - 1][size + tileY - 1] & 0x40240138)) {
                int step = 1;

                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & queueMask;
                        dirMap[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextCost;
                        break;
                    }

                    if (0 != (flags[tileX - 1][step + tileY] & 0x4024013e)) {
                        break;
                    }

                    ++step;
                }
            }

            if (localX < sizeX - size && (dirMap[1 + localX][localY] == 0 && (flags[tileX + size][tileY] & 0x40240183) == 0 && 0 == (flags[size + tileX][tileY + size - 1] & 0x402401e0))) {
                int step = 1;

                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & queueMask;
                        dirMap[1 + localX][localY] = 8;
                        distances[localX + 1][localY] = nextCost;
                        break;
                    }

                    if (0 != (flags[tileX + size][tileY + step] & 0x402401e3)) {
                        break;
                    }

                    ++step;
                }
            }

            if (localY > 0 && dirMap[localX][localY - 1] == 0 && (flags[tileX][tileY - 1] & 0x4024010e) == 0 && 0 == (flags[tileX + size - 1][tileY - 1] & 0x40240183)) {
                int step = 1;

                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & queueMask;
                        dirMap[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextCost;
                        break;
                    }

                    if (0 != (flags[tileX + step][tileY - 1] & 0x4024018f)) {
                        break;
                    }

                    ++step;
                }
            }

            if (localY < sizeY - size && (dirMap[localX][1 + localY] == 0 && ((flags[tileX][size + tileY] & 0x40240138) == 0 && (flags[size + tileX - 1][tileY + size] & 0x402401e0) == 0))) {
                int step = 1;

                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY + 1;
                        tail = tail + 1 & queueMask;
                        dirMap[localX][localY + 1] = 4;
                        distances[localX][localY + 1] = nextCost;
                        break;
                    }

                    if (0 != (flags[tileX + step][tileY + size] & 0x402401f8)) {
                        break;
                    }

                    ++step;
                }
            }

            // Diagonal loops run to step < size, so each side of the new corner is tested along
            // its full size - 1 tiles.
            if (localX > 0 && localY > 0 && dirMap[localX - 1][localY - 1] == 0 && (flags[tileX - 1][tileY - 1] & 0x4024010e) == 0) {
                int step = 1;

                while (true) {
                    if (step >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & queueMask;
                        dirMap[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextCost;
                        break;
                    }

                    // One || test covers both sides of the diagonal at the same step, and the
                    // first blocked tile ends the attempt.
                    if ((flags[tileX - 1][step + (tileY - 1)] & 0x4024013e) != 0 || 0 != (flags[tileX - 1 + step][tileY - 1] & 0x4024018f)) {
                        break;
                    }

                    ++step;
                }
            }

            if (localX < sizeX - size && localY > 0 && dirMap[localX + 1][localY - 1] == 0 && (flags[size + tileX][tileY - 1] & 0x40240183) == 0) {
                int step = 1;

                while (true) {
                    if (step >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & queueMask;
                        dirMap[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextCost;
                        break;
                    }

                    if ((flags[tileX + size][tileY - 1 + step] & 0x402401e3) != 0 || 0 != (flags[step + tileX][tileY - 1] & 0x4024018f)) {
                        break;
                    }

                    ++step;
                }
            }

            if (localX > 0 && localY < sizeY - size && 0 == dirMap[localX - 1][1 + localY] && (flags[tileX - 1][tileY + size] & 0x40240138) == 0) {
                int step = 1;

                while (true) {
                    if (step >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & queueMask;
                        dirMap[localX - 1][localY + 1] = 6;
                        distances[localX - 1][1 + localY] = nextCost;
                        break;
                    }

                    if (0 != (flags[tileX - 1][step + tileY] & 0x4024013e) || (flags[step + (tileX - 1)][size + tileY] & 0x402401f8) != 0) {
                        break;
                    }

                    ++step;
                }
            }

            // For the last neighbour, continue search skips only this move, because nothing else
            // remains for the current tile.
            if (localX < sizeX - size && localY < sizeY - size && dirMap[1 + localX][localY + 1] == 0 && 0 == (flags[size + tileX][size + tileY] & 0x402401e0)) {
                for (int step = 1; step < size; ++step) {
                    if ((flags[tileX + step][tileY + size] & 0x402401f8) != 0 || (flags[size + tileX][tileY + step] & 0x402401e3) != 0) {
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & queueMask;
                dirMap[localX + 1][localY + 1] = 12;
                distances[localX + 1][1 + localY] = nextCost;
            }
        }

        // The last dequeued tile is recorded on failure.
        grid.setOrigin(curX, curY, (byte) -56);
        return false;
    }

    /**
     * Returns 2^bits - 1, the largest unsigned value that fits in that many bits: 8 gives 255 and
     * 0 gives 0. A negative bits gives -1, because 2^bits is then a fraction that the long cast
     * truncates to 0.
     */
    public static long maxUnsignedValue(int bits, byte check) {
        try {
            if (bits > 63) {
                // With a non-negative check, this guard throws IllegalStateException instead of
                // the formatted message.
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{bits});
            } else if (bits == 63) {
                // 2^63 does not fit in a long, so the double conversion would saturate.
                return Long.MAX_VALUE;
            } else {
                // For bits up to 62, 2^bits is a power of two that a double holds exactly, so the
                // cast and the subtraction give the exact result.
                return (long) Math.pow(2.0D, (double) bits) - 1L;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.ac(" + ')');
        }
    }

    /**
     * True when client.memberLevel, read through its multiplier, is at least 2. The check argument
     * is not used.
     */
    public static boolean isMembersWorld(int check) {
        try {
            return client.memberLevel * -1202393031 >= 2;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ke.pd(" + ')');
        }
    }
}
