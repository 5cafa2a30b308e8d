/*
 * Tests TextEditor, an editable text field with a caret, an anchor and a selection, plus
 * scrolling, wrapping, alignment, input filtering, length and line limits, clipboard transfer and
 * change listeners. Most tests loop over a list of entry points that should behave alike and run
 * the same checks on a fresh editor for each one. The editor() helper builds an active editor by
 * setting the line limit, the FONT layout, the viewport, focus, the text and last the selection;
 * assertState, assertScroll and point() read the results back. FONT gives fixed 6-pixel characters
 * and 12-pixel lines, so every expected offset and pixel value follows from simple arithmetic on
 * the text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import org.junit.jupiter.api.Test;

class TextEditorTest {
	// 6 pixels a character, 12 a line
	static final Edit FONT = new Edit(6, 12);

	interface Select {
		/**
		 * Anchor and caret are passed in that order; variants that place the caret twice set the
		 * anchor first and then extend to the caret.
		 */
		void apply(TextEditor editor, int anchor, int caret);
	}

	interface Press {
		/**
		 * wordMode and extend are passed unchanged to each press entry point.
		 */
		void apply(TextEditor editor, int x, int y, boolean wordMode, boolean extend);
	}

	interface Setter {
		/**
		 * The boolean result reports whether the call changed anything; the tests expect false
		 * when the same values are applied a second time.
		 */
		boolean apply(TextEditor editor, int first, int second);
	}

	/**
	 * All four entry points must turn a press at pixel x, y into the same caret, word selection or
	 * line selection.
	 */
	static final List<Press> PRESSES = List.of((e, x, y, w, s) -> e.press(x, y, w, s), (e, x, y, w, s) -> e.click(x, y, w, s),
			(e, x, y, w, s) -> e.mousePress(x, y, w, s, -1718147780), (e, x, y, w, s) -> e.pressAt(x, y, w, s));

	/**
	 * Each entry advances the editor by one frame of the caret blink and of the repeated-press
	 * timer.
	 */
	static final List<Consumer<TextEditor>> TICKS = List.of(TextEditor::tick, e -> e.update(0), TextEditor::advanceBlink);

	// An active editor laid out with FONT in a width x height viewport, holding text with anchor..caret selected.
	static TextEditor editor(String text, int lines, int width, int height, int anchor, int caret) {
		TextEditor editor = new TextEditor();
		// The line limit is set before the text, so updateText already cuts text that has more
		// lines than the limit.
		editor.setLineLimit(lines, (byte)0);
		editor.applyEdit(FONT, (byte)0);
		TextEditor.setViewportSize(editor, width, height, Integer.MAX_VALUE);
		TextEditor.setActive(editor, true, 1485355144);
		editor.updateText(text, 0);
		// The selection is set last because a laid-out editor clamps it to the current text
		// length.
		TextEditor.setSelection(editor, anchor, caret, 0);
		return editor;
	}

	static TextEditor editor(String text, int anchor, int caret) {
		// One line in a 600 by 24 viewport, which is 100 characters across and two rows down.
		return editor(text, 1, 600, 24, anchor, caret);
	}

	static void assertState(String text, int anchor, int caret, TextEditor editor) {
		assertEquals(text, editor.getBuffer().getText((byte)0));
		assertEquals(anchor, editor.getAnchor((byte)0), "anchor");
		assertEquals(caret, editor.getCaret(), "caret");
	}

	static void assertScroll(int x, int y, TextEditor editor) {
		assertEquals(x, editor.getScrollX((byte)0), "scroll x");
		assertEquals(y, editor.getScrollY(0), "scroll y");
	}

	static int[] point(TextEditor editor, int offset) {
		// The end point of the segment from 0 to offset gives that position's pixel x and y in
		// content space. For example, offset 14 of a text wrapped into 6-character rows falls on
		// row 2, column 2, giving 12, 24.
		IntPair point = editor.getBuffer().getSegment(0, offset, 0).getEndPoint(0);
		return new int[] {(Integer)point.first, (Integer)point.second};
	}

	static Clipboard clipboard(String text) {
		// A named Clipboard belongs to the test alone and does not touch the system clipboard.
		Clipboard clipboard = new Clipboard("test");
		clipboard.setContents(new StringSelection(text), null);
		return clipboard;
	}

	@Test
	void applyingALayoutDecodesWhatWasStoredBefore() {
		for(BiFunction<TextEditor, Edit, Boolean> apply : List.<BiFunction<TextEditor, Edit, Boolean>>of((e, f) -> e.applyEdit(f, (byte)0),
				TextEditor::attachEdit, TextEditor::installEdit, TextEditor::useEdit)) {
			// This editor has no layout yet, so the scroll and selection set below are stored as
			// given, without clamping.
			TextEditor editor = new TextEditor();
			editor.updateText("hello", 0);
			TextEditor.setViewportSize(editor, 12, 6, Integer.MAX_VALUE);
			TextEditor.scrollTo(editor, 4, 5, Integer.MIN_VALUE);
			TextEditor.setSelection(editor, 3, 1, 0);
			assertFalse(editor.isModified());
			// Attaching a layout returns true and marks the editor modified, while the text, the
			// selection 3..1 and the scroll 4, 5 all stay as they were.
			assertTrue(apply.apply(editor, FONT));
			assertTrue(editor.isModified());
			assertState("hello", 3, 1, editor);
			assertScroll(4, 5, editor);
			// Applying the same layout again changes nothing and returns false.
			assertFalse(apply.apply(editor, FONT));
			editor.clearModified(0);
			assertFalse(editor.isModified());
		}
	}

	@Test
	void replacingTheTextFiltersClampsAndNotifies() {
		for(BiFunction<TextEditor, String, Boolean> replace : List.<BiFunction<TextEditor, String, Boolean>>of(
				(e, t) -> e.updateText(t, 0), TextEditor::setTextValue, TextEditor::replaceText)) {
			TextEditor editor = editor("hello world", 2, 11);
			// Mode 2 keeps letters, digits and spaces but drops '-', so "ab-c d" becomes "abc d".
			editor.setCharClass(2, -1677752388);
			int[] changes = {0};
			editor.setChangeListener(guard -> changes[0]++);
			assertTrue(replace.apply(editor, "ab-c d"));
			// The old selection 2..11 keeps its anchor and has its caret cut to the new length, 5.
			assertState("abc d", 2, 5, editor);
			assertFalse(replace.apply(editor, "abc d"));
			// Only the first call, which really changed the text, reached the listener; the
			// identical text returned false without notifying.
			assertEquals(1, changes[0]);
		}
	}

	@Test
	void theSecondBufferKeepsItsOwnTextAndAlignment() {
		TextEditor editor = editor("hello", 0, 0);
		// The alternate text goes into a second buffer, reachable through three getters, and
		// leaves the main text alone.
		assertTrue(editor.setAltText("hint", 0));
		for(TextBuffer alt : List.of(editor.getAltBuffer(0), editor.getShadowBuffer(), editor.getSecondaryBuffer())) {
			assertEquals("hint", alt.getText((byte)0));
		}

		assertTrue(editor.alignAlt(2, 1));
		// Horizontal alignment 3 is out of range, so the call is refused and the 2, 1 set just
		// before stays.
		assertFalse(editor.alignAlt(3, 0));
		assertEquals(2, TextBuffer.getHorizontalAlignment(editor.getAltBuffer(0), 0));
		assertEquals(1, TextBuffer.getVerticalAlignment(editor.getAltBuffer(0), 0));
		// Aligning the second buffer changes neither the editor's own alignment nor its main text.
		assertEquals(0, editor.getAlignmentX(0));
		assertEquals("hello", editor.getBuffer().getText((byte)0));
	}

	@Test
	void settingTheSelectionClampsToTheText() {
		for(Select select : List.<Select>of((e, a, c) -> TextEditor.setSelection(e, a, c, 0), (e, a, c) -> e.select(a, c),
				(e, a, c) -> TextEditor.selectOf(e, a, c),
				(e, a, c) -> { TextEditor.moveCaretTo(e, a, false); TextEditor.moveCaretTo(e, c, true); },
				(e, a, c) -> { e.placeCaret(a, false); e.placeCaret(c, true); },
				(e, a, c) -> { e.setCaret(a, false, (short)512); e.setCaret(c, true, (short)512); })) {
			TextEditor editor = editor("hello world", 0, 0);
			select.apply(editor, 2, 7);
			assertState("hello world", 2, 7, editor);
			select.apply(editor, 3, 99);
			// The caret 99 is clamped to the text length, 11; the anchor 3 is in range and kept.
			assertState("hello world", 3, 11, editor);
			TextEditor unlaid = new TextEditor();
			// Without a layout nothing is clamped, so 3 and 99 are kept even though the text is
			// empty.
			select.apply(unlaid, 3, 99);
			assertState("", 3, 99, unlaid);
		}

		for(Setter select : List.<Setter>of((e, a, c) -> TextEditor.setSelection(e, a, c, 0), TextEditor::select, TextEditor::selectOf)) {
			TextEditor editor = editor("hello world", 0, 0);
			assertTrue(select.apply(editor, 1, 2));
			// Thirty ticks bring the caret blink into its hidden half, as the 60-frame cycle in
			// the blink test shows.
			for(int i = 0; i < 30; i++) {
				TextEditor.tick(editor);
			}

			// Selecting the same range again changes nothing, returns false and leaves the caret
			// hidden.
			assertFalse(select.apply(editor, 1, 2));
			assertFalse(editor.isCaretVisible());
		}
	}

	@Test
	void readingTheStateGivesCaretAnchorAndSelection() {
		// The anchor 7 lies after the caret 2, and the getters must report them as they are rather
		// than in order.
		TextEditor editor = editor("hello world", 7, 2);
		for(int caret : new int[] {editor.getCaret(), editor.caretPosition(), editor.getCaretPosition(0)}) {
			assertEquals(2, caret);
		}

		assertEquals(7, editor.getAnchorPosition());
		for(Predicate<TextEditor> selected : List.<Predicate<TextEditor>>of(e -> TextEditor.isSelected(e, 1339616614), TextEditor::hasSelection,
				TextEditor::hasSelectionOf, TextEditor::selectionExists)) {
			assertTrue(selected.test(editor));
			assertFalse(selected.test(editor("hello world", 4, 4)));
		}

		// A backward selection still yields its text in reading order: offsets 2 to 6 are "llo w".
		assertEquals("llo w", editor.getSelectedText().getString((byte)0));
		assertEquals("llo w", editor.getSelected(0).getString((byte)0));
		// A collapsed selection gives an empty selected text rather than null.
		assertTrue(editor("hello world", 4, 4).getSelectedText().isEmpty(0));
		for(TextBuffer buffer : List.of(editor.getBuffer(), editor.getTextBuffer(0), editor.getDocument())) {
			assertEquals("hello world", buffer.getText((byte)0));
		}
	}

	@Test
	void selectingAllSpansTheText() {
		for(Consumer<TextEditor> all : List.<Consumer<TextEditor>>of(e -> e.selectAll(0), TextEditor::selectEverything,
				TextEditor::selectAllText, TextEditor::selectWhole, TextEditor::markAll, TextEditor::highlightAll)) {
			TextEditor editor = editor("hello world", 3, 3);
			all.accept(editor);
			// Whatever the earlier caret was, select all puts the anchor at 0 and the caret at the
			// text end, 11.
			assertState("hello world", 0, 11, editor);
		}
	}

	@Test
	void characterLeftAndRightMoveOrCollapseTheSelection() {
		for(BiConsumer<TextEditor, Boolean> left : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.moveLeft(x, 0),
				TextEditor::caretLeft, TextEditor::goLeft, TextEditor::shiftLeft)) {
			TextEditor editor = editor("hello world", 5, 5);
			left.accept(editor, false);
			assertState("hello world", 4, 4, editor);
			left.accept(editor, true);
			// Extending moves only the caret, so the anchor stays at 4.
			assertState("hello world", 4, 3, editor);
			left.accept(editor, false);
			// A plain move with a selection collapses it at 3 instead of stepping on to 2.
			assertState("hello world", 3, 3, editor);
			TextEditor start = editor("hello world", 0, 0);
			// At offset 0 a left move has nowhere to go and changes nothing.
			left.accept(start, false);
			assertState("hello world", 0, 0, start);
		}

		for(BiConsumer<TextEditor, Boolean> right : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.moveRight(x, -327983032),
				TextEditor::caretRight, TextEditor::goRight, TextEditor::advanceRight, TextEditor::shiftRight)) {
			TextEditor editor = editor("hello world", 5, 5);
			right.accept(editor, true);
			right.accept(editor, true);
			assertState("hello world", 5, 7, editor);
			right.accept(editor, false);
			// In the same way the selection 5..7 collapses at 7 rather than moving on to 8; only
			// the next plain move reaches 8.
			assertState("hello world", 7, 7, editor);
			right.accept(editor, false);
			assertState("hello world", 8, 8, editor);
			TextEditor end = editor("hello world", 11, 11);
			// At the text end, 11, a right move changes nothing.
			right.accept(end, false);
			assertState("hello world", 11, 11, end);
		}
	}

	@Test
	void lineUpAndDownKeepTheColumn() {
		// Offsets: "one" is 0..2, a newline is at 3, "two two" is 4..10, a newline is at 11,
		// "three" is 12..16, and the length is 17.
		String text = "one\ntwo two\nthree";
		for(BiConsumer<TextEditor, Boolean> up : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> TextEditor.stepLeft(e, x, (byte)1),
				TextEditor::moveCharLeft)) {
			// Three lines in a 600 by 60 view; the caret starts at 13, which is column 1 of the
			// last line.
			TextEditor editor = editor(text, 3, 600, 60, 13, 13);
			up.accept(editor, false);
			// One row up keeps column 1: 4 + 1 = 5.
			assertState(text, 5, 5, editor);
			up.accept(editor, true);
			// Extending up again reaches column 1 of the first line, offset 1, with the anchor
			// left at 5.
			assertState(text, 5, 1, editor);
		}

		for(BiConsumer<TextEditor, Boolean> down : List.<BiConsumer<TextEditor, Boolean>>of(TextEditor::moveCharRight,
				TextEditor::nextChar, (e, x) -> TextEditor.moveCharRightOf(e, x, -680518357), TextEditor::stepRightFrom,
				TextEditor::nudgeRight)) {
			TextEditor editor = editor(text, 3, 600, 60, 5, 5);
			down.accept(editor, false);
			// From column 1 of the middle line, one row down is 12 + 1 = 13.
			assertState(text, 13, 13, editor);
			down.accept(editor, true);
			// There is no row below the last one, so an extending move down goes to the text end,
			// 17.
			assertState(text, 13, 17, editor);
		}
	}

	@Test
	void wordLeftAndRightStopAtSpaces() {
		for(BiConsumer<TextEditor, Boolean> left : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.moveWordLeft(x, -900931832),
				TextEditor::wordLeft)) {
			TextEditor editor = editor("hello world", 11, 11);
			// From the end the caret first stops at 6, the start of "world", and then at 0.
			left.accept(editor, false);
			assertEquals(6, editor.getCaret());
			left.accept(editor, false);
			assertEquals(0, editor.getCaret());
		}

		for(BiConsumer<TextEditor, Boolean> right : List.<BiConsumer<TextEditor, Boolean>>of(TextEditor::moveWordRight,
				TextEditor::nextWord, TextEditor::goWordRight, TextEditor::wordRight,
				(e, x) -> TextEditor.moveWordRightOf(e, x, Integer.MIN_VALUE))) {
			TextEditor editor = editor("hello world", 0, 0);
			// Moving right stops at 5, the end of "hello"; the next, extending move jumps past the
			// space to 11, the end of "world".
			right.accept(editor, false);
			assertEquals(5, editor.getCaret());
			right.accept(editor, true);
			assertState("hello world", 5, 11, editor);
		}
	}

	@Test
	void lineStartAndEndStopAtNewlines() {
		String text = "one\ntwo two\nthree";
		for(BiConsumer<TextEditor, Boolean> start : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.moveToLineStart(x, 0),
				TextEditor::toLineStart, TextEditor::goToLineStart)) {
			// Offset 6 lies in "two two" (4..10); that line starts at 4 and ends at 11, the offset
			// of its newline.
			TextEditor editor = editor(text, 3, 600, 60, 6, 6);
			start.accept(editor, true);
			assertState(text, 6, 4, editor);
		}

		for(BiConsumer<TextEditor, Boolean> end : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> TextEditor.moveToLineEnd(e, x, 0),
				TextEditor::goToLineEnd, TextEditor::jumpToLineEnd)) {
			TextEditor editor = editor(text, 3, 600, 60, 6, 6);
			end.accept(editor, false);
			assertState(text, 11, 11, editor);
		}
	}

	@Test
	void textStartAndEnd() {
		for(BiConsumer<TextEditor, Boolean> start : List.<BiConsumer<TextEditor, Boolean>>of(TextEditor::goToStart,
				(e, x) -> e.moveToStart(x, 0), TextEditor::jumpToStart)) {
			TextEditor editor = editor("hello world", 3, 3);
			// Extending to the start keeps the anchor at 3 and moves the caret to 0.
			start.accept(editor, true);
			assertState("hello world", 3, 0, editor);
		}

		for(BiConsumer<TextEditor, Boolean> end : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.moveToEnd(x, 0),
				TextEditor::goToEnd, TextEditor::jumpToEnd, (e, x) -> e.moveToTextEnd(x, 0))) {
			TextEditor editor = editor("hello world", 3, 3);
			end.accept(editor, false);
			assertState("hello world", 11, 11, editor);
		}
	}

	@Test
	void pageUpAndDownMoveAViewportOfLines() {
		// The lines start at 0, 2, 4, 6 and 8, and a 24-pixel view holds 24 / 12 = 2 rows.
		String text = "a\nb\nc\nd\ne";
		TextEditor rows = editor(text, 5, 600, 24, 0, 0);
		for(int count : new int[] {rows.getPageRows(0), rows.pageRows(), rows.rowsPerPage()}) {
			assertEquals(2, count);
		}

		for(BiConsumer<TextEditor, Boolean> down : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.pageDown(x, 0),
				TextEditor::pageDownFrom)) {
			TextEditor editor = editor(text, 5, 600, 24, 0, 0);
			// A page down moves two rows, from the start of "a" to offset 4, the start of "c".
			down.accept(editor, false);
			assertEquals(4, editor.getCaret());
		}

		for(BiConsumer<TextEditor, Boolean> up : List.<BiConsumer<TextEditor, Boolean>>of((e, x) -> e.pageUp(x, (byte)-1),
				TextEditor::pageUpOf, TextEditor::goPageUp, TextEditor::previousPage)) {
			TextEditor editor = editor(text, 5, 600, 24, 8, 8);
			// A page up from 8, the start of "e", moves two rows back to 4.
			up.accept(editor, false);
			assertEquals(4, editor.getCaret());
		}
	}

	@Test
	void topAndBottomRowFollowTheScroll() {
		// The rows start at 0, 3, 6, 9 and 12, and the caret at 1 is in column 1.
		String text = "ab\ncd\nef\ngh\nij";
		List<BiConsumer<TextEditor, Boolean>> top = List.of((e, x) -> e.moveToTopRow(x, (byte)0), TextEditor::goToTopRow);
		List<BiConsumer<TextEditor, Boolean>> bottom = List.of((e, x) -> e.moveToBottomRow(x, (byte)0), TextEditor::goToBottomRow,
				TextEditor::toBottomRow, TextEditor::lastVisibleRow);
		for(List<BiConsumer<TextEditor, Boolean>> moves : List.of(top, bottom)) {
			for(BiConsumer<TextEditor, Boolean> move : moves) {
				TextEditor editor = editor(text, 5, 600, 24, 1, 1);
				// Scrolling by 12 pixels moves the view down by exactly one row.
				TextEditor.scrollTo(editor, 0, 12, Integer.MIN_VALUE);
				move.accept(editor, false);
				// The top move lands on column 1 of row 1, offset 4; the bottom move lands on
				// column 1 of row 3, offset 10.
				assertEquals(moves == top ? 4 : 10, editor.getCaret());
			}
		}
	}

	@Test
	void typingInsertsAtTheCaretOrOverTheSelection() {
		for(BiFunction<TextEditor, Integer, Boolean> type : List.<BiFunction<TextEditor, Integer, Boolean>>of(
				(e, c) -> e.typeChar(c, Integer.MAX_VALUE), TextEditor::typeCharacter, TextEditor::insertTyped, TextEditor::enterChar)) {
			TextEditor editor = editor("hello world", 5, 5);
			assertTrue(type.apply(editor, (int)'X'));
			// With no selection the character goes in at 5, and the caret moves past it to 6.
			assertState("helloX world", 6, 6, editor);
			TextEditor selected = editor("hello world", 0, 5);
			type.apply(selected, (int)'Y');
			// The selection 0..5 is replaced by "Y", and the caret ends up after it at 1.
			assertState("Y world", 1, 1, selected);
		}
	}

	@Test
	void backspaceDeletesBeforeTheCaretOrTheSelection() {
		for(Consumer<TextEditor> backspace : List.<Consumer<TextEditor>>of(TextEditor::backspace, TextEditor::deletePrevious,
				e -> TextEditor.deleteBackward(e, (byte)100), TextEditor::eraseLeft, TextEditor::backspaceOf)) {
			TextEditor editor = editor("hello world", 5, 5);
			backspace.accept(editor);
			// The character before 5, 'o', is removed and the caret follows to 4.
			assertState("hell world", 4, 4, editor);
			TextEditor selected = editor("hello world", 6, 0);
			backspace.accept(selected);
			// A selection is removed as a whole, here "hello " from 0 to 6, even with the caret at
			// its start.
			assertState("world", 0, 0, selected);
			TextEditor start = editor("hello world", 0, 0);
			backspace.accept(start);
			// At offset 0 there is nothing before the caret to delete.
			assertState("hello world", 0, 0, start);
		}
	}

	@Test
	void deleteRemovesAfterTheCaret() {
		for(Consumer<TextEditor> delete : List.<Consumer<TextEditor>>of(e -> e.deleteForward(Integer.MAX_VALUE), TextEditor::deleteNext,
				TextEditor::deleteAhead, TextEditor::deleteForwardFrom, TextEditor::deleteNextOf)) {
			TextEditor editor = editor("hello world", 8, 8);
			delete.accept(editor);
			// The character at 8, 'r', is removed and the caret stays where it was.
			assertState("hello wold", 8, 8, editor);
			TextEditor end = editor("hello world", 11, 11);
			// The listener fails the test if deleting at the end reports a change.
			end.setChangeListener(guard -> fail());
			delete.accept(end);
			assertState("hello world", 11, 11, end);
		}
	}

	@Test
	void deletingAWordBackRemovesToTheWordStart() {
		for(Consumer<TextEditor> delete : List.<Consumer<TextEditor>>of(e -> e.deleteWordBackward((byte)0), TextEditor::deleteWordBack,
				TextEditor::deletePreviousWord, TextEditor::removeWordBack)) {
			TextEditor editor = editor("hello world", 8, 8);
			delete.accept(editor);
			// From 8, inside "world", the deletion runs back to the word start at 6, removing
			// "wo".
			assertState("hello rld", 6, 6, editor);
		}
	}

	@Test
	void deletingAWordForwardRemovesToTheWordEnd() {
		for(Consumer<TextEditor> delete : List.<Consumer<TextEditor>>of(e -> e.deleteWordForward(Integer.MAX_VALUE),
				TextEditor::deleteNextWord, TextEditor::deleteWordAhead, TextEditor::removeNextWord)) {
			TextEditor editor = editor("hello world", 2, 2);
			delete.accept(editor);
			// From 2, inside "hello", the deletion runs forward to the word end at 5, removing
			// "llo".
			assertState("he world", 2, 2, editor);
			TextEditor end = editor("hello world", 11, 11);
			// At the text end there is no word ahead, so no change may be reported.
			end.setChangeListener(guard -> fail());
			delete.accept(end);
			assertState("hello world", 11, 11, end);
		}
	}

	@Test
	void copyAndCutPutTheSelectionOnTheClipboard() throws Exception {
		for(BiConsumer<TextEditor, Clipboard> copy : List.<BiConsumer<TextEditor, Clipboard>>of((e, c) -> e.copy(c, (byte)0),
				TextEditor::copyTo)) {
			Clipboard clipboard = clipboard("old");
			// With no selection, copying leaves the clipboard's old text in place.
			copy.accept(editor("hello world", 5, 5), clipboard);
			assertEquals("old", clipboard.getData(DataFlavor.stringFlavor));
			TextEditor editor = editor("hello world", 5, 0);
			copy.accept(editor, clipboard);
			assertEquals("hello", clipboard.getData(DataFlavor.stringFlavor));
			// Copying changes neither the text nor the selection.
			assertState("hello world", 5, 0, editor);
		}

		for(BiConsumer<TextEditor, Clipboard> cut : List.<BiConsumer<TextEditor, Clipboard>>of((e, c) -> e.cut(c, (byte)0),
				TextEditor::cutTo)) {
			Clipboard clipboard = clipboard("old");
			TextEditor editor = editor("hello world", 0, 6);
			cut.accept(editor, clipboard);
			assertEquals("hello ", clipboard.getData(DataFlavor.stringFlavor));
			// Cutting removes the selection and leaves the caret at its start.
			assertState("world", 0, 0, editor);
		}
	}

	@Test
	void pasteInsertsTheFilteredClipboardText() {
		for(BiConsumer<TextEditor, Clipboard> paste : List.<BiConsumer<TextEditor, Clipboard>>of(TextEditor::pasteText,
				TextEditor::pasteString, (e, c) -> e.pasteClipboard(c, 1205453202), TextEditor::paste, TextEditor::pasteInto)) {
			TextEditor editor = editor("world", 5, 5);
			paste.accept(editor, clipboard("hello "));
			// Pasting at the end inserts the whole text and puts the caret after it: 5 + 6 = 11.
			assertState("worldhello ", 11, 11, editor);
			TextEditor digits = editor("12", 0, 2);
			// Mode 3 keeps only digits, so "a3 4" is filtered to "34" before it replaces the
			// selection 0..2 of "12".
			digits.setCharClass(3, -1677752388);
			paste.accept(digits, clipboard("a3 4"));
			assertState("34", 2, 2, digits);
			// A clipboard with no contents leaves the text and the caret as they were.
			paste.accept(digits, new Clipboard("empty"));
			assertState("34", 2, 2, digits);
		}
	}

	@Test
	void aPressPlacesTheCaretAtThePoint() {
		for(Press press : PRESSES) {
			// Only one 12-pixel row is visible, and with the scroll below it shows the second
			// line, which starts at offset 8.
			TextEditor editor = editor("one two\nthree four", 2, 600, 12, 0, 0);
			TextEditor.scrollTo(editor, 0, 12, Integer.MIN_VALUE);
			// x 14 falls in column 2 of the visible row, so the caret goes to 8 + 2 = 10.
			press.apply(editor, 2 * 6 + 2, 1, false, false);
			assertState("one two\nthree four", 10, 10, editor);
			// Adding the 12-pixel scroll turns y -8 into 4 pixels inside content row 0, and x 31
			// falls in column 5, so the caret goes to offset 5.
			press.apply(editor, 5 * 6 + 1, 1 - 9, false, false);
			assertState("one two\nthree four", 5, 5, editor);
		}
	}

	@Test
	void repeatedPressesAndModifiersSelectWordsAndLines() {
		String text = "one two\nthree four";
		for(Press press : PRESSES) {
			TextEditor editor = editor(text, 2, 600, 24, 0, 0);
			// x 31, y 1 is offset 5, inside "two" (4..7).
			press.apply(editor, 31, 1, false, false);
			// A second press at the same spot selects the word around it.
			press.apply(editor, 31, 1, false, false);
			assertState(text, 4, 7, editor);
			// A third press selects the whole line, 0 to 7.
			press.apply(editor, 31, 1, false, false);
			assertState(text, 0, 7, editor);
			// Dragging after a line selection extends by whole lines, here to the end of the
			// second line, 18.
			editor.drag(1, 13);
			assertState(text, 0, 18, editor);
			// An extending press at x 13, y 13, offset 10, keeps 5, the point of the first press,
			// as the anchor.
			press.apply(editor, 13, 13, false, true);
			assertState(text, 5, 10, editor);
			// A word-mode press at the same point selects "three", 8..13.
			press.apply(editor, 13, 13, true, false);
			assertState(text, 8, 13, editor);
			// A word-mode drag back to offset 2, inside "one", snaps the caret to that word's far
			// edge, 0, and keeps the anchor at the end of "three".
			editor.drag(13, 1);
			assertState(text, 13, 0, editor);
			// Word mode with extend at offset 0 leaves the selection unchanged.
			press.apply(editor, 1, 1, true, true);
			assertState(text, 13, 0, editor);
			// Dragging to offset 5, inside "two", snaps the caret to 4, the edge of "two" that
			// lies away from the anchor.
			editor.drag(31, 1);
			assertState(text, 13, 4, editor);
			TextEditor unlaid = new TextEditor();
			unlaid.updateText(text, 0);
			// Without a layout a press cannot be mapped to an offset, so nothing changes.
			press.apply(unlaid, 31, 13, false, false);
			assertState(text, 0, 0, unlaid);
		}
	}

	@Test
	void draggingExtendsTheSelectionWhileActive() {
		for(BiConsumer<TextEditor, Integer> drag : List.<BiConsumer<TextEditor, Integer>>of((e, x) -> e.drag(x, 1),
				(e, x) -> e.mouseDrag(x, 1, -658285040), (e, x) -> e.dragTo(x, 1), (e, x) -> e.dragAt(x, 1))) {
			// The 60-pixel view is 10 characters wide, and scrolling 12 pixels right adds 12 to
			// every x below.
			TextEditor editor = editor("hello world foo", 1, 60, 24, 0, 0);
			TextEditor.scrollTo(editor, 12, 0, Integer.MIN_VALUE);
			// x 20 is content x 32, which is column 5.
			editor.press(20, 1, false, false);
			// x 44 is content x 56, which is column 9, so the selection runs from 5 to 9.
			drag.accept(editor, 44);
			assertState("hello world foo", 5, 9, editor);
			// A word-mode press at column 9 selects "world", 6..11. Dragging to content x 12,
			// column 2 inside "hello", then moves the caret to 0 with the anchor at 11.
			editor.press(44, 1, true, false);
			drag.accept(editor, 0);
			assertState("hello world foo", 11, 0, editor);
			// Deactivating collapses the selection onto the caret at 0, and later drags are
			// ignored.
			TextEditor.setActive(editor, false, 1485355144);
			drag.accept(editor, 44);
			assertState("hello world foo", 0, 0, editor);
		}

		for(Select range : List.<Select>of((e, a, c) -> e.selectRange(new IntPair(a, a + 3), new IntPair(c, c + 3), Integer.MAX_VALUE),
				(e, a, c) -> e.selectBetween(new IntPair(a, a + 3), new IntPair(c, c + 3)),
				(e, a, c) -> e.selectSpan(new IntPair(a, a + 3), new IntPair(c, c + 3)))) {
			TextEditor editor = editor("one two six", 0, 0);
			// Each pair spans three offsets. A forward range runs from the first pair's start, 4,
			// to the second pair's end, 11.
			range.apply(editor, 4, 8);
			assertState("one two six", 4, 11, editor);
			// When the second pair comes first, the anchor is the first pair's end, 7, and the
			// caret is the second pair's start, 0.
			range.apply(editor, 4, 0);
			assertState("one two six", 7, 0, editor);
		}
	}

	@Test
	void theCaretBlinksAndRepeatedPressesCountDown() {
		List<Predicate<TextEditor>> visible = List.of(TextEditor::isCaretVisible, TextEditor::isCaretShown,
				e -> TextEditor.caretVisible(e, -1987300362), TextEditor::isCaretBlinkOn);
		for(Consumer<TextEditor> tick : TICKS) {
			TextEditor editor = editor("one two", 0, 0);
			for(int frame = 0; frame < 61; frame++) {
				for(Predicate<TextEditor> shown : visible) {
					// The caret shows for frames 0 to 29 of each 60-frame cycle and hides for
					// frames 30 to 59.
					assertEquals(frame % 60 < 30, shown.test(editor), "frame " + frame);
				}

				tick.accept(editor);
			}

			editor.moveRight(false, -327983032);
			assertTrue(editor.isCaretVisible());
			TextEditor.setActive(editor, false, 1485355144);
			// An inactive editor does not show the caret.
			assertFalse(editor.isCaretVisible());
			// A second press within 24 ticks counts as a repeat and selects the word, moving the
			// anchor to 4; after 25 ticks it counts as a fresh press and the anchor stays at 5.
			for(int ticks : new int[] {24, 25}) {
				TextEditor clicked = editor("one two", 0, 0);
				clicked.press(31, 1, false, false);
				for(int i = 0; i < ticks; i++) {
					tick.accept(clicked);
				}

				clicked.press(31, 1, false, false);
				assertEquals(ticks == 24 ? 4 : 5, clicked.getAnchor((byte)0));
			}
		}
	}

	@Test
	void focusIsOnlyTakenWhenEditable() {
		for(BiFunction<TextEditor, Boolean, Boolean> focus : List.<BiFunction<TextEditor, Boolean, Boolean>>of(
				(e, f) -> TextEditor.setActive(e, f, 1485355144), TextEditor::setFocused, TextEditor::setActiveState,
				(e, f) -> e.activate(f, 1485355144))) {
			TextEditor editor = editor("hello world", 2, 7);
			// Losing focus returns true once and collapses the selection 2..7 onto the caret at 7;
			// a second call changes nothing and returns false.
			assertTrue(focus.apply(editor, false));
			assertFalse(focus.apply(editor, false));
			assertState("hello world", 7, 7, editor);
			assertTrue(focus.apply(editor, true));
			editor.setEditable(false);
			// An uneditable editor refuses focus, and the call returns false.
			assertFalse(focus.apply(editor, true));
			for(Predicate<TextEditor> active : List.<Predicate<TextEditor>>of(e -> e.isActive((byte)0), TextEditor::hasFocus, TextEditor::isFocused)) {
				assertFalse(active.test(editor));
				// A freshly built editor is active, because editor() activates it.
				assertTrue(active.test(editor("", 0, 0)));
			}
		}
	}

	@Test
	void anUneditableFieldLosesFocus() {
		for(BiConsumer<TextEditor, Boolean> editable : List.<BiConsumer<TextEditor, Boolean>>of(TextEditor::setEditable,
				TextEditor::setEnabled, (e, b) -> TextEditor.setEditableOf(e, b, 0))) {
			TextEditor editor = editor("hello", 0, 0);
			editable.accept(editor, false);
			// Making the editor uneditable also takes its focus away.
			assertFalse(editor.isActive((byte)0));
			for(Predicate<TextEditor> canEdit : List.<Predicate<TextEditor>>of(e -> e.isEditable(0), TextEditor::editableOf, TextEditor::canEdit)) {
				assertFalse(canEdit.test(editor));
			}

			editable.accept(editor, true);
			assertTrue(editor.canEdit());
			// Making it editable again does not give the focus back.
			assertFalse(editor.isActive((byte)0));
		}
	}

	@Test
	void scrollingStaysWithinTheContent() {
		// The widest line is 10 characters, there are five lines, and the view is 12 by 24.
		String text = "hellohello\nb\nc\nd\ne";
		for(Setter scroll : List.<Setter>of((e, x, y) -> TextEditor.scrollTo(e, x, y, Integer.MIN_VALUE), TextEditor::setScroll,
				TextEditor::applyScroll)) {
			TextEditor editor = editor(text, 5, 12, 24, 0, 0);
			// 30 is within range, so it is stored as given.
			assertTrue(scroll.apply(editor, 8, 30));
			for(ToIntFunction<TextEditor> y : List.<ToIntFunction<TextEditor>>of(e -> e.getScrollY(0), TextEditor::getVerticalScroll,
					TextEditor::scrollYValue, TextEditor::currentScrollY)) {
				assertEquals(30, y.applyAsInt(editor));
			}

			assertTrue(scroll.apply(editor, 99, 99));
			// 99, 99 is clamped to 50, 37, the largest scroll this text allows in this view.
			assertScroll(50, 37, editor);
			// Setting the clamped values again changes nothing and returns false.
			assertFalse(scroll.apply(editor, 50, 37));
			// Negative values are clamped to 0.
			assertTrue(scroll.apply(editor, -5, -5));
			assertScroll(0, 0, editor);
			TextEditor unlaid = new TextEditor();
			// Without a layout the values are stored unclamped, and the call still returns false.
			assertFalse(scroll.apply(unlaid, 99, 99));
			assertScroll(99, 99, unlaid);
		}

		for(Consumer<TextEditor> toCaret : List.<Consumer<TextEditor>>of(e -> TextEditor.scrollToCaret(e, (byte)100),
				TextEditor::ensureCaretVisible)) {
			// Caret 5 lies 30 pixels across the first line; caret 18 is on the last line.
			for(int caret : new int[] {5, 18}) {
				TextEditor editor = editor(text, 5, 12, 24, caret, caret);
				TextEditor.scrollTo(editor, 0, 0, Integer.MIN_VALUE);
				toCaret.accept(editor);
				// Only the axis that hides the caret moves: 28 across for caret 5, and 37 down,
				// the maximum, for caret 18.
				assertScroll(caret == 5 ? 28 : 0, caret == 5 ? 0 : 37, editor);
			}
		}

		for(Consumer<TextEditor> down : List.<Consumer<TextEditor>>of(TextEditor::scrollDown, e -> TextEditor.scrollDownOf(e, 0),
				TextEditor::scrollDownLine)) {
			TextEditor editor = editor(text, 5, 12, 24, 0, 0);
			down.accept(editor);
			// Each step scrolls by one 12-pixel row.
			assertScroll(0, 12, editor);
			down.accept(editor);
			down.accept(editor);
			down.accept(editor);
			// After 12, 24 and 36, a fourth step would pass the 37-pixel limit, so the scroll
			// stays at 36 rather than moving to 37.
			assertScroll(0, 36, editor);
		}

		for(Consumer<TextEditor> up : List.<Consumer<TextEditor>>of(TextEditor::scrollUp, e -> TextEditor.scrollUpOf(e, (byte)0),
				TextEditor::scrollUpLine)) {
			TextEditor editor = editor(text, 5, 12, 24, 0, 0);
			TextEditor.scrollTo(editor, 0, 20, Integer.MIN_VALUE);
			up.accept(editor);
			// A step up from 20 subtracts one row, giving 8; the next step stops at 0 instead of
			// going to -4.
			assertScroll(0, 8, editor);
			up.accept(editor);
			assertScroll(0, 0, editor);
		}
	}

	@Test
	void resizingTheViewportReclampsTheScroll() {
		for(Setter resize : List.<Setter>of((e, w, h) -> TextEditor.setViewportSize(e, w, h, Integer.MAX_VALUE), TextEditor::resize,
				TextEditor::resizeOf, TextEditor::setSizeOf)) {
			TextEditor editor = editor("hellohello\nb\nc\nd\ne", 5, 12, 24, 0, 0);
			// In the 12 by 24 view this is clamped to 50, 37.
			TextEditor.scrollTo(editor, 99, 99, Integer.MIN_VALUE);
			assertTrue(resize.apply(editor, 40, 48));
			// The larger view lowers both limits by the 28 and 24 pixels it grew: 50 - 28 = 22 and
			// 37 - 24 = 13.
			assertScroll(22, 13, editor);
			assertFalse(resize.apply(editor, 40, 48));
			assertTrue(resize.apply(editor, 100, 100));
			// With alignment 2, 1 in a 100 by 100 view, text 60 pixels wide and 60 high is shifted
			// by all 40 spare pixels across and by half of them, 20, down.
			editor.setTextAlignment(2, 1, Integer.MIN_VALUE);
			for(IntPair offset : List.of(editor.getAlignOffset(0), editor.alignOffset(), editor.contentOffset())) {
				assertEquals(40, offset.first);
				assertEquals(20, offset.second);
			}
		}
	}

	@Test
	void aMaximumLengthCutsTheText() {
		for(BiFunction<TextEditor, Integer, Boolean> limit : List.<BiFunction<TextEditor, Integer, Boolean>>of(TextEditor::setDesiredColumn,
				TextEditor::updateDesiredColumn, (e, c) -> e.changeDesiredColumn(c, 0))) {
			TextEditor editor = editor("hello world", 2, 11);
			int[] changes = {0};
			editor.setChangeListener(guard -> changes[0]++);
			// A limit of 5 cuts "hello world" to "hello" and clamps the caret from 11 to 5.
			assertTrue(limit.apply(editor, 5));
			assertState("hello", 2, 5, editor);
			assertEquals(5, editor.getDesiredColumn((byte)0));
			assertFalse(limit.apply(editor, 5));
			// Only the cut reached the listener; setting the same limit again returns false.
			assertEquals(1, changes[0]);
		}
	}

	@Test
	void limitsAreEnforcedAfterEveryChange() {
		for(Predicate<TextEditor> enforce : List.<Predicate<TextEditor>>of(e -> e.enforceLimits((byte)1), TextEditor::applyLimits, TextEditor::checkLimits)) {
			TextEditor editor = editor("", 8, 600, 24, 0, 0);
			editor.setDesiredColumn(5);
			// Writing to the buffer directly bypasses the limits until they are enforced.
			editor.getBuffer().setText("hello world", 0);
			TextEditor.setSelection(editor, 9, 2, 0);
			assertTrue(enforce.test(editor));
			// The anchor 9 is clamped to the new length, 5; the caret 2 is in range and kept.
			assertState("hello", 5, 2, editor);
			editor.setDesiredColumn(99);
			// With the length limit raised to 99, only the 2-line limit affects the next text.
			editor.limitLines(2);
			editor.getBuffer().setText("abcdefghijkl\nb\nc", 0);
			TextEditor.setSelection(editor, 9, 2, 0);
			assertTrue(enforce.test(editor));
			// The third line is dropped, and the 12-character first line is kept whole under the
			// length limit of 99.
			assertState("abcdefghijkl\nb", 9, 2, editor);
			// Nothing is left to cut, so enforcing the limits again returns false.
			assertFalse(enforce.test(editor));
		}

		TextEditor editor = editor("hello", 2, 2);
		editor.setDesiredColumn(5);
		editor.typeChar('X', Integer.MAX_VALUE);
		// Typing at 2 makes "heXllo", which the 5-character limit cuts to "heXll", with the caret
		// after the new character at 3.
		assertState("heXll", 3, 3, editor);
		TextEditor single = editor("one", 3, 3);
		single.typeChar('\n', Integer.MAX_VALUE);
		// A newline typed into a one-line editor is not inserted.
		assertState("one", 3, 3, single);
	}

	@Test
	void aLineLimitMakesTheFieldMultiline() {
		for(BiConsumer<TextEditor, Integer> lines : List.<BiConsumer<TextEditor, Integer>>of((e, n) -> e.setLineLimit(n, (byte)0),
				TextEditor::limitLines, TextEditor::resetMaxLines)) {
			TextEditor editor = editor("a b", 0, 0);
			// The helper's default limit of one line makes the editor single-line.
			assertFalse(editor.isMultiline());
			lines.accept(editor, 3);
			for(ToIntFunction<TextEditor> max : List.<ToIntFunction<TextEditor>>of(e -> TextEditor.maxLinesOf(e, 0),
					TextEditor::maxLineCount, TextEditor::maxLines)) {
				assertEquals(3, max.applyAsInt(editor));
			}

			for(Predicate<TextEditor> multiline : List.<Predicate<TextEditor>>of(TextEditor::isMultiline, e -> TextEditor.isMultilineOf(e, 0),
					e -> e.allowsMultiline(0))) {
				assertTrue(multiline.test(editor));
			}

			editor.updateText("a\nb\nc\nd", 0);
			// Text with more than three lines has its fourth line cut.
			assertState("a\nb\nc", 0, 0, editor);
			editor.setWrap(30);
			editor.updateText("a\nb\nabcdefgh\nd", 0);
			// With a 30-pixel (5-character) wrap width, the unbroken "abcdefgh" stays whole, and
			// the text is still cut after its third newline-separated line.
			assertState("a\nb\nabcdefgh", 0, 0, editor);
		}
	}

	@Test
	void theInputFilterKeepsTheCharactersOfItsMode() {
		for(BiFunction<TextEditor, Integer, Boolean> mode : List.<BiFunction<TextEditor, Integer, Boolean>>of(
				(e, m) -> e.setCharClass(m, -1677752388), TextEditor::setCharClassOf, TextEditor::changeCharClass)) {
			TextEditor editor = editor("a1b2 c3", 0, 0);
			assertTrue(mode.apply(editor, 3));
			// Mode 3 keeps only digits, so "a1b2 c3" becomes "123".
			assertState("123", 0, 0, editor);
			assertEquals(3, editor.getCharClass((byte)0));
			assertEquals(3, editor.currentCharClass());
			assertFalse(mode.apply(editor, 4));
		}

		String all = "aZ5 -kKmMbBx\u00e9";
		// By mode: 0 keeps everything, 1 drops the space and '-', 2 drops only '-', 3 keeps only
		// digits, and 4 keeps digits plus the letters k, m and b in either case.
		String[] kept = {all, "aZ5kKmMbBx\u00e9", "aZ5 kKmMbBx\u00e9", "5", "5kKmMbB"};
		for(int mode = 0; mode < kept.length; mode++) {
			TextEditor editor = editor("", 0, 0);
			editor.setCharClass(mode, -1677752388);
			for(BiPredicate<TextEditor, Integer> allowed : List.<BiPredicate<TextEditor, Integer>>of((e, c) -> e.isAllowed(c, -945420230),
					TextEditor::isAllowedChar, TextEditor::allowsChar)) {
				StringBuilder builder = new StringBuilder();
				all.chars().filter(c -> allowed.test(editor, c)).forEach(c -> builder.append((char)c));
				assertEquals(kept[mode], builder.toString(), "mode " + mode);
			}

			// Both filter methods must give the same result as testing each character one at a
			// time.
			assertEquals(kept[mode], editor.filterText(all, (byte)100));
			assertEquals(kept[mode], editor.filter(all));
			editor.typeChar('-', Integer.MAX_VALUE);
			// Typing '-' goes in only in mode 0.
			assertEquals(mode == 0 ? "-" : "", editor.getBuffer().getText((byte)0));
		}
	}

	@Test
	void aWrapWidthBreaksLinesAfterSpaces() {
		for(BiFunction<TextEditor, Integer, Boolean> wrap : List.<BiFunction<TextEditor, Integer, Boolean>>of(TextEditor::setWrap,
				TextEditor::changeWrapWidth, (e, w) -> TextEditor.setWrapWidthOf(e, w, 0), TextEditor::wrapAt)) {
			// A 36-pixel wrap width is 6 characters, so the text breaks after spaces into "hello "
			// (0..5), "world " (6..11) and "again" (12..16).
			TextEditor editor = editor("hello world again", 5, 600, 60, 2, 2);
			assertTrue(wrap.apply(editor, 36));
			assertFalse(wrap.apply(editor, 36));
			for(ToIntFunction<TextEditor> width : List.<ToIntFunction<TextEditor>>of(e -> TextEditor.wrapWidthOf(e, 0), e -> e.getWrap(0),
					TextEditor::wrapWidth, TextEditor::currentWrapWidth, TextEditor::getWrapLimit)) {
				assertEquals(36, width.applyAsInt(editor));
			}

			// Moving down from column 2 keeps the column: 6 + 2 = 8, and then 12 + 2 = 14.
			editor.moveCharRight(false);
			assertEquals(8, editor.getCaret());
			editor.moveCharRight(false);
			assertEquals(14, editor.getCaret());
			assertArrayEquals(new int[] {12, 24}, point(editor, 14));
			// There is no row below the last one, so the caret goes to the text end, 17.
			editor.moveCharRight(false);
			assertEquals(17, editor.getCaret());
			wrap.apply(editor, -1);
			// A negative width turns wrapping off: the width reads as Integer.MAX_VALUE and the
			// text is one line again.
			assertEquals(Integer.MAX_VALUE, editor.wrapWidth());
			assertEquals(1, editor.getBuffer().getLineCount(0));
			TextEditor single = editor("hello world", 0, 0);
			assertTrue(wrap.apply(single, 36));
			// In a one-line editor the wrap leaves only the first row, so the text is cut to
			// "hello" without its trailing space.
			assertState("hello", 0, 0, single);
		}
	}

	@Test
	void alignmentPlacesEachLineWithinTheWidest() {
		List<ToIntFunction<TextEditor>> horizontal = List.of(e -> e.getAlignmentX(0), TextEditor::alignmentX, TextEditor::currentAlignmentX);
		List<ToIntFunction<TextEditor>> vertical = List.of(e -> e.getAlignmentY(0), TextEditor::alignmentY, TextEditor::currentAlignmentY);
		for(Setter align : List.<Setter>of((e, h, v) -> e.setTextAlignment(h, v, Integer.MIN_VALUE), TextEditor::align,
				TextEditor::applyAlignment, TextEditor::updateAlignment, TextEditor::changeAlignment)) {
			// The view is 30 pixels, or 5 characters, wide, and "hello" is the widest line.
			TextEditor editor = editor("hello\nab", 2, 30, 24, 0, 0);
			assertTrue(align.apply(editor, 1, 2));
			assertFalse(align.apply(editor, 1, 2));
			// Horizontal 3 and vertical -1 are out of range; both calls are refused, and the 1, 2
			// set just before stays.
			assertFalse(align.apply(editor, 3, 0));
			assertFalse(align.apply(editor, 0, -1));
			for(int i = 0; i < 3; i++) {
				assertEquals(1, horizontal.get(i).applyAsInt(editor));
				assertEquals(2, vertical.get(i).applyAsInt(editor));
			}

			// Offset 6 starts "ab" on row 1. Centering its 12 pixels within the 30-pixel widest
			// line gives x = (30 - 12) / 2 = 9.
			assertArrayEquals(new int[] {9, 12}, point(editor, 6));
			// x 16 is 7 pixels into the centered "ab", which is column 1, so the caret goes to 6 +
			// 1 = 7.
			editor.press(9 + 6 + 1, 13, false, false);
			assertEquals(7, editor.getCaret());
		}
	}

	@Test
	void spacingPaddingAndLineGapMoveThePositions() {
		for(BiFunction<TextEditor, Integer, Boolean> gap : List.<BiFunction<TextEditor, Integer, Boolean>>of(TextEditor::setGap,
				(e, v) -> e.changeLineGap(v, -1088391311))) {
			TextEditor editor = editor("ab\ncd", 2, 600, 32, 0, 0);
			// A gap of 4 puts offset 4, column 1 of row 1, at x 6 and y 12 + 4 = 16.
			assertFalse(gap.apply(editor, 4));
			assertArrayEquals(new int[] {6, 16}, point(editor, 4));
			// Two 16-pixel rows still fit the 32-pixel view.
			assertEquals(2, editor.getPageRows(0));
		}

		for(BiConsumer<TextEditor, Integer> spacing : List.<BiConsumer<TextEditor, Integer>>of(TextEditor::applySpacing,
				(e, v) -> e.setLineSpacing(v, 0), TextEditor::updateSpacing)) {
			TextEditor editor = editor("ab\ncd", 2, 600, 32, 0, 0);
			spacing.accept(editor, 2);
			// A spacing of 2 widens each character to 8 pixels, so column 1 is at x 8, while y
			// stays at 12.
			assertArrayEquals(new int[] {8, 12}, point(editor, 4));
		}

		TextEditor editor = editor("ab\ncd", 2, 600, 32, 0, 0);
		editor.changePadding(3, 0);
		// Padding of 3 shifts both axes: 6 + 3 = 9 and 12 + 3 = 15.
		assertArrayEquals(new int[] {9, 15}, point(editor, 4));
		editor.setIndent(7, (short)0);
		assertEquals(7, editor.getIndent((byte)0));
		assertEquals(7, editor.getIndentValue());
	}

	@Test
	void listenersHearOfTextAndSelectionChanges() {
		for(BiConsumer<TextEditor, ChangeListener> attach : List.<BiConsumer<TextEditor, ChangeListener>>of(TextEditor::setChangeListener,
				(e, l) -> TextEditor.attachChangeListener(e, l, 0), (e, l) -> e.assignChangeListener(l, 0))) {
			TextEditor editor = editor("hello", 5, 5);
			int[] changes = {0};
			attach.accept(editor, guard -> changes[0]++);
			editor.typeChar('!', Integer.MAX_VALUE);
			editor.moveLeft(false, 0);
			// Typing reported one change; the caret move that followed reported none.
			assertEquals(1, changes[0]);
			for(Consumer<TextEditor> notify : List.<Consumer<TextEditor>>of(e -> e.notifyChanged((byte)4), TextEditor::fireChanged,
					TextEditor::announceChange, TextEditor::signalChange, TextEditor::postChange)) {
				notify.accept(editor);
			}

			// Each of the five notify methods fires the listener once: 1 + 5 = 6.
			assertEquals(6, changes[0]);
		}

		TextEditor editor = editor("hello", 5, 5);
		int[] moves = {0};
		editor.setSelectionListener(guard -> moves[0]++, (byte)0);
		editor.moveLeft(false, 0);
		editor.moveToStart(false, 0);
		editor.moveToStart(false, 0);
		// The selection listener hears the moves from 5 to 4 and from 4 to 0, but not the second
		// move to the start, which changes nothing.
		assertEquals(2, moves[0]);
	}

	@Test
	void lookupsFindTheWordAndLineAroundAnOffset() {
		// Offsets: "one" is 0..2, a space is at 3, "two" is 4..6, a tab is at 7, "six" is 8..10, a
		// newline is at 11, and "ten" is 12..14.
		TextEditor editor = editor("one two\tsix\nten", 2, 600, 24, 0, 0);
		for(Function<Integer, IntPair> word : List.<Function<Integer, IntPair>>of(p -> editor.findWord(p, 0), editor::wordAt,
				editor::wordBounds, p -> TextEditor.wordAround(editor, p))) {
			IntPair bounds = word.apply(5);
			// Bounds end one past the last character, so 5, inside "two", gives 4, 7.
			assertEquals(List.of(4, 7), List.of(bounds.first, bounds.second));
			bounds = word.apply(9);
			assertEquals(List.of(8, 11), List.of(bounds.first, bounds.second));
		}

		for(Function<Integer, IntPair> line : List.<Function<Integer, IntPair>>of(p -> editor.findLine(p, (byte)0), editor::lineAt,
				p -> TextEditor.lineAround(editor, p))) {
			IntPair bounds = line.apply(5);
			// A line ends at the offset of its newline, 11, or at the text length, 15, for the
			// last line.
			assertEquals(List.of(0, 11), List.of(bounds.first, bounds.second));
			bounds = line.apply(13);
			assertEquals(List.of(12, 15), List.of(bounds.first, bounds.second));
		}

		for(BiPredicate<TextEditor, Integer> space : List.<BiPredicate<TextEditor, Integer>>of((e, c) -> e.isWhitespace(c, 0),
				TextEditor::isBlank, TextEditor::isSpace, TextEditor::isSeparator)) {
			assertTrue(space.test(editor, (int)' ') && space.test(editor, (int)'\n') && space.test(editor, (int)'\t'));
			// Space, newline and tab count as whitespace, while '\r' does not.
			assertFalse(space.test(editor, (int)'a') || space.test(editor, (int)'\r'));
		}
	}

	@Test
	void setSharedStoresTheClientWideValue() {
		GlobalValue value = new GlobalValue();
		TextEditor.setShared(value, (byte)0);
		// The value is stored in the static field Globals.value.
		assertSame(value, Globals.value);
	}
}
