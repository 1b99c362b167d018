/*
 * Evaluates animation curves made of timed key nodes. A value is looked up at a time by finding
 * the node's segment, building cubic coefficients for that segment into fields of the
 * KeyframeCurve, and evaluating them. Times before the first node or after the last go to an
 * extrapolation routine chosen by the curve's easingIn or easingOut tier. A segment uses either a
 * Hermite cubic in elapsed time or, when the curve's enabled flag is set, a Bezier pair whose time
 * polynomial is inverted with RootFinder; that solve reuses two static arrays that every call
 * overwrites. A few separate helpers pick a Frame2 from two flags, queue a WidgetBounds entry on
 * the client and store three login strings.
 */
package unnamed;

public class SplineMath {
   public static final int SIGN_BIT_VALUE = 32768;
   /**
    * Float constants for 2/3, 4/3 and 1/3; the control-point code below writes these same literals
    * inline rather than reading these fields.
    */
   static final float TWO_THIRDS = 0.6666667F;
   static final float FOUR_THIRDS = 1.3333334F;
   static final float ONE_THIRD = 0.33333334F;
   /**
    * Twice the gap between 1.0f and the next float. ULP_ONE below is that gap, 2^-23, which the
    * control clamping adds or subtracts to keep a value just inside a boundary.
    */
   public static final float DOUBLE_ULP = Math.ulp(1.0F) * 2.0F;
   public static final float ULP_ONE = Math.ulp(1.0F);
   /**
    * Receives roots from RootFinder.findRoots during the Bezier time solve; it is zeroed before
    * each solve and only index 0 is read back.
    */
   static float[] solverScratch;
   static final int MAGIC_A = 19;
   static long storedLong = 0L;
   static final int MAGIC_B = 12;
   /**
    * Holds the four coefficients of the cubic time polynomial given to the solver, index i being
    * the coefficient of the parameter to the power i; being static, every solve overwrites it.
    */
   static float[] solverInput;
   static int storedInt = 0;
   static int cameraFocusX;

   static {
      solverInput = new float[4];
      solverScratch = new float[5];
   }

   /**
    * Builds a cubic in elapsed time e = t - startTime for one segment: startValue goes in
    * tolerance, the start slope in offset, the e^2 coefficient in minimum and the e^3 coefficient
    * in origin, the order valueAt's non-enabled branch evaluates. A handle with zero time span
    * gives slope 0. Example: start (0, 0), end (2, 4), slope 2 at both ends gives duration 2, rise
    * 4 and tangents 4 and 4, so origin = (4 + 4 - 8)/8 = 0 and minimum = (12 - 8 - 4)/4 = 0,
    * leaving value = 2e.
    */
   static void initHermiteSegment(KeyframeCurve curve, float startTime, float outTime, float inTime, float endTime, float startValue, float outValue, float inValue, float endValue) {
      if (curve != null) {
         // weight records the segment start, so evaluation can measure elapsed time from it.
         curve.weight = startTime;
         float duration = endTime - startTime;
         float rise = endValue - startValue;
         float handleSpan = outTime - startTime;
         float startSlope = 0.0F;
         float endSlope = 0.0F;
         if (handleSpan != 0.0F) {
            startSlope = (outValue - startValue) / handleSpan;
         }

         handleSpan = endTime - inTime;
         if (0.0F != handleSpan) {
            endSlope = (endValue - inValue) / handleSpan;
         }

         float invDurationSq = 1.0F / (duration * duration);
         // Tangents are slopes scaled to the whole segment, so the e^3 coefficient is (T0 + T1 -
         // 2·rise)/d^3 and the e^2 coefficient is (3·rise - 2·T0 - T1)/d^2.
         float startTangent = startSlope * duration;
         float endTangent = duration * endSlope;
         curve.origin = invDurationSq * (startTangent + endTangent - rise - rise) / duration;
         curve.minimum = invDurationSq * (rise + rise + rise - startTangent - startTangent - endTangent);
         curve.offset = startSlope;
         curve.tolerance = startValue;
      }
   }

   /**
    * Always throws, so the class is reached only through its static members.
    */
   SplineMath() throws Throwable {
      throw new Error();
   }

