package unnamed;

// The resource table that lookups currently use.
public class ResourceKeys {
	static ResourceLookup table = new ResourceLookup();

	static ResourceLookup current(byte guard) {
		return table;
	}
}
