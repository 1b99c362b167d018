/*
 * Routes keyboard and character input to one focused Widget2 and also holds two static helpers, a
 * minimap renderer and a base-37 name decoder. The target field is the only focus state. The
 * attach and set methods swap a widget in, and closeTarget and the detach methods clear it. Each
 * side queues a ScriptEvent carrying the ObjectCache keys array when the cache's focus flag is
 * about to change, then updates that flag. The press callbacks record ctrlHeld and sprintHeld on
 * codes 81 and 82 and send other codes to handleKeyAction, the release callbacks clear those
 * flags, and the character callbacks insert printable characters into the target's TextEditor.
 */
package unnamed;

/**
 * The match* overrides are the ConditionVisitor callbacks. All instance state is in the three
 * fields below, so one instance tracks exactly one focus target and one pair of modifier flags.
 * Callers that share an instance share both.
 */
public class KeyHandler implements ConditionVisitor {
    /**
     * The focused widget, or null when nothing has focus. Every input handler returns false at
     * once while this is null. Only the attach, set, close and detach methods assign it.
     */
    Widget2 target = null;
    /**
     * Set true by a press of code 82, but only when the target's Allocator accepts that key.
     * Cleared by any release callback on code 82, with no target needed. While true, the editing
     * switches pick the alternative editor operation for each key.
     */
    boolean ctrlHeld = false;
    /**
     * Tracks code 81 in the same way as ctrlHeld. It is passed straight to every caret and scroll
     * call. It also decides whether code 84 inserts a line break in a multi-line editor instead of
     * submitting.
     */
    boolean sprintHeld = false;
    static final int CYCLE_LENGTH = 20;
    public static final int MODE_COUNT = 6;