   /**
    * Maps the two flags to one of four Frame2 statics: both set gives LoginState.bothFrame, only
    * first gives MathUtil.frame, only second gives LoginState.secondOnlyFrame, and neither gives
    * Vector3.noneFrame. When check equals one fixed value and at least one flag is set, an
    * IllegalStateException is thrown instead. Any RuntimeException is passed with a fixed label to
    * AnimatedGraphicsObject.wrapException, and the result is thrown.
    */
   static Frame2 selectMode(boolean first, boolean second, int check) {
      try {
         Frame2 frame;
         if (first) {
            if (check == 1347018305) {
               throw new IllegalStateException();
            }

            if (second) {
               if (check == 1347018305) {
                  throw new IllegalStateException();
               }

               frame = LoginState.bothFrame;
            } else {
               frame = MathUtil.frame;
            }
         } else if (second) {
            if (check == 1347018305) {
               throw new IllegalStateException();
            }

            frame = LoginState.secondOnlyFrame;
         } else {
            frame = Vector3.noneFrame;
         }

         return frame;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fn.ay(" + ')');
      }
   }

   /**
    * Gives a value for a time outside the node range, on the side named by beforeStart, by the
    * curve's easingIn or easingOut tier. MAX mirrors the curve on alternate cycles, MID repeats
    * it, HIGH repeats it shifted by the first-to-last value change, and LOW extends a straight
    * line along the end node's handle. A null or empty curve gives 0. valueAt calls this for
    * out-of-range times unless the tier is LOWEST.
    */
   static float evaluateExtrapolatedC(KeyframeCurve curve, float time, boolean beforeStart) {
      float result = 0.0F;
      if (null != curve && 0 != curve.countNodes(-2136226614)) {
         // Node times come from each node's flags field by the same multiplication wherever they
         // are read, so these bounds match the times valueAt tests against.
         float startTime = curve.nodes[0].flags * 1632075363;
         float endTime = curve.nodes[curve.countNodes(-614560975) - 1].flags * 1632075363;
         float span = endTime - startTime;
         // Guards the divisions below: when the first and last times coincide there is no span to
         // repeat over, so the first node's value is returned.
         if (span == 0.0F) {
            return curve.nodes[0].scaleX;
         } else {
            float cycles;
            // After the end, cycles counts spans past endTime; before the start it is negative,
            // counting spans back from startTime. With start 0 and end 10, time 25 gives 1.5 and
            // time -3 gives -0.3.
            if (time > endTime) {
               cycles = (time - endTime) / span;
            } else {
               cycles = (time - startTime) / span;
            }

            // The int cast truncates toward zero, so the fraction's absolute value is the distance
            // into the current cycle for both signs: time 25 gives localTime 5, and time -3 gives
            // 3.
            double wholeCycles = (double)((int)cycles);
            float localTime = span * Math.abs((float)((double)cycles - wholeCycles));
            // repeats numbers the cycle the time falls in, counting from 1 (time 25 gives 2, time
            // -3 gives 1); parity is 0 for even repeats and 0.5 for odd ones, which MAX uses to
            // choose a direction.
            double repeats = Math.abs(1.0D + wholeCycles);
            double halfRepeats = repeats / 2.0D;
            float parity = (float)(halfRepeats - (double)((int)halfRepeats));
            if (beforeStart) {
               // Mirroring before the start: odd cycles run forward from startTime and even cycles
               // run back from endTime, so time -3 maps to 3, its mirror image about the start.
               if (curve.easingIn == LevelTier.MAX) {
                  if (0.0F != parity) {
                     localTime += startTime;
                  } else {
                     localTime = endTime - localTime;
                  }
               } else if (curve.easingIn != LevelTier.MID && curve.easingIn != LevelTier.HIGH) {
                  // LOW uses the first node's in-handle (minX, minY) as a slope, so the value
                  // falls by (startTime - time)·minY/minX; a zero minX leaves the first node's
                  // value unchanged.
                  if (LevelTier.LOW == curve.easingIn) {
                     float distance = startTime - time;
                     float slopeX = curve.nodes[0].minX;
                     float slopeY = curve.nodes[0].minY;
                     distance *= slopeY;
                     result = curve.nodes[0].scaleX;
                     if (0.0F != slopeX) {
                        result -= distance / slopeX;
                     }

                     return result;
                  }
               } else {
                  localTime = endTime - localTime;
               }
            } else if (curve.easingOut == LevelTier.MAX) {
               if (parity != 0.0F) {
                  localTime = endTime - localTime;
               } else {
                  localTime += startTime;
               }
            } else if (LevelTier.MID != curve.easingOut && curve.easingOut != LevelTier.HIGH) {
               // LOW after the end extends from the last node along its out-handle (maxX, maxY),
               // adding (time - endTime)·maxY/maxX, or nothing when maxX is zero.
               if (curve.easingOut == LevelTier.LOW) {
                  float distance = time - endTime;
                  float slopeX = curve.nodes[curve.countNodes(-1706030397) - 1].maxX;
                  float slopeY = curve.nodes[curve.countNodes(-1137709276) - 1].maxY;
                  distance *= slopeY;
                  result = curve.nodes[curve.countNodes(-1436386782) - 1].scaleX;
                  if (0.0F != slopeX) {
                     result += distance / slopeX;
                  }

                  return result;
               }
            } else {
               localTime = startTime + localTime;
            }

            // For MAX, MID and HIGH, localTime now lies between startTime and endTime, so valueAt
            // evaluates a segment instead of extrapolating again.
            result = valueAt(curve, localTime);
            // HIGH shifts the result by the curve's total value change once per repeat, so each
            // repeat carries on from where the last one ended. With first value 0, last value 4
            // and time 25 (repeats 2), the result is valueAt(5) + 8.
            if (beforeStart && LevelTier.HIGH == curve.easingIn) {
               float valueSpan = curve.nodes[curve.countNodes(-763451067) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result - (double)valueSpan * repeats);
            } else if (!beforeStart && curve.easingOut == LevelTier.HIGH) {
               float valueSpan = curve.nodes[curve.countNodes(-258815015) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result + repeats * (double)valueSpan);
            }

            return result;
         }
      } else {
         return result;
      }
   }

   /**
    * Converts four Bezier control values to power form in the parameter u: phase = p0, speed =
    * 3(p1 - p0), scale = 3(p2 - 2p1 + p0), pivot = p3 - 3p2 + 3p1 - p0. valueAt evaluates ((scale
    * + pivot·u)·u + speed)·u + phase. Example: evenly spaced 0, 1, 2, 3 gives speed 3 and zero
    * higher terms, so the value is 3u.
    */
   static void initCubicCoeffs(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.pivot = d23 - d12 - bend;
      curve.scale = bend + bend + bend;
      curve.speed = d01 + d01 + d01;
      curve.phase = p0;
   }

   /**
    * Performs the same computation, step for step, as evaluateExtrapolatedC, including its use of
    * valueAt for the in-range lookup.
    */
   static float evaluateExtrapolatedD(KeyframeCurve curve, float time, boolean beforeStart) {
      float result = 0.0F;
      if (null != curve && 0 != curve.countNodes(-1428224003)) {
         float startTime = curve.nodes[0].flags * 1632075363;
         float endTime = curve.nodes[curve.countNodes(-1351653510) - 1].flags * 1632075363;
         float span = endTime - startTime;
         if (span == 0.0F) {
            return curve.nodes[0].scaleX;
         } else {
            float cycles;
            if (time > endTime) {
               cycles = (time - endTime) / span;
            } else {
               cycles = (time - startTime) / span;
            }

            // As in evaluateExtrapolatedC, the truncating cast gives the distance into the current
            // cycle, and repeats and parity number that cycle and its evenness.
            double wholeCycles = (double)((int)cycles);
            float localTime = span * Math.abs((float)((double)cycles - wholeCycles));
            double repeats = Math.abs(1.0D + wholeCycles);
            double halfRepeats = repeats / 2.0D;
            float parity = (float)(halfRepeats - (double)((int)halfRepeats));
            // Tier handling before the start: MAX chooses direction by parity, MID and HIGH count
            // back from endTime, and LOW follows the first node's in-handle slope.
            if (beforeStart) {
               if (curve.easingIn == LevelTier.MAX) {
                  if (0.0F != parity) {
                     localTime += startTime;
                  } else {
                     localTime = endTime - localTime;
                  }
               } else if (curve.easingIn != LevelTier.MID && curve.easingIn != LevelTier.HIGH) {
                  if (LevelTier.LOW == curve.easingIn) {
                     float distance = startTime - time;
                     float slopeX = curve.nodes[0].minX;
                     float slopeY = curve.nodes[0].minY;
                     distance *= slopeY;
                     result = curve.nodes[0].scaleX;
                     if (0.0F != slopeX) {
                        result -= distance / slopeX;
                     }

                     return result;
                  }
               } else {
                  localTime = endTime - localTime;
               }
            } else if (curve.easingOut == LevelTier.MAX) {
               if (parity != 0.0F) {
                  localTime = endTime - localTime;
               } else {
                  localTime += startTime;
               }
            } else if (LevelTier.MID != curve.easingOut && curve.easingOut != LevelTier.HIGH) {
               if (curve.easingOut == LevelTier.LOW) {
                  float distance = time - endTime;
                  float slopeX = curve.nodes[curve.countNodes(-1787689404) - 1].maxX;
                  float slopeY = curve.nodes[curve.countNodes(-320770874) - 1].maxY;
                  distance *= slopeY;
                  result = curve.nodes[curve.countNodes(-316146356) - 1].scaleX;
                  if (0.0F != slopeX) {
                     result += distance / slopeX;
                  }

                  return result;
               }
            } else {
               localTime = startTime + localTime;
            }

            result = valueAt(curve, localTime);
            // HIGH shifts by repeats times the curve's total value change, subtracting before the
            // start and adding after the end.
            if (beforeStart && LevelTier.HIGH == curve.easingIn) {
               float valueSpan = curve.nodes[curve.countNodes(-1532521841) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result - (double)valueSpan * repeats);
            } else if (!beforeStart && curve.easingOut == LevelTier.HIGH) {
               float valueSpan = curve.nodes[curve.countNodes(-1516674343) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result + repeats * (double)valueSpan);
            }

            return result;
         }
      } else {
         return result;
      }
   }

   /**
    * Same computation as evaluateExtrapolatedC and evaluateExtrapolatedD, returning the same
    * values for the same curve and time.
    */
   static float evaluateExtrapolatedQ(KeyframeCurve curve, float time, boolean beforeStart) {
      float result = 0.0F;
      if (null != curve && 0 != curve.countNodes(-661063895)) {
         float startTime = curve.nodes[0].flags * 1632075363;
         float endTime = curve.nodes[curve.countNodes(-655226857) - 1].flags * 1632075363;
         float span = endTime - startTime;
         if (span == 0.0F) {
            return curve.nodes[0].scaleX;
         } else {
            float cycles;
            if (time > endTime) {
               cycles = (time - endTime) / span;
            } else {
               cycles = (time - startTime) / span;
            }

            double wholeCycles = (double)((int)cycles);
            float localTime = span * Math.abs((float)((double)cycles - wholeCycles));
            double repeats = Math.abs(1.0D + wholeCycles);
            double halfRepeats = repeats / 2.0D;
            float parity = (float)(halfRepeats - (double)((int)halfRepeats));
            // Before the start, MAX chooses direction by parity, and LOW returns early with the
            // straight-line value from the first node.
            if (beforeStart) {
               if (curve.easingIn == LevelTier.MAX) {
                  if (0.0F != parity) {
                     localTime += startTime;
                  } else {
                     localTime = endTime - localTime;
                  }
               } else if (curve.easingIn != LevelTier.MID && curve.easingIn != LevelTier.HIGH) {
                  if (LevelTier.LOW == curve.easingIn) {
                     float distance = startTime - time;
                     float slopeX = curve.nodes[0].minX;
                     float slopeY = curve.nodes[0].minY;
                     distance *= slopeY;
                     result = curve.nodes[0].scaleX;
                     if (0.0F != slopeX) {
                        result -= distance / slopeX;
                     }

                     return result;
                  }
               } else {
                  localTime = endTime - localTime;
               }
            } else if (curve.easingOut == LevelTier.MAX) {
               if (parity != 0.0F) {
                  localTime = endTime - localTime;
               } else {
                  localTime += startTime;
               }
            } else if (LevelTier.MID != curve.easingOut && curve.easingOut != LevelTier.HIGH) {
               if (curve.easingOut == LevelTier.LOW) {
                  float distance = time - endTime;
                  float slopeX = curve.nodes[curve.countNodes(-759748465) - 1].maxX;
                  float slopeY = curve.nodes[curve.countNodes(-245732137) - 1].maxY;
                  distance *= slopeY;
                  result = curve.nodes[curve.countNodes(-463231680) - 1].scaleX;
                  if (0.0F != slopeX) {
                     result += distance / slopeX;
                  }

                  return result;
               }
            } else {
               localTime = startTime + localTime;
            }

            // localTime is back inside the node range here, so valueAt evaluates a segment instead
            // of extrapolating.
            result = valueAt(curve, localTime);
            if (beforeStart && LevelTier.HIGH == curve.easingIn) {
               float valueSpan = curve.nodes[curve.countNodes(-1275500158) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result - (double)valueSpan * repeats);
            } else if (!beforeStart && curve.easingOut == LevelTier.HIGH) {
               float valueSpan = curve.nodes[curve.countNodes(-1560459540) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result + repeats * (double)valueSpan);
            }

            return result;
         }
      } else {
         return result;
      }
   }

   /**
    * Returns the curve's value at time. Outside the node range it returns the end node's value for
    * the LOWEST tier or else defers to evaluateExtrapolatedC. Inside, it finds the segment node,
    * rebuilds that segment's coefficients when cacheValid is set, and evaluates either the Bezier
    * form (enabled) or the Hermite form. A null or empty curve, or a time for which no node is
    * found, gives 0.
    */
   static float valueAt(KeyframeCurve curve, float time) {
      if (null != curve && 0 != curve.countNodes(-1241600909)) {
         if (time < curve.nodes[0].flags * 1632075363) {
            return LevelTier.LOWEST == curve.easingIn ? curve.nodes[0].scaleX : evaluateExtrapolatedC(curve, time, true);
         } else if (time > curve.nodes[curve.countNodes(-1666372615) - 1].flags * 1632075363) {
            return LevelTier.LOWEST == curve.easingOut ? curve.nodes[curve.countNodes(-1703140626) - 1].scaleX : evaluateExtrapolatedC(curve, time, false);
         } else if (curve.looping) {
            return curve.nodes[0].scaleX;
         } else {
            Bounds node = curve.nodeAtOrNull(time, 1977679890);
            if (null != node) {
               boolean flat = false;
               boolean stepped = false;
               // The node's out-handle (maxX, maxY) picks the segment type: both zero holds this
               // node's value, both Float.MAX_VALUE steps to the next node's value, and anything
               // else is interpolated. A last node with no next is also held.
               if (node.maxX == 0.0F && 0.0F == node.maxY) {
                  flat = true;
               } else if (node.maxX == Float.MAX_VALUE && node.maxY == Float.MAX_VALUE) {
                  stepped = true;
               } else if (node.next != null) {
                  // Coefficients are rebuilt only while cacheValid is set, and the flag is cleared
                  // afterwards; while it stays false, later calls evaluate the coefficients
                  // already stored on the curve.
                  if (curve.cacheValid) {
                     float startTime = node.flags * 1632075363;
                     float startValue = node.scaleX;
                     // Handles sit a third of each tangent away from their node, turning node
                     // tangents into Bezier control points. Example: node (0, 0) with out-tangent
                     // (3, 6) and next node (9, 9) with in-tangent (3, 3) give out-handle (1, 2)
                     // and in-handle (8, 8).
                     float outTime = startTime + 0.33333334F * node.maxX;
                     float outValue = startValue + 0.33333334F * node.maxY;
                     float endTime = node.next.flags * 1632075363;
                     float endValue = node.next.scaleX;
                     float inTime = endTime - 0.33333334F * node.next.minX;
                     float inValue = endValue - 0.33333334F * node.next.minY;
                     // enabled selects the Bezier path, which needs the time handles normalized
                     // and possibly moved; otherwise the Hermite form is built from the same
                     // points.
                     if (curve.enabled) {
                        float controlOutValue = outValue;
                        float controlInValue = inValue;
                        if (null != curve) {
                           float span = endTime - startTime;
                           if (span != 0.0F) {
                              float outOffset = outTime - startTime;
                              float inOffset = inTime - startTime;
                              float[] controls = new float[2];
                              // Handle times as fractions of the segment; the example above gives
                              // 1/9 and 8/9.
                              controls[0] = outOffset / span;
                              controls[1] = inOffset / span;
                              // Handles at exact thirds make the time curve the identity, so
                              // evaluation can skip the root solve; this is an exact float
                              // comparison with the nearest floats to 1/3 and 2/3.
                              curve.linearTime = controls[0] == 0.33333334F && controls[1] == 0.6666667F;
                              // The unclamped fractions are kept so the value handles can be
                              // rescaled below by however far the time handles moved.
                              float originalOut = controls[0];
                              float originalIn = controls[1];
                              if (controls[0] < 0.0F) {
                                 controls[0] = 0.0F;
                              }

                              if (controls[1] > 1.0F) {
                                 controls[1] = 1.0F;
                              }

                              // Clamps the normalized control times into the allowed region.
                              if (controls[0] > 1.0F || controls[1] < -1.0F) {
                                 // Within this block the in-handle is held as 1 - c1, a distance
                                 // back from the segment end, so both coordinates are measured
                                 // from their own end; the flip at the bottom of the block
                                 // restores it.
                                 controls[1] = 1.0F - controls[1];
                                 if (controls[0] < 0.0F) {
                                    controls[0] = 0.0F;
                                 }

                                 if (controls[1] < 0.0F) {
                                    controls[1] = 0.0F;
                                 }

                                 // The expression is c0² + c0·c1 + c1² - 2c0 - 2c1 + 1. When it is
                                 // above -ULP_ONE and a coordinate exceeds 1, the pair lies
                                 // outside the allowed region and is pulled back to its boundary.
                                 if ((controls[0] > 1.0F || controls[1] > 1.0F) && (float)((double)controls[1] * ((double)controls[1] - 2.0D) + (double)((controls[1] + (controls[0] - 2.0F)) * controls[0]) + 1.0D) + ULP_ONE > 0.0F) {
                                    // For a fixed c0 the boundary has real points only when (c0 -
                                    // 2)² ≥ 4(c0 - 1)², which holds for c0 up to 4/3; beyond that
                                    // both coordinates are pinned just inside the corner at (4/3,
                                    // 1/3).
                                    if (controls[0] + ULP_ONE < 1.3333334F) {
                                       float linear = controls[0] - 2.0F;
                                       float shifted = controls[0] - 1.0F;
                                       // upper and lower are the roots in c1 of c1² + (c0 - 2)·c1
                                       // + (c0 - 1)² = 0, and c1 is moved one ULP_ONE inside
                                       // whichever root it lies beyond. Example: c0 = 1 gives
                                       // linear -1, shifted 0 and root 1, so the roots are 1 and
                                       // 0.
                                       float root = (float)Math.sqrt((double)(linear * linear - shifted * (shifted * 4.0F)));
                                       float upper = (root + -linear) * 0.5F;
                                       if (controls[1] + ULP_ONE > upper) {
                                          controls[1] = upper - ULP_ONE;
                                       } else {
                                          float lower = (-linear - root) * 0.5F;
                                          if (controls[1] < ULP_ONE + lower) {
                                             controls[1] = lower + ULP_ONE;
                                          }
                                       }
                                    } else {
                                       controls[0] = 1.3333334F - ULP_ONE;
                                       controls[1] = 0.33333334F - ULP_ONE;
                                    }
                                 }

                                 // Restores c1 to a fraction measured from the segment start.
                                 controls[1] = 1.0F - controls[1];
                              }

                              // A moved out-handle keeps its direction from the start node: its
                              // value offset is scaled by the same ratio as its time fraction.
                              // This is skipped when the original fraction was 0, which would
                              // divide by zero.
                              if (originalOut != controls[0]) {
                                 if (originalOut != 0.0F) {
                                    controlOutValue = (controlOutValue - startValue) * controls[0] / originalOut + startValue;
                                 }
                              }

                              // The in-handle is scaled the same way about the end node, using the
                              // distances 1 - c1; an original fraction of exactly 1 is skipped to
                              // avoid dividing by zero.
                              if (originalIn != controls[1]) {
                                 if (originalIn != 1.0F) {
                                    controlInValue = (float)((double)endValue - (double)(endValue - controlInValue) * (1.0D - (double)controls[1]) / (1.0D - (double)originalIn));
                                 }
                              }

                              // weight and segmentEnd bound the segment for the progress
                              // calculation at evaluation time. The time polynomial is built on
                              // the normalized 0..1 axis, and the value polynomial from the
                              // adjusted handle values.
                              curve.weight = startTime;
                              curve.segmentEnd = endTime;
                              RestQueryTask.computeCubicCoefficients(0.0F, controls[0], controls[1], 1.0F, curve, 2127717652);
                              initCubicCoeffs(startValue, controlOutValue, controlInValue, endValue, curve);
                           }
                        }
                     } else {
                        // The Hermite form takes the handle points before any Bezier adjustment.
                        initHermiteSegment(curve, startTime, outTime, inTime, endTime, startValue, outValue, inValue, endValue);
                     }

                     curve.cacheValid = false;
                  }
               } else {
                  flat = true;
               }

               if (flat) {
                  return node.scaleX;
               } else if (stepped) {
                  // A stepped segment returns the next node's value, except exactly at this node's
                  // time or when there is no next node.
                  return time != node.flags * 1632075363 && null != node.next ? node.next.scaleX : node.scaleX;
               } else if (curve.enabled) {
                  float value;
                  if (curve == null) {
                     value = 0.0F;
                  } else {
                     float progress;
                     // Progress is the fraction of the segment elapsed; the exact endpoint checks
                     // give 0 and 1 without rounding.
                     if (time == curve.weight) {
                        progress = 0.0F;
                     } else if (time == curve.segmentEnd) {
                        progress = 1.0F;
                     } else {
                        progress = (time - curve.weight) / (curve.segmentEnd - curve.weight);
                     }

                     float parameter;
                     if (curve.linearTime) {
                        parameter = progress;
                     } else {
                        // Solves the time polynomial for the curve parameter.
                        solverInput[3] = curve.tolerance;
                        // The time polynomial is read from tolerance, offset, minimum and origin
                        // as cubic, quadratic, linear and constant terms, the layout the
                        // initBezierCoeffs helpers write. Subtracting progress from the constant
                        // term makes the root the parameter whose time equals progress.
                        solverInput[2] = curve.offset;
                        solverInput[1] = curve.minimum;
                        solverInput[0] = curve.origin - progress;
                        solverScratch[0] = 0.0F;
                        solverScratch[1] = 0.0F;
                        solverScratch[2] = 0.0F;
                        solverScratch[3] = 0.0F;
                        solverScratch[4] = 0.0F;
                        // Only a single root in the 0..1 range is accepted; no root or several
                        // roots fall back to parameter 0, which yields phase, the segment's start
                        // value.
                        if (RootFinder.findRoots(solverInput, 3, 0.0F, true, 1.0F, true, solverScratch, -732544317) == 1) {
                           parameter = solverScratch[0];
                        } else {
                           parameter = 0.0F;
                        }
                     }

                     // Horner evaluation of the value cubic laid out by initCubicCoeffs.
                     value = ((curve.scale + curve.pivot * parameter) * parameter + curve.speed) * parameter + curve.phase;
                  }

                  return value;
               } else {
                  float value;
                  if (null == curve) {
                     value = 0.0F;
                  } else {
                     // Hermite evaluation in elapsed time, tolerance + offset·e + minimum·e² +
                     // origin·e³, matching initHermiteSegment's layout, in which origin is the
                     // cubic term rather than the constant.
                     float elapsed = time - curve.weight;
                     value = curve.tolerance + (curve.offset + (curve.minimum + elapsed * curve.origin) * elapsed) * elapsed;
                  }

                  return value;
               }
            }

            // Reached when no node is found for the time.
            return 0.0F;
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Same fields and formulas as initHermiteSegment, so it writes identical coefficients for the
    * same inputs.
    */
   static void initHermiteSegmentAlt(KeyframeCurve curve, float startTime, float outTime, float inTime, float endTime, float startValue, float outValue, float inValue, float endValue) {
      if (curve != null) {
         curve.weight = startTime;
         float duration = endTime - startTime;
         float rise = endValue - startValue;
         float handleSpan = outTime - startTime;
         float startSlope = 0.0F;
         float endSlope = 0.0F;
         if (handleSpan != 0.0F) {
            startSlope = (outValue - startValue) / handleSpan;
         }

         handleSpan = endTime - inTime;
         if (0.0F != handleSpan) {
            endSlope = (endValue - inValue) / handleSpan;
         }

         float invDurationSq = 1.0F / (duration * duration);
         float startTangent = startSlope * duration;
         float endTangent = duration * endSlope;
         curve.origin = invDurationSq * (startTangent + endTangent - rise - rise) / duration;
         curve.minimum = invDurationSq * (rise + rise + rise - startTangent - startTangent - endTangent);
         curve.offset = startSlope;
         curve.tolerance = startValue;
      }
   }

   /**
    * Same computation as evaluateExtrapolatedC; the in-range lookup again goes through valueAt.
    */
   static float evaluateExtrapolatedE(KeyframeCurve curve, float time, boolean beforeStart) {
      float result = 0.0F;
      if (curve != null && curve.countNodes(-1183834118) != 0) {
         float startTime = curve.nodes[0].flags * 1632075363;
         float endTime = curve.nodes[curve.countNodes(-1101797514) - 1].flags * 1632075363;
         float span = endTime - startTime;
         if (span == 0.0F) {
            return curve.nodes[0].scaleX;
         } else {
            float cycles;
            if (time > endTime) {
               cycles = (time - endTime) / span;
            } else {
               cycles = (time - startTime) / span;
            }

            double wholeCycles = (double)((int)cycles);
            // The absolute fractional part makes localTime a non-negative distance into the
            // current cycle on either side of the range.
            float localTime = span * Math.abs((float)((double)cycles - wholeCycles));
            double repeats = Math.abs(1.0D + wholeCycles);
            double halfRepeats = repeats / 2.0D;
            float parity = (float)(halfRepeats - (double)((int)halfRepeats));
            if (beforeStart) {
               if (curve.easingIn == LevelTier.MAX) {
                  if (0.0F != parity) {
                     localTime += startTime;
                  } else {
                     localTime = endTime - localTime;
                  }
               } else if (curve.easingIn != LevelTier.MID && curve.easingIn != LevelTier.HIGH) {
                  if (LevelTier.LOW == curve.easingIn) {
                     float distance = startTime - time;
                     float slopeX = curve.nodes[0].minX;
                     float slopeY = curve.nodes[0].minY;
                     distance *= slopeY;
                     result = curve.nodes[0].scaleX;
                     if (0.0F != slopeX) {
                        result -= distance / slopeX;
                     }

                     return result;
                  }
               } else {
                  localTime = endTime - localTime;
               }
            } else if (curve.easingOut == LevelTier.MAX) {
               if (parity != 0.0F) {
                  localTime = endTime - localTime;
               } else {
                  localTime += startTime;
               }
            } else if (LevelTier.MID != curve.easingOut && curve.easingOut != LevelTier.HIGH) {
               // LOW after the end returns early along the last node's out-handle slope; a zero
               // maxX leaves the last value unchanged.
               if (curve.easingOut == LevelTier.LOW) {
                  float distance = time - endTime;
                  float slopeX = curve.nodes[curve.countNodes(-717829347) - 1].maxX;
                  float slopeY = curve.nodes[curve.countNodes(-1227001417) - 1].maxY;
                  distance *= slopeY;
                  result = curve.nodes[curve.countNodes(-1529832518) - 1].scaleX;
                  if (0.0F != slopeX) {
                     result += distance / slopeX;
                  }

                  return result;
               }
            } else {
               localTime = startTime + localTime;
            }

            result = valueAt(curve, localTime);
            if (beforeStart && LevelTier.HIGH == curve.easingIn) {
               float valueSpan = curve.nodes[curve.countNodes(-908633520) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result - (double)valueSpan * repeats);
            } else if (!beforeStart && curve.easingOut == LevelTier.HIGH) {
               float valueSpan = curve.nodes[curve.countNodes(-696530086) - 1].scaleX - curve.nodes[0].scaleX;
               result = (float)((double)result + repeats * (double)valueSpan);
            }

            return result;
         }
      } else {
         return result;
      }
   }

   /**
    * The same power-form conversion as initCubicCoeffs, but written into the time-polynomial
    * fields: tolerance gets the cubic term, offset the quadratic, minimum the linear and origin
    * the constant, the order valueAt's root solve reads. Example: 0, 1/3, 2/3, 1 gives linear term
    * 1 and zero higher terms, so time equals the parameter.
    */
   static void initBezierCoeffsW(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.tolerance = d23 - d12 - bend;
      curve.offset = bend + bend + bend;
      curve.minimum = d01 + d01 + d01;
      curve.origin = p0;
   }

   /**
    * Same as initBezierCoeffsW: cubic in tolerance, quadratic in offset, linear in minimum,
    * constant in origin.
    */
   static void initBezierCoeffsF(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.tolerance = d23 - d12 - bend;
      curve.offset = bend + bend + bend;
      curve.minimum = d01 + d01 + d01;
      curve.origin = p0;
   }

   /**
    * Same as initBezierCoeffsW, writing the same four time-polynomial fields.
    */
   static void initBezierCoeffsA(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.tolerance = d23 - d12 - bend;
      curve.offset = bend + bend + bend;
      curve.minimum = d01 + d01 + d01;
      curve.origin = p0;
   }

   /**
    * Same fields and formulas as initHermiteSegment: startValue, start slope, e² and e³
    * coefficients in tolerance, offset, minimum and origin.
    */
   static void initHermiteSegmentB(KeyframeCurve curve, float startTime, float outTime, float inTime, float endTime, float startValue, float outValue, float inValue, float endValue) {
      if (curve != null) {
         curve.weight = startTime;
         float duration = endTime - startTime;
         float rise = endValue - startValue;
         float handleSpan = outTime - startTime;
         float startSlope = 0.0F;
         float endSlope = 0.0F;
         if (handleSpan != 0.0F) {
            startSlope = (outValue - startValue) / handleSpan;
         }

         handleSpan = endTime - inTime;
         if (0.0F != handleSpan) {
            endSlope = (endValue - inValue) / handleSpan;
         }

         float invDurationSq = 1.0F / (duration * duration);
         float startTangent = startSlope * duration;
         float endTangent = duration * endSlope;
         curve.origin = invDurationSq * (startTangent + endTangent - rise - rise) / duration;
         curve.minimum = invDurationSq * (rise + rise + rise - startTangent - startTangent - endTangent);
         curve.offset = startSlope;
         curve.tolerance = startValue;
      }
   }

   /**
    * Same as initCubicCoeffs, writing the value cubic into pivot, scale, speed and phase.
    */
   static void initCubicCoeffsB(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.pivot = d23 - d12 - bend;
      curve.scale = bend + bend + bend;
      curve.speed = d01 + d01 + d01;
      curve.phase = p0;
   }

   /**
    * Same as initBezierCoeffsW, with the time cubic's terms from highest to lowest in tolerance,
    * offset, minimum and origin.
    */
   static void initBezierCoeffsH(float p0, float p1, float p2, float p3, KeyframeCurve curve) {
      float d01 = p1 - p0;
      float d12 = p2 - p1;
      float d23 = p3 - p2;
      float bend = d12 - d01;
      curve.tolerance = d23 - d12 - bend;
      curve.offset = bend + bend + bend;
      curve.minimum = d01 + d01 + d01;
      curve.origin = p0;
   }

   /**
    * Performs exactly the same lookup as valueAt: out-of-range times go to evaluateExtrapolatedC,
    * and segments are built by initCubicCoeffs or initHermiteSegment and evaluated the same way.
    */
   static float valueAtMonotone(KeyframeCurve curve, float time) {
      if (null != curve && 0 != curve.countNodes(-1722235362)) {
         if (time < curve.nodes[0].flags * 1632075363) {
            return LevelTier.LOWEST == curve.easingIn ? curve.nodes[0].scaleX : evaluateExtrapolatedC(curve, time, true);
         } else if (time > curve.nodes[curve.countNodes(-778031465) - 1].flags * 1632075363) {
            return LevelTier.LOWEST == curve.easingOut ? curve.nodes[curve.countNodes(-2097267879) - 1].scaleX : evaluateExtrapolatedC(curve, time, false);
         } else if (curve.looping) {
            return curve.nodes[0].scaleX;
         } else {
            Bounds node = curve.nodeAtOrNull(time, 1371802699);
            if (null != node) {
               boolean flat = false;
               boolean stepped = false;
               if (node.maxX == 0.0F && 0.0F == node.maxY) {
                  flat = true;
               } else if (node.maxX == Float.MAX_VALUE && node.maxY == Float.MAX_VALUE) {
                  stepped = true;
               } else if (node.next != null) {
                  // As in valueAt, a rebuild happens only while cacheValid is set, and the flag is
                  // cleared once the segment's coefficients are stored.
                  if (curve.cacheValid) {
                     float startTime = node.flags * 1632075363;
                     float startValue = node.scaleX;
                     float outTime = startTime + 0.33333334F * node.maxX;
                     float outValue = startValue + 0.33333334F * node.maxY;
                     float endTime = node.next.flags * 1632075363;
                     float endValue = node.next.scaleX;
                     float inTime = endTime - 0.33333334F * node.next.minX;
                     float inValue = endValue - 0.33333334F * node.next.minY;
                     if (curve.enabled) {
                        float controlOutValue = outValue;
                        float controlInValue = inValue;
                        if (null != curve) {
                           float span = endTime - startTime;
                           if (span != 0.0F) {
                              float outOffset = outTime - startTime;
                              float inOffset = inTime - startTime;
                              float[] controls = new float[2];
                              controls[0] = outOffset / span;
                              controls[1] = inOffset / span;
                              // Exact thirds mark an identity time curve, letting evaluation use
                              // progress directly as the parameter.
                              curve.linearTime = controls[0] == 0.33333334F && controls[1] == 0.6666667F;
                              float originalOut = controls[0];
                              float originalIn = controls[1];
                              if (controls[0] < 0.0F) {
                                 controls[0] = 0.0F;
                              }

                              if (controls[1] > 1.0F) {
                                 controls[1] = 1.0F;
                              }

                              // Clamps the normalized control times into the allowed region.
                              if (controls[0] > 1.0F || controls[1] < -1.0F) {
                                 controls[1] = 1.0F - controls[1];
                                 if (controls[0] < 0.0F) {
                                    controls[0] = 0.0F;
                                 }

                                 if (controls[1] < 0.0F) {
                                    controls[1] = 0.0F;
                                 }

                                 // The pair is pulled back only when a coordinate exceeds 1 and
                                 // the quadratic c0² + c0·c1 + c1² - 2c0 - 2c1 + 1 is above
                                 // -ULP_ONE.
                                 if ((controls[0] > 1.0F || controls[1] > 1.0F) && (float)((double)controls[1] * ((double)controls[1] - 2.0D) + (double)((controls[1] + (controls[0] - 2.0F)) * controls[0]) + 1.0D) + ULP_ONE > 0.0F) {
                                    if (controls[0] + ULP_ONE < 1.3333334F) {
                                       float linear = controls[0] - 2.0F;
                                       float shifted = controls[0] - 1.0F;
                                       float root = (float)Math.sqrt((double)(linear * linear - shifted * (shifted * 4.0F)));
                                       float upper = (root + -linear) * 0.5F;
                                       if (controls[1] + ULP_ONE > upper) {
                                          controls[1] = upper - ULP_ONE;
                                       } else {
                                          float lower = (-linear - root) * 0.5F;
                                          if (controls[1] < ULP_ONE + lower) {
                                             controls[1] = lower + ULP_ONE;
                                          }
                                       }
                                    } else {
                                       controls[0] = 1.3333334F - ULP_ONE;
                                       controls[1] = 0.33333334F - ULP_ONE;
                                    }
                                 }

                                 controls[1] = 1.0F - controls[1];
                              }

                              if (originalOut != controls[0]) {
                                 if (originalOut != 0.0F) {
                                    controlOutValue = (controlOutValue - startValue) * controls[0] / originalOut + startValue;
                                 }
                              }

                              if (originalIn != controls[1]) {
                                 if (originalIn != 1.0F) {
                                    controlInValue = (float)((double)endValue - (double)(endValue - controlInValue) * (1.0D - (double)controls[1]) / (1.0D - (double)originalIn));
                                 }
                              }

                              curve.weight = startTime;
                              curve.segmentEnd = endTime;
                              RestQueryTask.computeCubicCoefficients(0.0F, controls[0], controls[1], 1.0F, curve, 447173653);
                              initCubicCoeffs(startValue, controlOutValue, controlInValue, endValue, curve);
                           }
                        }
                     } else {
                        initHermiteSegment(curve, startTime, outTime, inTime, endTime, startValue, outValue, inValue, endValue);
                     }

                     curve.cacheValid = false;
                  }
               } else {
                  flat = true;
               }

               if (flat) {
                  return node.scaleX;
               } else if (stepped) {
                  return time != node.flags * 1632075363 && null != node.next ? node.next.scaleX : node.scaleX;
               } else if (curve.enabled) {
                  float value;
                  if (curve == null) {
                     value = 0.0F;
                  } else {
                     float progress;
                     if (time == curve.weight) {
                        progress = 0.0F;
                     } else if (time == curve.segmentEnd) {
                        progress = 1.0F;
                     } else {
                        progress = (time - curve.weight) / (curve.segmentEnd - curve.weight);
                     }

                     float parameter;
                     if (curve.linearTime) {
                        parameter = progress;
                     } else {
                        // Solves the time polynomial for the curve parameter.
                        solverInput[3] = curve.tolerance;
                        solverInput[2] = curve.offset;
                        solverInput[1] = curve.minimum;
                        solverInput[0] = curve.origin - progress;
                        solverScratch[0] = 0.0F;
                        solverScratch[1] = 0.0F;
                        solverScratch[2] = 0.0F;
                        solverScratch[3] = 0.0F;
                        solverScratch[4] = 0.0F;
                        // A single root in 0..1 becomes the parameter; otherwise parameter 0
                        // yields the segment's start value.
                        if (RootFinder.findRoots(solverInput, 3, 0.0F, true, 1.0F, true, solverScratch, -732544317) == 1) {
                           parameter = solverScratch[0];
                        } else {
                           parameter = 0.0F;
                        }
                     }

                     value = ((curve.scale + curve.pivot * parameter) * parameter + curve.speed) * parameter + curve.phase;
                  }

                  return value;
               } else {
                  float value;
                  if (null == curve) {
                     value = 0.0F;
                  } else {
                     float elapsed = time - curve.weight;
                     value = curve.tolerance + (curve.offset + (curve.minimum + elapsed * curve.origin) * elapsed) * elapsed;
                  }

                  return value;
               }
            }

            return 0.0F;
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Builds a WidgetBounds from the archive and text, appends it to client.pendingBounds, and adds
    * its entrySize multiplied by a fixed constant to client.pendingTotal; the int sum wraps on
    * overflow. A RuntimeException is wrapped by AnimatedGraphicsObject.wrapException and thrown.
    */
   static void addEntry(Archive index, String text, byte check) {
      try {
         WidgetBounds bounds = new WidgetBounds(index, text);
         client.pendingBounds.add(bounds);
         client.pendingTotal = client.pendingTotal + -1050161665 * bounds.entrySize;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fn.hs(" + ')');
      }
   }

   /**
    * Stores the three strings, null included, as LoginState's primary, secondary and tertiary
    * text, replacing the previous values.
    */
   static void setConfigStrings(String primary, String secondary, String tertiary, int check) {
      try {
         LoginState.primaryText = primary;
         LoginState.secondaryText = secondary;
         LoginState.tertiaryText = tertiary;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "fn.ag(" + ')');
      }
   }
}
