package unnamed;

// Holds a payload, which Node.bufferOf hands out.
public class Holder {
	Payload payload;

	Holder(Payload payload) {
		this.payload = payload;
	}
}
