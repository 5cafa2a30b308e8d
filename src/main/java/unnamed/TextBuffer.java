package unnamed;

import java.util.Arrays;

// The text of a text field and its layout in pixels. The text is a flat run of characters (offsets 0 to
// length); it is laid out in lines that end at '\n' and, past the wrap width, after the last space that
// fits; a word wider than the wrap width stays whole on its line.
public class TextBuffer {
	int slot;
	final StringBuilder text = new StringBuilder();
	Edit edit;
	int wrapWidth = Integer.MAX_VALUE;
	int maxLines = Integer.MAX_VALUE;
	int horizontalAlignment;
	int verticalAlignment;
	int padding;
	int spacing;
	int lineGap;
	int[] lineStarts;
	int[] lineEnds;
	int lineCount;
	int widest;

	int length(int guard) {
		return text.length();
	}

	int measure(int guard) {
		return length(guard);
	}

	String getText(byte guard) {
		return text.toString();
	}

	void setText(String value, int guard) {
		text.setLength(0);
		text.append(value);
		lineStarts = null;
	}

	EditResult insertChar(char character, int pos, int limit, byte guard) {
		return insertText(String.valueOf(character), pos, limit, 0);
	}

	// Inserts as much of value as keeps the text within limit characters.
	EditResult insertText(String value, int pos, int limit, int guard) {
		pos = clamp(pos);
		int room = Math.max(0, limit - text.length());
		String inserted = value.length() > room ? value.substring(0, room) : value;
		text.insert(pos, inserted);
		lineStarts = null;
		return new EditResult(pos + inserted.length());
	}

	int deleteAt(int pos, byte guard) {
		return deleteRange(pos, pos + 1, 0);
	}

	// Deletes the characters between the two offsets, in either order, and returns the lower one.
	int deleteRange(int from, int to, int guard) {
		int start = clamp(Math.min(from, to));
		int end = clamp(Math.max(from, to));
		text.delete(start, end);
		lineStarts = null;
		return start;
	}

	TextCharacter charAt(int index, byte guard) {
		return new TextCharacter(text.charAt(index));
	}

	// The text between the two offsets, in either order, and the position of the higher one.
	SelectedText getSegment(int from, int to, int guard) {
		int start = clamp(Math.min(from, to));
		int end = clamp(Math.max(from, to));
		return new SelectedText(text.substring(start, end), pointOf(end));
	}

	int offsetAt(int x, int y, byte guard) {
		layout();
		int height = getLineHeight((byte)0);
		int line = height > 0 && y > padding ? Math.min(lineCount - 1, (y - padding) / height) : 0;
		return offsetInLine(line, x - lineX(line));
	}

	// Moves pos by the given number of lines, keeping its distance from the line's start; past the first
	// line it goes to 0, past the last to the length.
	static int advance(TextBuffer buffer, int pos, int lines, byte guard) {
		buffer.layout();
		pos = buffer.clamp(pos);
		int line = buffer.lineOf(pos);
		int target = line + lines;
		if(target < 0) {
			return 0;
		}

		if(target >= buffer.lineCount) {
			return buffer.text.length();
		}

		return buffer.offsetInLine(target, buffer.width(buffer.lineStarts[line], pos));
	}

	int getLineHeight(byte guard) {
		return edit == null ? 0 : edit.lineHeight + lineGap;
	}

	int getContentWidth(int guard) {
		layout();
		return widest + 2 * padding;
	}

	int getExtent(int guard) {
		return getContentWidth(guard);
	}

	int getContentHeight(byte guard) {
		layout();
		return lineCount * getLineHeight(guard) + 2 * padding;
	}

	int getLineCount(int guard) {
		layout();
		return lineCount;
	}

	void setMaxLines(int lines, int guard) {
		maxLines = lines;
	}

	int getMaxLines(int guard) {
		return maxLines;
	}

	int getLimit(int guard) {
		return getMaxLines(guard);
	}

	int getWrapWidth(short guard) {
		return wrapWidth;
	}