    @Override
    public boolean matchIntC(int keyCode) {
        switch (keyCode) {
            case 81:
                sprintHeld = false;
                return false;
            case 82:
                ctrlHeld = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Gives focus to target, or drops focus when target is null. A guard equal to 1142863691 makes
     * the call throw IllegalStateException before focus changes. At the innermost check the same
     * value returns early without queuing the event or setting the focus flag.
     */
    public void attachTarget(Widget2 target, int guard) {
        try {
            if (target != null) {
                // The check is by reference. Re-attaching the widget that already has focus skips
                // closeTarget, so the old widget is not unfocused and refocused. The cache block
                // below still runs, but it sees the focus flag already true and queues nothing.
                if (this.target != target) {
                    if (guard == 1142863691) {
                        throw new IllegalStateException();
                    }
                    // The old widget must be closed before the field is overwritten, because
                    // closeTarget reads this.target to find whose unfocus event to queue. The
                    // value 1863923662 is above closeTarget's threshold of 1846154697, so none of
                    // its guard throws fire.
                    this.closeTarget(1863923662);
                    this.target = target;
                }
                // With no ObjectCache the widget still becomes the target, but no event is queued
                // and no focus flag is set.
                ObjectCache cache = target.getObjectCache(-1238860440);
                if (null != cache) {
                    if (guard == 1142863691) {
                        throw new IllegalStateException();
                    }
                    // Fire the focus script only when focus actually changes
                    if (!cache.primary.isFocusedChecked(-1767921415) && cache.keys != null) {
                        if (guard == 1142863691) {
                            return;
                        }
                        // The focus event is built from the widget as source and cache.keys as
                        // arguments. It is appended at the tail of the client state's queue, so it
                        // runs after any events already waiting there.
                        ScriptEvent event = new ScriptEvent();
                        event.setSourceNodeChecked(target, 1633780469);
                        event.assignArgumentsChecked(cache.keys, -1639254179);
                        WidgetLoader.getClientState(-1524995346).insertAtTail(event);
                    }
                    // The flag is set after the check above, so a second attach of the same widget
                    // finds it focused and does not queue the event again.
                    cache.primary.setFocused(true, -1687966917);
                }
            } else {
                // A null argument simply clears the current focus, including its unfocus event.
                this.closeTarget(2016354346);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the steps above is rethrown wrapped by
            // AnimatedGraphicsObject.wrapException with a label string.
            throw AnimatedGraphicsObject.wrapException(e, "kf.aw(" + ')');
        }
    }

    @Override
    public boolean matchCharInt(char ch, int guard) {
        try {
            if (this.target == null) {
                if (guard == 14935011) {
                    throw new IllegalStateException();
                }
                return false;
            } else if (!PointRenderer.isPrintableChar(ch, 1954309535)) {
                return false;
            } else {
                TextEditor editor = this.target.getTextEditor(254359000);
                if (editor != null) {
                    if (guard == 14935011) {
                        throw new IllegalStateException();
                    }
                    // When the editor exists but is disabled, control drops to the final return
                    // false and the Allocator is not asked.
                    if (editor.isEnabled((byte) -12)) {
                        Allocator allocator = this.target.getAllocator(-1086756380);
                        if (allocator == null) {
                            if (guard == 14935011) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        // The Allocator vetoes the insertion. When acceptsChar is false the editor
                        // is left untouched, but onCharTyped below is still called.
                        if (allocator.acceptsChar(ch, 734281980)) {
                            if (guard == 14935011) {
                                throw new IllegalStateException();
                            }
                            // TextUtil.markFlag is applied to the target only when insertChar
                            // returns true. A rejected insert leaves the target unmarked.
                            if (editor.insertChar(ch, (byte) 2)) {
                                if (guard == 14935011) {
                                    throw new IllegalStateException();
                                }
                                TextUtil.markFlag(this.target, 65280);
                            }
                        }
                        // The consumed result comes from the Allocator, not from whether the
                        // character was inserted. A character can be inserted and still return
                        // false, or be refused and still return true.
                        return allocator.onCharTyped(ch, 388560674);
                    }
                    if (guard == 14935011) {
                        throw new IllegalStateException();
                    }
                }
                // This is reached only when the editor is null, or when it is disabled and the
                // guard does not match.
                return false;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.an(" + ')');
        }
    }

    /**
     * Maps a key code to a TextEditor operation on the target. The code must have a non-null,
     * enabled editor. It returns true for any code in the switch and false for unknown codes, a
     * null target, or a missing or disabled editor. The same dispatch appears in handleChatKey,
     * handleKeyAction, handleInventoryKey, handleMenuKey and handleSpellKey. They differ only in
     * the trailing int and byte arguments, and handleKeyAction also has a guard.
     */
    boolean handleWidgetKey(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(-396884814);
            // The && means isEnabled is never called on a null editor.
            if (editor != null && editor.isEnabled((byte) -53)) {
                switch (keyCode) {
                    // Code 13 drops focus through closeTarget and returns true straight away,
                    // skipping the shared return after the switch.
                    case 13:
                        this.closeTarget(2062611803);
                        return true;
                    // Codes 48, 65, 66 and 67 act only while ctrlHeld is true. Without it they do
                    // nothing yet still fall to return true, so the key counts as handled.
                    case 48:
                        if (this.ctrlHeld) {
                            editor.selectAllText(2028659348);
                        }
                        break;
                    case 65:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboard(client.getClipboard(-2054760784), 1206664989);
                        }
                        break;
                    case 66:
                        if (this.ctrlHeld) {
                            editor.copySelection(client.getClipboard(76746204), (byte) 64);
                        }
                        break;
                    case 67:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboardText(client.getClipboard(-59104866), 616597974);
                        }
                        break;
                    // Code 84 takes one of three paths. When getLastClickTime returns 0 it always
                    // inserts character 10, a line feed. Otherwise it inserts a line feed only if
                    // sprintHeld is set and the editor reports multiple lines. Failing both, it
                    // submits: it queues an event carrying cache.links and closes the target.
                    case 84:
                        if (editor.getLastClickTime((byte) 0) == 0) {
                            editor.insertChar(10, (byte) 2);
                        } else if (this.sprintHeld && editor.hasMultipleLines(707978180)) {
                            editor.insertChar(10, (byte) 2);
                        } else {
                            // Unlike the attach path, the result of getObjectCache is used here
                            // without a null check.
                            ObjectCache cache = this.target.getObjectCache(-1238860440);
                            ScriptEvent event = new ScriptEvent();
                            event.setSourceNodeChecked(this.target, 89857566);
                            event.assignArgumentsChecked(cache.links, 302726982);
                            WidgetLoader.getClientState(-1251533999).insertAtTail(event);
                            // The target is closed after the event has captured it as source node.
                            // The event therefore still refers to the widget even though the field
                            // becomes null.
                            this.closeTarget(1977337772);
                        }
                        break;
                    // Codes 85 and 101 are deletions, and ctrlHeld selects the word-sized variant
                    // named in each branch.
                    case 85:
                        if (this.ctrlHeld) {
                            editor.backspaceWord(-1809528676);
                        } else {
                            editor.deletePrevious(-1987743881);
                        }
                        break;
                    // Codes 96 to 99 and 102 to 105 each pick one of two caret or scroll calls by
                    // ctrlHeld. Most of them pass sprintHeld along, while scrollUp and
                    // clampScrollY take no flag.
                    case 96:
                        if (this.ctrlHeld) {
                            editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 35);
                        } else {
                            editor.scrollSelectionMin(this.sprintHeld);
                        }
                        break;
                    case 97:
                        if (this.ctrlHeld) {
                            editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                        } else {
                            editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                        }
                        break;
                    case 98:
                        if (this.ctrlHeld) {
                            editor.scrollUp(-619205972);
                        } else {
                            editor.scrollToPrevRow(this.sprintHeld, (byte) 71);
                        }
                        break;
                    case 99:
                        if (this.ctrlHeld) {
                            editor.clampScrollY();
                        } else {
                            editor.scrollToNextRow(this.sprintHeld, (short) 21855);
                        }
                        break;
                    case 101:
                        if (this.ctrlHeld) {
                            editor.deleteWordForward(-760242616);
                        } else {
                            editor.deleteBeforeCaret((byte) 77);
                        }
                        break;
                    case 102:
                        if (this.ctrlHeld) {
                            editor.scrollToTop(this.sprintHeld, 775037626);
                        } else {
                            editor.scrollToLineBegin(this.sprintHeld, 1401717144);
                        }
                        break;
                    case 103:
                        if (this.ctrlHeld) {
                            editor.scrollToEnd(this.sprintHeld, -1639074990);
                        } else {
                            editor.scrollToLineEnd(this.sprintHeld, -475987006);
                        }
                        break;
                    case 104:
                        if (this.ctrlHeld) {
                            editor.scrollToLineStart(this.sprintHeld, (byte) -111);
                        } else {
                            editor.scrollToColumnE(this.sprintHeld, 913697794);
                        }
                        break;
                    case 105:
                        if (this.ctrlHeld) {
                            editor.scrollToCaretLineF(this.sprintHeld, (byte) -104);
                        } else {
                            editor.scrollToColumn(this.sprintHeld, -1272915572);
                        }
                        break;
                    // An unlisted code reports false, so the caller's Allocator path can treat it
                    // as unhandled.
                    default:
                        return false;
                }

                // Every recognised code ends here, whether or not a modifier made it do anything.
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean matchIntInt(int keyCode, int guard) {
        try {
            switch (keyCode) {
                case 81:
                    this.sprintHeld = false;
                    return false;
                case 82:
                    this.ctrlHeld = false;
                    return false;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.ay(" + ')');
        }
    }

    /**
     * Same dispatch and return rule as handleWidgetKey, with its own trailing arguments to the
     * editor calls.
     */
    boolean handleChatKey(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(-2015991164);
            if (editor != null && editor.isEnabled((byte) -110)) {
                switch (keyCode) {
                    case 13:
                        this.closeTarget(2112322005);
                        return true;
                    case 48:
                        if (this.ctrlHeld) {
                            editor.selectAllText(2070268381);
                        }
                        break;
                    case 65:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboard(client.getClipboard(-1478408617), 1691770390);
                        }
                        break;
                    case 66:
                        if (this.ctrlHeld) {
                            editor.copySelection(client.getClipboard(-1067305949), (byte) 64);
                        }
                        break;
                    case 67:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboardText(client.getClipboard(-1674751425), 1276715759);
                        }
                        break;
                    // Same three-way choice as in handleWidgetKey: always a line feed when
                    // getLastClickTime is 0, a line feed when sprintHeld is set and the editor has
                    // several lines, and otherwise submit through cache.links and close.
                    case 84:
                        if (editor.getLastClickTime((byte) 0) == 0) {
                            editor.insertChar(10, (byte) 2);
                        } else if (this.sprintHeld && editor.hasMultipleLines(1139723901)) {
                            editor.insertChar(10, (byte) 2);
                        } else {
                            ObjectCache cache = this.target.getObjectCache(-1238860440);
                            ScriptEvent event = new ScriptEvent();
                            event.setSourceNodeChecked(this.target, -946351635);
                            event.assignArgumentsChecked(cache.links, 1993206304);
                            WidgetLoader.getClientState(91090647).insertAtTail(event);
                            this.closeTarget(2021966020);
                        }
                        break;
                    case 85:
                        if (this.ctrlHeld) {
                            editor.backspaceWord(-1439721746);
                        } else {
                            editor.deletePrevious(1693965060);
                        }
                        break;
                    case 96:
                        if (this.ctrlHeld) {
                            editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 50);
                        } else {
                            editor.scrollSelectionMin(this.sprintHeld);
                        }
                        break;
                    case 97:
                        if (this.ctrlHeld) {
                            editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                        } else {
                            editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                        }
                        break;
                    case 98:
                        if (this.ctrlHeld) {
                            editor.scrollUp(-619205972);
                        } else {
                            editor.scrollToPrevRow(this.sprintHeld, (byte) 4);
                        }
                        break;
                    case 99:
                        if (this.ctrlHeld) {
                            editor.clampScrollY();
                        } else {
                            editor.scrollToNextRow(this.sprintHeld, (short) 1239);
                        }
                        break;
                    case 101:
                        if (this.ctrlHeld) {
                            editor.deleteWordForward(-60934200);
                        } else {
                            editor.deleteBeforeCaret((byte) 110);
                        }
                        break;
                    case 102:
                        if (this.ctrlHeld) {
                            editor.scrollToTop(this.sprintHeld, 1814030542);
                        } else {
                            editor.scrollToLineBegin(this.sprintHeld, 2074672947);
                        }
                        break;
                    case 103:
                        if (this.ctrlHeld) {
                            editor.scrollToEnd(this.sprintHeld, 1976647078);
                        } else {
                            editor.scrollToLineEnd(this.sprintHeld, 215755504);
                        }
                        break;
                    case 104:
                        if (this.ctrlHeld) {
                            editor.scrollToLineStart(this.sprintHeld, (byte) -113);
                        } else {
                            editor.scrollToColumnE(this.sprintHeld, 1435429897);
                        }
                        break;
                    case 105:
                        if (this.ctrlHeld) {
                            editor.scrollToCaretLineF(this.sprintHeld, (byte) -99);
                        } else {
                            editor.scrollToColumn(this.sprintHeld, -1272915572);
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean matchBoolInt(boolean flag, int guard) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.au(" + ')');
        }
    }

    /**
     * The dispatch that the press callbacks actually call. Its result decides whether they mark
     * the target with TextUtil.markFlag. It matches handleWidgetKey case by case, but once an
     * editor exists every guard check throws IllegalStateException unless guard is 1829704313. All
     * four callers in this class pass exactly that value. The whole body is wrapped so
     * RuntimeExceptions go through wrapException.
     */
    boolean handleKeyAction(int keyCode, int guard) {
        try {
            if (this.target == null) {
                return false;
            } else {
                TextEditor editor = this.target.getTextEditor(-186605363);
                // With a null editor, control goes straight to return false without checking the
                // guard.
                if (editor != null) {
                    // This check runs before isEnabled. A wrong guard therefore throws even when
                    // the editor is disabled and no key would be handled.
                    if (guard != 1829704313) {
                        throw new IllegalStateException();
                    }
                    // A disabled editor skips the switch, passes the guard check below, and
                    // returns false.
                    if (editor.isEnabled((byte) -57)) {
                        switch (keyCode) {
                            // The target is closed and true is returned before the switch ends,
                            // matching the other dispatch methods.
                            case 13:
                                this.closeTarget(1922807969);
                                return true;
                            case 48:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.selectAllText(1478450620);
                                }
                                break;
                            case 65:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.pasteFromClipboard(client.getClipboard(335146971), 1845370475);
                                }
                                break;
                            case 66:
                                if (this.ctrlHeld) {
                                    editor.copySelection(client.getClipboard(-1839264389), (byte) 64);
                                }
                                break;
                            case 67:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.pasteFromClipboardText(client.getClipboard(-1495357361), 1813867561);
                                }
                                break;
                            // Same three outcomes as the other dispatchers, written as an early
                            // return. A line feed is inserted and true returned when sprintHeld is
                            // set and the editor has several lines. Otherwise control falls
                            // through to the submit path.
                            case 84:
                                if (editor.getLastClickTime((byte) 0) == 0) {
                                    editor.insertChar(10, (byte) 2);
                                } else {
                                    if (this.sprintHeld) {
                                        if (guard != 1829704313) {
                                            throw new IllegalStateException();
                                        }
                                        if (editor.hasMultipleLines(1376944106)) {
                                            if (guard != 1829704313) {
                                                throw new IllegalStateException();
                                            }
                                            editor.insertChar(10, (byte) 2);
                                            // This early return gives the same true as the break
                                            // path, so the result does not depend on which branch
                                            // inserted the line feed.
                                            return true;
                                        }
                                    }

                                    // The submit path reads cache.links without a null check and
                                    // queues the event before closing the target.
                                    ObjectCache cache = this.target.getObjectCache(-1238860440);
                                    ScriptEvent event = new ScriptEvent();
                                    event.setSourceNodeChecked(this.target, -1568596147);
                                    event.assignArgumentsChecked(cache.links, 282511952);
                                    WidgetLoader.getClientState(1014355024).insertAtTail(event);
                                    // After this, target is null. Any later key on this instance
                                    // returns false until another attach.
                                    this.closeTarget(1863528847);
                                }
                                break;
                            // With ctrlHeld, code 85 removes a word through backspaceWord.
                            // Otherwise it calls deletePrevious.
                            case 85:
                                if (this.ctrlHeld) {
                                    editor.backspaceWord(-842528836);
                                } else {
                                    editor.deletePrevious(-610397123);
                                }
                                break;
                            // The guard checks sit only on some ctrlHeld branches. A wrong guard
                            // is caught only if control reaches one of them.
                            case 96:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 70);
                                } else {
                                    editor.scrollSelectionMin(this.sprintHeld);
                                }
                                break;
                            case 97:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                                } else {
                                    editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                                }
                                break;
                            case 98:
                                if (this.ctrlHeld) {
                                    editor.scrollUp(-619205972);
                                } else {
                                    editor.scrollToPrevRow(this.sprintHeld, (byte) 35);
                                }
                                break;
                            case 99:
                                if (this.ctrlHeld) {
                                    editor.clampScrollY();
                                } else {
                                    editor.scrollToNextRow(this.sprintHeld, (short) -3270);
                                }
                                break;
                            case 101:
                                if (this.ctrlHeld) {
                                    editor.deleteWordForward(-1952812103);
                                } else {
                                    editor.deleteBeforeCaret((byte) 67);
                                }
                                break;
                            case 102:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollToTop(this.sprintHeld, 722292258);
                                } else {
                                    editor.scrollToLineBegin(this.sprintHeld, 1567615802);
                                }
                                break;
                            case 103:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollToEnd(this.sprintHeld, 117600026);
                                } else {
                                    editor.scrollToLineEnd(this.sprintHeld, -660522825);
                                }
                                break;
                            case 104:
                                if (this.ctrlHeld) {
                                    if (guard != 1829704313) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollToLineStart(this.sprintHeld, (byte) -118);
                                } else {
                                    editor.scrollToColumnE(this.sprintHeld, -1647122091);
                                }
                                break;
                            case 105:
                                if (this.ctrlHeld) {
                                    editor.scrollToCaretLineF(this.sprintHeld, (byte) -127);
                                } else {
                                    editor.scrollToColumn(this.sprintHeld, -1272915572);
                                }
                                break;
                            // Unknown codes return false, so the calling press handler does not
                            // mark the target.
                            default:
                                return false;
                        }

                        // Reached for every listed code except 13 and the early return in 84,
                        // which return true on their own.
                        return true;
                    }

                    // This is reached only when the editor exists but is disabled.
                    if (guard != 1829704313) {
                        throw new IllegalStateException();
                    }
                }

                return false;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.ah(" + ')');
        }
    }

    @Override
    public boolean matchIntA(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            Allocator allocator = this.target.getAllocator(-2064067144);
            if (null == allocator) {
                return false;
            } else {
                // A key the Allocator refuses changes neither flag nor editor text, but it still
                // reaches onKeyPressed below.
                if (allocator.acceptsKey(keyCode, 1497732737)) {
                    // Codes 81 and 82 only set their flag. They are never passed to
                    // handleKeyAction, so a modifier press never edits text.
                    switch (keyCode) {
                        case 81:
                            this.sprintHeld = true;
                            break;
                        case 82:
                            this.ctrlHeld = true;
                            break;
                        default:
                            // The literal 1829704313 is the exact value handleKeyAction's guard
                            // checks expect, so none of them throw from this call.
                            if (this.handleKeyAction(keyCode, 1829704313)) {
                                TextUtil.markFlag(this.target, 65280);
                            }
                    }
                }

                // The Allocator has the final say on consumption. For example, code 13 closes the
                // target yet the result can still be false.
                return allocator.onKeyPressed(keyCode, -1083868062);
            }
        }
    }

