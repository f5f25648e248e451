/*
 * Holds app-wide constants: endpoint URLs, the local storage folder, two role codes and a few
 * writable static fields shared across the process. Every URL constant except the home page one is
 * a string concatenation of HOST or BMS_HOST with a request path, so changing a base host moves
 * all endpoints built on it at once.
 */
package com.galvovex.ebushe.utils;

import android.os.Environment;

/**
 * 系统常量
 */
public class SystemConst {

	public static final String HOST_TAG = "prd";

	/**
	 * Base of most endpoints below; changing it leaves the BMS_HOST endpoints untouched.
	 */
	public static final String HOST = "http://mob.fabric-market.example";

	/**
	 * Second base host, used by image upload, image search and the goodsManage endpoints.
	 */
	public static final String BMS_HOST = "http://bms.fabric-market.example";
	// 上传图片
	public static final String IMAGE_UPLOAD_URL = BMS_HOST + "/UploadServlet";

	/**
	 * Evaluated once when the class loads, by appending the app folder to the external storage
	 * root. The value ends with a slash, so callers append file names directly. It stays fixed for
	 * the life of the process.
	 */
	public static final String BASE_FOLDER = Environment.getExternalStorageDirectory() + "/" + "ebushe/";

	public static final String EM_LOGIN_PWD = "YOUR_EM_LOGIN_PASSWORD";

	/**
	 * Paths follow an /app/module/module_action.do shape, so a new endpoint is another constant
	 * concatenated onto the matching host.
	 */
	public static final String URL_USER_LOGIN = HOST + "/app/user/user_login.do";

	public static final String URL_USER_REGIST = HOST + "/app/user/user_mobileRegist.do";

	public static final String URL_CLASSES_DATA = HOST + "/app/classfication/classfication_getclasses.do";

	/**
	 * goodsManage endpoints go to BMS_HOST, while goods detail and goodsInfo endpoints further
	 * down use HOST; keep the host matched when editing either group.
	 */
	public static final String URL_GOODS_MANAGER = BMS_HOST + "/app/goodsManage/goodsManage_getGoodsInfo.do";

	public static final String URL_GOODS_DEAL_STATE = BMS_HOST + "/app/goodsManage/goodsManage_newGoods.do";

	public static final String URL_UPDATE_GOODS_INFO = BMS_HOST + "/app/goodsManage/goodsManage_updateGoodsInfo.do";

	public static final String URL_GOODS_DETAIL = HOST + "/app/goods/goods_getGoodsDetailInfo.do";

	public static final String URL_ORDER_MANAGER = HOST + "/app/order/order_getOrderManageDetailInfo.do";

	public static final String URL_ORDER_DETAIL_LIST = HOST + "/app/order/order_getOrderDetailInfo.do";

	public static final String URL_ORDER_CONFIRM = HOST + "/app/order/order_confirmOrder.do";

	public static final String URL_ORDER_PAY = HOST + "/app/order/order_payOrder.do";

	public static final String URL_DISTRICT_DATA = HOST + "/app/address/address_getBaseAddressData.do";

	public static final String URL_GET_ADDRESS = HOST + "/app/address/address_getAddress.do";

	public static final String URL_ADD_ADDRESS = HOST + "/app/address/address_addAddress.do";

	public static final String URL_UPDATE_ADDRESS = HOST + "/app/address/address_updateAddress.do";

	public static final String URL_DEL_ADDRESS = HOST + "/app/address/address_deleteAddress.do";

	public static final String URL_CART_LIST = HOST + "/app/cart/cart_cartList.do";

	public static final String URL_UPDATE_CART = HOST + "/app/cart/cart_updateCart.do";

	public static final String URL_SELECT_CART = HOST + "/app/cart/cart_selectCart.do";

	public static final String URL_DELETE_CART = HOST + "/app/cart/cart_deleteCart.do";

	public static final String URL_CART_CHECK_ALL = HOST + "/app/cart/cart_checkAll.do";

	public static final String URL_SUBMIT_INDENT = HOST + "/app/order/order_saveOrder.do";

	public static final String URL_CHANGPWD = HOST + "/app/user/user_modifyPassword.do";

	public static final String URL_SYSTEM_MESSAGE = HOST + "/app/message/message_messageManage.do";// 消息盒

	public static final String URL_SAVE_CHAT_MSG = HOST + "/app/message/message_senderMessage.do";

	public static final String URL_GET_CHAT_MSG = HOST + "/app/message/message_getMessageList.do";

	public static final String URL_USER_INFO = HOST + "/app/user/user_getUserInfo.do";

	public static final String URL_UPDATE_USER_INFO = HOST + "/app/user/user_updateUserInfo.do";

	/**
	 * On BMS_HOST like the other searchImage endpoint, not on HOST like the home search endpoints.
	 */
	public static final String URL_SEARCH_CLOTH_BY_IMAGE = BMS_HOST + "/app/searchImage/searchImage_searchGoodsByImage.do";

