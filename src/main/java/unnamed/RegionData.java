package unnamed;

// The decoded data of a region.
public class RegionData {
	final byte[] contents;

	RegionData(byte[] contents) {
		this.contents = contents;
	}
}
