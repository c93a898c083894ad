/*
 * Maps a rank from 1 to 10 to its primiera weight: 7 is highest at 21, then 6, 1 and 5. Ranks 8 to
 * 10 share 10, and any other rank, 0 included, gives 0.
 */
package unnamed;

public class PrimieraValues {


    public static byte getPrimieraValue(byte rank) {
        switch (rank) {
            case 6:
                return (byte) 18;
            case 5:
                return (byte) 15;
            case 4:
                return (byte) 14;
            case 3:
                return (byte) 13;
            case 2:
                return (byte) 12;
            case 1:
                return (byte) 16;
            case 7:
                return (byte) 21;
            case 8:
            case 9:
            case 10:
                return (byte) 10;
            default:
                return (byte) 0;
        }
    }
}
