/*
 * Holds two Long values under a byte tag given to RendererFactory, and toMap returns them keyed 0
 * and 1, with null values kept as entries.
 */
package unnamed;

import java.util.HashMap;

public final class LongPair extends RendererFactory{
    public Long firstValue;
    public Long secondValue;

    @Override
    public HashMap<Integer,Long> toMap(){
        HashMap<Integer,Long> map =  new HashMap<>();
        map.put(0,firstValue);
        map.put(1,secondValue);
        return map;
    }

    public LongPair(byte tag) {
        super(tag);
    }
}
