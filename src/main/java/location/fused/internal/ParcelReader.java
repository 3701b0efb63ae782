/*
 * Decodes fields written by ParcelWriter. A caller first calls readObjectHeader to check the
 * object header and get the end position. It then reads each field header int and hands it to the
 * matching read method or to skipUnknownField, and finally calls ensureObjectEnd. Each read of a
 * string, Parcelable, list or binder resets the position to the field's declared end, and a size
 * of 0 reads as null.
 */
package location.fused.internal;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reads the field format ParcelWriter writes. Each read is given the field's header and leaves the
 * parcel at the field's end, whatever the value read took.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    private static int readSize(Parcel parcel, int header) {
        // A high half of 0xFFFF means the size follows as its own int; otherwise the high 16 bits
        // are the size. For example, header 0x00040003 is field 3 of size 4.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object's header; returns the position its fields end at. */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The id sits in the low 16 bits, so it is compared after masking off the size half.
        if ((header & 0xFFFF) != ParcelWriter.OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        int end = parcel.dataPosition() + size;
        // A negative size, or an end past the parcel's data, rejects the object before any field
        // is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + parcel.dataPosition() + " end=" + end);
        }
        return end;
    }

    public static void ensureObjectEnd(Parcel parcel, int end) {
        // The position must land exactly on end, so stopping short fails as well as running over.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the content without reading it; the new position is not checked against the
        // object's end here.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // An int field must declare exactly 4 bytes.
        if (size != 4) {
            throw new BadParcelableException("Expected size 4 got " + size);
        }
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // A field of size 0 is how ParcelWriter writes an explicit null.
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start + size, not staying where readString stopped, keeps the next field
        // header aligned whatever readString consumed.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        // The creator reads its own nested fields, and the declared size then decides where this
        // field ends.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> List<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        // createTypedArrayList reads back the count and elements that Parcel.writeTypedList wrote.
        List<T> values = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return values;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }
}