    @Override
    public boolean matchIntByte(int keyCode, byte guard) {
        try {
            if (this.target == null) {
                // With guard below 2 a null target returns false, the same as the other press
                // callbacks.
                if (guard >= 2) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                Allocator allocator = this.target.getAllocator(-392433259);
                if (null == allocator) {
                    return false;
                } else {
                    // Acceptance by the Allocator must come first. A guard of 2 or more throws
                    // only once a key has been accepted.
                    if (allocator.acceptsKey(keyCode, 1767471360)) {
                        if (guard >= 2) {
                            throw new IllegalStateException();
                        }

                        switch (keyCode) {
                            case 81:
                                this.sprintHeld = true;
                                break;
                            case 82:
                                this.ctrlHeld = true;
                                break;
                            default:
                                if (this.handleKeyAction(keyCode, 1829704313)) {
                                    if (guard >= 2) {
                                        throw new IllegalStateException();
                                    }

                                    TextUtil.markFlag(this.target, 65280);
                                }
                        }
                    }

                    return allocator.onKeyPressed(keyCode, 1857350139);
                }
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.ab(" + ')');
        }
    }

    /**
     * Returns the current focus target, the same value as getTarget() and peekTarget(). The int
     * argument is not read, and the result is null when nothing has focus.
     */
    public Widget2 getTarget(int guard) {
        try {
            return this.target;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.af(" + ')');
        }
    }

    /**
     * Same dispatch and return rule as handleWidgetKey, with its own trailing arguments to the
     * editor calls.
     */
    boolean handleInventoryKey(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(-599275991);
            if (editor != null && editor.isEnabled((byte) -106)) {
                switch (keyCode) {
                    case 13:
                        this.closeTarget(1915730640);
                        return true;
                    case 48:
                        if (this.ctrlHeld) {
                            editor.selectAllText(1598206700);
                        }
                        break;
                    case 65:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboard(client.getClipboard(347907813), -1162821010);
                        }
                        break;
                    case 66:
                        if (this.ctrlHeld) {
                            editor.copySelection(client.getClipboard(-180272519), (byte) 64);
                        }
                        break;
                    case 67:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboardText(client.getClipboard(-1189547263), -185866580);
                        }
                        break;
                    // Code 84 follows the same rule as elsewhere. It inserts a line feed when no
                    // last click time is recorded, or when sprintHeld is set on a multi-line
                    // editor. Otherwise it submits with cache.links and closes the target.
                    case 84:
                        if (editor.getLastClickTime((byte) 0) == 0) {
                            editor.insertChar(10, (byte) 2);
                        } else if (this.sprintHeld && editor.hasMultipleLines(915773386)) {
                            editor.insertChar(10, (byte) 2);
                        } else {
                            ObjectCache cache = this.target.getObjectCache(-1238860440);
                            ScriptEvent event = new ScriptEvent();
                            event.setSourceNodeChecked(this.target, -583833368);
                            event.assignArgumentsChecked(cache.links, -1382332077);
                            WidgetLoader.getClientState(-167971493).insertAtTail(event);
                            this.closeTarget(1865168264);
                        }
                        break;
                    case 85:
                        if (this.ctrlHeld) {
                            editor.backspaceWord(-1144574300);
                        } else {
                            editor.deletePrevious(-1897204376);
                        }
                        break;
                    case 96:
                        if (this.ctrlHeld) {
                            editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 104);
                        } else {
                            editor.scrollSelectionMin(this.sprintHeld);
                        }
                        break;
                    case 97:
                        if (this.ctrlHeld) {
                            editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                        } else {
                            editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                        }
                        break;
                    case 98:
                        if (this.ctrlHeld) {
                            editor.scrollUp(-619205972);
                        } else {
                            editor.scrollToPrevRow(this.sprintHeld, (byte) 27);
                        }
                        break;
                    case 99:
                        if (this.ctrlHeld) {
                            editor.clampScrollY();
                        } else {
                            editor.scrollToNextRow(this.sprintHeld, (short) 11851);
                        }
                        break;
                    case 101:
                        if (this.ctrlHeld) {
                            editor.deleteWordForward(-1642477491);
                        } else {
                            editor.deleteBeforeCaret((byte) 31);
                        }
                        break;
                    case 102:
                        if (this.ctrlHeld) {
                            editor.scrollToTop(this.sprintHeld, 1626727277);
                        } else {
                            editor.scrollToLineBegin(this.sprintHeld, 944624781);
                        }
                        break;
                    case 103:
                        if (this.ctrlHeld) {
                            editor.scrollToEnd(this.sprintHeld, -509045809);
                        } else {
                            editor.scrollToLineEnd(this.sprintHeld, -492181238);
                        }
                        break;
                    case 104:
                        if (this.ctrlHeld) {
                            editor.scrollToLineStart(this.sprintHeld, (byte) -118);
                        } else {
                            editor.scrollToColumnE(this.sprintHeld, 1739802105);
                        }
                        break;
                    case 105:
                        if (this.ctrlHeld) {
                            editor.scrollToCaretLineF(this.sprintHeld, (byte) -125);
                        } else {
                            editor.scrollToColumn(this.sprintHeld, -1272915572);
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean matchIntD(int keyCode) {
        switch (keyCode) {
            case 81:
                this.sprintHeld = false;
                return false;
            case 82:
                this.ctrlHeld = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean matchIntE(int keyCode) {
        switch (keyCode) {
            case 81:
                this.sprintHeld = false;
                return false;
            case 82:
                this.ctrlHeld = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean matchChar(char ch) {
        if (this.target == null) {
            return false;
        } else if (!PointRenderer.isPrintableChar(ch, 702298069)) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(749383407);
            // The && means isEnabled is only called on a non-null editor. A null or disabled
            // editor returns false before the Allocator is looked up.
            if (editor != null && editor.isEnabled((byte) -12)) {
                Allocator allocator = this.target.getAllocator(-2132577422);
                if (allocator == null) {
                    return false;
                } else {
                    // An insertion needs acceptsChar. The target is marked only if insertChar also
                    // returns true.
                    if (allocator.acceptsChar(ch, -220641739)) {
                        if (editor.insertChar(ch, (byte) 2)) {
                            TextUtil.markFlag(this.target, 65280);
                        }
                    }

                    // The value is returned even when the character was refused or not inserted.
                    return allocator.onCharTyped(ch, 343207543);
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean matchBoolB(boolean flag) {
        return false;
    }

    @Override
    public boolean matchBool(boolean flag) {
        return false;
    }

    @Override
    public boolean matchBoolC(boolean flag) {
        return false;
    }

    /**
     * Same focus swap as attachTarget, without the guard or exception wrapping. A new widget first
     * closes the old one. The focus event is queued only when the cache is not yet focused and has
     * keys. A null argument just closes the current target.
     */
    public void setTarget(Widget2 target) {
        if (target != null) {
            if (this.target != target) {
                this.closeTarget(1885367112);
                this.target = target;
            }

            // A missing ObjectCache leaves the widget as the target with no event and no focus
            // flag change.
            ObjectCache cache = target.getObjectCache(-1238860440);
            if (null != cache) {
                if (!cache.primary.isFocusedChecked(-1767921415) && cache.keys != null) {
                    ScriptEvent event = new ScriptEvent();
                    event.setSourceNodeChecked(target, 1241823093);
                    event.assignArgumentsChecked(cache.keys, 721357740);
                    WidgetLoader.getClientState(546014825).insertAtTail(event);
                }

                cache.primary.setFocused(true, -2126695724);
            }
        } else {
            this.closeTarget(1973212379);
        }

    }

    /**
     * Clears focus in the same way as closeTarget, without a guard or exception wrapping. Calling
     * it with no target does nothing.
     */
    public void detachTarget() {
        if (this.target == null) {
            return;
        }
        // The cache is looked up while this.target is still set, because the field is cleared two
        // lines later.
        ObjectCache cache = this.target.getObjectCache(-1238860440);
        // A local copy keeps the widget available as the event's source node after the field is
        // nulled.
        Widget2 target = this.target;
        // The field is cleared before the null-cache return. The target is therefore dropped even
        // when there is no cache to update.
        this.target = null;

        // With no cache, no event is queued and no focus flag is touched.
        if (cache == null) {
            return;
        }

        // The unfocus event is queued only if the cache still reports focus and has keys. A widget
        // whose flag was already cleared gets no second event.
        if (cache.primary.isFocusedChecked(-1767921415) && null != cache.keys) {
            ScriptEvent event = new ScriptEvent();
            event.setSourceNodeChecked(target, -1859316319);
            event.assignArgumentsChecked(cache.keys, -1226279758);
            WidgetLoader.getClientState(1344206081).insertAtTail(event);
        }

        // The flag is cleared after the check. This order lets the check above see the old state.
        cache.primary.setFocused(false, -1638297067);
    }

    /**
     * Returns the focused widget, or null when none.
     */
    public Widget2 getTarget() {
        return this.target;
    }

    /**
     * Identical to getTarget().
     */
    public Widget2 peekTarget() {
        return this.target;
    }

    /**
     * Performs the same steps in the same order as detachTarget. The field is nulled before the
     * cache check, and the event is queued only for a focused cache with keys.
     */
    public void detachTargetAndNotify() {
        if (this.target == null) {
            return;
        }

        ObjectCache cache = this.target.getObjectCache(-1238860440);
        Widget2 target = this.target;
        this.target = null;

        if (cache == null) {
            return;
        }

        if (cache.primary.isFocusedChecked(-1767921415) && null != cache.keys) {
            ScriptEvent event = new ScriptEvent();
            event.setSourceNodeChecked(target, -777282561);
            event.assignArgumentsChecked(cache.keys, -1065727063);
            WidgetLoader.getClientState(-1897805486).insertAtTail(event);
        }

        cache.primary.setFocused(false, -2050594886);
    }

    @Override
    public boolean matchIntF(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            Allocator allocator = this.target.getAllocator(-650527735);
            if (null == allocator) {
                return false;
            } else {
                if (allocator.acceptsKey(keyCode, 1740140646)) {
                    switch (keyCode) {
                        case 81:
                            this.sprintHeld = true;
                            break;
                        case 82:
                            this.ctrlHeld = true;
                            break;
                        default:
                            if (this.handleKeyAction(keyCode, 1829704313)) {
                                TextUtil.markFlag(this.target, 65280);
                            }
                    }
                }

                return allocator.onKeyPressed(keyCode, -1656159716);
            }
        }
    }

    /**
     * Performs the same focus swap as setTarget. It closes a different previous target, queues the
     * focus event only on a change from unfocused with keys present, sets the flag, and drops
     * focus on null.
     */
    public void attachTargetNotify(Widget2 target) {
        if (target != null) {
            if (this.target != target) {
                this.closeTarget(1902027316);
                this.target = target;
            }

            ObjectCache cache = target.getObjectCache(-1238860440);
            if (null != cache) {
                if (!cache.primary.isFocusedChecked(-1767921415) && cache.keys != null) {
                    ScriptEvent event = new ScriptEvent();
                    event.setSourceNodeChecked(target, -1606540501);
                    event.assignArgumentsChecked(cache.keys, -1736943223);
                    WidgetLoader.getClientState(712562224).insertAtTail(event);
                }

                cache.primary.setFocused(true, -1917639734);
            }
        } else {
            this.closeTarget(2032243159);
        }

    }

    /**
     * Same dispatch and return rule as handleWidgetKey, with its own trailing arguments to the
     * editor calls.
     */
    boolean handleMenuKey(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(1632002054);
            if (editor != null && editor.isEnabled((byte) -110)) {
                switch (keyCode) {
                    case 13:
                        this.closeTarget(2049847139);
                        return true;
                    case 48:
                        if (this.ctrlHeld) {
                            editor.selectAllText(783016242);
                        }
                        break;
                    case 65:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboard(client.getClipboard(-2056529596), -673778063);
                        }
                        break;
                    case 66:
                        if (this.ctrlHeld) {
                            editor.copySelection(client.getClipboard(322691729), (byte) 64);
                        }
                        break;
                    case 67:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboardText(client.getClipboard(-487811067), 1234537392);
                        }
                        break;
                    case 84:
                        if (editor.getLastClickTime((byte) 0) == 0) {
                            editor.insertChar(10, (byte) 2);
                        } else if (this.sprintHeld && editor.hasMultipleLines(984706590)) {
                            editor.insertChar(10, (byte) 2);
                        } else {
                            ObjectCache cache = this.target.getObjectCache(-1238860440);
                            ScriptEvent event = new ScriptEvent();
                            event.setSourceNodeChecked(this.target, -132424352);
                            event.assignArgumentsChecked(cache.links, 498428006);
                            WidgetLoader.getClientState(-357366082).insertAtTail(event);
                            this.closeTarget(1905675706);
                        }
                        break;
                    case 85:
                        if (this.ctrlHeld) {
                            editor.backspaceWord(-1595214545);
                        } else {
                            editor.deletePrevious(-151417221);
                        }
                        break;
                    case 96:
                        if (this.ctrlHeld) {
                            editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 16);
                        } else {
                            editor.scrollSelectionMin(this.sprintHeld);
                        }
                        break;
                    case 97:
                        if (this.ctrlHeld) {
                            editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                        } else {
                            editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                        }
                        break;
                    case 98:
                        if (this.ctrlHeld) {
                            editor.scrollUp(-619205972);
                        } else {
                            editor.scrollToPrevRow(this.sprintHeld, (byte) 124);
                        }
                        break;
                    case 99:
                        if (this.ctrlHeld) {
                            editor.clampScrollY();
                        } else {
                            editor.scrollToNextRow(this.sprintHeld, (short) -5465);
                        }
                        break;
                    case 101:
                        if (this.ctrlHeld) {
                            editor.deleteWordForward(-758534270);
                        } else {
                            editor.deleteBeforeCaret((byte) 35);
                        }
                        break;
                    case 102:
                        if (this.ctrlHeld) {
                            editor.scrollToTop(this.sprintHeld, 574928853);
                        } else {
                            editor.scrollToLineBegin(this.sprintHeld, 888423472);
                        }
                        break;
                    case 103:
                        if (this.ctrlHeld) {
                            editor.scrollToEnd(this.sprintHeld, 1367677242);
                        } else {
                            editor.scrollToLineEnd(this.sprintHeld, 70479159);
                        }
                        break;
                    case 104:
                        if (this.ctrlHeld) {
                            editor.scrollToLineStart(this.sprintHeld, (byte) -117);
                        } else {
                            editor.scrollToColumnE(this.sprintHeld, 1195536916);
                        }
                        break;
                    case 105:
                        if (this.ctrlHeld) {
                            editor.scrollToCaretLineF(this.sprintHeld, (byte) -47);
                        } else {
                            editor.scrollToColumn(this.sprintHeld, -1272915572);
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean matchIntB(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            Allocator allocator = this.target.getAllocator(-2043787345);
            if (null == allocator) {
                return false;
            } else {
                if (allocator.acceptsKey(keyCode, 1926785347)) {
                    switch (keyCode) {
                        case 81:
                            this.sprintHeld = true;
                            break;
                        case 82:
                            this.ctrlHeld = true;
                            break;
                        default:
                            if (this.handleKeyAction(keyCode, 1829704313)) {
                                TextUtil.markFlag(this.target, 65280);
                            }
                    }
                }

                return allocator.onKeyPressed(keyCode, 1086125727);
            }
        }
    }

    /**
     * Same dispatch and return rule as handleWidgetKey, with its own trailing arguments to the
     * editor calls.
     */
    boolean handleSpellKey(int keyCode) {
        if (this.target == null) {
            return false;
        } else {
            TextEditor editor = this.target.getTextEditor(2083424253);
            if (editor != null && editor.isEnabled((byte) -92)) {
                switch (keyCode) {
                    case 13:
                        this.closeTarget(2105822854);
                        return true;
                    case 48:
                        if (this.ctrlHeld) {
                            editor.selectAllText(1256668005);
                        }
                        break;
                    case 65:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboard(client.getClipboard(-1820466799), -180333025);
                        }
                        break;
                    case 66:
                        if (this.ctrlHeld) {
                            editor.copySelection(client.getClipboard(-704656105), (byte) 64);
                        }
                        break;
                    case 67:
                        if (this.ctrlHeld) {
                            editor.pasteFromClipboardText(client.getClipboard(-301264805), 453038549);
                        }
                        break;
                    case 84:
                        if (editor.getLastClickTime((byte) 0) == 0) {
                            editor.insertChar(10, (byte) 2);
                        } else if (this.sprintHeld && editor.hasMultipleLines(880638358)) {
                            editor.insertChar(10, (byte) 2);
                        } else {
                            ObjectCache cache = this.target.getObjectCache(-1238860440);
                            ScriptEvent event = new ScriptEvent();
                            event.setSourceNodeChecked(this.target, -1510509036);
                            event.assignArgumentsChecked(cache.links, -2001551366);
                            WidgetLoader.getClientState(-83933590).insertAtTail(event);
                            this.closeTarget(1908783934);
                        }
                        break;
                    case 85:
                        if (this.ctrlHeld) {
                            editor.backspaceWord(-1054502282);
                        } else {
                            editor.deletePrevious(1025166339);
                        }
                        break;
                    case 96:
                        if (this.ctrlHeld) {
                            editor.scrollToPrevLineEnd(this.sprintHeld, (byte) 88);
                        } else {
                            editor.scrollSelectionMin(this.sprintHeld);
                        }
                        break;
                    case 97:
                        if (this.ctrlHeld) {
                            editor.scrollNextLineB2(this.sprintHeld, (byte) 14);
                        } else {
                            editor.scrollToSelectionEdge(this.sprintHeld, (byte) 0);
                        }
                        break;
                    case 98:
                        if (this.ctrlHeld) {
                            editor.scrollUp(-619205972);
                        } else {
                            editor.scrollToPrevRow(this.sprintHeld, (byte) 90);
                        }
                        break;
                    case 99:
                        if (this.ctrlHeld) {
                            editor.clampScrollY();
                        } else {
                            editor.scrollToNextRow(this.sprintHeld, (short) 4378);
                        }
                        break;
                    case 101:
                        if (this.ctrlHeld) {
                            editor.deleteWordForward(-112987096);
                        } else {
                            editor.deleteBeforeCaret((byte) 64);
                        }
                        break;
                    case 102:
                        if (this.ctrlHeld) {
                            editor.scrollToTop(this.sprintHeld, 1139010203);
                        } else {
                            editor.scrollToLineBegin(this.sprintHeld, 1707404295);
                        }
                        break;
                    case 103:
                        if (this.ctrlHeld) {
                            editor.scrollToEnd(this.sprintHeld, 1630910051);
                        } else {
                            editor.scrollToLineEnd(this.sprintHeld, -369756876);
                        }
                        break;
                    case 104:
                        if (this.ctrlHeld) {
                            editor.scrollToLineStart(this.sprintHeld, (byte) -99);
                        } else {
                            editor.scrollToColumnE(this.sprintHeld, 1642496025);
                        }
                        break;
                    case 105:
                        if (this.ctrlHeld) {
                            editor.scrollToCaretLineF(this.sprintHeld, (byte) -32);
                        } else {
                            editor.scrollToColumn(this.sprintHeld, -1272915572);
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Drops focus from the current target and is the shared path for the attach methods and for
     * codes 13 and 84 in the dispatchers. Each guard check throws, or returns when there is no
     * target, only when guard is at or below 1846154697. Every call in this class passes a larger
     * value, so the method always runs to completion here. With a null target and such a guard, it
     * falls through and returns without doing anything.
     */
    public void closeTarget(int guard) {
        try {
            // With no target there is nothing to unfocus, whatever the guard.
            if (this.target == null) {
                if (guard <= 1846154697) {
                    return;
                }
            } else {
                // The cache must be read before the field is cleared, since the lookup goes
                // through this.target.
                ObjectCache cache = this.target.getObjectCache(-1238860440);
                Widget2 target = this.target;
                // The field is nulled before any event is built. A script run from the queue after
                // this call therefore sees no focused target here.
                this.target = null;
                // With no cache the method returns after clearing the field, and no event is
                // queued.
                if (cache == null) {
                    if (guard <= 1846154697) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // Fire the focus script only if the target still held focus
                if (cache.primary.isFocusedChecked(-1767921415)) {
                    // A widget that is not flagged as focused gets no unfocus event, but its flag
                    // is still written false below.
                    if (guard <= 1846154697) {
                        throw new IllegalStateException();
                    }

                    if (null != cache.keys) {
                        if (guard <= 1846154697) {
                            throw new IllegalStateException();
                        }

                        ScriptEvent event = new ScriptEvent();
                        event.setSourceNodeChecked(target, -734629353);
                        event.assignArgumentsChecked(cache.keys, 906075064);
                        WidgetLoader.getClientState(1111421761).insertAtTail(event);
                    }
                }

                // The flag is reset whether or not an event was queued. A later attach of the same
                // widget will therefore see it unfocused and queue the focus event again.
                cache.primary.setFocused(false, -1587607414);
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions from the steps above, including a null cache.primary, are rethrown
            // through wrapException.
            throw AnimatedGraphicsObject.wrapException(e, "kf.aa(" + ')');
        }
    }

    /**
     * Draws the minimap for a widget at screen position x, y and marks
     * client.rootWidgetDirty[index]. In states 2 and 5 of client.minimapState it only fills the
     * sprite's mask with 0. Otherwise it draws the rotated map, icons, item dots, NPC dots, player
     * dots, hint markers, the destination flag and a centre square, in that order, so later items
     * draw over earlier ones. Unless mode is 127, the mode checks throw IllegalStateException, or
     * at a few points return before the dirty flag is set.
     */
    static final void drawMinimap(Widget2 widget, int x, int y, int index, byte mode) {
        try {
            // RenderState.prepare runs before anything is drawn, including the early return for a
            // missing sprite.
            RenderState.prepare(-1813048891);
            // Without a sprite there is nothing to clip or draw. The method returns without
            // marking rootWidgetDirty[index].
            SpriteMask sprite = widget.getSpriteMask(FloorUnderlayDef.modelStore, false, (byte) -1);
            if (null == sprite) {
                return;
            }

            // The clip rectangle runs from x, y to x plus the sprite width and y plus the sprite
            // height. Every drawing call below is then limited to the sprite area.
            CameraOffsets.setClip(x, y, sprite.width * -2129642777 + x, y + sprite.height * -1891020969);
            int centerX;
            // minimapState and several other client fields are read through multiplied values.
            // Each comparison uses the product, not the raw field.
            if (1500693251 * client.minimapState != 2) {
                // This check comes before any drawing in the full-map branch, so a wrong mode
                // throws without changing the screen.
                if (mode != 127) {
                    throw new IllegalStateException();
                }

                if (5 != client.minimapState * 1500693251) {
                    if (mode != 127) {
                        throw new IllegalStateException();
                    }

                    // Masking with & 2047 keeps the angle in 0 to 2047, even when the product is
                    // negative.
                    int yaw = -861187013 * client.cameraYaw & 2047;
                    // Both source coordinates come from cameraFocus divided by 32. For example, a
                    // focus X of 3200 gives cx = 48 + 100 = 148, and a focus Y of 3200 gives 464 −
                    // 100 = 364.
                    int cx = 48 + MathUtils.cameraFocus.getX(-184820238) / 32;
                    // centerX is reused here for the vertical source coordinate, and later for the
                    // centre square's screen x.
                    centerX = 464 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                    // The map sprite is drawn with the computed source point, yaw and a scale
                    // argument of 256. The sprite's xStarts and xWidths arrays limit the output to
                    // the mask's shape.
                    DisplayMode.minimapSprite.drawRotatedMasked(x, y, sprite.width * -2129642777, -1891020969 * sprite.height, cx, centerX, yaw, 256, sprite.xStarts, sprite.xWidths);

                    int objectId;
                    int d;
                    // One icon is drawn per entry up to client.mapIconCount, read through its
                    // multiplier. A wrong mode returns here, leaving a partly drawn map and no
                    // dirty flag.
                    for (objectId = 0; objectId < -428725065 * client.mapIconCount; ++objectId) {
                        if (mode != 127) {
                            return;
                        }

                        // Icon tile coordinates become marker offsets by multiplying by 4, adding
                        // 2 and subtracting the focus over 32. For example, icon x 37 with focus X
                        // 3200 gives 148 + 2 − 100 = 50.
                        d = client.mapIconXs[objectId] * 4 + 2 - MathUtils.cameraFocus.getX(-184820238) / 32;
                        int markerY = client.mapIconYs[objectId] * 4 + 2 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                        UrlRequest.drawMinimapSprite(x, y, d, markerY, client.mapIcons[objectId], sprite, 1064698059);
                    }

                    int flags;
                    int precision;
                    int dotIndex;
                    // The loops scan a 104 by 104 grid on the scene's current plane. A dot is
                    // drawn for every tile whose groundItems entry is non-null.
                    for (objectId = 0; objectId < 104; ++objectId) {
                        if (mode != 127) {
                            throw new IllegalStateException();
                        }

                        for (d = 0; d < 104; ++d) {
                            // Only the plane selected by Game.scene.plane, through its multiplier,
                            // is scanned. Items on other planes do not show.
                            if (Game.scene.groundItems[Game.scene.plane * -208768165][objectId][d] != null) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                // flags and precision hold the marker's x and y offsets here,
                                // using the same 4 × tile + 2 rule as the icons. The dot is
                                // mapDots[0].
                                flags = 4 * objectId + 2 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                precision = 4 * d + 2 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                dotIndex = 0;
                                UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, 1917865679);
                            }
                        }
                    }

                    Npc npc;
                    // The loop walks npcIndices up to npcCount and looks each NPC up in
                    // Game.scene.npcs. Null slots and NPCs for which isVisible is false are
                    // skipped.
                    for (objectId = 0; objectId < Game.scene.npcCount * -1220558653; ++objectId) {
                        if (mode != 127) {
                            throw new IllegalStateException();
                        }

                        // The index list, not the npcs array order, decides which NPCs are drawn.
                        npc = Game.scene.npcs[Game.scene.npcIndices[objectId]];
                        if (null != npc) {
                            if (mode != 127) {
                                throw new IllegalStateException();
                            }

                            if (npc.isVisible(804082803)) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                NPCComposition definition = npc.definition;
                                if (definition != null) {
                                    if (mode != 127) {
                                        throw new IllegalStateException();
                                    }

                                    // A definition with transforms is replaced by what transform
                                    // returns. A null result skips the NPC at the next check.
                                    if (definition.transforms != null) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        definition = definition.transform(441517321);
                                    }
                                }

                                if (null != definition) {
                                    if (mode != 127) {
                                        throw new IllegalStateException();
                                    }

                                    // A dot is drawn only when the resolved definition has both
                                    // minimapVisible and visible set.
                                    if (definition.minimapVisible) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        if (definition.visible) {
                                            if (mode != 127) {
                                                throw new IllegalStateException();
                                            }

                                            // NPC positions are divided by 32 before the focus,
                                            // also divided by 32, is subtracted. For example, an x
                                            // product of 3264 against a focus of 3200 gives 102 −
                                            // 100 = 2. The dot is mapDots[1].
                                            flags = npc.x * -2036971109 / 32 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                            precision = npc.y * 430937913 / 32 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                            dotIndex = 1;
                                            UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, 416230259);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // objectId is reused as the local player count from playerList.getCount, read
                    // through its multiplier.
                    objectId = 63121795 * Game.scene.playerList.getCount;
                    int[] playerIndices = Game.scene.playerList.localIndices;

                    Player player;
                    // Each entry of playerList.localIndices names a slot in Game.scene.players.
                    // Null, invisible and hidden players are skipped.
                    for (d = 0; d < objectId; ++d) {
                        player = Game.scene.players[playerIndices[d]];
                        if (null != player && player.isVisible(790316128)) {
                            if (mode != 127) {
                                throw new IllegalStateException();
                            }

                            if (!player.hidden) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                // The player held in InputMode.dialog gets no dot here. It is
                                // drawn as the white square at the end instead.
                                if (InputMode.dialog != player) {
                                    if (mode != 127) {
                                        throw new IllegalStateException();
                                    }

                                    // Player offsets use the same divide-by-32 rule as NPCs.
                                    flags = player.x * -2036971109 / 32 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                    precision = 430937913 * player.y / 32 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                    // The first matching test picks the dot. isFriend gives 3,
                                    // then the same non-zero team gives 4, friends chat membership
                                    // gives 5, and clan membership gives 6. For example, a friend
                                    // who is also in the same clan gets dot 3.
                                    if (player.isFriend(943598)) {
                                        if (mode != 127) {
                                            return;
                                        }

                                        dotIndex = 3;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, -384881828);
                                    } else if (InputMode.dialog.team * -1594016951 != 0 && -1594016951 * player.team != 0 && -1594016951 * player.team == -1594016951 * InputMode.dialog.team) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        dotIndex = 4;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, 631988530);
                                    } else if (player.isFriendsChatMember(-1838308221)) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        dotIndex = 5;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, 663932090);
                                    } else if (player.isClanMember(207052349)) {
                                        if (mode != 127) {
                                            return;
                                        }

                                        dotIndex = 6;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, -1218851824);
                                    } else {
                                        // Players matching none of the tests above get dot 2.
                                        dotIndex = 2;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ChatBox.mapDots[dotIndex], sprite, 1979569576);
                                    }
                                }
                            }
                        }
                    }

                    // A hintArrowType of 0 means no hint marker. Any other value enters the blink
                    // test below.
                    if (-75376615 * client.hintArrowType != 0) {
                        if (mode != 127) {
                            throw new IllegalStateException();
                        }

                        // Blink: marker is shown for 10 of every 20 cycles
                        if (1216057659 * client.cycle % 20 < 10) {
                            if (mode != 127) {
                                throw new IllegalStateException();
                            }

                            // Type 1 marks an NPC. The index must be non-negative and below the
                            // npcs array length before the array is read, and a null slot draws
                            // nothing.
                            if (1 == -75376615 * client.hintArrowType && client.hintArrowNpcIndex * -1054191883 >= 0) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                // This bound check stops an out-of-range index from reaching the
                                // npcs array.
                                if (-1054191883 * client.hintArrowNpcIndex < Game.scene.npcs.length) {
                                    if (mode != 127) {
                                        throw new IllegalStateException();
                                    }

                                    npc = Game.scene.npcs[client.hintArrowNpcIndex * -1054191883];
                                    if (null != npc) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        flags = -2036971109 * npc.x / 32 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                        precision = 430937913 * npc.y / 32 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                        dotIndex = 1;
                                        UrlRequest.drawMinimapSprite(x, y, flags, precision, ActorNode.mapMarkers[dotIndex], sprite, 1214583396);
                                    }
                                }
                            }

                            // Type 2 marks a tile. The hint coordinates and the scene base are
                            // each multiplied before subtraction, and the result gets the same + 2
                            // centring as icons. Only one of the type tests can match a given
                            // value.
                            if (2 == -75376615 * client.hintArrowType) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                // All three hint types draw mapMarkers[1]. The ground-item and NPC
                                // dots come from ChatBox.mapDots instead.
                                flags = 433166724 * client.hintArrowX - 685847804 * Game.scene.baseX + 2 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                precision = -1460541380 * client.hintArrowY - Game.scene.baseY * -1824640500 + 2 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                dotIndex = 1;
                                UrlRequest.drawMinimapSprite(x, y, flags, precision, ActorNode.mapMarkers[dotIndex], sprite, 1214583396);
                            }

                            // Type 10 marks a player by index and is bounded against
                            // players.length the same way type 1 is bounded against npcs.
                            if (10 == -75376615 * client.hintArrowType) {
                                if (mode != 127) {
                                    throw new IllegalStateException();
                                }

                                if (client.hintArrowPlayerIndex * -98951485 >= 0) {
                                    if (mode != 127) {
                                        throw new IllegalStateException();
                                    }

                                    // The index check keeps the players array read in range.
                                    if (-98951485 * client.hintArrowPlayerIndex < Game.scene.players.length) {
                                        if (mode != 127) {
                                            throw new IllegalStateException();
                                        }

                                        player = Game.scene.players[client.hintArrowPlayerIndex * -98951485];
                                        if (null != player) {
                                            if (mode != 127) {
                                                throw new IllegalStateException();
                                            }

                                            flags = player.x * -2036971109 / 32 - MathUtils.cameraFocus.getX(-184820238) / 32;
                                            precision = player.y * 430937913 / 32 - MathUtils.cameraFocus.getY((byte) 0) / 32;
                                            dotIndex = 1;
                                            UrlRequest.drawMinimapSprite(x, y, flags, precision, ActorNode.mapMarkers[dotIndex], sprite, 1214583396);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A non-zero destination X, through its multiplier, shows the destination
                    // flag. A destination with X equal to 0 draws nothing.
                    if (-1601026423 * client.destinationX != 0) {
                        if (mode != 127) {
                            throw new IllegalStateException();
                        }

                        // objectId, d and flags are reused as the flag's x offset, y offset and
                        // marker index. The flag is drawn with mapMarkers[0].
                        objectId = 2 + -2109138396 * client.destinationX - MathUtils.cameraFocus.getX(-184820238) / 32;
                        d = 2 + 1249994732 * client.destinationY - MathUtils.cameraFocus.getY((byte) 0) / 32;
                        flags = 0;
                        UrlRequest.drawMinimapSprite(x, y, objectId, d, ActorNode.mapMarkers[flags], sprite, 736146089);
                    }

                    // The centre square is drawn only when the InputMode.dialog player is not
                    // hidden. A wrong mode here returns after the map is drawn but before the
                    // dirty flag is set.
                    if (!InputMode.dialog.hidden) {
                        if (mode != 127) {
                            return;
                        }

                        // The square starts one pixel left of and above the sprite's middle. For a
                        // width of 146, centerX is x + 72 and the 3-pixel square covers x + 72 to
                        // x + 74, centred on x + 73.
                        centerX = x + sprite.width * -2129642777 / 2 - 1;
                        int centerY = sprite.height * -1891020969 / 2 + y - 1;
                        // The square is filled with colour value 16777215 and drawn last, so it
                        // sits above every dot and marker.
                        CameraOffsets.fillRect(centerX, centerY, 3, 3, 16777215);
                    }
                } else {
                    // In state 5 only the mask area is filled with 0, and no map content is drawn.
                    CameraOffsets.fillMask(x, y, 0, sprite.xStarts, sprite.xWidths);
                }
            } else {
                // In state 2 the mask is filled with 0 without reading the mode argument at all.
                CameraOffsets.fillMask(x, y, 0, sprite.xStarts, sprite.xWidths);
            }

            // This is reached after either branch completes. The null-sprite return and the
            // mode-check returns skip it.
            client.rootWidgetDirty[index] = true;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.oc(" + ')');
        }
    }

    /**
     * Turns a base-37 number back into display text. Each base-37 digit, least significant first,
     * indexes Base37.charTable. The first character and each character after an underscore are
     * upper-cased, and underscores become non-breaking spaces. It returns null for values outside
     * the accepted range or with a zero lowest digit.
     */
    public static String decodeBase37Name(long encoded) {
        try {
            // Zero and negative values, and values at or above the upper bound, return null before
            // any digit is read.
            if (encoded > 0L && encoded < 6582952005840035281L) {
                // A lowest digit of 0 is rejected. Such a value would give table entry 0 as the
                // text's final character.
                if (0L == encoded % 37L) {
                    return null;
                } else {
                    // The digit count is used only to size the StringBuilder. For example, 40
                    // gives 40 → 1 → 0, so the length is 2.
                    int length = 0;

                    // tmp is a copy, so the digit count leaves encoded intact for the decoding
                    // loop.
                    for (long tmp = encoded; 0L != tmp; tmp /= 37L) {
                        ++length;
                    }

                    // Digits are read least significant first, so the text is built reversed
                    StringBuilder builder = new StringBuilder(length);
                    // Each pass removes one digit. The loop ends when the quotient reaches 0,
                    // after exactly as many passes as the count above.
                    while (encoded != 0L) {
                        long previous = encoded;
                        encoded /= 37L;
                        // previous − 37 × encoded is the remainder previous mod 37, always 0 to
                        // 36, so the table index stays in range. For 40, the first digit is 40 −
                        // 37 = 3, then 1 − 0 = 1.
                        char c = Base37.charTable[(int) (previous - 37L * encoded)];
                        // The builder holds the text reversed at this point. Its last character is
                        // the one that follows the underscore in the final string.
                        if ('_' == c) {
                            // Capitalise the letter that follows and emit a non-breaking space
                            int last = builder.length() - 1;
                            builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                            c = '\u00a0';
                        }
                        builder.append(c);
                    }

                    // Reversing puts the most significant digit first. For 40 the text becomes
                    // charTable[1] then charTable[3].
                    builder.reverse();
                    // The first character is upper-cased after the reverse. The text therefore
                    // always starts with its capitalised form, whatever the table returned.
                    builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                    return builder.toString();
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "kf.an(" + ')');
        }
    }
}
