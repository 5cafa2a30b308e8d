package unnamed;

// Holds the offer history: the game's server sends it in the real program; here a caller fills it.
public class ComponentHolder {
	static OfferHistory history;
}
