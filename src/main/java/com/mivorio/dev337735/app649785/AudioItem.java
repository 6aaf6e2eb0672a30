/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a fresh empty
 * instance for each parceled item.
 */
package com.mivorio.dev337735.app649785;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  private AudioItem() {}

  @SuppressWarnings("unused") public static final Parcelable.Creator<AudioItem> CREATOR
      = new Parcelable.Creator<AudioItem>() {
    @Override
    public AudioItem createFromParcel(Parcel source) {
      return new AudioItem();
    }

    @Override
    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}
