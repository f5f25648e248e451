/*
 * Holds one category node as a Parcelable together with its whole subtree: writeToParcel writes
 * id, name, then the children, and the Parcel constructor reads them back in that order.
 */
package com.galvovex.ebushe.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One node of the product category tree; data holds its children.
 */
public class ProductTypeInfoBean implements Parcelable {
	private String id;
	private String name;
	private List<ProductTypeInfoBean> data;

	public ProductTypeInfoBean() {
	}

	protected ProductTypeInfoBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		// createTypedArrayList builds each child through CREATOR, so the tree is rebuilt
		// recursively; a null list written by writeTypedList comes back as null.
		data = in.createTypedArrayList(CREATOR);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ProductTypeInfoBean> getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		// Writes the child count, then each child through its own writeToParcel, recursing down
		// the tree.
		dest.writeTypedList(data);
	}

	public static final Creator<ProductTypeInfoBean> CREATOR = new Creator<ProductTypeInfoBean>() {
		@Override
		public ProductTypeInfoBean createFromParcel(Parcel in) {
			return new ProductTypeInfoBean(in);
		}

		@Override
		public ProductTypeInfoBean[] newArray(int size) {
			return new ProductTypeInfoBean[size];
		}
	};
}
