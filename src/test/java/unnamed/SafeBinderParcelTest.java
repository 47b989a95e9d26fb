/*
 * Round-trips SafeBinderParcel through a Parcel. The output of writeToParcel is rewound and fed to
 * CREATOR. Parcels built by hand with ParcelWriter check that unknown field numbers are skipped
 * and that a wrong object header is refused.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeBinderParcelTest {
    private static SafeBinderParcel readBack(Parcel parcel) {
        // Writing leaves the position at the end, so reading must start again from 0.
        parcel.setDataPosition(0);
        return SafeBinderParcel.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void keepsItsFlagAndBinderThroughAParcel() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        new SafeBinderParcel(true, binder).writeToParcel(parcel, 0);
        SafeBinderParcel read = readBack(parcel);
        assertTrue(read.enabled);
        // Within one process, the very same Binder instance comes back.
        assertSame(binder, read.delegate.asBinder());

        parcel = Parcel.obtain();
        new SafeBinderParcel(false, null).writeToParcel(parcel, 0);
        read = readBack(parcel);
        assertFalse(read.enabled);
        assertNull(read.delegate);
    }

    @Test
    public void skipsAnUnknownFieldAndRefusesAnotherObject() {
        Parcel parcel = Parcel.obtain();
        // 20293 is the header tag SafeParcelReader expects; field 7 is unknown to the reader and
        // sits before field 1.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 7, false);
        ParcelWriter.writeBoolean(parcel, 1, true);
        ParcelWriter.finishObjectHeader(parcel, start);
        assertTrue(readBack(parcel).enabled);

        parcel = Parcel.obtain();
        // Tag 42 is not the expected header, so reading must throw BadParcelableException.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 42));
        try {
            readBack(parcel);
            throw new AssertionError("read an object of another kind");
        } catch (BadParcelableException expected) {
        }
    }
}
