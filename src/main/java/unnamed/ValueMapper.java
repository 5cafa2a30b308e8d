package unnamed;

// The mapper that EntryComparator.valueMapper refers to; nothing here reads it.
public class ValueMapper {
}
