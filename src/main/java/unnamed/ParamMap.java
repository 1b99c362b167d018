/*
 * Stores int-keyed parameters as overrides in a lazily created HashMap of Key holders, falling
 * back to a defaults ObjectSource for any key not overridden. The put methods create the map on
 * first write and update an existing holder in place. The iterator methods all yield the Key
 * holders, or nothing before the first write. The getInt variants differ only in the byte they
 * pass to the defaults. copyRegistry is a standalone snapshot of SelectionManager.activeEntries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamMap implements Params {

    /**
     * Null until the first put; maps boxed int keys to Key holders.
     */
    Map	map;

    /**
     * Asked for any key missing from map; its result is cast to Integer.
     */
    final ObjectSource defaults;

    public ParamMap(ObjectSource defaults) {
        this.defaults = defaults;
    }

    /**
     * Yields Key holders rather than raw values.
     */
    public Iterator valuesIterator() {
        if (null == this.map) {
            return Collections.emptyList().iterator();
        } else {
            return this.map.values().iterator();
        }

    }

    @Override
    public Iterator iterator() {
        try     {
            if (null == this.map) {
                return Collections.emptyList().iterator();
            } else {
                return this.map.values().iterator();
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ui.iterator(" + ')');
        }
    }

    public Iterator iterateValues() {
        if (null == this.map) {
            return Collections.emptyList().iterator();
        } else {
            return this.map.values().iterator();
        }

    }

    @Override
    public void putObject(int key, Object value) {
        if (this.map == null) {
            this.map = new HashMap();
            this.map.put(key, new Key(key, value));
        } else {
            Key keyObj = (Key)this.map.get(key);
            if (null == keyObj) {
                this.map.put(key, new Key(key, value));
            } else {
                // The holder is updated in place, so the map keeps one holder per key.
                keyObj.value = value;
            }
        }

    }

    /**
     * An override read needs check above -1218787626. A non-Integer value throws
     * ClassCastException and a null one NullPointerException, both wrapped.
     */
    @Override
    public int getInt(int key, int check) {
        try		{
            if (this.map != null) {
                Key keyObj = (Key)this.map.get(key);
                if (null != keyObj) {
                    if (check > -1218787626) {
                        return (Integer)keyObj.value;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }

            // A null from the defaults throws NullPointerException on unboxing, which the catch
            // wraps.
            return (Integer)this.defaults.getObject(key, (byte)11);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ui.ab(" + ')');
        }
    }

    /**
     * Returns a new list of the entries active right now; later changes to the registry do not
     * reach it.
     */
    static ArrayList copyRegistry(int ignored) {
        try {
            ArrayList list = new ArrayList();
            Iterator iterator = SelectionManager.activeEntries.iterator();

            while (iterator.hasNext()) {
                ArchiveEntry entry = (ArchiveEntry)iterator.next();
                list.add(entry);
            }

            return list;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ui.ad(" + ')');
        }
    }

    /**
     * Same lookup as getInt without the check or wrapping; only the byte passed to the defaults
     * differs.
     */
    @Override
    public int getIntPrimary(int key) {
        if (this.map != null) {
            Key keyObj = (Key) this.map.get(key);
            if (null != keyObj)  {
                return ((Integer) keyObj.value);
            }
        }

        return (Integer) this.defaults.getObject(key, (byte) 40);
    }

    @Override
    public int getIntSecondary(int key) {
        if (this.map != null) {
            Key keyObj = (Key) this.map.get(key);
            if (null != keyObj) {
                return ((Integer) keyObj.value);
            }
        }

        return (Integer) this.defaults.getObject(key, (byte) 75);
    }

    @Override
    public int getIntTertiary(int key) {
        if (this.map != null) {
            Key keyObj = (Key) this.map.get(key);
            if (null != keyObj) {
                return ((Integer) keyObj.value);
            }
        }

        return (Integer) this.defaults.getObject(key, (byte) 95);
    }

    /**
     * Creating the map on the first write needs type 1; later writes skip that check.
     */
    @Override
    public void putObjectChecked(int key, Object value, byte type) {
        try	{
            if (this.map == null) {
                if (type != 1) {
                    throw new IllegalStateException();
                }

                this.map = new HashMap();
                this.map.put(key, new Key(key, value));
            } else {
                Key keyObj = (Key) this.map.get(key);
                if (null == keyObj) {
                    this.map.put(key, new Key(key, value));
                } else {
                    keyObj.value = value;
                }
            }
        } catch (RuntimeException e)	{
            throw AnimatedGraphicsObject.wrapException(e, "ui.ay(" + ')');
        }
    }

    @Override
    public int getIntQuaternary(int key) {
        if (this.map != null) {
            Key keyObj = (Key) this.map.get(key);
            if (null != keyObj) {
                return ((Integer) keyObj.value);
            }
        }

        return (Integer) this.defaults.getObject(key, (byte) 97);
    }

    /**
     * Yields the same Key holders as iterator.
     */
    public Iterator paramIterator() {
        if (null == this.map) {
            return Collections.emptyList().iterator();
        } else {
            return this.map.values().iterator();
        }

    }


}
