package unnamed;

// The registry IntStack keeps a reference to; nothing here reads it.
public class Registry {
}
