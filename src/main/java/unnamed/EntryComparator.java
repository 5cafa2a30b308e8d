/*
 * Orders SortableEntry objects for sorting. compare and the three compareFirst, compareSecond and
 * compareThird entry points all pass through compareWith. When both entries carry a nonzero
 * primary key, compareWith compares the keys returned by EntryKeys.keyOf; otherwise it hands the
 * pair to compareFallback. The ascending flag, fixed at construction, sets the direction by
 * choosing which key is the receiver. compareKeysA, compareKeysB and compareKeysC repeat that
 * choice without the guard checks or error wrapping, and the file also holds two static helpers
 * for text layout and for reading a flag onto a script stack.
 */
package unnamed;

public class EntryComparator extends BaseComparator {
   static ResourceCache sourceCache;
   static ValueMapper valueMapper;
   /**
    * Set once by the constructor. When true, a's key is compared against b's; when false, the two
    * are swapped so the order is reversed.
    */
   final boolean ascending;
   static String label;
   static final int ARITY = 3;

   public int compareFirst(Object a, Object b) {
      return compareWith(this, (SortableEntry) a, (SortableEntry) b, -1054733510);
   }

   /**
    * Passes the arguments to layoutText in order, with the fixed value 256 inserted between f and
    * g.
    */
   public static int invokeWithDefaults(TextWidget edit, String text, int a, int b, int c, int d, int e, int f, int g, int h, int k) {
      if (edit == null) {
         edit.applyText(text, a, a, a, a, a, a, a, a, a, a);
      }
      return edit.layoutText(text, a, b, c, d, e, f, 256, g, h, k);
   }

   public int compareSecond(Object a, Object b) {
      return compareWith(this, (SortableEntry) a, (SortableEntry) b, -664968264);
   }

   public int compareThird(Object a, Object b) {
      return compareWith(this, (SortableEntry) a, (SortableEntry) b, -1438174210);
   }

   /**
    * Handles only operation code 7108: it writes 1 or 0 into the int stack, depending on
    * ClientFlags.isEnabled, and returns 1. Any other code leaves the stack alone and returns 2, so
    * the caller can tell whether the code was consumed.
    */
   static int applyFlagOp(int code, ScriptFrame source, boolean flag, int extra) {
      try {
         if (7108 == code) {
            ScriptStack.intStack[(IntStackState.stackPointer -= 1793120611) * 327716789 - 1] = (ClientFlags.isEnabled(((byte) -9))) ? 1 : 0;
            return (1);
         } else {
            return (2);
         }
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.cm(" + (')')));
      }
   }

   // Orders by key when both entries carry a primary key, otherwise uses the fallback order.
   public static int compareWith(EntryComparator owner, SortableEntry a, SortableEntry b, int guard) {
      if (owner == null) {
         owner.compareInternal(a, a, guard);
      }
      try {
         // A zero primary key on either side sends the pair to the fallback. For example, a
         // nonzero key on a and a zero key on b skips the key comparison entirely.
         if (0 != a.primaryKey * 1914416777) {
            // A guard at or above 1856325427 aborts with IllegalStateException. Every caller shown
            // here passes a lower value, so the comparison goes ahead.
            if (guard >= 1856325427) {
               throw new IllegalStateException();
            }
            if (0 != b.primaryKey * 1914416777) {
               if (guard >= 1856325427) {
                  throw new IllegalStateException();
               }
               int result;
               if (owner.ascending) {
                  if (guard >= 1856325427) {
                     throw new IllegalStateException();
                  }
                  // In ascending order a's key is the receiver, so the sign comes straight from
                  // compareKey. In descending order b's key is the receiver, which flips the order
                  // without negating the result and so cannot overflow on Integer.MIN_VALUE.
                  result = EntryKeys.keyOf(a, ((byte) -112)).compareKey(EntryKeys.keyOf(b, ((byte) -54)), -335976648);
               } else
                  result = EntryKeys.keyOf(b, ((byte) -114)).compareKey(EntryKeys.keyOf(a, ((byte) -94)), 2002707868);
               return (result);
            }
         }
         return (owner.compareFallback(a, b, ((byte) -20)));
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.av(" + (')')));
      }
   }

   public EntryComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Uses the same key-or-fallback rule as compareWith, but has no guard and no wrapping, so
    * exceptions from EntryKeys or compareKey propagate unchanged.
    */
   int compareKeysA(SortableEntry a, SortableEntry b) {
      if (0 == a.primaryKey * 1914416777 || 0 == b.primaryKey * 1914416777) {
         return (compareFallback(a, b, ((byte) -31)));
      } else {
         return (ascending ? (EntryKeys.keyOf(a, ((byte) -79)).compareKey(EntryKeys.keyOf(b, ((byte) -51)), -188688175)) : (EntryKeys.keyOf(b, ((byte) -43)).compareKey(EntryKeys.keyOf(a, ((byte) -25)), -664586324)));
      }
   }

   /**
    * Behaves the same as compareKeysA; only the constant arguments passed to the helpers differ.
    */
   int compareKeysB(SortableEntry a, SortableEntry b) {
      if (0 == a.primaryKey * 1914416777 || 0 == b.primaryKey * 1914416777) {
         return (compareFallback(a, b, ((byte) -67)));
      } else {
         return (ascending ? (EntryKeys.keyOf(a, ((byte) -108)).compareKey(EntryKeys.keyOf(b, ((byte) -4)), -1677829693)) : (EntryKeys.keyOf(b, ((byte) -88)).compareKey(EntryKeys.keyOf(a, ((byte) -86)), 1817424188)));
      }
   }

   /**
    * Behaves the same as compareKeysA and compareKeysB.
    */
   int compareKeysC(SortableEntry a, SortableEntry b) {
      if (0 == a.primaryKey * 1914416777 || 0 == b.primaryKey * 1914416777) {
         return (compareFallback(a, b, ((byte) -33)));
      } else {
         return (ascending ? (EntryKeys.keyOf(a, ((byte) -34)).compareKey(EntryKeys.keyOf(b, ((byte) -109)), -1394580273)) : (EntryKeys.keyOf(b, ((byte) -27)).compareKey(EntryKeys.keyOf(a, ((byte) -6)), -703446909)));
      }
   }

   @Override
   public int compare(Object o1, Object o2) {
      try {
         return compareWith(this, (SortableEntry) o1, (SortableEntry) o2, 1281159198);
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.compare(" + (')')));
      }
   }

   /**
    * Instance form of compareWith, with the same steps and the same wrapping tag, so a wrapped
    * failure does not show which of the two methods raised it.
    */
   int compareInternal(SortableEntry a, SortableEntry b, int guard) {
      try {
         if (0 != a.primaryKey * 1914416777) {
            if (guard >= 1856325427) {
               throw new IllegalStateException();
            }
            if (0 != b.primaryKey * 1914416777) {
               if (guard >= 1856325427) {
                  throw new IllegalStateException();
               }
               int result;
               if (ascending) {
                  if (guard >= 1856325427) {
                     throw new IllegalStateException();
                  }
                  result = EntryKeys.keyOf(a, ((byte) -112)).compareKey(EntryKeys.keyOf(b, ((byte) -54)), -335976648);
               } else
                  result = EntryKeys.keyOf(b, ((byte) -114)).compareKey(EntryKeys.keyOf(a, ((byte) -94)), 2002707868);
               return (result);
            }
         }
         return (compareFallback(a, b, ((byte) -20)));
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.av(" + (')')));
      }
   }
}
