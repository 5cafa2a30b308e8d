/*
 * Tests MapRegionLoader, which reads region bytes from two GlobalHandler stores (landscape and
 * locations), caches what it loads and charges an optional byte budget. It also tests helpers for
 * packed coordinate keys, settings lookup, height tables and viewport sizing. Each group of
 * equivalent methods is run from one list, so all of them must agree. The fetch and lookup tests
 * reuse one loader across calls to show what is cached. The viewport tests set client's static
 * screen fields through screen() before each resize and read the results back through
 * assertViewport.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class MapRegionLoaderTest {
	/**
	 * The budget is a one-element array so the loader can lower it in place; a null budget means
	 * no limit.
	 */
	interface Fetch {
		RegionData fetch(MapRegionLoader loader, int x, int y, int[] budget);
	}

	interface Lookup {
		CachedRegion lookup(MapRegionLoader loader, int x, int y);
	}

	interface ByIndex<T> {
		T get(MapRegionLoader loader, int index, int[] budget);
	}

	/**
	 * Six fetch variants; the fetch test also checks each one against the others for the same
	 * cached object.
	 */
	static final List<Fetch> FETCHES = List.of((l, x, y, b) -> l.fetchLandscape(x, y, b, 1357438926),
			MapRegionLoader::fetchLandscapeFor, MapRegionLoader::fetchPooled, MapRegionLoader::fetchBuffered,
			MapRegionLoader::fetchWithBudget, MapRegionLoader::fetchWithQuota);

	/**
	 * Size of a loaded region, used to tell stored byte arrays apart.
	 */
	static int length(RegionData data) {
		return data.contents.length;
	}

	@Test
	void fetchChargesTheBudgetOnlyForARealLoadAndCachesTheRegion() {
		for (Fetch fetch : FETCHES) {
			GlobalHandler land = new GlobalHandler();
			// Regions are keyed by the same x, y pair that fetch takes.
			land.put(3, 5, new byte[100]);
			land.put(6, 5, new byte[100]);
			land.put(4, 5, new byte[10]);
			MapRegionLoader loader = new MapRegionLoader(land, new GlobalHandler());
			// 150 allows the first 100-byte load and leaves 50.
			int[] budget = {150};
			RegionData first = fetch.fetch(loader, 3, 5, budget);
			assertEquals(100, length(first));
			assertEquals(50, budget[0]);
			// The store changes after the load, yet every variant returns the first object and the
			// budget is not charged, so later fetches come from the cache.
			land.put(3, 5, new byte[7]);
			for (Fetch other : FETCHES) assertSame(first, other.fetch(loader, 3, 5, budget));
			assertEquals(50, budget[0]);
			// A missing region gives null and costs nothing.
			assertNull(fetch.fetch(loader, 9, 9, budget));
			assertEquals(50, budget[0]);
			// A load goes ahead while the budget is above zero and may overdraw it: 50 - 100 =
			// -50.
			assertEquals(100, length(fetch.fetch(loader, 6, 5, budget)));
			assertEquals(-50, budget[0]);
			// At -50, and again at 0, nothing is loaded; with a null budget the same 10-byte
			// region loads.
			assertNull(fetch.fetch(loader, 4, 5, budget));
			assertNull(fetch.fetch(loader, 4, 5, new int[] {0}));
			assertEquals(10, length(fetch.fetch(loader, 4, 5, null)));
		}
	}

	@Test
	void landByIndexFollowsTheStoreLayout() {
		// Every variant must read the same landscape entry by index.
		List<ByIndex<RegionData>> twins = List.of((l, i, b) -> l.loadRegion(i, b, (byte) 99),
				(l, i, b) -> MapRegionLoader.loadRegionStatic(l, i, (byte) 0), (l, i, b) -> l.getLandscapeChecked(i, (byte) 0),
				(l, i, b) -> l.getRecord(i), MapRegionLoader::loadRegionFor, MapRegionLoader::loadRegionOn,
				MapRegionLoader::loadRegionFromLand, MapRegionLoader::loadRegionOf);
		for (ByIndex<RegionData> twin : twins) {
			GlobalHandler single = new GlobalHandler();
			// A store holding only group 0 is read by file: index 4 gives the 4-byte file 4.
			single.put(0, 4, new byte[4]);
			single.put(0, 5, new byte[5]);
			assertEquals(4, length(twin.get(new MapRegionLoader(single, null), 4, null)));
			GlobalHandler groups = new GlobalHandler();
			// Otherwise the index names a group: group 2 with two files gives file 1 (3 bytes),
			// and group 4 with one file gives file 0; three files or a missing group throws.
			groups.put(2, 0, new byte[2]);
			groups.put(2, 1, new byte[3]);
			groups.put(4, 0, new byte[4]);
			for (int file = 0; file < 3; file++) groups.put(6, file, new byte[6]);
			MapRegionLoader loader = new MapRegionLoader(groups, null);
			assertEquals(3, length(twin.get(loader, 2, null)));
			assertEquals(4, length(twin.get(loader, 4, null)));
			assertThrows(RuntimeException.class, () -> twin.get(loader, 6, null));
			assertThrows(RuntimeException.class, () -> twin.get(loader, 9, null));
		}
	}

	@Test
	void locationRecordsUseTheirOwnKeysAndCacheOnlyFoundRecords() {
		// Location record lookups by x, y, all expected to behave alike.
		List<Lookup> twins = List.of(MapRegionLoader::lookupRecord, MapRegionLoader::lookupRecordCopy,
				(l, x, y) -> MapRegionLoader.lookupRecordStatic(l, x, y, 0), (l, x, y) -> l.lookupRecordAt(x, y, 0));
		for (Lookup twin : twins) {
			GlobalHandler land = new GlobalHandler();
			GlobalHandler locations = new GlobalHandler();
			land.put(3, 5, new byte[100]);
			locations.put(3, 5, new byte[20]);
			MapRegionLoader loader = new MapRegionLoader(land, locations);
			// Loading the landscape at (3, 5) first shows that the location record has its own
			// cache key, since it still comes back with the 20 location bytes.
			assertEquals(100, length(loader.fetchLandscape(3, 5, null, 1357438926)));
			CachedRegion record = twin.lookup(loader, 3, 5);
			assertEquals(20, length(record.getData((short) 0)));
			// Replacing the stored bytes gives back the same record, so found records are cached.
			locations.put(3, 5, new byte[1]);
			assertSame(record, twin.lookup(loader, 3, 5));
			// A region with no location bytes gives a record with null data that is not kept:
			// bytes added afterwards are found on the next lookup.
			assertNull(twin.lookup(loader, 7, 7).getData((short) 0));
			locations.put(7, 7, new byte[8]);
			assertEquals(8, length(twin.lookup(loader, 7, 7).getData((short) 0)));
		}
	}

	@Test
	void locationRecordByIndexFollowsTheStoreLayout() {
		// Location records looked up by index.
		List<ByIndex<CachedRegion>> twins = List.of((l, i, b) -> l.getRecordAlt(i), (l, i, b) -> l.getRecordAlt2(i),
				(l, i, b) -> l.findRecord(i, 0));
		for (ByIndex<CachedRegion> twin : twins) {
			GlobalHandler single = new GlobalHandler();
			single.put(0, 4, new byte[4]);
			single.put(0, 5, new byte[5]);
			assertEquals(4, length(twin.get(new MapRegionLoader(null, single), 4, null).getData((short) 0)));
			// Unlike landscape reads, a location group with two files throws instead of picking
			// file 1.
			GlobalHandler groups = new GlobalHandler();
			groups.put(2, 0, new byte[2]);
			groups.put(4, 0, new byte[4]);
			groups.put(4, 1, new byte[4]);
			MapRegionLoader loader = new MapRegionLoader(null, groups);
			assertEquals(2, length(twin.get(loader, 2, null).getData((short) 0)));
			assertThrows(RuntimeException.class, () -> twin.get(loader, 4, null));
		}
	}

	@Test
	void everyKeyTwinPacksTheSameKey() {
		MapRegionLoader loader = new MapRegionLoader(null, null);
		for (boolean flag : new boolean[] {false, true}) {
			// The flag adds 2^32 to the key: 4295163957 = 196661 + 4294967296.
			long expected = flag ? 4295163957L : 196661L;
			assertEquals(expected, MapRegionLoader.packCoordKey(loader, 3, 5, flag, (byte) 32));
			assertEquals(expected, loader.packCoordKeyChecked(3, 5, flag, (byte) 32));
			assertEquals(expected, loader.computeKey(3, 5, flag));
			assertEquals(expected, loader.computeKeyDefault(3, 5, flag));
			assertEquals(expected, loader.computeKeyMasked(3, 5, flag));
			assertEquals(expected, MapRegionLoader.computeKeyStatic(loader, 3, 5, flag));
		}
	}

	@Test
	void resolveSettingsFallsBackForAnUnknownId() {
		CacheSettings settings = new CacheSettings();
		// Installs a new lookup table that holds only id 7.
		ResourceKeys.table = new ResourceLookup();
		ResourceKeys.table.put(7, settings);
		assertSame(settings, MapRegionLoader.resolveSettings(7, (byte) 0));
		// An id missing from the table yields CacheSettings.fallback instead of null.
		assertSame(CacheSettings.fallback, MapRegionLoader.resolveSettings(8, (byte) 0));
	}

	@Test
	void heightTableRunsBetweenConsecutiveArguments() {
		// The five arguments bound four segments of 64 entries each, and each segment runs
		// linearly from one value to the next: table[255] = 128 + (64 - 128) * 63 / 64 = 65, and
		// table[224] is 96, halfway from 128 to 64.
		int[] table = MapRegionLoader.buildHeightTable(0, 64, 0, 128, 64, (byte) 1);
		assertEquals(256, table.length);
		assertArrayEquals(new int[] {0, 32, 64, 32, 0, 64, 128, 96, 65},
				new int[] {table[0], table[32], table[64], table[96], table[128], table[160], table[192], table[224], table[255]});
	}

	/**
	 * Sets the zoom and aspect limits that the resize reads, then installs a width x height pixel
	 * buffer filled with -1, so any painted bar shows up as a different value.
	 */
	static int[] screen(int width, int height) {
		client.zoomLow = 200;
		client.zoomHigh = 300;
		client.minAspect = 128;
		client.maxAspect = 512;
		client.minZoom = 100;
		client.maxZoom = 400;
		client.pixels = new int[width * height];
		client.screenWidth = width;
		client.screenHeight = height;
		Arrays.fill(client.pixels, -1);
		return client.pixels;
	}

	/**
	 * Reads the five viewport fields back through the multipliers they are stored with and
	 * compares them as one array.
	 */
	static void assertViewport(int x, int y, int width, int height, int zoom) {
		assertArrayEquals(new int[] {x, y, width, height, zoom}, new int[] {client.viewportX * -1311789455,
				client.viewportY * -2071412437, client.viewportWidth * 164941911, client.viewportHeight * 620574401,
				client.viewportZoom * 1624872185});
	}

	@Test
	void resizeViewportClampsTheAspectWithBars() {
		// Runs twice to show that a second resize of the same screen gives the same result and
		// keeps the pixel array.
		for (int call = 0; call < 2; call++) {
			int[] wide = screen(2000, 334);
			// 2000 x 334 is too wide: the viewport narrows to 1600 at x 200 with zoom 400, the
			// maximum, the canvas takes that size, and the 200-pixel strips on each side are
			// painted -16777216.
			MapRegionLoader.resizeViewport(0, 0, 2000, 334, true, 0);
			assertViewport(200, 0, 1600, 334, 400);
			assertSame(wide, client.pixels);
			assertArrayEquals(new int[] {1600, 334}, new int[] {client.canvasWidth, client.canvasHeight});
			// Samples the left bar's corners, the first and last columns inside the viewport, and
			// the right bar's corners.
			assertArrayEquals(new int[] {-16777216, -16777216, -1, -1, -16777216, -16777216},
					new int[] {wide[0], wide[333 * 2000 + 199], wide[200], wide[1799], wide[1800], wide[334 * 2000 - 1]});
		}

		for (int call = 0; call < 2; call++) {
			int[] tall = screen(100, 434);
			// 100 x 434 is too tall: the width stays, the height is cut to 334 at y 50, zoom drops
			// to the minimum 100, and 50-row bars are painted above and below.
			MapRegionLoader.resizeViewport(0, 0, 100, 434, true, 0);
			assertViewport(0, 50, 100, 334, 100);
			assertSame(tall, client.pixels);
			assertArrayEquals(new int[] {-16777216, -16777216, -1, -1, -16777216, -16777216},
					new int[] {tall[0], tall[49 * 100 + 99], tall[50 * 100], tall[384 * 100 - 1], tall[384 * 100], tall[434 * 100 - 1]});
		}

		int[] unframed = screen(2000, 334);
		// With framing off the viewport is the same, but no pixel is painted.
		MapRegionLoader.resizeViewport(0, 0, 2000, 334, false, 0);
		assertViewport(200, 0, 1600, 334, 400);
		assertTrue(Arrays.stream(unframed).allMatch(pixel -> pixel == -1));
	}

	@Test
	void resizeViewportInRangeKeepsTheAreaAndItsCanvas() {
		int[] area = screen(600, 384);
		// 600 x 384 needs no bars, so the area is kept at (10, 20) with zoom 287 and the canvas
		// set to its size.
		MapRegionLoader.resizeViewport(10, 20, 600, 384, true, 0);
		assertViewport(10, 20, 600, 384, 287);
		assertTrue(Arrays.stream(area).allMatch(pixel -> pixel == -1));
		assertArrayEquals(new int[] {600, 384}, new int[] {client.canvasWidth, client.canvasHeight});
		// A second call with the same area leaves the canvas fields alone, shown by the zeroed
		// width staying zero.
		client.canvasWidth = 0;
		MapRegionLoader.resizeViewport(10, 20, 600, 384, true, 0);
		assertEquals(0, client.canvasWidth);
	}
}
