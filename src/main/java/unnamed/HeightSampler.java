package unnamed;

// Heights between two values in 64 steps.
public class HeightSampler {
	static int sample(int from, int to, int step, int guard) {
		return from + (to - from) * step / 64;
	}
}
