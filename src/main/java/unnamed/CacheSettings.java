package unnamed;

// Cache settings looked up by id; fallback serves ids that have none.
public class CacheSettings {
	static final CacheSettings fallback = new CacheSettings();
}
