package unnamed;

// How full a LongToIntMap gets before it grows.
public class MapConfig {
	static final MapConfig DEFAULT = new MapConfig(0.75f);

	final float loadFactor;

	MapConfig(float loadFactor) {
		this.loadFactor = loadFactor;
	}
}
