/*
 * Node carries a count, parent link, payload and index, plus volatile version and cached-value
 * fields; bufferOf returns a Holder's payload.
 */
package unnamed;

public class Node{

    int count;

    Node parent;

    Object payload;

    int index;

    public volatile int version = 0;

    public volatile Object cachedValue;

    public static final int MODE_READ = 1;

    public static final int MODE_WRITE = 2;

    public static Payload bufferOf(Holder buffer) {
        return buffer.payload;
    }

    Node() {}
}
