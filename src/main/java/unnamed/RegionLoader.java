package unnamed;

// A region file read from an archive store, before it is decoded.
public class RegionLoader {
	final byte[] bytes;

	RegionLoader(byte[] bytes) {
		this.bytes = bytes;
	}

	static RegionLoader load(GlobalHandler store, int group, int file) {
		byte[] bytes = store.getFile(group, file);
		return bytes == null ? null : new RegionLoader(bytes);
	}

	RegionData decode() {
		return new RegionData(bytes);
	}
}
