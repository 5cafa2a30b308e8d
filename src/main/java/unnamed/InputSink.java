package unnamed;

// Takes the key events that the program's own code hands on.
public interface InputSink {
	boolean onEvent(boolean down, int code);

	boolean onTick(boolean down);

	boolean onResize(boolean down);

	boolean onMouseWheel(boolean down);

	boolean onScroll(boolean down);

	boolean onKeyUp(int keyCode, byte flags);

	boolean recordKeyDown(int keyCode);

	boolean recordPress(int keyCode, int modifiers);

	boolean releaseKey(int keyCode);

	boolean pressKey(int keyCode);

	boolean queueChar(char character, byte flags);

	boolean pushChar(char character);
}