	public static final String URL_DO_COLLECTION = HOST + "/app/collection/collection_collect.do";

	public static final String URL_UNCOLLECTION = HOST + "/app/collection/collection_deleteCollect.do";

	public static final String URL_MY_FAV = HOST + "/app/collection/collection_collectionList.do";

	public static final String URL_UPDATE_PWD = HOST + "/app/user/user_forgetPwdUpdatePwd.do";

	public static final String URL_USER_GET_CHECK_CODE = HOST + "/app/user/user_getCheckCode.do";

	public static final String URL_MORE_FABRIC = HOST + "/app/home/home_moreNewGoods.do";

	public static final String URL_HOME_SEARCH_GOODS = HOST + "/app/home/home_searchGoods.do";

	// 检测公司名称是否存在
	public static final String URL_CHECK_COMPANY_NAME = HOST + "/app/company/company_checkCompanyNameForQualify.do";

	// 提交实名认证
	public static final String URL_SUBMIT_IDENTIFY = HOST + "/app/company/company_submitCompanyQualify.do";

	// 系统更新
	public static final String URL_SYSTEM_UPDATE = HOST + "/app/version/version_getAppVersion.do";

	/**
	 * Shares the goodsReserve path on HOST with the next two constants, the add and default-info
	 * requests.
	 */
	public static final String URL_GET_SAMPLE_LIST = HOST + "/app/goodsReserve/goods_getReserveList.do";

	// 添加样本
	public static final String URL_ADD_TAKE_SAMPLE = HOST + "/app/goodsReserve/goods_addReserve.do";

	// 添加样本时默认的信息
	public static final String URL_SAMPLE_DEFAULT_INFO = HOST + "/app/goodsReserve/goods_getReserveDefaultInfo.do";

	// 支付异步通知
	public static final String URL_PAY_ASYNCNOTICE = HOST + "/app/alipay/pay_asyncNotice.do";

	// 新建群组
	public static final String URL_CREATE_GROUP = HOST + "/app/group/group_createGroup.do";

	// 添加好友
	public static final String URL_ADD_FRIEND = HOST + "/app/friendCircle/friend_addFriendByFriendInfo.do";

	// 添加好友申请
	public static final String URL_ADD_FRIEND_CONFIRM = HOST + "/app/friendCircle/friend_addFriendByFriendId.do";

	// 获好友列表
	public static final String URL_GET_FRIEND_LIST = HOST + "/app/friendCircle/friend_getFriendsInfo.do";

	// 添加/删除好友
	public static final String URL_ADD_FRIEND_WITH_TYPE = HOST + "/app/friendCircle/friend_addFriendsCircle.do";

	// 群组列表
	public static final String URL_GROUP_LIST = HOST + "/app/group/group_groupList.do";

	// 群组信息
	public static final String URL_GROUP_MESSAGE = HOST + "/app/group/group_messageList.do";

	// 保存群组消息
	public static final String URL_SAVE_GROUP_MSG = HOST + "/app/group/group_saveMessage.do";

	// 发送申请
	public static final String URL_JOIN_BY_GROUP_NO = HOST + "/app/group/group_applyEnterGroup.do";

	// 群主处理申请
	public static final String URL_GROUP_VAL_MSG = HOST + "/app/group/group_dealGroupValMess.do";

	// 群主踢人
	public static final String URL_GROUP_PULL_MEMBER = HOST + "/app/group/group_ghPollMember.do";

	// 采购主页面
	public static final String URL_PURCHASE_DETAIL = HOST + "/app/askb/askb_getAskbDetailInfo.do";

	// 提交我要求购
	public static final String URL_PUB_MY_PURCHASE = HOST + "/app/askb/askb_saveAskbPageInfo.do";

	// 求购 --所有采购
	public static final String URL_ALL_PURCHASE_LIST = HOST + "/app/askb/askb_getAskbList.do";

	// 求购--响应采购
	public static final String URL_RESPOND_PURCHASE = HOST + "/app/askb/askb_addAskbRespond.do";

	// 求购--我的采购
	public static final String URL_MY_PURCHASE_LIST = HOST + "/app/askb/askb_myAskbList.do";

	// 求购--我的响应
	public static final String URL_MY_MYASKBRESPON_LIST = HOST + "/app/askb/askb_myAskbRespondList.do";

	// 求购--我的采购详情
	public static final String URL_MY_PURCHASE_DETAIL = HOST + "/app/askb/askb_myAskbDetail.do";

	// 求购--我的采购响应详情
	public static final String URL_MY_PURCHASE_RESPOND = HOST + "/app/askb/askb_myAskbRespondDetail.do";

	// 求购--我的采购确认响应
	public static final String URL_MY_PURCHASE_RESPOND_CONFIRM = HOST + "/app/askb/askb_myAskbRespondTrans.do";

	// 求购--我的采购填写物流详情
	public static final String URL_ORDER_CONFIRM_DELIVER = HOST + "/app/order/order_confirmDeliverOrder.do";

