/*
 * Rebuilds a GameEntity from a Parcel laid out as tagged fields. ParcelReader.validateHeader gives
 * the end position, the loop reads one field header at a time and routes it by id to the matching
 * typed reader, and ensureAtEnd is called with that end once the loop stops. Fields may arrive in
 * any order, since each id writes its own local. createFromParcel and newArray are the
 * Parcelable.Creator hooks the platform calls to read one object and to allocate arrays.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;

public class GameEntityCreator implements Parcelable.Creator {
   public GameEntity readGameEntity(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      // Ids missing from the parcel keep these defaults: null for strings and Uris, false for
      // flags, and 0 for ints.
      String field1 = null;
      String field2 = null;
      String field3 = null;
      String field4 = null;
      String field5 = null;
      String field6 = null;
      Uri field7 = null;
      Uri field8 = null;
      Uri field9 = null;
      String field12 = null;
      String field18 = null;
      String field19 = null;
      String field20 = null;
      String field24 = null;
      boolean field10 = false;
      boolean field11 = false;
      int field13 = 0;
      int field14 = 0;
      int field15 = 0;
      boolean field16 = false;
      boolean field17 = false;
      boolean field21 = false;
      boolean field22 = false;
      boolean field23 = false;
      boolean field25 = false;

      // Stops once the parcel position reaches the end returned by validateHeader.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         // The id comes from the header; a repeated id overwrites the earlier value, because each
         // case just reassigns its local.
         switch(ParcelReader.getFieldId(header)) {
         case 1:
            field1 = ParcelReader.readString(parcel, header);
            break;
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readString(parcel, header);
            break;
         case 4:
            field4 = ParcelReader.readString(parcel, header);
            break;
         case 5:
            field5 = ParcelReader.readString(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readString(parcel, header);
            break;
         case 7:
            field7 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
            break;
         case 8:
            field8 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
            break;
         case 9:
            field9 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
            break;
         case 10:
            field10 = ParcelReader.readBoolean(parcel, header);
            break;
         case 11:
            field11 = ParcelReader.readBoolean(parcel, header);
            break;
         case 12:
            field12 = ParcelReader.readString(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readInt(parcel, header);
            break;
         case 14:
            field14 = ParcelReader.readInt(parcel, header);
            break;
         case 15:
            field15 = ParcelReader.readInt(parcel, header);
            break;
         case 16:
            field16 = ParcelReader.readBoolean(parcel, header);
            break;
         case 17:
            field17 = ParcelReader.readBoolean(parcel, header);
            break;
         case 18:
            field18 = ParcelReader.readString(parcel, header);
            break;
         case 19:
            field19 = ParcelReader.readString(parcel, header);
            break;
         case 20:
            field20 = ParcelReader.readString(parcel, header);
            break;
         case 21:
            field21 = ParcelReader.readBoolean(parcel, header);
            break;
         case 22:
            field22 = ParcelReader.readBoolean(parcel, header);
            break;
         case 23:
            field23 = ParcelReader.readBoolean(parcel, header);
            break;
         case 24:
            field24 = ParcelReader.readString(parcel, header);
            break;
         case 25:
            field25 = ParcelReader.readBoolean(parcel, header);
            break;
         // Ids outside 1 to 25 are passed to skipField instead of failing the read.
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field ids 1 through 25 in order, so each id's local must stay
      // in its slot.
      return new GameEntity(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25);
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readGameEntity(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return new GameEntity[size];
   }
}
