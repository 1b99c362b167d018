/*
 * Turns arrays of FontDescriptor keys into maps of loaded ClippedFont objects, and remembers every
 * successful load in one HashMap that all three loading methods share. A descriptor already in the
 * cache is answered from it. Otherwise its name is looked up in the primary archive; when the name
 * is present, its group id and the file id for the empty name go, with both archives, to
 * SpriteArchive.loadModelFromArchive. Descriptors that are absent, or whose load yields null,
 * appear in neither the cache nor the result. loadFonts runs the same loop with a flag check and
 * exception wrapping.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class FontLoader implements RSFonts {
   Archive primaryArchive;
   /**
    * Maps FontDescriptor to ClippedFont. The shown methods only add to it, so once a font is
    * loaded, that descriptor returns the same font for the life of this loader.
    */
   HashMap cache;
   public static final int DEFAULT_WEIGHT = 7;
   Archive secondaryArchive;

   /**
    * Any flag other than 31 throws IllegalStateException on the first element. An empty array
    * skips every check and yields an empty map.
    */
   public HashMap loadFonts(FontDescriptor[] desc, byte flag) {
      try {
         HashMap result = new HashMap();
         FontDescriptor[] descriptors = desc;

         for(int i = 0; i < descriptors.length; ++i) {
            if(flag != 31) {
               throw new IllegalStateException();
            }

            FontDescriptor descriptor = descriptors[i];
            // A descriptor listed twice in one array is loaded once: the first occurrence caches
            // it and the second is answered here.
            if(this.cache.containsKey(descriptor)) {
               if(flag != 31) {
                  throw new IllegalStateException();
               }

               result.put(descriptor, this.cache.get(descriptor));
            } else {
               Archive primary = this.primaryArchive;
               Archive secondary = this.secondaryArchive;
               String name = descriptor.name;
               ClippedFont loaded;
               // A name missing from the primary archive gives null, which skips caching below.
               if(!primary.containsFile(name, "", -582177285)) {
                  if(flag != 31) {
                     throw new IllegalStateException();
                  }

                  loaded = null;
               } else {
                  // The group is found by name and the file inside it by the empty name, both in
                  // the primary archive; the secondary archive is only passed on.
                  int groupId = primary.getGroupId(name, (byte)0);
                  loaded = SpriteArchive.loadModelFromArchive(primary, secondary, groupId, primary.getFileId(groupId, "", 289172096));
               }

               ClippedFont font = loaded;
               // Null results are not cached, so a missing font is searched for again on every
               // call.
               if(font != null) {
                  this.cache.put(descriptor, font);
                  result.put(descriptor, font);
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through wrapException with a tag for this method.
         throw AnimatedGraphicsObject.wrapException(e, "tz.ab(" + ')');
      }
   }

   /**
    * Both archives stay fixed for the loader's lifetime, and the cache starts empty.
    */
   public FontLoader(Archive primary, Archive secondary) {
      this.primaryArchive = primary;
      this.secondaryArchive = secondary;
      this.cache = new HashMap();
   }

   /**
    * Same lookup-then-load loop as loadFonts, without the flag check or exception wrapping.
    */
   public HashMap loadFontsPlain(FontDescriptor[] desc) {
      HashMap result = new HashMap();
      FontDescriptor[] descriptors = desc;

      for(int i = 0; i < descriptors.length; ++i) {
         FontDescriptor descriptor = descriptors[i];
         if(this.cache.containsKey(descriptor)) {
            result.put(descriptor, this.cache.get(descriptor));
         } else {
            Archive primary = this.primaryArchive;
            Archive secondary = this.secondaryArchive;
            String name = descriptor.name;
            ClippedFont loaded;
            if(!primary.containsFile(name, "", 126347459)) {
               loaded = null;
            } else {
               int groupId = primary.getGroupId(name, (byte)0);
               loaded = SpriteArchive.loadModelFromArchive(primary, secondary, groupId, primary.getFileId(groupId, "", 289172096));
            }

            ClippedFont font = loaded;
            if(font != null) {
               this.cache.put(descriptor, font);
               result.put(descriptor, font);
            }
         }
      }

      return result;
   }

   /**
    * Same loop as loadFontsPlain; cached descriptors are answered without touching either archive.
    */
   public HashMap loadFontsCached(FontDescriptor[] desc) {
      HashMap result = new HashMap();
      FontDescriptor[] descriptors = desc;

      for(int i = 0; i < descriptors.length; ++i) {
         FontDescriptor descriptor = descriptors[i];
         if(this.cache.containsKey(descriptor)) {
            result.put(descriptor, this.cache.get(descriptor));
         } else {
            Archive primary = this.primaryArchive;
            Archive secondary = this.secondaryArchive;
            String name = descriptor.name;
            ClippedFont loaded;
            if(!primary.containsFile(name, "", 311388211)) {
               loaded = null;
            } else {
               int groupId = primary.getGroupId(name, (byte)0);
               loaded = SpriteArchive.loadModelFromArchive(primary, secondary, groupId, primary.getFileId(groupId, "", 289172096));
            }

            ClippedFont font = loaded;
            if(font != null) {
               this.cache.put(descriptor, font);
               result.put(descriptor, font);
            }
         }
      }

      return result;
   }
}
