/*
 * Finds the real roots of a float polynomial inside an interval whose ends may each be open or
 * closed, and loads InvDefinition records through a cache. Each root finder scales the
 * coefficients so their absolute values sum to one and drops leading terms below a tolerance. It
 * then solves a line directly, or asks RootFinder.findRoots for the derivative's roots and uses
 * them to cut the interval into pieces. A piece whose end values differ in sign is narrowed by a
 * Brent-style loop, with values computed through PcmPlayerBase.evaluatePolynomial. The four public
 * root finders repeat these steps, write roots into a caller-supplied array and return the count,
 * or -1 when the polynomial is negligible over the interval. An instance pairs a coefficient array
 * with a scaled degree, which the solver loop reads.
 */
package unnamed;

public class PolynomialRoots {
    // stored scaled by 145204993; reads multiply by 256465153 to recover it
    int degree;
    /**
     * Index k holds the coefficient of x to the power k, the layout every evaluator here reads
     * from the top index down.
     */
    float[] coefficients;
    
    static final String RANDOM_FILE = "random.dat";

    // Horner evaluation
    static float evaluatePolynomial(float[] coefficients, int degree, float x) {
        // Starts from the highest coefficient and folds in one lower term per step, so at least
        // degree+1 entries must exist; for {1, 2, 3} at x = 2 the result goes 3, then 2*3+2 = 8,
        // then 2*8+1 = 17, which equals 1 + 2*2 + 3*4.
        float result = coefficients[degree];
        for (int k = degree - 1; k >= 0; k--) {
            result = x * result + coefficients[k];
        }
        return result;
    }

