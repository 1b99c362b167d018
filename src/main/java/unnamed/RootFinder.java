/*
 * Finds the real roots of a polynomial, given as coefficients in ascending powers, inside a
 * bounded interval, and also moves the client camera through shared static state. findRoots
 * normalizes the coefficients, solves degree 1 directly, and otherwise recurses on the derivative
 * to split the interval at its interior extrema. Each piece is then checked for a zero end or a
 * sign change, and a bracketed root is refined by interpolation with a bisection fallback.
 * updateCamera reads position and look-at targets on each call and writes camera coordinates,
 * pitch and yaw into static fields of other classes, and setCamera writes the same fields directly
 * from a focus point, angles and a distance.
 */
package unnamed;

public class RootFinder {

    static final int MAX_DEGREE = 56;
    static final RootFinder primaryInstance;
    static final RootFinder secondaryInstance;
    /**
     * Static initializers run in textual order, so these two instances are built before the block
     * assigns secondaryInstance and then primaryInstance.
     */
    static final RootFinder tertiaryInstance = new RootFinder();
    static final RootFinder quaternaryInstance = new RootFinder();

    static {
        secondaryInstance = new RootFinder();
        primaryInstance = new RootFinder();
    }

    /**
     * Fills roots from index 0, left to right, and returns how many were found, or -1 when the
     * coefficients' absolute sum is within epsilon of zero. includeMin and includeMax decide
     * whether a root at an end, or within epsilon of it, counts. Any check other than -732544317
     * makes the first guard reached throw IllegalStateException; the recursive call passes exactly
     * that value.
     */
    public static int findRoots(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots, int check) {
        try {
            float sum = 0.0F;

            // This absolute sum is both the zero test and the divisor used for normalization.
            for(int i = 0; i < 1 + degree; ++i) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                sum += Math.abs(coefficients[i]);
            }

            // The tolerance grows with the size of the bounds and with the degree; for min 0, max
            // 1 and degree 2 it is 3 * SplineMath.ULP_ONE.
            float epsilon = (Math.abs(min) + Math.abs(max)) * (1 + degree) * SplineMath.ULP_ONE;
            if(sum <= epsilon) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                return -1;
            }

            // Dividing by the sum makes the absolute values add up to 1, so epsilon is compared
            // against a fixed scale whatever the size of the input.
            float[] normalized = new float[degree + 1];

