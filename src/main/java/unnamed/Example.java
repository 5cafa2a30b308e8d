/*
 * Runs a text field through a select, copy and paste sequence, then registers kits, builds a look
 * and encodes it into a byte buffer, printing each result.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;

// Edits a text field and writes a player's look, as a caller of the library does.
public class Example {
	public static void main(String[] args) throws Exception {
		TextEditor editor = new TextEditor();
		editor.applyEdit(new Edit(6, 12), (byte) 0);
		TextEditor.setActive(editor, true, 1485355144);
		editor.updateText("hello world", 0);
		TextEditor.setSelection(editor, 0, 0, 0);
		editor.moveWordRight(true);
		// A Clipboard built with a name is a private clipboard, so the example never touches the
		// system clipboard.
		Clipboard clipboard = new Clipboard("example");
		editor.copy(clipboard, (byte) 0);
		System.out.println("selected: \"" + clipboard.getData(DataFlavor.stringFlavor) + "\"");
		editor.moveToEnd(false, 0);
		editor.typeChar('!', Integer.MAX_VALUE);
		editor.typeChar(' ', Integer.MAX_VALUE);
		editor.paste(clipboard);
		System.out.println("text: \"" + editor.getBuffer().getText((byte) 0) + "\", caret " + editor.getCaret());

		for (int part = 0; part < 7; part++) {
			// One kit per body part 0 to 6, all for gender 0 and selectable, each model a single
			// face whose colour is the part number and whose texture is -1.
			KitStore.put(part, new KitDefinition(part, 0, false, new ModelBuilder(new short[] {(short) part}, new short[] {-1})));
		}
		PlayerAppearance look = new PlayerAppearance();
		look.applyData(null, null, new int[] {1, 2, 3, 4, 0}, 0, -1, (byte) 2);
		// The buffer has a fixed 20 bytes, so a look that writes more throws
		// ArrayIndexOutOfBoundsException.
		ByteReader buffer = new ByteReader(20);
		look.writeLookTo(buffer, Integer.MIN_VALUE);
		// Prints all 20 bytes, including any trailing zeros the look did not write.
		System.out.println("look: " + Arrays.toString(buffer.data));
	}
}
