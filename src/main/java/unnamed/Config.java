package unnamed;

// Client settings that the program sets before use.
public class Config {
	public static boolean legacyMode;
	public static ItemInfo[] itemInfos = new ItemInfo[0];

	static ItemInfo[] getItemInfos(int guard) {
		return itemInfos;
	}
}
