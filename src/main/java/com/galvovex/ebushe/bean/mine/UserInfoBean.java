/*
 * Holds the logged-in user's identity, contact data, avatar and the company, department and shop
 * the user belongs to. Most fields have both a getter and a setter; loginName, myCode and goodsNum
 * only have getters and deptId only has a setter, so those four can only be filled by
 * reflection-based parsing. In this document getUserId keys the favourite and friend requests and
 * getShopId keys the goods-manager query.
 */
package com.galvovex.ebushe.bean.mine;

/**
 * The logged-in user, kept by the application while the app runs.
 */
public class UserInfoBean {
	private String userId;
	private String loginName;
	private String nickname;
	private String userMobile;
	private String address;
	private String logo;// 头像
	private String myCode;// 用户编码
	private String companyId;
	private String deptId;
	private String shopId;
	private String shopName;
	private int goodsNum;

	/**
	 * Every field starts null, or 0 for goodsNum, until it is set or filled from a reply.
	 */
	public UserInfoBean() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMyCode() {
		return myCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getGoodsNum() {
		return goodsNum;
	}
}
