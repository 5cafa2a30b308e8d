package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Text field state: caret, selection, scrolling and clipboard handling.
 * Integer fields are stored multiplied by fixed constants and decoded on every read.
 */
public class TextEditor {
   static final int NONE_SELECTION = 0;
   /**
    * Fixed end of the selection, stored encoded: written as value * 1857445461 and read as
    * anchorPos * 1141616381. When it equals the caret there is no selection.
    */
   int anchorPos;
   /**
    * Origin offset for mouse selection, written as value * -1483989667 and read as dragOrigin *
    * -622649611. A plain press stores the pressed offset and a word-mode press stores the word's
    * start; drags and extended presses grow the selection from here, and the repeated-click test
    * compares the next press against it.
    */
   int dragOrigin;
   static final int MODE_LINE = 2;
   static final int MODE_WORD = 1;
   /**
    * Secondary buffer that receives every Edit and wrap width change along with the primary one,
    * but is not filtered, limited or shown by the caret and selection logic.
    */
   TextBuffer altBuffer;
   static final int LINE_HEIGHT = 30;
   static final int TAB_STOP = 2;
   /**
    * Primary text; every caret, selection, scroll and limit computation reads its length, lines
    * and geometry.
    */
   TextBuffer buffer = new TextBuffer();
   public static final int DEFAULT_MODE = 0;
   /**
    * Set by the focus methods to focused && editable, so it can only be true while the editor is
    * editable; false hides the caret and blocks drag selection.
    */
   boolean active;
   static final int MODE_CHAR = 1;
   /**
    * Caret blink counter, advanced modulo 60 by tick and reset to 0 by setSelection whenever the
    * caret moves, so a moved caret is drawn immediately in the visible half of the cycle.
    */
   int blinkTimer;
   /**
    * Set by the Edit-applying methods and cleared only by clearModified. While false, setSelection
    * and scrollTo store raw values and return false, enforceLimits does nothing, presses map to
    * offset 0 and drags are ignored.
    */
   boolean modified;
   /**
    * Character limit for the primary text, written as value * -2139658069 and read as maxLength *
    * -751218173; enforceLimits deletes everything past it.
    */
   int maxLength;
   /**
    * Selection granularity that press chooses and drag reuses, stored encoded and read as dragMode
    * * 740051357 by the drag switch.
    */
   int dragMode;
   /**
    * Selects the input filter in isAllowed, read as charClass * 1818353789; 0 and any value
    * without a case accept every character.
    */
   int charClass;
   /**
    * Viewport width, written as value * -427115525 and read as viewportWidth * -669313229; it
    * bounds horizontal scrolling and decides when scrollToCaret must move.
    */
   int viewportWidth;
   static final int MODE_BLOCK = 2;
   /**
    * When cleared, the focus methods can no longer make the editor active, and setEditable drops
    * the active state at once.
    */
   boolean editable;
   /**
    * Repeated-click window, read as clickTimer * 1304772649; a plain press restarts it and tick
    * lowers it while positive, and a press that lands while it is positive on the same offset as
    * dragOrigin counts as a repeat.
    */
   int clickTimer;
   /**
    * Passed in decoded form as the third argument of every insertText and insertChar call; the
    * editor itself never changes it after construction.
    */
   int insertLimit;
   /**
    * Horizontal scroll offset in content units, written as value * -968175669 and read as scrollX
    * * -1159242269; scrollTo keeps it clamped once the editor is modified.
    */
   int scrollX;
   /**
    * Vertical scroll offset, written as value * -1568195015 and read as scrollY * 1144344585; the
    * line-scroll helpers and scrollTo clamp it at 0 and at the content bottom.
    */
   int scrollY;
   /**
    * Viewport height, written as value * 15040667 and read as viewportHeight * 940467603; it sets
    * page size, vertical scroll limits and the bottom row for row jumps.
    */
   int viewportHeight;
   /**
    * Moving end of the selection and the position where input goes, written as value * 688457111
    * and read as caretPos * -178140633.
    */
   int caretPos;
   /**
    * Stored as value * 563353481 and returned by getIndent and getIndentValue as indent *
    * -2025484615.
    */
   int indent;
   /**
    * Single listener told after text changes; notifyChanged and its unguarded copies call it only
    * when non-null.
    */
   ChangeListener changeListener;
   /**
    * Single listener that setSelection and select call whenever anchor or caret ends up different
    * from before.
    */
   ChangeListener selectionListener;

   /**
    * Moves the caret one step back through TextBuffer.advance with a count of -1, extending the
    * selection when extend is set. Nothing happens at offset 0, and a guard of zero or less
    * returns before moving.
    */
   public static void stepLeft(TextEditor editor, boolean extend, byte guard) {
      if(editor == null) {
         editor.pageBack(extend, guard);
      }

      try {
         if(editor.caretPos * -178140633 > 0) {
            if(guard <= 0) {
               return;
            }

            editor.setCaret(TextBuffer.advance(editor.buffer, -178140633 * editor.caretPos, -1, (byte)0), extend, (short)512);
         }
      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown wrapped by ErrorWrapper.wrap together with a fixed
         // label string; most methods in this class end with the same catch.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bk(").append(')').toString());
      }
   }

