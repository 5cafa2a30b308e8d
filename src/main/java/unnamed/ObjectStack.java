package unnamed;

import java.util.ArrayList;
import java.util.List;

// A stack of script values of any type.
public class ObjectStack {
	final List<Object> items = new ArrayList<>();
}