	void setWrapWidth(int width, int guard) {
		wrapWidth = width;
		lineStarts = null;
	}

	// Each line is aligned within the widest line: 0 left/top, 1 centre, 2 right/bottom.
	boolean setAlignment(int horizontal, int vertical, int guard) {
		boolean changed = horizontal != horizontalAlignment || vertical != verticalAlignment;
		horizontalAlignment = horizontal;
		verticalAlignment = vertical;
		return changed;
	}

	static int getHorizontalAlignment(TextBuffer buffer, int guard) {
		return buffer.horizontalAlignment;
	}

	static int getVerticalAlignment(TextBuffer buffer, int guard) {
		return buffer.verticalAlignment;
	}

	// Where the text starts within a box of the given width, by the horizontal alignment.
	static int alignOffsetX(TextBuffer buffer, int width, byte guard) {
		return Math.max(0, (width - buffer.getContentWidth(0)) * buffer.horizontalAlignment / 2);
	}

	int alignOffsetY(int height, int guard) {
		return Math.max(0, (height - getContentHeight((byte)0)) * verticalAlignment / 2);
	}

	// Space in pixels around the text.
	void setPadding(int value, int guard) {
		padding = value;
	}

	// Extra pixels after each character.
	void setSpacing(int value, int guard) {
		spacing = value;
		lineStarts = null;
	}

	// Extra pixels between lines.
	void setLineGap(int value, int guard) {
		lineGap = value;
	}

	void apply(Edit edit, short guard) {
		this.edit = edit;
		lineStarts = null;
	}

	int clamp(int pos) {
		return Math.max(0, Math.min(text.length(), pos));
	}

	int characterAdvance() {
		return edit == null ? 0 : edit.advance + spacing;
	}

	int width(int from, int to) {
		return (to - from) * characterAdvance();
	}

	int lineX(int line) {
		return padding + (widest - width(lineStarts[line], lineEnds[line])) * horizontalAlignment / 2;
	}

	IntPair pointOf(int offset) {
		layout();
		int line = lineOf(offset);
		return new IntPair(lineX(line) + width(lineStarts[line], offset), padding + line * getLineHeight((byte)0));
	}

	int lineOf(int offset) {
		int index = Arrays.binarySearch(lineStarts, 0, lineCount, offset);
		return index >= 0 ? index : -index - 2;
	}

	// The offset in the line nearest to x pixels from the line's start. The end of a wrapped line is the
	// start of the next, so the caret stops before a wrapped line's last character.
	int offsetInLine(int line, int x) {
		int start = lineStarts[line];
		int last = lineEnds[line];
		if(line + 1 < lineCount && lineStarts[line + 1] == last) {
			last--;
		}

		int step = characterAdvance();
		if(step <= 0 || x <= 0) {
			return start;
		}

		return start + (int)Math.min(last - start, ((long)x + step / 2) / step);
	}

	void layout() {
		if(lineStarts != null) {
			return;
		}

		lineStarts = new int[8];
		lineEnds = new int[8];
		lineCount = 0;
		widest = 0;
		int length = text.length();
		int step = characterAdvance();
		int start = 0;
		for(int i = 0; i <= length; i++) {
			if(i == length || text.charAt(i) == '\n') {
				addLine(start, i);
				start = i + 1;
			} else if(i > start && text.charAt(i) != ' ' && (long)(i - start + 1) * step > wrapWidth) {
				for(int j = i; j > start; j--) {
					if(text.charAt(j - 1) == ' ') {
						addLine(start, j);
						start = j;
						break;
					}
				}
			}
		}
	}

	void addLine(int start, int end) {
		if(lineCount == lineStarts.length) {
			lineStarts = Arrays.copyOf(lineStarts, lineCount * 2);
			lineEnds = Arrays.copyOf(lineEnds, lineCount * 2);
		}

		lineStarts[lineCount] = start;
		lineEnds[lineCount] = end;
		lineCount++;
		widest = Math.max(widest, width(start, end));
	}
}