   /**
    * Inserts the clipboard's plain-text content at the caret, replacing any selection. The text is
    * filtered first so only characters isAllowed accepts reach the buffer, then the selection is
    * deleted, insertText places the text at the caret with insertLimit, and anchor and caret are
    * taken from two EditResult.caretOf calls. enforceLimits trims anything past maxLength or the
    * line limit before listeners hear of the change. A failure during insertion still leaves the
    * old selection deleted, since deleteSelection runs first.
    */
   public void paste(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            // Reading and filtering happen before deleteSelection, so an exception from
            // getTransferData, which the catch below absorbs, leaves both the text and the
            // selection as they were.
            String text = filterText((String)contents.getTransferData(DataFlavor.stringFlavor), (byte)89);
            deleteSelection(396291359);
            EditResult result = buffer.insertText(text, caretPos * -178140633, -1011709939 * insertLimit, -630362159);
            setSelection(this, EditResult.caretOf(result, (byte)-52), EditResult.caretOf(result, (byte)0), 791442111);
            enforceLimits((byte)10);
            notifyChanged((byte)4);
         } catch (Exception e) {
            // clipboard contents that cannot be read are ignored
         }
      }
   }

   /**
    * Replaces the whole text, returning false without any work when the buffer already holds
    * exactly this string. The comparison is made before filtering, so input that differs from the
    * buffer only by characters the filter rejects is still rewritten and reported as a change.
    * After setText the current anchor and caret go back through setSelection to be clamped to the
    * new length, and scrollTo re-clamps the scroll to the new content size. A guard of -1695883077
    * or less throws once the text differs.
    */
   public boolean updateText(String text, int guard) {
      try {
         if(!buffer.getText((byte)-1).equals(text)) {
            if(guard <= -1695883077) {
               throw new IllegalStateException();
            }

            String filtered = filterText(text, (byte)90);
            buffer.setText(filtered, -238156366);
            setSelection(this, 1141616381 * anchorPos, caretPos * -178140633, 757924577);
            scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -1625581989);
            enforceLimits((byte)30);
            notifyChanged((byte)4);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.an(").append(')').toString());
      }
   }

   /**
    * Sets the secondary buffer's text only: no filtering, no limit check, no selection update and
    * no listener call; returns true whenever setText does not throw. The guard is unused.
    */
   boolean setAltText(String text, int guard) {
      try {
         altBuffer.setText(text, -238156366);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ae(").append(')').toString());
      }
   }

   /**
    * Applies one Edit to both buffers and marks the editor modified, which switches on clamping in
    * setSelection and scrollTo and mouse-to-offset mapping. The result is true on the first edit,
    * when the re-clamped scroll or selection moved, or when enforceLimits trimmed text; only the
    * trimming case notifies the change listener. A guard of 1 throws on the first call or when
    * trimming occurs.
    */
   boolean applyEdit(Edit edit, byte guard) {
      try {
         boolean firstTime;
         if(!modified) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            firstTime = true;
         } else {
            firstTime = false;
         }

         buffer.apply(edit, (short)356);
         altBuffer.apply(edit, (short)6337);
         modified = true;
         // The non-short-circuit | is needed: with || a first edit would skip both calls, leaving
         // scroll and selection unclamped against the new content.
         boolean result = firstTime | scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -1386185463)
               | setSelection(this, anchorPos * 1141616381, -178140633 * caretPos, -1334233889);
         if(enforceLimits((byte)113)) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            notifyChanged((byte)4);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.aj(").append(')').toString());
      }
   }

   /**
    * Returns the decoded maxLength, the character limit enforceLimits applies; the guard is
    * unused.
    */
   public int getDesiredColumn(byte guard) {
      try {
         return -751218173 * maxLength;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cc(").append(')').toString());
      }
   }

   /**
    * The blink cycle is 60 ticks long and the caret shows during the first 30 while the editor is
    * active: a decoded timer of 29 shows it, 30 hides it until the counter wraps to 0.
    */
   public boolean isCaretVisible() {
      return isActive((byte)0) && blinkTimer * 480497051 % 60 < 30;
   }

   /**
    * Decoded anchor offset; equal to the caret whenever nothing is selected.
    */
   public int getAnchor(byte guard) {
      try {
         return anchorPos * 1141616381;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ce(").append(')').toString());
      }
   }

   /**
    * Accepts horizontal and vertical values from 0 to 2 and hands them to buffer.setAlignment,
    * returning its result; any value outside that range returns false without touching the buffer.
    * The guard must be below -1180684731, otherwise any non-negative argument throws
    * IllegalStateException before the range check finishes.
    */
   public boolean setTextAlignment(int horizontal, int vertical, int guard) {
      try {
         int valid = 1;
         if(horizontal >= 0) {
            if(guard >= -1180684731) {
               throw new IllegalStateException();
            }

            if(horizontal > 2) {
               if(guard >= -1180684731) {
                  throw new IllegalStateException();
               }

               valid = 0;
            }
         } else {
            valid = 0;
         }

         if(vertical >= 0) {
            if(guard >= -1180684731) {
               throw new IllegalStateException();
            }

            if(vertical > 2) {
               if(guard >= -1180684731) {
                  throw new IllegalStateException();
               }

               valid = 0;
            }
         } else {
            valid = 0;
         }

         if(valid != 0) {
            if(guard >= -1180684731) {
               throw new IllegalStateException();
            }

            return buffer.setAlignment(horizontal, vertical, -922358963);
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.az(").append(')').toString());
      }
   }

   /**
    * Replaces the single change listener; passing null turns notifications off because every
    * notify path checks for null.
    */
   public void setChangeListener(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Inserts one typed character, replacing the selection. A character that isAllowed rejects is
    * dropped silently, yet true is still returned, so the result never says whether the text
    * changed. The steps follow paste: delete selection, insertChar at the caret with insertLimit,
    * anchor and caret from the EditResult, enforceLimits, then notify. The guard must exceed
    * 1371052334 or an accepted character throws before any edit.
    */
   public boolean typeChar(int ch, int guard) {
      try {
         if(isAllowed(ch, -945420230)) {
            if(guard <= 1371052334) {
               throw new IllegalStateException();
            }

            deleteSelection(1189133353);
            EditResult result = buffer.insertChar((char)ch, -178140633 * caretPos, insertLimit * -1011709939, (byte)-105);
            setSelection(this, EditResult.caretOf(result, (byte)-87), EditResult.caretOf(result, (byte)0), 66778916);
            enforceLimits((byte)119);
            notifyChanged((byte)4);
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ac(").append(')').toString());
      }
   }

   /**
    * Forward delete: a selection is removed as a whole; otherwise the character at the caret is
    * deleted unless the caret is at the end, and the caret collapses to the offset deleteAt
    * returns. Listeners are notified before setSelection here, so a change listener still sees the
    * old caret, the reverse of the insert path. The guard must exceed 1889823193 or the
    * no-selection path throws.
    */
   public void deleteForward(int guard) {
      try {
         if(!deleteSelection(-277951456)) {
            if(guard <= 1889823193) {
               throw new IllegalStateException();
            }

            if(-178140633 * caretPos < buffer.length(-300896797)) {
               if(guard <= 1889823193) {
                  throw new IllegalStateException();
               }

               int pos = buffer.deleteAt(-178140633 * caretPos, (byte)21);
               notifyChanged((byte)4);
               setSelection(this, pos, pos, -1704287399);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ax(").append(')').toString());
      }
   }

   /**
    * Whole lines that fit in the viewport: the decoded height divided by the buffer's line height
    * with integer division, for example 100 / 16 = 6. A line height of 0 raises
    * ArithmeticException, which the catch wraps.
    */
   int getPageRows(int guard) {
      try {
         return viewportHeight * 940467603 / buffer.getLineHeight((byte)-32);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cj(").append(')').toString());
      }
   }

   /**
    * Moves the caret to offset 0; with extend the anchor stays, so the selection then runs from
    * the anchor to the start.
    */
   public void goToStart(boolean extend) {
      setCaret(0, extend, (short)512);
   }

   /**
    * Deletes the text between anchor and caret, notifies, and collapses the selection to the
    * offset deleteRange returns; with anchor equal to caret it does nothing and returns false. The
    * delete and backspace commands rely on that result, falling back to single-character or word
    * deletion only on false. A guard of -393460967 or less throws when there is no selection.
    */
   boolean deleteSelection(int guard) {
      try {
         if(!isSelected(this, 1339616614)) {
            if(guard <= -393460967) {
               throw new IllegalStateException();
            }

            return false;
         }

         int pos = buffer.deleteRange(1141616381 * anchorPos, -178140633 * caretPos, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -1254782047);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.al(").append(')').toString());
      }
   }

   /**
    * Anchor at 0 and caret at the buffer length; when the caret moves, setSelection also scrolls
    * it into view. The guard is unused.
    */
   public void selectAll(int guard) {
      try {
         setSelection(this, 0, buffer.length(-1955614134), 285166995);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.af(").append(')').toString());
      }
   }

   /**
    * Moves the caret to findLine's start, just after the previous '\n' or offset 0. Only newline
    * characters split lines here, so a wrapped row is not treated as a line of its own.
    */
   public void moveToLineStart(boolean extend, int guard) {
      try {
         setCaret(((Integer)findLine(-178140633 * caretPos, (byte)0).first).intValue(), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ao(").append(')').toString());
      }
   }

   /**
    * Same as goToStart; the guard is unused.
    */
   public void moveToStart(boolean extend, int guard) {
      try {
         setCaret(0, extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.aq(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the buffer length, just past the last character, keeping the anchor when
    * extend is set.
    */
   public void moveToEnd(boolean extend, int guard) {
      try {
         setCaret(buffer.length(-1717062275), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.be(").append(')').toString());
      }
   }

   /**
    * With a selection and no extend the caret collapses to the selection's left end instead of
    * moving, so anchor 7 and caret 3 end as 3 and 3; otherwise the caret steps back one offset
    * unless already at 0. This subtracts 1 directly rather than asking TextBuffer.advance. A guard
    * of 605996841 or more throws on either branch.
    */
   public void moveLeft(boolean extend, int guard) {
      try {
         if(isSelected(this, 1339616614) && !extend) {
            if(guard >= 605996841) {
               throw new IllegalStateException();
            }

            setCaret(Math.min(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
         } else if(-178140633 * caretPos > 0) {
            if(guard >= 605996841) {
               throw new IllegalStateException();
            }

            setCaret(-178140633 * caretPos - 1, extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bo(").append(')').toString());
      }
   }

   /**
    * Mirror of moveLeft: a selection without extend collapses to its right end, the larger of
    * anchor and caret; otherwise the caret steps forward one offset unless at the buffer length.
    * The guard must be exactly -327983032, since any other value throws as soon as a selection
    * exists or a move is possible.
    */
   public void moveRight(boolean extend, int guard) {
      try {
         if(isSelected(this, 1339616614)) {
            if(guard != -327983032) {
               throw new IllegalStateException();
            }

            if(!extend) {
               if(guard != -327983032) {
                  return;
               }

               setCaret(Math.max(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
               return;
            }
         }

         if(-178140633 * caretPos < buffer.length(-1446088853)) {
            if(guard != -327983032) {
               throw new IllegalStateException();
            }

            setCaret(1 + -178140633 * caretPos, extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bg(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the start of the word before it. Asking findWord about caret - 1 makes a
    * caret already at a word start jump to the previous word: in "ab cd" caret 5 goes to 3 and
    * caret 3 goes to 0. The guard must be -900931832 whenever the caret is above 0.
    */
   public void moveWordLeft(boolean extend, int guard) {
      try {
         if(caretPos * -178140633 > 0) {
            if(guard != -900931832) {
               throw new IllegalStateException();
            }

            setCaret(((Integer)findWord(caretPos * -178140633 - 1, -2097813214).first).intValue(), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bs(").append(')').toString());
      }
   }

   /**
    * Advances the per-frame timers: the decoded blink counter moves up by one modulo 60, and
    * clickTimer, while its decoded value is positive, is lowered by a fixed encoded step. Blinking
    * and repeated-click detection advance only as fast as this is called.
    */
   public static void tick(TextEditor editor) {
      editor.blinkTimer = (editor.blinkTimer * 480497051 + 1) % 60 * -1269182317;
      if(1304772649 * editor.clickTimer > 0) {
         editor.clickTimer -= 2097044505;
      }
   }

   /**
    * Copies the selection and then deletes it; without a selection nothing happens. Copy has to
    * run first because deleteSelection collapses anchor and caret, after which the text could no
    * longer be read.
    */
   public void cut(Clipboard clipboard, byte guard) {
      try {
         if(isSelected(this, 1339616614)) {
            copy(clipboard, (byte)-100);
            deleteSelection(813788580);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.by(").append(')').toString());
      }
   }

   /**
    * Same steps as moveRight without the guard checks.
    */
   public void caretRight(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.max(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos < buffer.length(1009172921)) {
         setCaret(1 + -178140633 * caretPos, extend, (short)512);
      }
   }

   /**
    * Sets the scroll offsets clamped so the view cannot pass the content: x stays within 0 and
    * contentWidth - viewportWidth + 2, y within 0 and contentHeight - viewportHeight + 1. Content
    * width 300 with viewport 200 gives a maximum of 102, so a request for 150 stores 102; content
    * narrower than the view pins x to 0. Returns true only when a decoded offset changed. Before
    * the editor is modified the raw values are stored and false is returned. The guard must be
    * below -239574448 for the unmodified case and for a change in y alone.
    */
   public static boolean scrollTo(TextEditor editor, int x, int y, int guard) {
      if(editor == null) {
         editor.applySelection(x, x, x);
      }

      try {
         if(!editor.isModifiedFlag((byte)9)) {
            if(guard >= -239574448) {
               throw new IllegalStateException();
            }

            editor.scrollX = -968175669 * x;
            editor.scrollY = y * -1568195015;
            return false;
         }

         int oldX = -1159242269 * editor.scrollX;
         int oldY = editor.scrollY * 1144344585;
         int maxX = Math.max(0, editor.buffer.getContentWidth(-434302836) - -669313229 * editor.viewportWidth + 2);
         int maxY = Math.max(0, editor.buffer.getContentHeight((byte)46) - 940467603 * editor.viewportHeight + 1);
         editor.scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
         editor.scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
         if(oldX == editor.scrollX * -1159242269) {
            if(oldY == 1144344585 * editor.scrollY) {
               return false;
            }

            if(guard >= -239574448) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.au(").append(')').toString());
      }
   }

   /**
    * Moves the caret forward by getPageRows counts of TextBuffer.advance from the current caret,
    * keeping the anchor when extend is set; nothing happens at the end of the text.
    */
   public void pageDown(boolean extend, int guard) {
      try {
         if(-178140633 * caretPos < buffer.length(-1016584772)) {
            int rows = getPageRows(-607126278);
            setCaret(TextBuffer.advance(buffer, caretPos * -178140633, rows, (byte)0), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bm(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the top visible row in its current column: the end point of the segment
    * from 0 to the caret gives the caret's x, the decoded scrollY replaces its y, and offsetAt
    * turns that point back into a text offset.
    */
   public void moveToTopRow(boolean extend, byte guard) {
      try {
         IntPair point = buffer.getSegment(0, -178140633 * caretPos, -1676329452).getEndPoint(726888077);
         setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY, (byte)21), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bp(").append(')').toString());
      }
   }

   /**
    * Static one-step forward move through TextBuffer.advance, skipped at the buffer length; unlike
    * moveRight it never collapses a selection first.
    */
   public static void stepRightFrom(TextEditor editor, boolean extend) {
      if(editor.caretPos * -178140633 < editor.buffer.length(-1666318625)) {
         editor.setCaret(TextBuffer.advance(editor.buffer, editor.caretPos * -178140633, 1, (byte)0), extend, (short)512);
      }
   }

   /**
    * Like moveToTopRow but aims at scrollY + viewportHeight, the bottom edge of the view.
    */
   public void moveToBottomRow(boolean extend, byte guard) {
      try {
         IntPair point = buffer.getSegment(0, -178140633 * caretPos, -1761248826).getEndPoint(726888077);
         setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY + 940467603 * viewportHeight, (byte)29), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bt(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the end of the word after it. findWord is asked about caret + 1, so from
    * the end of a word the search starts in the following text: in "ab cd" caret 2 gives
    * findWord(3) = (3, 5) and the caret goes to 5, while caret 0 goes to 2.
    */
   public void moveWordRight(boolean extend) {
      if(-178140633 * caretPos < buffer.length(-1617619145)) {
         setCaret(((Integer)findWord(1 + -178140633 * caretPos, -1033459276).second).intValue(), extend, (short)512);
      }
   }

   /**
    * Puts the selected text on the clipboard as a StringSelection; an empty segment or empty
    * string leaves the clipboard as it was. The guard must be below 12 or a non-empty selection
    * throws, and cut passes -100.
    */
   public void copy(Clipboard clipboard, byte guard) {
      try {
         SelectedText selected = buffer.getSegment(anchorPos * 1141616381, -178140633 * caretPos, -2048975258);
         if(!selected.isEmpty(-2146031385)) {
            String text = selected.getString((byte)59);
            if(!text.isEmpty()) {
               if(guard >= 12) {
                  throw new IllegalStateException();
               }

               clipboard.setContents(new StringSelection(text), null);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bi(").append(')').toString());
      }
   }

   /**
    * Static copy with the same steps as copy and no guard check.
    */
   public static void copyTo(TextEditor editor, Clipboard clipboard) {
      SelectedText selected = editor.buffer.getSegment(editor.anchorPos * 1141616381, -178140633 * editor.caretPos, -1939658376);
      if(!selected.isEmpty(-2146954147)) {
         String text = selected.getString((byte)106);
         if(!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }
   }

   /**
    * Scrolls one line height down, stopping at contentHeight - viewportHeight without the +1
    * margin scrollTo allows: content 200, viewport 100, line height 16 and scrollY 90 give
    * min(100, 106) = 100. scrollY is written directly, so nothing reports the change and the caret
    * is not kept in view.
    */
   public static void scrollDown(TextEditor editor) {
      editor.scrollY = Math.min(Math.max(0, editor.buffer.getContentHeight((byte)46) - 940467603 * editor.viewportHeight),
            editor.scrollY * 1144344585 + editor.buffer.getLineHeight((byte)-86)) * -1568195015;
   }

   /**
    * With no selection and the caret before the end, deletes from the caret to the end of the word
    * findWord finds at the caret, then notifies and collapses to the returned offset. When the
    * caret sits on whitespace the word end equals the caret, so deleteRange gets an empty range
    * while listeners are still notified. The guard must exceed 486301751 when this path runs.
    */
   public void deleteWordForward(int guard) {
      try {
         if(!deleteSelection(-372442858) && -178140633 * caretPos < buffer.length(228320351)) {
            if(guard <= 486301751) {
               throw new IllegalStateException();
            }

            IntPair word = findWord(caretPos * -178140633, -1900756551);
            int pos = buffer.deleteRange(caretPos * -178140633, (Integer)word.second, 2036214745);
            notifyChanged((byte)4);
            setSelection(this, pos, pos, 296468061);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ah(").append(')').toString());
      }
   }

   /**
    * Same steps as typeChar without the guard check; true is returned even for a rejected
    * character.
    */
   public boolean typeCharacter(int ch) {
      if(isAllowed(ch, -945420230)) {
         deleteSelection(69906268);
         EditResult result = buffer.insertChar((char)ch, -178140633 * caretPos, insertLimit * -1011709939, (byte)-30);
         setSelection(this, EditResult.caretOf(result, (byte)-15), EditResult.caretOf(result, (byte)-88), 946973497);
         enforceLimits((byte)33);
         notifyChanged((byte)4);
      }

      return true;
   }

   /**
    * Returns the live primary buffer itself, so edits made through it bypass filtering, limits and
    * listeners.
    */
   public TextBuffer getBuffer() {
      return buffer;
   }

   /**
    * Replaces the single listener that setSelection calls when anchor or caret changes; the guard
    * is unused.
    */
   public void setSelectionListener(ChangeListener listener, byte guard) {
      try {
         this.selectionListener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.br(").append(')').toString());
      }
   }

   /**
    * Same buffer as getBuffer; the guard is unused.
    */
   public TextBuffer getTextBuffer(int guard) {
      try {
         return buffer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bh(").append(')').toString());
      }
   }

   /**
    * Returns the live secondary buffer; the guard is unused.
    */
   public TextBuffer getAltBuffer(int guard) {
      try {
         return altBuffer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bl(").append(')').toString());
      }
   }

   /**
    * Same steps as selectAll without the guard.
    */
   public void selectEverything() {
      setSelection(this, 0, buffer.length(1017793974), 1158087105);
   }

   /**
    * Returns the active flag; the guard is unused.
    */
   public boolean isActive(byte guard) {
      try {
         return active;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bq(").append(')').toString());
      }
   }

   /**
    * Returns the editable flag; the guard is unused.
    */
   public boolean isEditable(int guard) {
      try {
         return editable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bx(").append(')').toString());
      }
   }

   /**
    * Counts only space (32), newline (10) and tab (9) as blanks; carriage return and other Unicode
    * whitespace do not count.
    */
   public static boolean isSpace(TextEditor editor, int ch) {
      if(editor == null) {
         editor.isWhitespace(ch, ch);
      }

      return ch == 32 || 10 == ch || 9 == ch;
   }

   /**
    * Stores a new character limit and trims the text to it at once, returning true and notifying
    * only when enforceLimits removed text. With the editor modified, a limit of 5 on "hello world"
    * leaves "hello" and clamps caret and anchor to 5; before modification nothing is trimmed.
    */
   public boolean setDesiredColumn(int length) {
      maxLength = length * -2139658069;
      if(enforceLimits((byte)125)) {
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Decoded horizontal scroll offset; the guard is unused.
    */
   public int getScrollX(byte guard) {
      try {
         return scrollX * -1159242269;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ct(").append(')').toString());
      }
   }

   /**
    * Line limit of the primary buffer; isMultiline and enforceLimits both read it through here.
    */
   public static int maxLinesOf(TextEditor editor, int guard) {
      if(editor == null) {
         editor.altMaxLines(guard);
      }

      try {
         return editor.buffer.getMaxLines(-1180180008);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ck(").append(')').toString());
      }
   }

   public int getScrollY(int guard) {
      try {
         return 1144344585 * scrollY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cm(").append(')').toString());
      }
   }

   /**
    * Gives or removes focus: the editor becomes active only when focused and editable, so focusing
    * a read-only field leaves it inactive. Becoming or staying inactive collapses the selection
    * onto the caret. Returns whether the active state flipped. The guard must be exactly
    * 1485355144, or a flip and any inactive outcome throw.
    */
   public static boolean setActive(TextEditor editor, boolean focused, int guard) {
      if(editor == null) {
         return editor.activate(focused, guard);
      }

      try {
         boolean nowActive = focused && editor.editable;
         boolean changed;
         if(nowActive != editor.active) {
            if(guard != 1485355144) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         editor.active = nowActive;
         if(!editor.active) {
            if(guard != 1485355144) {
               throw new IllegalStateException();
            }

            setSelection(editor, -178140633 * editor.caretPos, -178140633 * editor.caretPos, 825251314);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.at(").append(')').toString());
      }
   }

   /**
    * Input filter chosen by charClass: 1, 2 and 3 delegate to WordCharRule, SpaceRule and
    * PunctRule, case 4 widens PunctRule as noted there, and 0 or any other value accepts
    * everything. filterText and the typing methods call it per character, so changing charClass
    * affects later input only, until setCharClass refilters the existing text. Inside case 4 the
    * guard must be -945420230, which every caller in this class passes.
    */
   boolean isAllowed(int ch, int guard) {
      try {
         switch(charClass * 1818353789) {
         case 1:
            return WordCharRule.matches((char)ch, 1836679532);
         case 2:
            return SpaceRule.allows((char)ch, (short)1722);
         case 3:
            return PunctRule.accepts((char)ch, 270022791);
         case 4:
            {
               // also accepts the letters k, m and b in either case
               char c = (char)ch;
               if(PunctRule.accepts(c, -1915305695)) {
                  if(guard != -945420230) {
                     throw new IllegalStateException();
                  }

                  return true;
               }

               if('k' != c) {
                  if(guard != -945420230) {
                     throw new IllegalStateException();
                  }

                  if(c != 'K') {
                     if(guard != -945420230) {
                        throw new IllegalStateException();
                     }

                     if(c != 'm') {
                        if(guard != -945420230) {
                           throw new IllegalStateException();
                        }

                        if('M' != c) {
                           if(guard != -945420230) {
                              throw new IllegalStateException();
                           }

                           if('b' != c) {
                              if(c != 'B') {
                                 return false;
                              }

                              if(guard != -945420230) {
                                 throw new IllegalStateException();
                              }
                           }
                        }
                     }
                  }
               }

               return true;
            }
         default:
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.dw(").append(')').toString());
      }
   }

   /**
    * Same steps as paste.
    */
   public void pasteText(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)contents.getTransferData(DataFlavor.stringFlavor), (byte)15);
            deleteSelection(-69460205);
            EditResult result = buffer.insertText(text, caretPos * -178140633, -1011709939 * insertLimit, -1335903508);
            setSelection(this, EditResult.caretOf(result, (byte)-6), EditResult.caretOf(result, (byte)-33), -32152716);
            enforceLimits((byte)65);
            notifyChanged((byte)4);
         } catch (Exception e) {
            // clipboard contents that cannot be read are ignored
         }
      }
   }

   /**
    * Same steps as paste.
    */
   public void pasteString(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)contents.getTransferData(DataFlavor.stringFlavor), (byte)71);
            deleteSelection(2004234159);
            EditResult result = buffer.insertText(text, caretPos * -178140633, -1011709939 * insertLimit, 1751400305);
            setSelection(this, EditResult.caretOf(result, (byte)1), EditResult.caretOf(result, (byte)-117), -1307989783);
            enforceLimits((byte)22);
            notifyChanged((byte)4);
         } catch (Exception e) {
            // clipboard contents that cannot be read are ignored
         }
      }
   }

   /**
    * Stores the indent value encoded; getIndent and getIndentValue return it. The guard is unused.
    */
   public void setIndent(int value, short guard) {
      try {
         indent = value * 563353481;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cn(").append(')').toString());
      }
   }

   /**
    * Static form of cut: copy first, then delete the selection, only when one exists.
    */
   public static void cutTo(TextEditor editor, Clipboard clipboard) {
      if(editor == null) {
         editor.canEdit();
      }

      if(isSelected(editor, 1339616614)) {
         editor.copy(clipboard, (byte)-32);
         editor.deleteSelection(1634396861);
      }
   }

   /**
    * Horizontal alignment of the primary buffer as TextBuffer reports it; the guard is unused.
    */
   public int getAlignmentX(int guard) {
      try {
         return TextBuffer.getHorizontalAlignment(buffer, 720263077);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.co(").append(')').toString());
      }
   }

   /**
    * Static form of setCaret: with extend the anchor stays and only the caret moves, otherwise
    * both go to pos; setSelection clamps the result.
    */
   public static void moveCaretTo(TextEditor editor, int pos, boolean extend) {
      if(editor == null) {
         editor.deleteWordForward(pos);
      }

      if(extend) {
         setSelection(editor, 1141616381 * editor.anchorPos, pos, 639070895);
      } else {
         setSelection(editor, pos, pos, 204564291);
      }
   }

   /**
    * Sets the primary buffer's line limit without trimming existing text or touching altBuffer;
    * text over the new limit stays until the next enforceLimits run, such as after the next edit
    * or a wrap-width change.
    */
   public void setLineLimit(int lines, byte guard) {
      try {
         buffer.setMaxLines(lines, 1668865275);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cx(").append(')').toString());
      }
   }

   /**
    * Steps forward through TextBuffer.advance with a count of 1 instead of adding 1, so the buffer
    * decides how far one step goes; no move at the end.
    */
   public void moveCharRight(boolean extend) {
      if(caretPos * -178140633 < buffer.length(-347586917)) {
         setCaret(TextBuffer.advance(buffer, caretPos * -178140633, 1, (byte)0), extend, (short)512);
      }
   }

   /**
    * Scrolls the least distance needed to bring a box around the caret into view. The caret's x
    * and y come from the end point of the segment 0..caret; the box is 20 wide and lineHeight + 6
    * tall. Each axis moves only when the box crosses an edge, lining up the box's left or top edge
    * when it lies before the view and its right or bottom edge otherwise. Caret x 100, viewport
    * width 80 and scrollX 0 give left 90, right 110, so newX = 110 - 80 = 30, which scrollTo then
    * clamps.
    */
   public static void scrollToCaret(TextEditor editor, byte guard) {
      if(editor == null) {
         editor.eraseWordBack(guard);
      }

      try {
         IntPair point = editor.buffer.getSegment(0, -178140633 * editor.caretPos, -1799060057).getEndPoint(726888077);
         int lineHeight = editor.buffer.getLineHeight((byte)-10);
         // caret box with a margin of 10 horizontally and 3 vertically
         int left = ((Integer)point.first).intValue() - 10;
         int right = 20 + left;
         int top = ((Integer)point.second).intValue() - 3;
         int bottom = 6 + top + lineHeight;
         int viewLeft = editor.scrollX * -1159242269;
         int viewRight = -669313229 * editor.viewportWidth + viewLeft;
         int viewTop = editor.scrollY * 1144344585;
         int viewBottom = viewTop + 940467603 * editor.viewportHeight;
         int newX = editor.scrollX * -1159242269;
         int newY = 1144344585 * editor.scrollY;
         if(left < viewLeft) {
            // A guard of 1 or less throws when a move is needed, except at the bottom edge, where
            // it returns without scrolling.
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            newX = left;
         } else if(right > viewRight) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            newX = right - editor.viewportWidth * -669313229;
         }

         if(top < viewTop) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            newY = top;
         } else if(bottom > viewBottom) {
            if(guard <= 1) {
               return;
            }

            newY = bottom - editor.viewportHeight * 940467603;
         }

         scrollTo(editor, newX, newY, -405349247);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ca(").append(')').toString());
      }
   }

   /**
    * Vertical alignment of the primary buffer; the guard is unused.
    */
   public int getAlignmentY(int guard) {
      try {
         return TextBuffer.getVerticalAlignment(buffer, -1166813539);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cp(").append(')').toString());
      }
   }

   /**
    * Passes padding to the primary buffer only; unlike setGap no limit check or notification
    * follows.
    */
   public void changePadding(int value, int guard) {
      try {
         buffer.setPadding(value, -19585918);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cd(").append(')').toString());
      }
   }

   /**
    * Sets the primary buffer's spacing without re-running enforceLimits or notifying.
    */
   public void applySpacing(int value) {
      buffer.setSpacing(value, 1662040752);
   }

   /**
    * Builds a copy holding only the characters isAllowed accepts, in order: "a1b" under a filter
    * that rejects digits becomes "ab". Empty input gives an empty string, and a null text raises
    * NullPointerException, which the catch wraps. The guard must exceed 1, and every caller in
    * this class passes a byte above 1.
    */
   String filterText(String text, byte guard) {
      try {
         StringBuilder builder = new StringBuilder(text.length());
         for(int i = 0; i < text.length(); i++) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            char ch = text.charAt(i);
            if(isAllowed(ch, -945420230)) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               builder.append(ch);
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cf(").append(')').toString());
      }
   }

   /**
    * Selects from one span to another while keeping the origin span whole: when the target starts
    * before the origin, the anchor goes to the origin's end and the caret to the target's start;
    * otherwise the anchor goes to the origin's start and the caret to the target's end. Origin
    * word (4, 7) and target word (0, 3) give anchor 7 and caret 0. A guard of 1157268100 or less
    * returns without selecting in the backward case.
    */
   void selectRange(IntPair from, IntPair to, int guard) {
      try {
         if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
            if(guard <= 1157268100) {
               return;
            }

            setSelection(this, ((Integer)from.second).intValue(), ((Integer)to.first).intValue(), -883457605);
         } else {
            setSelection(this, ((Integer)from.first).intValue(), ((Integer)to.second).intValue(), -538433347);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cy(").append(')').toString());
      }
   }

   /**
    * Wrap width of the primary buffer; Integer.MAX_VALUE is what the wrap setters store for a
    * negative width.
    */
   public static int wrapWidthOf(TextEditor editor, int guard) {
      if(editor == null) {
         return editor.getWrap(guard);
      }

      try {
         return editor.buffer.getWrapWidth((short)16256);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cb(").append(')').toString());
      }
   }

   /**
    * Returns (start, end) of the run of non-whitespace around pos, using isWhitespace's space,
    * newline and tab. The backward scan tests the character before each index, so start lands just
    * after the nearest whitespace before pos, or 0; the forward scan stops at the first whitespace
    * at or after pos, or at the length. In "ab cd", pos 4 and pos 3 give (3, 5) and pos 2, on the
    * space, gives (0, 2); between two spaces the result is empty. Each scan walks one character at
    * a time, and a guard of 65280 or more throws as soon as a scan reaches a check.
    */
   IntPair findWord(int pos, int guard) {
      try {
         int length = buffer.length(-1708259926);
         int start = 0;
         int end = length;
         int back = pos;
         while(back > 0) {
            if(!isWhitespace(buffer.charAt(back - 1, (byte)27).character, 1109300748)) {
               back--;
               continue;
            }

            if(guard >= 65280) {
               throw new IllegalStateException();
            }

            start = back;
            break;
         }

         int forward = pos;
         while(forward < length) {
            if(guard >= 65280) {
               throw new IllegalStateException();
            }

            if(!isWhitespace(buffer.charAt(forward, (byte)24).character, -945425636)) {
               forward++;
               continue;
            }

            if(guard >= 65280) {
               throw new IllegalStateException();
            }

            end = forward;
            break;
         }

         return new IntPair(start, end);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cq(").append(')').toString());
      }
   }

   /**
    * Same scan as findWord but split only at '\n': start is just after the previous newline or 0,
    * and end is the next newline, excluded, or the length. In "ab\ncd" pos 4 gives (3, 5) and pos
    * 1 gives (0, 2). The guard must be 0, and every caller in this class passes (byte)0.
    */
   IntPair findLine(int pos, byte guard) {
      try {
         int length = buffer.length(261759549);
         int start = 0;
         int end = length;
         int back = pos;
         while(back > 0) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            if(buffer.charAt(back - 1, (byte)48).character != '\n') {
               back--;
               continue;
            }

            if(guard != 0) {
               throw new IllegalStateException();
            }

            start = back;
            break;
         }

         int forward = pos;
         while(forward < length) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            if(buffer.charAt(forward, (byte)83).character != '\n') {
               forward++;
               continue;
            }

            if(guard != 0) {
               throw new IllegalStateException();
            }

            end = forward;
            break;
         }

         return new IntPair(start, end);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cv(").append(')').toString());
      }
   }

   /**
    * Trims the text to the current limits and reports whether anything was removed; returns false
    * and does nothing until the editor is modified. Everything past maxLength characters goes
    * first; then, if the buffer reports more lines than the limit, everything from one before the
    * offset TextBuffer.advance gives for maxLines counts from 0. Only after a cut are anchor and
    * caret clamped to the new length and passed to setSelection. Callers decide about
    * notifyChanged from the result. A guard of 0 or less throws when trimming occurs.
    */
   boolean enforceLimits(byte guard) {
      try {
         if(!isModifiedFlag((byte)-120)) {
            return false;
         }

         boolean changed = false;
         if(buffer.length(60263366) > -751218173 * maxLength) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            buffer.deleteRange(-751218173 * maxLength, buffer.length(-2062841723), 2036214745);
            changed = true;
         }

         int maxLines = maxLinesOf(this, -421502796);
         if(buffer.getLineCount(-1836721085) > maxLines) {
            int cut = TextBuffer.advance(buffer, 0, maxLines, (byte)0) - 1;
            buffer.deleteRange(cut, buffer.length(775550435), 2036214745);
            changed = true;
         }

         if(changed) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            int caret = caretPos * -178140633;
            int anchor = anchorPos * 1141616381;
            int length = buffer.length(-1240508642);
            if(-178140633 * caretPos > length) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               caret = length;
            }

            if(anchorPos * 1141616381 > length) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               anchor = length;
            }

            setSelection(this, anchor, caret, -830627141);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cw(").append(')').toString());
      }
   }

   /**
    * Central move helper for the keyboard commands: extend keeps the anchor and moves only the
    * caret, growing or shrinking the selection; otherwise anchor and caret both go to pos. A guard
    * other than 512 throws on the extend branch, and every call in this class passes (short)512.
    */
   void setCaret(int pos, boolean extend, short guard) {
      try {
         if(extend) {
            if(guard != 512) {
               throw new IllegalStateException();
            }

            setSelection(this, 1141616381 * anchorPos, pos, -770329033);
         } else {
            setSelection(this, pos, pos, -18964315);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cr(").append(')').toString());
      }
   }

   /**
    * Starts unfocused, editable and unmodified, with caret, anchor, scroll, viewport, timers and
    * filter at zero; insertLimit and maxLength start at values already in encoded form. Both
    * buffers are limited to one line, so a new editor stays single-line until setLineLimit or
    * limitLines raises the primary limit.
    */
   TextEditor() {
      altBuffer = new TextBuffer();
      active = false;
      editable = true;
      blinkTimer = 0;
      modified = false;
      indent = 0;
      dragMode = 0;
      charClass = 0;
      caretPos = 0;
      anchorPos = 0;
      dragOrigin = 0;
      clickTimer = 0;
      insertLimit = -2044790469;
      maxLength = -7825579;
      viewportWidth = 0;
      viewportHeight = 0;
      scrollX = 0;
      scrollY = 0;
      buffer.setMaxLines(1, 1296003357);
      altBuffer.setMaxLines(1, 1364813365);
   }

   /**
    * True for space, newline and tab only; findWord and its copies use it as the word separator.
    * The guard -436944179 throws for any character other than a space.
    */
   boolean isWhitespace(int ch, int guard) {
      try {
         if(ch != 32) {
            if(guard == -436944179) {
               throw new IllegalStateException();
            }

            if(10 != ch) {
               if(9 != ch) {
                  return false;
               }

               if(guard == -436944179) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cl(").append(')').toString());
      }
   }

   /**
    * Calls the change listener when one is set; a guard other than 4 skips the call, and every
    * caller in this class passes 4.
    */
   void notifyChanged(byte guard) {
      try {
         if(null != changeListener) {
            if(guard != 4) {
               return;
            }

            changeListener.onChange((byte)0);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.dd(").append(')').toString());
      }
   }

   /**
    * Scrolls up by one line height, stopping at 0; scrollY is written directly, so no change is
    * reported.
    */
   public static void scrollUpOf(TextEditor editor, byte guard) {
      if(editor == null) {
         editor.scrollBack(guard);
         return;
      }

      try {
         editor.scrollY = Math.max(0, 1144344585 * editor.scrollY - editor.buffer.getLineHeight((byte)-71)) * -1568195015;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bf(").append(')').toString());
      }
   }

   /**
    * Same live primary buffer as getBuffer.
    */
   public TextBuffer getDocument() {
      return buffer;
   }

   /**
    * Position of the aligned text block inside the viewport as TextBuffer computes it from the
    * decoded viewport width and height; the mouse handlers subtract it before turning a point into
    * a text offset.
    */
   IntPair getAlignOffset(int guard) {
      try {
         int offsetX = TextBuffer.alignOffsetX(buffer, viewportWidth * -669313229, (byte)-86);
         int offsetY = buffer.alignOffsetY(940467603 * viewportHeight, -364225098);
         return new IntPair(offsetX, offsetY);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.dv(").append(')').toString());
      }
   }

   /**
    * Same as notifyChanged without the guard.
    */
   void fireChanged() {
      if(null != changeListener) {
         changeListener.onChange((byte)0);
      }
   }

   /**
    * Same steps as setActive without guard checks: active becomes focused && editable, losing it
    * collapses the selection, and the result says whether it flipped.
    */
   public boolean setActiveState(boolean focused) {
      boolean nowActive = focused && editable;
      boolean changed = nowActive != active;
      active = nowActive;
      if(!active) {
         setSelection(this, -178140633 * caretPos, -178140633 * caretPos, -1454713457);
      }

      return changed;
   }

   /**
    * Same steps as scrollUpOf: up one line height, not below 0.
    */
   public static void scrollUp(TextEditor editor) {
      editor.scrollY = Math.max(0, 1144344585 * editor.scrollY - editor.buffer.getLineHeight((byte)21)) * -1568195015;
   }

   /**
    * Records a new viewport size and re-clamps the scroll against it, since a larger view lowers
    * the maximum scroll. Returns true when the size differed or the scroll moved; the | keeps
    * scrollTo running even when the size already changed. The guard must exceed 327716789 or an
    * unchanged width throws.
    */
   public static boolean setViewportSize(TextEditor editor, int width, int height, int guard) {
      if(editor == null) {
         editor.resizeViewport(width, width, width);
      }

      try {
         boolean changed;
         if(-669313229 * editor.viewportWidth == width) {
            if(guard <= 327716789) {
               throw new IllegalStateException();
            }

            if(height == 940467603 * editor.viewportHeight) {
               changed = false;
            } else {
               if(guard <= 327716789) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         editor.viewportWidth = width * -427115525;
         editor.viewportHeight = height * 15040667;
         return changed | scrollTo(editor, -1159242269 * editor.scrollX, editor.scrollY * 1144344585, -2146767072);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ak(").append(')').toString());
      }
   }

   /**
    * Same steps as setActiveState.
    */
   public boolean setFocused(boolean focused) {
      boolean nowActive = focused && editable;
      boolean changed = nowActive != active;
      active = nowActive;
      if(!active) {
         setSelection(this, -178140633 * caretPos, -178140633 * caretPos, 1906746323);
      }

      return changed;
   }

   /**
    * Making the editor read-only also drops the active state; making it editable leaves active as
    * it was, so after a read-only period focus has to be given again through one of the focus
    * methods.
    */
   public void setEditable(boolean editable) {
      this.editable = editable;
      active = editable && active;
   }

   /**
    * Same steps as setEditable.
    */
   public void setEnabled(boolean editable) {
      this.editable = editable;
      active = editable && active;
   }

   /**
    * Same steps as deleteWordForward without the guard.
    */
   public void deleteWordAhead() {
      if(!deleteSelection(-26088963) && -178140633 * caretPos < buffer.length(-1335459468)) {
         IntPair word = findWord(caretPos * -178140633, -70184242);
         int pos = buffer.deleteRange(caretPos * -178140633, (Integer)word.second, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -341850460);
      }
   }

   /**
    * Same steps as updateText without the guard.
    */
   public boolean setTextValue(String text) {
      if(!buffer.getText((byte)-30).equals(text)) {
         String filtered = filterText(text, (byte)44);
         buffer.setText(filtered, -238156366);
         setSelection(this, 1141616381 * anchorPos, caretPos * -178140633, -552472803);
         scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -1998855286);
         enforceLimits((byte)95);
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Same steps as updateText without the guard.
    */
   public boolean replaceText(String text) {
      if(!buffer.getText((byte)-121).equals(text)) {
         String filtered = filterText(text, (byte)119);
         buffer.setText(filtered, -238156366);
         setSelection(this, 1141616381 * anchorPos, caretPos * -178140633, -2076067341);
         scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -1052656598);
         enforceLimits((byte)58);
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Same steps as applyEdit without the guard; the | operators keep both re-clamping calls
    * running.
    */
   boolean installEdit(Edit edit) {
      boolean firstTime = !modified;
      buffer.apply(edit, (short)9811);
      altBuffer.apply(edit, (short)8403);
      modified = true;
      boolean result = firstTime | scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -504814327)
            | setSelection(this, anchorPos * 1141616381, -178140633 * caretPos, 466229862);
      if(enforceLimits((byte)53)) {
         notifyChanged((byte)4);
         result = true;
      }

      return result;
   }

   /**
    * Switches the input filter and refilters the current text. When any character is dropped the
    * text is replaced, the scroll re-clamped, limits enforced and listeners told, returning true;
    * otherwise the text stays and false is returned. Switching to a filter that rejects digits
    * turns "a1b" into "ab". The guard must be -1677752388 when text is dropped.
    */
   public boolean setCharClass(int mode, int guard) {
      try {
         charClass = mode * 1665046741;
         String text = buffer.getText((byte)-50);
         int length = text.length();
         String filtered = filterText(text, (byte)18);
         if(filtered.length() != length) {
            if(guard != -1677752388) {
               throw new IllegalStateException();
            }

            buffer.setText(filtered, -238156366);
            scrollTo(this, scrollX * -1159242269, 1144344585 * scrollY, -1202159937);
            enforceLimits((byte)91);
            notifyChanged((byte)4);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ai(").append(')').toString());
      }
   }

   /**
    * Decoded vertical scroll offset.
    */
   public int scrollYValue() {
      return 1144344585 * scrollY;
   }

   /**
    * Same steps as setViewportSize without the guard.
    */
   public boolean resize(int width, int height) {
      boolean changed = -669313229 * viewportWidth != width || height != 940467603 * viewportHeight;
      viewportWidth = width * -427115525;
      viewportHeight = height * 15040667;
      return changed | scrollTo(this, -1159242269 * scrollX, scrollY * 1144344585, -1507502196);
   }

   /**
    * Sets the wrap width on both buffers; a negative width is stored as Integer.MAX_VALUE. Returns
    * true when the primary width changed or when enforceLimits, run right after so the limits are
    * checked against the new width, trimmed text.
    */
   public boolean setWrap(int width) {
      if(width < 0) {
         width = Integer.MAX_VALUE;
      }

      boolean changed = width != buffer.getWrapWidth((short)16256);
      buffer.setWrapWidth(width, -115822686);
      altBuffer.setWrapWidth(width, -1272068190);
      if(enforceLimits((byte)55)) {
         notifyChanged((byte)4);
         changed = true;
      }

      return changed;
   }

   /**
    * Same steps as setWrap.
    */
   public boolean wrapAt(int width) {
      if(width < 0) {
         width = Integer.MAX_VALUE;
      }

      boolean changed = width != buffer.getWrapWidth((short)16256);
      buffer.setWrapWidth(width, 565893203);
      altBuffer.setWrapWidth(width, 289203417);
      if(enforceLimits((byte)116)) {
         notifyChanged((byte)4);
         changed = true;
      }

      return changed;
   }

   /**
    * Returns the editable flag of the given editor.
    */
   public static boolean editableOf(TextEditor editor) {
      return editor.editable;
   }

   /**
    * Sets the primary buffer's line gap and re-checks the limits; returns true only when text was
    * trimmed, not merely because the gap changed.
    */
   public boolean setGap(int value) {
      buffer.setLineGap(value, -308762777);
      if(enforceLimits((byte)15)) {
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Extends the selection during a mouse drag, ignored until the editor is both modified and
    * active. The point is shifted by the scroll offsets and then back by the alignment offset so
    * offsetAt works in content coordinates: x 40 with scrollX 100 and an alignment x of 20 asks
    * for x 120. In the span modes selectRange keeps the span at dragOrigin whole and adds the span
    * under the mouse.
    */
   public void drag(int x, int y) {
      if(modified && isActive((byte)0)) {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         int pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)30);
         // drag mode 0 extends by character, 1 by word, 2 by line
         switch(dragMode * 740051357) {
         case 0:
            {
               setSelection(this, anchorPos * 1141616381, pos, -1865966400);
               break;
            }
         case 1:
            selectRange(findWord(dragOrigin * -622649611, -1746821847), findWord(pos, -1293364291), 1899481262);
            break;
         case 2:
            selectRange(findLine(dragOrigin * -622649611, (byte)0), findLine(pos, (byte)0), 1542812200);
            break;
         default:
            break;
         }
      }
   }

   /**
    * Same steps as setDesiredColumn.
    */
   public boolean updateDesiredColumn(int length) {
      maxLength = length * -2139658069;
      if(enforceLimits((byte)9)) {
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Same clamping as scrollTo without the guard, returning true when either decoded offset
    * changed.
    */
   public boolean setScroll(int x, int y) {
      if(!isModifiedFlag((byte)-67)) {
         scrollX = -968175669 * x;
         scrollY = y * -1568195015;
         return false;
      }

      int oldX = -1159242269 * scrollX;
      int oldY = scrollY * 1144344585;
      int maxX = Math.max(0, buffer.getContentWidth(-434302836) - -669313229 * viewportWidth + 2);
      int maxY = Math.max(0, buffer.getContentHeight((byte)46) - 940467603 * viewportHeight + 1);
      scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
      scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
      return oldX != scrollX * -1159242269 || oldY != 1144344585 * scrollY;
   }

   /**
    * Same steps as setScroll.
    */
   public boolean applyScroll(int x, int y) {
      if(!isModifiedFlag((byte)20)) {
         scrollX = -968175669 * x;
         scrollY = y * -1568195015;
         return false;
      }

      int oldX = -1159242269 * scrollX;
      int oldY = scrollY * 1144344585;
      int maxX = Math.max(0, buffer.getContentWidth(-434302836) - -669313229 * viewportWidth + 2);
      int maxY = Math.max(0, buffer.getContentHeight((byte)46) - 940467603 * viewportHeight + 1);
      scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
      scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
      return oldX != scrollX * -1159242269 || oldY != 1144344585 * scrollY;
   }

   /**
    * Same 0 to 2 range check as setTextAlignment without the guard, applied to the primary buffer.
    */
   public boolean align(int horizontal, int vertical) {
      int valid = 1;
      if(horizontal < 0 || horizontal > 2) {
         valid = 0;
      }

      if(vertical < 0 || vertical > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return buffer.setAlignment(horizontal, vertical, -789592317);
      }

      return false;
   }

   /**
    * Same steps as align.
    */
   public boolean applyAlignment(int horizontal, int vertical) {
      int valid = 1;
      if(horizontal < 0 || horizontal > 2) {
         valid = 0;
      }

      if(vertical < 0 || vertical > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return buffer.setAlignment(horizontal, vertical, 83083638);
      }

      return false;
   }

   /**
    * Same steps as align.
    */
   public boolean updateAlignment(int horizontal, int vertical) {
      int valid = 1;
      if(horizontal < 0 || horizontal > 2) {
         valid = 0;
      }

      if(vertical < 0 || vertical > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return buffer.setAlignment(horizontal, vertical, 1480675522);
      }

      return false;
   }

   /**
    * Moves the caret to the end of its line, the offset of the next '\n' or the text length, so
    * the newline itself stays after the caret.
    */
   public static void moveToLineEnd(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.moveToIndentLineEnd(extend, guard);
         return;
      }

      try {
         editor.setCaret(((Integer)editor.findLine(editor.caretPos * -178140633, (byte)0).second).intValue(), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.aa(").append(')').toString());
      }
   }

   /**
    * With no selection and the caret above 0, deletes from the start of the word findWord finds at
    * caret - 1 up to the caret. In "ab cd" caret 5 removes "cd" and caret 3, just after the space,
    * removes "ab " from 0. A guard of 1 returns at once when there is no selection.
    */
   public void deleteWordBackward(byte guard) {
      try {
         if(!deleteSelection(910875760)) {
            if(guard == 1) {
               return;
            }

            if(caretPos * -178140633 > 0) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               IntPair word = findWord(caretPos * -178140633 - 1, -1370445213);
               int pos = buffer.deleteRange((Integer)word.first, caretPos * -178140633, 2036214745);
               notifyChanged((byte)4);
               setSelection(this, pos, pos, 2074643886);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ar(").append(')').toString());
      }
   }

   /**
    * Same steps as applyEdit without the guard.
    */
   boolean useEdit(Edit edit) {
      boolean firstTime = !modified;
      buffer.apply(edit, (short)-19093);
      altBuffer.apply(edit, (short)3403);
      modified = true;
      boolean result = firstTime | scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -322440087)
            | setSelection(this, anchorPos * 1141616381, -178140633 * caretPos, -355534603);
      if(enforceLimits((byte)28)) {
         notifyChanged((byte)4);
         result = true;
      }

      return result;
   }

   /**
    * Same steps as paste, but the guard must be exactly 1205453202 once the clipboard holds
    * contents, or the call throws.
    */
   public void pasteClipboard(Clipboard clipboard, int guard) {
      try {
         Transferable contents = clipboard.getContents(null);
         if(contents != null) {
            if(guard != 1205453202) {
               throw new IllegalStateException();
            }

            if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
               if(guard != 1205453202) {
                  throw new IllegalStateException();
               }

               try {
                  String text = filterText((String)contents.getTransferData(DataFlavor.stringFlavor), (byte)39);
                  deleteSelection(-24241109);
                  EditResult result = buffer.insertText(text, caretPos * -178140633, -1011709939 * insertLimit, 2067996284);
                  setSelection(this, EditResult.caretOf(result, (byte)-51), EditResult.caretOf(result, (byte)-108), -1881310640);
                  enforceLimits((byte)80);
                  notifyChanged((byte)4);
               } catch (Exception e) {
                  // clipboard contents that cannot be read are ignored
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bw(").append(')').toString());
      }
   }

   /**
    * Same steps as typeChar without the guard.
    */
   public boolean insertTyped(int ch) {
      if(isAllowed(ch, -945420230)) {
         deleteSelection(1462705173);
         EditResult result = buffer.insertChar((char)ch, -178140633 * caretPos, insertLimit * -1011709939, (byte)-17);
         setSelection(this, EditResult.caretOf(result, (byte)-114), EditResult.caretOf(result, (byte)-121), 2076419839);
         enforceLimits((byte)117);
         notifyChanged((byte)4);
      }

      return true;
   }

   /**
    * Same steps as deleteWordForward without the guard.
    */
   public void removeNextWord() {
      if(!deleteSelection(1917657606) && -178140633 * caretPos < buffer.length(-1390729633)) {
         IntPair word = findWord(caretPos * -178140633, -749332780);
         int pos = buffer.deleteRange(caretPos * -178140633, (Integer)word.second, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -2061370627);
      }
   }

   /**
    * Same steps as typeChar without the guard.
    */
   public boolean enterChar(int ch) {
      if(isAllowed(ch, -945420230)) {
         deleteSelection(1953118021);
         EditResult result = buffer.insertChar((char)ch, -178140633 * caretPos, insertLimit * -1011709939, (byte)-104);
         setSelection(this, EditResult.caretOf(result, (byte)-112), EditResult.caretOf(result, (byte)-76), 744814092);
         enforceLimits((byte)36);
         notifyChanged((byte)4);
      }

      return true;
   }

   /**
    * Removes the selection if there is one, otherwise the character before the caret, then
    * notifies and collapses the selection to the offset deleteAt returns; at offset 0 nothing
    * happens.
    */
   public void backspace() {
      if(!deleteSelection(861106329) && -178140633 * caretPos > 0) {
         int pos = buffer.deleteAt(caretPos * -178140633 - 1, (byte)21);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, 2064873094);
      }
   }

   /**
    * Same steps as backspace.
    */
   public void eraseLeft() {
      if(!deleteSelection(817225398) && -178140633 * caretPos > 0) {
         int pos = buffer.deleteAt(caretPos * -178140633 - 1, (byte)21);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, 936804349);
      }
   }

   /**
    * Same steps as backspace.
    */
   public void deletePrevious() {
      if(!deleteSelection(1802253958) && -178140633 * caretPos > 0) {
         int pos = buffer.deleteAt(caretPos * -178140633 - 1, (byte)21);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -157014596);
      }
   }

   /**
    * Same steps as deleteForward without the guard.
    */
   public void deleteNext() {
      if(!deleteSelection(1311892593) && -178140633 * caretPos < buffer.length(-621965875)) {
         int pos = buffer.deleteAt(-178140633 * caretPos, (byte)21);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -111378519);
      }
   }

   /**
    * Static form of moveWordLeft without the guard.
    */
   public static void wordLeft(TextEditor editor, boolean extend) {
      if(editor.caretPos * -178140633 > 0) {
         editor.setCaret(((Integer)editor.findWord(editor.caretPos * -178140633 - 1, -854765246).first).intValue(), extend, (short)512);
      }
   }

   /**
    * Same as applySpacing; the guard is unused.
    */
   public void setLineSpacing(int value, int guard) {
      try {
         buffer.setSpacing(value, 1091899234);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ad(").append(')').toString());
      }
   }

   /**
    * Static form of paste with the same steps and error handling.
    */
   public static void pasteInto(TextEditor editor, Clipboard clipboard) {
      if(editor == null) {
         editor.currentWrapWidth();
      }

      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = editor.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), (byte)103);
            editor.deleteSelection(1414031333);
            EditResult result = editor.buffer.insertText(text, editor.caretPos * -178140633, -1011709939 * editor.insertLimit, -1298723995);
            setSelection(editor, EditResult.caretOf(result, (byte)-69), EditResult.caretOf(result, (byte)-57), -598797601);
            editor.enforceLimits((byte)122);
            editor.notifyChanged((byte)4);
         } catch (Exception e) {
            // clipboard contents that cannot be read are ignored
         }
      }
   }

   /**
    * Same steps as drag.
    */
   public void dragTo(int x, int y) {
      if(modified && isActive((byte)0)) {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         int pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)21);
         switch(dragMode * 740051357) {
         case 0:
            {
               setSelection(this, anchorPos * 1141616381, pos, 645367633);
               break;
            }
         case 1:
            selectRange(findWord(dragOrigin * -622649611, -1817084855), findWord(pos, -1451343247), 1383764878);
            break;
         case 2:
            selectRange(findLine(dragOrigin * -622649611, (byte)0), findLine(pos, (byte)0), 1957947459);
            break;
         default:
            break;
         }
      }
   }

   /**
    * Same steps as scrollDown, inside the usual catch.
    */
   public static void scrollDownOf(TextEditor editor, int guard) {
      if(editor == null) {
         editor.updateSpacing(guard);
      }

      try {
         editor.scrollY = Math.min(Math.max(0, editor.buffer.getContentHeight((byte)46) - 940467603 * editor.viewportHeight),
               editor.scrollY * 1144344585 + editor.buffer.getLineHeight((byte)-81)) * -1568195015;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bn(").append(')').toString());
      }
   }

   /**
    * Same steps as deleteWordBackward without the guard.
    */
   public void deleteWordBack() {
      if(!deleteSelection(556025676) && caretPos * -178140633 > 0) {
         IntPair word = findWord(caretPos * -178140633 - 1, -430640536);
         int pos = buffer.deleteRange((Integer)word.first, caretPos * -178140633, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -2027557651);
      }
   }

   /**
    * Same steps as deleteWordBackward without the guard.
    */
   public void removeWordBack() {
      if(!deleteSelection(240833308) && caretPos * -178140633 > 0) {
         IntPair word = findWord(caretPos * -178140633 - 1, -150483208);
         int pos = buffer.deleteRange((Integer)word.first, caretPos * -178140633, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -483487183);
      }
   }

   /**
    * Same steps as deleteWordBackward without the guard.
    */
   public void deletePreviousWord() {
      if(!deleteSelection(87129869) && caretPos * -178140633 > 0) {
         IntPair word = findWord(caretPos * -178140633 - 1, -245495882);
         int pos = buffer.deleteRange((Integer)word.first, caretPos * -178140633, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, 313854549);
      }
   }

   /**
    * Same steps as deleteWordForward without the guard.
    */
   public void deleteNextWord() {
      if(!deleteSelection(1553377496) && -178140633 * caretPos < buffer.length(824973701)) {
         IntPair word = findWord(caretPos * -178140633, -320503291);
         int pos = buffer.deleteRange(caretPos * -178140633, (Integer)word.second, 2036214745);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, -1510589447);
      }
   }

   /**
    * Same steps as moveToBottomRow without the guard.
    */
   public void goToBottomRow(boolean extend) {
      IntPair point = buffer.getSegment(0, -178140633 * caretPos, -1953067929).getEndPoint(726888077);
      setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY + 940467603 * viewportHeight, (byte)125), extend, (short)512);
   }

   /**
    * Stores the value in the static field Globals.value; no editor state changes and the guard is
    * unused.
    */
   public static void setShared(GlobalValue value, byte guard) {
      try {
         Globals.value = value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.av(").append(')').toString());
      }
   }

   /**
    * Same steps as selectAll.
    */
   public void selectAllText() {
      setSelection(this, 0, buffer.length(-1808556367), -1280222224);
   }

   /**
    * Same steps as selectAll.
    */
   public void selectWhole() {
      setSelection(this, 0, buffer.length(-2080626727), -1608546634);
   }

   /**
    * Same steps as selectAll.
    */
   public void markAll() {
      setSelection(this, 0, buffer.length(48003458), 445832431);
   }

   /**
    * Same steps as selectAll.
    */
   public void highlightAll() {
      setSelection(this, 0, buffer.length(-1284566369), 263229699);
   }

   /**
    * Same steps as moveWordRight.
    */
   public void nextWord(boolean extend) {
      if(-178140633 * caretPos < buffer.length(-1317643842)) {
         setCaret(((Integer)findWord(1 + -178140633 * caretPos, -212111867).second).intValue(), extend, (short)512);
      }
   }

   /**
    * Same as setSelection without guard checks: once the editor is modified, offsets above the
    * length are clamped while negative ones pass through, the blink resets and scrollToCaret runs
    * only when the caret moved, and the selection listener fires when either end changed.
    */
   public boolean select(int anchor, int caret) {
      if(!isModifiedFlag((byte)60)) {
         anchorPos = 1857445461 * anchor;
         caretPos = 688457111 * caret;
         return false;
      }

      if(anchor > buffer.length(-211503283)) {
         anchor = buffer.length(-792681093);
      }

      if(caret > buffer.length(-1174128320)) {
         caret = buffer.length(971427280);
      }

      boolean changed = 1141616381 * anchorPos != anchor || -178140633 * caretPos != caret;
      anchorPos = anchor * 1857445461;
      if(caretPos * -178140633 != caret) {
         caretPos = caret * 688457111;
         blinkTimer = 0;
         scrollToCaret(this, (byte)45);
      }

      if(changed && null != selectionListener) {
         selectionListener.onChange((byte)0);
      }

      return changed;
   }

   /**
    * Same steps as moveRight without the guard.
    */
   public void goRight(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.max(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos < buffer.length(-485964960)) {
         setCaret(1 + -178140633 * caretPos, extend, (short)512);
      }
   }

   /**
    * Handles a mouse press; the point becomes a text offset, or 0 before the editor is modified.
    * wordMode with extend extends from the word at dragOrigin to the word under the mouse;
    * wordMode alone selects that word and makes its start the new origin; extend alone selects
    * from dragOrigin to the point. A plain press either places the caret and records dragOrigin
    * or, when repeated at the same offset, selects a word or line, and dragMode is set so the
    * following drag keeps that granularity.
    */
   public void press(int x, int y, boolean wordMode, boolean extend) {
      int pos;
      if(!modified) {
         pos = 0;
      } else {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)30);
      }

      if(wordMode && extend) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -1890966268);
         selectRange(findWord(-622649611 * dragOrigin, -1546989360), word, 1241765952);
      } else if(wordMode) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -1471116322);
         setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -1586370691);
         dragOrigin = ((Integer)word.first).intValue() * -1483989667;
      } else if(extend) {
         setSelection(this, -622649611 * dragOrigin, pos, -1130106429);
      } else {
         // a repeated click on the same spot selects the word, then the line
         if(1304772649 * clickTimer > 0 && pos == -622649611 * dragOrigin) {
            // When the repeat lands on an empty word, as between two spaces, caret still equals
            // anchor afterwards, so each further repeat selects the same empty word instead of the
            // line.
            if(caretPos * -178140633 == 1141616381 * anchorPos) {
               dragMode = -1245215563;
               IntPair word = findWord(pos, -585976653);
               setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 1525766587);
            } else {
               dragMode = 1804536170;
               IntPair line = findLine(pos, (byte)0);
               setSelection(this, ((Integer)line.first).intValue(), ((Integer)line.second).intValue(), -1395795360);
            }
         } else {
            dragMode = 0;
            setSelection(this, pos, pos, 341423278);
            dragOrigin = -1483989667 * pos;
         }

         // The window restarts after every plain press, so a press at the same offset keeps
         // counting as a repeat until tick has lowered the timer back to 0.
         clickTimer = 886505073;
      }
   }

   /**
    * Decoded anchor offset.
    */
   public int getAnchorPosition() {
      return anchorPos * 1141616381;
   }

   /**
    * Same steps as goToStart.
    */
   public void jumpToStart(boolean extend) {
      setCaret(0, extend, (short)512);
   }

   /**
    * Same steps as moveToEnd.
    */
   public void goToEnd(boolean extend) {
      setCaret(buffer.length(-2050779483), extend, (short)512);
   }

   /**
    * Static form of setWrap; a guard of 2006518972 throws when enforceLimits trims text.
    */
   public static boolean setWrapWidthOf(TextEditor editor, int width, int guard) {
      if(editor == null) {
         return editor.alignAlt(width, width);
      }

      try {
         if(width < 0) {
            width = Integer.MAX_VALUE;
         }

         boolean changed = width != editor.buffer.getWrapWidth((short)16256);
         editor.buffer.setWrapWidth(width, -369216879);
         editor.altBuffer.setWrapWidth(width, 1071605755);
         if(editor.enforceLimits((byte)3)) {
            if(guard == 2006518972) {
               throw new IllegalStateException();
            }

            editor.notifyChanged((byte)4);
            changed = true;
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.aw(").append(')').toString());
      }
   }

   /**
    * Same steps as moveToEnd.
    */
   public void jumpToEnd(boolean extend) {
      setCaret(buffer.length(-1697224759), extend, (short)512);
   }

   /**
    * Same steps as moveLeft without the guard.
    */
   public void caretLeft(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.min(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos > 0) {
         setCaret(-178140633 * caretPos - 1, extend, (short)512);
      }
   }

   /**
    * Same steps as moveLeft without the guard.
    */
   public void shiftLeft(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.min(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos > 0) {
         setCaret(-178140633 * caretPos - 1, extend, (short)512);
      }
   }

   /**
    * Moves the caret back by getPageRows counts of TextBuffer.advance, using a negative count;
    * nothing happens at offset 0. The guard must be negative or a possible move throws.
    */
   public void pageUp(boolean extend, byte guard) {
      try {
         if(caretPos * -178140633 > 0) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            int rows = getPageRows(536027292);
            setCaret(TextBuffer.advance(buffer, -178140633 * caretPos, -rows, (byte)0), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bj(").append(')').toString());
      }
   }

   /**
    * Same steps as moveRight without the guard.
    */
   public void advanceRight(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.max(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos < buffer.length(740644426)) {
         setCaret(1 + -178140633 * caretPos, extend, (short)512);
      }
   }

   /**
    * Same computation as getAlignOffset.
    */
   IntPair alignOffset() {
      int offsetX = TextBuffer.alignOffsetX(buffer, viewportWidth * -669313229, (byte)-115);
      int offsetY = buffer.alignOffsetY(940467603 * viewportHeight, -1253855319);
      return new IntPair(offsetX, offsetY);
   }

   /**
    * Same decisions as isAllowed without the guard.
    */
   boolean isAllowedChar(int ch) {
      switch(charClass * 1818353789) {
      case 1:
         return WordCharRule.matches((char)ch, 1513556116);
      case 2:
         return SpaceRule.allows((char)ch, (short)3159);
      case 3:
         return PunctRule.accepts((char)ch, -150322990);
      case 4:
         {
            char c = (char)ch;
            if(PunctRule.accepts(c, -391877679)) {
               return true;
            }

            if('k' != c && c != 'K' && (c != 'm' && 'M' != c && ('b' != c && c != 'B'))) {
               return false;
            }

            return true;
         }
      default:
         return true;
      }
   }

   /**
    * Same steps as moveWordRight.
    */
   public void goWordRight(boolean extend) {
      if(-178140633 * caretPos < buffer.length(-1742229273)) {
         setCaret(((Integer)findWord(1 + -178140633 * caretPos, -1936897966).second).intValue(), extend, (short)512);
      }
   }

   /**
    * True when the primary buffer's line limit is above 1.
    */
   public static boolean isMultilineOf(TextEditor editor, int guard) {
      if(editor == null) {
         editor.allowsMultiline(guard);
      }

      try {
         return maxLinesOf(editor, -1661104908) > 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cz(").append(')').toString());
      }
   }

   /**
    * Static form of pageUp without the guard.
    */
   public static void pageUpOf(TextEditor editor, boolean extend) {
      if(editor.caretPos * -178140633 > 0) {
         int rows = editor.getPageRows(1000804192);
         editor.setCaret(TextBuffer.advance(editor.buffer, -178140633 * editor.caretPos, -rows, (byte)0), extend, (short)512);
      }
   }

   /**
    * Same steps as moveWordRight.
    */
   public void wordRight(boolean extend) {
      if(-178140633 * caretPos < buffer.length(120952850)) {
         setCaret(((Integer)findWord(1 + -178140633 * caretPos, -480529512).second).intValue(), extend, (short)512);
      }
   }

   /**
    * Same steps as moveToLineEnd.
    */
   public void goToLineEnd(boolean extend) {
      setCaret(((Integer)findLine(caretPos * -178140633, (byte)0).second).intValue(), extend, (short)512);
   }

   /**
    * Same steps as scrollUp.
    */
   public static void scrollUpLine(TextEditor editor) {
      editor.scrollY = Math.max(0, 1144344585 * editor.scrollY - editor.buffer.getLineHeight((byte)-28)) * -1568195015;
   }

   /**
    * Steps back through TextBuffer.advance with a count of -1; nothing happens at offset 0.
    */
   public void moveCharLeft(boolean extend) {
      if(caretPos * -178140633 > 0) {
         setCaret(TextBuffer.advance(buffer, -178140633 * caretPos, -1, (byte)0), extend, (short)512);
      }
   }

   /**
    * Static form of setCharClass without the guard.
    */
   public static boolean setCharClassOf(TextEditor editor, int mode) {
      if(editor == null) {
         editor.advanceBlink();
      }

      editor.charClass = mode * 1665046741;
      String text = editor.buffer.getText((byte)-124);
      int length = text.length();
      String filtered = editor.filterText(text, (byte)116);
      if(filtered.length() != length) {
         editor.buffer.setText(filtered, -238156366);
         scrollTo(editor, editor.scrollX * -1159242269, 1144344585 * editor.scrollY, -766832500);
         editor.enforceLimits((byte)5);
         editor.notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Same steps as applyEdit without the guard.
    */
   boolean attachEdit(Edit edit) {
      boolean firstTime = !modified;
      buffer.apply(edit, (short)-23605);
      altBuffer.apply(edit, (short)-9402);
      modified = true;
      boolean result = firstTime | scrollTo(this, -1159242269 * scrollX, 1144344585 * scrollY, -566984755)
            | setSelection(this, anchorPos * 1141616381, -178140633 * caretPos, -505123247);
      if(enforceLimits((byte)123)) {
         notifyChanged((byte)4);
         result = true;
      }

      return result;
   }

   /**
    * Same steps as moveCharRight.
    */
   public void nextChar(boolean extend) {
      if(caretPos * -178140633 < buffer.length(-928355450)) {
         setCaret(TextBuffer.advance(buffer, caretPos * -178140633, 1, (byte)0), extend, (short)512);
      }
   }

   /**
    * The single place that commits a selection. Before the editor is modified, anchor and caret
    * are stored as given and false returned. Afterwards offsets above the buffer length are
    * clamped to it while negative ones pass through; only when the caret actually moved is it
    * stored, the blink reset so the caret shows at once, and scrollToCaret run. With length 5 and
    * a stored (5, 2), a request for (9, 2) clamps to (5, 2), finds nothing changed and returns
    * false without calling the listener. The guard -1615601984 throws on nearly every branch.
    */
   public static boolean setSelection(TextEditor editor, int anchor, int caret, int guard) {
      if(editor == null) {
         editor.changeSelection(anchor, anchor, anchor);
      }

      try {
         if(!editor.isModifiedFlag((byte)9)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            editor.anchorPos = 1857445461 * anchor;
            editor.caretPos = 688457111 * caret;
            return false;
         }

         if(anchor > editor.buffer.length(-198914825)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            anchor = editor.buffer.length(385164401);
         }

         if(caret > editor.buffer.length(-1354110037)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            caret = editor.buffer.length(-1445845708);
         }

         boolean changed;
         if(1141616381 * editor.anchorPos == anchor) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(-178140633 * editor.caretPos == caret) {
               changed = false;
            } else {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         editor.anchorPos = anchor * 1857445461;
         if(editor.caretPos * -178140633 != caret) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            editor.caretPos = caret * 688457111;
            editor.blinkTimer = 0;
            scrollToCaret(editor, (byte)96);
         }

         if(changed) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(null != editor.selectionListener) {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               editor.selectionListener.onChange((byte)0);
            }
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.am(").append(')').toString());
      }
   }

   /**
    * Same steps as pageUp without the guard.
    */
   public void previousPage(boolean extend) {
      if(caretPos * -178140633 > 0) {
         int rows = getPageRows(-413005239);
         setCaret(TextBuffer.advance(buffer, -178140633 * caretPos, -rows, (byte)0), extend, (short)512);
      }
   }

   /**
    * Static form of moveToLineStart.
    */
   public static void toLineStart(TextEditor editor, boolean extend) {
      editor.setCaret(((Integer)editor.findLine(-178140633 * editor.caretPos, (byte)0).first).intValue(), extend, (short)512);
   }

   /**
    * Same steps as pageUp without the guard.
    */
   public void goPageUp(boolean extend) {
      if(caretPos * -178140633 > 0) {
         int rows = getPageRows(750742245);
         setCaret(TextBuffer.advance(buffer, -178140633 * caretPos, -rows, (byte)0), extend, (short)512);
      }
   }

   /**
    * Same steps as moveLeft without the guard.
    */
   public void goLeft(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.min(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos > 0) {
         setCaret(-178140633 * caretPos - 1, extend, (short)512);
      }
   }

   /**
    * Same steps as moveToTopRow without the guard.
    */
   public void goToTopRow(boolean extend) {
      IntPair point = buffer.getSegment(0, -178140633 * caretPos, -1764292480).getEndPoint(726888077);
      setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY, (byte)72), extend, (short)512);
   }

   /**
    * Same computation as getAlignOffset.
    */
   IntPair contentOffset() {
      int offsetX = TextBuffer.alignOffsetX(buffer, viewportWidth * -669313229, (byte)15);
      int offsetY = buffer.alignOffsetY(940467603 * viewportHeight, -920290026);
      return new IntPair(offsetX, offsetY);
   }

   /**
    * Same steps as moveToBottomRow without the guard.
    */
   public void toBottomRow(boolean extend) {
      IntPair point = buffer.getSegment(0, -178140633 * caretPos, -2089398712).getEndPoint(726888077);
      setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY + 940467603 * viewportHeight, (byte)88), extend, (short)512);
   }

   /**
    * Decoded indent value; the guard is unused.
    */
   public int getIndent(byte guard) {
      try {
         return indent * -2025484615;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cs(").append(')').toString());
      }
   }

   /**
    * Vertical alignment of the primary buffer.
    */
   public int alignmentY() {
      return TextBuffer.getVerticalAlignment(buffer, -1268663874);
   }

   /**
    * Static form of setChangeListener.
    */
   public static void attachChangeListener(TextEditor editor, ChangeListener listener, int guard) {
      if(editor == null) {
         editor.assignChangeListener(listener, guard);
      }

      try {
         editor.changeListener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bd(").append(')').toString());
      }
   }

   /**
    * True when the primary buffer's line limit is above 1.
    */
   public boolean isMultiline() {
      return maxLinesOf(this, -197323194) > 1;
   }

   /**
    * Same steps as press.
    */
   public void pressAt(int x, int y, boolean wordMode, boolean extend) {
      int pos;
      if(!modified) {
         pos = 0;
      } else {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)45);
      }

      if(wordMode && extend) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -1076182299);
         selectRange(findWord(-622649611 * dragOrigin, -1461703263), word, 1880136963);
      } else if(wordMode) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -1829122104);
         setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -904577882);
         dragOrigin = ((Integer)word.first).intValue() * -1483989667;
      } else if(extend) {
         setSelection(this, -622649611 * dragOrigin, pos, 1140610181);
      } else {
         if(1304772649 * clickTimer > 0 && pos == -622649611 * dragOrigin) {
            if(caretPos * -178140633 == 1141616381 * anchorPos) {
               dragMode = -1245215563;
               IntPair word = findWord(pos, -1740923641);
               setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 1278687833);
            } else {
               dragMode = 1804536170;
               IntPair line = findLine(pos, (byte)0);
               setSelection(this, ((Integer)line.first).intValue(), ((Integer)line.second).intValue(), -635742187);
            }
         } else {
            dragMode = 0;
            setSelection(this, pos, pos, -716475561);
            dragOrigin = -1483989667 * pos;
         }

         clickTimer = 886505073;
      }
   }

   /**
    * Same steps as press.
    */
   public void click(int x, int y, boolean wordMode, boolean extend) {
      int pos;
      if(!modified) {
         pos = 0;
      } else {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)66);
      }

      if(wordMode && extend) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -1287023900);
         selectRange(findWord(-622649611 * dragOrigin, -41373325), word, 1599375458);
      } else if(wordMode) {
         dragMode = -1245215563;
         IntPair word = findWord(pos, -98419696);
         setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -1995300128);
         dragOrigin = ((Integer)word.first).intValue() * -1483989667;
      } else if(extend) {
         setSelection(this, -622649611 * dragOrigin, pos, -236903702);
      } else {
         if(1304772649 * clickTimer > 0 && pos == -622649611 * dragOrigin) {
            if(caretPos * -178140633 == 1141616381 * anchorPos) {
               dragMode = -1245215563;
               IntPair word = findWord(pos, -423115171);
               setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -1993339591);
            } else {
               dragMode = 1804536170;
               IntPair line = findLine(pos, (byte)0);
               setSelection(this, ((Integer)line.first).intValue(), ((Integer)line.second).intValue(), 664486391);
            }
         } else {
            dragMode = 0;
            setSelection(this, pos, pos, 1830327259);
            dragOrigin = -1483989667 * pos;
         }

         clickTimer = 886505073;
      }
   }

   /**
    * True when caret and anchor differ.
    */
   public static boolean hasSelectionOf(TextEditor editor) {
      if(editor == null) {
         editor.selectWhole();
      }

      return editor.caretPos * -178140633 != editor.anchorPos * 1141616381;
   }

   /**
    * Same steps as drag.
    */
   public void dragAt(int x, int y) {
      if(modified && isActive((byte)0)) {
         int px = x + scrollX * -1159242269;
         int py = y + scrollY * 1144344585;
         IntPair offset = getAlignOffset(-857058962);
         int pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)24);
         switch(dragMode * 740051357) {
         case 0:
            {
               setSelection(this, anchorPos * 1141616381, pos, 1170225695);
               break;
            }
         case 1:
            selectRange(findWord(dragOrigin * -622649611, -921947108), findWord(pos, -410398510), 1528419640);
            break;
         case 2:
            selectRange(findLine(dragOrigin * -622649611, (byte)0), findLine(pos, (byte)0), 2092891734);
            break;
         default:
            break;
         }
      }
   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretShown() {
      return isActive((byte)0) && blinkTimer * 480497051 % 60 < 30;
   }

   /**
    * Same steps as drag, except that with the editor modified any guard other than -658285040
    * returns before doing anything.
    */
   public void mouseDrag(int x, int y, int guard) {
      try {
         if(modified) {
            if(guard != -658285040) {
               return;
            }

            if(isActive((byte)0)) {
               if(guard != -658285040) {
                  throw new IllegalStateException();
               }

               int px = x + scrollX * -1159242269;
               int py = y + scrollY * 1144344585;
               IntPair offset = getAlignOffset(-857058962);
               int pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)58);
               switch(dragMode * 740051357) {
               case 0:
                  {
                     setSelection(this, anchorPos * 1141616381, pos, 713137299);
                     break;
                  }
               case 1:
                  selectRange(findWord(dragOrigin * -622649611, -932064271), findWord(pos, -177996682), 1442738866);
                  break;
               case 2:
                  selectRange(findLine(dragOrigin * -622649611, (byte)0), findLine(pos, (byte)0), 1977416171);
                  break;
               default:
                  break;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ba(").append(')').toString());
      }
   }

   /**
    * Segment between anchor and caret as TextBuffer.getSegment produces it; copy reads its
    * emptiness and text from this object.
    */
   public SelectedText getSelected(int guard) {
      try {
         return buffer.getSegment(anchorPos * 1141616381, caretPos * -178140633, -1891460678);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bc(").append(')').toString());
      }
   }

   /**
    * Clears the modified flag, switching setSelection and scrollTo back to storing raw values,
    * making enforceLimits a no-op and mapping presses to offset 0 until the next Edit is applied.
    */
   public void clearModified(int guard) {
      try {
         modified = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.as(").append(')').toString());
      }
   }

   /**
    * Same as notifyChanged without the guard.
    */
   void announceChange() {
      if(null != changeListener) {
         changeListener.onChange((byte)0);
      }
   }

   /**
    * Same as notifyChanged without the guard.
    */
   void signalChange() {
      if(null != changeListener) {
         changeListener.onChange((byte)0);
      }
   }

   /**
    * Same steps as deleteForward without the guard.
    */
   public void deleteAhead() {
      if(!deleteSelection(559322984) && -178140633 * caretPos < buffer.length(-110614786)) {
         int pos = buffer.deleteAt(-178140633 * caretPos, (byte)21);
         notifyChanged((byte)4);
         setSelection(this, pos, pos, 1561423139);
      }
   }

   /**
    * Same steps as scrollDown.
    */
   public void scrollDownLine() {
      scrollY = Math.min(Math.max(0, buffer.getContentHeight((byte)46) - 940467603 * viewportHeight), scrollY * 1144344585 + buffer.getLineHeight((byte)-71)) * -1568195015;
   }

   /**
    * Same steps as scrollToCaret without the guard checks.
    */
   void ensureCaretVisible() {
      IntPair point = buffer.getSegment(0, -178140633 * caretPos, -2032501293).getEndPoint(726888077);
      int lineHeight = buffer.getLineHeight((byte)-2);
      int left = ((Integer)point.first).intValue() - 10;
      int right = 20 + left;
      int top = ((Integer)point.second).intValue() - 3;
      int bottom = 6 + top + lineHeight;
      int viewLeft = scrollX * -1159242269;
      int viewRight = -669313229 * viewportWidth + viewLeft;
      int viewTop = scrollY * 1144344585;
      int viewBottom = viewTop + 940467603 * viewportHeight;
      int newX = scrollX * -1159242269;
      int newY = 1144344585 * scrollY;
      if(left < viewLeft) {
         newX = left;
      } else if(right > viewRight) {
         newX = right - viewportWidth * -669313229;
      }

      if(top < viewTop) {
         newY = top;
      } else if(bottom > viewBottom) {
         newY = bottom - viewportHeight * 940467603;
      }

      scrollTo(this, newX, newY, -2110734514);
   }

   /**
    * Returns the live secondary buffer.
    */
   public TextBuffer getShadowBuffer() {
      return altBuffer;
   }

   /**
    * Returns the live secondary buffer.
    */
   public TextBuffer getSecondaryBuffer() {
      return altBuffer;
   }

   /**
    * Same steps as moveRight without the guard.
    */
   public void shiftRight(boolean extend) {
      if(isSelected(this, 1339616614) && !extend) {
         setCaret(Math.max(anchorPos * 1141616381, caretPos * -178140633), extend, (short)512);
      } else if(-178140633 * caretPos < buffer.length(-1996229598)) {
         setCaret(1 + -178140633 * caretPos, extend, (short)512);
      }
   }

   /**
    * Returns the active flag, which the focus methods set only while focused and editable.
    */
   public boolean hasFocus() {
      return active;
   }

   /**
    * Same as hasFocus.
    */
   public boolean isFocused() {
      return active;
   }

   /**
    * Same steps as setGap; a guard other than -1088391311 throws when text is trimmed.
    */
   public boolean changeLineGap(int value, int guard) {
      try {
         buffer.setLineGap(value, 725897664);
         if(enforceLimits((byte)82)) {
            if(guard != -1088391311) {
               throw new IllegalStateException();
            }

            notifyChanged((byte)4);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ap(").append(')').toString());
      }
   }

   /**
    * Returns the editable flag.
    */
   public boolean canEdit() {
      return editable;
   }

   /**
    * Same steps as moveToLineEnd.
    */
   public void jumpToLineEnd(boolean extend) {
      setCaret(((Integer)findLine(caretPos * -178140633, (byte)0).second).intValue(), extend, (short)512);
   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretBlinkOn() {
      return isActive((byte)0) && blinkTimer * 480497051 % 60 < 30;
   }

   /**
    * Same steps as setWrap.
    */
   public boolean changeWrapWidth(int width) {
      if(width < 0) {
         width = Integer.MAX_VALUE;
      }

      boolean changed = width != buffer.getWrapWidth((short)16256);
      buffer.setWrapWidth(width, 682726676);
      altBuffer.setWrapWidth(width, -937318705);
      if(enforceLimits((byte)29)) {
         notifyChanged((byte)4);
         changed = true;
      }

      return changed;
   }

   /**
    * Decoded caret offset.
    */
   public int getCaret() {
      return caretPos * -178140633;
   }

   /**
    * Decoded caret offset.
    */
   public int caretPosition() {
      return caretPos * -178140633;
   }

   /**
    * Decoded filter mode used by isAllowed; the guard is unused.
    */
   public int getCharClass(byte guard) {
      try {
         return 1818353789 * charClass;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cg(").append(')').toString());
      }
   }

   /**
    * True once an Edit has been applied and until clearModified runs.
    */
   public boolean isModified() {
      return modified;
   }

   /**
    * Same steps as align.
    */
   public boolean changeAlignment(int horizontal, int vertical) {
      int valid = 1;
      if(horizontal < 0 || horizontal > 2) {
         valid = 0;
      }

      if(vertical < 0 || vertical > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return buffer.setAlignment(horizontal, vertical, 283423261);
      }

      return false;
   }

   /**
    * Static form of the blink test; a guard other than -1987300362 throws when the editor is
    * active.
    */
   public static boolean caretVisible(TextEditor editor, int guard) {
      if(editor == null) {
         editor.setAltCharClass(guard);
      }

      try {
         if(editor.isActive((byte)0)) {
            if(guard != -1987300362) {
               throw new IllegalStateException();
            }

            if(editor.blinkTimer * 480497051 % 60 < 30) {
               if(guard != -1987300362) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bv(").append(')').toString());
      }
   }

   /**
    * Same steps as resize.
    */
   public static boolean resizeOf(TextEditor editor, int width, int height) {
      boolean changed = -669313229 * editor.viewportWidth != width || height != 940467603 * editor.viewportHeight;
      editor.viewportWidth = width * -427115525;
      editor.viewportHeight = height * 15040667;
      return changed | scrollTo(editor, -1159242269 * editor.scrollX, editor.scrollY * 1144344585, -1540066676);
   }

   /**
    * Decoded vertical scroll offset.
    */
   public int currentScrollY() {
      return 1144344585 * scrollY;
   }

   /**
    * Decoded vertical scroll offset.
    */
   public int getVerticalScroll() {
      return 1144344585 * scrollY;
   }

   /**
    * Wrap width of the primary buffer.
    */
   public int wrapWidth() {
      return buffer.getWrapWidth((short)16256);
   }

   /**
    * Wrap width of the primary buffer.
    */
   public int currentWrapWidth() {
      return buffer.getWrapWidth((short)16256);
   }

   /**
    * Static form of setCharClass without the guard.
    */
   public static boolean changeCharClass(TextEditor editor, int mode) {
      if(editor == null) {
         editor.alignOffset();
      }

      editor.charClass = mode * 1665046741;
      String text = editor.buffer.getText((byte)-120);
      int length = text.length();
      String filtered = editor.filterText(text, (byte)4);
      if(filtered.length() != length) {
         editor.buffer.setText(filtered, -238156366);
         scrollTo(editor, editor.scrollX * -1159242269, 1144344585 * editor.scrollY, -1591200637);
         editor.enforceLimits((byte)99);
         editor.notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Wrap width of the primary buffer.
    */
   public int getWrapLimit() {
      return buffer.getWrapWidth((short)16256);
   }

   /**
    * Static form of backspace.
    */
   public static void backspaceOf(TextEditor editor) {
      if(editor == null) {
         editor.eraseBack();
      }

      if(!editor.deleteSelection(616714432) && -178140633 * editor.caretPos > 0) {
         int pos = editor.buffer.deleteAt(editor.caretPos * -178140633 - 1, (byte)21);
         editor.notifyChanged((byte)4);
         setSelection(editor, pos, pos, 1037130081);
      }
   }

   /**
    * Line limit of the primary buffer.
    */
   public int maxLineCount() {
      return buffer.getMaxLines(-1180180008);
   }

   /**
    * Line limit of the primary buffer.
    */
   public int maxLines() {
      return buffer.getMaxLines(-1180180008);
   }

   /**
    * Decoded indent value.
    */
   public int getIndentValue() {
      return indent * -2025484615;
   }

   /**
    * Same steps as setDesiredColumn; a guard of -749341264 or less throws when text is trimmed.
    */
   public boolean changeDesiredColumn(int length, int guard) {
      try {
         maxLength = length * -2139658069;
         if(enforceLimits((byte)27)) {
            if(guard <= -749341264) {
               throw new IllegalStateException();
            }

            notifyChanged((byte)4);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ay(").append(')').toString());
      }
   }

   /**
    * Horizontal alignment of the primary buffer.
    */
   public int alignmentX() {
      return TextBuffer.getHorizontalAlignment(buffer, -1875234819);
   }

   /**
    * Same as setLineLimit: the limit changes but existing text is not trimmed yet.
    */
   public void limitLines(int lines) {
      buffer.setMaxLines(lines, 1530138667);
   }

   /**
    * Decoded filter mode.
    */
   public int currentCharClass() {
      return 1818353789 * charClass;
   }

   /**
    * Same decisions as press, split into nested checks. The guard must be -1718147780: with any
    * other value a word-mode press returns without selecting, and the unmodified and
    * repeated-click paths throw.
    */
   public void mousePress(int x, int y, boolean wordMode, boolean extend, int guard) {
      try {
         int pos;
         if(!modified) {
            if(guard != -1718147780) {
               throw new IllegalStateException();
            }

            pos = 0;
         } else {
            int px = x + scrollX * -1159242269;
            int py = y + scrollY * 1144344585;
            IntPair offset = getAlignOffset(-857058962);
            pos = buffer.offsetAt(px - ((Integer)offset.first).intValue(), py - ((Integer)offset.second).intValue(), (byte)43);
         }

         if(wordMode) {
            if(guard != -1718147780) {
               return;
            }

            if(extend) {
               dragMode = -1245215563;
               IntPair word = findWord(pos, -1542439922);
               selectRange(findWord(-622649611 * dragOrigin, -2013539934), word, 1577288369);
               return;
            }
         }

         if(wordMode) {
            dragMode = -1245215563;
            IntPair word = findWord(pos, -1780201923);
            setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -1475607633);
            dragOrigin = ((Integer)word.first).intValue() * -1483989667;
         } else if(extend) {
            setSelection(this, -622649611 * dragOrigin, pos, -456398798);
         } else {
            if(1304772649 * clickTimer > 0) {
               if(guard != -1718147780) {
                  throw new IllegalStateException();
               }

               if(pos == -622649611 * dragOrigin) {
                  if(caretPos * -178140633 == 1141616381 * anchorPos) {
                     if(guard != -1718147780) {
                        throw new IllegalStateException();
                     }

                     dragMode = -1245215563;
                     IntPair word = findWord(pos, -407152589);
                     setSelection(this, ((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 1160127657);
                  } else {
                     dragMode = 1804536170;
                     IntPair line = findLine(pos, (byte)0);
                     setSelection(this, ((Integer)line.first).intValue(), ((Integer)line.second).intValue(), -709828713);
                  }
               } else {
                  dragMode = 0;
                  setSelection(this, pos, pos, -102242165);
                  dragOrigin = -1483989667 * pos;
               }
            } else {
               dragMode = 0;
               setSelection(this, pos, pos, -102242165);
               dragOrigin = -1483989667 * pos;
            }

            clickTimer = 886505073;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bu(").append(')').toString());
      }
   }

   /**
    * Vertical alignment of the primary buffer.
    */
   public int currentAlignmentY() {
      return TextBuffer.getVerticalAlignment(buffer, -1832745790);
   }

   /**
    * Same segment as getSelected.
    */
   public SelectedText getSelectedText() {
      return buffer.getSegment(anchorPos * 1141616381, caretPos * -178140633, -1780949591);
   }

   void postChange() {
      if(null != changeListener) {
         changeListener.onChange((byte)0);
      }
   }

   /**
    * True when caret and anchor differ.
    */
   boolean hasSelection() {
      return caretPos * -178140633 != anchorPos * 1141616381;
   }

   /**
    * Static form of moveWordRight; the guard must be below -491496163 when a move is possible.
    */
   public static void moveWordRightOf(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.skipWordRight(extend, guard);
         return;
      }

      try {
         if(-178140633 * editor.caretPos < editor.buffer.length(-1578456153)) {
            if(guard >= -491496163) {
               throw new IllegalStateException();
            }

            editor.setCaret(((Integer)editor.findWord(1 + -178140633 * editor.caretPos, -113163377).second).intValue(), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bz(").append(')').toString());
      }
   }

   /**
    * Decoded caret offset; the guard is unused.
    */
   public int getCaretPosition(int guard) {
      try {
         return caretPos * -178140633;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ch(").append(')').toString());
      }
   }

   /**
    * Same result as filterText without the guard.
    */
   String filter(String text) {
      StringBuilder builder = new StringBuilder(text.length());
      for(int i = 0; i < text.length(); i++) {
         char ch = text.charAt(i);
         if(isAllowed(ch, -945420230)) {
            builder.append(ch);
         }
      }

      return builder.toString();
   }

   /**
    * Static form of moveCharRight; a guard other than -680518357 throws when a move is possible.
    */
   public static void moveCharRightOf(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.moveToTextEnd(extend, guard);
         return;
      }

      try {
         if(editor.caretPos * -178140633 < editor.buffer.length(-347746545)) {
            if(guard != -680518357) {
               throw new IllegalStateException();
            }

            editor.setCaret(TextBuffer.advance(editor.buffer, editor.caretPos * -178140633, 1, (byte)0), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bb(").append(')').toString());
      }
   }

   /**
    * Same decisions as selectRange without the guard.
    */
   void selectBetween(IntPair from, IntPair to) {
      if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
         setSelection(this, ((Integer)from.second).intValue(), ((Integer)to.first).intValue(), 1338021787);
      } else {
         setSelection(this, ((Integer)from.first).intValue(), ((Integer)to.second).intValue(), -1575496794);
      }
   }

   /**
    * Same decisions as selectRange without the guard.
    */
   void selectSpan(IntPair from, IntPair to) {
      if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
         setSelection(this, ((Integer)from.second).intValue(), ((Integer)to.first).intValue(), 1843829061);
      } else {
         setSelection(this, ((Integer)from.first).intValue(), ((Integer)to.second).intValue(), -1184461867);
      }
   }

   /**
    * Same result as findWord, written with for loops and no guard.
    */
   IntPair wordAt(int pos) {
      int length = buffer.length(12159716);
      int start = 0;
      int end = length;
      for(int i = pos; i > 0; i--) {
         if(isWhitespace(buffer.charAt(i - 1, (byte)20).character, 1176628948)) {
            start = i;
            break;
         }
      }

      for(int i = pos; i < length; i++) {
         if(isWhitespace(buffer.charAt(i, (byte)26).character, 2063924824)) {
            end = i;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Same result as findWord, written with for loops and no guard.
    */
   IntPair wordBounds(int pos) {
      int length = buffer.length(-2072004656);
      int start = 0;
      int end = length;
      for(int i = pos; i > 0; i--) {
         if(isWhitespace(buffer.charAt(i - 1, (byte)112).character, 541943073)) {
            start = i;
            break;
         }
      }

      for(int i = pos; i < length; i++) {
         if(isWhitespace(buffer.charAt(i, (byte)78).character, 737029607)) {
            end = i;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Same result as findLine, written with for loops and no guard.
    */
   IntPair lineAt(int pos) {
      int length = buffer.length(117024903);
      int start = 0;
      int end = length;
      for(int i = pos; i > 0; i--) {
         if(buffer.charAt(i - 1, (byte)58).character == '\n') {
            start = i;
            break;
         }
      }

      for(int i = pos; i < length; i++) {
         if(buffer.charAt(i, (byte)59).character == '\n') {
            end = i;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Same steps as enforceLimits without the guard.
    */
   boolean applyLimits() {
      if(!isModifiedFlag((byte)56)) {
         return false;
      }

      boolean changed = false;
      if(buffer.length(-663553111) > -751218173 * maxLength) {
         buffer.deleteRange(-751218173 * maxLength, buffer.length(-935982354), 2036214745);
         changed = true;
      }

      int maxLines = maxLinesOf(this, -1871046432);
      if(buffer.getLineCount(-2070207934) > maxLines) {
         int cut = TextBuffer.advance(buffer, 0, maxLines, (byte)0) - 1;
         buffer.deleteRange(cut, buffer.length(-749847441), 2036214745);
         changed = true;
      }

      if(changed) {
         int caret = caretPos * -178140633;
         int anchor = anchorPos * 1141616381;
         int length = buffer.length(-220784731);
         if(-178140633 * caretPos > length) {
            caret = length;
         }

         if(anchorPos * 1141616381 > length) {
            anchor = length;
         }

         setSelection(this, anchor, caret, 609881409);
      }

      return changed;
   }

   /**
    * Same steps as enforceLimits without the guard.
    */
   boolean checkLimits() {
      if(!isModifiedFlag((byte)5)) {
         return false;
      }

      boolean changed = false;
      if(buffer.length(-1798821574) > -751218173 * maxLength) {
         buffer.deleteRange(-751218173 * maxLength, buffer.length(-379138438), 2036214745);
         changed = true;
      }

      int maxLines = maxLinesOf(this, -2111320753);
      if(buffer.getLineCount(-1615840998) > maxLines) {
         int cut = TextBuffer.advance(buffer, 0, maxLines, (byte)0) - 1;
         buffer.deleteRange(cut, buffer.length(303037121), 2036214745);
         changed = true;
      }

      if(changed) {
         int caret = caretPos * -178140633;
         int anchor = anchorPos * 1141616381;
         int length = buffer.length(715902057);
         if(-178140633 * caretPos > length) {
            caret = length;
         }

         if(anchorPos * 1141616381 > length) {
            anchor = length;
         }

         setSelection(this, anchor, caret, 859391636);
      }

      return changed;
   }

   /**
    * Same steps as tick on this instance.
    */
   void advanceBlink() {
      blinkTimer = (blinkTimer * 480497051 + 1) % 60 * -1269182317;
      if(1304772649 * clickTimer > 0) {
         clickTimer -= 2097044505;
      }
   }

   /**
    * Same computation as getPageRows.
    */
   int pageRows() {
      return viewportHeight * 940467603 / buffer.getLineHeight((byte)48);
   }

   /**
    * Same computation as getPageRows.
    */
   int rowsPerPage() {
      return viewportHeight * 940467603 / buffer.getLineHeight((byte)55);
   }

   /**
    * Static form of findWord's scan without the guard.
    */
   public static IntPair wordAround(TextEditor editor, int pos) {
      int length = editor.buffer.length(-1572561403);
      int start = 0;
      int end = length;
      for(int i = pos; i > 0; i--) {
         if(editor.isWhitespace(editor.buffer.charAt(i - 1, (byte)116).character, 826725365)) {
            start = i;
            break;
         }
      }

      for(int i = pos; i < length; i++) {
         if(editor.isWhitespace(editor.buffer.charAt(i, (byte)89).character, 2097448672)) {
            end = i;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Same steps as tick; a guard of -1306701625 throws while clickTimer is positive.
    */
   void update(int guard) {
      try {
         blinkTimer = (blinkTimer * 480497051 + 1) % 60 * -1269182317;
         if(1304772649 * clickTimer > 0) {
            if(guard == -1306701625) {
               throw new IllegalStateException();
            }

            clickTimer -= 2097044505;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.av(").append(')').toString());
      }
   }

   /**
    * Same test as isSpace.
    */
   boolean isBlank(int ch) {
      return ch == 32 || 10 == ch || 9 == ch;
   }

   /**
    * Same test as isSpace.
    */
   boolean isSeparator(int ch) {
      return ch == 32 || 10 == ch || 9 == ch;
   }

   /**
    * Horizontal alignment of the primary buffer.
    */
   public int currentAlignmentX() {
      return TextBuffer.getHorizontalAlignment(buffer, -1233290684);
   }

   /**
    * Returns the modified flag that gates clamping, limits and mouse mapping; the guard is unused.
    */
   public boolean isModifiedFlag(byte guard) {
      try {
         return modified;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cu(").append(')').toString());
      }
   }

   /**
    * Same decisions as isAllowed without the guard.
    */
   boolean allowsChar(int ch) {
      switch(charClass * 1818353789) {
      case 1:
         return WordCharRule.matches((char)ch, -67189462);
      case 2:
         return SpaceRule.allows((char)ch, (short)-3843);
      case 3:
         return PunctRule.accepts((char)ch, -1630344583);
      case 4:
         {
            char c = (char)ch;
            if(PunctRule.accepts(c, -1532843382)) {
               return true;
            }

            if('k' != c && (c != 'K' && c != 'm' && 'M' != c && 'b' != c)
                  && c != 'B') {
               return false;
            }

            return true;
         }
      default:
         return true;
      }
   }

   /**
    * Same steps as resize: records the new size and re-clamps the scroll.
    */
   public static boolean setSizeOf(TextEditor editor, int width, int height) {
      if(editor == null) {
         editor.updateScroll(width, width);
      }

      boolean changed = -669313229 * editor.viewportWidth != width || height != 940467603 * editor.viewportHeight;
      editor.viewportWidth = width * -427115525;
      editor.viewportHeight = height * 15040667;
      return changed | scrollTo(editor, -1159242269 * editor.scrollX, editor.scrollY * 1144344585, -863760792);
   }

   /**
    * Same steps as moveToLineStart.
    */
   public void goToLineStart(boolean extend) {
      setCaret(((Integer)findLine(-178140633 * caretPos, (byte)0).first).intValue(), extend, (short)512);
   }

   /**
    * Same steps as setCaret without the guard.
    */
   void placeCaret(int pos, boolean extend) {
      if(extend) {
         setSelection(this, 1141616381 * anchorPos, pos, -441440620);
      } else {
         setSelection(this, pos, pos, -1301408104);
      }
   }

   /**
    * Same steps as moveToBottomRow without the guard.
    */
   public void lastVisibleRow(boolean extend) {
      IntPair point = buffer.getSegment(0, -178140633 * caretPos, -1691939398).getEndPoint(726888077);
      setCaret(buffer.offsetAt(((Integer)point.first).intValue(), 1144344585 * scrollY + 940467603 * viewportHeight, (byte)59), extend, (short)512);
   }

   /**
    * Static form of setEditable: read-only also drops the active state. The guard -245696287
    * throws whenever editable is true.
    */
   public static void setEditableOf(TextEditor editor, boolean editable, int guard) {
      if(editor == null) {
         editor.moveToDocumentEnd(editable, guard);
      }

      try {
         editor.editable = editable;
         boolean nowActive;
         if(editable) {
            if(guard == -245696287) {
               throw new IllegalStateException();
            }

            if(editor.active) {
               if(guard == -245696287) {
                  return;
               }

               nowActive = true;
            } else {
               nowActive = false;
            }
         } else {
            nowActive = false;
         }

         editor.active = nowActive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ag(").append(')').toString());
      }
   }

   /**
    * Same steps as moveToEnd.
    */
   public void moveToTextEnd(boolean extend, int guard) {
      try {
         setCaret(buffer.length(-1717062275), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.be(").append(')').toString());
      }
   }

   /**
    * Same steps as setActive on this instance.
    */
   public boolean activate(boolean focused, int guard) {
      try {
         boolean nowActive = focused && editable;
         boolean changed;
         if(nowActive != active) {
            if(guard != 1485355144) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         active = nowActive;
         if(!active) {
            if(guard != 1485355144) {
               throw new IllegalStateException();
            }

            setSelection(this, -178140633 * caretPos, -178140633 * caretPos, 825251314);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.at(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the offset buffer.measure returns, keeping the anchor when extend is set.
    */
   public void moveToDocumentEnd(boolean extend, int guard) {
      try {
         setCaret(buffer.measure(-1717062275), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.be(").append(')').toString());
      }
   }

   /**
    * Same 0 to 2 range check as align, but applied to the secondary buffer only.
    */
   public boolean alignAlt(int horizontal, int vertical) {
      int valid = 1;
      if(horizontal < 0 || horizontal > 2) {
         valid = 0;
      }

      if(vertical < 0 || vertical > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return altBuffer.setAlignment(horizontal, vertical, 83083638);
      }

      return false;
   }

   public boolean applySelection(int anchor, int caret, int guard) {
      try {
         if(!isActive((byte)9)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            scrollY = -1568195015 * anchor;
            blinkTimer = -1269182317 * caret;
            return false;
         }

         if(anchor > buffer.length(-198914825)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            anchor = buffer.getMaxLines(385164401);
         }

         if(caret > altBuffer.getExtent(-1354110037)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            caret = buffer.length(-1445845708);
         }

         boolean changed;
         if(-669313229 * viewportWidth == anchor) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(-178140633 * caretPos == caret) {
               changed = false;
            } else {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         charClass = anchor * 1665046741;
         if(blinkTimer * 480497051 != caret) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            viewportWidth = caret * -427115525;
            dragOrigin = 0;
            scrollToCaret(this, (byte)96);
         }

         if(changed) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(null != selectionListener) {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               selectionListener.onChange((byte)0);
            }
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.am(").append(')').toString());
      }
   }

   /**
    * Returns altBuffer.getLimit; the guard is unused.
    */
   public int altMaxLines(int guard) {
      try {
         return altBuffer.getLimit(-1180180008);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ck(").append(')').toString());
      }
   }

   public void removeBackward(byte guard) {
      try {
         if(!allowsChar(-28547448)) {
            if(guard <= 20) {
               throw new IllegalStateException();
            }

            if(-751218173 * maxLength > 0) {
               if(guard <= 20) {
                  throw new IllegalStateException();
               }

               int pos = buffer.deleteAt(dragOrigin * -622649611 - 1, (byte)21);
               notifyChanged((byte)4);
               setSelection(this, pos, pos, -1301938843);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ab(").append(')').toString());
      }
   }

   /**
    * Static form of findLine's scan without the guard.
    */
   public static IntPair lineAround(TextEditor editor, int pos) {
      int length = editor.buffer.length(362549551);
      int start = 0;
      int end = length;
      for(int i = pos; i > 0; i--) {
         if(editor.buffer.charAt(i - 1, (byte)127).character == '\n') {
            start = i;
            break;
         }
      }

      for(int i = pos; i < length; i++) {
         if(editor.buffer.charAt(i, (byte)98).character == '\n') {
            end = i;
            break;
         }
      }

      return new IntPair(start, end);
   }

   public boolean changeSelection(int anchor, int caret, int guard) {
      try {
         if(!isActive((byte)9)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            dragMode = -1245215563 * anchor;
            viewportHeight = 15040667 * caret;
            return false;
         }

         if(anchor > buffer.getLineCount(-198914825)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            anchor = altBuffer.getContentWidth(385164401);
         }

         if(caret > altBuffer.getLimit(-1354110037)) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            caret = buffer.getExtent(-1445845708);
         }

         boolean changed;
         if(-751218173 * maxLength == anchor) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(-1011709939 * insertLimit == caret) {
               changed = false;
            } else {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         maxLength = anchor * -2139658069;
         if(maxLength * -751218173 != caret) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            anchorPos = caret * 1857445461;
            caretPos = 0;
            scrollToCaret(this, (byte)96);
         }

         if(changed) {
            if(guard == -1615601984) {
               throw new IllegalStateException();
            }

            if(null != selectionListener) {
               if(guard == -1615601984) {
                  throw new IllegalStateException();
               }

               changeListener.onChange((byte)0);
            }
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.am(").append(')').toString());
      }
   }

   /**
    * Static form of pageDown.
    */
   public static void pageDownFrom(TextEditor editor, boolean extend) {
      if(-178140633 * editor.caretPos < editor.buffer.length(-1450871118)) {
         int rows = editor.getPageRows(-898735654);
         editor.setCaret(TextBuffer.advance(editor.buffer, editor.caretPos * -178140633, rows, (byte)0), extend, (short)512);
      }
   }

   /**
    * True when caret and anchor differ; the guard must be 1339616614 when they do, which every
    * call in this class passes.
    */
   public static boolean isSelected(TextEditor editor, int guard) {
      if(editor == null) {
         return editor.resetMaxLines(guard);
      }

      try {
         boolean selected;
         if(editor.caretPos * -178140633 != editor.anchorPos * 1141616381) {
            if(guard != 1339616614) {
               throw new IllegalStateException();
            }

            selected = true;
         } else {
            selected = false;
         }

         return selected;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ci(").append(')').toString());
      }
   }

   /**
    * Static form of select with the same clamping, blink reset and listener call.
    */
   public static boolean selectOf(TextEditor editor, int anchor, int caret) {
      if(editor == null) {
         editor.wrapWidth();
      }

      if(!editor.isModifiedFlag((byte)77)) {
         editor.anchorPos = 1857445461 * anchor;
         editor.caretPos = 688457111 * caret;
         return false;
      }

      if(anchor > editor.buffer.length(-169631717)) {
         anchor = editor.buffer.length(93992909);
      }

      if(caret > editor.buffer.length(-1332718539)) {
         caret = editor.buffer.length(-292347749);
      }

      boolean changed = 1141616381 * editor.anchorPos != anchor || -178140633 * editor.caretPos != caret;
      editor.anchorPos = anchor * 1857445461;
      if(editor.caretPos * -178140633 != caret) {
         editor.caretPos = caret * 688457111;
         editor.blinkTimer = 0;
         scrollToCaret(editor, (byte)54);
      }

      if(changed && null != editor.selectionListener) {
         editor.selectionListener.onChange((byte)0);
      }

      return changed;
   }

   public void moveToIndentLineEnd(boolean extend, int guard) {
      try {
         setCaret(((Integer)findLine(-2025484615 * indent, (byte)0).second).intValue(), extend, (short)512);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ao(").append(')').toString());
      }
   }

   /**
    * True when caret and anchor differ.
    */
   public static boolean selectionExists(TextEditor editor) {
      return editor.caretPos * -178140633 != editor.anchorPos * 1141616381;
   }

   public void pageBack(boolean extend, byte guard) {
      try {
         if(blinkTimer * 480497051 > 0) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            int rows = getPageRows(536027292);
            setCaret(TextBuffer.advance(buffer, 1304772649 * clickTimer, -rows, (byte)0), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bj(").append(')').toString());
      }
   }

   /**
    * Same steps as moveCharRight.
    */
   public static void nudgeRight(TextEditor editor, boolean extend) {
      if(editor.caretPos * -178140633 < editor.buffer.length(-4882955)) {
         editor.setCaret(TextBuffer.advance(editor.buffer, editor.caretPos * -178140633, 1, (byte)0), extend, (short)512);
      }
   }

   public boolean resizeViewport(int width, int height, int guard) {
      try {
         boolean changed;
         if(1304772649 * clickTimer == width) {
            if(guard <= 327716789) {
               throw new IllegalStateException();
            }

            if(height == 1304772649 * clickTimer) {
               changed = false;
            } else {
               if(guard <= 327716789) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         dragOrigin = width * -1483989667;
         maxLength = height * -2139658069;
         return changed | scrollTo(this, 1144344585 * scrollY, indent * -2025484615, -2146767072);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ak(").append(')').toString());
      }
   }

   /**
    * Same as setChangeListener; the guard is unused.
    */
   public void assignChangeListener(ChangeListener listener, int guard) {
      try {
         this.changeListener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bd(").append(')').toString());
      }
   }

   /**
    * Static form of deleteForward without the guard.
    */
   public static void deleteForwardFrom(TextEditor editor) {
      if(editor == null) {
         editor.selectAllText();
      }

      if(!editor.deleteSelection(1529823575) && -178140633 * editor.caretPos < editor.buffer.length(-1749504745)) {
         int pos = editor.buffer.deleteAt(-178140633 * editor.caretPos, (byte)21);
         editor.notifyChanged((byte)4);
         setSelection(editor, pos, pos, 1367774267);
      }
   }

   public boolean setAltCharClass(int mode) {
      clickTimer = mode * 2097044505;
      String text = altBuffer.getText((byte)-120);
      int length = text.length();
      String filtered = filterText(text, (byte)4);
      if(filtered.length() != length) {
         altBuffer.setText(filtered, -238156366);
         scrollTo(this, caretPos * -178140633, -178140633 * caretPos, -1591200637);
         enforceLimits((byte)99);
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   /**
    * Static form of deleteForward without the guard.
    */
   public static void deleteNextOf(TextEditor editor) {
      if(editor == null) {
         editor.removeNextWord();
         return;
      }

      if(!editor.deleteSelection(1666032275) && -178140633 * editor.caretPos < editor.buffer.length(-1737685009)) {
         int pos = editor.buffer.deleteAt(-178140633 * editor.caretPos, (byte)21);
         editor.notifyChanged((byte)4);
         setSelection(editor, pos, pos, 90677112);
      }
   }

   /**
    * Same as applySpacing.
    */
   public void updateSpacing(int value) {
      buffer.setSpacing(value, 1662040752);
   }

   /**
    * Same test as isMultiline.
    */
   public boolean allowsMultiline(int guard) {
      try {
         return maxLinesOf(this, -1661104908) > 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cz(").append(')').toString());
      }
   }

   /**
    * Static form of backspace; the guard must exceed 20 once there is no selection.
    */
   public static void deleteBackward(TextEditor editor, byte guard) {
      if(editor == null) {
         editor.removeBackward(guard);
         return;
      }

      try {
         if(!editor.deleteSelection(-28547448)) {
            if(guard <= 20) {
               throw new IllegalStateException();
            }

            if(-178140633 * editor.caretPos > 0) {
               if(guard <= 20) {
                  throw new IllegalStateException();
               }

               int pos = editor.buffer.deleteAt(editor.caretPos * -178140633 - 1, (byte)21);
               editor.notifyChanged((byte)4);
               setSelection(editor, pos, pos, -1301938843);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ab(").append(')').toString());
      }
   }

   void eraseWordBack(byte guard) {
      try {
         if(!deleteSelection(910875760)) {
            if(guard == 1) {
               return;
            }

            if(maxLength * -751218173 > 0) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               IntPair word = findWord(caretPos * -178140633 - 1, -1370445213);
               int pos = altBuffer.deleteRange((Integer)word.first, blinkTimer * 480497051, 2036214745);
               notifyChanged((byte)4);
               setSelection(this, pos, pos, 2074643886);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.ar(").append(')').toString());
      }
   }

   /**
    * Wrap width of the primary buffer; the guard is unused.
    */
   public int getWrap(int guard) {
      try {
         return buffer.getWrapWidth((short)16256);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.cb(").append(')').toString());
      }
   }

   public boolean updateScroll(int x, int y) {
      if(!isModifiedFlag((byte)20)) {
         indent = 563353481 * x;
         charClass = y * 1665046741;
         return false;
      }

      int oldX = -178140633 * caretPos;
      int oldY = charClass * 1818353789;
      int maxX = Math.max(0, buffer.measure(-434302836) - -751218173 * maxLength + 2);
      int maxY = Math.max(0, buffer.getContentHeight((byte)46) - 740051357 * dragMode + 1);
      clickTimer = Math.max(0, Math.min(maxX, x)) * 2097044505;
      maxLength = Math.max(0, Math.min(maxY, y)) * -2139658069;
      return oldX != scrollX * -1159242269 || oldY != 940467603 * viewportHeight;
   }

   public void eraseBack() {
      if(!isBlank(616714432) && 1144344585 * scrollY > 0) {
         int pos = buffer.deleteAt(maxLength * -751218173 - 1, (byte)21);
         eraseWordBack((byte)4);
         setSelection(this, pos, pos, 1037130081);
      }
   }

   public void skipWordRight(boolean extend, int guard) {
      try {
         if(-669313229 * viewportWidth < buffer.measure(-1578456153)) {
            if(guard >= -491496163) {
               throw new IllegalStateException();
            }

            setCaret(((Integer)findWord(1 + 740051357 * dragMode, -113163377).first).intValue(), extend, (short)512);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bz(").append(')').toString());
      }
   }

   /**
    * Sets the primary line limit and trims at once, unlike setLineLimit; returns true and notifies
    * only when text was removed.
    */
   boolean resetMaxLines(int lines) {
      buffer.setMaxLines(lines, -308762777);
      if(enforceLimits((byte)15)) {
         notifyChanged((byte)4);
         return true;
      }

      return false;
   }

   public void scrollBack(byte guard) {
      try {
         caretPos = Math.max(0, -622649611 * dragOrigin - buffer.getLineHeight((byte)-71)) * 688457111;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oo.bf(").append(')').toString());
      }
   }
}
