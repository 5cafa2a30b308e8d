package unnamed;

// The kit store under the name its size is read by.
public class KitTable extends KitStore {
}
