/*
 * Holds one price step as a Parcelable: writeToParcel writes price then priceDesc, and the Parcel
 * constructor reads them back in that same order.
 */
package com.galvovex.ebushe.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price step of a goods item. priceDesc holds the quantity range as "start|end" ("start|"
 * for open-ended).
 */
public class PriceInfoBean implements Parcelable {
	private float price;
	/**
	 * For example, "10|50" covers quantities 10 to 50, and "50|" covers 50 and up.
	 */
	private String priceDesc;

	public PriceInfoBean() {
	}

	/**
	 * Reads in the order writeToParcel writes; changing one side alone corrupts both values.
	 */
	protected PriceInfoBean(Parcel in) {
		price = in.readFloat();
		priceDesc = in.readString();
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(price);
		dest.writeString(priceDesc);
	}

	/**
	 * Parcelable needs this to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<PriceInfoBean> CREATOR = new Creator<PriceInfoBean>() {
		@Override
		public PriceInfoBean createFromParcel(Parcel in) {
			return new PriceInfoBean(in);
		}

		@Override
		public PriceInfoBean[] newArray(int size) {
			return new PriceInfoBean[size];
		}
	};
}
