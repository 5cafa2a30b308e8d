package unnamed;

// A region cache entry: the decoded data, or none for an empty entry.
public class CachedRegion {
	RegionData data;

	CachedRegion() {
	}

	CachedRegion(RegionData data) {
		this.data = data;
	}

	CachedRegion(RegionRecordDecoder record) {
		this.data = record.decode();
	}

	RegionData getData(short guard) {
		return data;
	}
}
