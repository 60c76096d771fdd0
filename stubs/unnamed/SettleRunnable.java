// Stand-in for the settling runnable that material's SideSheetBehavior builds in ResponseHandler's merged constructor: plain.
package unnamed;

public class SettleRunnable implements Runnable {
    public SettleRunnable(Object owner, byte kind) {}

    @Override
    public void run() {}
}
