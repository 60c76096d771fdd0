// Stand-in for the settling state of material's BottomSheetBehavior (package-private) as DispatchRunnable reads it: plain.
package unnamed;

public class SheetSettleState {
    public byte Q;
}
