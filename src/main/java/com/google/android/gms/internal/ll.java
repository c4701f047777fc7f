/*
 * Parcelable creator that writes and reads jp values as seven numbered fields. The static writer
 * emits fields 1 to 7 between b.a(parcel) and b.a(parcel, start). The reader loops until the
 * recorded end position, storing each field by its number. It then builds the jp from the
 * collected values, in the same order the writer uses.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public class ll
  implements Parcelable.Creator
{
  static void a(jp item, Parcel parcel, int flags)
  {
    int start = b.a(parcel);
    b.a(parcel, 1, item.a());
    b.a(parcel, 2, item.a);
    b.a(parcel, 3, item.b, false);
    b.a(parcel, 4, item.c);
    b.a(parcel, 5, item.d, false);
    b.a(parcel, 6, item.e);
    b.a(parcel, 7, item.f);
    b.a(parcel, start);
  }

  public jp a(Parcel parcel)
  {
    // Defaults for fields absent from the parcel: -1 for field 7, zero or null for the rest.
    int lastInt = -1;
    int end = a.b(parcel);
    double doubleValue = 0.0D;
    long longValue = 0L;
    String firstString = null;
    int versionCode = 0;
    String secondString = null;
    int intValue = 0;
    while (parcel.dataPosition() < end)
    {
      int header = a.a(parcel);
      switch (a.a(header))
      {
      default: 
        // Headers with numbers outside 1 to 7 go to a.b rather than aborting the read.
        a.b(parcel, header);
        break;
      case 1: 
        versionCode = a.e(parcel, header);
        break;
      case 2: 
        intValue = a.e(parcel, header);
        break;
      case 3: 
        firstString = a.k(parcel, header);
        break;
      case 4: 
        doubleValue = a.i(parcel, header);
        break;
      case 5: 
        secondString = a.k(parcel, header);
        break;
      case 6: 
        longValue = a.f(parcel, header);
        break;
      case 7: 
        lastInt = a.e(parcel, header);
      }
    }
    // Stopping anywhere but exactly at end raises a.a, which carries that end offset.
    if (parcel.dataPosition() != end) {
      throw new a.a("Overread allowed size end=" + end, parcel);
    }
    return new jp(versionCode, intValue, firstString, doubleValue, secondString, longValue, lastInt);
  }
  
  public jp[] a(int size)
  {
    return new jp[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return a(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
