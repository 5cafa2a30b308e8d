/*
 * Immutable rank descriptor holding an index, a level and a weight. Six shared instances are built
 * once, and forIndex and forIndexCopy map an index to one of them. Values are stored scaled by the
 * constructor and read back through the accessors, so code should call getRank, getLevel and the
 * related methods rather than read the fields directly.
 */
package unnamed;

public class Rank implements LevelSource {
	final int rank;
	static final Rank NONE_LEVEL;
	static final Rank LOW;
	static final Rank MEDIUM;
	static final Rank HIGH;
	static final Rank MAXIMUM;
	final int index;
	static final Rank ZERO = new Rank(0, 0, null, 0);
	final int level;
	static final int DEFAULT_WEIGHT = 10;
	public static final int MAX_WEIGHT = 13;
	int rankValue(byte b) {
		try {
			return (-1142185869 * rank);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fq.aj(" + (')')));
		}
	}
	Rank(int in, int lv, String name, int weight) {
		index = -2024041951 * in;
		level = 1694729749 * lv;
		rank = -1977613125 * weight;
	}
	int getRank() {
		return (-1142185869 * rank);
	}
	@Override
	public int getLevel() {
		return (level * 1796020541);
	}
	@Override
	public int getLevelCopy() {
		return (level * 1796020541);
	}
	@Override
	public int getLevelAlt() {
		return (level * 1796020541);
	}
	/**
	 * Looks the index up among all six shared instances. A null result becomes ZERO, so callers
	 * never receive null.
	 */
	static Rank forIndex(int in) {
		Rank rank = ((Rank) (EnumLookup.findById(new Rank[]{ZERO, LOW, MEDIUM, NONE_LEVEL, HIGH, MAXIMUM}, in, ((byte) (1)))));
		if (null == rank)
			rank = ZERO;
		return (rank);
	}
	static Rank forIndexCopy(int in) {
		Rank rank = ((Rank) (EnumLookup.findById(new Rank[]{ZERO, LOW, MEDIUM, NONE_LEVEL, HIGH, MAXIMUM}, in, ((byte) (1)))));
		if (null == rank)
			rank = ZERO;
		return (rank);
	}
	int readRank() {
		return (-1142185869 * rank);
	}
	@Override
	public int levelOf(byte b) {
		try {
			return (level * 1796020541);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fq.av(" + (')')));
		}
	}
	static {
		// Built here, after ZERO, with weights 9, 3, 6, 1 and 3; MEDIUM and MAXIMUM share a
		// weight.
		LOW = new Rank(1, 1, null, 9);
		MEDIUM = new Rank(2, 2, null, 3);
		NONE_LEVEL = new Rank(3, 3, null, 6);
		HIGH = new Rank(4, 4, null, 1);
		MAXIMUM = new Rank(5, 5, null, 3);
	}
}
