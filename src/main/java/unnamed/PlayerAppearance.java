/*
 * Holds one player's look and turns it into renderable models. The look is twelve equipment slots,
 * five palette colour choices, a gender, an optional NPC form and optional per-slot colour and
 * texture overrides. All slot values share one int range: 0 is empty, KIT_OFFSET up to ITEM_OFFSET
 * - 1 is a body kit, and ITEM_OFFSET upward is an item. Every edit (gender change, kit or colour
 * cycling, equipping, a new look) ends by recomputing a table hash over the whole look; that hash
 * keys the shared static model cache, and a changed hash evicts the model stored under the old
 * key. Several fields are held in scaled form, so every read and write must use the same
 * multiplier pair the existing code uses.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

public class PlayerAppearance implements PlayerComposition {

   /**
    * Second recolour table for each colour slot: recolorTables[i][v] replaces
    * TextureSlots.baseColors[i] when palette choice v lies inside row i. Model building indexes
    * rows 0 to 4, so the table must have at least five rows before any model is built.
    */
   public static short[][] recolorTables;

   /**
    * Shared by all instances and keyed by the decoded look hash, with hand-item bits mixed in.
    * computeHash evicts stale entries and the model builders insert lit models; the cache is
    * created with 260 as its argument.
    */
   public static ObjectCache modelCache = new ObjectCache(260);
   /**
    * Maps a look key, or an NPC-form key, to the small numeric id handed out by getCacheId and its
    * twins; a key seen before gets back the id stored for it.
    */
   public static LongToIntMap idCache = new LongToIntMap(16, MapConfig.DEFAULT);
   /**
    * Body kits are stored as kitId + 256, so slot value 300 means kit 44; every value from here up
    * to ITEM_OFFSET - 1 is a kit.
    */
   static final int KIT_OFFSET = 256;

   /**
    * Kit slots to restore when the gender switches back to the default gender; the gender setters
    * copy kit entries back from this array.
    */
   int[] defaultEquipmentIds;
   /**
    * Twelve slot values in the encoding above. The array is kept by reference, so a caller that
    * later changes the array it passed in alters this look without a new hash until setHash or
    * another edit runs.
    */
   int[] equipmentIds;
   /**
    * Five palette indices, one per colour slot; they choose replacement colours at model build
    * time and are written as bytes by writeLook.
    */
   int[] colors;

   /**
    * Static counter behind the ids handed out by getCacheId and its twins. It is kept in scaled
    * form and wrapped modulo 65535 each time a new id is made.
    */
   public static int idCounter = 0;

   /**
    * Stored scaled: write it as 101631353 * value and read it as -941255479 * field. getGender and
    * every method here follow that pair.
    */
   public int gender;

   /**
    * Scaled like gender, but written with 361232867 and read with 1504383947. A decoded -1 means
    * no NPC form; any other value makes every model path use that NPC's model instead of the
    * slots.
    */
   int transformedNpcId;
   /**
    * Scaled key of the last model this instance built and cached. The model builders fall back to
    * it while the parts for a new look are still loading.
    */
   long cachedKey;
   public static final int SIZE_CAP = 62;

   /**
    * Stored as 151397069 times the value handed to the look setters; the copy constructor reads it
    * back by multiplying by 1035639301.
    */
   public int lookHash = -151397069;
   /**
    * Items are stored as itemId + 2048, so slot value 2100 means item 52; every value at or above
    * this is an item.
    */
   public static final int ITEM_OFFSET = 2048;
   /**
    * When true, the hash methods evict the model cached under the previous key even when the hash
    * has not changed.
    */
   boolean forceStore;
   /**
    * Optional and indexed by slot, like equipmentIds. Each entry's recolour and retexture values
    * feed both the hash and the item model built for that slot.
    */
   TextureOverride[] colorTextureOverrides;
   static final int HASH_SHIFT = 23;

   /**
    * Scaled look hash: written as -5952686814464238815L * h and read as 5134927487433058529L *
    * hashState. The decoded value is the model cache key and the base of the id-cache key.
    */
   long hashState;

   /**
    * Copies another look for independent editing: the three int arrays and the override array are
    * copied, so slot and colour edits here do not reach the source, though the override entries
    * themselves stay shared. Scaled fields are decoded first; applyLook scales them again and
    * computes the hash. A null source leaves every array null, so such an instance needs a look
    * set before any call that reads the arrays.
    */
   PlayerAppearance(PlayerAppearance other) {
      this.gender = 0;
      this.forceStore = false;
      if (null == other) {
         return;
      }
      this.applyLook(Arrays.copyOf(other.defaultEquipmentIds, other.defaultEquipmentIds.length), Arrays.copyOf(other.equipmentIds, other.equipmentIds.length),
              other.colorTextureOverrides != null ? Arrays.copyOf(other.colorTextureOverrides, other.colorTextureOverrides.length) : null,
              false, Arrays.copyOf(other.colors, other.colors.length), other.gender * -941255479, other.transformedNpcId * 1504383947,
              other.lookHash * 1035639301, 4273917);
   }

   /**
    * Sets the overrides, forceStore and the scaled lookHash, then passes the arrays to applyData,
    * which fills null arrays with default kits and recomputes the hash. The overrides and
    * forceStore must be stored first because computeHash reads both. A RuntimeException is
    * rethrown wrapped by ErrorWrapper with a method tag.
    */
   public void applyLook(int[] defaultIds, int[] equipmentIds, TextureOverride[] overrides, boolean forceStore, int[] colorIds, int gender, int npcId, int lookHash, int guard) {
      try {
         this.colorTextureOverrides = overrides;
         this.forceStore = forceStore;
         this.lookHash = 151397069 * lookHash;
         this.applyData(defaultIds, equipmentIds, colorIds, gender, npcId, (byte) 81);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.av(").append(')').toString());
      }
   }

   /**
    * Turns a stored slot value back into its item definition by removing ITEM_OFFSET, so 2100
    * loads item 52. The result means something only for values at or above ITEM_OFFSET.
    */
   ItemDefinition getItemComposition(int id) {
      return ItemStore.get(id - ITEM_OFFSET, -926679432);
   }

   /**
    * Returns the kit id in the slot for this kit type, or -1 when that slot is empty, holds the
    * marker 1 or holds an item. For example 300 gives 44 and 2100 gives -1. The type's index is
    * used directly as the slot index.
    */
   @Override
   public int getKitId(KitType type) {
      int id = this.getEquipmentIds()[type.getIndex()];
      return id >= KIT_OFFSET && id < ITEM_OFFSET ? id - KIT_OFFSET : -1;
   }

   /**
    * Moves one body part's kit a step forward or back through the kit table, wrapping at both
    * ends. It skips ids with no definition, non-selectable kits and kits that do not fit the
    * current gender. An empty slot (0) is left alone. The first qualifying kit is stored as
    * KIT_OFFSET + id and the hash is recomputed directly, without going through applyData. A guard
    * of 1063009849 or more throws at the first check reached.
    */
   public void cycleKitSlot(int bodyPart, boolean forward, int guard) {
      try {
         // bodyPart is a body-part number, not a slot index; SlotIndex maps it to the slot before
         // the array is indexed.
         int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 256183483)];
         if (kitId == 0) {
            if (guard >= 1063009849) {
               throw new IllegalStateException();
            }
            return;
         }

         // Work in plain kit ids from here on: slot value 300 becomes 44.
         kitId -= KIT_OFFSET;

         while (true) {
            if (!forward) {
               if (guard >= 1063009849) {
                  throw new IllegalStateException();
               }

               --kitId;
               if (kitId < 0) {
                  if (guard >= 1063009849) {
                     throw new IllegalStateException();
                  }

                  // Wrap backwards: with 10 kits, a step back from 0 lands on 9.
                  kitId = KitTable.count * -2022221137 - 1;
               }
            } else {
               ++kitId;
               // Wrap forwards: with 10 kits, a step on from 9 gives 10, which resets to 0.
               if (kitId >= KitTable.count * -2022221137) {
                  if (guard >= 1063009849) {
                     throw new IllegalStateException();
                  }

                  kitId = 0;
               }
            }

            // The walk ends only on a qualifying kit. If the starting kit still qualifies and
            // nothing else does, it goes all the way round and stops back on that kit.
            KitDefinition kit = KitStore.get(kitId, (byte) 12);
            if (kit != null) {
               if (guard >= 1063009849) {
                  throw new IllegalStateException();
               }

               if (!kit.nonSelectable && kit.fits(bodyPart, -941255479 * this.gender, (byte) -114)) {
                  if (guard >= 1063009849) {
                     throw new IllegalStateException();
                  }

                  this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, -193861154)] = KIT_OFFSET + kitId;
                  this.computeHash((byte) -1);
                  return;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.an(").append(')').toString());
      }
   }

   /**
    * Switches gender and adjusts the seven body-part slots. Going back to defaultGender restores
    * each kit-occupied part from defaultEquipmentIds. Any other gender puts the marker 1 in the
    * gender slot, unless slot 0 holds an item that hides that slot, and then gives each part still
    * holding a kit or the marker the first selectable kit fitting the new gender. Empty and item
    * slots are never touched. refresh runs even when the gender is unchanged, so the hash is
    * always recomputed.
    */
   public void setGender(int defaultGender, int newGender) {
      // Compare before storing, because the next line overwrites the old gender.
      boolean differs = newGender != this.gender * -941255479;
      this.gender = 101631353 * newGender;
      if (differs) {
         // gender already holds the new value here, so this compares the new gender with the
         // default one.
         if (defaultGender == this.gender * -941255479) {
            for (int i = 0; i < 7; ++i) {
               int idx = SlotIndex.toEquipmentSlot(i, -446357320);
               // The test 0 < value < ITEM_OFFSET picks kit entries and the marker value 1,
               // leaving empty and item slots as they are.
               if (this.equipmentIds[idx] > 0 && this.equipmentIds[idx] < ITEM_OFFSET) {
                  this.equipmentIds[idx] = this.defaultEquipmentIds[idx];
               }
            }
         } else {
            // A slot 0 value below ITEM_OFFSET is not an item. Otherwise isUsingFullBodyCheck
            // decides, and it is true when neither of the worn item's hidden slots is the gender
            // slot.
            if (this.equipmentIds[0] < ITEM_OFFSET
                    || this.isUsingFullBodyCheck(1133436681)) {
               this.equipmentIds[1469073007 * EquipSlots.GENDER_SLOT.index] = 1;
            }
            for (int i = 0; i < 7; ++i) {
               int slot = SlotIndex.toEquipmentSlot(i, 1442479723);
               if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  // The lowest selectable fitting kit wins, the same choice buildDefaultKits
                  // makes. A part with no fitting kit keeps its old value.
                  for (int k = 0; k < KitTable.count * -2022221137; ++k) {
                     KitDefinition kit = KitStore.get(k, (byte) 12);
                     if (kit != null && !kit.nonSelectable && kit.fits(i, newGender, (byte) -70)) {
                        this.equipmentIds[SlotIndex.toEquipmentSlot(i, 435596146)] = KIT_OFFSET + k;
                        break;
                     }
                  }
               }
            }
         }
      }
      this.refresh((byte) -17);
   }

   /**
    * Returns the live array, not a copy; changes made through it only reach the hash when setHash
    * or another edit recomputes it.
    */
   @Override
   public ColorTextureOverride[] getColorTextureOverrides() {
      return this.colorTextureOverrides;
   }

   /**
    * Writes the look as one gender byte, then seven shorts in body-part order, then five colour
    * bytes. An empty part is written as -1; any other value has KIT_OFFSET removed, so kit value
    * 300 is written as 44 and an item value 2100 as 1844. The guard must be below -703929600, or
    * the first loop throws.
    */
   public void writeLookTo(ByteReader buffer, int guard) {
      try {
         buffer.writeByte(-941255479 * this.gender, (short) -465);
         for (int part = 0; part < 7; ++part) {
            if (guard >= -703929600) {
               throw new IllegalStateException();
            }

            int id = this.equipmentIds[SlotIndex.toEquipmentSlot(part, 756419670)];
            if (id == 0) {
               buffer.writeShort(-1, -1890891656);
            } else {
               buffer.writeShort(id - KIT_OFFSET, -1721714539);
            }
         }

         for (int i = 0; i < 5; ++i) {
            if (guard >= -703929600) {
               throw new IllegalStateException();
            }

            buffer.writeByte(this.colors[i], (short) -9641);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ak(").append(')').toString());
      }
   }

   /**
    * Rebuilds the look hash from a fixed seed by folding bytes through ByteReader.HASH_TABLE. Each
    * step shifts the running value right by 8 bits and XORs in the table entry picked by the low
    * byte of (running value XOR input byte). The inputs go in this order: four bytes of each of
    * the 12 slot values, high to low; two bytes for each override recolour and retexture; then
    * each colour and the gender as single bytes. Reordering the inputs changes every key. The
    * guard must be -1.
    */
   void computeHash(byte guard) {
      try {
         // Decode the old key before overwriting it, so its cache entry can be evicted afterwards.
         long previousHash = 5134927487433058529L * this.hashState;
         long[] table = ByteReader.HASH_TABLE;
         // Every rebuild starts from the same seed, so equal looks always produce equal keys.
         this.hashState = 5952686814464238815L;

         for (int i = 0; i < 12; ++i) {
            if (guard != -1) {
               throw new IllegalStateException();
            }

            // Four steps per slot take bits 31-24, 23-16, 15-8 and 7-0 of the slot value; for 2100
            // (0x834) the bytes are 0x00, 0x00, 0x08 and 0x34.
            this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 24)) & 255L)]);
            this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 16)) & 255L)]);
            this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) (this.equipmentIds[i] >> 8)) & 255L)]);
            this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.equipmentIds[i]) & 255L)]);
         }

         // A null override array and null entries add nothing, so a look with no overrides hashes
         // the same as one whose override array holds only nulls.
         if (this.colorTextureOverrides != null) {
            if (guard != -1) {
               throw new IllegalStateException();
            }

            for (int i = 0; i < this.colorTextureOverrides.length; ++i) {
               if (this.colorTextureOverrides[i] != null) {
                  if (guard != -1) {
                     return;
                  }

                  if (null != this.colorTextureOverrides[i].recolors) {
                     if (guard != -1) {
                        return;
                     }

                     for (int j = 0; j < this.colorTextureOverrides[i].recolors.length; ++j) {
                        if (guard != -1) {
                           throw new IllegalStateException();
                        }

                        // Only the low 16 bits of each recolour value enter the hash, high byte
                        // first; retextures below are handled the same way.
                        this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.colorTextureOverrides[i].recolors[j] >> 8)) & 255L)]);
                        this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) this.colorTextureOverrides[i].recolors[j]) & 255L)]);
                     }
                  }

                  if (this.colorTextureOverrides[i].retextures != null) {
                     if (guard != -1) {
                        throw new IllegalStateException();
                     }

                     for (int j = 0; j < this.colorTextureOverrides[i].retextures.length; ++j) {
                        if (guard != -1) {
                           throw new IllegalStateException();
                        }

                        this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) (this.colorTextureOverrides[i].retextures[j] >> 8)) & 255L)]);
                        this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colorTextureOverrides[i].retextures[j]) & 255L)]);
                     }
                  }
               }
            }
         }

         // Only the low 8 bits of each palette index count here, so indices 3 and 259 hash alike.
         for (int i = 0; i < 5; ++i) {
            if (guard != -1) {
               throw new IllegalStateException();
            }

            this.hashState = -5952686814464238815L * ((this.hashState * 5134927487433058529L >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colors[i]) & 255L)]);
         }

         // The gender is folded in last, as its low byte; two looks that differ only in gender get
         // different keys.
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (-941255479 * this.gender)) & 255L)]);

         // A previous key of 0 never counts as changed. A changed key evicts the old entry and
         // returns at once, so the forceStore eviction below runs only when the hash is unchanged
         // or there was no previous key.
         if (0L != previousHash) {
            if (guard != -1) {
               return;
            }

            if (previousHash != 5134927487433058529L * this.hashState) {
               ObjectCache.evict(modelCache, previousHash);
               return;
            }

            if (guard != -1) {
               throw new IllegalStateException();
            }
         }

         // With forceStore set, the entry under the unchanged key is evicted as well, so the next
         // model request rebuilds it.
         if (!this.forceStore) {
            return;
         }

         ObjectCache.evict(modelCache, previousHash);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aw(").append(')').toString());
      }
   }

   /**
    * Returns an animated model for this look, or null while needed parts are still loading and no
    * earlier model is cached. An NPC form skips the player path entirely. Hand items named by the
    * first animation override the hand slots in a private copy. On a cache miss every part must
    * report ready; then the parts are merged, recoloured, lit, cached and remembered in cachedKey.
    * Every path reaches a guard check, which throws when the guard is 1 or less.
    */
   public RenderModel buildModel(ModelRequest animation, int frame, ModelRequest secondAnimation, int secondFrame, byte guard) {
      try {
         if (-1 != this.transformedNpcId * 1504383947) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            return ModelFactory.buildNpcModel(NpcStore.get(this.transformedNpcId * 1504383947, (byte) 37), animation, frame, secondAnimation, secondFrame, null, (short) 5628);
         }

         // The decoded look hash is the base key, so it must be current; every edit recomputes the
         // hash before models are asked for.
         long key = this.hashState * 5134927487433058529L;
         int[] slots = this.equipmentIds;
         // Labelled block: the break skips the copy when the animation names neither hand item,
         // and slots then stays the instance's own array.
         handItems: {
            if (null != animation) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               if (972490383 * animation.leftHandItem < 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  if (-455776013 * animation.rightHandItem < 0) {
                     break handItems;
                  }

                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }
               }

               // Copy before overriding, so held items never leak into equipmentIds or into the
               // hash.
               slots = new int[12];
               System.arraycopy(this.equipmentIds, 0, slots, 0, slots.length);
               if (972490383 * animation.leftHandItem >= 0) {
                  // Key mix example: held item 1000 over slot value 3000 XORs (-2000) << 40 into
                  // the key, and sign extension sets the top bits too. The left hand uses shift 40
                  // and the right hand 48, so each held-item variant gets its own cache entry.
                  key ^= (long) (animation.leftHandItem * 972490383 - this.equipmentIds[1469073007 * EquipSlots.LEFT_HAND.index]) << 40;
                  // toEquipmentId turns the animation's item number into a slot value: 1000 - 512
                  // + 2048 = 2536, which is later read as item 488.
                  slots[1469073007 * EquipSlots.LEFT_HAND.index] = this.toEquipmentId(972490383 * animation.leftHandItem, -214839257);
               }

               if (animation.rightHandItem * -455776013 >= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  key ^= (long) (-455776013 * animation.rightHandItem - this.equipmentIds[EquipSlots.RIGHT_HAND.index * 1469073007]) << 48;
                  slots[1469073007 * EquipSlots.RIGHT_HAND.index] = this.toEquipmentId(-455776013 * animation.rightHandItem, -1234139603);
               }
            }
         }

         // A hit skips both the loading checks and the build, so a cached look needs no part
         // definitions at all.
         RenderModel model = (RenderModel) modelCache.get(key);
         if (model == null) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            boolean missing = false;

            // The first pass only checks readiness, so no part is built until every part can be.
            for (int slot = 0; slot < 12; ++slot) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               int id = slots[slot];
               // A value is tested as a kit and as an item separately. The two ranges do not
               // overlap, so at most one branch applies, and 0 or the marker 1 match neither.
               if (isKitIdOf(this, id, (byte) 116)) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  KitDefinition kit = getKitDefinitionOf(this, id, (byte) 69);
                  if (kit != null) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if (!kit.isModelReady(-897175459)) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        missing = true;
                     }
                  }
               }

               if (isItemId(this, id, (byte) 0)) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // Overrides are looked up by slot index, so a non-null override array must have
                  // an entry for every slot that holds an item.
                  TextureOverride override = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[slot];
                  if (!ItemDefinition.isModelReady(this.getItemDefFromSlot(id, (byte) 2), this.gender * -941255479, override, 1343428063)) {
                     missing = true;
                  }
               }
            }

            // While parts load, reuse the last model this instance cached, which shows the
            // previous look. If that entry has been evicted too, return null and let the caller
            // ask again later.
            if (missing) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               if (-2534806694966286359L * this.cachedKey != -1L) {
                  model = (RenderModel) modelCache.get(this.cachedKey * -2534806694966286359L);
               }

               if (model == null) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            }

            if (null == model) {
               // Parts are packed without gaps: partCount counts only non-null parts, so empty
               // slots and missing models leave no holes.
               ModelBuilder[] parts = new ModelBuilder[12];
               int partCount = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  int id = slots[slot];
                  if (isKitIdOf(this, id, (byte) 116)) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     KitDefinition kit = getKitDefinitionOf(this, id, (byte) 116);
                     ModelBuilder part = null;
                     if (null != kit) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        part = kit.getModel(-317308515);
                     }

                     if (part != null) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        parts[partCount++] = part;
                     }
                  }

                  if (isItemId(this, id, (byte) 0)) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     ItemDefinition item = this.getItemDefFromSlot(id, (byte) 2);
                     TextureOverride override;
                     if (this.colorTextureOverrides == null) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        override = null;
                     } else {
                        override = this.colorTextureOverrides[slot];
                     }

                     ModelBuilder part = ItemDefinition.getModel(item, -941255479 * this.gender, override, (byte) 118);
                     if (null != part) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        parts[partCount++] = part;
                     }
                  }
               }

               ModelBuilder merged = new ModelBuilder(parts, partCount);

               // Each colour slot gets two independent recolour passes, each skipped when the
               // stored index is not below its table's length; index 7 with a 5-entry palette row
               // skips the first pass.
               for (int i = 0; i < 5; ++i) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  if (this.colors[i] < ColorPalettes.colors[i].length) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     ModelMerger.recolor(merged, SlotTypes.baseColors[i], ColorPalettes.colors[i][this.colors[i]]);
                  }

                  if (this.colors[i] < recolorTables[i].length) {
                     ModelMerger.recolor(merged, TextureSlots.baseColors[i], recolorTables[i][this.colors[i]]);
                  }
               }

               // Only the lit model goes into the cache; the merged builder is dropped.
               model = merged.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               // cachedKey now names this model, so a later loading fallback returns it.
               this.cachedKey = key * -6230193929615794087L;
            }
         }

         // Animation dispatch: with no animation the cached model is passed to RenderModel.copy,
         // with both animations animateBoth combines them with their own frames, and with one
         // animation only that animation is applied with its frame.
         if (animation == null) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (secondAnimation == null) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return RenderModel.copy(model, true);
            }
         }

         if (null != animation) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (null != secondAnimation) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return ModelRequest.animateBoth(animation, model, frame, secondAnimation, secondFrame, 1784213328);
            }
         }

         RenderModel result;
         if (animation != null) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            result = animation.animate(model, frame, (byte) 45);
         } else {
            result = secondAnimation.animate(model, secondFrame, (byte) 78);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ap(").append(')').toString());
      }
   }

   /**
    * Static form of refreshIfChanged: an unchanged gender returns whatever the guard is. A
    * different gender rebuilds the look through applyData with null slot arrays, so both the
    * default and the worn slots become fresh default kits for the new gender. The colours are kept
    * and the NPC form is reset to -1.
    */
   public static void setGenderWithCheck(PlayerAppearance appearance, int newGender, int guard) {
      if (appearance == null) {
         appearance.refreshIfChanged(newGender, newGender);
      }

      try {
         if (appearance.gender * -941255479 == newGender) {
            if (guard == -227265447) {
               return;
            }

            return;
         }

         appearance.applyData(null, null, appearance.colors, newGender, -1, (byte) 39);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aj(").append(')').toString());
      }
   }

   /**
    * Builds the unlit merged model, with no animation and no caching. An NPC form returns that
    * NPC's raw model. Otherwise every kit and item part must report its raw model ready, or null
    * is returned with no fallback, unlike buildModel. Parts are merged in slot order and
    * recoloured as in buildModel. A guard equal to 15597568 throws on every path.
    */
   ModelBuilder buildRawModel(int guard) {
      try {
         if (1504383947 * this.transformedNpcId != -1) {
            if (guard == 15597568) {
               throw new IllegalStateException();
            } else {
               return NpcStore.get(this.transformedNpcId * 1504383947, (byte) 124).getRawModel(null, 1968988991);
            }
         } else {
            boolean missing = false;

            for (int slot = 0; slot < 12; ++slot) {
               if (guard == 15597568) {
                  throw new IllegalStateException();
               }

               int id = this.equipmentIds[slot];
               if (isKitIdOf(this, id, (byte) 56)) {
                  if (guard == 15597568) {
                     throw new IllegalStateException();
                  }

                  KitDefinition kit = getKitDefinitionOf(this, id, (byte) 94);
                  if (null != kit) {
                     if (guard == 15597568) {
                        throw new IllegalStateException();
                     }

                     // A kit id with no definition does not count as missing; it simply adds no
                     // part below.
                     if (!kit.isRawModelReady((byte) 32)) {
                        missing = true;
                     }
                  }
               }

               if (isItemId(this, id, (byte) 0)) {
                  if (guard == 15597568) {
                     throw new IllegalStateException();
                  }

                  TextureOverride override = this.colorTextureOverrides == null ? null : this.colorTextureOverrides[slot];
                  if (!this.getItemDefFromSlot(id, (byte) 2).isRawModelReady(this.gender * -941255479, override, (byte) 9)) {
                     missing = true;
                  }
               }
            }

            // No cachedKey fallback here: any part that is not ready makes the whole result null.
            if (missing) {
               if (guard == 15597568) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               ModelBuilder[] parts = new ModelBuilder[12];
               int partCount = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  if (guard == 15597568) {
                     throw new IllegalStateException();
                  }

                  int id = this.equipmentIds[slot];
                  if (isKitIdOf(this, id, (byte) 27)) {
                     if (guard == 15597568) {
                        throw new IllegalStateException();
                     }

                     KitDefinition kit = getKitDefinitionOf(this, id, (byte) 68);
                     ModelBuilder part = null;
                     if (kit != null) {
                        if (guard == 15597568) {
                           throw new IllegalStateException();
                        }

                        part = kit.getRawModel(-1793120611);
                     }

                     if (part != null) {
                        if (guard == 15597568) {
                           throw new IllegalStateException();
                        }

                        parts[partCount++] = part;
                     }
                  }

                  if (isItemId(this, id, (byte) 0)) {
                     TextureOverride override = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[slot];
                     ModelBuilder part = this.getItemDefFromSlot(id, (byte) 2).getRawModel(-941255479 * this.gender, override, 2082315204);
                     if (part != null) {
                        if (guard == 15597568) {
                           throw new IllegalStateException();
                        }

                        parts[partCount++] = part;
                     }
                  }
               }

               // The recolour passes below work on this new builder and nothing is cached, so each
               // call rebuilds from the part models.
               ModelBuilder merged = new ModelBuilder(parts, partCount);

               for (int i = 0; i < 5; ++i) {
                  if (guard == 15597568) {
                     throw new IllegalStateException();
                  }

                  if (this.colors[i] < ColorPalettes.colors[i].length) {
                     if (guard == 15597568) {
                        throw new IllegalStateException();
                     }

                     ModelMerger.recolor(merged, SlotTypes.baseColors[i], ColorPalettes.colors[i][this.colors[i]]);
                  }

                  if (this.colors[i] < recolorTables[i].length) {
                     if (guard == 15597568) {
                        throw new IllegalStateException();
                     }

                     ModelMerger.recolor(merged, TextureSlots.baseColors[i], recolorTables[i][this.colors[i]]);
                  }
               }

               return merged;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ay(").append(')').toString());
      }
   }

   /**
    * Returns a small id for this look. The key is the decoded hash or, for an NPC form,
    * 0xFFFFFFFFFFFF0000L | npcId; NPC 5 gives 0xFFFFFFFFFFFF0005L, so every player in that form
    * shares one id. A key seen before returns its stored id. A new key takes an id derived from
    * the advanced counter minus one, and the counter is then wrapped modulo 65535. The guard must
    * be 0 whenever a new id is needed.
    */
   public int getCacheId(byte guard) {
      try {
         long key = 5134927487433058529L * this.hashState;
         if (1504383947 * this.transformedNpcId != -1) {
            key = 0xFFFFFFFFFFFF0000L | (long) (1504383947 * this.transformedNpcId);
         }

         Integer id = idCache.get(key, 1934219016);
         if (null == id) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            id = (idCounter += 721221853) * 629514101 - 1;
            idCache.put(key, id, 1214301467);
            idCounter = 721221853 * (629514101 * idCounter % 65535);
         }

         return id;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.au(").append(')').toString());
      }
   }

   /**
    * Re-applies the current arrays, gender and NPC id through applyData. In effect it recomputes
    * the hash and fills any array that is still null with default kits.
    */
   void refreshData() {
      this.applyData(this.defaultEquipmentIds, this.equipmentIds, this.colors, this.gender * -941255479, 1504383947 * this.transformedNpcId, (byte) 74);
   }

   /**
    * Same gender switch as setGender, but it needs a guard of -1704793879. With any other guard a
    * differing gender returns before anything is stored. The marker test for slot 0 is split into
    * nested branches, yet it gives the same result: the marker is set unless slot 0 holds an item
    * that hides the gender slot.
    */
   public void changeGender(int defaultGender, int newGender, int guard) {
      try {
         boolean differs;
         if (newGender != this.gender * -941255479) {
            if (guard != -1704793879) {
               return;
            }

            differs = true;
         } else {
            differs = false;
         }

         this.gender = 101631353 * newGender;
         if (differs) {
            if (guard != -1704793879) {
               throw new IllegalStateException();
            }

            if (defaultGender == this.gender * -941255479) {
               for (int part = 0; part < 7; ++part) {
                  if (guard != -1704793879) {
                     return;
                  }

                  int slot = SlotIndex.toEquipmentSlot(part, 1203201785);
                  if (this.equipmentIds[slot] > 0) {
                     if (guard != -1704793879) {
                        return;
                     }

                     if (this.equipmentIds[slot] < ITEM_OFFSET) {
                        if (guard != -1704793879) {
                           throw new IllegalStateException();
                        }

                        this.equipmentIds[slot] = this.defaultEquipmentIds[slot];
                     }
                  }
               }
            } else {
               if (this.equipmentIds[0] >= ITEM_OFFSET) {
                  if (guard != -1704793879) {
                     throw new IllegalStateException();
                  }

                  if (this.isUsingFullBodyCheck(-1439515718)) {
                     if (guard != -1704793879) {
                        throw new IllegalStateException();
                     }

                     this.equipmentIds[1469073007 * EquipSlots.GENDER_SLOT.index] = 1;
                  }
               } else {
                  this.equipmentIds[1469073007 * EquipSlots.GENDER_SLOT.index] = 1;
               }

               for (int part = 0; part < 7; ++part) {
                  if (guard != -1704793879) {
                     throw new IllegalStateException();
                  }

                  int slot = SlotIndex.toEquipmentSlot(part, 1858130303);
                  if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                     if (guard != -1704793879) {
                        return;
                     }

                     for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
                        if (guard != -1704793879) {
                           throw new IllegalStateException();
                        }

                        KitDefinition kit = KitStore.get(kitId, (byte) 12);
                        if (kit != null) {
                           if (guard != -1704793879) {
                              throw new IllegalStateException();
                           }

                           if (!kit.nonSelectable) {
                              if (guard != -1704793879) {
                                 return;
                              }

                              if (kit.fits(part, newGender, (byte) -110)) {
                                 if (guard != -1704793879) {
                                    throw new IllegalStateException();
                                 }

                                 this.equipmentIds[SlotIndex.toEquipmentSlot(part, 1095019635)] = KIT_OFFSET + kitId;
                                 break;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         this.refresh((byte) 113);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ad(").append(')').toString());
      }
   }

   /**
    * Builds a new 12-slot array. Each of the seven body parts gets KIT_OFFSET plus the lowest
    * selectable kit id that fits the gender. A part with no fitting kit, and any slot no part maps
    * to, stays 0 (empty). Each call returns a new array, so applyData's default and worn arrays
    * are never the same object. A guard equal to 1074266368 throws.
    */
   public static int[] buildDefaultKits(PlayerAppearance instance, int gender, int guard) {
      if (instance == null) {
         instance.buildDefaultKitIds(gender, gender);
      }

      try {
         int[] ids = new int[12];

         for (int part = 0; part < 7; ++part) {
            if (guard == 1074266368) {
               throw new IllegalStateException();
            }

            for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
               if (guard == 1074266368) {
                  throw new IllegalStateException();
               }

               KitDefinition kit = KitStore.get(kitId, (byte) 12);
               if (null != kit) {
                  if (guard == 1074266368) {
                     throw new IllegalStateException();
                  }

                  if (!kit.nonSelectable && kit.fits(part, gender, (byte) -72)) {
                     if (guard == 1074266368) {
                        throw new IllegalStateException();
                     }

                     ids[SlotIndex.toEquipmentSlot(part, 509279286)] = kitId + KIT_OFFSET;
                     break;
                  }
               }
            }
         }

         return ids;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ag(").append(')').toString());
      }
   }

   /**
    * Gender 1 counts as female; any other value, 0 included, does not.
    */
   @Override
   public boolean isFemale() {
      return this.getGender() == 1;
   }

   /**
    * Range [256, 2048): 256 is kit 0 and 2047 is the highest kit; 0, the marker 1 and item values
    * fall outside.
    */
   boolean isKitRange(int id) {
      return id >= KIT_OFFSET && id < ITEM_OFFSET;
   }

   /**
    * Returns the item id in the slot for this kit type, or -1 for empty, kit or marker values;
    * 2100 gives 52.
    */
   @Override
   public int getEquipmentId(KitType type) {
      int id = this.getEquipmentIds()[type.getIndex()];
      return id >= ITEM_OFFSET ? id - ITEM_OFFSET : -1;
   }

   /**
    * Same kit walk as cycleKitSlot, without guard checks or error wrapping. The do-while always
    * takes at least one step, so the current kit is kept only after a full lap finds nothing else.
    */
   public void cycleKit(int bodyPart, boolean forward) {
      int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, -538869809)];
      if (kitId == 0) {
         return;
      }

      kitId -= KIT_OFFSET;

      KitDefinition kit;
      do {
         if (!forward) {
            --kitId;
            if (kitId < 0) {
               kitId = KitTable.count * -2022221137 - 1;
            }
         } else {
            ++kitId;
            if (kitId >= KitTable.count * -2022221137) {
               kitId = 0;
            }
         }

         kit = KitStore.get(kitId, (byte) 12);
      } while (kit == null || kit.nonSelectable || !kit.fits(bodyPart, -941255479 * this.gender, (byte) -100));

      this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1450412275)] = KIT_OFFSET + kitId;
      this.computeHash((byte) -1);
   }

   /**
    * Same default-kit choice as buildDefaultKits, without the guard or error wrapping; it returns
    * a new array on each call.
    */
   int[] buildKitIds(int gender) {
      int[] ids = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
            KitDefinition kit = KitStore.get(kitId, (byte) 12);
            if (null != kit && !kit.nonSelectable && kit.fits(part, gender, (byte) -53)) {
               ids[SlotIndex.toEquipmentSlot(part, 1719086475)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Loads the item for a slot value by removing ITEM_OFFSET; 2136 loads item 88. The guard
    * argument is ignored.
    */
   ItemDefinition getItemDefFromSlot(int id, byte guard) {
      try {
         return ItemStore.get(id - ITEM_OFFSET, -1109073512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ah(").append(')').toString());
      }
   }

   /**
    * True for slot values at or above ITEM_OFFSET; for such values the guard must be 0, or it
    * throws. Lower values, including 0, the marker 1 and kit values, give false.
    */
   public static boolean isItemId(PlayerAppearance instance, int id, byte guard) {
      if (instance == null) {
         return instance.isKitId(id, guard);
      } else {
         try {
            boolean result;
            if (id >= ITEM_OFFSET) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }

               result = true;
            } else {
               result = false;
            }

            return result;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ar(").append(')').toString());
         }
      }
   }

   /**
    * Converts an item number from an animation's hand slots into a slot value: subtract 512, then
    * add ITEM_OFFSET. For example 600 becomes 2136, read as item 88. Inputs from 0 to 511 land in
    * the kit range: 100 becomes 1636, which is read as kit 1380.
    */
   int toEquipmentId(int itemId, int guard) {
      try {
         return itemId - 512 + 2048;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.al(").append(')').toString());
      }
   }

   /**
    * Loads the kit for a slot value by removing KIT_OFFSET, so 300 loads kit 44; a non-null
    * instance plays no other part.
    */
   public static KitDefinition getKitDefinitionOf(PlayerAppearance instance, int id, byte guard) {
      if (instance == null) {
         return instance.getKitDefinition(id, guard);
      } else {
         try {
            return KitStore.get(id - KIT_OFFSET, (byte) 12);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ax(").append(')').toString());
         }
      }
   }

   /**
    * Sets one palette index and recomputes the hash through refresh. The value is not
    * range-checked; model building skips any recolour whose index is not below its table's length.
    */
   public static void setColorIndex(PlayerAppearance instance, int index, int value, int guard) {
      if (instance == null) {
         instance.setEquipmentIdAt(index, index, index);
         return;
      }

      try {
         instance.colors[index] = value;
         instance.refresh((byte) -54);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.as(").append(')').toString());
      }
   }

   /**
    * Same as applyLook without error wrapping: it stores the overrides, forceStore and the scaled
    * lookHash, then hands the arrays to applyData.
    */
   public void setLook(int[] defaultIds, int[] equipmentIds, TextureOverride[] overrides, boolean forceStore, int[] colorIds, int gender, int npcId, int lookHash) {
      this.colorTextureOverrides = overrides;
      this.forceStore = forceStore;
      this.lookHash = 151397069 * lookHash;
      this.applyData(defaultIds, equipmentIds, colorIds, gender, npcId, (byte) 18);
   }

   /**
    * Same default-kit choice as buildDefaultKits, without the guard; it returns a new array.
    */
   public static int[] buildKitIdsOf(PlayerAppearance instance, int gender) {
      if (instance == null) {
         instance.setGenderFull(gender, gender);
      }

      int[] ids = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
            KitDefinition kit = KitStore.get(kitId, (byte) 12);
            if (null != kit && !kit.nonSelectable && kit.fits(part, gender, (byte) -20)) {
               ids[SlotIndex.toEquipmentSlot(part, 623358166)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Leaves every array null. A look must be applied (setLook, applyData or a similar setter)
    * before hashing, writing or building models, since those all index the arrays.
    */
   public PlayerAppearance() {
      this.gender = 0;
      this.forceStore = false;
   }

   /**
    * Static twin of cycleKit: the same wrapping walk, then the qualifying kit is stored and the
    * hash recomputed. An empty slot is left alone.
    */
   public static void shiftKitOf(PlayerAppearance instance, int bodyPart, boolean forward) {
      int kitId = instance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 703734967)];
      if (kitId == 0) {
         return;
      }

      kitId -= KIT_OFFSET;

      KitDefinition kit;
      do {
         if (!forward) {
            --kitId;
            if (kitId < 0) {
               kitId = KitTable.count * -2022221137 - 1;
            }
         } else {
            ++kitId;
            if (kitId >= KitTable.count * -2022221137) {
               kitId = 0;
            }
         }

         kit = KitStore.get(kitId, (byte) 12);
      } while (kit == null || kit.nonSelectable || !kit.fits(bodyPart, -941255479 * instance.gender, (byte) -28));

      instance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 392822962)] = KIT_OFFSET + kitId;
      instance.computeHash((byte) -1);
   }

   /**
    * Same as setLook: the overrides and flags are stored first, because the hash that applyData
    * computes reads them.
    */
   public void setLookAlt(int[] defaultIds, int[] equipmentIds, TextureOverride[] overrides, boolean forceStore, int[] colorIds, int gender, int npcId, int lookHash) {
      this.colorTextureOverrides = overrides;
      this.forceStore = forceStore;
      this.lookHash = 151397069 * lookHash;
      this.applyData(defaultIds, equipmentIds, colorIds, gender, npcId, (byte) 73);
   }

   /**
    * Same layout as writeLookTo, without the guard: one gender byte, seven part shorts (-1 for
    * empty, otherwise the value minus KIT_OFFSET), then five colour bytes.
    */
   public void writeLook(ByteReader stream) {
      stream.writeByte(-941255479 * this.gender, (short) -11616);

      for (int part = 0; part < 7; ++part) {
         int id = this.equipmentIds[SlotIndex.toEquipmentSlot(part, 29079574)];
         if (id == 0) {
            stream.writeShort(-1, -1350679135);
         } else {
            stream.writeShort(id - KIT_OFFSET, -1265722437);
         }
      }

      for (int i = 0; i < 5; ++i) {
         stream.writeByte(this.colors[i], (short) -25087);
      }
   }

   /**
    * Re-applies the current state through applyData so the hash matches the arrays; the setters
    * and the gender switches all end here.
    */
   void refresh(byte guard) {
      try {
         this.applyData(this.defaultEquipmentIds, this.equipmentIds, this.colors, this.gender * -941255479, 1504383947 * this.transformedNpcId, (byte) 2);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.az(").append(')').toString());
      }
   }

   /**
    * Another copy of the default-kit choice: for each part, the lowest selectable kit fitting the
    * gender, in a new array.
    */
   int[] buildKitIdsForGender(int gender) {
      int[] ids = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
            KitDefinition kit = KitStore.get(kitId, (byte) 12);
            if (null != kit && !kit.nonSelectable && kit.fits(part, gender, (byte) -13)) {
               ids[SlotIndex.toEquipmentSlot(part, 530948692)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Same selection again: seven parts, lowest fitting selectable kit, and 0 where nothing fits.
    */
   int[] buildKitIdsAlt(int gender) {
      int[] ids = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
            KitDefinition kit = KitStore.get(kitId, (byte) 12);
            if (null != kit && !kit.nonSelectable && kit.fits(part, gender, (byte) -74)) {
               ids[SlotIndex.toEquipmentSlot(part, 1089507725)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Interface hook that recomputes the hash after the slot, colour or override arrays were
    * changed directly, for example through the live array that getEquipmentIds returns.
    */
   @Override
   public void setHash() {
      this.computeHash((byte) -1);
   }

   /**
    * Same wrapping kit walk as cycleKit on this instance; the do-while always takes at least one
    * step.
    */
   public void shiftKit(int bodyPart, boolean forward) {
      int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1973430038)];
      if (kitId == 0) {
         return;
      }

      kitId -= KIT_OFFSET;

      KitDefinition kit;
      do {
         if (!forward) {
            --kitId;
            if (kitId < 0) {
               kitId = KitTable.count * -2022221137 - 1;
            }
         } else {
            ++kitId;
            if (kitId >= KitTable.count * -2022221137) {
               kitId = 0;
            }
         }

         kit = KitStore.get(kitId, (byte) 12);
      } while (kit == null || kit.nonSelectable || !kit.fits(bodyPart, -941255479 * this.gender, (byte) -49));

      this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1298365956)] = KIT_OFFSET + kitId;
      this.computeHash((byte) -1);
   }

   /**
    * True only when slot 0 holds an item and neither of that item's hidden slots is the gender
    * slot; an empty slot 0 or a kit there gives false.
    */
   boolean isUsingFullBody() {
      if (isItemId(this, this.equipmentIds[0], (byte) 0)) {
         ItemDefinition item = this.getItemDefFromSlot(this.equipmentIds[0], (byte) 2);
         return item.hiddenSlot * -1551751121 != 1469073007 * EquipSlots.GENDER_SLOT.index && 1469073007 * EquipSlots.GENDER_SLOT.index != item.secondHiddenSlot * 1456474147;
      } else {
         return false;
      }
   }

   /**
    * Puts item itemId into the slot named by its definition as ITEM_OFFSET + itemId. It then
    * clears the one or two slots the item hides to 0 and refreshes the hash. Item 52 with slot 4
    * and hidden slot 6 gives slot 4 = 2100 and slot 6 = 0. A decoded hidden slot of -1 means none.
    * A guard of -1675120777 or less throws when there is a hidden slot to clear.
    */
   public void equipItem(int itemId, int guard) {
      try {
         ItemDefinition item = ItemStore.get(itemId, -674277938);
         this.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
         if (-1 != -1551751121 * item.hiddenSlot) {
            if (guard <= -1675120777) {
               throw new IllegalStateException();
            }

            this.equipmentIds[item.hiddenSlot * -1551751121] = 0;
         }

         if (1456474147 * item.secondHiddenSlot != -1) {
            if (guard <= -1675120777) {
               throw new IllegalStateException();
            }

            this.equipmentIds[1456474147 * item.secondHiddenSlot] = 0;
         }

         this.refresh((byte) 80);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ac(").append(')').toString());
      }
   }

   /**
    * Steps a palette index forward or back, wrapping over ColorPalettes.colors[index] and skipping
    * values PaletteChecker rejects, then recomputes the hash. With a 4-entry palette, a step back
    * from 0 tries 3 first. The loop stops on the first accepted value, which can be the starting
    * value after a full lap.
    */
   public void cycleColor(int index, boolean forward) {
      int value = this.colors[index];
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = ColorPalettes.colors[index].length - 1;
            }
         } while (!PaletteChecker.isSelectable(index, value, (byte) 12));
      } else {
         do {
            ++value;
            if (value >= ColorPalettes.colors[index].length) {
               value = 0;
            }
         } while (!PaletteChecker.isSelectable(index, value, (byte) 90));
      }

      this.colors[index] = value;
      this.computeHash((byte) -1);
   }

   /**
    * Static twin of cycleColor: the same wrapping walk over the palette row, then the index is
    * stored and the hash recomputed.
    */
   public static void cycleColorStatic(PlayerAppearance instance, int index, boolean forward) {
      int value = instance.colors[index];
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = ColorPalettes.colors[index].length - 1;
            }
         } while (!PaletteChecker.isSelectable(index, value, (byte) 99));
      } else {
         do {
            ++value;
            if (value >= ColorPalettes.colors[index].length) {
               value = 0;
            }
         } while (!PaletteChecker.isSelectable(index, value, (byte) 83));
      }

      instance.colors[index] = value;
      instance.computeHash((byte) -1);
   }

   /**
    * Does nothing when the gender is unchanged. Otherwise it rebuilds the look with fresh default
    * kits for the new gender, keeps the colours and clears any NPC form to -1.
    */
   public static void setGenderOfChecked(PlayerAppearance instance, int newGender) {
      if (instance.gender * -941255479 == newGender) {
         return;
      }
      instance.applyData(null, null, instance.colors, newGender, -1, (byte) 72);
   }

   /**
    * Same hash as computeHash, without guard checks. Its single condition evicts the old key when
    * that key is non-zero and differs from the new one, or whenever forceStore is set, so the old
    * key is evicted at most once.
    */
   void computeHashFull() {
      long previousHash = 5134927487433058529L * this.hashState;
      long[] table = ByteReader.HASH_TABLE;
      this.hashState = 5952686814464238815L;

      for (int i = 0; i < 12; ++i) {
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 24)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 16)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 8)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.equipmentIds[i]) & 255L)]);
      }

      if (this.colorTextureOverrides != null) {
         for (int i = 0; i < this.colorTextureOverrides.length; ++i) {
            if (this.colorTextureOverrides[i] != null) {
               if (null != this.colorTextureOverrides[i].recolors) {
                  for (int j = 0; j < this.colorTextureOverrides[i].recolors.length; ++j) {
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.colorTextureOverrides[i].recolors[j] >> 8)) & 255L)]);
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) this.colorTextureOverrides[i].recolors[j]) & 255L)]);
                  }
               }

               if (this.colorTextureOverrides[i].retextures != null) {
                  for (int j = 0; j < this.colorTextureOverrides[i].retextures.length; ++j) {
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) (this.colorTextureOverrides[i].retextures[j] >> 8)) & 255L)]);
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colorTextureOverrides[i].retextures[j]) & 255L)]);
                  }
               }
            }
         }
      }

      for (int i = 0; i < 5; ++i) {
         this.hashState = -5952686814464238815L * ((this.hashState * 5134927487433058529L >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colors[i]) & 255L)]);
      }

      this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (-941255479 * this.gender)) & 255L)]);
      // Precedence: && binds tighter than ||, so forceStore alone is enough to evict even when the
      // previous key was 0.
      if (0L != previousHash && previousHash != 5134927487433058529L * this.hashState || this.forceStore) {
         ObjectCache.evict(modelCache, previousHash);
      }
   }

   /**
    * Same id lookup as getCacheId without the guard: NPC forms use 0xFFFFFFFFFFFF0000L | npcId as
    * the key, other looks use the decoded hash, and unseen keys get a new counter-derived id.
    */
   public int getCacheKey() {
      long key = 5134927487433058529L * this.hashState;

      if (1504383947 * this.transformedNpcId != -1) {
         key = 0xFFFFFFFFFFFF0000L | (long) (1504383947 * this.transformedNpcId);
      }

      Integer id = idCache.get(key, 1934219016);
      if (null == id) {
         id = (idCounter += 721221853) * 629514101 - 1;
         idCache.put(key, id, 2014736598);
         idCounter = 721221853 * (629514101 * idCounter % 65535);
      }

      return id;
   }

   /**
    * Decoded NPC id, or -1 when no NPC form is set.
    */
   @Override
   public int getTransformedNpcId() {
      return this.transformedNpcId * 1504383947;
   }

   /**
    * Same test as isUsingFullBody: an item in slot 0 whose two hidden slots both differ from the
    * gender slot.
    */
   boolean isUsingFullBodyAlt() {
      if (isItemId(this, this.equipmentIds[0], (byte) 0)) {
         ItemDefinition item = this.getItemDefFromSlot(this.equipmentIds[0], (byte) 2);
         return item.hiddenSlot * -1551751121 != 1469073007 * EquipSlots.GENDER_SLOT.index && 1469073007 * EquipSlots.GENDER_SLOT.index != item.secondHiddenSlot * 1456474147;
      } else {
         return false;
      }
   }

   /**
    * Another copy of the full hash: the same input order and seed, with eviction when the key
    * changed or forceStore is set.
    */
   void computeHashSimple() {
      long previousHash = 5134927487433058529L * this.hashState;
      long[] table = ByteReader.HASH_TABLE;
      this.hashState = 5952686814464238815L;

      for (int i = 0; i < 12; ++i) {
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 24)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 16)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.equipmentIds[i] >> 8)) & 255L)]);
         this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.equipmentIds[i]) & 255L)]);
      }

      if (this.colorTextureOverrides != null) {
         for (int i = 0; i < this.colorTextureOverrides.length; ++i) {
            if (this.colorTextureOverrides[i] != null) {
               if (null != this.colorTextureOverrides[i].recolors) {
                  for (int j = 0; j < this.colorTextureOverrides[i].recolors.length; ++j) {
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (this.colorTextureOverrides[i].recolors[j] >> 8)) & 255L)]);
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) this.colorTextureOverrides[i].recolors[j]) & 255L)]);
                  }
               }

               if (this.colorTextureOverrides[i].retextures != null) {
                  for (int j = 0; j < this.colorTextureOverrides[i].retextures.length; ++j) {
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) (this.colorTextureOverrides[i].retextures[j] >> 8)) & 255L)]);
                     this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colorTextureOverrides[i].retextures[j]) & 255L)]);
                  }
               }
            }
         }
      }

      for (int i = 0; i < 5; ++i) {
         this.hashState = -5952686814464238815L * ((this.hashState * 5134927487433058529L >>> 8) ^ table[(int) ((5134927487433058529L * this.hashState ^ (long) this.colors[i]) & 255L)]);
      }

      this.hashState = -5952686814464238815L * ((5134927487433058529L * this.hashState >>> 8) ^ table[(int) ((this.hashState * 5134927487433058529L ^ (long) (-941255479 * this.gender)) & 255L)]);
      if (0L != previousHash && previousHash != 5134927487433058529L * this.hashState || this.forceStore) {
         ObjectCache.evict(modelCache, previousHash);
      }
   }

   /**
    * Tests the kit range, as isKitRange does: true for 256 to 2047, false for 0, for the marker 1
    * and for items.
    */
   public static boolean isItemRange(PlayerAppearance instance, int id) {
      if (instance == null) {
         instance.setEquipmentIdAt(id, id, id);
      }

      return id >= KIT_OFFSET && id < ITEM_OFFSET;
   }

   /**
    * Static twin of buildRawModel: an NPC form gives the NPC's raw model; otherwise it returns
    * null if any raw part is not ready, or the merged and recoloured unlit parts.
    */
   public static ModelBuilder buildModelFor(PlayerAppearance instance) {
      if (1504383947 * instance.transformedNpcId != -1) {
         return NpcStore.get(instance.transformedNpcId * 1504383947, (byte) 101).getRawModel(null, -303983471);
      } else {
         boolean missing = false;

         for (int i = 0; i < 12; ++i) {
            int id = instance.equipmentIds[i];
            if (isKitIdOf(instance, id, (byte) 84)) {
               KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 110);
               if (null != kit && !kit.isRawModelReady((byte) 32)) {
                  missing = true;
               }
            }

            if (isItemId(instance, id, (byte) 0)) {
               TextureOverride override = instance.colorTextureOverrides == null ? null : instance.colorTextureOverrides[i];
               if (!instance.getItemDefFromSlot(id, (byte) 2).isRawModelReady(instance.gender * -941255479, override, (byte) 11)) {
                  missing = true;
               }
            }
         }

         if (missing) {
            return null;
         } else {
            ModelBuilder[] parts = new ModelBuilder[12];
            int partCount = 0;

            for (int slot = 0; slot < 12; ++slot) {
               int id = instance.equipmentIds[slot];
               if (isKitIdOf(instance, id, (byte) 74)) {
                  KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 31);
                  ModelBuilder part = null;
                  if (kit != null) {
                     part = kit.getRawModel(-1793120611);
                  }

                  if (part != null) {
                     parts[partCount++] = part;
                  }
               }

               if (isItemId(instance, id, (byte) 0)) {
                  TextureOverride override = null == instance.colorTextureOverrides ? null : instance.colorTextureOverrides[slot];
                  ModelBuilder part = instance.getItemDefFromSlot(id, (byte) 2).getRawModel(-941255479 * instance.gender, override, 315011975);
                  if (part != null) {
                     parts[partCount++] = part;
                  }
               }
            }

            ModelBuilder merged = new ModelBuilder(parts, partCount);

            for (int c = 0; c < 5; ++c) {
               if (instance.colors[c] < ColorPalettes.colors[c].length) {
                  ModelMerger.recolor(merged, SlotTypes.baseColors[c], ColorPalettes.colors[c][instance.colors[c]]);
               }

               if (instance.colors[c] < recolorTables[c].length) {
                  ModelMerger.recolor(merged, TextureSlots.baseColors[c], recolorTables[c][instance.colors[c]]);
               }
            }

            return merged;
         }
      }
   }

   /**
    * Decodes the scaled gender field; isFemale and the PlayerComposition callers rely on it.
    */
   @Override
   public int getGender() {
      return this.gender * -941255479;
   }

   /**
    * Same gender switch as setGender: defaults are restored on return to defaultGender, otherwise
    * the marker and first-fit kits are used, and the hash is always refreshed.
    */
   public void setGenderLook(int defaultGender, int newGender) {
      boolean differs = newGender != this.gender * -941255479;
      this.gender = 101631353 * newGender;
      if (differs) {
         if (defaultGender == this.gender * -941255479) {
            for (int i = 0; i < 7; ++i) {
               int idx = SlotIndex.toEquipmentSlot(i, -747616206);
               if (this.equipmentIds[idx] > 0 && this.equipmentIds[idx] < ITEM_OFFSET) {
                  this.equipmentIds[idx] = this.defaultEquipmentIds[idx];
               }
            }
         } else {
            if (this.equipmentIds[0] < ITEM_OFFSET
                    || this.isUsingFullBodyCheck(972583393)) {
               this.equipmentIds[1469073007 * EquipSlots.GENDER_SLOT.index] = 1;
            }
            for (int i = 0; i < 7; ++i) {
               int slot = SlotIndex.toEquipmentSlot(i, 542238197);
               if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  for (int k = 0; k < KitTable.count * -2022221137; ++k) {
                     KitDefinition kit = KitStore.get(k, (byte) 12);
                     if (kit != null && !kit.nonSelectable && kit.fits(i, newGender, (byte) -127)) {
                        this.equipmentIds[SlotIndex.toEquipmentSlot(i, 922389972)] = KIT_OFFSET + k;
                        break;
                     }
                  }
               }
            }
         }
      }
      this.refresh((byte) -17);
   }

   /**
    * Static twin of applyData without the guard. Null arrays become separately built default kits,
    * the arrays are kept by reference, the scaled fields are set, and then the hash is recomputed.
    */
   public static void setAllData(PlayerAppearance instance, int[] defaultIds, int[] equipmentIds, int[] colorIds, int gender, int npcId) {
      if (instance == null) {
         instance.refreshData();
         return;
      }

      if (defaultIds == null) {
         defaultIds = buildDefaultKits(instance, gender, -817405794);
      }

      if (null == equipmentIds) {
         equipmentIds = buildDefaultKits(instance, gender, -1431738362);
      }

      instance.defaultEquipmentIds = defaultIds;
      instance.equipmentIds = equipmentIds;
      instance.colors = colorIds;
      instance.gender = 101631353 * gender;
      instance.transformedNpcId = 361232867 * npcId;
      instance.computeHash((byte) -1);
   }

   /**
    * Same wrapping kit walk as cycleKit: it steps at least once, skips unusable kits and
    * recomputes the hash.
    */
   public void shiftKitWrap(int bodyPart, boolean forward) {
      int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1167617809)];
      if (kitId == 0) {
         return;
      }

      kitId -= KIT_OFFSET;

      KitDefinition kit;
      do {
         if (!forward) {
            --kitId;
            if (kitId < 0) {
               kitId = KitTable.count * -2022221137 - 1;
            }
         } else {
            ++kitId;
            if (kitId >= KitTable.count * -2022221137) {
               kitId = 0;
            }
         }

         kit = KitStore.get(kitId, (byte) 12);
      } while (kit == null || kit.nonSelectable || !kit.fits(bodyPart, -941255479 * this.gender, (byte) -121));

      this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 552333272)] = KIT_OFFSET + kitId;
      this.computeHash((byte) -1);
   }

   /**
    * Same conversion as toEquipmentId: 600 becomes 2136.
    */
   int toEquipmentIdAlt(int id) {
      return id - 512 + 2048;
   }

   /**
    * Same slot-0 test as isUsingFullBody.
    */
   boolean isUsingFullBodyB() {
      if (isItemId(this, this.equipmentIds[0], (byte) 0)) {
         ItemDefinition item = this.getItemDefFromSlot(this.equipmentIds[0], (byte) 2);
         return item.hiddenSlot * -1551751121 != 1469073007 * EquipSlots.GENDER_SLOT.index && 1469073007 * EquipSlots.GENDER_SLOT.index != item.secondHiddenSlot * 1456474147;
      } else {
         return false;
      }
   }

   /**
    * Static twin of buildModel without guard checks: the NPC form comes first, then the key is
    * adjusted for hand items, then cache lookup, readiness checks with the cachedKey fallback, a
    * build and cache on a miss, and finally the animation dispatch.
    */
   public static RenderModel buildSceneModel(PlayerAppearance instance, ModelRequest animation, int frame, ModelRequest secondAnimation, int secondFrame) {
      if (-1 != instance.transformedNpcId * 1504383947) {
         return ModelFactory.buildNpcModel(NpcStore.get(instance.transformedNpcId * 1504383947, (byte) 110), animation, frame, secondAnimation, secondFrame, null, (short) 4481);
      } else {
         long key = instance.hashState * 5134927487433058529L;
         int[] slots = instance.equipmentIds;
         // A copy is made only when at least one hand item is named, so the common case reads
         // equipmentIds directly.
         if (null != animation && (972490383 * animation.leftHandItem >= 0 || -455776013 * animation.rightHandItem >= 0)) {
            slots = new int[12];
            System.arraycopy(instance.equipmentIds, 0, slots, 0, slots.length);
            if (972490383 * animation.leftHandItem >= 0) {
               key ^= (long) (animation.leftHandItem * 972490383 - instance.equipmentIds[1469073007 * EquipSlots.LEFT_HAND.index]) << 40;
               slots[1469073007 * EquipSlots.LEFT_HAND.index] = instance.toEquipmentId(972490383 * animation.leftHandItem, 1280961237);
            }

            if (animation.rightHandItem * -455776013 >= 0) {
               key ^= (long) (-455776013 * animation.rightHandItem - instance.equipmentIds[EquipSlots.RIGHT_HAND.index * 1469073007]) << 48;
               slots[1469073007 * EquipSlots.RIGHT_HAND.index] = instance.toEquipmentId(-455776013 * animation.rightHandItem, -1149820257);
            }
         }

         RenderModel model = (RenderModel) modelCache.get(key);
         if (model == null) {
            boolean missing = false;

            for (int slot = 0; slot < 12; ++slot) {
               int id = slots[slot];
               if (isKitIdOf(instance, id, (byte) 12)) {
                  KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 67);
                  if (kit != null && !kit.isModelReady(-1656519357)) {
                     missing = true;
                  }
               }

               if (isItemId(instance, id, (byte) 0)) {
                  TextureOverride override = null == instance.colorTextureOverrides ? null : instance.colorTextureOverrides[slot];
                  if (!ItemDefinition.isModelReady(instance.getItemDefFromSlot(id, (byte) 2), instance.gender * -941255479, override, 1343428063)) {
                     missing = true;
                  }
               }
            }

            // While parts load, the last model this instance cached stands in; null is returned
            // only when that entry is gone as well.
            if (missing) {
               if (-2534806694966286359L * instance.cachedKey != -1L) {
                  model = (RenderModel) modelCache.get(instance.cachedKey * -2534806694966286359L);
               }

               if (model == null) {
                  return null;
               }
            }

            if (null == model) {
               ModelBuilder[] parts = new ModelBuilder[12];
               int partCount = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  int id = slots[slot];
                  if (isKitIdOf(instance, id, (byte) 81)) {
                     KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 9);
                     ModelBuilder part = null;
                     if (null != kit) {
                        part = kit.getModel(-1369110031);
                     }

                     if (part != null) {
                        parts[partCount++] = part;
                     }
                  }

                  if (isItemId(instance, id, (byte) 0)) {
                     ItemDefinition item = instance.getItemDefFromSlot(id, (byte) 2);
                     TextureOverride override = instance.colorTextureOverrides == null ? null : instance.colorTextureOverrides[slot];
                     ModelBuilder part = ItemDefinition.getModel(item, -941255479 * instance.gender, override, (byte) -59);
                     if (null != part) {
                        parts[partCount++] = part;
                     }
                  }
               }

               ModelBuilder merged = new ModelBuilder(parts, partCount);

               for (int c = 0; c < 5; ++c) {
                  if (instance.colors[c] < ColorPalettes.colors[c].length) {
                     ModelMerger.recolor(merged, SlotTypes.baseColors[c], ColorPalettes.colors[c][instance.colors[c]]);
                  }

                  if (instance.colors[c] < recolorTables[c].length) {
                     ModelMerger.recolor(merged, TextureSlots.baseColors[c], recolorTables[c][instance.colors[c]]);
                  }
               }

               model = merged.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               instance.cachedKey = key * -6230193929615794087L;
            }
         }

         RenderModel result;
         // The animation dispatch matches buildModel: none, both, or one of the two.
         if (animation == null && secondAnimation == null) {
            result = RenderModel.copy(model, true);
         } else if (null != animation && null != secondAnimation) {
            result = ModelRequest.animateBoth(animation, model, frame, secondAnimation, secondFrame, 1660303299);
         } else if (animation != null) {
            result = animation.animate(model, frame, (byte) 101);
         } else {
            result = secondAnimation.animate(model, secondFrame, (byte) 124);
         }

         return result;
      }
   }

   /**
    * Sets a palette index without any range check and refreshes the hash.
    */
   public void setColor(int index, int value) {
      this.colors[index] = value;
      this.refresh((byte) -31);
   }

   /**
    * Same as setColor.
    */
   public void setColorAlt(int index, int value) {
      this.colors[index] = value;
      this.refresh((byte) 68);
   }

   /**
    * Static twin of setLook: the overrides, forceStore and lookHash are set before applyData
    * hashes the new look.
    */
   public static void setLookStatic(PlayerAppearance instance, int[] defaultIds, int[] equipmentIds, TextureOverride[] overrides, boolean forceStore, int[] colorIds, int gender, int npcId, int lookHash) {
      if (instance == null) {
         instance.setGender(gender, gender);
      }

      instance.colorTextureOverrides = overrides;
      instance.forceStore = forceStore;
      instance.lookHash = 151397069 * lookHash;
      instance.applyData(defaultIds, equipmentIds, colorIds, gender, npcId, (byte) 80);
   }

   /**
    * Same as equipItem without the guard: it stores ITEM_OFFSET + itemId in the item's slot,
    * clears any hidden slots to 0 and refreshes.
    */
   public void equipItemById(int itemId) {
      ItemDefinition item = ItemStore.get(itemId, -1518186635);
      this.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
      if (-1 != -1551751121 * item.hiddenSlot) {
         this.equipmentIds[item.hiddenSlot * -1551751121] = 0;
      }

      if (1456474147 * item.secondHiddenSlot != -1) {
         this.equipmentIds[1456474147 * item.secondHiddenSlot] = 0;
      }

      this.refresh((byte) -16);
   }

   /**
    * Static twin of getCacheKey: the same key choice and the same counter-derived ids for unseen
    * keys.
    */
   public static int getCacheKeyStatic(PlayerAppearance instance) {
      long key = 5134927487433058529L * instance.hashState;
      if (1504383947 * instance.transformedNpcId != -1) {
         key = 0xFFFFFFFFFFFF0000L | (long) (1504383947 * instance.transformedNpcId);
      }

      Integer id = idCache.get(key, 1934219016);
      if (null == id) {
         id = (idCounter += 721221853) * 629514101 - 1;
         idCache.put(key, id, 2059009040);
         idCounter = 721221853 * (629514101 * idCounter % 65535);
      }

      return id;
   }

   /**
    * Same as applyData without the guard. Each null array is replaced by its own default-kit array
    * for the given gender before the hash is computed.
    */
   public void setData(int[] defaultIds, int[] equipmentIds, int[] colorIds, int gender, int npcId) {
      if (defaultIds == null) {
         defaultIds = buildDefaultKits(this, gender, 2069657652);
      }

      if (null == equipmentIds) {
         equipmentIds = buildDefaultKits(this, gender, 968460702);
      }

      this.defaultEquipmentIds = defaultIds;
      this.equipmentIds = equipmentIds;
      this.colors = colorIds;
      this.gender = 101631353 * gender;
      this.transformedNpcId = 361232867 * npcId;
      this.computeHash((byte) -1);
   }

   /**
    * Same gender switch as setGender; the hash is refreshed even when the gender is unchanged.
    */
   public void setGenderFull(int defaultGender, int newGender) {
      boolean differs = newGender != this.gender * -941255479;
      this.gender = 101631353 * newGender;
      if (differs) {
         if (defaultGender == this.gender * -941255479) {
            for (int part = 0; part < 7; ++part) {
               int slot = SlotIndex.toEquipmentSlot(part, 292038038);
               if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  this.equipmentIds[slot] = this.defaultEquipmentIds[slot];
               }
            }
         } else {
            if (this.equipmentIds[0] < ITEM_OFFSET
                    || this.isUsingFullBodyCheck(35142632)) {
               this.equipmentIds[EquipSlots.GENDER_SLOT.index * 1469073007] = 1;
            }

            for (int part = 0; part < 7; ++part) {
               int slot = SlotIndex.toEquipmentSlot(part, 1734199105);
               if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  for (int k = 0; k < KitTable.count * -2022221137; ++k) {
                     KitDefinition kit = KitStore.get(k, (byte) 12);
                     if (kit != null && !kit.nonSelectable && kit.fits(part, newGender, (byte) -76)) {
                        this.equipmentIds[SlotIndex.toEquipmentSlot(part, 1427185056)] = KIT_OFFSET + k;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refresh((byte) 37);
   }

   /**
    * Static twin of setLook; the arrays passed in are kept by reference, not copied.
    */
   public static void setLookOf(PlayerAppearance instance, int[] defaultIds, int[] equipmentIds, TextureOverride[] overrides, boolean forceStore, int[] colorIds, int gender, int npcId, int lookHash) {
      if (instance == null) {
         instance.applyLook(defaultIds, defaultIds, overrides, forceStore, defaultIds, gender, gender, gender, gender);
      }

      instance.colorTextureOverrides = overrides;
      instance.forceStore = forceStore;
      instance.lookHash = 151397069 * lookHash;
      instance.applyData(defaultIds, equipmentIds, colorIds, gender, npcId, (byte) 88);
   }

   /**
    * Loads the kit for a slot value by removing KIT_OFFSET, so 256 loads kit 0.
    */
   KitDefinition getKitDefinitionAt(int id) {
      return KitStore.get(id - KIT_OFFSET, (byte) 12);
   }

   /**
    * A second static copy of buildModel's logic: NPC form, hand-item key mixing, cache lookup,
    * readiness with the cachedKey fallback, build and light, then animation.
    */
   public static RenderModel buildSceneModelAlt(PlayerAppearance instance, ModelRequest animation, int frame, ModelRequest secondAnimation, int secondFrame) {
      if (-1 != instance.transformedNpcId * 1504383947) {
         return ModelFactory.buildNpcModel(NpcStore.get(instance.transformedNpcId * 1504383947, (byte) 12), animation, frame, secondAnimation, secondFrame, null, (short) 19132);
      } else {
         long key = instance.hashState * 5134927487433058529L;
         int[] slots = instance.equipmentIds;
         if (null != animation && (972490383 * animation.leftHandItem >= 0 || -455776013 * animation.rightHandItem >= 0)) {
            slots = new int[12];
            System.arraycopy(instance.equipmentIds, 0, slots, 0, slots.length);
            if (972490383 * animation.leftHandItem >= 0) {
               key ^= (long) (animation.leftHandItem * 972490383 - instance.equipmentIds[1469073007 * EquipSlots.LEFT_HAND.index]) << 40;
               slots[1469073007 * EquipSlots.LEFT_HAND.index] = instance.toEquipmentId(972490383 * animation.leftHandItem, -1285746792);
            }

            if (animation.rightHandItem * -455776013 >= 0) {
               key ^= (long) (-455776013 * animation.rightHandItem - instance.equipmentIds[EquipSlots.RIGHT_HAND.index * 1469073007]) << 48;
               slots[1469073007 * EquipSlots.RIGHT_HAND.index] = instance.toEquipmentId(-455776013 * animation.rightHandItem, -1060148429);
            }
         }

         RenderModel model = (RenderModel) modelCache.get(key);
         if (model == null) {
            boolean missing = false;

            for (int slot = 0; slot < 12; ++slot) {
               int id = slots[slot];
               if (isKitIdOf(instance, id, (byte) 67)) {
                  KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 98);
                  if (kit != null && !kit.isModelReady(-1506262279)) {
                     missing = true;
                  }
               }

               if (isItemId(instance, id, (byte) 0)) {
                  TextureOverride override = null == instance.colorTextureOverrides ? null : instance.colorTextureOverrides[slot];
                  if (!ItemDefinition.isModelReady(instance.getItemDefFromSlot(id, (byte) 2), instance.gender * -941255479, override, 1343428063)) {
                     missing = true;
                  }
               }
            }

            if (missing) {
               if (-2534806694966286359L * instance.cachedKey != -1L) {
                  model = (RenderModel) modelCache.get(instance.cachedKey * -2534806694966286359L);
               }

               if (model == null) {
                  return null;
               }
            }

            if (null == model) {
               ModelBuilder[] parts = new ModelBuilder[12];
               int partCount = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  int id = slots[slot];
                  if (isKitIdOf(instance, id, (byte) 44)) {
                     KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 106);
                     ModelBuilder part = null;
                     if (null != kit) {
                        part = kit.getModel(38790168);
                     }

                     if (part != null) {
                        parts[partCount++] = part;
                     }
                  }

                  if (isItemId(instance, id, (byte) 0)) {
                     ItemDefinition item = instance.getItemDefFromSlot(id, (byte) 2);
                     TextureOverride override = instance.colorTextureOverrides == null ? null : instance.colorTextureOverrides[slot];
                     ModelBuilder part = ItemDefinition.getModel(item, -941255479 * instance.gender, override, (byte) -21);
                     if (null != part) {
                        parts[partCount++] = part;
                     }
                  }
               }

               ModelBuilder merged = new ModelBuilder(parts, partCount);

               for (int c = 0; c < 5; ++c) {
                  if (instance.colors[c] < ColorPalettes.colors[c].length) {
                     ModelMerger.recolor(merged, SlotTypes.baseColors[c], ColorPalettes.colors[c][instance.colors[c]]);
                  }

                  if (instance.colors[c] < recolorTables[c].length) {
                     ModelMerger.recolor(merged, TextureSlots.baseColors[c], recolorTables[c][instance.colors[c]]);
                  }
               }

               model = merged.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               instance.cachedKey = key * -6230193929615794087L;
            }
         }

         RenderModel result;
         if (animation == null && secondAnimation == null) {
            result = RenderModel.copy(model, true);
         } else if (null != animation && null != secondAnimation) {
            result = ModelRequest.animateBoth(animation, model, frame, secondAnimation, secondFrame, 1484868970);
         } else if (animation != null) {
            result = animation.animate(model, frame, (byte) 22);
         } else {
            result = secondAnimation.animate(model, secondFrame, (byte) 84);
         }

         return result;
      }
   }

   /**
    * True for item slot values, ITEM_OFFSET and up.
    */
   boolean isItemIdAlt(int id) {
      return id >= ITEM_OFFSET;
   }

   /**
    * True when slot 0 holds an item and neither of that item's hidden slots is the gender slot;
    * the gender switches use it to decide whether to set the marker. When slot 0 holds an item, a
    * guard of -1675090931 or less throws.
    */
   boolean isUsingFullBodyCheck(int guard) {
      try {
         if (isItemId(this, this.equipmentIds[0], (byte) 0)) {
            if (guard <= -1675090931) {
               throw new IllegalStateException();
            }

            ItemDefinition item = this.getItemDefFromSlot(this.equipmentIds[0], (byte) 2);
            return item.hiddenSlot * -1551751121 != 1469073007 * EquipSlots.GENDER_SLOT.index && 1469073007 * EquipSlots.GENDER_SLOT.index != item.secondHiddenSlot * 1456474147;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ai(").append(')').toString());
      }
   }

   /**
    * Loads the item for a slot value by removing ITEM_OFFSET.
    */
   ItemDefinition getItemDefinition(int id) {
      return ItemStore.get(id - ITEM_OFFSET, -379422506);
   }

   /**
    * Same conversion as toEquipmentId: subtract 512, then add ITEM_OFFSET.
    */
   int toEquipmentIdB(int id) {
      return id - 512 + 2048;
   }

   /**
    * Another static copy of the raw model build: the NPC raw model, or null while parts load, or
    * the merged and recoloured unlit parts.
    */
   public static ModelBuilder buildModelOf(PlayerAppearance instance) {
      if (1504383947 * instance.transformedNpcId != -1) {
         return NpcStore.get(instance.transformedNpcId * 1504383947, (byte) 9).getRawModel(null, -466000621);
      } else {
         boolean missing = false;

         for (int i = 0; i < 12; ++i) {
            int id = instance.equipmentIds[i];
            if (isKitIdOf(instance, id, (byte) 59)) {
               KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 9);
               if (null != kit && !kit.isRawModelReady((byte) 32)) {
                  missing = true;
               }
            }

            if (isItemId(instance, id, (byte) 0)) {
               TextureOverride override = instance.colorTextureOverrides == null ? null : instance.colorTextureOverrides[i];
               if (!instance.getItemDefFromSlot(id, (byte) 2).isRawModelReady(instance.gender * -941255479, override, (byte) 91)) {
                  missing = true;
               }
            }
         }

         if (missing) {
            return null;
         } else {
            ModelBuilder[] parts = new ModelBuilder[12];
            int partCount = 0;

            for (int slot = 0; slot < 12; ++slot) {
               int id = instance.equipmentIds[slot];
               if (isKitIdOf(instance, id, (byte) 63)) {
                  KitDefinition kit = getKitDefinitionOf(instance, id, (byte) 121);
                  ModelBuilder part = null;
                  if (kit != null) {
                     part = kit.getRawModel(-1793120611);
                  }

                  if (part != null) {
                     parts[partCount++] = part;
                  }
               }

               if (isItemId(instance, id, (byte) 0)) {
                  TextureOverride override = null == instance.colorTextureOverrides ? null : instance.colorTextureOverrides[slot];
                  ModelBuilder part = instance.getItemDefFromSlot(id, (byte) 2).getRawModel(-941255479 * instance.gender, override, 1599393689);
                  if (part != null) {
                     parts[partCount++] = part;
                  }
               }
            }

            ModelBuilder merged = new ModelBuilder(parts, partCount);

            for (int c = 0; c < 5; ++c) {
               if (instance.colors[c] < ColorPalettes.colors[c].length) {
                  ModelMerger.recolor(merged, SlotTypes.baseColors[c], ColorPalettes.colors[c][instance.colors[c]]);
               }

               if (instance.colors[c] < recolorTables[c].length) {
                  ModelMerger.recolor(merged, TextureSlots.baseColors[c], recolorTables[c][instance.colors[c]]);
               }
            }

            return merged;
         }
      }
   }

   /**
    * Same conversion as toEquipmentId.
    */
   int toEquipmentIdC(int id) {
      return id - 512 + 2048;
   }

   /**
    * Static twin of cycleColorAt. The guard must be below 2028093277. Otherwise a backward step
    * returns before changing anything, and a forward step throws on wrap-around or returns after
    * the walk without storing the new index.
    */
   public static void cycleColorOf(PlayerAppearance instance, int index, boolean forward, int guard) {
      if (instance == null) {
         instance.cycleColorAt(index, forward, index);
      }

      try {
         int value = instance.colors[index];
         if (!forward) {
            if (guard >= 2028093277) {
               return;
            }

            do {
               --value;
               if (value < 0) {
                  if (guard >= 2028093277) {
                     throw new IllegalStateException();
                  }

                  value = ColorPalettes.colors[index].length - 1;
               }
            } while (!PaletteChecker.isSelectable(index, value, (byte) 71));
         } else {
            do {
               ++value;
               if (value >= ColorPalettes.colors[index].length) {
                  if (guard >= 2028093277) {
                     throw new IllegalStateException();
                  }

                  value = 0;
               }
            } while (!PaletteChecker.isSelectable(index, value, (byte) 90));

            if (guard >= 2028093277) {
               return;
            }
         }

         instance.colors[index] = value;
         instance.computeHash((byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ae(").append(')').toString());
      }
   }

   /**
    * Central setter that most edits end in. Null default or worn arrays are replaced by separately
    * built default kits for the given gender, which needs a guard above 1. All three arrays are
    * kept by reference, gender and NPC id are stored scaled, and the hash is recomputed. That
    * evicts the previous model when the key changed or when forceStore is set.
    */
   public void applyData(int[] defaultIds, int[] equipmentIds, int[] colorIds, int gender, int transformedNpcId, byte guard) {
      try {
         if (defaultIds == null) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            defaultIds = buildDefaultKits(this, gender, -833268089);
         }

         if (null == equipmentIds) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            equipmentIds = buildDefaultKits(this, gender, -561110701);
         }

         // Every field must be set before computeHash, which reads each of them.
         this.defaultEquipmentIds = defaultIds;
         this.equipmentIds = equipmentIds;
         this.colors = colorIds;
         this.gender = 101631353 * gender;
         this.transformedNpcId = 361232867 * transformedNpcId;
         this.computeHash((byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.at(").append(')').toString());
      }
   }

   /**
    * Same default-kit choice as buildDefaultKits, as an instance method; a guard equal to
    * 1074266368 throws.
    */
   int[] buildDefaultKitIds(int gender, int guard) {
      try {
         int[] ids = new int[12];

         for (int part = 0; part < 7; ++part) {
            if (guard == 1074266368) {
               throw new IllegalStateException();
            }

            for (int kitId = 0; kitId < KitTable.count * -2022221137; ++kitId) {
               if (guard == 1074266368) {
                  throw new IllegalStateException();
               }

               KitDefinition kit = KitStore.get(kitId, (byte) 12);
               if (null != kit) {
                  if (guard == 1074266368) {
                     throw new IllegalStateException();
                  }

                  if (!kit.nonSelectable && kit.fits(part, gender, (byte) -72)) {
                     if (guard == 1074266368) {
                        throw new IllegalStateException();
                     }

                     ids[SlotIndex.toEquipmentSlot(part, 509279286)] = kitId + KIT_OFFSET;
                     break;
                  }
               }
            }
         }

         return ids;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ag(").append(')').toString());
      }
   }

   /**
    * Static twin of equipItemById: it stores the item, clears the hidden slots and refreshes.
    */
   public static void equipItemStatic(PlayerAppearance instance, int itemId) {
      if (instance == null) {
         instance.setTransformedNpcId(itemId);
         return;
      }

      ItemDefinition item = ItemStore.get(itemId, 209226430);
      instance.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
      if (-1 != -1551751121 * item.hiddenSlot) {
         instance.equipmentIds[item.hiddenSlot * -1551751121] = 0;
      }

      if (1456474147 * item.secondHiddenSlot != -1) {
         instance.equipmentIds[1456474147 * item.secondHiddenSlot] = 0;
      }

      instance.refresh((byte) -59);
   }

   /**
    * Does nothing for an unchanged gender. Otherwise it rebuilds the look with default kits for
    * the new gender, keeps the colours and resets the NPC form to -1.
    */
   public static void setGenderOf(PlayerAppearance instance, int newGender) {
      if (instance.gender * -941255479 == newGender) {
         return;
      }
      instance.applyData(null, null, instance.colors, newGender, -1, (byte) 16);
   }

   /**
    * -1 clears the NPC form. The hash is not recomputed, but the model builders and the id lookups
    * test the NPC id before the hash, so they follow the change at once.
    */
   @Override
   public void setTransformedNpcId(int id) {
      this.transformedNpcId = id * 361232867;
   }

   /**
    * Returns the live colour array; after changing it directly, call setHash so the cache key
    * follows.
    */
   @Override
   public int[] getColors() {
      return this.colors;
   }

   /**
    * Palette walk like cycleColor. The guard must be below 2028093277. With a higher guard a
    * backward step changes nothing, and a forward step either throws on wrap-around or returns
    * without storing the new index.
    */
   public void cycleColorAt(int index, boolean forward, int guard) {
      try {
         int value = this.colors[index];
         if (!forward) {
            if (guard >= 2028093277) {
               return;
            }

            do {
               --value;
               if (value < 0) {
                  if (guard >= 2028093277) {
                     throw new IllegalStateException();
                  }

                  value = ColorPalettes.colors[index].length - 1;
               }
            } while (!PaletteChecker.isSelectable(index, value, (byte) 71));
         } else {
            do {
               ++value;
               if (value >= ColorPalettes.colors[index].length) {
                  if (guard >= 2028093277) {
                     throw new IllegalStateException();
                  }

                  value = 0;
               }
            } while (!PaletteChecker.isSelectable(index, value, (byte) 90));

            if (guard >= 2028093277) {
               return;
            }
         }

         this.colors[index] = value;
         this.computeHash((byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ae(").append(')').toString());
      }
   }

   /**
    * True for the kit range [256, 2048). For any id of 256 or more, including items, a guard of 1
    * or less throws.
    */
   boolean isKitId(int id, byte guard) {
      try {
         if (id >= KIT_OFFSET) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (id < ITEM_OFFSET) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ab(").append(')').toString());
      }
   }

   /**
    * A matching gender returns with no change. Otherwise the look is rebuilt through applyData
    * with default kits for the new gender, and the colours are kept.
    */
   public void refreshIfChanged(int newGender, int guard) {
      try {
         if (this.gender * -941255479 == newGender) {
            if (guard == -227265447) {
               return;
            }

            return;
         }

         this.applyData(null, null, this.colors, newGender, -1, (byte) 39);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aj(").append(')').toString());
      }
   }

   /**
    * Same kit-range test as isKitId, with the same guard rule.
    */
   boolean isKitIdAlt(int id, byte guard) {
      try {
         if (id >= KIT_OFFSET) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (id < ITEM_OFFSET) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ab(").append(')').toString());
      }
   }

   /**
    * Writes a raw slot value, which must already be encoded (0, KIT_OFFSET + kit or ITEM_OFFSET +
    * item), then refreshes the hash. Unlike equipItem, it does not clear hidden slots.
    */
   public void setEquipmentIdAt(int slot, int id, int guard) {
      try {
         this.equipmentIds[slot] = id;
         this.refresh((byte) -54);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.as(").append(')').toString());
      }
   }

   /**
    * Static kit-range test, [256, 2048), used by the model builders. It needs a guard above 1 for
    * ids of 256 or more; every caller here passes a positive byte.
    */
   public static boolean isKitIdOf(PlayerAppearance instance, int id, byte guard) {
      if (instance == null) {
         instance.isKitIdAlt(id, guard);
      }

      try {
         if (id >= KIT_OFFSET) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (id < ITEM_OFFSET) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ab(").append(')').toString());
      }
   }

   /**
    * Returns the live slot array. Changes made through it reach the hash only after setHash or
    * another edit.
    */
   @Override
   public int[] getEquipmentIds() {
      return this.equipmentIds;
   }

   /**
    * Loads the kit for a slot value by removing KIT_OFFSET; any RuntimeException is rethrown
    * wrapped by ErrorWrapper.
    */
   KitDefinition getKitDefinition(int id, byte guard) {
      try {
         return KitStore.get(id - KIT_OFFSET, (byte) 12);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ax(").append(')').toString());
      }
   }
}
