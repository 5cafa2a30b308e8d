package unnamed;

// A location record file read from an archive store; the same reading as RegionLoader.
public class RegionRecordDecoder extends RegionLoader {
	RegionRecordDecoder(byte[] bytes) {
		super(bytes);
	}

	static RegionRecordDecoder load(GlobalHandler store, int group, int file) {
		byte[] bytes = store.getFile(group, file);
		return bytes == null ? null : new RegionRecordDecoder(bytes);
	}
}
