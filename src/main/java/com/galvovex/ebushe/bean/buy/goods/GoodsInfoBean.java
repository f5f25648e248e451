/*
 * Holds one goods record with its many text, number and list fields, and lets it pass between
 * Android components as a Parcelable. An object is filled through the no-argument constructor and
 * the setters, or rebuilt by CREATOR, which calls the protected Parcel constructor. That
 * constructor must read the fields in exactly the order writeToParcel writes them. Two getters
 * work out display values rather than returning a single field: getGoodsImage picks the first
 * non-empty of four image path fields, and getGoodsName prefers the show name over the plain name.
 * pushType, goodsImageList, defaultPos and paramList are never written to the parcel, so a rebuilt
 * copy has them at their defaults.
 */
package com.galvovex.ebushe.bean.buy.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvovex.ebushe.bean.common.Param;
import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Most getters and setters read or store the field directly with no checks. Prices, counts and
 * times are kept as text and are never parsed here.
 */
public class GoodsInfoBean implements Parcelable {

	/**
	 * Kept only in memory: neither writeToParcel nor the Parcel constructor touches it, so it is 0
	 * after a parcel round trip.
	 */
	private int pushType;
	private String goodsId;
	private String shopId;
	/**
	 * First choice in getGoodsImage; an empty string counts as missing, the same as null.
	 */
	private String goodsImage;		
	private String goodsName;		
	/**
	 * Not parcelled, so a rebuilt copy has it null.
	 */
	private String[] goodsImageList;
	/**
	 * Also not parcelled, so a rebuilt copy reads 0. No code here keeps it within the length of
	 * goodsImageList.
	 */
	private int defaultPos;					//*默认图片位置
	/**
	 * When non-empty, getGoodsName returns this in place of goodsName.
	 */
	private String goodsShowName;
	private String goodsPrice;
	private int goodsSource;				//*产品来源
	private String goodsUnitId;
	private String priceUnitId;
	private String supplyAddress;
	/**
	 * Sent as a typed list, so each element must be a ProductTypeInfoBean. A null list comes back
	 * as null, not as an empty list.
	 */
	private ArrayList<ProductTypeInfoBean> productTypeList;//*产品类别 
	private ArrayList<SelectParam> colorProp;//颜色
	private ArrayList<PriceInfoBean> priceList;
	private String goodsCd;
	private String collectionNum;
	private String browseNum;
	private String goodsPrice1;
	private String goodsPrice1Desc;
	private String goodsPrice2;
	private String goodsPrice2Desc;
	private String goodsPrice3;
	private String goodsPrice3Desc;
	private String goodsPrice4;
	private String goodsPrice4Desc;
	private String goodsPrice5;
	private String goodsPrice5Desc;
	private String priceUnit;
	private String createTime;
	private String pushmsgTitle;
	private String goodsDesc;//详情
	private String pushTime;
	/**
	 * Second choice in getGoodsImage, used only when goodsImage is null or empty.
	 */
	private String imgPath;
	/**
	 * Third choice in getGoodsImage.
	 */
	private String defaultImgPath;
	private String unitId;
	private String companyId;
	private String createUser;
	private String defaultImgId;
	/**
	 * Last choice in getGoodsImage before it falls back to the empty string.
	 */
	private String goodsImgPath;
	private int isDelFlg;
	private int minNum;
	private String poGoodsCd;
	private String updateTime;
	private String updateUser;
	private int goodsSupply;
	private String shippingAddress;
	private String goodsTotal;
	private String price;

	private String sampleFlg;

	private String goodsWidth;
	private String goodsType;

	private String unit;
	private String widthUnitId;
	private String cartId;
	/**
	 * Not one of the four paths that getGoodsImage checks, so it never serves as a fallback there.
	 */
	private String goodsImageUrl;
	private int quantity;
	/**
	 * Declared as List rather than ArrayList and not parcelled, so a rebuilt copy has it null.
	 */
	private List<Param> paramList;

	/**
	 * Leaves every field at its default, null for objects and 0 for ints. Until fields are set,
	 * getGoodsImage returns "" and getGoodsName returns null.
	 */
	public GoodsInfoBean() {
	}

