/*
 * SlotTable reads a seed and then one Skeleton per slot from a ByteReader, and links each slot to
 * a parent slot in the same array. Callers look up slots by index or walk them with a SlotVisitor,
 * optionally filtered by a boolean array that runs parallel to the slots. Many methods rethrow any
 * RuntimeException through ErrorWrapper with a short tag. Their int phase or limit arguments act
 * as guards: some values make the method throw IllegalStateException or return early.
 */
package unnamed;

public class SlotTable{

    static final boolean DEBUG=false;

    Skeleton[] slots;

    int seed;

    static int[] sharedValues;

    /**
     * If slots is null, the resulting NullPointerException comes out wrapped by ErrorWrapper.
     */
    public int length(int phase){
        try{
            return slots.length;
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.at("+')');
        }
    }

    /**
     * The seed is read before any slot, so every Skeleton gets the same seed and the buffer is read in
     * order; negative capacity throws, zero gives an empty table.
     */
    SlotTable(ByteReader buffer,int capacity){
        slots=new Skeleton[capacity];
        // The raw int is scaled by a constant, and the scaled seed is scaled again for each
        // Skeleton.
        seed=buffer.readInt(976294794)*40192229;
        for(int i=0;i<slots.length;i++){
            slots[i]=new Skeleton(-1712769811*seed,buffer,false);
        }
        // Linking runs only after the loop, because a parent index may point to a slot that is
        // read later.
        relink(1725817435);
    }

    public Skeleton getSlotChecked(int index,int phase){
        try{
            // An index at or past the end, such as 3 for three slots, returns null only for the
            // expected phase value; any other phase throws.
            if(index>=length(1474315245)){
                if(phase!=-146335463)throw new IllegalStateException();
                return null;
            }
            return slots[index];
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.ag("+')');
        }
    }

    Skeleton[] slotArray(int phase){
        try{
            return slots;
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.an("+')');
        }
    }

    public void visitAllLegacy(SlotVisitor ctx,int vertex,byte phase){
        try{
            visitSlots(ctx,vertex,null,false,-1773435983);
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.ae("+')');
        }
    }

    /**
     * The count comes from ctx once and is passed unchanged to every visit. slotIndex advances in
     * step with i, so a matches array shorter than the slots throws, and the exception is wrapped.
     */
    void visitSlots(SlotVisitor ctx,int vertex,boolean[] matches,boolean wanted,int phase){
        try{
            int count=ctx.count((byte)68);
            int slotIndex=0;
            Skeleton[] slots=slotArray(-836818276);
            for(int i=0;i<slots.length;i++){
                Skeleton slot=slots[i];

                if(null!=matches){
                    // With a filter present, the phase value 65280 throws before any slot is
                    // visited.
                    if(phase==65280){
                        throw new IllegalStateException();
                    }
                    if(wanted==matches[slotIndex]){
                        if(phase==65280)throw new IllegalStateException();
                        ctx.visit(vertex,slot,slotIndex,count,-1295019965);
                    }
                }else {
                    ctx.visit(vertex,slot,slotIndex,count,-1295019965);
                }
                slotIndex++;
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.aj("+')');
        }
    }

    public static void visitMatching(SlotTable table,SlotVisitor ctx,int vertex,boolean[] matches,boolean wanted){
        if(table==null){
            table.visitFilteredSlots(ctx,vertex,matches,wanted);
            return;
        }
        int count=ctx.count((byte)24);
        int slotIndex=0;
        Skeleton[] slots=table.slotArray(842086229);
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            // A null matches array visits every slot; otherwise only slots whose flag equals
            // wanted are visited. For example, matches {true,false,true} with wanted true visits
            // slots 0 and 2.
            if(null==matches||wanted==matches[slotIndex]){
                ctx.visit(vertex,slot,slotIndex,count,2094812916);
            }
            slotIndex++;
        }
    }

    public void visitAllNoFilter(SlotVisitor ctx,int vertex){
        visitSlots(ctx,vertex,null,false,-318035147);
    }

    void linkForward(){
        Skeleton[] slots=this.slots;
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            // The stored boneCount times the constant gives the parent's index. A negative product
            // leaves the slot's parent unchanged, and a product at or past the length throws.
            if(slot.boneCount*-281282873>=0){
                slot.parent=this.slots[-281282873*slot.boneCount];
            }
        }
    }

    void linkBackward(){
        Skeleton[] slots=this.slots;
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            if(slot.boneCount*-281282873>=0){
                slot.parent=this.slots[-281282873*slot.boneCount];
            }
        }
    }

    /**
     * Negative indexes are not bounds-checked here and throw from the array access.
     */
    public Skeleton getSlot(int index){
        // Index equal to length returns null, so a three-slot table yields null for 3.
        if(index>=length(751591957))return null;
        return slots[index];
    }

    void linkAll(){
        Skeleton[] slots=this.slots;
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            if(slot.boneCount*-281282873>=0){
                slot.parent=this.slots[-281282873*slot.boneCount];
            }
        }
    }

    Skeleton[] getSlots(){
        return slots;
    }

    public void visitAll(SlotVisitor ctx,int vertex){
        visitSlots(ctx,vertex,null,false,1695250438);
    }

    public int size(){
        return length(1305165838);
    }

    public static void visitMatchingChecked(SlotTable table,SlotVisitor ctx,int vertex,boolean[] matches,boolean wanted){
        if(table==null){
            table.visitAll(ctx,vertex);
        }
        int count=ctx.count((byte)26);
        int slotIndex=0;
        Skeleton[] slots=table.slotArray(-617246082);
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            if(null==matches||wanted==matches[slotIndex]){
                ctx.visit(vertex,slot,slotIndex,count,-1170684555);
            }
            slotIndex++;
        }
    }

    /**
     * Linking covers every slot unless limit equals the guard value, which returns before any slot
     * is linked when the table is non-empty. The constructor passes a different value, so a new
     * table is fully linked.
     */
    void relink(int limit){
        try{
            Skeleton[] slots=this.slots;
            for(int i=0;i<slots.length;i++){
                if(limit==-204531100)return;
                Skeleton slot=slots[i];
                if(slot.boneCount*-281282873>=0){
                    if(limit==-204531100)return;
                    slot.parent=this.slots[-281282873*slot.boneCount];
                }
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.av("+')');
        }
    }

    void visitFilteredSlots(SlotVisitor ctx,int vertex,boolean[] matches,boolean wanted){
        int count=ctx.count((byte)101);
        int slotIndex=0;
        Skeleton[] slots=this.slotArray(439958877);
        for(int i=0;i<slots.length;i++){
            Skeleton slot=slots[i];
            // Same filter as visitMatching: null matches means every slot, otherwise only slots
            // whose flag equals wanted.
            if(null==matches||wanted==matches[slotIndex]){
                ctx.visit(vertex,slot,slotIndex,count,-1026786020);
            }
            slotIndex++;
        }
    }

    public static Owner typeFor(int type,int phase){
        try{
            // A type outside the kinds table throws, and the exception is wrapped.
            int kind=TypeTable.kinds[type];
            // Kinds 1, 2 and 3 map to FIRST, SECOND and THIRD only with the expected phase; any
            // other kind returns null.
            if(kind==1) {if(phase!=-1703539756)throw new IllegalStateException();return Owner.FIRST;}
            if(kind==2) {
                if(phase!=-1703539756)throw new IllegalStateException();
                return Owner.SECOND;
            }
            if(kind==3){
                if(phase!=-1703539756)throw new IllegalStateException();
                return Owner.THIRD;
            }
            return null;
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"jq.at("+')');
        }
    }
}
