package unnamed;

// The layout a viewport shows.
public class Region {
}
