// Stand-in for Play services' tagged parcel reader (not served here), for the first commit's
// GameEntityCreator, which no job reaches. Layout: an object header, then fields; each header int
// holds the field id in its low 16 bits and the byte size in its high 16 bits (0xFFFF: the size
// follows as an int).
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

final class ParcelReader {
    private ParcelReader() {
    }

    static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header >>> 16) != 0xFFFF ? header >>> 16 : parcel.readInt();
    }

    // reads the object header and answers where the object's data ends
    static int validateHeader(Parcel parcel) {
        int size = readSize(parcel, readHeader(parcel));
        int end = parcel.dataPosition() + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("object of " + size + " bytes overruns the parcel");
        }
        return end;
    }

    static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("object read to " + parcel.dataPosition() + ", ends at " + end);
        }
    }

    static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    static int readInt(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt();
    }

    static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        String value = size == 0 ? null : parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = size == 0 ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
