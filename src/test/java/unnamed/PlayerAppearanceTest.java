/*
 * Tests PlayerAppearance, which holds equipment slots, colour indexes, a gender and an optional
 * NPC transform, keeps a hash of them and builds recoloured models cached under that hash.
 * fillStores loads fixed kits, items, an NPC and colour tables into static stores once. Each test
 * builds looks with look() and with(), changes them through a group of equivalent methods, and
 * checks slots, colours, hash, cache entries or model face colours. Slots 5 to 11 hold 256 plus a
 * kit id for body parts 0 to 6, and a slot holding an item stores 2048 plus the item id, so the
 * expected arrays use these encodings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.runelite.api.kit.KitType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// A slip in a gender read makes kit cycling loop for ever, so each test gets a time limit.
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PlayerAppearanceTest {
	// Kit k has one face of colour 100 + k. Kit 0 is a non-selectable part-0 kit for gender 1, kits 1..7
	// are parts 0..6 for gender 0, kits 8..13 parts 0..5 for gender 1 (none for part 6, the gender slot),
	// kit 15 is a second part-0 kit for gender 1, kits 14 and 16..26 are missing.
	static final int[] MALE = {0, 0, 0, 0, 0, 257, 258, 259, 260, 261, 262, 263};
	/**
	 * Default equipment per gender: kit k of part p sits in slot p + 5 as 256 + k, so kit 1 gives
	 * 257 in slot 5; FEMALE leaves slot 11 at 0 because no gender-1 kit has part 6.
	 */
	static final int[] FEMALE = {0, 0, 0, 0, 0, 264, 265, 266, 267, 268, 269, 0};

	@BeforeAll
	static void fillStores() {
		// Kit 0 comes first but is non-selectable, so the female defaults must skip it and start
		// at kit 8.
		KitStore.put(0, kit(0, 1, true, 0));
		for (int part = 0; part < 7; part++) {
			KitStore.put(1 + part, kit(part, 0, false, 1 + part));
		}
		for (int part = 0; part < 6; part++) {
			KitStore.put(8 + part, kit(part, 1, false, 8 + part));
		}
		// Kit 15 is a second part-0 kit for gender 1; it is not a default but can be reached by
		// cycling.
		KitStore.put(15, kit(0, 1, false, 15));
		KitStore.put(26, null);
		// Slot-0 items: 1001 hides the gender slot, 1002 hides slot 9 as its second hidden slot, 1003 hides the
		// gender slot as its second. 1004 goes in slot 3 and hides slot 9, 2000 in slot 1 has no model loaded.
		ItemStore.put(1001, new ItemDefinition(0, 11, -1, model(500), model(501)));
		ItemStore.put(1002, new ItemDefinition(0, -1, 9, model(502), model(503)));
		ItemStore.put(1003, new ItemDefinition(0, -1, 11, model(504), model(505)));
		ItemStore.put(1004, new ItemDefinition(3, -1, 9, model(506), model(507)));
		// Item 2000 has no models, so any build that needs it cannot finish.
		ItemStore.put(2000, new ItemDefinition(1, -1, -1, null, null));
		// NPC 50 has a single face of colour 700, which the transform tests expect back.
		Definition npc = new Definition();
		npc.model = model(700);
		DefinitionTable.put(50, npc);
		// Colour index c uses palette ColorPalettes.colors[c] (four entries from 1000 + 10c),
		// recolour table recolorTables[c] (three entries from 2000 + 10c) and kit face colour 108
		// + c as the colour to replace.
		PlayerAppearance.recolorTables = new short[5][];
		for (int c = 0; c < 5; c++) {
			short base = (short) (1000 + 10 * c);
			ColorPalettes.colors[c] = new short[] {base, (short) (base + 1), (short) (base + 2), (short) (base + 3)};
			PlayerAppearance.recolorTables[c] = new short[] {(short) (base + 1000), (short) (base + 1001), (short) (base + 1002)};
			SlotTypes.baseColors[c] = (short) (108 + c);
		}
		// Face colour 501 is replaced through recolorTables[0], so item 1001's female model
		// becomes 2002 when colour 0 is 2.
		TextureSlots.baseColors[0] = 501;
		// Colour 1 is marked rejected for index 0, so cycling that index skips it.
		PaletteChecker.rejected[0].set(1);
	}

	/**
	 * Each kit has a single face of colour 100 + id, so face lists show which kits were merged.
	 */
	static KitDefinition kit(int part, int gender, boolean nonSelectable, int id) {
		return new KitDefinition(part, gender, nonSelectable, model(100 + id));
	}

	/**
	 * A one-face model with the given colour and -1 in the second array.
	 */
	static ModelBuilder model(int color) {
		return new ModelBuilder(new short[] {(short) color}, new short[] {-1});
	}

	/**
	 * Passes null kit arrays so the defaults for the gender are filled in, uses the five colour
	 * indexes given (all 0 otherwise), and sets no NPC transform.
	 */
	static PlayerAppearance look(int gender, int... colors) {
		PlayerAppearance look = new PlayerAppearance();
		look.applyData(null, null, colors.length == 5 ? colors : new int[5], gender, -1, (byte) 2);
		return look;
	}

	/**
	 * Writes one slot and then rehashes, because a direct write to the public array leaves
	 * hashState unchanged.
	 */
	static PlayerAppearance with(PlayerAppearance look, int slot, int value) {
		look.equipmentIds[slot] = value;
		look.setHash();
		return look;
	}

	/**
	 * The copy computes its own hash, which serves as the expected value for the current arrays.
	 */
	static long hashOf(PlayerAppearance look) {
		return new PlayerAppearance(look).hashState;
	}

	@Test
	void setLookTwinsFillNullKitsKeepArraysAndRehash() {
		int[] colors = {1, 2, 3, 0, 0};
		PlayerAppearance[] looks = new PlayerAppearance[9];
		for (int i = 0; i < 8; i++) {
			looks[i] = new PlayerAppearance();
		}
		looks[0].applyData(null, null, colors, 1, 50, (byte) 2);
		looks[1].setData(null, null, colors, 1, 50);
		PlayerAppearance.setAllData(looks[2], null, null, colors, 1, 50);
		looks[3].applyLook(null, null, null, false, colors, 1, 50, 77, 0);
		looks[4].setLook(null, null, null, false, colors, 1, 50, 77);
		looks[5].setLookAlt(null, null, null, false, colors, 1, 50, 77);
		PlayerAppearance.setLookOf(looks[6], null, null, null, false, colors, 1, 50, 77);
		PlayerAppearance.setLookStatic(looks[7], null, null, null, false, colors, 1, 50, 77);
		// The copy is taken from the last setter's result and must match all the others.
		looks[8] = new PlayerAppearance(looks[7]);
		for (PlayerAppearance look : looks) {
			assertArrayEquals(FEMALE, look.equipmentIds);
			assertArrayEquals(FEMALE, look.defaultEquipmentIds);
			// Current and default equipment match in content but are separate arrays.
			assertNotSame(look.equipmentIds, look.defaultEquipmentIds);
			assertEquals(1, look.getGender());
			assertEquals(50, look.getTransformedNpcId());
			assertEquals(looks[0].hashState, look.hashState);
		}
		for (int i = 0; i < 8; i++) {
			assertSame(colors, looks[i].colors);
			// lookHash is read back through its multiplier: the first three setters leave it at
			// -1, and those that take a look hash store 77.
			assertEquals(i < 3 ? -1 : 77, looks[i].lookHash * 1035639301);
		}
		// The copy gets its own colours array but keeps the look hash.
		assertNotSame(colors, looks[8].colors);
		assertEquals(77, looks[8].lookHash * 1035639301);
	}

	@Test
	void defaultKitTwinsPickTheFirstSelectableFittingKitPerGender() {
		PlayerAppearance look = look(0);
		for (int gender = 0; gender < 2; gender++) {
			// Every variant must choose the first selectable kit of each part for the gender.
			int[] expected = gender == 0 ? MALE : FEMALE;
			assertArrayEquals(expected, PlayerAppearance.buildDefaultKits(look, gender, 0));
			assertArrayEquals(expected, look.buildDefaultKitIds(gender, 0));
			assertArrayEquals(expected, PlayerAppearance.buildKitIdsOf(look, gender));
			assertArrayEquals(expected, look.buildKitIdsForGender(gender));
			assertArrayEquals(expected, look.buildKitIdsAlt(gender));
			assertArrayEquals(expected, look.buildKitIds(gender));
		}
	}

	@Test
	void changeGenderTwinsSwapKitsKeepItemsAndRestoreDefaults() {
		// Gender change variants, all expected to behave alike.
		List<BiConsumer<PlayerAppearance, Integer>> twins = List.of(
				(look, gender) -> look.changeGender(1, gender, -1704793879), (look, gender) -> look.setGenderFull(1, gender),
				(look, gender) -> look.setGender(1, gender), (look, gender) -> look.setGenderLook(1, gender));
		int[] male = MALE.clone();
		// The item in slot 10 (4048 = 2048 + 2000) must survive the gender change while the kits
		// switch.
		male[10] = 4048;
		for (BiConsumer<PlayerAppearance, Integer> twin : twins) {
			// Kit 15 already fits gender 1, so a change to the same gender keeps it.
			PlayerAppearance look = with(look(1), 5, 256 + 15);
			twin.accept(look, 1);
			assertEquals(256 + 15, look.equipmentIds[5]);
			look = with(look(1), 10, 4048);
			twin.accept(look, 0);
			assertArrayEquals(male, look.equipmentIds);
			assertEquals(0, look.getGender());
			// The hash after the change must equal a freshly computed one.
			assertEquals(hashOf(look), look.hashState);
			// Switching back restores the female defaults and gives the same hash as a new female
			// look with the same item.
			twin.accept(look, 1);
			assertEquals(with(look(1), 10, 4048).hashState, look.hashState);
			assertEquals(1, look.getGender());
		}
	}

	@Test
	void resetGenderTwinsDropEquipmentOnlyWhenGenderDiffers() {
		List<Consumer<PlayerAppearance>> toMale = List.of(
				look -> PlayerAppearance.setGenderWithCheck(look, 0, 0), look -> PlayerAppearance.setGenderOf(look, 0),
				look -> PlayerAppearance.setGenderOfChecked(look, 0), look -> look.refreshIfChanged(0, 0));
		List<Consumer<PlayerAppearance>> stayFemale = List.of(
				look -> PlayerAppearance.setGenderWithCheck(look, 1, 0), look -> PlayerAppearance.setGenderOf(look, 1),
				look -> PlayerAppearance.setGenderOfChecked(look, 1), look -> look.refreshIfChanged(1, 0));
		for (int i = 0; i < 4; i++) {
			// A female look with colours 3, 0, 0, 0, 1, item 1001 in slot 0 and an NPC transform.
			PlayerAppearance look = with(look(1, 3, 0, 0, 0, 1), 0, 3049);
			int[] colors = look.colors;
			look.setTransformedNpcId(50);
			toMale.get(i).accept(look);
			// A different gender resets every slot to the male defaults (dropping the item), sets
			// the transform back to -1 and keeps the colours array.
			assertArrayEquals(MALE, look.equipmentIds);
			assertArrayEquals(MALE, look.defaultEquipmentIds);
			assertSame(colors, look.colors);
			assertEquals(-1, look.getTransformedNpcId());
			assertEquals(0, look.getGender());
			PlayerAppearance female = with(look(1), 0, 3049);
			stayFemale.get(i).accept(female);
			// When the gender is unchanged, the item stays.
			assertEquals(3049, female.equipmentIds[0]);
		}
	}

	@Test
	void kitCyclingTwinsSkipUnfitKitsAndWrapBothWays() {
		List<Consumer<PlayerAppearance>> forward = List.of(
				look -> look.cycleKitSlot(0, true, 0), look -> look.shiftKit(0, true),
				look -> PlayerAppearance.shiftKitOf(look, 0, true), look -> look.cycleKit(0, true), look -> look.shiftKitWrap(0, true));
		List<Consumer<PlayerAppearance>> backward = List.of(
				look -> look.cycleKitSlot(0, false, 0), look -> look.shiftKit(0, false),
				look -> PlayerAppearance.shiftKitOf(look, 0, false), look -> look.cycleKit(0, false), look -> look.shiftKitWrap(0, false));
		List<Consumer<PlayerAppearance>> emptyPart = List.of(
				look -> look.cycleKitSlot(6, true, 0), look -> look.shiftKit(6, true),
				look -> PlayerAppearance.shiftKitOf(look, 6, true), look -> look.cycleKit(6, true), look -> look.shiftKitWrap(6, true));
		for (int i = 0; i < 5; i++) {
			PlayerAppearance look = look(1);
			// From kit 8 in slot 5, a forward step passes kits 9 to 14 (other parts or missing)
			// and lands on kit 15 (271).
			forward.get(i).accept(look);
			assertEquals(256 + 15, look.equipmentIds[5]);
			assertEquals(hashOf(look), look.hashState);
			// Nothing fitting lies above 15, so the step wraps past kit 0 (non-selectable) and
			// kits 1 to 7 (gender 0) back to kit 8 (264); a backward step from 8 wraps to 15.
			forward.get(i).accept(look);
			assertEquals(256 + 8, look.equipmentIds[5]);
			backward.get(i).accept(look);
			assertEquals(256 + 15, look.equipmentIds[5]);
			// Gender 1 has no part-6 kit, so cycling part 6 leaves slot 11 at 0 instead of finding
			// one.
			emptyPart.get(i).accept(look);
			assertEquals(0, look.equipmentIds[11]);
		}
	}

	@Test
	void colorCyclingTwinsSkipRejectedColorsAndWrapBothWays() {
		List<Consumer<PlayerAppearance>> forward = List.of(
				look -> look.cycleColor(0, true), look -> PlayerAppearance.cycleColorStatic(look, 0, true),
				look -> PlayerAppearance.cycleColorOf(look, 0, true, 0), look -> look.cycleColorAt(0, true, 0));
		List<Consumer<PlayerAppearance>> backward = List.of(
				look -> look.cycleColor(0, false), look -> PlayerAppearance.cycleColorStatic(look, 0, false),
				look -> PlayerAppearance.cycleColorOf(look, 0, false, 0), look -> look.cycleColorAt(0, false, 0));
		for (int i = 0; i < 4; i++) {
			PlayerAppearance look = look(1);
			// Colour 0 starts at 0, and a forward step skips the rejected 1 to reach 2; two more
			// steps give 3 and then 0, matching the four entries of palette 0, and a backward step
			// from 0 wraps to 3.
			forward.get(i).accept(look);
			assertArrayEquals(new int[] {2, 0, 0, 0, 0}, look.colors);
			assertEquals(hashOf(look), look.hashState);
			forward.get(i).accept(look);
			forward.get(i).accept(look);
			assertEquals(0, look.colors[0]);
			backward.get(i).accept(look);
			assertEquals(3, look.colors[0]);
			// Colour cycling leaves both equipment arrays as they were.
			assertArrayEquals(FEMALE, look.equipmentIds);
			assertArrayEquals(FEMALE, look.defaultEquipmentIds);
		}
	}

	@Test
	void setColorAndSlotTwinsStoreTheValueAndRehash() {
		List<Consumer<PlayerAppearance>> twins = List.of(
				look -> look.setColor(2, 3), look -> look.setColorAlt(2, 3),
				look -> PlayerAppearance.setColorIndex(look, 2, 3, 0));
		for (Consumer<PlayerAppearance> twin : twins) {
			PlayerAppearance look = look(1);
			twin.accept(look);
			assertArrayEquals(new int[] {0, 0, 3, 0, 0}, look.colors);
			// The hash must equal that of a look built with colour 3 at index 2 from the start.
			assertEquals(look(1, 0, 0, 3, 0, 0).hashState, look.hashState);
		}
		PlayerAppearance look = look(1);
		// setEquipmentIdAt also rehashes after storing the value.
		look.setEquipmentIdAt(2, 3049, 0);
		assertEquals(3049, look.equipmentIds[2]);
		assertEquals(hashOf(look), look.hashState);
	}

	@Test
	void equipTwinsStoreItemPlusOffsetAndEmptyHiddenSlots() {
		List<Consumer<PlayerAppearance>> twins = List.of(
				look -> look.equipItem(1001, 0), look -> look.equipItemById(1001), look -> PlayerAppearance.equipItemStatic(look, 1001));
		List<Consumer<PlayerAppearance>> second = List.of(
				look -> look.equipItem(1004, 0), look -> look.equipItemById(1004), look -> PlayerAppearance.equipItemStatic(look, 1004));
		for (int i = 0; i < 3; i++) {
			PlayerAppearance look = look(0);
			twins.get(i).accept(look);
			// Item 1001 is stored as 1001 + 2048 = 3049 in its slot 0 and empties slot 11, which
			// it hides.
			assertArrayEquals(new int[] {3049, 0, 0, 0, 0, 257, 258, 259, 260, 261, 262, 0}, look.equipmentIds);
			assertEquals(hashOf(look), look.hashState);
			second.get(i).accept(look);
			// Item 1004 goes in slot 3 as 3052 and empties slot 9, leaving the earlier slots
			// alone.
			assertArrayEquals(new int[] {3049, 0, 0, 3052, 0, 257, 258, 259, 260, 0, 262, 0}, look.equipmentIds);
		}
	}

	@Test
	void anItemInSlotZeroKeepsTheGenderSlotEmptyOnlyWhenItHidesIt() {
		for (int item : new int[] {1001, 1002, 1003}) {
			// Puts item 1001, 1002 or 1003 in slot 0 as 2048 + id.
			PlayerAppearance look = with(look(1), 0, 2048 + item);
			boolean fullBody = look.isUsingFullBodyCheck(0);
			// Only item 1002, which hides slot 9 and not the gender slot 11, makes the query true.
			assertEquals(item == 1002, fullBody);
			assertEquals(fullBody, look.isUsingFullBody());
			assertEquals(fullBody, look.isUsingFullBodyAlt());
			assertEquals(fullBody, look.isUsingFullBodyB());
			// Switching to gender 0 fills the gender slot with kit 7 (263) only in that case;
			// items that hide slot 11 keep it at 0.
			look.changeGender(1, 0, -1704793879);
			assertEquals(fullBody ? 263 : 0, look.equipmentIds[11]);
		}
		// A kit in slot 0 gives false.
		assertFalse(with(look(1), 0, 264).isUsingFullBodyCheck(0));
	}

	@Test
	void rehashTwinsFoldTheArraysAndEvictTheOldModel() {
		List<Consumer<PlayerAppearance>> twins = List.of(
				PlayerAppearance::setHash, look -> look.computeHash((byte) -1), PlayerAppearance::computeHashFull,
				PlayerAppearance::computeHashSimple, look -> look.refresh((byte) 0), PlayerAppearance::refreshData);
		// Expected hash once colour 4 becomes 2.
		long expected = look(1, 0, 0, 0, 0, 2).hashState;
		Object stale = new Object();
		for (Consumer<PlayerAppearance> twin : twins) {
			PlayerAppearance look = look(1);
			// Model cache keys are hashState times this factor; a stale entry is stored under the
			// current key.
			long old = look.hashState * 5134927487433058529L;
			PlayerAppearance.modelCache.put(stale, old);
			// Rehashing with nothing changed keeps the entry.
			twin.accept(look);
			assertSame(stale, PlayerAppearance.modelCache.get(old));
			look.getColors()[4] = 2;
			// After a change, the hash moves to the expected value and the entry under the old key
			// is dropped.
			twin.accept(look);
			assertEquals(expected, look.hashState);
			assertNull(PlayerAppearance.modelCache.get(old));
			// forceStore makes the entry under the current key go even though nothing changed.
			look.forceStore = true;
			PlayerAppearance.modelCache.put(stale, expected * 5134927487433058529L);
			twin.accept(look);
			assertNull(PlayerAppearance.modelCache.get(expected * 5134927487433058529L));
		}
	}

	@Test
	void theHashTellsLooksApartByEveryInput() {
		long hash = look(1).hashState;
		assertEquals(hash, look(1).hashState);
		// Gender, a colour, a slot and a texture override each change the hash.
		assertNotEquals(hash, look(0).hashState);
		assertNotEquals(hash, look(1, 0, 0, 1, 0, 0).hashState);
		assertNotEquals(hash, with(look(1), 11, 256).hashState);
		PlayerAppearance overridden = new PlayerAppearance();
		TextureOverride[] overrides = new TextureOverride[12];
		// A single override in slot 3 is enough to give a different hash.
		overrides[3] = new TextureOverride(null, new short[] {1, 2});
		overridden.setLook(null, null, overrides, false, new int[5], 1, -1, 0);
		assertNotEquals(hash, overridden.hashState);
		assertSame(overrides, overridden.getColorTextureOverrides());
	}

	@Test
	void sceneModelTwinsMergeSlotsInOrderRecolourAndCache() {
		// Faces in merge order: item 1001's female model (501 becomes recolorTables[0][2] = 2002
		// since colour 0 is 2), then kits 8 to 13 from slots 5 to 10. 108 becomes
		// ColorPalettes.colors[0][2] = 1002, 109 stays with colour index 9, 110 to 112 take entry
		// 0 of palettes 2 to 4, and 113 has no base colour; slot 11 is hidden by the item.
		short[] faces = {2002, 1002, 109, 1020, 1030, 1040, 113};
		PlayerAppearance look = with(look(1, 2, 9, 0, 0, 0), 0, 3049);
		// The cache key computed from the hash before any build.
		long key = look.hashState * 5134927487433058529L;
		RenderModel built = look.buildModel(null, 0, null, 0, (byte) 2);
		assertArrayEquals(faces, built.faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildSceneModel(look, null, 0, null, 0).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildSceneModelAlt(look, null, 0, null, 0).faceColors);
		RenderModel cached = new RenderModel(new short[] {9}, new short[] {-1});
		// Once a model sits under the look's key, builds with this animation, which has no hand
		// items, return it instead of merging again.
		PlayerAppearance.modelCache.put(cached, key);
		ModelRequest animation = new ModelRequest(-1, -1);
		assertArrayEquals(cached.faceColors, look.buildModel(animation, 3, null, 0, (byte) 2).faceColors);
		assertArrayEquals(cached.faceColors, PlayerAppearance.buildSceneModel(look, null, 0, animation, 1).faceColors);
		assertArrayEquals(cached.faceColors, PlayerAppearance.buildSceneModelAlt(look, animation, 1, animation, 2).faceColors);
	}

	@Test
	void handItemsOfTheAnimationGoInACopyUnderTheirOwnKey() {
		PlayerAppearance look = look(1, 2, 9, 0, 0, 0);
		// 512 + 1002 in the animation puts item 1002 in the hand: its female model's face 503 is
		// merged first and not recoloured.
		ModelRequest animation = new ModelRequest(512 + 1002, -1);
		short[] faces = {503, 1002, 109, 1020, 1030, 1040, 113};
		assertArrayEquals(faces, look.buildModel(animation, 0, null, 0, (byte) 2).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildSceneModel(look, animation, 0, null, 0).faceColors);
		// The hand item is not written into the equipment.
		assertArrayEquals(FEMALE, look.equipmentIds);
		assertArrayEquals(new short[] {1002, 109, 1020, 1030, 1040, 113}, look.buildModel(null, 0, null, 0, (byte) 2).faceColors);
		// That model is cached under the look key xor the hand value shifted left by 40 bits,
		// apart from the plain model.
		long key = look.hashState * 5134927487433058529L ^ (long) (512 + 1002) << 40;
		assertArrayEquals(faces, ((RenderModel) PlayerAppearance.modelCache.get(key)).faceColors);
	}

	@Test
	void aPartStillLoadingFallsBackToTheLastBuiltModel() {
		// This first build succeeds and becomes the last built model.
		PlayerAppearance look = look(1, 1, 0, 0, 0, 3);
		short[] faces = look.buildModel(new ModelRequest(512 + 1003, -1), 0, null, 0, (byte) 2).faceColors;
		// Item 2000 has no model loaded, so the build cannot finish and returns the last built
		// model.
		look.setEquipmentIdAt(1, 4048, 0);
		assertArrayEquals(faces, look.buildModel(null, 0, null, 0, (byte) 2).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildSceneModel(look, null, 0, null, 0).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildSceneModelAlt(look, null, 0, null, 0).faceColors);
		// A look that has never built a model gives null in that case, and the raw builders give
		// null instead of falling back.
		assertNull(with(look(1), 1, 4048).buildModel(null, 0, null, 0, (byte) 2));
		assertNull(look.buildRawModel(0));
		assertNull(PlayerAppearance.buildModelFor(look));
		assertNull(PlayerAppearance.buildModelOf(look));
	}

	@Test
	void rawModelTwinsMergeAndRecolourWithoutTheCache() {
		PlayerAppearance look = with(look(1, 2, 9, 0, 0, 1), 0, 3049);
		// Same trace as the scene model, except that colour 4 is 1, so 112 becomes
		// ColorPalettes.colors[4][1] = 1041.
		short[] faces = {2002, 1002, 109, 1020, 1030, 1041, 113};
		assertArrayEquals(faces, look.buildRawModel(0).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildModelFor(look).faceColors);
		assertArrayEquals(faces, PlayerAppearance.buildModelOf(look).faceColors);
		// Raw builds leave nothing under the look's key.
		assertNull(PlayerAppearance.modelCache.get(look.hashState * 5134927487433058529L));
	}

	@Test
	void anNpcTransformBuildsTheNpcModel() {
		PlayerAppearance look = look(1);
		// With the transform set, every builder returns NPC 50's model instead of the merged kits.
		look.setTransformedNpcId(50);
		short[] npc = {700};
		assertArrayEquals(npc, look.buildModel(null, 0, null, 0, (byte) 2).faceColors);
		assertArrayEquals(npc, PlayerAppearance.buildSceneModel(look, null, 0, null, 0).faceColors);
		assertArrayEquals(npc, PlayerAppearance.buildSceneModelAlt(look, null, 0, null, 0).faceColors);
		assertArrayEquals(npc, look.buildRawModel(0).faceColors);
		assertArrayEquals(npc, PlayerAppearance.buildModelFor(look).faceColors);
		assertArrayEquals(npc, PlayerAppearance.buildModelOf(look).faceColors);
	}

	@Test
	void cacheIdTwinsGiveEqualLooksOneIdAndNewLooksTheNext() {
		PlayerAppearance look = look(1, 3, 3, 3, 3, 1);
		// Ids come from a running counter: equal looks share an id, and each new look takes the
		// next one.
		int first = look.getCacheId((byte) 0);
		assertEquals(first, look(1, 3, 3, 3, 3, 1).getCacheKey());
		assertEquals(first, PlayerAppearance.getCacheKeyStatic(look(1, 3, 3, 3, 3, 1)));
		assertEquals(first + 1, PlayerAppearance.getCacheKeyStatic(look(1, 3, 3, 3, 3, 2)));
		assertEquals(first + 2, look(1, 3, 3, 3, 3, 3).getCacheKey());
		assertEquals(first + 3, look(1, 3, 3, 3, 2, 3).getCacheId((byte) 0));
		// With NPC 51 set, looks of both genders share one new id, so the transform alone decides
		// the id.
		look.setTransformedNpcId(51);
		PlayerAppearance other = look(0);
		other.setTransformedNpcId(51);
		assertEquals(first + 4, PlayerAppearance.getCacheKeyStatic(look));
		assertEquals(first + 4, other.getCacheId((byte) 0));
		assertEquals(first + 4, other.getCacheKey());
	}

	@Test
	void writeTwinsWriteGenderSevenPartsAndFiveColorsIn20Bytes() {
		PlayerAppearance look = with(look(1, 2, 9, 0, 0, 1), 5, 256);
		// Gender byte, then slots 5 to 11 as two-byte kit ids with the high byte first (slot 5's
		// 256 is kit 0, and the empty slot 11 is -1, -1), then the five colour bytes: 1 + 14 + 5 =
		// 20.
		byte[] expected = {1, 0, 0, 0, 9, 0, 10, 0, 11, 0, 12, 0, 13, -1, -1, 2, 9, 0, 0, 1};
		ByteReader buffer = new ByteReader(20);
		look.writeLookTo(buffer, -703929601);
		assertArrayEquals(expected, buffer.data);
		assertEquals(20, buffer.position);
		buffer = new ByteReader(20);
		look.writeLook(buffer);
		assertArrayEquals(expected, buffer.data);
	}

	@Test
	void compositionQueriesReadSlotsColorsGenderAndNpc() {
		PlayerAppearance look = with(look(1, 2, 0, 0, 0, 0), 0, 3049);
		long hash = look.hashState;
		// KitType 5 reads slot 5 as kit 8; slot 0 holds an item, so its kit id is -1, while
		// getEquipmentId gives 1001 there and -1 for a kit slot.
		assertEquals(8, look.getKitId(new KitType(5)));
		assertEquals(-1, look.getKitId(new KitType(0)));
		assertEquals(1001, look.getEquipmentId(new KitType(0)));
		assertEquals(-1, look.getEquipmentId(new KitType(5)));
		assertSame(look.equipmentIds, look.getEquipmentIds());
		assertSame(look.colors, look.getColors());
		assertEquals(1, look.getGender());
		assertTrue(look.isFemale());
		assertFalse(look(0).isFemale());
		// Setting a transform does not change the hash.
		look.setTransformedNpcId(50);
		assertEquals(50, look.getTransformedNpcId());
		assertEquals(hash, look.hashState);
		assertNull(look.getColorTextureOverrides());
	}

	@Test
	void slotHelperTwinsAgree() {
		PlayerAppearance look = look(1);
		for (int id : new int[] {0, 255, 256, 2047, 2048, 3049}) {
			// Kit values are 256 to 2047 and item values 2048 and up; every toEquipmentId variant
			// adds 1536.
			boolean kit = id >= 256 && id < 2048;
			assertEquals(kit, PlayerAppearance.isKitIdOf(look, id, (byte) 2));
			assertEquals(kit, look.isKitId(id, (byte) 2));
			assertEquals(kit, look.isKitIdAlt(id, (byte) 2));
			assertEquals(kit, look.isKitRange(id));
			assertEquals(kit, PlayerAppearance.isItemRange(look, id));
			assertEquals(id >= 2048, PlayerAppearance.isItemId(look, id, (byte) 0));
			assertEquals(id >= 2048, look.isItemIdAlt(id));
			assertEquals(id + 1536, look.toEquipmentId(id, 0));
			assertEquals(id + 1536, look.toEquipmentIdAlt(id));
			assertEquals(id + 1536, look.toEquipmentIdB(id));
			assertEquals(id + 1536, look.toEquipmentIdC(id));
		}
		// 264 resolves to kit 8 and 3049 to item 1001, through the same stores the looks use.
		assertSame(KitStore.get(8, (byte) 0), PlayerAppearance.getKitDefinitionOf(look, 264, (byte) 0));
		assertSame(KitStore.get(8, (byte) 0), look.getKitDefinition(264, (byte) 0));
		assertSame(KitStore.get(8, (byte) 0), look.getKitDefinitionAt(264));
		assertSame(ItemStore.get(1001, 0), look.getItemDefFromSlot(3049, (byte) 0));
		assertSame(ItemStore.get(1001, 0), look.getItemDefinition(3049));
		assertSame(ItemStore.get(1001, 0), look.getItemComposition(3049));
	}
}
