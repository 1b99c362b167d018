/*
 * Carries an optional label with two signed byte offsets, read from a ByteBuffer and copied into
 * an EntryContext. The offsets are read, and copied, only when a label is present. The class also
 * holds two unrelated static helpers. resetClientState empties many shared caches and then closes
 * each shared handle that is set. countMatchingValues totals the amounts stored under one id in a
 * cached ConfigEntry.
 */
package unnamed;

public class LabelledOffset extends Behaviour {
   public static final int defaultFlags = 4;
   /**
    * Signed, so the range is -128 to 127; the value matters only while label is non-null.
    */
   byte xOffset;
   String label;
   final ActionGroup outer;
   byte yOffset;
   static final int defaultLimit = 20;

   /**
    * Empties the shared caches first, through clear, reset or the owning class's own clearing
    * method, and sets Renderer.frameCount back to 0. Only after that are the shared handles
    * closed.
    */
   static final void resetClientState(int check) {
      try {
         DefinitionCache.clearCache(-2065029307);
         ObjectDefinition.clearAll((byte) -25);
         GameStateHolder.soundCache.clear();
         DbRowType.rowCache.clear();
         FriendEntry.clearCache(-777303227);
         SceneCleanup.cache.clear();
         InputState2.reset((byte) 7);
         FloorUnderlayDef.cache.clear();
         NetRequest.clearCache(-1377672590);
         TextAlignment.clearAllCaches((byte) 32);
         MemberCache.flushPending((byte) 1);
         InvDefinition.clearResources(1935609015);
         Scene.reset(460893304);
         ObjectDefinition.cacheA.clear();
         ObjectDefinition.cacheB.clear();
         ObjectDefinition.cacheC.clear();
         ObjectDefinition.cacheD.clear();
         PlayerList.resetPlayerCache((byte) -51);
         Frame.tick(-118859584);
         FlagMode.resetCaches((byte) 0);
         CompositionData.cacheA.clear();
         CompositionData.cacheB.clear();
         CompositionData.cacheC.clear();
         LinkedEntry.releaseResources(-1979740784);
         SectionEntry.cacheA.clear();
         SectionEntry.cacheB.clear();
         SectionEntry.cacheC.clear();
         SpotAnimation.spotAnimCache.clear();
         SpotAnimation.modelCache.clear();
         ObjectDefinition.cache.clear();
         TimingUtil.updateTimers(1181530745);
         // Each shared handle is closed only when it is non-null, so the reset can run even when
         // some of these resources were never opened.
         if(null != SourceCallable.sharedContext) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            SourceCallable.sharedContext.close(776009165);
         }

         if(null != ClientSession.sharedSession) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ClientSession.sharedSession.close(-351484728);
         }

         SyncState.clearCache(-256997390);
         FrameSet3.flushCache(-2037953303);
         VarcIntDefinition.cache.clear();
         SpotAnimationUpdater.spriteCache.clear();
         SoundLoaderThreadFactory.releaseResources(643829671);
         WorldMapSectionType.clearCaches((byte) 107);
         AngleUtils.cache.clear();
         VarpDefinition.cache.clear();
         TypeRegistry.cache.clear();
         client.cacheA.clear();
         client.cacheB.clear();
         Renderer.cacheA.clear();
         Renderer.cacheB.reset((short)11812);
         Renderer.frameCount = 0;
         if(FloorUnderlayDef.modelStore != null) {
            FloorUnderlayDef.modelStore.clearAllCaches(1975438551);
         }

         // The raster target is flushed through a cast to TextureManager, so any other type stored
         // there raises ClassCastException, which the catch wraps like any other RuntimeException.
         if(Viewport.state.rasterTarget != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ((TextureManager)Viewport.state.rasterTarget).flushCache(955053198);
         }

