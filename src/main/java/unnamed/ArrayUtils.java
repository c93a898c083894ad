package unnamed;

/**
 * ArrayUtils contains some methods that you can call to find out
 * the most efficient increments by which to grow arrays.
 */
class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    public static int idealIntArraySize(int need) {
        // Sizes are worked out in bytes for 4-byte ints: a need of 10 is 40 bytes, which rounds up
        // to 52, giving 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * The first size entries must be sorted ascending. Returns the index of a match, or else the
     * complement of the insertion point, which is always negative.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0, hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps mid correct even when lo + hi overflows.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];

            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid; // value found
        }
        return ~lo; // value not present
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }


    /**
     * Returns the smallest size of the form 2^n - 12 (n from 4 to 31) that is at least
     * the given need, or the need itself if none is.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

}
