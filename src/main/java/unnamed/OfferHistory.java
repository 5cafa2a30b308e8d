package unnamed;

import java.util.ArrayList;
import java.util.List;

// The past offers, as ComponentHolder.history keeps them.
public class OfferHistory {
	final List<ScriptItem> entries = new ArrayList<>();
}
