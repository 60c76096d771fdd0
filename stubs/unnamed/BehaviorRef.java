// Stand-in for the holder that material's BottomSheetBehavior hands to its settling runnable (its state is package-private): plain.
package unnamed;

public class BehaviorRef {
    public SheetSettleState target;
}