            for(int i = 0; i < 1 + degree; ++i) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                normalized[i] = coefficients[i] * (1.0F / sum);
            }

            // drop vanishing leading coefficients
            while(Math.abs(normalized[degree]) < epsilon) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                --degree;
            }

            int rootCount = 0;
            // A nonzero constant has no roots, so 0 is returned and roots is left untouched.
            if(degree == 0) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                return rootCount;
            }

            if(1 == degree) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                // Root of c0 + c1 x; for example, coefficients {-0.5, 1} normalize to {-1/3, 2/3},
                // giving 0.5.
                roots[0] = -normalized[0] / normalized[1];
                int aboveMin;
                if(includeMin) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    // An inclusive bound accepts a root lying up to epsilon outside it, while an
                    // exclusive bound needs the root to lie more than epsilon inside.
                    if(min < epsilon + roots[0]) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        aboveMin = 1;
                    } else {
                        aboveMin = 0;
                    }
                } else if(min < roots[0] - epsilon) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    aboveMin = 1;
                } else {
                    aboveMin = 0;
                }

                int belowMax;
                if(includeMax) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    if(max > roots[0] - epsilon) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        belowMax = 1;
                    } else {
                        belowMax = 0;
                    }
                } else {
                    belowMax = max > epsilon + roots[0] ? 1 : 0;
                }

                int found;
                if(aboveMin != 0) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    if(belowMax != 0) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        found = 1;
                    } else {
                        found = 0;
                    }
                } else {
                    found = 0;
                }

                if(found > 0) {
                    // A root accepted within epsilon outside an inclusive bound is clamped onto
                    // that bound, so the stored value does not leave [min, max].
                    if(includeMin && roots[0] < min) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        roots[0] = min;
                    } else if(includeMax) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        if(roots[0] > max) {
                            if(check != -732544317) {
                                throw new IllegalStateException();
                            }

                            roots[0] = max;
                        }
                    }
                }

                return found;
            }

            // Bracket refinement evaluates through this PolynomialRoots copy, while the scan over
            // the pieces evaluates normalized directly.
            PolynomialRoots polynomial = new PolynomialRoots(normalized, degree);
            float[] derivative = new float[1 + degree];

            for(int i = 1; i <= degree; ++i) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                // The derivative coefficient of x^(i-1) is i times the coefficient of x^i; for
                // example {1, -3, 2} gives {-3, 4}.
                derivative[i - 1] = (float)i * normalized[i];
            }

            float[] extrema = new float[degree + 1];
            // The extrema lie strictly inside (min, max) and are found left to right. They split
            // the range into extremaCount + 1 pieces on which the polynomial is monotone, so each
            // piece can hold at most one root.
            int extremaCount = findRoots(derivative, degree - 1, min, false, max, false, extrema, -732544317);
            // -1 means the derivative's coefficients sum to within its epsilon of zero, and in
            // that case no roots are reported.
            if(-1 == extremaCount) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            // end and endValue carry each piece's right end into the next piece's start, which
            // saves a second evaluation; skipNext carries a found end root into the next piece.
            boolean skipNext = false;
            float endValue = 0.0F;
            float end = 0.0F;

            // the roots lie between consecutive extrema, each interval is searched separately
            for(int i = 0; i <= extremaCount; ++i) {
                if(check != -732544317) {
                    throw new IllegalStateException();
                }

                // Stops once more roots than the degree have been recorded.
                if(rootCount > degree) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    return rootCount;
                }

                float start;
                float startValue;
                if(0 == i) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    // Only the first piece evaluates its left end; every later piece starts at an
                    // extremum already evaluated as the previous piece's end.
                    start = min;
                    startValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, start, (byte) 23);
                    if(Math.abs(startValue) <= epsilon) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        // A zero at min is recorded only when min is inclusive, and it then comes
                        // first in roots.
                        if(includeMin) {
                            if(check != -732544317) {
                                throw new IllegalStateException();
                            }

                            roots[rootCount++] = min;
                        }
                    }
                } else {
                    start = end;
                    startValue = endValue;
                }

                if(extremaCount == i) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    // The last piece ends at max, and clearing skipNext here means the last piece
                    // is always tested, even right after an end root.
                    end = max;
                    skipNext = false;
                } else {
                    end = extrema[i];
                }

                endValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, end, (byte) -4);
                // The previous end was recorded as a root and is this piece's start; since the
                // piece is monotone it is not searched, and its end value is not tested either.
                if(skipNext) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    skipNext = false;
                } else if(Math.abs(endValue) < epsilon) {
                    if(check != -732544317) {
                        throw new IllegalStateException();
                    }

                    // A near-zero value at max counts only when max is inclusive; otherwise the
                    // last piece adds nothing.
                    if(i == extremaCount) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        if(!includeMax) {
                            continue;
                        }

                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }
                    }

                    // The end is recorded, and the next piece, which starts at this root, is
                    // skipped.
                    roots[rootCount++] = end;
                    skipNext = true;
                } else {
                    // Only a strict sign change between the two ends brackets a root. Breaking out
                    // of the labeled block skips the second test and goes on to refinement, while
                    // matching signs or a zero start move on to the next piece.
                    signChange: {
                        if(startValue < 0.0F) {
                            if(check != -732544317) {
                                throw new IllegalStateException();
                            }

                            if(endValue > 0.0F) {
                                break signChange;
                            }

                            if(check != -732544317) {
                                throw new IllegalStateException();
                            }
                        }

                        if(!(startValue > 0.0F) || !(endValue < 0.0F)) {
                            continue;
                        }

                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }
                    }

                    // The slot is reserved before refinement, so the count already includes it
                    // when the duplicate check below runs.
                    int slot = rootCount++;
                    float a = start;
                    float b = end;
                    float valueA = PcmPlayerBase.evaluatePolynomial(polynomial.coefficients, 256465153 * polynomial.degree, a, (byte) 26);
                    float root;
                    // An end whose value is already within SplineMath.ULP_ONE of zero is taken as
                    // the root without iterating.
                    if(Math.abs(valueA) < SplineMath.ULP_ONE) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        root = a;
                    } else {
                        float valueB = PcmPlayerBase.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 256465153, b, (byte) -23);
                        if(Math.abs(valueB) < SplineMath.ULP_ONE) {
                            root = b;
                        } else {
                            // refine the bracketed root by interpolation, falling back to bisection
                            float c = 0.0F;
                            float step = 0.0F;
                            float previousStep = 0.0F;
                            float valueC = 0.0F;
                            boolean resetBracket = true;
                            boolean iterate;

                            // Each pass keeps b as the best estimate and c on the other side of
                            // the root, so [b, c] keeps bracketing it. The loop ends only when the
                            // half-width falls within tolerance or f(b) is exactly 0.
                            do {
                                iterate = false;
                                // On a reset, c takes the previous estimate a, whose value has the
                                // opposite sign, and both step memories are set to the full width.
                                if(resetBracket) {
                                    if(check != -732544317) {
                                        throw new IllegalStateException();
                                    }

                                    c = a;
                                    valueC = valueA;
                                    step = b - a;
                                    previousStep = step;
                                    resetBracket = false;
                                }

                                // Swaps the points so that b holds the smaller |f|, making it the
                                // better estimate and c the far side.
                                if(Math.abs(valueC) < Math.abs(valueB)) {
                                    if(check != -732544317) {
                                        throw new IllegalStateException();
                                    }

                                    a = b;
                                    b = c;
                                    c = a;
                                    valueA = valueB;
                                    valueB = valueC;
                                    valueC = valueA;
                                }

                                // The tolerance is relative to |b|, and the added 0.0F gives it no
                                // absolute floor.
                                float tolerance = SplineMath.DOUBLE_ULP * Math.abs(b) + 0.0F;
                                float halfInterval = 0.5F * (c - b);
                                boolean proceed;
                                if(Math.abs(halfInterval) > tolerance) {
                                    if(check != -732544317) {
                                        throw new IllegalStateException();
                                    }

                                    proceed = 0.0F != valueB;
                                } else {
                                    proceed = false;
                                }

                                if(proceed) {
                                    if(check != -732544317) {
                                        throw new IllegalStateException();
                                    }

                                    // Bisection is used when the step before last was already
                                    // below tolerance or when a has no larger |f| than b.
                                    if(!(Math.abs(previousStep) < tolerance)) {
                                        if(check != -732544317) {
                                            throw new IllegalStateException();
                                        }

                                        if(!(Math.abs(valueA) <= Math.abs(valueB))) {
                                            float s = valueB / valueA;
                                            float p;
                                            float q;
                                            // With only two distinct points (a equal to c) the
                                            // step is a secant step; otherwise it comes from
                                            // inverse quadratic interpolation through a, b and c,
                                            // and is kept as the ratio p / q.
                                            if(a == c) {
                                                p = s * (2.0F * halfInterval);
                                                q = 1.0F - s;
                                            } else {
                                                float r = valueA / valueC;
                                                float t = valueB / valueC;
                                                p = s * (r * (halfInterval * 2.0F) * (r - t) - (t - 1.0F) * (b - a));
                                                q = (t - 1.0F) * (r - 1.0F) * (s - 1.0F);
                                            }

                                            // The signs are arranged so that p is non-negative,
                                            // which lets the acceptance test compare magnitudes.
                                            if(p > 0.0) {
                                                if(check != -732544317) {
                                                    throw new IllegalStateException();
                                                }

                                                q = -q;
                                            } else {
                                                p = -p;
                                            }

                                            float olderStep = previousStep;
                                            previousStep = step;
                                            // The interpolated step is accepted only if it stays
                                            // under three quarters of the way from b to c, less a
                                            // tolerance margin, and is smaller than half the step
                                            // taken two passes ago; otherwise the step is a
                                            // bisection.
                                            if(2.0F * p < halfInterval * 3.0F * q - Math.abs(q * tolerance)
                                                    && p < Math.abs(q * (0.5F * olderStep))) {
                                                if(check != -732544317) {
                                                    throw new IllegalStateException();
                                                }

                                                step = p / q;
                                            } else {
                                                step = halfInterval;
                                                previousStep = step;
                                            }
                                        } else {
                                            step = halfInterval;
                                            previousStep = step;
                                        }
                                    } else {
                                        step = halfInterval;
                                        previousStep = step;
                                    }

                                    a = b;
                                    valueA = valueB;
                                    // A step smaller than tolerance is replaced by a
                                    // tolerance-sized move toward c, so b always changes.
                                    if(Math.abs(step) > tolerance) {
                                        if(check != -732544317) {
                                            throw new IllegalStateException();
                                        }

                                        b += step;
                                    } else if(halfInterval > 0.0) {
                                        if(check != -732544317) {
                                            throw new IllegalStateException();
                                        }

                                        b += tolerance;
                                    } else {
                                        b -= tolerance;
                                    }

                                    valueB = PcmPlayerBase.evaluatePolynomial(polynomial.coefficients, 256465153 * polynomial.degree, b, (byte) -87);
                                    // Dividing valueC by its own magnitude gives its sign. If the
                                    // new b has that same sign, the root is no longer between b
                                    // and c, so the bracket is rebuilt around the previous
                                    // estimate.
                                    if(valueB * (valueC / Math.abs(valueC)) > 0.0) {
                                        if(check != -732544317) {
                                            throw new IllegalStateException();
                                        }

                                        resetBracket = true;
                                        iterate = true;
                                    } else {
                                        iterate = true;
                                    }
                                }
                            } while(iterate);

                            root = b;
                        }
                    }

                    roots[slot] = root;
                    if(rootCount > 1) {
                        if(check != -732544317) {
                            throw new IllegalStateException();
                        }

                        // Two roots within epsilon are merged into their midpoint; for example 0.4
                        // and 0.4 + epsilon/2 become 0.4 + epsilon/4, and the count drops by one.
                        if(roots[rootCount - 2] >= roots[rootCount - 1] - epsilon) {
                            if(check != -732544317) {
                                throw new IllegalStateException();
                            }

                            roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                            --rootCount;
                        }
                    }
                }
            }

            return rootCount;
        } catch (RuntimeException e) {
            // Any runtime failure is passed to AnimatedGraphicsObject.wrapException with this
            // method's label, and whatever that returns is thrown.
            throw AnimatedGraphicsObject.wrapException(e, "pn.ab(" + ')');
        }
    }

    /**
     * Runs a position step and then an orientation step. Each step uses either fixed values or an
     * active target object, and each target is advanced after it has been read.
     */
    static final void updateCamera(int check) {
        try {
            // Without a position target, the position comes from TileUtils.tileCenter of two
            // counters, with the height sampled from the scene minus cameraFollowHeight. These are
            // passed to interpolateCameraAxes in x, height, y order.
            if(!client.useCameraPositionTarget) {
                if(check != -90017435) {
                    throw new IllegalStateException();
                }

                int x = TileUtils.tileCenter(SceneView.frameCounter * 1028545603, (byte) 27);
                int y = TileUtils.tileCenter(CacheUtil.counter * 1373519083, (byte) 70);
                int z = SyncState.sampleHeight(Game.scene, x, y, -208768165 * Game.scene.plane, 1284755731) - 1365206445 * AnimableBase.cameraFollowHeight;
                ClientScriptHandler.interpolateCameraAxes(x, z, y, -1867335000);
            } else if(null != client.cameraPositionTarget) {
                if(check != -90017435) {
                    throw new IllegalStateException();
                }

                TextEditor2.sharedCounter = client.cameraPositionTarget.getX(232112566) * -903128969;
                WorldMapSection2.cachedIndex = client.cameraPositionTarget.getY((byte) 78) * -509609187;
                // An absolute height uses the target's z as it is; otherwise z is subtracted from
                // the terrain height sampled under the new x and y.
                if(client.absoluteCameraHeight) {
                    if(check != -90017435) {
                        throw new IllegalStateException();
                    }

                    ClientConfig.cameraZ = client.cameraPositionTarget.getZ(-2134013300) * -964233961;
                } else {
                    ClientConfig.cameraZ = (SyncState.sampleHeight(Game.scene, -1662123705 * TextEditor2.sharedCounter, 1651679029 * WorldMapSection2.cachedIndex, -208768165 * Game.scene.plane, 1284755731) - client.cameraPositionTarget.getZ(-2130887586)) * -964233961;
                }

                // The target is advanced only after its x, y and z have been read.
                client.cameraPositionTarget.advance(1959507309);
            }

            if(!client.useCameraAngleTargets) {
                if(check != -90017435) {
                    throw new IllegalStateException();
                }

                // Look-at mode: the point to face gets a height sampled from the scene minus
                // lookAtHeight, and the deltas are taken against the camera fields the position
                // step has just written.
                int targetX = TileUtils.tileCenter(1107518997 * ClientTimers.lookAtX, (byte) 95);
                int targetY = TileUtils.tileCenter(WorldListLoader.loadCount * -1808540979, (byte) 23);
                int targetZ = SyncState.sampleHeight(Game.scene, targetX, targetY, -208768165 * Game.scene.plane, 1284755731) - PanelState.lookAtHeight * 1989801867;
                int dx = targetX - TextEditor2.sharedCounter * -1662123705;
                int dz = targetZ - ClientConfig.cameraZ * 1453953703;
                int dy = targetY - 1651679029 * WorldMapSection2.cachedIndex;
                // Pitch compares the vertical delta with the horizontal distance, so a point level
                // with the camera gives pitch 0.
                int horizontal = (int)Math.sqrt((double)(dx * dx + dy * dy));
                // Multiplying by about 1024/π turns radians into 2048ths of a turn, and & 2047
                // wraps negative values; for example dx > 0 with dy = 0 gives atan2 = π/2 and yaw
                // -512 & 2047 = 1536.
                int pitch = (int)(Math.atan2((double)dz, (double)horizontal) * 325.9490051269531) & 2047;
                int yaw = (int)(Math.atan2((double)dx, (double)dy) * -325.9490051269531) & 2047;
                CacheDownloader.moveCameraTowards(pitch, yaw, 707940603);
            } else {
                // The pitch target's value is stored, then clamped to 128..383 and stored again,
                // with onCameraPitchChanged called after each store.
                if(client.cameraPitchTarget != null) {
                    if(check != -90017435) {
                        throw new IllegalStateException();
                    }

                    UserComparator.sortCounter = client.cameraPitchTarget.getX(-1631406843) * 63215837;
                    client.onCameraPitchChanged(-1);
                    UserComparator.sortCounter = Math.min(Math.max(-1622474891 * UserComparator.sortCounter, 128), 383) * 63215837;
                    client.onCameraPitchChanged(-1);
                    client.cameraPitchTarget.advance(2028826617);
                }

                if(null != client.cameraYawTarget) {
                    // Unlike the other guards, a mismatched check here returns, leaving yaw and
                    // its target unchanged.
                    if(check != -90017435) {
                        return;
                    }

                    // Yaw is wrapped to 0..2047 before it is stored.
                    SectionKind.cameraYaw = (client.cameraYawTarget.getX(-1220119006) & 2047) * 1242949759;
                    client.cameraYawTarget.advance(2013985259);
                }
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "pn.id(" + ')');
        }
    }

    /**
     * Puts the camera distance units away from the focus point, looking at it with the given pitch
     * and yaw (2048ths of a turn), as updateCamera measures them: a larger pitch looks further
     * down, and the height axis points down.
     */
    static void setCamera(int focusX, int focusY, int focusZ, int pitch, int yaw, int distance, int viewHeight, byte guard) {
        // Multiplying by π / 1024 converts 2048ths of a turn into radians; pitch 512 gives π/2.
        double pitchAngle = pitch * Math.PI / 1024.0D;
        double yawAngle = yaw * Math.PI / 1024.0D;
        // Only the horizontal part of the distance spreads over the two ground axes; pitch 0 puts
        // all of it there, and yaw 0 then places the camera at focusZ - distance.
        int horizontal = (int) (distance * Math.cos(pitchAngle));
        int cameraX = focusX + (int) (horizontal * Math.sin(yawAngle));
        // Subtracting the vertical part raises the camera above the focus, because the height axis
        // points down.
        int cameraY = focusY - (int) (distance * Math.sin(pitchAngle));
        int cameraZ = focusZ - (int) (horizontal * Math.cos(yawAngle));
        // Writes the same fields, with the same multipliers, that updateCamera writes for x,
        // height and the second ground axis, followed by pitch and yaw.
        TextEditor2.sharedCounter = cameraX * -903128969;
        ClientConfig.cameraZ = cameraY * -964233961;
        WorldMapSection2.cachedIndex = cameraZ * -509609187;
        UserComparator.sortCounter = pitch * 63215837;
        SectionKind.cameraYaw = yaw * 1242949759;
    }

    RootFinder() {
    }
}
