/*
 * JSON shape of the product category tree. The outer data holds the root's id and name, and its
 * own data field holds the child categories as ProductTypeInfoBean items.
 */
package com.galvovex.ebushe.bean.buy;

import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;

import java.util.List;

/**
 * The product category tree under its root.
 */
public class ProductTypeResponse {
	private int status;
	private String message;
	private ProductTypeJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ProductTypeJsonBean getData() {
		return data;
	}

	public void setData(ProductTypeJsonBean data) {
		this.data = data;
	}

	public static class ProductTypeJsonBean {
		private String id;
		private String name;
		/**
		 * Same name as the outer field but one level down, so response.getData().getData() is the
		 * child list.
		 */
		private List<ProductTypeInfoBean> data;

		/**
		 * Explicit no-argument constructor, so the bean can be built empty and then filled through
		 * its setters.
		 */
		public ProductTypeJsonBean() {
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<ProductTypeInfoBean> getData() {
			return data;
		}

		public void setData(List<ProductTypeInfoBean> data) {
			this.data = data;
		}
	}
}
