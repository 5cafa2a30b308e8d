/*
 * Loads map regions from two stores and memoizes them in one shared object cache. Landscape data
 * comes from landStore through RegionLoader.load and decode, while location records come from
 * locStore through RegionRecordDecoder.load and are wrapped in CachedRegion. Keys for the two
 * kinds are packed from the same coordinates and differ in bit 32. The region-index entry points
 * first use the store's group and file counts to choose the (x, y) pair, then hand off to the
 * cache-first fetch paths. An optional one-element budget array limits how much new landscape data
 * a caller decodes, and cache hits ignore it.
 */
package unnamed;

import java.io.File;

public class MapRegionLoader {

	/**
	 * Source of location records; read only through its group and file counts and
	 * RegionRecordDecoder.load.
	 */
	GlobalHandler locStore;
	static final int blockSize = 64;
	/**
	 * One cache holds both landscape wrappers and location record wrappers; entries are told apart
	 * only by the packed key, not by type.
	 */
	ObjectCache cache;
	static File cacheDirectory;
	public final static int cacheCapacity = 20;
	/**
	 * Source of landscape data; its group count and per-group file count decide which coordinates
	 * loadRegion and its variants request.
	 */
	GlobalHandler landStore;
	final static int entryCount = 16;

	/**
	 * Only the cache is created here, with 256 passed to ObjectCache; both store references are
	 * kept as given.
	 */
	public MapRegionLoader(GlobalHandler landStore, GlobalHandler locStore) {
		this.cache = new ObjectCache(256);
		this.landStore = landStore;
		this.locStore = locStore;
	}

