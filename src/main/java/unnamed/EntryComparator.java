package unnamed;

public class EntryComparator extends BaseComparator {
   static ResourceCache sourceCache;
   static ValueMapper valueMapper;
   final boolean ascending;
   static String label;
   static final int ARITY = 3;

   public int compareFirst(Object databaseObjectA, Object databaseObjectB) {
      return compareWith(this, (SortableEntry) (databaseObjectA), (SortableEntry) (databaseObjectB), -1054733510);
   }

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
   public static int compareWith(EntryComparator owner, SortableEntry databaseObjectA, SortableEntry databaseObjectB, int guard) {
      if (owner == null) {
         owner.compareInternal(databaseObjectA, databaseObjectA, guard);
      }
      try {
         if (0 != databaseObjectA.primaryKey * 1914416777) {
            if (guard >= 1856325427) {
               throw new IllegalStateException();
            }
            if (0 != databaseObjectB.primaryKey * 1914416777) {
               if (guard >= 1856325427) {
                  throw new IllegalStateException();
               }
               int result;
               if (owner.ascending) {
                  if (guard >= 1856325427) {
                     throw new IllegalStateException();
                  }
                  result = EntryKeys.keyOf(databaseObjectA, ((byte) -112)).compareKey(EntryKeys.keyOf(databaseObjectB, ((byte) -54)), -335976648);
               } else
                  result = EntryKeys.keyOf(databaseObjectB, ((byte) -114)).compareKey(EntryKeys.keyOf(databaseObjectA, ((byte) -94)), 2002707868);
               return (result);
            }
         }
         return (owner.compareFallback(databaseObjectA, databaseObjectB, ((byte) -20)));
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.av(" + (')')));
      }
   }

   public EntryComparator(boolean ascending) {
      this.ascending = ascending;
   }

   int compareKeysA(SortableEntry databaseObjectA, SortableEntry databaseObjectB) {
      if (0 == databaseObjectA.primaryKey * 1914416777 || 0 == databaseObjectB.primaryKey * 1914416777) {
         return (compareFallback(databaseObjectA, databaseObjectB, ((byte) -31)));
      } else {
         return (ascending ? (EntryKeys.keyOf(databaseObjectA, ((byte) -79)).compareKey(EntryKeys.keyOf(databaseObjectB, ((byte) -51)), -188688175)) : (EntryKeys.keyOf(databaseObjectB, ((byte) -43)).compareKey(EntryKeys.keyOf(databaseObjectA, ((byte) -25)), -664586324)));
      }
   }

   int compareKeysB(SortableEntry databaseObjectA, SortableEntry databaseObjectB) {
      if (0 == databaseObjectA.primaryKey * 1914416777 || 0 == databaseObjectB.primaryKey * 1914416777) {
         return (compareFallback(databaseObjectA, databaseObjectB, ((byte) -67)));
      } else {
         return (ascending ? (EntryKeys.keyOf(databaseObjectA, ((byte) -108)).compareKey(EntryKeys.keyOf(databaseObjectB, ((byte) -4)), -1677829693)) : (EntryKeys.keyOf(databaseObjectB, ((byte) -88)).compareKey(EntryKeys.keyOf(databaseObjectA, ((byte) -86)), 1817424188)));
      }
   }

   int compareKeysC(SortableEntry databaseObjectA, SortableEntry databaseObjectB) {
      if (0 == databaseObjectA.primaryKey * 1914416777 || 0 == databaseObjectB.primaryKey * 1914416777) {
         return (compareFallback(databaseObjectA, databaseObjectB, ((byte) -33)));
      } else {
         return (ascending ? (EntryKeys.keyOf(databaseObjectA, ((byte) -34)).compareKey(EntryKeys.keyOf(databaseObjectB, ((byte) -109)), -1394580273)) : (EntryKeys.keyOf(databaseObjectB, ((byte) -27)).compareKey(EntryKeys.keyOf(databaseObjectA, ((byte) -6)), -703446909)));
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

   int compareInternal(SortableEntry databaseObjectA, SortableEntry databaseObjectB, int guard) {
      try {
         if (0 != databaseObjectA.primaryKey * 1914416777) {
            if (guard >= 1856325427) {
               throw new IllegalStateException();
            }
            if (0 != databaseObjectB.primaryKey * 1914416777) {
               if (guard >= 1856325427) {
                  throw new IllegalStateException();
               }
               int result;
               if (ascending) {
                  if (guard >= 1856325427) {
                     throw new IllegalStateException();
                  }
                  result = EntryKeys.keyOf(databaseObjectA, ((byte) -112)).compareKey(EntryKeys.keyOf(databaseObjectB, ((byte) -54)), -335976648);
               } else
                  result = EntryKeys.keyOf(databaseObjectB, ((byte) -114)).compareKey(EntryKeys.keyOf(databaseObjectA, ((byte) -94)), 2002707868);
               return (result);
            }
         }
         return (compareFallback(databaseObjectA, databaseObjectB, ((byte) -20)));
      } catch (RuntimeException e) {
         throw (ErrorWrapper.wrap(e, "fp.av(" + (')')));
      }
   }
}