	/**
	 * Used by CREATOR to rebuild an object. Each read takes the next value in the parcel, so this
	 * sequence must match writeToParcel one for one. Moving, adding or dropping a read here
	 * without the same change there shifts every later field onto the wrong value or type.
	 */
	protected GoodsInfoBean(Parcel in) {
		goodsId = in.readString();
		shopId = in.readString();
		goodsName = in.readString();
		goodsShowName = in.readString();
		goodsImage = in.readString();
		supplyAddress = in.readString();
		goodsPrice = in.readString();
		goodsSource = in.readInt();
		priceUnitId = in.readString();
		goodsUnitId = in.readString();
		// createTypedArrayList returns null when the writer stored a null list; otherwise it
		// builds each item with that element type's CREATOR.
		productTypeList = in.createTypedArrayList(ProductTypeInfoBean.CREATOR);
		colorProp = in.createTypedArrayList(SelectParam.CREATOR);
		priceList = in.createTypedArrayList(PriceInfoBean.CREATOR);
		goodsCd=in.readString();
		collectionNum=in.readString();
		browseNum=in.readString();
		goodsPrice1=in.readString();
		goodsPrice1Desc=in.readString();
		goodsPrice2=in.readString();
		goodsPrice2Desc=in.readString();
		goodsPrice3=in.readString();
		goodsPrice3Desc=in.readString();
		goodsPrice4=in.readString();
		goodsPrice4Desc=in.readString();
		goodsPrice5=in.readString();
		goodsPrice5Desc=in.readString();
		priceUnit=in.readString();
		createTime=in.readString();
		pushmsgTitle=in.readString();
		goodsDesc=in.readString();
		pushTime=in.readString();
		imgPath=in.readString();
		defaultImgPath=in.readString();
		unitId=in.readString();
		companyId=in.readString();
		createUser=in.readString();
		defaultImgId=in.readString();
		goodsImgPath=in.readString();
		// Ints sit between strings in the stream, so each must be read with readInt at exactly
		// this position.
		isDelFlg=in.readInt();
		minNum=in.readInt();
		poGoodsCd=in.readString();
		updateTime=in.readString();
		updateUser=in.readString();
		goodsSupply=in.readInt();
		shippingAddress=in.readString();
		goodsTotal=in.readString();
		price=in.readString();
		sampleFlg=in.readString();
		cartId=in.readString();
		goodsImageUrl=in.readString();
		goodsWidth=in.readString();
		goodsType=in.readString();
		quantity=in.readInt();
		unit=in.readString();
		widthUnitId=in.readString();
	}

	/**
	 * Tries goodsImage, imgPath, defaultImgPath and goodsImgPath in that order and returns the
	 * first that TextUtils.isEmpty does not report as empty. If all four are null or empty it
	 * returns "", never null. Example: with goodsImage null, imgPath "" and defaultImgPath
	 * "a.jpg", the result is "a.jpg" even when goodsImgPath is also set.
	 */
	public String getGoodsImage() {
		return (!TextUtils.isEmpty(goodsImage))?goodsImage
				:((!TextUtils.isEmpty(imgPath))?imgPath
				:(( !TextUtils.isEmpty(defaultImgPath))?defaultImgPath
				:(( !TextUtils.isEmpty(goodsImgPath))?goodsImgPath
				:"")));
	}

	/**
	 * Returns goodsShowName when it is non-empty, otherwise goodsName, which may itself be null.
	 * Because setGoodsName writes only goodsName, calling it changes this result only while
	 * goodsShowName is null or empty.
	 */
	public  String getGoodsName(){
		return (TextUtils.isEmpty(goodsShowName))?goodsName:goodsShowName;
	}
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Sets the top-priority path for getGoodsImage; passing an empty string lets the fallback
	 * paths show through.
	 */
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String[] getGoodsImageList() {
		return goodsImageList;
	}

	public void setGoodsImageList(String[] goodsImageList) {
		this.goodsImageList = goodsImageList;
	}

	public int getDefaultPos() {
		return defaultPos;
	}

	public void setDefaultPos(int defaultPos) {
		this.defaultPos = defaultPos;
	}

	/**
	 * Returns the raw field with no fallback, unlike getGoodsName.
	 */
	public String getGoodsShowName() {
		return goodsShowName;
	}

