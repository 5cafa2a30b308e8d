package unnamed;

// The data a Holder carries.
public class Payload {
}
