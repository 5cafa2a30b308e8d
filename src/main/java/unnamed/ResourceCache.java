package unnamed;

// The cache that EntryComparator.sourceCache refers to; nothing here reads it.
public class ResourceCache {
}
