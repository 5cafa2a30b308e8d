package unnamed;

public class WorldOrder {
	boolean secondaryAscending;
}