	/**
	 * A cache hit returns the wrapped data even when the budget is spent. A miss returns null if
	 * budget[0] is zero or below; otherwise it decodes the region, caches it and subtracts its
	 * contents length. The guard must exceed 1357438925 on the hit, budget and missing-region
	 * paths, or an IllegalStateException is wrapped; the region-index callers here all pass larger
	 * values.
	 */
	RegionData fetchLandscape(int x, int y, int[] budget, int guard) {
		try {
			long key = packCoordKey(this, x, y, false, (byte) 32);
			CachedRegion cached = (CachedRegion) ObjectCache.get(cache, key);
			if (null != cached) {
				if (guard <= 1357438925) throw new IllegalStateException();
				return cached.getData((short) 1621);
			}
			if (null != budget) {
				if (guard <= 1357438925) throw new IllegalStateException();
				if (budget[0] <= 0) return null;
			}
			RegionLoader loader = RegionLoader.load(landStore, x, y);
			if (loader == null) {
				if (guard <= 1357438925) throw new IllegalStateException();
				return null;
			}
			RegionData data = loader.decode();
			// The region is cached before the budget is charged, so a later call still finds it
			// after the budget has run out.
			ObjectCache.put(cache, new CachedRegion(data), key);
			// Example: budget[0] = 100 and a contents length of 150 leave -50, so the next
			// uncached request returns null.
			if (null != budget) budget[0] -= data.contents.length;
			return data;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.av(" + ')');
		}
	}

	/**
	 * Static twin of fetchLandscape without guard checks or exception wrapping; same cache-first
	 * order and budget accounting.
	 */
	public static RegionData fetchLandscapeFor(MapRegionLoader loader, int x, int y, int[] budget) { if (loader == null) loader.fetchLandscape(x, x, budget, x);
		long key = MapRegionLoader.packCoordKey(loader, x, y, false, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(loader.cache, key);
		if (null != cached) return cached.getData((short) 1621);
		if (null != budget && budget[0] <= 0) return null;
		RegionLoader regionLoader = RegionLoader.load(loader.landStore, x, y);
		if (regionLoader == null) return null;
		RegionData data = regionLoader.decode();
		ObjectCache.put(loader.cache, new CachedRegion(data), key);
		if (budget != null) budget[0] -= data.contents.length;
		return data;
	}

	// packs region coordinates into a cache key; bit 32 marks location entries
	long computeKey(int x, int y, boolean flag) {
		// Example: x = 3, y = 5 gives (48 | 0) ^ 5 = 53, then 53 | 196608 = 196661; with flag set
		// the key becomes 4295163957.
		int k = y ^ (x << 4 & '\uffff' | x >> 12);
		k = k | x << 16;
		// When bit 15 of x is set, x << 16 makes k negative and the long cast sign-extends, so the
		// XOR clears bit 32 instead of setting it; the flagged key still differs from the
		// unflagged one.
		return flag ? (long) k ^ 4294967296L : (long) k;
	}

	/**
	 * A store with exactly one group is addressed as (0, x). Otherwise group x with two files
	 * loads (x, 1), group x with one file loads (x, 0), and any other count throws. A non-positive
	 * guard throws on the first and third branches.
	 */
	RegionData loadRegion(int x, int[] budget, byte guard) {
		try {
			if (this.landStore.groupCount(1187554420) == 1) { if (guard > 0) return this.fetchLandscape(0, x, budget, 1746275493); else throw new IllegalStateException(); }
			else if (this.landStore.fileCount(x, (byte) -15) - 1 == 1) return this.fetchLandscape(x, 1, budget, 2109994822);
			else if (this.landStore.fileCount(x, (byte) -27) - 1 == 0) { if (guard > 0) return this.fetchLandscape(x, 0, budget, 1768365620); else throw new IllegalStateException(); }
			else throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.ag(" + ')');
		}
	}

	/**
	 * Location lookup uses a key with the flag set. A missing record yields a fresh empty
	 * CachedRegion that is not cached, so later calls for the same coordinates go back to
	 * locStore.
	 */
	CachedRegion lookupRecord(int x, int y) {
		long key = packCoordKey(this, x, y, true, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(cache, key);
		if (null != cached) return cached;
		RegionRecordDecoder record = RegionRecordDecoder.load(this.locStore, x, y);
		if (null == record) return new CachedRegion();
		CachedRegion wrapper = new CachedRegion(record);
		ObjectCache.put(this.cache, wrapper, key);
		return wrapper;
	}

	/**
	 * Same packing as computeKey. With flag set the guard must be 32, which every call to this
	 * method in the class passes; otherwise an IllegalStateException is wrapped.
	 */
	public static long packCoordKey(MapRegionLoader loader, int x, int y, boolean flag, byte guard) { if (loader == null) loader.packCoordKeyChecked(x, x, flag, guard);
		try {
			int k = y ^ (x << 4 & '\uffff' | x >> 12);
			k = k | x << 16;
			if (flag) { if (guard == 32) return (long) k ^ 4294967296L; else throw new IllegalStateException(); }
			return (long) k;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.aj(" + ')');
		}
	}

	/**
	 * Static entry for loadRegion with no budget; guard 99 lets the positive-guard branches pass.
	 */
	public static RegionData loadRegionStatic(MapRegionLoader loader, int x, byte ignored) { if (loader == null) loader.getLandscapeChecked(x, ignored);
		try {
			return loader.loadRegion(x, null, (byte) 99);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.ae(" + ')');
		}
	}

	/**
	 * Unguarded copy of the fetchLandscape pipeline: check the cache, check the budget, load,
	 * decode, cache, then charge the budget.
	 */
	RegionData fetchPooled(int x, int y, int[] budget) {
		long key = packCoordKey(this, x, y, false, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(cache, key);
		if (null != cached) return cached.getData((short) 1621);
		if (null != budget && budget[0] <= 0) return null;
		RegionLoader loader = RegionLoader.load(this.landStore, x, y);
		if (loader == null) return null;
		RegionData data = loader.decode();
		ObjectCache.put(this.cache, new CachedRegion(data), key);
		if (null != budget) budget[0] -= data.contents.length;
		return data;
	}

	/**
	 * Same result as fetchPooled with the budget test written as a positive condition: it loads
	 * when there is no budget or budget[0] is positive, else returns null.
	 */
	RegionData fetchBuffered(int x, int y, int[] budget) {
		long key = packCoordKey(this, x, y, false, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(cache, key);
		if (null != cached) return cached.getData((short) 1621);
		if (null == budget || budget[0] > 0) {
			RegionLoader loader = RegionLoader.load(this.landStore, x, y);
			if (loader == null) return null;
			RegionData data = loader.decode();
			ObjectCache.put(this.cache, new CachedRegion(data), key);
			if (null != budget) budget[0] -= data.contents.length;
			return data;
		}
		return null;
	}

	/**
	 * Another unguarded copy of the cache-first landscape fetch; a null budget means no limit.
	 */
	RegionData fetchWithBudget(int x, int y, int[] budget) {
		long key = packCoordKey(this, x, y, false, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(this.cache, key);
		if (null != cached) return cached.getData((short) 1621);
		if (null != budget && budget[0] <= 0) return null;
		RegionLoader loader = RegionLoader.load(this.landStore, x, y);
		if (loader == null) return null;
		RegionData data = loader.decode();
		ObjectCache.put(this.cache, new CachedRegion(data), key);
		if (null != budget) budget[0] -= data.contents.length;
		return data;
	}

	/**
	 * Static, guarded form of lookupRecord. flags must stay below 340712311 on the hit and
	 * missing-record paths, which holds for every value passed by getRecordAlt, getRecordAlt2 and
	 * findRecord.
	 */
	public static CachedRegion lookupRecordStatic(MapRegionLoader loader, int x, int y, int flags) { if (loader == null) return loader.lookupRecordAt(x, x, x);
		try {
			long key = packCoordKey(loader, x, y, true, (byte) 32);
			CachedRegion cached = (CachedRegion) ObjectCache.get(loader.cache, key);
			if (null != cached) { if (flags < 340712311) return cached; else throw new IllegalStateException(); }
			RegionRecordDecoder rec = RegionRecordDecoder.load(loader.locStore, x, y);
			if (null == rec) { if (flags < 340712311) return new CachedRegion(); else throw new IllegalStateException(); }
			CachedRegion wrapper = new CachedRegion(rec);
			ObjectCache.put(loader.cache, wrapper, key);
			return wrapper;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.at(" + ')');
		}
	}

	/**
	 * Same behaviour as fetchBuffered: loads only with no budget or a positive budget[0], and
	 * charges the budget after caching.
	 */
	RegionData fetchWithQuota(int x, int y, int[] budget) {
		long key = packCoordKey(this, x, y, false, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(cache, key);
		if (null != cached) return cached.getData((short) 1621);
		if (null == budget || budget[0] > 0) {
			RegionLoader loader = RegionLoader.load(this.landStore, x, y);
			if (loader == null) return null;
			RegionData data = loader.decode();
			ObjectCache.put(cache, new CachedRegion(data), key);
			if (null != budget) budget[0] -= data.contents.length;
			return data;
		}
		return null;
	}

	/**
	 * Static copy of loadRegion's index mapping without a guard parameter; each guard it passes to
	 * fetchLandscape is above that method's threshold.
	 */
	public static RegionData loadRegionFor(MapRegionLoader loader, int regionIndex, int[] sink) {
		if (loader.landStore.groupCount(1211949972) == 1) return loader.fetchLandscape(0, regionIndex, sink, 1623025523);
		else if (loader.landStore.fileCount(regionIndex, (byte) -71) - 1 == 1) return loader.fetchLandscape(regionIndex, 1, sink, 1560838488);
		else if (loader.landStore.fileCount(regionIndex, (byte) -23) - 1 == 0) return loader.fetchLandscape(regionIndex, 0, sink, 1631126790);
		else throw new RuntimeException();
	}

	/**
	 * Same as lookupRecord, including not caching the empty result for a missing record.
	 */
	CachedRegion lookupRecordCopy(int x, int y) {
		long key = packCoordKey(this, x, y, true, (byte) 32);
		CachedRegion cached = (CachedRegion) ObjectCache.get(this.cache, key);
		if (null != cached) return cached;
		RegionRecordDecoder loaded = RegionRecordDecoder.load(this.locStore, x, y);
		if (null == loaded) return new CachedRegion();
		CachedRegion created = new CachedRegion(loaded);
		ObjectCache.put(this.cache, created, key);
		return created;
	}

	/**
	 * Identical packing to computeKey; flag toggles bit 32 of the widened key.
	 */
	long computeKeyMasked(int x, int y, boolean flag) {
		int k = y ^ (x << 4 & '\uffff' | x >> 12);
		k = k | x << 16;
		return flag ? (long) k ^ 4294967296L : (long) k;
	}

	/**
	 * Instance copy of the single-group, two-file, one-file mapping used by loadRegion, without a
	 * guard.
	 */
	RegionData loadRegionFromLand(int regionIndex, int[] sink) {
		if (this.landStore.groupCount(1033707977) == 1) return this.fetchLandscape(0, regionIndex, sink, 1861227909);
		else if (this.landStore.fileCount(regionIndex, (byte) -76) - 1 == 1) return this.fetchLandscape(regionIndex, 1, sink, 1599284394);
		else if (this.landStore.fileCount(regionIndex, (byte) -112) - 1 == 0) return this.fetchLandscape(regionIndex, 0, sink, 1566482848);
		else throw new RuntimeException();
	}

	/**
	 * Static copy of computeKey's packing with no guard.
	 */
	public static long computeKeyStatic(MapRegionLoader loader, int x, int y, boolean flag) { if (loader == null) return loader.computeKeyDefault(x, x, flag);
		int k = y ^ (x << 4 & '\uffff' | x >> 12);
		k = k | x << 16;
		return flag ? (long) k ^ 4294967296L : (long) k;
	}

	/**
	 * Returns landscape data through loadRegion with no budget; guard 118 lets the guarded
	 * branches pass.
	 */
	public RegionData getRecord(int index) {
		return this.loadRegion(index, null, (byte) 118);
	}

	RegionData loadRegionOf(int regionIndex, int[] sink) {
		if (this.landStore.groupCount(1393827824) == 1) return this.fetchLandscape(0, regionIndex, sink, 2131161080);
		else if (this.landStore.fileCount(regionIndex, (byte) -108) - 1 == 1) return this.fetchLandscape(regionIndex, 1, sink, 1543870198);
		else if (this.landStore.fileCount(regionIndex, (byte) -111) - 1 == 0) return this.fetchLandscape(regionIndex, 0, sink, 1377741951);
		else throw new RuntimeException();
	}

	/**
	 * Location counterpart of loadRegion's mapping: a single-group locStore is addressed as (0, x)
	 * and a group x holding exactly one file as (x, 0). There is no two-file case here, and any
	 * other count throws.
	 */
	public CachedRegion getRecordAlt(int x) {
		if (this.locStore.groupCount(-796830813) == 1) return lookupRecordStatic(this, 0, x, -1565787624);
		if (this.locStore.fileCount(x, (byte) -48) == 1) return lookupRecordStatic(this, x, 0, -864655566);
		throw new RuntimeException();
	}

	/**
	 * Looks up settings by id under the current resource key. A null result is replaced by
	 * CacheSettings.fallback when dummy is below 1; otherwise an IllegalStateException is wrapped.
	 */
	static CacheSettings resolveSettings(int id, byte dummy) {
		try {
			CacheSettings s = (CacheSettings) ResourceLookup.find(ResourceKeys.current((byte) 14), id, (byte) 1);
			if (s == null) { if (dummy < 1) s = CacheSettings.fallback; else throw new IllegalStateException(); }
			return s;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.aj(" + ')');
		}
	}

	/**
	 * Same mapping and results as getRecordAlt.
	 */
	public CachedRegion getRecordAlt2(int x) {
		if (this.locStore.groupCount(381480782) == 1) return lookupRecordStatic(this, 0, x, -690805161);
		if (this.locStore.fileCount(x, (byte) -71) == 1) return lookupRecordStatic(this, x, 0, -1986860431);
		throw new RuntimeException();
	}

	// fits the 3D viewport into the given area, letterboxing with black bars when the aspect is out of range
	final static void resizeViewport(int x, int y, int width, int height, boolean frame, int dummy) {
		// Drawing happens only when frame is true; the geometry and client fields are updated
		// either way.
		if (frame) DebugLog.write(LogLevels.viewport);
		// Clamping to 1 keeps the aspect and zoom divisions below from dividing by zero.
		if (width < 1) width = 1;
		if (height < 1) height = 1;
		double zoom;
		short baseHeight = 334;
		// Zoom is interpolated over heights 334 to 433. For example, height 384 gives extraHeight
		// 50 and a zoom halfway between zoomLow and zoomHigh.
		int extraHeight = height - baseHeight;
		if (extraHeight < 0) zoom = client.zoomLow;
		else if (extraHeight >= 100) zoom = client.zoomHigh;
		else zoom = (client.zoomHigh - client.zoomLow) * extraHeight / 100 + client.zoomLow;
		// aspect compares the zoomed height with the width scaled by 334/512. Outside minAspect to
		// maxAspect it is clamped and zoom is recomputed to match.
		double aspect = height * zoom * 512.0 / (width * baseHeight);
		int border;
		if (aspect < client.minAspect) {
			aspect = client.minAspect;
			zoom = aspect * width * baseHeight / (height * 512);
			// If matching the minimum aspect would need more than maxZoom, zoom is capped and the
			// fitting width is centred. Example: width 1000 with a fitting width of 800 gives
			// border 100, so x moves right by 100 and width becomes 800.
			if (zoom > client.maxZoom) {
				zoom = client.maxZoom;
				border = (int) ((width - height * zoom * 512.0 / (aspect * baseHeight)) / 2.0);
				if (frame) {
					RasterDraw.resetClip();
					RasterDraw.fillRect(x, y, border, height, -16777216);
					RasterDraw.fillRect(x + width - border, y, border, height, -16777216);
				}
				x += border;
				width -= 2 * border;
			}
		} else if (aspect > client.maxAspect) {
			aspect = client.maxAspect;
			zoom = aspect * width * baseHeight / (height * 512);
			// Mirror case for an aspect that is too large: zoom is raised to minZoom and the
			// height is trimmed equally at top and bottom.
			if (zoom < client.minZoom) {
				zoom = client.minZoom;
				border = (int) ((height - aspect * width * baseHeight / (zoom * 512.0)) / 2.0);
				if (frame) {
					RasterDraw.resetClip();
					RasterDraw.fillRect(x, y, width, border, -16777216);
					RasterDraw.fillRect(x, y + height - border, width, border, -16777216);
				}
				y += border;
				height -= 2 * border;
			}
		}
		// The client fields are written through fixed multipliers, and the size check below reads
		// width and height through their own multipliers.
		client.viewportZoom = (int) (height * zoom / baseHeight) * -1881477815;
		// resizeCanvas is called only when this comparison finds a changed width or height;
		// position and zoom are stored regardless.
		if (width != client.viewportWidth * 164941911 || height != client.viewportHeight * 620574401) client.resizeCanvas(width, height);
		client.viewportX = x * 375280273;
		client.viewportY = y * -839518845;
		client.viewportWidth = width * -1787749529;
		client.viewportHeight = height * 1252809025;
	}

	/**
	 * Guarded form of getRecordAlt with the same (0, x) or (x, 0) mapping. guard must exceed
	 * -2079702875 or an IllegalStateException is wrapped.
	 */
	public CachedRegion findRecord(int x, int guard) {
		try {
			if (this.locStore.groupCount(767668456) == 1) { if (guard > -2079702875) return lookupRecordStatic(this, 0, x, 115684603); else throw new IllegalStateException(); }
			else if (this.locStore.fileCount(x, (byte) -27) == 1) { if (guard > -2079702875) return lookupRecordStatic(this, x, 0, -670821186); else throw new IllegalStateException(); }
			else throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.an(" + ')');
		}
	}

	/**
	 * Another static copy of loadRegion's mapping from a region index to landscape coordinates.
	 */
	public static RegionData loadRegionOn(MapRegionLoader loader, int regionIndex, int[] sink) {
		if (loader.landStore.groupCount(-753805066) == 1) {
			return loader.fetchLandscape(0, regionIndex, sink, 2002225813);
		} else if (loader.landStore.fileCount(regionIndex, (byte) -58) - 1 == 1) {
			return loader.fetchLandscape(regionIndex, 1, sink, 1495356166);
		} else if (loader.landStore.fileCount(regionIndex, (byte) -95) - 1 == 0) {
			return loader.fetchLandscape(regionIndex, 0, sink, 1886904508);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same packing as computeKey; mirror plays the role of the flag that toggles bit 32.
	 */
	long computeKeyDefault(int x, int y, boolean mirror) {
		int k = y ^ (x << 4 & '\uffff' | x >> 12);
		k = k | x << 16;
		return mirror ? (long) k ^ 4294967296L : (long) k;
	}

	/**
	 * The table has 256 entries in four runs of 64 samples. Each run samples between a consecutive
	 * pair of arguments: (height0, height1), (height1, height2), (height2, height3), then (height3, height4).
	 */
	static int[] buildHeightTable(int height0, int height1, int height2, int height3, int height4, byte guard) {
		try {
			// Run r fills indices r*64 to r*64+63. Each sample receives the run's two endpoint
			// heights and its position i from 0 to 63.
			int[] result = new int[256];
			int runLength = 64;
			// A non-positive guard throws at the first sample, so no table is returned.
			for (int i = 0; i < runLength; i++) { if (guard > 0) result[i] = HeightSampler.sample(height0, height1, i, -1940838705); else throw new IllegalStateException(); }
			for (int i = 0; i < runLength; i++) { if (guard > 0) result[runLength + i] = HeightSampler.sample(height1, height2, i, -2041081507); else throw new IllegalStateException(); }
			for (int i = 0; i < runLength; i++) { result[2 * runLength + i] = HeightSampler.sample(height2, height3, i, -2032310249); }
			for (int i = 0; i < runLength; i++) { if (guard > 0) result[3 * runLength + i] = HeightSampler.sample(height3, height4, i, -2137134261); else throw new IllegalStateException(); }
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.av(" + ')');
		}
	}

	/**
	 * Instance form of loadRegionStatic; the byte argument is not read.
	 */
	public RegionData getLandscapeChecked(int x, byte ignored) {
		try { return this.loadRegion(x, null, (byte) 99); } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ds.ae(" + ')'); }
	}

	/**
	 * Instance copy of packCoordKey with the same rule that a flagged key needs guard 32.
	 */
	long packCoordKeyChecked(int x, int y, boolean flag, byte guard) {
		try {
			int k = y ^ (x << 4 & '\uffff' | x >> 12);
			k = k | x << 16;
			if (flag) { if (guard == 32) return 4294967296L ^ (long) k; else throw new IllegalStateException(); }
			return (long) k;
		} catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ds.aj(" + ')'); }
	}

	/**
	 * Instance copy of lookupRecordStatic with the same flags threshold; empty results for missing
	 * records are not cached.
	 */
	CachedRegion lookupRecordAt(int x, int y, int flags) {
		try {
			long key = packCoordKey(this, x, y, true, (byte) 32);
			CachedRegion cached = (CachedRegion) ObjectCache.get(this.cache, key);
			if (null != cached) { if (flags < 340712311) return cached; else throw new IllegalStateException(); }
			else {
				RegionRecordDecoder rec = RegionRecordDecoder.load(this.locStore, x, y);
				if (null == rec) { if (flags < 340712311) return new CachedRegion(); else throw new IllegalStateException(); }
				else {
					CachedRegion wrapper = new CachedRegion(rec);
					ObjectCache.put(this.cache, wrapper, key);
					return wrapper;
				}
			}
		} catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ds.at(" + ')'); }
	}
}