	public void setGoodsShowName(String goodsShowName) {
		this.goodsShowName = goodsShowName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getGoodsSource() {
		return goodsSource;
	}

	public void setGoodsSource(int goodsSource) {
		this.goodsSource = goodsSource;
	}

	public String getGoodsUnitId() {
		return goodsUnitId;
	}

	public void setGoodsUnitId(String goodsUnitId) {
		this.goodsUnitId = goodsUnitId;
	}

	public String getPriceUnitId() {
		return priceUnitId;
	}

	public void setPriceUnitId(String priceUnitId) {
		this.priceUnitId = priceUnitId;
	}

	public String getSupplyAddress() {
		return supplyAddress;
	}

	public void setSupplyAddress(String supplyAddress) {
		this.supplyAddress = supplyAddress;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getGoodsCd() {
		return goodsCd;
	}

	public void setGoodsCd(String goodsCd) {
		this.goodsCd = goodsCd;
	}

	public String getGoodsPrice1() {
		return goodsPrice1;
	}

	public void setGoodsPrice1(String goodsPrice1) {
		this.goodsPrice1 = goodsPrice1;
	}

	public String getDefaultImgPath() {
		return defaultImgPath;
	}

	public void setDefaultImgPath(String defaultImgPath) {
		this.defaultImgPath = defaultImgPath;
	}

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}

	public String getGoodsPrice1Desc() {
		return goodsPrice1Desc;
	}

	public void setGoodsPrice1Desc(String goodsPrice1Desc) {
		this.goodsPrice1Desc = goodsPrice1Desc;
	}

	public String getGoodsPrice2() {
		return goodsPrice2;
	}

	public void setGoodsPrice2(String goodsPrice2) {
		this.goodsPrice2 = goodsPrice2;
	}

	public String getGoodsPrice2Desc() {
		return goodsPrice2Desc;
	}

	public void setGoodsPrice2Desc(String goodsPrice2Desc) {
		this.goodsPrice2Desc = goodsPrice2Desc;
	}

	public String getGoodsPrice3() {
		return goodsPrice3;
	}

	public void setGoodsPrice3(String goodsPrice3) {
		this.goodsPrice3 = goodsPrice3;
	}

	public String getGoodsPrice3Desc() {
		return goodsPrice3Desc;
	}

	public void setGoodsPrice3Desc(String goodsPrice3Desc) {
		this.goodsPrice3Desc = goodsPrice3Desc;
	}

	public String getGoodsPrice4() {
		return goodsPrice4;
	}

	public void setGoodsPrice4(String goodsPrice4) {
		this.goodsPrice4 = goodsPrice4;
	}

	public String getGoodsPrice4Desc() {
		return goodsPrice4Desc;
	}

	public void setGoodsPrice4Desc(String goodsPrice4Desc) {
		this.goodsPrice4Desc = goodsPrice4Desc;
	}

	public String getGoodsPrice5() {
		return goodsPrice5;
	}

	public void setGoodsPrice5(String goodsPrice5) {
		this.goodsPrice5 = goodsPrice5;
	}

	public String getGoodsPrice5Desc() {
		return goodsPrice5Desc;
	}

	public void setGoodsPrice5Desc(String goodsPrice5Desc) {
		this.goodsPrice5Desc = goodsPrice5Desc;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made by the caller show up in
	 * this object.
	 */
	public ArrayList<SelectParam> getColorProp() {
		return colorProp;
	}

	public void setColorProp(ArrayList<SelectParam> colorProp) {
		this.colorProp = colorProp;
	}
	public ArrayList<PriceInfoBean> getPriceList() {
		return priceList;
	}

	public void setPriceList(ArrayList<PriceInfoBean> priceList) {
		this.priceList = priceList;
	}

	public ArrayList<ProductTypeInfoBean> getProductTypeList() {
		return productTypeList;
	}

	public void setProductTypeList(ArrayList<ProductTypeInfoBean> productTypeList) {
		this.productTypeList = productTypeList;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getDefaultImgId() {
		return defaultImgId;
	}

	public void setDefaultImgId(String defaultImgId) {
		this.defaultImgId = defaultImgId;
	}

	public int getIsDelFlg() {
		return isDelFlg;
	}

	public void setIsDelFlg(int isDelFlg) {
		this.isDelFlg = isDelFlg;
	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	public String getPoGoodsCd() {
		return poGoodsCd;
	}

	public void setPoGoodsCd(String poGoodsCd) {
		this.poGoodsCd = poGoodsCd;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public int getGoodsSupply() {
		return goodsSupply;
	}

	public void setGoodsSupply(int goodsSupply) {
		this.goodsSupply = goodsSupply;
	}

	public String getGoodsImgPath() {
		return goodsImgPath;
	}

	public void setGoodsImgPath(String goodsImgPath) {
		this.goodsImgPath = goodsImgPath;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getPushmsgTitle() {
		return pushmsgTitle;
	}

	public void setPushmsgTitle(String pushmsgTitle) {
		this.pushmsgTitle = pushmsgTitle;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public void setGoodsTotal(String goodsTotal) {
		this.goodsTotal = goodsTotal;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsWidth() {
		return goodsWidth;
	}

	public void setGoodsWidth(String goodsWidth) {
		this.goodsWidth = goodsWidth;
	}

	/**
	 * Set only through setParamList, and the value does not survive parcelling.
	 */
	public List<Param> getParamList() {
		return paramList;
	}

	public void setParamList(List<Param> paramList) {
		this.paramList = paramList;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getSampleFlg() {
		return sampleFlg;
	}

	public void setSampleFlg(String sampleFlg) {
		this.sampleFlg = sampleFlg;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getWidthUnitId() {
		return widthUnitId;
	}

	public void setWidthUnitId(String widthUnitId) {
		this.widthUnitId = widthUnitId;
	}


	/**
	 * 0 marks no special contents such as file descriptors for this object.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Has a getter and a setter but is skipped by writeToParcel.
	 */
	public int getPushType() {
		return pushType;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	/**
	 * Writes the fields in a fixed sequence that the Parcel constructor reads back in the same
	 * sequence; flags is not used. pushType, goodsImageList, defaultPos and paramList are left
	 * out.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(goodsId);
		dest.writeString(shopId);
		dest.writeString(goodsName);
		dest.writeString(goodsShowName);
		dest.writeString(goodsImage);
		dest.writeString(supplyAddress);
		dest.writeString(goodsPrice);
		dest.writeInt(goodsSource);
		dest.writeString(priceUnitId);
		dest.writeString(goodsUnitId);
		// writeTypedList stores the element count, or -1 for a null list, then writes each element
		// through that element's own writeToParcel.
		dest.writeTypedList(productTypeList);
		dest.writeTypedList(colorProp);
		dest.writeTypedList(priceList);
		dest.writeString(goodsCd);
		dest.writeString(collectionNum);
		dest.writeString(browseNum);
		dest.writeString(goodsPrice1);
		dest.writeString(goodsPrice1Desc);
		dest.writeString(goodsPrice2);
		dest.writeString(goodsPrice2Desc);
		dest.writeString(goodsPrice3);
		dest.writeString(goodsPrice3Desc);
		dest.writeString(goodsPrice4);
		dest.writeString(goodsPrice4Desc);
		dest.writeString(goodsPrice5);
		dest.writeString(goodsPrice5Desc);
		dest.writeString(priceUnit);
		dest.writeString(createTime);
		dest.writeString(pushmsgTitle);
		dest.writeString(goodsDesc);
		dest.writeString(pushTime);
		dest.writeString(imgPath);
		dest.writeString(defaultImgPath);
		dest.writeString(unitId);
		dest.writeString(companyId);
		dest.writeString(createUser);
		dest.writeString(defaultImgId);
		dest.writeString(goodsImgPath);
		dest.writeInt(isDelFlg);
		dest.writeInt(minNum);
		dest.writeString(poGoodsCd);
		dest.writeString(updateTime);
		dest.writeString(updateUser);
		dest.writeInt(goodsSupply);
		dest.writeString(shippingAddress);
		dest.writeString(goodsTotal);
		dest.writeString(price);
		dest.writeString(sampleFlg);
		dest.writeString(cartId);
		dest.writeString(goodsImageUrl);
		dest.writeString(goodsWidth);
		dest.writeString(goodsType);
		// The last int in the stream; it must stay between goodsType and unit on both the writing
		// and the reading side.
		dest.writeInt(quantity);
		dest.writeString(unit);
		dest.writeString(widthUnitId);
	}

	/**
	 * Android looks up this static field by name to unparcel the class. createFromParcel passes
	 * the parcel to the protected constructor.
	 */
	public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
		@Override
		public GoodsInfoBean createFromParcel(Parcel in) {
			return new GoodsInfoBean(in);
		}

		@Override
		public GoodsInfoBean[] newArray(int size) {
			return new GoodsInfoBean[size];
		}
	};
}