         ColorConverter.reset(-1090065310);
         client.cacheC.reset((short)16469);
         if(null != Scene.sceneHandle) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            Scene.sceneHandle.close(-1465334810);
         }

         if(null != LoginScreenFire.loginInstance) {
            LoginScreenFire.loginInstance.close(929181861);
         }

         if(ReflectionCheck.sharedIndex != null) {
            if(check <= -2108159094) {
               return;
            }

            ReflectionCheck.sharedIndex.close(1690540250);
         }

         if(ClientConfig.configHandle != null) {
            ClientConfig.configHandle.close(-1327864243);
         }

         if(SoundMixer.activeSystem != null) {
            if(check <= -2108159094) {
               return;
            }

            SoundMixer.activeSystem.close(1674996206);
         }

         if(null != ScrollbarState.buffer) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ScrollbarState.buffer.close(1461822167);
         }

         if(null != PacketType.handle) {
            if(check <= -2108159094) {
               return;
            }

            PacketType.handle.close(2060865717);
         }

         if(Actor.handle != null) {
            if(check <= -2108159094) {
               return;
            }

            Actor.handle.close(1851074411);
         }

         if(null != BitBuffer.cacheIndex) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            BitBuffer.cacheIndex.close(-271285652);
         }

         if(OutputCache.handle != null) {
            OutputCache.handle.close(-343005312);
         }

         if(DefinitionCache.handle != null) {
            DefinitionCache.handle.close(1242546569);
         }

         if(null != NpcSyncUpdater.requestQueue) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            NpcSyncUpdater.requestQueue.close(1350106349);
         }

         if(null != ArchiveData.archive) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ArchiveData.archive.close(285300810);
         }

         if(ConditionNode.nodeCacheAlt != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ConditionNode.nodeCacheAlt.close(-1083077379);
         }

         if(ParticleUpdater.handle != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ParticleUpdater.handle.close(1307913285);
         }

         if(null != IntCodec.pendingHandler) {
            if(check <= -2108159094) {
               return;
            }

            IntCodec.pendingHandler.close(-1448677768);
         }

         if(SampleResampler.sharedRenderer != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            SampleResampler.sharedRenderer.close(-484082946);
         }

         if(null != LocPlacer.handle) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            LocPlacer.handle.close(-1797693254);
         }

         if(Quaternion.helper != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            Quaternion.helper.close(-129249428);
         }

         if(null != ReferenceCache.handle) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ReferenceCache.handle.close(-1570331713);
         }

         if(null != ConditionNode.nodeCache) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            ConditionNode.nodeCache.close(539082898);
         }

         if(Definition.handle != null) {
            if(check <= -2108159094) {
               throw new IllegalStateException();
            }

            Definition.handle.close(-1366703821);
         }

      } catch (RuntimeException e) {
         // A RuntimeException from any clear or close stops the remaining steps, so handles later
         // in the sequence stay open, and it is rethrown wrapped.
         throw AnimatedGraphicsObject.wrapException(e, "gi.hj(" + ')');
      }
   }

   @Override
   void readPartial(ByteBuffer buffer, byte check) {
      try {
         // A null label ends the record: no offset bytes are consumed, and the earlier xOffset and
         // yOffset stay as they were.
         this.label = buffer.readString((byte)0);
         if(null != this.label) {
            if(check == 3) {
               throw new IllegalStateException();
            }

            // One unsigned byte between the label and the offsets is read and dropped; xOffset and
            // then yOffset follow as signed bytes.
            buffer.readUnsignedByte(-1239415948);
            this.xOffset = buffer.readByte(1666520258);
            this.yOffset = buffer.readByte(1762384425);
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gi.ab(" + ')');
      }
   }

   @Override
   void applyTo(EntryContext context, int check) {
      try {
         // The label is copied even when it is null, replacing any earlier context label. The
         // offsets are copied only along with a label, so a null label leaves the context's
         // previous offsets in place.
         context.label = this.label;
         if(this.label != null) {
            if(check <= -762060447) {
               throw new IllegalStateException();
            }

            context.xOffset = this.xOffset;
            context.yOffset = this.yOffset;
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gi.ay(" + ')');
      }
   }

   @Override
   void readFull(ByteBuffer buffer) {
      // Same layout as readPartial, without the exception wrapping.
      this.label = buffer.readString((byte)0);
      if(null != this.label) {
         buffer.readUnsignedByte(-1304712166);
         this.xOffset = buffer.readByte(2127194906);
         this.yOffset = buffer.readByte(1852672282);
      }

   }

   static int countMatchingValues(int configId, int valueId, byte check) {
      try {
         ConfigEntry entry = (ConfigEntry)ConfigEntry.cache.get(configId);
         // A missing entry, or a valueId of -1, gives 0 without scanning.
         if(entry == null) {
            if(check == 8) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else if(-1 == valueId) {
            if(check == 8) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            int total = 0;

            // The loop runs up to amounts.length and reads ids at the same index, so ids must be
            // at least as long as amounts. Every matching index adds to the total: ids [5, 7, 5]
            // with amounts [10, 3, 2] and valueId 5 give 12.
            for(int index = 0; index < entry.amounts.length; ++index) {
               if(check == 8) {
                  throw new IllegalStateException();
               }

               if(valueId == entry.ids[index]) {
                  if(check == 8) {
                     throw new IllegalStateException();
                  }

                  total += entry.amounts[index];
               }
            }

            return total;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gi.an(" + ')');
      }
   }

   /**
    * Only the owning ActionGroup is stored, so label starts null and both offsets start at 0.
    */
   LabelledOffset(ActionGroup group) {
      this.outer = group;
   }

   @Override
   void applyFinal(EntryContext context) {
      context.label = this.label;
      if(this.label != null) {
         context.xOffset = this.xOffset;
         context.yOffset = this.yOffset;
      }

   }

   @Override
   void applyAlternate(EntryContext context) {
      context.label = this.label;
      if(this.label != null) {
         context.xOffset = this.xOffset;
         context.yOffset = this.yOffset;
      }

   }

   @Override
   void readFinal(ByteBuffer buffer) {
      this.label = buffer.readString((byte)0);
      if(null != this.label) {
         buffer.readUnsignedByte(-1298537119);
         this.xOffset = buffer.readByte(1787874910);
         this.yOffset = buffer.readByte(1892895065);
      }

   }

   @Override
   void applyDefault(EntryContext context) {
      context.label = this.label;
      if(this.label != null) {
         context.xOffset = this.xOffset;
         context.yOffset = this.yOffset;
      }

   }
}
