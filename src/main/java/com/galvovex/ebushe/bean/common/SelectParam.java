/*
 * Holds one selectable goods parameter as a Parcelable: id, name and the joined choices are
 * written and read back as three strings in the same order.
 */
package com.galvovex.ebushe.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable parameter of a goods item; value holds the choices joined by "|".
 */
public class SelectParam implements Parcelable {
	private String id;
	private String name;
	/**
	 * For example, "red|blue" holds two choices; with String.split the bar must be escaped,
	 * because it is a regex character.
	 */
	private String value;

	public SelectParam() {
	}

	/**
	 * Reads in writeToParcel's order, so both sides must change together.
	 */
	protected SelectParam(Parcel in) {
		id = in.readString();
		name = in.readString();
		value = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(value);
	}

	public static final Creator<SelectParam> CREATOR = new Creator<SelectParam>() {
		@Override
		public SelectParam createFromParcel(Parcel in) {
			return new SelectParam(in);
		}

		@Override
		public SelectParam[] newArray(int size) {
			return new SelectParam[size];
		}
	};
}