	// 求购--我的采购确认收货
	public static final String URL_ORDER_CONFIRM_RECEIVE = HOST + "/app/order/order_confirmReceiveOrder.do";

	// 求购--我的采购 取消采购
	public static final String URL_MY_CALCEL_MYASKB = HOST + "/app/askb/askb_cancelAskb.do";

	// 订单--拒绝订单
	public static final String URL_ORDER_CANCEL = HOST + "/app/order/order_cancelOrder.do";

	// 一键购买页面获取
	public static final String URL_BALANCE_CHECK = HOST + "/app/order/order_balanceCheck.do";

	// 保存立即购买订单
	public static final String URL_GOOD_NOW_BUY = HOST + "/app/order/order_saveNowBuyOrder.do";

	// 修改订单价格
	public static final String URL_MODIFY_GOODS_PRICE = HOST + "/app/order/order_modifyOrderGoodsPrice.do";

	// 获取店铺所有商品
	public static final String URL_SHOP_ALL_LIST = HOST + "/app/shopHomeCol/shopHomeCol_goodsList.do";

	// 获取店铺专享面料
	public static final String URL_SHOP_SPECIAL_LIST = HOST + "/app/shopHomeCol/shopHomeCol_specialAreaList.do";

	// 获取店铺信息
	public static final String URL_SHOP_DETAIL = HOST + "/app/shopHomeCol/shopHomeCol_shopDetail.do";

	// 获取店铺信息
	public static final String URL_GET_SHOP_INFO = HOST + "/app/shop/shop_checkShop.do";

	// 更新店铺信息
	public static final String URL_UPDATE_SHOP_INFO = HOST + "/app/shop/shop_uptShop.do";

	// 操作店铺
	public static final String URL_UPDATE_SHOP_HOME_PAGE = HOST + "/app/shop/shop_opeShopHomePage.do";

	// 获取所有的推送商品或大图信息
	public static final String URL_GET_ALL_PUSHMSG = HOST + "/app/pushMsgHistory/pushMsgHistory_getAllPushMsg.do";

	// 获取推送的商品
	public static final String URL_HOME_PREFECTURE = HOST + "/app/pushMsgHistory/pushMsgHistory_getPushGoods.do";

	// 获取商品的属性
	public static final String URL_GET_GOODS_ATTRIBUTE = HOST + "/app/goodsInfo/goodsInfo_getGoodsAttribute.do";

	// 更新商品属性
	public static final String URL_UPDATE_GOODS_ATTRIBUTE = HOST + "/app/goodsInfo/goodsInfo_saveGoodsInfo.do";

	// 获取字典信息
	public static final String URL_DICT_DATA = HOST + "/app/common/data_getDictInfo.do";

	// 首页--买
	public static final String URL_HOME_BUY = HOST + "/app/home/home_buy.do";

	// 首页--卖
	public static final String URL_HOME_SELL = HOST + "/app/home/home_sell.do";

	// 首页--搜索店铺
	public static final String URL_HOME_SEARCH_SHOP = HOST + "/app/home/home_searchShop.do";

	// 首页--获取立即购买数据
	public static final String URL_GET_BUY_NOW_DATA = HOST + "/app/goods/goods_nowBuy.do";

	// 主页
	public static final String URL_EBUSHE_HOME_PAGE = "http://www.fabric-market.example/";

	// 结算页面 查询支付方式
	public static final String URL_GET_ALL_PAYMODEL = HOST + "/app/alipay/pay_getAllPayMode.do";

	// 加入购物车
	public static final String URL_ADD_TO_CART = HOST + "/app/cart/cart_addToCart.do";

	/**
	 * On BMS_HOST, in the same searchImage module as URL_SEARCH_CLOTH_BY_IMAGE.
	 */
	public static final String URL_SEARCH_IN_SEARCH = BMS_HOST + "/app/searchImage/searchImage_searchResultsByCtgy.do";

	/**
	 * On BMS_HOST with the other goodsManage endpoints, unlike the goodsInfo attribute endpoints,
	 * which use HOST.
	 */
	public static final String URL_UPDATE_GOODS_STATUS = BMS_HOST + "/app/goodsManage/goodsManage_updateGoodsStatus.do";
	
	/**
	 * Role codes: buyer is 0 and seller is 1, so any role value compared against them must use
	 * exactly these numbers.
	 */
	public static final int I_AM_BUYER = 0;

	public static final int I_AM_SALER = 1;
	
	/**
	 * Not final, so this is writable state shared by the whole process, starting at 0 on each
	 * launch.
	 */
	public static int count = 0;
	
	/**
	 * Also non-final and starting at 0; nothing in this class assigns another value, so whatever
	 * needs a real value must set it before reading.
	 */
	public static int DB_VERSION = 0;
	
	/**
	 * 点击切换商品  0--）表示选中第一个，其他直接为商品id
	 */
	public static int index = -1;
	
	/**
	 * Writable static that starts as an empty string on each launch, next to index, which starts
	 * at -1.
	 */
	public static String changeGoodsId = "";
}
