/** Stand-in for LiteAV's TXBitrateItem: one bitrate of a multi-bitrate stream, ordered by bitrate (not the real library). */
package com.tencent.rtmp;

public class TXBitrateItem implements Comparable<TXBitrateItem> {
    public int index;
    public int bitrate;

    @Override
    public int compareTo(TXBitrateItem other) {
        return bitrate < other.bitrate ? -1 : (bitrate == other.bitrate ? 0 : 1);
    }
}
