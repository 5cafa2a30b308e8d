/*
 * Tests that each group of Viewport methods, passed as method references and run in a loop, gives
 * the same results. The groups cover bounds from the size, bounds from a centre and offset, an
 * outside flag, and reading text and string arguments. Every pass starts from a fresh sized
 * Viewport, so no state carries over between methods.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class ViewportTest {
	interface Bounds {
		void set(Viewport viewport, int centerX, int offsetX, int centerY, int offsetY);
	}

	interface Outside {
		void check(Viewport viewport, int x, int y, int z);
	}

	static Viewport sized(int width, int height) {
		Viewport viewport = new Viewport();
		viewport.width = width;
		viewport.height = height;
		return viewport;
	}

	static int[] bounds(Viewport viewport) {
		return new int[] {viewport.halfWidth, viewport.minX, viewport.maxX, viewport.halfHeight, viewport.minY, viewport.maxY};
	}

	@Test
	void boundsAreCentredOnTheSize() {
		List<Consumer<Viewport>> twins = List.of(Viewport::computeHalfSizes, Viewport::computeBounds, Viewport::recalcBounds,
				Viewport::resetBounds);
		for (Consumer<Viewport> twin : twins) {
			Viewport viewport = sized(100, 41);
			twin.accept(viewport);
			// Height 41 gives halfHeight 20 by integer division, minY -20 and maxY 41-20=21, so an
			// odd size puts the spare unit on the max side.
			assertArrayEquals(new int[] {50, -50, 50, 20, -20, 21}, bounds(viewport));
		}
	}

	@Test
	void boundsFromACentreAndOffset() {
		List<Bounds> twins = List.of(Viewport::setBoundsFrom, Viewport::setBoundsOffset, Viewport::setBoundsAt);
		for (Bounds twin : twins) {
			Viewport viewport = sized(100, 40);
			twin.set(viewport, 70, 10, 15, 5);
			// Centre 70 minus offset 10 gives halfWidth 60, minX -60 and maxX 100-60=40; Y gives
			// 15-5=10, -10 and 40-10=30.
			assertArrayEquals(new int[] {60, -60, 40, 10, -10, 30}, bounds(viewport));
		}
	}

	@Test
	void outsideFlagsAPointBeyondTheSize() {
		List<Outside> twins = List.of(Viewport::checkOutside, Viewport::checkOutsideXY, Viewport::flagOutside,
				Viewport::flagOutsideAt);
		for (Outside twin : twins) {
			Viewport viewport = sized(100, 100);
			// A y of 100 equal to the height is not outside, so the upper edge counts as inside.
			twin.check(viewport, 0, 100, 50);
			assertFalse(viewport.outside);
			// Each point goes one step past an edge on exactly one axis.
			for (int[] point : new int[][] {{-1, 0, 0}, {0, 101, 0}, {0, 0, -1}}) {
				twin.check(viewport, point[0], point[1], point[2]);
				assertTrue(viewport.outside);
			}
		}
	}

	@Test
	void textAndStringArguments() {
		assertEquals("name", Viewport.getTextOf(new TextNode("name")));
		ObjectStack stack = new ObjectStack();
		stack.items.add("word");
		stack.items.add(5);
		assertEquals("word", Viewport.getStringArg(stack, 0));
		// A non-string entry yields an empty string rather than failing.
		assertEquals("", Viewport.getStringArg(stack, 1));
	}
}
