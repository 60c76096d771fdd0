/*
 * Holds the encryption parameters for one sample together with a MediaCodec.CryptoInfo, and a
 * CryptoInfoV24 built around that same CryptoInfo object.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoBuffer {
    public byte[] key;
    public byte[] iv;
    public final CryptoInfoV24 cryptoInfoV24;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public byte cryptoMode;
    public int[] clearDataSizes;
    public int[] encryptedDataSizes;
    public int numSubSamples;
    public int patternBlocksEncrypted;
    public int patternBlocksClear;

    public CryptoBuffer() {
        this.cryptoInfo = new MediaCodec.CryptoInfo();
        this.cryptoInfoV24 = new CryptoInfoV24(this.cryptoInfo);
    }

    /**
     * Clear byte counts accumulate in a single-element array that is also installed as
     * cryptoInfo.numBytesOfClearData, so later additions reach the CryptoInfo without
     * reassignment. Adding 5 and then 3 leaves 8. A zero count returns early and creates nothing.
     */
    public final void addClearData(int n) {
        if (n == 0) {
            return;
        }

        int[] clearDataSizes = this.clearDataSizes;
        if (clearDataSizes == null) {
            clearDataSizes = new int[1];
            this.clearDataSizes = clearDataSizes;
            this.cryptoInfo.numBytesOfClearData = clearDataSizes;
        }

        clearDataSizes[0] += n;
    }
}
