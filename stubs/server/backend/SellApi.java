/*
 * Backend stand-in (see BackendServer): purchase requests, the shop centre, seller orders, goods management, identification, favourites lists and sample requests. Written from the app's callers; not the real server's code.
 * Own tables: saleBanners {imageUrl} (sell home); askbs (purchase requests) {id, userId, title, content, amount, unitId,
 * supplier, supplierAddress, imageUrlList, ctgyStr (the category JSON the picker returns), ctgyStrList [{name}],
 * askbGoodsType, askbGoodsType1, askbGoodsType2 (comma lists of level-1 / level-2 category ids), transType 1 asking /
 * 2 trading (found) / 3 ended (deleted), time}; askbResponds {respondId, askbId, userId, shopId, goodsId, content,
 * time}; pushMsgs {pushId, fromUserId, pushType 3 goods / 5 purchase request, goodsId (the askb id for type 5),
 * goodsName, goodsDesc, goodsImage, goodsType (level-1 category id), pushTime, pushBusinessCircle, pushFriendsCircle,
 * matchedSellScope}; companies {companyId, userId, deptId, companyType 2 company / 3 person, companyName, legalPerson,
 * contactMobile, shopAddressProvince/City/District/Detail, ...}; warehouses {whId, whProvince, whCity, whNoDistrict}
 * (the areas served by sample taking, and the store places); reserves (sample-taking requests) {reserveId, shopId,
 * userId, linkName, mobile, province, city, district, address, content, wareHouseIdList, sampleId, whCity,
 * reserveStatus 1 taking / 2 finished, reserveStyleTotal, reserveTime}.
 * Shared tables (BuyApi describes them): shops (shop_uptShop also keeps shopAddressProvince/City/District and
 * sellScopeJson, the picked categories; sellScope holds their names), goods (goodsSupply 1 spot / 2 to order, set on
 * edit), shopColumns (shop_opeShopHomePage replaces a shop's columns of a home type), orders (the seller delivers,
 * the buyer confirms, the seller prices), collections; users get companyId, deptId, shopId and shopName on
 * identification.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.data;
import static backend.BackendServer.intParam;
import static backend.BackendServer.messageSucc;
import static backend.BackendServer.page;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.totalPage;
import static backend.Store.text;

class SellApi {

	/** Rows of a page where the app sends no rows. */
	static final int ROWS = 10;

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("/app/home/home_sell.do", p -> {
			JsonObject home = new JsonObject();
			home.add("banner_urls", store.table("saleBanners"));
			return messageSucc(1, "", home);
		});

		// ---- 求购 ----

		// 卖家看的求购列表：按一级、二级分类筛选（二级 -1 为全部），新的在前
		server.on("/app/askb/askb_getAskbList.do", p -> {
			JsonArray list = new JsonArray();
			for (JsonObject askb : newestFirst(store.table("askbs"), "time")) {
				if (!listed(text(askb, "askbGoodsType1"), p.get("askbGoodsType1"))
						|| !"-1".equals(p.get("askbGoodsType2")) && !listed(text(askb, "askbGoodsType2"), p.get("askbGoodsType2"))) {
					continue;
				}
				list.add(askbView(store, askb, false));
			}
			JsonObject out = new JsonObject();
			out.add("list", list);
			return data(1, "", out);
		});

		server.on("/app/askb/askb_getAskbDetailInfo.do", p -> {
			JsonObject askb = store.find("askbs", "id", p.get("askbId"));
			if (askb == null) {
				return data(0, "求购信息不存在", null);
			}
			String userId = p.get("userId");
			JsonObject owner = store.user(text(askb, "userId"));
			JsonObject detail = new JsonObject();
			detail.addProperty("askbBelongUser", text(askb, "userId").equals(userId) ? 1 : 0);
			detail.addProperty("isFirstRespond", respondOf(store, askb, userId) == null ? 1 : 0);
			detail.addProperty("userId", text(askb, "userId"));
			detail.addProperty("supplierName", text(owner, "nickname"));
			detail.addProperty("image", text(owner, "logo"));
			detail.addProperty("tel", text(owner, "userMobile"));
			for (String field : new String[] {"title", "amount", "unitId", "time", "supplierAddress", "content"}) {
				detail.add(field, askb.get(field));
			}
			detail.add("imageList", askb.get("imageUrlList"));
			JsonArray respondUsers = new JsonArray();
			for (JsonElement e : store.where("askbResponds", "askbId", text(askb, "id"))) {
				JsonObject shop = store.find("shops", "shopId", text(e.getAsJsonObject(), "shopId"));
				respondUsers.add(shop != null ? text(shop, "logo") : text(store.user(text(e.getAsJsonObject(), "userId")), "logo"));
			}
			detail.add("respondUserList", respondUsers);
			return data(1, "", detail);
		});

		// 发布（无 askbId）或编辑（有 askbId）求购
		server.on("/app/askb/askb_saveAskbPageInfo.do", p -> {
			String userId = p.get("userId");
			if (store.user(userId) == null) {
				return data(0, "请先登录", null);
			}
			JsonObject askb;
			boolean isNew = empty(p.get("askbId"));
			if (isNew) {
				askb = new JsonObject();
				askb.addProperty("id", store.newId());
				askb.addProperty("userId", userId);
				askb.addProperty("transType", 1);
				askb.addProperty("time", Store.now());
			} else {
				askb = store.find("askbs", "id", p.get("askbId"));
				if (askb == null || !userId.equals(text(askb, "userId"))) {
					return data(0, "求购信息不存在", null);
				}
			}
			JsonArray images = new JsonArray();
			for (int i = 1; p.containsKey("askbImage" + i); i++) {
				images.add(p.get("askbImage" + i));
			}
			if (images.size() == 0 || empty(p.get("askbTitle")) || empty(p.get("amount"))) {
				return data(0, "求购信息不完整", null);
			}
			askb.add("imageUrlList", images);
			askb.addProperty("title", p.get("askbTitle"));
			askb.addProperty("content", p.get("askbCont"));
			askb.addProperty("amount", p.get("amount"));
			askb.addProperty("unitId", p.get("unitId"));
			askb.addProperty("supplier", p.get("supplier"));
			askb.addProperty("supplierAddress", p.get("supplier"));
			askb.addProperty("askbGoodsType", p.get("askbGoodsType"));
			askb.addProperty("askbGoodsType1", p.get("askbGoodsType1"));
			askb.addProperty("askbGoodsType2", p.get("askbGoodsType2"));
			if (!empty(p.get("ctgyStr"))) {
				askb.addProperty("ctgyStr", p.get("ctgyStr"));
				JsonArray names = new JsonArray();
				for (String name : leafNames(JsonParser.parseString(p.get("ctgyStr")).getAsJsonObject())) {
					JsonObject ctgy = new JsonObject();
					ctgy.addProperty("name", name);
					names.add(ctgy);
				}
				askb.add("ctgyStrList", names);
			}
			if (isNew) {
				store.table("askbs").add(askb);
				if (pushed(p)) {
					JsonObject push = push(store, p, userId, 5, text(askb, "id"), p.get("askbTitle"), p.get("askbCont"), images.get(0).getAsString(),
							firstOf(p.get("askbGoodsType1")));
					store.table("pushMsgs").add(push);
				}
			}
			return data(1, isNew ? "发布成功" : "保存成功", null);
		});

		// 我的求购：transType 为空时全部，新的在前，按页
		server.on("/app/askb/askb_myAskbList.do", p -> {
			JsonArray all = new JsonArray();
			for (JsonObject askb : newestFirst(store.where("askbs", "userId", p.get("userId")), "time")) {
				if (empty(p.get("transType")) || p.get("transType").equals(text(askb, "transType"))) {
					all.add(askbView(store, askb, true));
				}
			}
			return pageOf(all, p, ROWS, "askbList", data(1, "", null), "data");
		});

		// type 1：已找到（转入交易中）；type 2：删除（结束）
		server.on("/app/askb/askb_cancelAskb.do", p -> {
			JsonObject askb = store.find("askbs", "id", p.get("askbId"));
			if (askb == null) {
				return data(0, "求购信息不存在", null);
			}
			askb.addProperty("transType", "1".equals(p.get("type")) ? 2 : 3);
			return data(1, "操作成功", null);
		});

		server.on("/app/askb/askb_myAskbRespondList.do", p -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : store.where("askbResponds", "askbId", p.get("askbId"))) {
				JsonObject respond = e.getAsJsonObject();
				JsonObject goods = store.find("goods", "goodsId", text(respond, "goodsId"));
				JsonObject shop = store.find("shops", "shopId", text(respond, "shopId"));
				JsonObject item = new JsonObject();
				item.addProperty("goodsId", text(respond, "goodsId"));
				item.addProperty("goodsName", text(goods, "goodsName"));
				item.addProperty("goodsImagePath", text(goods, "defaultImgPath"));
				item.addProperty("shopName", text(shop, "shopName"));
				item.addProperty("shopImageUrl", text(shop, "logo"));
				item.addProperty("content", text(respond, "content"));
				list.add(item);
			}
			JsonObject out = new JsonObject();
			out.add("respondList", list);
			return data(1, "", out);
		});

		// 卖家用本店商品接单
		server.on("/app/askb/askb_addAskbRespond.do", p -> {
			JsonObject askb = store.find("askbs", "id", p.get("askbId"));
			JsonObject user = store.user(p.get("userId"));
			if (askb == null || user == null) {
				return data(0, "求购信息不存在", null);
			}
			String shopId = text(user, "shopId");
			if (empty(shopId)) {
				return data(0, "请先认证开店", null);
			}
			if (text(askb, "userId").equals(p.get("userId"))) {
				return data(0, "您不可以接自己的单！", null);
			}
			if (!"1".equals(text(askb, "transType"))) {
				return data(0, "该求购已结束", null);
			}
			if (respondOf(store, askb, p.get("userId")) != null) {
				return data(0, "您已接过此单！", null);
			}
			JsonObject goods = store.find("goods", "goodsId", p.get("goodsId"));
			if (goods == null || !shopId.equals(text(goods, "shopId"))) {
				return data(0, "请选择本店的商品", null);
			}
			JsonObject respond = new JsonObject();
			respond.addProperty("respondId", store.newId());
			respond.addProperty("askbId", text(askb, "id"));
			respond.addProperty("userId", p.get("userId"));
			respond.addProperty("shopId", shopId);
			respond.addProperty("goodsId", p.get("goodsId"));
			respond.addProperty("content", p.get("respondCont"));
			respond.addProperty("time", Store.now());
			store.table("askbResponds").add(respond);
			return data(1, "接单成功", null);
		});

		// 专区：别人推送的商品和求购，按大类（goodsType）筛选，新的在前
		server.on("/app/pushMsgHistory/pushMsgHistory_getAllPushMsg.do", p -> {
			JsonArray all = new JsonArray();
			for (JsonObject push : newestFirst(store.table("pushMsgs"), "pushTime")) {
				if (!text(push, "fromUserId").equals(p.get("userId")) && text(push, "goodsType").equals(p.get("goodsType"))) {
					all.add(push);
				}
			}
			return pageOf(all, p, ROWS, "pushGoodsList", data(1, "", null), "data");
		});

		// ---- 取样 ----

		server.on("/app/goodsReserve/goods_getReserveList.do", p -> {
			JsonArray all = new JsonArray();
			for (JsonObject reserve : newestFirst(store.where("reserves", "shopId", p.get("shopId")), "reserveTime")) {
				if (text(reserve, "reserveStatus").equals(p.get("reserveStatus"))) {
					all.add(reserve);
				}
			}
			return pageOf(all, p, ROWS, "list", data(1, "", null), "data");
		});

		// 取样默认信息：店铺所属公司的联系人和地址，以及可取样的地区与存仓地
		server.on("/app/goodsReserve/goods_getReserveDefaultInfo.do", p -> {
			JsonObject owner = store.find("users", "shopId", p.get("shopId"));
			JsonObject company = owner == null ? null : store.find("companies", "companyId", text(owner, "companyId"));
			if (company == null) {
				return data(0, "店铺未认证", null);
			}
			JsonObject info = new JsonObject();
			info.addProperty("impoContact", empty(text(company, "legalPerson")) ? text(owner, "nickname") : text(company, "legalPerson"));
			info.addProperty("contactMobile", empty(text(company, "contactMobile")) ? text(owner, "userMobile") : text(company, "contactMobile"));
			info.addProperty("province", text(company, "shopAddressProvince"));
			info.addProperty("city", text(company, "shopAddressCity"));
			info.addProperty("district", text(company, "shopAddressDistrict"));
			info.addProperty("companyAddress", text(company, "shopAddressDetail"));
			info.add("whList", store.table("warehouses"));
			info.add("whAddressList", store.table("warehouses"));
			return data(1, "", info);
		});

		server.on("/app/goodsReserve/goods_addReserve.do", p -> {
			JsonObject user = store.user(p.get("userId"));
			if (user == null || empty(text(user, "shopId"))) {
				return data(0, "店铺未认证", null);
			}
			JsonObject area = store.find("warehouses", "whId", p.get("sampleId"));
			if (area == null || !text(area, "whCity").equals(p.get("city"))
					|| area.getAsJsonArray("whNoDistrict").contains(new JsonPrimitive(p.get("district")))) {
				return data(0, "该地区暂不提供取样服务", null);
			}
			for (String whId : p.get("wareHouseIdList").split(",")) {
				if (store.find("warehouses", "whId", whId) == null) {
					return data(0, "存仓地不存在", null);
				}
			}
			JsonObject reserve = new JsonObject();
			reserve.addProperty("reserveId", store.newId());
			reserve.addProperty("shopId", text(user, "shopId"));
			for (String field : new String[] {"userId", "linkName", "companyId", "mobile", "city", "district", "address", "content", "wareHouseIdList", "sampleId"}) {
				reserve.addProperty(field, p.get(field));
			}
			reserve.addProperty("province", p.get("prvince"));
			reserve.addProperty("whCity", text(area, "whCity"));
			reserve.addProperty("reserveStyleTotal", p.get("number"));
			reserve.addProperty("reserveStatus", 1);
			reserve.addProperty("reserveTime", Store.now());
			store.table("reserves").add(reserve);
			return data(1, "预约取样成功", null);
		});

		registerShop(server);
	}

	static void registerShop(final BackendServer server) {
		final Store store = server.store;

		// ---- 订单 ----

		// 订单汇总：type 1 为买家（个人中心），type 2 为店铺（店铺中心）
		server.on("/app/order/order_getOrderManageDetailInfo.do", p -> {
			boolean shopSide = "2".equals(p.get("type"));
			JsonObject user = store.user(p.get("userId"));
			JsonObject shop = shopSide ? ownShop(store, p.get("userId"), p.get("shopId")) : null;
			if (user == null || shopSide && shop == null) {
				return data(0, shopSide ? "店铺不存在" : "用户不存在", null);
			}
			List<JsonObject> orders = orders(store, p);
			JsonObject info = new JsonObject();
			if (shopSide) {
				info.addProperty("shopName", text(shop, "shopName"));
				info.addProperty("shopImage", text(shop, "logo"));
				info.addProperty("businessScope", text(shop, "sellScope"));
			} else {
				info.addProperty("userNick", text(user, "nickname"));
				info.addProperty("logo", text(user, "logo"));
				JsonObject address = null;
				for (JsonElement e : store.where("addresses", "userId", text(user, "userId"))) {
					if (address == null || "1".equals(text(e.getAsJsonObject(), "defaultFlg"))) {
						address = e.getAsJsonObject();
					}
				}
				info.addProperty("receiveAddress", address != null ? text(address, "allAddress") : text(user, "address"));
			}
			info.addProperty("nonPaymentOrderNum", String.valueOf(count(orders, "1")));
			info.addProperty("waitDeliverOrderNum", String.valueOf(count(orders, "2")));
			info.addProperty("waitConfirmOrderNum", String.valueOf(count(orders, "3,4")));
			info.addProperty("nonAppraiseOrderNum", String.valueOf(count(orders, "5,6")));
			return data(1, "", info);
		});

		// 订单列表：type 1 买家、type 2 店铺；orderState 为空时全部，否则如 "3,4"；新的在前，按页，附各状态的数量
		server.on("/app/order/order_getOrderDetailInfo.do", p -> {
			boolean shopSide = "2".equals(p.get("type"));
			if (store.user(p.get("userId")) == null || shopSide && ownShop(store, p.get("userId"), p.get("shopId")) == null) {
				return data(0, shopSide ? "店铺不存在" : "用户不存在", null);
			}
			List<JsonObject> orders = orders(store, p);
			JsonArray all = new JsonArray();
			for (JsonObject order : orders) {
				if (empty(p.get("orderState")) || listed(p.get("orderState"), text(order, "orderState"))) {
					JsonObject view = order.deepCopy();
					if (shopSide) {
						JsonObject buyer = store.user(text(order, "userId"));
						view.addProperty("name", text(buyer, "nickname"));
						view.addProperty("logo", text(buyer, "logo"));
					}
					all.add(view);
				}
			}
			JsonObject out = new JsonObject();
			out.add("orderList", page(all, p, ROWS));
			out.addProperty("totalPage", totalPage(all, p, ROWS));
			out.addProperty("allOrderNums", orders.size());
			out.addProperty("waitPayOrderNums", count(orders, "1"));
			out.addProperty("waitDeliverOrderNums", count(orders, "2"));
			out.addProperty("waitConfirmOrderNums", count(orders, "3,4"));
			out.addProperty("waitEvaluateOrderNums", count(orders, "5,6"));
			return data(1, "", out);
		});

		// 卖家发货：样品单进入看样（4），其余待收货（3）
		server.on("/app/order/order_confirmDeliverOrder.do", p -> {
			JsonObject order = store.find("orders", "orderId", p.get("orderId"));
			if (order == null || ownShop(store, p.get("userId"), text(order, "shopId")) == null) {
				return data(0, "订单不存在", null);
			}
			if (order.get("orderState").getAsInt() != 2) {
				return data(0, "订单不是待发货状态", null);
			}
			order.addProperty("orderState", order.get("orderGoodsType").getAsInt() == 1 ? 4 : 3);
			return data(1, "已确认发货", null);
		});

		server.on("/app/order/order_confirmReceiveOrder.do", p -> buyerStep(store, p, 3, "已确认收货"));

		server.on("/app/order/order_confirmOrder.do", p -> buyerStep(store, p, 4, "已确认"));

		// 卖家给面议的商品定价；全部定价后订单有了总价，买家可以结算
		server.on("/app/order/order_modifyOrderGoodsPrice.do", p -> {
			JsonObject order = store.find("orders", "orderId", p.get("orderId"));
			if (order == null || ownShop(store, p.get("userId"), text(order, "shopId")) == null) {
				return data(0, "订单不存在", null);
			}
			if (order.get("orderState").getAsInt() != 1) {
				return data(0, "订单已付款，不能改价", null);
			}
			double price;
			try {
				price = Double.parseDouble(p.get("price"));
			} catch (RuntimeException e) {
				price = -1;
			}
			if (price <= 0) {
				return data(0, "请输入正确的价格", null);
			}
			JsonObject line = null;
			for (JsonElement e : order.getAsJsonArray("goodsList")) {
				if (text(e.getAsJsonObject(), "goodsId").equals(p.get("goodsId"))) {
					line = e.getAsJsonObject();
				}
			}
			if (line == null) {
				return data(0, "订单中没有该商品", null);
			}
			line.addProperty("price", String.format("%.2f", price));
			double total = 0;
			for (JsonElement e : order.getAsJsonArray("goodsList")) {
				JsonObject g = e.getAsJsonObject();
				if (text(g, "price") == null) {
					return data(1, "改价成功", null);
				}
				total += Double.parseDouble(text(g, "price")) * g.get("quantity").getAsInt();
			}
			order.addProperty("total", String.format("%.2f", total));
			return data(1, "改价成功", null);
		});

		// ---- 店铺 ----

		server.on("/app/shop/shop_checkShop.do", p -> {
			JsonObject shop = store.find("shops", "shopId", p.get("shopId"));
			if (shop == null) {
				return data(0, "店铺不存在", null);
			}
			return data(1, "", shop);
		});

		server.on("/app/shop/shop_uptShop.do", p -> {
			JsonObject shop = ownShop(store, p.get("updateUser"), p.get("shopId"));
			if (shop == null) {
				return data(0, "店铺不存在", null);
			}
			for (String field : new String[] {"shopName", "shopServicePhone", "shopDesc", "logo"}) {
				if (p.containsKey(field)) {
					shop.addProperty(field, p.get(field));
				}
			}
			if (p.containsKey("shopName")) {
				store.user(p.get("updateUser")).addProperty("shopName", p.get("shopName"));
			}
			if (p.containsKey("sellScope")) {
				shop.addProperty("sellScopeJson", p.get("sellScope"));
				shop.addProperty("sellScope", empty(p.get("sellScope")) ? "" : String.join("、", leafNames(JsonParser.parseString(p.get("sellScope")).getAsJsonObject())));
			}
			if (p.containsKey("shopAddressProvince")) {
				for (String field : new String[] {"shopAddressProvince", "shopAddressCity", "shopAddressDistrict"}) {
					shop.addProperty(field, p.get(field));
				}
				shop.addProperty("shopAddress", p.get("shopAddressProvince") + p.get("shopAddressCity") + p.get("shopAddressDistrict"));
			}
			return data(1, "修改成功", null);
		});

		// 店铺装修：整页替换首页（homeType 1）或特价专区（2）的栏目，栏目中的商品须是本店的
		server.on("/app/shop/shop_opeShopHomePage.do", p -> {
			String shopId = p.get("shopId");
			if (ownShop(store, p.get("updateUser"), shopId) == null) {
				return data(0, "店铺不存在", null);
			}
			JsonArray columns = new JsonArray();
			for (int i = 1; i <= 6; i++) {
				String name = p.get("column" + i + "Name");
				if (empty(name)) {
					continue;
				}
				String goodsIds = p.get("column" + i + "GoodsIds") == null ? "" : p.get("column" + i + "GoodsIds");
				for (String goodsId : goodsIds.split("\\|")) {
					JsonObject goods = store.find("goods", "goodsId", goodsId);
					if (!goodsId.isEmpty() && (goods == null || !shopId.equals(text(goods, "shopId")))) {
						return data(0, "栏目中有不是本店的商品", null);
					}
				}
				JsonObject column = new JsonObject();
				column.addProperty("shopId", shopId);
				column.addProperty("homeType", Integer.parseInt(p.get("homeType")));
				column.addProperty("columnName", name);
				column.addProperty("goodsIds", goodsIds);
				columns.add(column);
			}
			JsonArray table = store.table("shopColumns");
			for (int i = table.size() - 1; i >= 0; i--) {
				JsonObject column = table.get(i).getAsJsonObject();
				if (shopId.equals(text(column, "shopId")) && p.get("homeType").equals(text(column, "homeType"))) {
					table.remove(i);
				}
			}
			table.addAll(columns);
			return data(1, "保存成功", null);
		});

		// ---- 商品管理 ----

		// 本店商品：可按状态（1在库 2上架 3下架）与名称筛选；带 page 时按页
		server.on("/app/goodsManage/goodsManage_getGoodsInfo.do", p -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : store.where("goods", "shopId", p.get("shopId"))) {
				JsonObject goods = e.getAsJsonObject();
				if ((empty(p.get("goodsStatus")) || p.get("goodsStatus").equals(text(goods, "goodsStatus")))
						&& (empty(p.get("goodsName")) || text(goods, "goodsName").contains(p.get("goodsName")))) {
					all.add(goodsView(store, goods));
				}
			}
			JsonObject out = new JsonObject();
			out.add("list", p.containsKey("page") ? page(all, p, ROWS) : all);
			return data(1, "", out);
		});

		server.on("/app/goodsManage/goodsManage_updateGoodsStatus.do", p -> {
			JsonObject goods = ownGoods(store, p.get("userId"), p.get("goodsId"));
			if (goods == null) {
				return data(0, "商品不存在", null);
			}
			int status = intParam(p, "goodsStatus", 0);
			if (status != 2 && status != 3) {
				return data(0, "商品状态不正确", null);
			}
			goods.addProperty("goodsStatus", status);
			return data(1, status == 2 ? "上架成功" : "下架成功", null);
		});

		server.on("/app/goodsManage/goodsManage_updateGoodsInfo.do", p -> {
			JsonObject goods = ownGoods(store, p.get("userId"), p.get("goodsId"));
			if (goods == null) {
				return data(0, "商品不存在", null);
			}
			if (p.containsKey("goodsPrice1")) {
				JsonArray prices = new JsonArray();
				for (int i = 1; i <= 5 && !empty(p.get("goodsPrice" + i)); i++) {
					JsonObject price = new JsonObject();
					price.addProperty("priceDesc", p.get("goodsPrice" + i + "Desc"));
					price.addProperty("price", Float.parseFloat(p.get("goodsPrice" + i)));
					prices.add(price);
				}
				goods.add("priceList", prices);
			}
			if (p.containsKey("goodsName")) {
				goods.addProperty("goodsName", p.get("goodsName"));
			}
			if (p.containsKey("goodsDescribe")) {
				goods.addProperty("goodsDesc", p.get("goodsDescribe"));
			}
			if (!empty(p.get("productType"))) {
				JsonArray types = new JsonArray();
				for (JsonObject leaf : Store.leaves(JsonParser.parseString(p.get("productType")).getAsJsonObject())) {
					JsonObject type = new JsonObject();
					type.addProperty("id", text(leaf, "id"));
					type.addProperty("name", text(leaf, "name"));
					types.add(type);
				}
				goods.add("productTypeList", types);
			}
			if (p.containsKey("goodsSupply")) {
				goods.addProperty("goodsSupply", intParam(p, "goodsSupply", 0));
			}
			if (!empty(p.get("unitId")) && !"0".equals(p.get("unitId"))) {
				goods.addProperty("unitId", p.get("unitId"));
			}
			if (p.containsKey("goodsStatus")) {
				goods.addProperty("goodsStatus", intParam(p, "goodsStatus", 0));
			}
			return data(1, "保存成功", null);
		});

		// 推送商品到商圈、好友圈或经营范围相符的商家（专区里看到）
		server.on("/app/goodsManage/goodsManage_newGoods.do", p -> {
			if (!pushed(p)) {
				return data(0, "请选择推送范围", null);
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (String goodsId : String.valueOf(p.get("goodsIdList")).split(",")) {
				JsonObject goods = ownGoods(store, p.get("userId"), goodsId);
				if (goods == null || !text(goods, "shopId").equals(p.get("shopId"))) {
					return data(0, "商品不存在", null);
				}
				found.add(goods);
			}
			for (JsonObject goods : found) {
				JsonArray types = goods.getAsJsonArray("productTypeList");
				List<String> path = types.size() > 0 ? store.categoryPath(text(types.get(0).getAsJsonObject(), "id")) : new ArrayList<String>();
				String top = path.size() > 1 ? path.get(1) : "";
				store.table("pushMsgs").add(push(store, p, p.get("userId"), 3, text(goods, "goodsId"), text(goods, "goodsName"), text(goods, "goodsDesc"),
						text(goods, "defaultImgPath"), top));
			}
			return data(1, "推送成功", null);
		});

		// ---- 认证 ----

		server.on("/app/company/company_checkCompanyNameForQualify.do", p -> {
			String refused = refuseQualify(store, p);
			return refused != null ? data(0, refused, null) : data(1, "", null);
		});

		// 认证通过即开店：公司（或个人）、部门与店铺，用户从此有店
		server.on("/app/company/company_submitCompanyQualify.do", p -> {
			String refused = refuseQualify(store, p);
			if (refused != null) {
				return data(0, refused, null);
			}
			JsonObject user = store.user(p.get("userId"));
			String id = store.newId();
			JsonObject company = new JsonObject();
			company.addProperty("companyId", "c" + id);
			company.addProperty("deptId", "d" + id);
			for (String field : new String[] {"userId", "companyType", "companyName", "businessLicenseNo", "businessLicenseUrl", "idCardImg", "companyEnvImg",
					"legalPerson", "idCard", "shopAddressProvince", "shopAddressCity", "shopAddressDistrict", "shopAddressDetail"}) {
				company.addProperty(field, p.get(field));
			}
			company.addProperty("contactMobile", text(user, "userMobile"));
			store.table("companies").add(company);
			JsonObject shop = new JsonObject();
			shop.addProperty("shopId", "s" + id);
			shop.addProperty("userId", p.get("userId"));
			shop.addProperty("companyId", "c" + id);
			shop.addProperty("shopCd", "SP" + id);
			shop.addProperty("shopName", p.get("companyName"));
			shop.addProperty("logo", "");
			shop.addProperty("sellScope", "");
			shop.addProperty("shopDesc", "");
			shop.addProperty("shopAddress", p.get("shopAddressProvince") + p.get("shopAddressCity") + p.get("shopAddressDistrict"));
			shop.addProperty("shopServicePhone", text(user, "userMobile"));
			shop.addProperty("shopCreateTime", Store.now());
			shop.addProperty("feedbackRate", 0);
			shop.addProperty("goodAppraisal", 0);
			shop.addProperty("wellAppraisal", 0);
			shop.addProperty("badAppraisal", 0);
			store.table("shops").add(shop);
			user.addProperty("companyId", "c" + id);
			user.addProperty("deptId", "d" + id);
			user.addProperty("shopId", "s" + id);
			user.addProperty("shopName", p.get("companyName"));
			JsonObject ids = new JsonObject();
			ids.addProperty("deptId", "d" + id);
			ids.addProperty("shopId", "s" + id);
			ids.addProperty("companyId", "c" + id);
			return data(1, "认证成功", ids);
		});

		// ---- 收藏 ----

		// collectionType 1 商品、2 店铺；新收藏的在前，按页
		server.on("/app/collection/collection_collectionList.do", p -> {
			boolean goodsType = "1".equals(p.get("collectionType"));
			JsonArray all = new JsonArray();
			for (JsonObject fav : newestFirst(store.where("collections", "userId", p.get("userId")), "createTime")) {
				if (!text(fav, "collectionType").equals(p.get("collectionType"))) {
					continue;
				}
				JsonObject linked = store.find(goodsType ? "goods" : "shops", goodsType ? "goodsId" : "shopId", text(fav, "linkId"));
				if (linked != null) {
					all.add(goodsType ? goodsView(store, linked) : linked);
				}
			}
			return pageOf(all, p, ROWS, "list", data(1, "", null), "data");
		});
	}

	// ---- 店铺、订单 helpers ----

	/** The shop, when it is the user's own. */
	private static JsonObject ownShop(Store store, String userId, String shopId) {
		JsonObject shop = store.find("shops", "shopId", shopId);
		return shop != null && text(shop, "userId").equals(userId) ? shop : null;
	}

	/** The goods, when it belongs to the user's shop. */
	private static JsonObject ownGoods(Store store, String userId, String goodsId) {
		JsonObject goods = store.find("goods", "goodsId", goodsId);
		return goods != null && ownShop(store, userId, text(goods, "shopId")) != null ? goods : null;
	}

	/** A goods record as the seller's lists and the favourites read it (GoodsInfoBean). */
	private static JsonObject goodsView(Store store, JsonObject goods) {
		JsonObject view = BuyApi.item(store, goods);
		view.addProperty("goodsUnitId", text(goods, "unitId"));
		view.addProperty("goodsSupply", goods.has("goodsSupply") ? goods.get("goodsSupply").getAsInt() : 1);
		view.addProperty("goodsSource", view.get("goodsSupply").getAsInt());
		return view;
	}

	/** The buyer's orders (type 1) or the shop's (type 2), newest first. */
	private static List<JsonObject> orders(Store store, Map<String, String> p) {
		boolean shopSide = "2".equals(p.get("type"));
		return newestFirst(store.where("orders", shopSide ? "shopId" : "userId", shopSide ? p.get("shopId") : p.get("userId")), "createTime");
	}

	private static int count(List<JsonObject> orders, String states) {
		int n = 0;
		for (JsonObject order : orders) {
			n += listed(states, text(order, "orderState")) ? 1 : 0;
		}
		return n;
	}

	/** The buyer confirms an order of the given state (received, or the samples seen): it waits for the evaluation. */
	private static JsonObject buyerStep(Store store, Map<String, String> p, int state, String done) {
		JsonObject order = store.find("orders", "orderId", p.get("orderId"));
		if (order == null || !text(order, "userId").equals(p.get("userId"))) {
			return data(0, "订单不存在", null);
		}
		if (order.get("orderState").getAsInt() != state) {
			return data(0, "订单状态已改变", null);
		}
		order.addProperty("orderState", 5);
		return data(1, done, null);
	}

	/** Why the user can't be identified under that name, or null. */
	private static String refuseQualify(Store store, Map<String, String> p) {
		JsonObject user = store.user(p.get("userId"));
		if (user == null) {
			return "请先登录";
		}
		if (!empty(text(user, "shopId"))) {
			return "您已经认证过了";
		}
		if (empty(p.get("companyName"))) {
			return "公司名称不能为空";
		}
		if (store.find("companies", "companyName", p.get("companyName")) != null) {
			return "该名称已被认证";
		}
		return null;
	}

	// ---- 求购 helpers ----

	/** A purchase request as the lists show it; the owner's own list also gets what the edit screen reads. */
	private static JsonObject askbView(Store store, JsonObject askb, boolean full) {
		JsonObject view = new JsonObject();
		for (String field : new String[] {"id", "transType", "title", "time", "supplierAddress", "amount", "unitId"}) {
			view.add(field, askb.get(field));
		}
		JsonArray images = askb.getAsJsonArray("imageUrlList");
		view.addProperty("imageUrl", images.size() > 0 ? images.get(0).getAsString() : "");
		view.addProperty("respondCount", store.where("askbResponds", "askbId", text(askb, "id")).size());
		if (full) {
			for (String field : new String[] {"content", "supplier", "ctgyStrList", "askbGoodsType", "askbGoodsType1", "askbGoodsType2"}) {
				view.add(field, askb.get(field));
			}
			view.add("imageUrlList", images);
		}
		return view;
	}

	private static JsonObject respondOf(Store store, JsonObject askb, String userId) {
		for (JsonElement e : store.where("askbResponds", "askbId", text(askb, "id"))) {
			if (text(e.getAsJsonObject(), "userId").equals(userId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The names of the deepest nodes of a category tree (the picker's selJsonStr). */
	private static List<String> leafNames(JsonObject tree) {
		List<String> names = new ArrayList<String>();
		for (JsonObject leaf : Store.leaves(tree)) {
			names.add(text(leaf, "name"));
		}
		return names;
	}

	// ---- push helpers ----

	/** Whether any of the three push options is ticked. */
	private static boolean pushed(Map<String, String> p) {
		return "1".equals(p.get("pushBusinessCircle")) || "1".equals(p.get("pushFriendsCircle")) || "1".equals(p.get("matchedSellScope"));
	}

	private static JsonObject push(Store store, Map<String, String> p, String userId, int pushType, String goodsId, String name, String desc,
			String image, String goodsType) {
		JsonObject push = new JsonObject();
		push.addProperty("pushId", store.newId());
		push.addProperty("fromUserId", userId);
		push.addProperty("pushType", pushType);
		push.addProperty("goodsId", goodsId);
		push.addProperty("goodsName", name);
		push.addProperty("goodsDesc", desc);
		push.addProperty("goodsImage", image);
		push.addProperty("goodsType", goodsType);
		push.addProperty("pushTime", Store.now());
		for (String flag : new String[] {"pushBusinessCircle", "pushFriendsCircle", "matchedSellScope"}) {
			push.addProperty(flag, p.get(flag));
		}
		return push;
	}

	// ---- common helpers ----

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Whether the comma list holds the value (an empty value matches every list). */
	static boolean listed(String list, String value) {
		return empty(value) || list != null && Arrays.asList(list.split(",")).contains(value);
	}

	static String firstOf(String list) {
		return empty(list) ? "" : list.split(",")[0];
	}

	/** The records sorted by a "yyyy-MM-dd HH:mm:ss" field, newest first (stable for equal times). */
	static List<JsonObject> newestFirst(JsonArray records, final String timeField) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : records) {
			list.add(e.getAsJsonObject());
		}
		Collections.reverse(list);
		Collections.sort(list, (a, b) -> String.valueOf(text(b, timeField)).compareTo(String.valueOf(text(a, timeField))));
		return list;
	}
}