    /**
     * Returns the InvDefinition for id, building it on a miss; the short argument must be 6624 on
     * a cache hit and whenever archive bytes are found, or an IllegalStateException is raised and
     * then wrapped below.
     */
    public static InvDefinition loadDefinition(int id, short s) {
        try {
            // A hit returns the object held by the cache rather than a new one.
            InvDefinition cached = (InvDefinition) InvDefinition.cache.get(id);
            if (cached != null) {
                if (s != 6624) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // On a miss the raw bytes for id are read from the archive; a null result leaves the
            // new definition at its constructor defaults.
            byte[] bytes = InvDefinition.archive.getFile(5, id, -1964529121);
            InvDefinition loaded = new InvDefinition();
            // The check on s sits inside this branch, so when no bytes exist a default definition
            // is returned whatever s is.
            if (bytes != null) {
                if (s != 6624) {
                    throw new IllegalStateException();
                }
                loaded.decode(new ByteBuffer(bytes), (byte) -44);
            }
            // A definition built without bytes is cached as well, so a later lookup for the same
            // id can hit the cache instead of reading the archive again; the cache takes the value
            // first and the key second.
            InvDefinition.cache.put(loaded, id);
            return loaded;
        } catch (RuntimeException e) {
            // Any RuntimeException, including the IllegalStateException from the guard, is
            // rethrown as the result of wrapException together with a fixed label string.
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qo.ab(").append(')').toString());
        }
    }

    // Splits the range at the derivative's roots and refines each sign change with Brent's method.
    public static int findRootsBounded(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots) {
        // Returns the number of roots written into roots, -1 when the polynomial is negligible
        // against the interval, or 0 when the derivative search reports -1; the sum of absolute
        // coefficients built here serves both as the negligibility test and as the scale for
        // normalizing.
        float sumAbs = 0.0F;
        for (int k = 0; k < 1 + degree; k++) {
            sumAbs += Math.abs(coefficients[k]);
        }
        // Tolerance grows with the interval's magnitude and with the number of terms, so the same
        // polynomial is judged with a wider margin on a wider range; lower = -2, upper = 3 and
        // degree 3 give 5 * 4 = 20 units of ULP_ONE.
        float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * SplineMath.ULP_ONE;
        // When the absolute coefficients sum to no more than tolerance every point looks like a
        // root, so -1 signals that no finite root list applies.
        if (sumAbs <= tolerance) {
            return -1;
        }
        // Dividing by sumAbs makes the absolute values sum to one, so the fixed thresholds below
        // compare against the same scale whatever the input magnitude; {-1, 2} becomes {-1/3,
        // 2/3}.
        float[] normalized = new float[degree + 1];
        for (int k = 0; k < 1 + degree; k++) {
            normalized[k] = coefficients[k] * (1.0F / sumAbs);
        }
        // Leading coefficients below tolerance are dropped so the top term is not near zero, which
        // the degree-one division and the derivative both rely on.
        for (; Math.abs(normalized[degree]) < tolerance;) {
            degree--;
        }
        int count = 0;
        // A nonzero constant left after trimming has no roots.
        if (degree == 0) {
            return count;
        }
        // A line is solved directly: normalized {-1/3, 2/3} gives a root at 0.5, which lies inside
        // [0, 1] and makes the method return 1.
        if (1 == degree) {
            roots[0] = -normalized[0] / normalized[1];
            // An inclusive end accepts a root up to tolerance outside it, while an exclusive end
            // demands the root lie more than tolerance inside, so a root exactly on an open end is
            // rejected.
            int lowerOk = lowerInclusive ? (lower < tolerance + roots[0] ? 1 : 0) : (lower < roots[0] - tolerance ? 1 : 0);
            int upperOk = upperInclusive ? (upper > roots[0] - tolerance ? 1 : 0) : (upper > tolerance + roots[0] ? 1 : 0);
            int inRange = (lowerOk != 0 && upperOk != 0) ? 1 : 0;
            if (inRange > 0) {
                // A root accepted just beyond an inclusive end is clamped onto that end, so the
                // returned value stays within the requested range.
                if (lowerInclusive && roots[0] < lower) {
                    roots[0] = lower;
                } else if (upperInclusive && roots[0] > upper) {
                    roots[0] = upper;
                }
            }
            // roots[0] is written even when 0 is returned, so callers must go by the count, not by
            // the array contents.
            return inRange;
        }
        // The solver loop reads coefficients and degree through this holder, which refers to the
        // same normalized array.
        PolynomialRoots normalizedPoly = new PolynomialRoots(normalized, degree);
        float[] derivative = new float[1 + degree];
        // Derivative term j-1 is j times term j; normalized {n0, n1, n2, n3} yields {n1, 2*n2,
        // 3*n3} of degree 2.
        for (int j = 1; j <= degree; j++) {
            derivative[j - 1] = j * normalized[j];
        }
        float[] derivativeRoots = new float[degree + 1];
        // Critical points are searched with both ends exclusive, so they fall strictly inside the
        // range; the loop below uses them in array order as breakpoints between lower and upper.
        int derivativeRootCount = RootFinder.findRoots(derivative, degree - 1, lower, false, upper, false, derivativeRoots, -732544317);
        // A negligible derivative makes the method report no roots rather than -1.
        if (-1 == derivativeRootCount) {
            return 0;
        }
        int skipNext = 0;
        float rightValue = 0.0F;
        float spare = 0.0F;
        float right = 0.0F;
        // With k critical points there are k+1 pieces: [lower, c0], [c0, c1], and so on up to
        // [c(k-1), upper]; each piece is checked for at most one crossing.
        for (int idx = 0; idx <= derivativeRootCount; idx++) {
            // Stops once more roots than the degree have been gathered, which bounds how far
            // writes into roots can go.
            if (count > degree) {
                return count;
            }
            float left;
            float leftValue;
            // The first piece evaluates lower itself; later pieces reuse the previous right end
            // and its value, so each breakpoint is evaluated once.
            if (0 == idx) {
                left = lower;
                leftValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, left, (byte) -45);
                // Lower is recorded only when inclusive; this test uses <= while the breakpoint
                // test uses <, so a value exactly at tolerance counts as a root only at lower.
                if (Math.abs(leftValue) <= tolerance && lowerInclusive) {
                    roots[count++] = lower;
                }
            } else {
                left = right;
                leftValue = rightValue;
            }
            // The last piece ends at upper and clears skipNext, so upper is always tested even
            // when the previous breakpoint was a root.
            if (derivativeRootCount == idx) {
                right = upper;
                skipNext = 0;
            } else {
                right = derivativeRoots[idx];
            }
            rightValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, right, (byte) 20);
            // A breakpoint just recorded as a root starts the current piece, where the polynomial
            // is already zero, so the piece is skipped and that root is not found a second time
            // through a sign change.
            if (skipNext != 0) {
                skipNext = 0;
            } else if (Math.abs(rightValue) < tolerance) {
                // A zero at upper is kept only when upper is inclusive; zeros at interior
                // breakpoints are always kept.
                if (idx != derivativeRootCount || upperInclusive) {
                    roots[count++] = right;
                    skipNext = 1;
                }
            } else if ((leftValue < 0.0F && rightValue > 0.0F) || (leftValue > 0.0F && rightValue < 0.0F)) {
                // The slot is reserved before refinement, so the refined root lands after any root
                // already stored for earlier breakpoints.
                int slot = count++;
                float a = left;
                float b = right;
                // Refinement reads the degree back from the holder, and an end whose value is
                // below ULP_ONE is taken as the root without iterating.
                float valueA = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, a, (byte) 78);
                float root;
                if (Math.abs(valueA) < SplineMath.ULP_ONE) {
                    root = a;
                } else {
                    float valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, normalizedPoly.degree * 256465153, b, (byte) 8);
                    if (Math.abs(valueB) < SplineMath.ULP_ONE) {
                        root = b;
                    } else {
                        float c = 0.0F;
                        float d = 0.0F;
                        float e = 0.0F;
                        float fc = 0.0F;
                        // firstIter asks the next pass to reset the far end c to a, with the
                        // bracket width as both the last and the previous step; it is raised again
                        // whenever the new estimate lands on c's side.
                        int firstIter = 1;
                        int extra = 0;
                        int again;
                        do {
                            again = 0;
                            if (firstIter != 0) {
                                c = a;
                                fc = valueA;
                                d = b - a;
                                e = d;
                                firstIter = 0;
                            }
                            // Swaps so that b holds the end with the smaller value, making b the
                            // current best estimate and c the other end of the bracket.
                            if (Math.abs(fc) < Math.abs(valueB)) {
                                a = b;
                                b = c;
                                c = a;
                                valueA = valueB;
                                valueB = fc;
                                fc = valueA;
                            }
                            // The stopping width is relative to b alone; for b = 2 it is 2 *
                            // DOUBLE_ULP.
                            float tol1 = SplineMath.DOUBLE_ULP * Math.abs(b) + 0.0F;
                            // xm is half the distance from b toward c, and its sign gives the
                            // direction of a bisection step.
                            float xm = 0.5F * (c - b);
                            // The loop continues until the half-bracket is within tol1 or b hits
                            // an exact zero; both branches at the end set again, so this test is
                            // what ends the loop.
                            boolean refine = (Math.abs(xm) > tol1 && 0.0F != valueB) ? true : false;
                            if (refine) {
                                // Falls back to bisection when the step before last was already
                                // below tol1 or the previous point was no better than b, where
                                // interpolation gains little.
                                if (Math.abs(e) < tol1 || Math.abs(valueA) <= Math.abs(valueB)) {
                                    d = xm;
                                    e = d;
                                } else {
                                    // s is the ratio of b's value to the previous point's value; q
                                    // accumulates the step's numerator and p its denominator.
                                    float s = valueB / valueA;
                                    float q;
                                    float p;
                                    // With only two distinct points a secant step is used; valueA
                                    // = 2, valueB = -1 and xm = 0.5 give s = -0.5, q = -0.5 and p
                                    // = 1.5.
                                    if (a == c) {
                                        q = s * (2.0F * xm);
                                        p = 1.0F - s;
                                    } else {
                                        // Three distinct points allow inverse quadratic
                                        // interpolation, using the values at a and b scaled by the
                                        // value at c.
                                        float r = valueA / fc;
                                        float t = valueB / fc;
                                        q = s * (r * (xm * 2.0F) * (r - t) - (t - 1.0F) * (b - a));
                                        p = (t - 1.0F) * (r - 1.0F) * (s - 1.0F);
                                    }
                                    // Signs are arranged so q ends non-negative and p carries the
                                    // direction; the secant example becomes q = 0.5 and p = 1.5, a
                                    // step of 1/3.
                                    if (q > 0.0) {
                                        p = -p;
                                    } else {
                                        q = -q;
                                    }
                                    float oldE = e;
                                    e = d;
                                    // The interpolated step q/p is accepted only if it stays
                                    // within three quarters of the bracket toward c and is under
                                    // half the step before last; otherwise the loop bisects, which
                                    // keeps the step bounded.
                                    if (2.0F * q < xm * 3.0F * p - Math.abs(p * tol1) && q < Math.abs(p * (0.5F * oldE))) {
                                        d = q / p;
                                    } else {
                                        d = xm;
                                        e = d;
                                    }
                                }
                                // The old estimate becomes the previous point a before b moves.
                                a = b;
                                valueA = valueB;
                                // A step smaller than tol1 is replaced by exactly tol1 toward c,
                                // so b always moves by at least the stopping width.
                                if (Math.abs(d) > tol1) {
                                    b += d;
                                } else if (xm > 0.0) {
                                    b += tol1;
                                } else {
                                    b -= tol1;
                                }
                                valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, b, (byte) -8);
                                // Multiplying by the sign of fc tests whether the new b lies on
                                // c's side; if so the bracket is rebuilt from a on the next pass,
                                // otherwise c stays as the opposite end.
                                if (valueB * (fc / Math.abs(fc)) > 0.0) {
                                    firstIter = 1;
                                    again = 1;
                                } else {
                                    again = 1;
                                }
                            }
                        } while (again != 0);
                        root = b;
                    }
                }
                roots[slot] = root;
                // Two roots that lie within tolerance are merged into their midpoint; with a
                // tolerance of at least 0.0001, storing 0.5 after 0.4999 leaves one root at
                // 0.49995 and lowers the count by one.
                if (count > 1 && roots[count - 2] >= roots[count - 1] - tolerance) {
                    roots[count - 2] = 0.5F * (roots[count - 1] + roots[count - 2]);
                    count--;
                }
            }
        }
        // Roots appear in the order their pieces were scanned.
        return count;
    }

    /**
     * Repeats the steps of findRootsBounded with the same return codes, passing different byte
     * arguments to PcmPlayerBase.evaluatePolynomial.
     */
    public static int findRootsBoundedAlt(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots) {
        float sumAbs = 0.0F;
        for (int k = 0; k < 1 + degree; k++) {
            sumAbs += Math.abs(coefficients[k]);
        }
        // lower = 0, upper = 1 and degree 2 give a tolerance of 3 units of ULP_ONE, while lower =
        // -10 raises it to 33.
        float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * SplineMath.ULP_ONE;
        if (sumAbs <= tolerance) {
            return -1;
        }
        float[] normalized = new float[degree + 1];
        for (int k = 0; k < 1 + degree; k++) {
            normalized[k] = coefficients[k] * (1.0F / sumAbs);
        }
        for (; Math.abs(normalized[degree]) < tolerance;) {
            degree--;
        }
        int count = 0;
        if (degree == 0) {
            return count;
        }
        if (1 == degree) {
            // Normalized {0.5, -0.5} gives a root of 1.0; with upper = 1 inclusive it is accepted
            // and left at 1, but with upper exclusive it is rejected and 0 is returned.
            roots[0] = -normalized[0] / normalized[1];
            int lowerOk = lowerInclusive ? (lower < tolerance + roots[0] ? 1 : 0) : (lower < roots[0] - tolerance ? 1 : 0);
            int upperOk = upperInclusive ? (upper > roots[0] - tolerance ? 1 : 0) : (upper > tolerance + roots[0] ? 1 : 0);
            int inRange = (lowerOk != 0 && upperOk != 0) ? 1 : 0;
            if (inRange > 0) {
                if (lowerInclusive && roots[0] < lower) {
                    roots[0] = lower;
                } else if (upperInclusive && roots[0] > upper) {
                    roots[0] = upper;
                }
            }
            return inRange;
        }
        PolynomialRoots normalizedPoly = new PolynomialRoots(normalized, degree);
        float[] derivative = new float[1 + degree];
        for (int j = 1; j <= degree; j++) {
            // For x^3 - x, normalized to {0, -0.5, 0, 0.5}, the derivative is {-0.5, 0, 1.5},
            // whose roots near -0.577 and 0.577 split [-2, 2] into three pieces.
            derivative[j - 1] = j * normalized[j];
        }
        float[] derivativeRoots = new float[degree + 1];
        int derivativeRootCount = RootFinder.findRoots(derivative, degree - 1, lower, false, upper, false, derivativeRoots, -732544317);
        if (-1 == derivativeRootCount) {
            return 0;
        }
        int skipNext = 0;
        float rightValue = 0.0F;
        float spare = 0.0F;
        float right = 0.0F;
        // Continuing that example, the pieces [-2, -0.577], [-0.577, 0.577] and [0.577, 2] each
        // change sign, yielding roots near -1, 0 and 1.
        for (int idx = 0; idx <= derivativeRootCount; idx++) {
            if (count > degree) {
                return count;
            }
            float leftValue;
            float left;
            if (0 == idx) {
                left = lower;
                leftValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, left, (byte) 76);
                if (Math.abs(leftValue) <= tolerance && lowerInclusive) {
                    roots[count++] = lower;
                }
            } else {
                left = right;
                leftValue = rightValue;
            }
            if (derivativeRootCount == idx) {
                right = upper;
                skipNext = 0;
            } else {
                right = derivativeRoots[idx];
            }
            rightValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, right, (byte) 50);
            if (skipNext != 0) {
                skipNext = 0;
            } else if (Math.abs(rightValue) < tolerance) {
                if (idx != derivativeRootCount || upperInclusive) {
                    roots[count++] = right;
                    skipNext = 1;
                }
            } else if ((leftValue < 0.0F && rightValue > 0.0F) || (leftValue > 0.0F && rightValue < 0.0F)) {
                // In the middle piece of that example refinement starts from a = -0.577 and b =
                // 0.577, whose values have opposite signs.
                int slot = count++;
                float a = left;
                float b = right;
                float valueA = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, a, (byte) 1);
                float root;
                if (Math.abs(valueA) < SplineMath.ULP_ONE) {
                    root = a;
                } else {
                    float valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, normalizedPoly.degree * 256465153, b, (byte) 1);
                    if (Math.abs(valueB) < SplineMath.ULP_ONE) {
                        root = b;
                    } else {
                        float c = 0.0F;
                        float d = 0.0F;
                        float e = 0.0F;
                        float fc = 0.0F;
                        int firstIter = 1;
                        int extra = 0;
                        int again;
                        do {
                            again = 0;
                            if (firstIter != 0) {
                                c = a;
                                fc = valueA;
                                d = b - a;
                                e = d;
                                firstIter = 0;
                            }
                            if (Math.abs(fc) < Math.abs(valueB)) {
                                a = b;
                                b = c;
                                c = a;
                                valueA = valueB;
                                valueB = fc;
                                fc = valueA;
                            }
                            float tol1 = SplineMath.DOUBLE_ULP * Math.abs(b) + 0.0F;
                            float xm = 0.5F * (c - b);
                            boolean refine = (Math.abs(xm) > tol1 && 0.0F != valueB) ? true : false;
                            if (refine) {
                                if (Math.abs(e) < tol1 || Math.abs(valueA) <= Math.abs(valueB)) {
                                    d = xm;
                                    e = d;
                                } else {
                                    float s = valueB / valueA;
                                    float q;
                                    float p;
                                    if (a == c) {
                                        q = s * (2.0F * xm);
                                        p = 1.0F - s;
                                    } else {
                                        float r = valueA / fc;
                                        float t = valueB / fc;
                                        q = s * (r * (xm * 2.0F) * (r - t) - (t - 1.0F) * (b - a));
                                        p = (t - 1.0F) * (r - 1.0F) * (s - 1.0F);
                                    }
                                    if (q > 0.0) {
                                        p = -p;
                                    } else {
                                        q = -q;
                                    }
                                    float oldE = e;
                                    e = d;
                                    if (2.0F * q < xm * 3.0F * p - Math.abs(p * tol1) && q < Math.abs(p * (0.5F * oldE))) {
                                        d = q / p;
                                    } else {
                                        d = xm;
                                        e = d;
                                    }
                                }
                                a = b;
                                valueA = valueB;
                                if (Math.abs(d) > tol1) {
                                    b += d;
                                } else if (xm > 0.0) {
                                    b += tol1;
                                } else {
                                    b -= tol1;
                                }
                                valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, b, (byte) 47);
                                if (valueB * (fc / Math.abs(fc)) > 0.0) {
                                    firstIter = 1;
                                    again = 1;
                                } else {
                                    again = 1;
                                }
                            }
                        } while (again != 0);
                        root = b;
                    }
                }
                roots[slot] = root;
                // Merging keeps adjacent stored roots more than tolerance apart.
                if (count > 1 && roots[count - 2] >= roots[count - 1] - tolerance) {
                    roots[count - 2] = 0.5F * (roots[count - 1] + roots[count - 2]);
                    count--;
                }
            }
        }
        return count;
    }

    /**
     * Another copy of the same steps and return codes as findRootsBounded, passing its own byte
     * arguments to the evaluator.
     */
    public static int findRootsBoundedAlt2(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots) {
        float sumAbs = 0.0F;
        for (int k = 0; k < 1 + degree; k++) {
            sumAbs += Math.abs(coefficients[k]);
        }
        float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * SplineMath.ULP_ONE;
        if (sumAbs <= tolerance) {
            return -1;
        }
        float[] normalized = new float[degree + 1];
        for (int k = 0; k < 1 + degree; k++) {
            normalized[k] = coefficients[k] * (1.0F / sumAbs);
        }
        for (; Math.abs(normalized[degree]) < tolerance;) {
            degree--;
        }
        int count = 0;
        if (degree == 0) {
            return count;
        }
        if (1 == degree) {
            roots[0] = -normalized[0] / normalized[1];
            int lowerOk = lowerInclusive ? (lower < tolerance + roots[0] ? 1 : 0) : (lower < roots[0] - tolerance ? 1 : 0);
            int upperOk = upperInclusive ? (upper > roots[0] - tolerance ? 1 : 0) : (upper > tolerance + roots[0] ? 1 : 0);
            int inRange = (lowerOk != 0 && upperOk != 0) ? 1 : 0;
            if (inRange > 0) {
                if (lowerInclusive && roots[0] < lower) {
                    roots[0] = lower;
                } else if (upperInclusive && roots[0] > upper) {
                    roots[0] = upper;
                }
            }
            return inRange;
        }
        PolynomialRoots normalizedPoly = new PolynomialRoots(normalized, degree);
        float[] derivative = new float[1 + degree];
        for (int j = 1; j <= degree; j++) {
            derivative[j - 1] = j * normalized[j];
        }
        float[] derivativeRoots = new float[degree + 1];
        int derivativeRootCount = RootFinder.findRoots(derivative, degree - 1, lower, false, upper, false, derivativeRoots, -732544317);
        if (-1 == derivativeRootCount) {
            return 0;
        }
        int skipNext = 0;
        float rightValue = 0.0F;
        float spare = 0.0F;
        float right = 0.0F;
        for (int idx = 0; idx <= derivativeRootCount; idx++) {
            if (count > degree) {
                return count;
            }
            float left;
            float leftValue;
            if (0 == idx) {
                left = lower;
                leftValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, left, (byte) 84);
                if (Math.abs(leftValue) <= tolerance && lowerInclusive) {
                    roots[count++] = lower;
                }
            } else {
                left = right;
                leftValue = rightValue;
            }
            if (derivativeRootCount == idx) {
                right = upper;
                skipNext = 0;
            } else {
                right = derivativeRoots[idx];
            }
            rightValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, right, (byte) -13);
            if (skipNext != 0) {
                skipNext = 0;
            } else if (Math.abs(rightValue) < tolerance) {
                if (idx != derivativeRootCount || upperInclusive) {
                    roots[count++] = right;
                    skipNext = 1;
                }
            } else if ((leftValue < 0.0F && rightValue > 0.0F) || (leftValue > 0.0F && rightValue < 0.0F)) {
                // The index saved here stays valid because nothing else is added to roots until
                // the refined value is stored.
                int slot = count++;
                float a = left;
                float b = right;
                float valueA = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, a, (byte) -109);
                float root;
                if (Math.abs(valueA) < SplineMath.ULP_ONE) {
                    root = a;
                } else {
                    float valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, normalizedPoly.degree * 256465153, b, (byte) 108);
                    if (Math.abs(valueB) < SplineMath.ULP_ONE) {
                        root = b;
                    } else {
                        float c = 0.0F;
                        float d = 0.0F;
                        float e = 0.0F;
                        float fc = 0.0F;
                        int firstIter = 1;
                        int extra = 0;
                        int again;
                        do {
                            again = 0;
                            if (firstIter != 0) {
                                c = a;
                                fc = valueA;
                                d = b - a;
                                e = d;
                                firstIter = 0;
                            }
                            if (Math.abs(fc) < Math.abs(valueB)) {
                                a = b;
                                b = c;
                                c = a;
                                valueA = valueB;
                                valueB = fc;
                                fc = valueA;
                            }
                            float tol1 = SplineMath.DOUBLE_ULP * Math.abs(b) + 0.0F;
                            float xm = 0.5F * (c - b);
                            boolean refine = (Math.abs(xm) > tol1 && 0.0F != valueB) ? true : false;
                            if (refine) {
                                if (Math.abs(e) < tol1 || Math.abs(valueA) <= Math.abs(valueB)) {
                                    d = xm;
                                    e = d;
                                } else {
                                    float s = valueB / valueA;
                                    float q;
                                    float p;
                                    if (a == c) {
                                        q = s * (2.0F * xm);
                                        p = 1.0F - s;
                                    } else {
                                        float r = valueA / fc;
                                        float t = valueB / fc;
                                        q = s * (r * (xm * 2.0F) * (r - t) - (t - 1.0F) * (b - a));
                                        p = (t - 1.0F) * (r - 1.0F) * (s - 1.0F);
                                    }
                                    if (q > 0.0) {
                                        p = -p;
                                    } else {
                                        q = -q;
                                    }
                                    float oldE = e;
                                    e = d;
                                    if (2.0F * q < xm * 3.0F * p - Math.abs(p * tol1) && q < Math.abs(p * (0.5F * oldE))) {
                                        d = q / p;
                                    } else {
                                        d = xm;
                                        e = d;
                                    }
                                }
                                a = b;
                                valueA = valueB;
                                if (Math.abs(d) > tol1) {
                                    b += d;
                                } else if (xm > 0.0) {
                                    b += tol1;
                                } else {
                                    b -= tol1;
                                }
                                valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, b, (byte) 30);
                                if (valueB * (fc / Math.abs(fc)) > 0.0) {
                                    firstIter = 1;
                                    again = 1;
                                } else {
                                    again = 1;
                                }
                            }
                        } while (again != 0);
                        root = b;
                    }
                }
                roots[slot] = root;
                if (count > 1 && roots[count - 2] >= roots[count - 1] - tolerance) {
                    roots[count - 2] = 0.5F * (roots[count - 1] + roots[count - 2]);
                    count--;
                }
            }
        }
        return count;
    }

    /**
     * A further copy of the same steps and return codes as findRootsBounded, passing its own byte
     * arguments to the evaluator.
     */
    public static int findRootsBoundedAlt3(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots) {
        float sumAbs = 0.0F;
        for (int k = 0; k < 1 + degree; k++) {
            sumAbs += Math.abs(coefficients[k]);
        }
        float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * SplineMath.ULP_ONE;
        if (sumAbs <= tolerance) {
            return -1;
        }
        float[] normalized = new float[degree + 1];
        for (int k = 0; k < 1 + degree; k++) {
            normalized[k] = coefficients[k] * (1.0F / sumAbs);
        }
        for (; Math.abs(normalized[degree]) < tolerance;) {
            degree--;
        }
        int count = 0;
        if (degree == 0) {
            return count;
        }
        if (1 == degree) {
            roots[0] = -normalized[0] / normalized[1];
            int lowerOk = lowerInclusive ? (lower < tolerance + roots[0] ? 1 : 0) : (lower < roots[0] - tolerance ? 1 : 0);
            int upperOk = upperInclusive ? (upper > roots[0] - tolerance ? 1 : 0) : (upper > tolerance + roots[0] ? 1 : 0);
            int inRange = (lowerOk != 0 && upperOk != 0) ? 1 : 0;
            if (inRange > 0) {
                if (lowerInclusive && roots[0] < lower) {
                    roots[0] = lower;
                } else if (upperInclusive && roots[0] > upper) {
                    roots[0] = upper;
                }
            }
            return inRange;
        }
        PolynomialRoots normalizedPoly = new PolynomialRoots(normalized, degree);
        float[] derivative = new float[1 + degree];
        for (int j = 1; j <= degree; j++) {
            derivative[j - 1] = j * normalized[j];
        }
        float[] derivativeRoots = new float[degree + 1];
        // The derivative of a quadratic is a line, so RootFinder returns at most its single root
        // as the one interior breakpoint.
        int derivativeRootCount = RootFinder.findRoots(derivative, degree - 1, lower, false, upper, false, derivativeRoots, -732544317);
        if (-1 == derivativeRootCount) {
            return 0;
        }
        int skipNext = 0;
        float rightValue = 0.0F;
        float spare = 0.0F;
        float right = 0.0F;
        for (int idx = 0; idx <= derivativeRootCount; idx++) {
            if (count > degree) {
                return count;
            }
            float left;
            float leftValue;
            if (0 == idx) {
                left = lower;
                leftValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, left, (byte) -33);
                if (Math.abs(leftValue) <= tolerance && lowerInclusive) {
                    roots[count++] = lower;
                }
            } else {
                left = right;
                leftValue = rightValue;
            }
            if (derivativeRootCount == idx) {
                right = upper;
                skipNext = 0;
            } else {
                right = derivativeRoots[idx];
            }
            rightValue = PcmPlayerBase.evaluatePolynomial(normalized, degree, right, (byte) -2);
            if (skipNext != 0) {
                skipNext = 0;
            } else if (Math.abs(rightValue) < tolerance) {
                if (idx != derivativeRootCount || upperInclusive) {
                    roots[count++] = right;
                    skipNext = 1;
                }
            } else if ((leftValue < 0.0F && rightValue > 0.0F) || (leftValue > 0.0F && rightValue < 0.0F)) {
                // The sign test guarantees the bracket [left, right] holds a crossing before the
                // loop starts.
                int slot = count++;
                float a = left;
                float b = right;
                float valueA = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, a, (byte) 21);
                float root;
                if (Math.abs(valueA) < SplineMath.ULP_ONE) {
                    root = a;
                } else {
                    float valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, normalizedPoly.degree * 256465153, b, (byte) -5);
                    if (Math.abs(valueB) < SplineMath.ULP_ONE) {
                        root = b;
                    } else {
                        float c = 0.0F;
                        float d = 0.0F;
                        float e = 0.0F;
                        float fc = 0.0F;
                        int firstIter = 1;
                        int extra = 0;
                        int again;
                        do {
                            again = 0;
                            if (firstIter != 0) {
                                c = a;
                                fc = valueA;
                                d = b - a;
                                e = d;
                                firstIter = 0;
                            }
                            if (Math.abs(fc) < Math.abs(valueB)) {
                                a = b;
                                b = c;
                                c = a;
                                valueA = valueB;
                                valueB = fc;
                                fc = valueA;
                            }
                            float tol1 = SplineMath.DOUBLE_ULP * Math.abs(b) + 0.0F;
                            float xm = 0.5F * (c - b);
                            boolean refine = (Math.abs(xm) > tol1 && 0.0F != valueB) ? true : false;
                            if (refine) {
                                if (Math.abs(e) < tol1 || Math.abs(valueA) <= Math.abs(valueB)) {
                                    d = xm;
                                    e = d;
                                } else {
                                    float s = valueB / valueA;
                                    float q;
                                    float p;
                                    if (a == c) {
                                        q = s * (2.0F * xm);
                                        p = 1.0F - s;
                                    } else {
                                        float r = valueA / fc;
                                        float t = valueB / fc;
                                        q = s * (r * (xm * 2.0F) * (r - t) - (t - 1.0F) * (b - a));
                                        p = (t - 1.0F) * (r - 1.0F) * (s - 1.0F);
                                    }
                                    if (q > 0.0) {
                                        p = -p;
                                    } else {
                                        q = -q;
                                    }
                                    float oldE = e;
                                    e = d;
                                    if (2.0F * q < xm * 3.0F * p - Math.abs(p * tol1) && q < Math.abs(p * (0.5F * oldE))) {
                                        d = q / p;
                                    } else {
                                        d = xm;
                                        e = d;
                                    }
                                }
                                a = b;
                                valueA = valueB;
                                if (Math.abs(d) > tol1) {
                                    b += d;
                                } else if (xm > 0.0) {
                                    b += tol1;
                                } else {
                                    b -= tol1;
                                }
                                // The new value of b decides on the next pass which end the
                                // bracket keeps.
                                valueB = PcmPlayerBase.evaluatePolynomial(normalizedPoly.coefficients, 256465153 * normalizedPoly.degree, b, (byte) 36);
                                if (valueB * (fc / Math.abs(fc)) > 0.0) {
                                    firstIter = 1;
                                    again = 1;
                                } else {
                                    again = 1;
                                }
                            }
                        } while (again != 0);
                        root = b;
                    }
                }
                roots[slot] = root;
                if (count > 1 && roots[count - 2] >= roots[count - 1] - tolerance) {
                    roots[count - 2] = 0.5F * (roots[count - 1] + roots[count - 2]);
                    count--;
                }
            }
        }
        // count never exceeds degree + 1 because the loop returns as soon as it passes degree.
        return count;
    }

    /**
     * Evaluates like evaluatePolynomial; for {1, 2, 3} at x = -1 the result goes 3, then -3+2 =
     * -1, then 1+1 = 2, matching 1 - 2 + 3.
     */
    static float evaluatePolynomialCopy(float[] coefficients, int degree, float x) {
        float result = coefficients[degree];
        for (int k = degree - 1; k >= 0; k--) {
            result = x * result + coefficients[k];
        }
        return result;
    }

    /**
     * Keeps the caller's array by reference, so later changes to that array show through
     * coefficients.
     */
    PolynomialRoots(float[] coefficients, int degree) {
        this.coefficients = coefficients;
        this.degree = degree * 145204993;
    }
}
