package unnamed;

// The kit table under the name the kit lookups use.
public class KitStore extends KitTable {
}
