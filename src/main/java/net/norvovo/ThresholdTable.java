/*
 * Holds a static ascending table of thresholds; getLastThreshold returns its final and largest
 * entry, 20494.
 */
package net.norvovo;

public final class ThresholdTable {
    public static int[] thresholds = new int[]{0, 2090, 4332, 6855, 8565, 9966, 11869, 12452, 12897, 13178, 13459, 13649, 14149, 14321, 14482, 14659, 14835, 15613, 16381, 17262, 17380, 17803, 17922, 18095, 18344, 19042, 19142, 19253, 19615, 20366, 20494};

    public static int getLastThreshold() {
        return thresholds[thresholds.length - 1];
    }
}
