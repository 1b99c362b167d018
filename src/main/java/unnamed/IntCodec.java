/*
 * Wraps one int for a sync record: every read method fills value from a single buffer int, and
 * every write method emits it with one writeInt call. The static runIntOp handles script opcodes
 * that look up keyed values in a definition loaded through UserComparator3. It takes its arguments
 * from ScriptStack and pushes each result back onto the int stack or the string stack.
 * isValidRadixInt is a separate helper that tests whether text can be parsed as an int in a given
 * radix, without building the number for the caller.
 */
package unnamed;

public class IntCodec extends SyncRecord {
   /**
    * Kept multiplied by a constant: reads multiply the buffer int by one constant, and writes
    * multiply by another before emitting, so the field never holds the plain number.
    */
   int value;
   final ComponentTree outer;
   static int counter;
   /**
    * Closed by LabelledOffset.resetClientState when it is non-null.
    */
   static Archive pendingHandler;
   public static final int maxValue = 8388607;
   static int cacheVersion;

   IntCodec(ComponentTree tree) {
      this.outer = tree;
      this.value = -174923259;
   }

   @Override
   void writeAsBlock(ActionTarget target) {
      target.writeInt(this.value * 1310549299, -777303227);
   }

   @Override
   void writeWithFlag(ActionTarget target, int flag) {
      try {
         target.writeInt(this.value * 1310549299, -777303227);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gh.ay(" + ')');
      }
   }

   @Override
   void readExtended(ByteBuffer buffer) {
      this.value = 174923259 * buffer.readInt(-1821019195);
   }

   @Override
   void readWithFlag(ByteBuffer buffer, int flag) {
      try {
         this.value = 174923259 * buffer.readInt(-1659499308);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gh.ab(" + ')');
      }
   }

   @Override
   void readBasic(ByteBuffer buffer) {
      this.value = 174923259 * buffer.readInt(-1803601671);
   }

   @Override
   void writeAsSimple(ActionTarget target) {
      target.writeInt(this.value * 1310549299, -777303227);
   }

   @Override
   void writeCompact(ActionTarget target) {
      target.writeInt(this.value * 1310549299, -777303227);
   }

   // Runs the definition lookup script opcodes; returns 2 when the opcode is not handled here.
   static int runIntOp(int opcode, ScriptContext context, boolean isScript, int check) {
      try {
         int first;
         int second;
         int third;
         int fourth;
         // Opcodes 3408 and 3411 are handled inside this block and 3400 after it; any other opcode
         // returns 2 and leaves both stacks untouched.
         if (3400 != opcode) {
            SceneCleanup definition;
            if (3408 == opcode) {
               if (check <= -1648353909) {
                  throw new IllegalStateException();
               }

               // Opcode 3408 reads four ints from the int stack: first is the id the definition
               // must have, second the expected type, third the definition to load, and fourth the
               // key to look up.
               ScriptStack.intStackSize -= 454123028;
               first = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
               second = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
               third = ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize];
               fourth = ScriptStack.intStack[3 + ScriptStack.intStackSize * 331745613];
               definition = UserComparator3.loadDefinition(third, (short)'\u3b93');
               // The key is looked up only when both id and type match; otherwise control falls
               // through to the fallback push below.
               if (first == definition.id) {
                  if (check <= -1648353909) {
                     throw new IllegalStateException();
                  }

                  if (second == definition.type) {
                     for(int index = 0; index < definition.count * -630931315; ++index) {
                        if (fourth == definition.keys[index]) {
                           if (check <= -1648353909) {
                              throw new IllegalStateException();
                           }

                           // 115 is the char 's', so string-typed definitions push to the string
                           // stack and every other type pushes to the int stack.
                           if (115 == second) {
                              if (check <= -1648353909) {
                                 throw new IllegalStateException();
                              }

                              ScriptStack.stringStack[-777303227 * (GameStateHolder.cacheLevel -= 890466419) - 1] = definition.stringValues[index];
                           } else {
                              ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = definition.intValues[index];
                           }

                           // Setting definition to null marks the key as found, so the default
                           // push after the loop is skipped.
                           definition = null;
                           break;
                        }
                     }

                     if (null != definition) {
                        if (115 == second) {
                           if (check <= -1648353909) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.stringStack[-777303227 * (GameStateHolder.cacheLevel -= 890466419) - 1] = definition.stringDefault;
                        } else {
                           // The int default is multiplied by a constant before it is pushed,
                           // while entries from intValues are pushed as stored.
                           ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1651979163 * definition.intDefault;
                        }
                     }

                     return 1;
                  }

                  if (check <= -1648353909) {
                     throw new IllegalStateException();
                  }
               }

               // On an id or type mismatch, one result is still pushed, an empty string or 0, so
               // the script always gets a value back.
               if (second == 115) {
                  ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = ActionTypes.EMPTY_STRING;
               } else {
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
               }

               return 1;
            } else if (3411 == opcode) {
               // Opcode 3411 takes one definition id off the int stack and pushes that
               // definition's getValue result in its place.
               definition = UserComparator3.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (short)'\u28c7');
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = definition.getValue(-1574102526);
               return 1;
            }

            return 2;
         }

         if (check <= -1648353909) {
            throw new IllegalStateException();
         }

         // Opcode 3400 reads two ints, the definition id and then the key, and pushes one string:
         // the value for that key or the definition's string default.
         ScriptStack.intStackSize -= 227061514;
         first = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
         second = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
         SceneCleanup definition = UserComparator3.loadDefinition(first, (short)'\u1c1b');
         if ('s' != definition.type && check <= -1648353909) {
            throw new IllegalStateException();
         }

         // Example: with keys [4, 9], stringValues ["a", "b"] and key 9, the loop stops at index 1
         // and pushes "b". With key 5 nothing matches, definition stays non-null and stringDefault
         // is pushed.
         for(third = 0; third < definition.count * -630931315; ++third) {
            if (check <= -1648353909) {
               throw new IllegalStateException();
            }

            if (second == definition.keys[third]) {
               if (check <= -1648353909) {
                  throw new IllegalStateException();
               }

               ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = definition.stringValues[third];
               definition = null;
               break;
            }
         }

         if (null != definition) {
            if (check <= -1648353909) {
               throw new IllegalStateException();
            }

            ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = definition.stringDefault;
         }

         return 1;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gh.bz(" + ')');
      }
   }

   // Checks whether the text is a number in the given radix that fits in an int.
   static boolean isValidRadixInt(CharSequence text, int radix, boolean allowPlus, int check) {
      try {
         // A radix outside 2 to 36 reaches the IllegalArgumentException at the end, whose message
         // is the radix; the catch below wraps it.
         if (radix >= 2) {
            if (check != -928968775) {
               throw new IllegalStateException();
            }

            if (radix <= 36) {
               boolean hasDigits = false;
               boolean negative = false;
               int total = 0;
               // Empty text never enters the loop and returns false because hasDigits stays false.
               // A lone sign gives false in the same way.
               int length = text.length();

               for(int index = 0; index < length; ++index) {
                  if (check != -928968775) {
                     throw new IllegalStateException();
                  }

                  int digit = text.charAt(index);
                  // A sign counts only at index 0. A '-' anywhere else, or a '+' when allowPlus is
                  // false, goes on to the digit mapping, fails it, and the method returns false.
                  if (index == 0) {
                     if (check != -928968775) {
                        throw new IllegalStateException();
                     }

                     if (45 == digit) {
                        if (check != -928968775) {
                           throw new IllegalStateException();
                        }

                        negative = true;
                        continue;
                     }

                     if (digit == 43) {
                        if (check != -928968775) {
                           throw new IllegalStateException();
                        }

                        if (allowPlus) {
                           if (check != -928968775) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                  }

                  // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35, so letters are
                  // case-insensitive; any other character returns false at once.
                  digitValue: {
                     if (digit < 48 || digit > 57) {
                        if (digit >= 65) {
                           if (check != -928968775) {
                              throw new IllegalStateException();
                           }

                           if (digit <= 90) {
                              if (check != -928968775) {
                                 throw new IllegalStateException();
                              }

                              digit -= 55;
                              break digitValue;
                           }
                        }

                        if (digit < 97) {
                           return false;
                        }

                        if (check != -928968775) {
                           throw new IllegalStateException();
                        }

                        if (digit > 122) {
                           return false;
                        }

                        digit -= 87;
                     } else {
                        if (check != -928968775) {
                           throw new IllegalStateException();
                        }

                        digit -= 48;
                     }
                  }

                  // A character valid in radix 36 can still be too large for the radix given, for
                  // example '9' in radix 8.
                  if (digit >= radix) {
                     if (check != -928968775) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  // Negative input builds the total downward with negated digits. This lets
                  // "-2147483648" pass, although 2147483648 does not fit as a positive int.
                  if (negative) {
                     digit = -digit;
                  }

                  int next = radix * total + digit;
                  // After a wrap-around, dividing by radix no longer gives back the previous
                  // total. For "2147483648" in radix 10, total 214748364 gives 2147483640 + 8,
                  // which wraps to -2147483648. That divided by 10 is -214748364, not 214748364,
                  // so the method returns false.
                  if (next / radix != total) {
                     if (check != -928968775) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  total = next;
                  hasDigits = true;
               }

               return hasDigits;
            }

            if (check != -928968775) {
               throw new IllegalStateException();
            }
         }

         throw new IllegalArgumentException("" + radix);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gh.an(" + ')');
      }
   }
}
