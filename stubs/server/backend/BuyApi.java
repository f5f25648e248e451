/*
 * Backend stand-in (see BackendServer): goods, shops, the cart, orders, payment modes, messages and the image search. Written from the app's callers; not the real server's code.
 * Tables: shops {shopId, userId, shopName, logo, sellScope, shopDesc, shopAddress, shopServicePhone, feedbackRate,
 * good/well/badAppraisal, ...}; goods {goodsId, shopId, goodsCd, goodsName, goodsStatus 1 in store / 2 on sale / 3 off
 * the shelf, goodsImageList, defaultPos, defaultImgPath, unitId, priceUnitId, priceList [{priceDesc "start|end" or
 * "start|", price}], paramList [{name, value}] (fixed), colorProp [{id, name, value "a|b"}] (to pick when buying),
 * productTypeList [{id, name}] (categories), goodsDesc, supplyAddress, browseNum, goodAppraisal, createTime, feature
 * (64 floats, the colour histogram the app's FeatureExtract makes)}; shopColumns {shopId, homeType 1 home / 2 special
 * area, columnName, goodsIds "a|b"}; banners {imageUrl}; carts {cartId, userId, shopId, goodsId, goodsType 1 sample /
 * 2 goods, goodsPrice (null: negotiable), number, unitId, selectStatus, paramList [{id, name, value}]}; orders {orderId,
 * orderCd, userId (buyer), shopId, name, logo (the shop's), addressId, message, payWay, orderState (1 to pay, 2 to
 * deliver, 3 delivered, 4 sample being viewed, 5 to evaluate, 6 evaluated, 7 done), orderGoodsType 1 samples / 2 goods,
 * total (null: free samples, or a price the seller has still to set), title, createTime, goodsList [{goodsId,
 * goodsName, goodsImage, price, quantity, unitId, goodsType, sampleFlg, paramList}]}; collections {collectionId, userId,
 * linkId, collectionType 1 goods / 2 shop, createTime}; payModes; messages {messageId, userId, type 1 to 3, shopName,
 * toUserId, message, time}; imageSearches {searchId, userId, goodsIds (ranked)}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.data;
import static backend.BackendServer.intParam;
import static backend.BackendServer.messageSucc;
import static backend.BackendServer.page;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.succ;
import static backend.BackendServer.totalPage;
import static backend.Store.text;

class BuyApi {

	/** Rows of a page when the app sends none. */
	private static final int ROWS = 10;

	static void register(final BackendServer server) {
		final Store store = server.store;

		// ---- home, lists and searches ----

		server.on("/app/home/home_buy.do", p -> {
			JsonObject home = new JsonObject();
			home.add("topAdList", store.table("banners"));
			JsonObject fabrics = new JsonObject();
			JsonArray newest = newest(store, "1");
			JsonArray list = new JsonArray();
			for (int i = 0; i < newest.size() && i < intParam(p, "rows", 20); i++) {
				list.add(newest.get(i));
			}
			fabrics.add("list", list);
			home.add("newFabricList", fabrics);
			return messageSucc(1, "", home);
		});

		// goodsType is the top category: 1 fabrics, 2 designs, 3 accessories
		server.on("/app/home/home_moreNewGoods.do", p -> pageOf(newest(store, p.get("goodsType")), p, ROWS, "list", data(1, "", null), "data"));

		server.on("/app/home/home_searchGoods.do", p -> {
			Set<String> picked = new HashSet<String>();
			String json = p.get("searchJson");
			if (json != null && !json.isEmpty()) {
				for (JsonObject leaf : Store.leaves(JsonParser.parseString(json).getAsJsonObject())) {
					picked.add(text(leaf, "id"));
				}
			}
			String name = p.get("name") == null ? "" : p.get("name").trim().toLowerCase();
			JsonArray found = new JsonArray();
			for (JsonElement e : onSale(store)) {
				JsonObject goods = e.getAsJsonObject();
				boolean byName = text(goods, "goodsName").toLowerCase().contains(name);
				if (json != null && !json.isEmpty() ? inCategories(store, goods, picked) : byName) {
					found.add(item(store, goods));
				}
			}
			return pageOf(found, p, ROWS, "list", messageSucc(1, "", null), "succ_resp");
		});

		server.on("/app/home/home_searchShop.do", p -> {
			String name = p.get("name") == null ? "" : p.get("name").trim().toLowerCase();
			JsonArray found = new JsonArray();
			for (JsonElement e : store.table("shops")) {
				JsonObject shop = e.getAsJsonObject();
				if (!text(shop, "shopName").toLowerCase().contains(name)) {
					continue;
				}
				JsonObject row = new JsonObject();
				for (String key : new String[] {"shopId", "shopName", "logo", "sellScope", "feedbackRate"}) {
					row.addProperty(key, text(shop, key));
				}
				row.addProperty("sellCount", String.valueOf(store.where("orders", "shopId", text(shop, "shopId")).size()));
				JsonArray goodsList = new JsonArray();
				for (JsonElement g : shopGoods(store, text(shop, "shopId"))) {
					if (goodsList.size() < 3) {
						goodsList.add(g);
					}
				}
				row.add("goodsList", goodsList);
				found.add(row);
			}
			return pageOf(found, p, ROWS, "list", messageSucc(1, "", null), "succ_resp");
		});

		// ---- goods ----

		server.on("/app/goods/goods_getGoodsDetailInfo.do", p -> {
			JsonObject goods = store.find("goods", "goodsId", p.get("goodsId"));
			if (goods == null) {
				return data(0, "商品不存在", null);
			}
			JsonObject shop = store.find("shops", "shopId", text(goods, "shopId"));
			String userId = p.get("userId");
			goods.addProperty("browseNum", (goods.has("browseNum") ? goods.get("browseNum").getAsInt() : 0) + 1);
			JsonObject info = new JsonObject();
			for (String key : new String[] {"goodsId", "goodsCd", "goodsName", "unitId", "priceUnitId", "goodAppraisal", "browseNum", "goodsStatus", "defaultPos"}) {
				info.add(key, goods.get(key));
			}
			info.add("goodsImageList", array(goods, "goodsImageList"));
			info.add("priceList", array(goods, "priceList"));
			float min = Float.MAX_VALUE, max = 0;
			for (JsonElement price : array(goods, "priceList")) {
				min = Math.min(min, price.getAsJsonObject().get("price").getAsFloat());
				max = Math.max(max, price.getAsJsonObject().get("price").getAsFloat());
			}
			if (max > 0) {
				info.addProperty("minPrice", number(min));
				info.addProperty("maxPrice", number(max));
			}
			info.addProperty("isCollect", collection(store, userId, text(goods, "goodsId"), "1") != null);
			info.addProperty("collectNum", collectCount(store, text(goods, "goodsId"), "1"));
			info.addProperty("monthSales", monthSales(store, text(goods, "goodsId")));
			info.addProperty("deliverAddress", text(goods, "supplyAddress"));
			info.add("paramList", goods.get("paramList"));
			info.add("selectParamList", goods.get("colorProp"));
			JsonObject shopInfo = new JsonObject();
			shopInfo.addProperty("shopId", text(shop, "shopId"));
			shopInfo.addProperty("shopName", text(shop, "shopName"));
			shopInfo.addProperty("shopImage", text(shop, "logo"));
			shopInfo.addProperty("userId", text(shop, "userId"));
			for (String key : new String[] {"goodAppraisal", "wellAppraisal", "badAppraisal"}) {
				shopInfo.add(key, shop.get(key));
			}
			shopInfo.addProperty("goodsNum", shopGoods(store, text(shop, "shopId")).size());
			shopInfo.addProperty("collectNum", collectCount(store, text(shop, "shopId"), "2"));
			shopInfo.addProperty("goodsBeLongUser", userId != null && userId.equals(text(shop, "userId")));
			JsonObject detail = new JsonObject();
			detail.add("goodsDetailInfo", info);
			detail.add("goodsDetailShopInfo", shopInfo);
			return data(1, "", detail);
		});

		// 立即购买：把所选商品做成一张确认单（与结算的 order_balanceCheck 同样的形状）
		server.on("/app/goods/goods_nowBuy.do", p -> {
			JsonObject goods = store.find("goods", "goodsId", p.get("goodsId"));
			String refused = refuse(store, goods, p);
			if (refused != null) {
				return data(0, refused, null);
			}
			if ("1".equals(p.get("goodsType")) && defaultAddress(store, p.get("userId")) == null) {
				return data(2, "默认收货地址暂时不支持看样", null);
			}
			JsonObject line = new JsonObject();
			line.addProperty("goodsId", text(goods, "goodsId"));
			line.addProperty("shopId", text(goods, "shopId"));
			line.addProperty("goodsType", p.get("goodsType"));
			line.addProperty("number", intParam(p, "goodsNum", 1));
			line.addProperty("unitId", text(goods, "unitId"));
			line.addProperty("goodsPrice", "1".equals(p.get("goodsType")) ? "0" : unitPrice(goods, intParam(p, "goodsNum", 1)));
			line.add("paramList", props(p));
			JsonArray lines = new JsonArray();
			lines.add(line);
			return data(1, "", confirmation(store, p.get("userId"), lines));
		});

		// ---- shops ----

		server.on("/app/shopHomeCol/shopHomeCol_shopDetail.do", p -> {
			JsonObject shop = store.find("shops", "shopId", p.get("shopId"));
			if (shop == null) {
				return data(0, "店铺不存在", null);
			}
			JsonObject detail = shop.deepCopy();
			detail.addProperty("isCollect", collection(store, p.get("userId"), text(shop, "shopId"), "2") != null);
			detail.addProperty("collectCount", String.valueOf(collectCount(store, text(shop, "shopId"), "2")));
			detail.addProperty("goodsCount", String.valueOf(shopGoods(store, text(shop, "shopId")).size()));
			JsonObject out = new JsonObject();
			out.add("shopDetail", detail);
			out.add("columnList", columns(store, text(shop, "shopId"), 1));
			return data(1, "", out);
		});

		server.on("/app/shopHomeCol/shopHomeCol_goodsList.do", p -> {
			if (store.find("shops", "shopId", p.get("shopId")) == null) {
				return data(0, "店铺不存在", null);
			}
			return pageOf(shopGoods(store, p.get("shopId")), p, ROWS, "list", data(1, "", null), "data");
		});

		server.on("/app/shopHomeCol/shopHomeCol_specialAreaList.do", p -> {
			if (store.find("shops", "shopId", p.get("shopId")) == null) {
				return data(0, "店铺不存在", null);
			}
			return data(1, "", columns(store, p.get("shopId"), 2));
		});

		// ---- favourites ----

		server.on("/app/collection/collection_collect.do", p -> {
			String type = p.get("collectionType");
			if (store.find("1".equals(type) ? "goods" : "shops", "1".equals(type) ? "goodsId" : "shopId", p.get("linkId")) == null) {
				return data(0, "收藏的对象不存在", null);
			}
			if (collection(store, p.get("userId"), p.get("linkId"), type) != null) {
				return data(0, "您已经收藏过了", null);
			}
			JsonObject fav = new JsonObject();
			fav.addProperty("collectionId", store.newId());
			fav.addProperty("userId", p.get("userId"));
			fav.addProperty("linkId", p.get("linkId"));
			fav.addProperty("collectionType", type);
			fav.addProperty("createTime", Store.now());
			store.table("collections").add(fav);
			return data(1, "收藏成功", null);
		});

		server.on("/app/collection/collection_deleteCollect.do", p -> {
			JsonObject fav = collection(store, p.get("userId"), p.get("linkId"), p.get("collectionType"));
			if (fav == null) {
				return data(0, "您还没有收藏", null);
			}
			store.table("collections").remove(fav);
			return data(1, "已取消收藏", null);
		});

		// ---- the cart ----

		server.on("/app/cart/cart_addToCart.do", p -> {
			JsonObject goods = store.find("goods", "goodsId", p.get("goodsId"));
			String refused = refuse(store, goods, p);
			if (refused != null) {
				return data(0, refused, null);
			}
			String goodsType = p.get("goodsType");
			if ("1".equals(goodsType) && defaultAddress(store, p.get("userId")) == null) {
				return data(2, "默认收货地址暂时不支持看样", null);
			}
			JsonArray params = props(p);
			JsonObject row = null;
			for (JsonElement e : store.where("carts", "userId", p.get("userId"))) {
				JsonObject r = e.getAsJsonObject();
				if (text(r, "goodsId").equals(p.get("goodsId")) && text(r, "goodsType").equals(goodsType) && r.get("paramList").equals(params)) {
					row = r;
				}
			}
			if (row == null) {
				row = new JsonObject();
				row.addProperty("cartId", "ct" + store.newId());
				row.addProperty("userId", p.get("userId"));
				row.addProperty("shopId", text(goods, "shopId"));
				row.addProperty("goodsId", p.get("goodsId"));
				row.addProperty("goodsType", goodsType);
				row.addProperty("number", 0);
				row.addProperty("unitId", text(goods, "unitId"));
				row.addProperty("selectStatus", 1);
				row.add("paramList", params);
				store.table("carts").add(row);
			}
			int number = "1".equals(goodsType) ? 1 : row.get("number").getAsInt() + intParam(p, "goodsNum", 1);
			row.addProperty("number", number);
			row.addProperty("goodsPrice", "1".equals(goodsType) ? "0" : unitPrice(goods, number));
			return data(1, "已加入购物车", null);
		});

		server.on("/app/cart/cart_cartList.do", p -> {
			Map<String, JsonObject> byShop = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : store.where("carts", "userId", p.get("userId"))) {
				JsonObject row = e.getAsJsonObject();
				JsonObject goods = store.find("goods", "goodsId", text(row, "goodsId"));
				JsonObject shop = byShop.get(text(row, "shopId"));
				if (shop == null) {
					shop = new JsonObject();
					shop.addProperty("shopId", text(row, "shopId"));
					shop.addProperty("shopName", text(store.find("shops", "shopId", text(row, "shopId")), "shopName"));
					shop.addProperty("select", 1);
					shop.add("goodsList", new JsonArray());
					byShop.put(text(row, "shopId"), shop);
				}
				JsonObject line = new JsonObject();
				for (String key : new String[] {"cartId", "goodsId", "goodsPrice", "goodsType", "number", "selectStatus"}) {
					line.add(key, row.get(key));
				}
				line.addProperty("goodsName", text(goods, "goodsName"));
				line.addProperty("goodsImageUrl", text(goods, "defaultImgPath"));
				line.add("goodsStatus", goods.get("goodsStatus"));
				line.addProperty("unit", text(row, "unitId"));
				line.add("paramList", row.get("paramList"));
				if (row.get("selectStatus").getAsInt() != 1) {
					shop.addProperty("select", 0);
				}
				shop.getAsJsonArray("goodsList").add(line);
			}
			JsonArray shops = new JsonArray();
			for (JsonObject shop : byShop.values()) {
				shops.add(shop);
			}
			return succ(1, "", shops);
		});

		// 改数量或选中状态；回答这个数量下的单价（面议的商品没有单价）
		server.on("/app/cart/cart_updateCart.do", p -> {
			JsonObject row = cartRow(store, p.get("userId"), p.get("cartId"));
			if (row == null) {
				return data(0, "购物车里没有这件商品", null);
			}
			int number = intParam(p, "goodsNum", 0);
			if (number < 1) {
				return data(0, "购买数量至少为1", null);
			}
			JsonObject goods = store.find("goods", "goodsId", text(row, "goodsId"));
			row.addProperty("number", number);
			row.addProperty("selectStatus", intParam(p, "isSelect", row.get("selectStatus").getAsInt()));
			if (!"1".equals(text(row, "goodsType"))) {
				row.addProperty("goodsPrice", unitPrice(goods, number));
			}
			return data(1, "修改成功", text(row, "goodsPrice"));
		});

		server.on("/app/cart/cart_selectCart.do", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String cartId : p.get("cartIdList").split(",")) {
				JsonObject row = cartRow(store, p.get("userId"), cartId.trim());
				if (row == null) {
					return data(0, "购物车里没有这件商品", null);
				}
				rows.add(row);
			}
			for (JsonObject row : rows) {
				row.addProperty("selectStatus", intParam(p, "select", 1));
			}
			return data(1, "", null);
		});

		server.on("/app/cart/cart_checkAll.do", p -> {
			int select = intParam(p, "checkAll", 1);
			for (JsonElement e : store.where("carts", "userId", p.get("userId"))) {
				e.getAsJsonObject().addProperty("selectStatus", select);
			}
			return data(1, select == 1 ? "已全选" : "已取消全选", null);
		});

		server.on("/app/cart/cart_deleteCart.do", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String cartId : p.get("cartId").split(",")) {
				JsonObject row = cartRow(store, p.get("userId"), cartId.trim());
				if (row == null) {
					return data(0, "购物车里没有这件商品", null);
				}
				rows.add(row);
			}
			removeRows(store, rows);
			return data(1, "删除成功", null);
		});

		// ---- orders ----

		// 结算：购物车里选中的商品，按店铺分组，带上默认收货地址
		server.on("/app/order/order_balanceCheck.do", p -> {
			JsonArray lines = selectedRows(store, p.get("userId"));
			if (lines.size() == 0) {
				return data(0, "请选择要结算的商品", null);
			}
			for (JsonElement e : lines) {
				if (store.find("goods", "goodsId", text(e.getAsJsonObject(), "goodsId")).get("goodsStatus").getAsInt() == 3) {
					return data(0, "购物车中有已下架的商品", null);
				}
			}
			return data(1, "", confirmation(store, p.get("userId"), lines));
		});

		// 购物车下单：每个店铺（样品与商品分开）一张订单，下了单的商品离开购物车
		server.on("/app/order/order_saveOrder.do", p -> {
			JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
			String userId = text(param, "userId");
			if (address(store, userId, text(param, "addressId")) == null) {
				return data(0, "请选择收货地址", null);
			}
			JsonArray rows = selectedRows(store, userId);
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonElement s : param.getAsJsonArray("shopList")) {
				JsonObject shopPart = s.getAsJsonObject();
				for (String goodsType : new String[] {"1", "2"}) {
					JsonArray lines = new JsonArray();
					for (JsonElement e : rows) {
						JsonObject row = e.getAsJsonObject();
						if (text(row, "shopId").equals(text(shopPart, "shopId")) && goodsType.equals(text(row, "goodsType"))) {
							lines.add(row);
						}
					}
					if (lines.size() > 0) {
						orders.add(newOrder(store, userId, text(param, "addressId"), text(shopPart, "message"), 0, lines));
					}
				}
			}
			if (orders.isEmpty()) {
				return data(0, "请选择要结算的商品", null);
			}
			List<JsonObject> ordered = new ArrayList<JsonObject>();
			for (JsonElement e : rows) {
				ordered.add(e.getAsJsonObject());
			}
			removeRows(store, ordered);
			return data(1, "下单成功", toPay(orders));
		});

		// 立即购买下单；合同付款（payWay 1）时回答合同页的地址
		server.on("/app/order/order_saveNowBuyOrder.do", p -> {
			JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
			String userId = text(param, "userId");
			JsonObject goods = store.find("goods", "goodsId", text(param, "goodsId"));
			if (address(store, userId, text(param, "addressId")) == null) {
				return data(0, "请选择收货地址", null);
			}
			if (goods == null || goods.get("goodsStatus").getAsInt() != 2) {
				return data(0, "亲，此商品已下架哦！", null);
			}
			int number = param.get("goodsNum").getAsInt();
			JsonObject line = new JsonObject();
			line.addProperty("goodsId", text(goods, "goodsId"));
			line.addProperty("goodsType", text(param, "goodsType"));
			line.addProperty("number", number);
			line.addProperty("unitId", text(goods, "unitId"));
			line.addProperty("goodsPrice", "1".equals(text(param, "goodsType")) ? "0" : unitPrice(goods, number));
			JsonArray params = new JsonArray();
			for (int i = 1; param.has("prop" + i + "ValueId"); i++) {
				params.add(param.get("prop" + i + "ValueId"));
			}
			line.add("paramList", params);
			JsonArray lines = new JsonArray();
			lines.add(line);
			String message = null;
			for (JsonElement s : param.getAsJsonArray("shopList")) {
				message = text(s.getAsJsonObject(), "message");
			}
			int payWay = param.has("payWay") ? param.get("payWay").getAsInt() : 0;
			JsonObject order = newOrder(store, userId, text(param, "addressId"), message, payWay, lines);
			JsonObject answer = toPay(Arrays.asList(order));
			if (payWay == 1) {
				answer.addProperty("contractUrl", "/mobile/contract/contract.html?orderId=" + text(order, "orderId"));
			}
			return data(1, "下单成功", answer);
		});

		server.on("/app/alipay/pay_getAllPayMode.do", p -> data(1, "", store.table("payModes")));

		// ---- messages and the business circle ----

		// 系统消息，以及每个好友发来的最后一条聊天（type 4）；新的在前
		server.on("/app/message/message_messageManage.do", p -> {
			String userId = p.get("userId");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : store.where("messages", "userId", userId)) {
				list.add(e.getAsJsonObject());
			}
			Map<String, JsonObject> lastChat = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : store.where("chatMessages", "receiver", userId)) {
				JsonObject chat = e.getAsJsonObject();
				JsonObject last = lastChat.get(text(chat, "sender"));
				if (last == null || text(last, "time").compareTo(text(chat, "sendTime")) <= 0) {
					JsonObject sender = store.user(text(chat, "sender"));
					JsonObject msg = new JsonObject();
					msg.addProperty("type", "4");
					msg.addProperty("nickName", text(sender, "nickname"));
					msg.addProperty("userLogo", text(sender, "logo"));
					msg.addProperty("toUserId", text(chat, "sender"));
					msg.addProperty("message", text(chat, "message"));
					msg.addProperty("time", text(chat, "sendTime"));
					lastChat.put(text(chat, "sender"), msg);
				}
			}
			list.addAll(lastChat.values());
			list.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
			JsonArray out = new JsonArray();
			for (JsonObject msg : list) {
				out.add(msg);
			}
			JsonObject json = new JsonObject();
			json.add("list", out);
			return data(1, "", json);
		});

		// 买家与店铺的主人互为商友（friends 表 type 2）
		server.on("/app/friendCircle/friend_addFriendsCircle.do", p -> {
			JsonObject shop = store.find("shops", "shopId", p.get("sellShopId"));
			String buyer = p.get("buyUserId");
			if (shop == null) {
				return data(0, "店铺不存在", null);
			}
			if (store.user(buyer) == null) {
				return data(0, "用户不存在", null);
			}
			String owner = text(shop, "userId");
			if (owner.equals(buyer)) {
				return data(0, "不能和自己的店铺聊天", null);
			}
			for (String[] pair : new String[][] {{buyer, owner}, {owner, buyer}}) {
				boolean known = false;
				for (JsonElement e : store.where("friends", "userId", pair[0])) {
					known |= pair[1].equals(text(e.getAsJsonObject(), "friendId")) && "2".equals(text(e.getAsJsonObject(), "type"));
				}
				if (!known) {
					JsonObject friend = new JsonObject();
					friend.addProperty("userId", pair[0]);
					friend.addProperty("friendId", pair[1]);
					friend.addProperty("type", "2");
					store.table("friends").add(friend);
				}
			}
			return data(1, "已加入商友圈", null);
		});

		// ---- search by image ----

		// 按所传特征与每件商品特征的距离排序，结果存下，以 searchId 再按分类筛选
		server.on("/app/searchImage/searchImage_searchGoodsByImage.do", p -> {
			float[] feature = feature(p.get("feature"));
			if (feature == null) {
				return data(0, "图片特征无效，请重新拍照", null);
			}
			List<JsonObject> ranked = new ArrayList<JsonObject>();
			for (JsonElement e : onSale(store)) {
				if (e.getAsJsonObject().has("feature")) {
					ranked.add(e.getAsJsonObject());
				}
			}
			final Map<JsonObject, Double> distance = new LinkedHashMap<JsonObject, Double>();
			for (JsonObject goods : ranked) {
				double sum = 0;
				JsonArray vector = goods.getAsJsonArray("feature");
				for (int i = 0; i < feature.length; i++) {
					double d = feature[i] - vector.get(i).getAsDouble();
					sum += d * d;
				}
				distance.put(goods, Math.sqrt(sum));
			}
			ranked.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
			JsonObject search = new JsonObject();
			search.addProperty("searchId", "sc" + store.newId());
			search.addProperty("userId", p.get("userId"));
			JsonArray ids = new JsonArray();
			for (JsonObject goods : ranked) {
				ids.add(text(goods, "goodsId"));
			}
			search.add("goodsIds", ids);
			store.table("imageSearches").add(search);
			return searchPage(store, search, null, p);
		});

		server.on("/app/searchImage/searchImage_searchResultsByCtgy.do", p -> {
			JsonObject search = store.find("imageSearches", "searchId", p.get("searchId"));
			if (search == null) {
				return data(0, "搜索已失效，请重新拍照", null);
			}
			Set<String> picked = new HashSet<String>();
			if (p.get("ctgyIds") != null && !p.get("ctgyIds").trim().isEmpty()) {
				picked.addAll(Arrays.asList(p.get("ctgyIds").split(",")));
			}
			return searchPage(store, search, picked, p);
		});
	}

	// ---- goods as the lists show them ----

	/** A goods record as the app's GoodsInfoBean reads it in lists: images and prices spelt out, counts added. */
	static JsonObject item(Store store, JsonObject goods) {
		JsonObject item = goods.deepCopy();
		item.remove("feature");
		String image = text(goods, "defaultImgPath");
		item.addProperty("imgPath", image);
		item.addProperty("goodsImageUrl", image);
		item.addProperty("goodsImage", image);
		JsonArray prices = array(goods, "priceList");
		for (int i = 0; i < prices.size(); i++) {
			JsonObject price = prices.get(i).getAsJsonObject();
			item.addProperty("goodsPrice" + (i + 1), number(price.get("price").getAsFloat()));
			item.addProperty("goodsPrice" + (i + 1) + "Desc", text(price, "priceDesc"));
		}
		item.addProperty("goodsPrice", prices.size() > 0 ? number(prices.get(0).getAsJsonObject().get("price").getAsFloat()) : null);
		item.addProperty("collectionNum", String.valueOf(collectCount(store, text(goods, "goodsId"), "1")));
		item.addProperty("browseNum", text(goods, "browseNum"));
		return item;
	}

	private static JsonArray onSale(Store store) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.table("goods")) {
			if (e.getAsJsonObject().get("goodsStatus").getAsInt() == 2) {
				out.add(e);
			}
		}
		return out;
	}

	/** The goods on sale of a top category, newest first, as list items. */
	private static JsonArray newest(Store store, String topCategory) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : onSale(store)) {
			JsonObject goods = e.getAsJsonObject();
			for (JsonElement c : array(goods, "productTypeList")) {
				List<String> path = store.categoryPath(text(c.getAsJsonObject(), "id"));
				if (path.size() > 1 && path.get(1).equals(topCategory) && !found.contains(goods)) {
					found.add(goods);
				}
			}
		}
		found.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
		JsonArray out = new JsonArray();
		for (JsonObject goods : found) {
			out.add(item(store, goods));
		}
		return out;
	}

	private static JsonArray shopGoods(Store store, String shopId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : onSale(store)) {
			if (text(e.getAsJsonObject(), "shopId").equals(shopId)) {
				out.add(item(store, e.getAsJsonObject()));
			}
		}
		return out;
	}

	/** The columns of a shop's home page (1) or special area (2) with their goods on sale. */
	private static JsonArray columns(Store store, String shopId, int homeType) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.where("shopColumns", "shopId", shopId)) {
			JsonObject column = e.getAsJsonObject();
			if (column.get("homeType").getAsInt() != homeType || text(column, "columnName").isEmpty()) {
				continue;
			}
			JsonArray goodsList = new JsonArray();
			for (String goodsId : text(column, "goodsIds").split("\\|")) {
				JsonObject goods = store.find("goods", "goodsId", goodsId);
				if (goods != null && goods.get("goodsStatus").getAsInt() == 2) {
					goodsList.add(item(store, goods));
				}
			}
			JsonObject col = new JsonObject();
			col.addProperty("columnName", text(column, "columnName"));
			col.add("columnGoods", goodsList);
			out.add(col);
		}
		return out;
	}

	// ---- categories ----

	/** Whether one of the goods' categories is one of the picked ones or lies below one. */
	private static boolean inCategories(Store store, JsonObject goods, Set<String> picked) {
		for (JsonElement c : array(goods, "productTypeList")) {
			for (String id : store.categoryPath(text(c.getAsJsonObject(), "id"))) {
				if (picked.contains(id)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- favourites, sales ----

	private static JsonObject collection(Store store, String userId, String linkId, String type) {
		for (JsonElement e : store.where("collections", "userId", userId)) {
			JsonObject fav = e.getAsJsonObject();
			if (text(fav, "linkId").equals(linkId) && text(fav, "collectionType").equals(type)) {
				return fav;
			}
		}
		return null;
	}

	private static int collectCount(Store store, String linkId, String type) {
		int count = 0;
		for (JsonElement e : store.where("collections", "linkId", linkId)) {
			count += type.equals(text(e.getAsJsonObject(), "collectionType")) ? 1 : 0;
		}
		return count;
	}

	/** Orders of the last 30 days holding the goods. */
	private static int monthSales(Store store, String goodsId) {
		String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
		int count = 0;
		for (JsonElement e : store.table("orders")) {
			JsonObject order = e.getAsJsonObject();
			for (JsonElement g : order.getAsJsonArray("goodsList")) {
				count += text(g.getAsJsonObject(), "goodsId").equals(goodsId) && text(order, "createTime").compareTo(since) >= 0 ? 1 : 0;
			}
		}
		return count;
	}

	// ---- buying ----

	/** Why the goods can't be bought or carted by this user, or null. */
	private static String refuse(Store store, JsonObject goods, Map<String, String> p) {
		if (goods == null || goods.get("goodsStatus").getAsInt() != 2) {
			return "亲，此商品已下架哦！";
		}
		if (store.user(p.get("userId")) == null) {
			return "请先登录";
		}
		if (p.get("userId").equals(text(store.find("shops", "shopId", text(goods, "shopId")), "userId"))) {
			return "亲，不可以选择自己的商品哦！";
		}
		if (intParam(p, "goodsNum", 0) < 1) {
			return "请选择购买数量！";
		}
		JsonArray params = props(p);
		for (JsonElement c : array(goods, "colorProp")) {
			boolean picked = false;
			for (JsonElement q : params) {
				picked |= text(q.getAsJsonObject(), "id").equals(text(c.getAsJsonObject(), "id"));
			}
			if (!picked && !"1".equals(p.get("goodsType"))) {
				return "请选择" + text(c.getAsJsonObject(), "name");
			}
		}
		return null;
	}

	/** The picked options prop1ValueId, prop2ValueId ... (each {id, name, value}). */
	private static JsonArray props(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (int i = 1; p.containsKey("prop" + i + "ValueId"); i++) {
			out.add(JsonParser.parseString(p.get("prop" + i + "ValueId")));
		}
		return out;
	}

	/** The unit price for that many, from the goods' price sections; null when the price is negotiable. */
	static String unitPrice(JsonObject goods, int number) {
		JsonArray prices = array(goods, "priceList");
		if (prices.size() == 0) {
			return null;
		}
		for (JsonElement e : prices) {
			String[] section = text(e.getAsJsonObject(), "priceDesc").split("\\|");
			float start = Float.parseFloat(section[0]);
			if (number >= start && (section.length < 2 || number <= Float.parseFloat(section[1]))) {
				return number(e.getAsJsonObject().get("price").getAsFloat());
			}
		}
		return number(prices.get(0).getAsJsonObject().get("price").getAsFloat());
	}

	private static JsonObject cartRow(Store store, String userId, String cartId) {
		JsonObject row = store.find("carts", "cartId", cartId);
		return row != null && text(row, "userId").equals(userId) ? row : null;
	}

	private static void removeRows(Store store, List<JsonObject> rows) {
		for (Iterator<JsonElement> i = store.table("carts").iterator(); i.hasNext(); ) {
			JsonElement row = i.next();
			for (JsonObject gone : rows) {
				if (row == gone) {
					i.remove();
					break;
				}
			}
		}
	}

	private static JsonArray selectedRows(Store store, String userId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.where("carts", "userId", userId)) {
			if (e.getAsJsonObject().get("selectStatus").getAsInt() == 1) {
				out.add(e);
			}
		}
		return out;
	}

	private static JsonObject address(Store store, String userId, String addressId) {
		JsonObject address = store.find("addresses", "addressId", addressId);
		return address != null && text(address, "userId").equals(userId) ? address : null;
	}

	private static JsonObject defaultAddress(Store store, String userId) {
		for (JsonElement e : store.where("addresses", "userId", userId)) {
			if (e.getAsJsonObject().get("defaultFlg").getAsInt() == 1) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The confirmation the app shows before an order: default address, the lines by shop, the total. */
	private static JsonObject confirmation(Store store, String userId, JsonArray lines) {
		JsonObject address = defaultAddress(store, userId);
		JsonObject deliver = new JsonObject();
		deliver.addProperty("addressId", address == null ? "" : text(address, "addressId"));
		deliver.addProperty("receive", address == null ? "" : text(address, "linkman"));
		deliver.addProperty("mobile", address == null ? "" : text(address, "mobilephone"));
		deliver.addProperty("address", address == null ? "" : text(address, "allAddress"));
		Map<String, JsonObject> byShop = new LinkedHashMap<String, JsonObject>();
		double total = 0;
		for (JsonElement e : lines) {
			JsonObject row = e.getAsJsonObject();
			JsonObject goods = store.find("goods", "goodsId", text(row, "goodsId"));
			String shopId = text(goods, "shopId");
			JsonObject part = byShop.get(shopId);
			if (part == null) {
				JsonObject shop = store.find("shops", "shopId", shopId);
				JsonObject head = new JsonObject();
				head.addProperty("shopId", shopId);
				head.addProperty("shopName", text(shop, "shopName"));
				head.addProperty("userName", text(store.user(text(shop, "userId")), "nickname"));
				part = new JsonObject();
				part.add("headInfo", head);
				part.add("goodsList", new JsonArray());
				byShop.put(shopId, part);
			}
			JsonObject line = new JsonObject();
			line.addProperty("goodsId", text(goods, "goodsId"));
			line.addProperty("goodsName", text(goods, "goodsName"));
			line.addProperty("goodsImageUrl", text(goods, "defaultImgPath"));
			line.addProperty("goodsType", text(row, "goodsType"));
			line.addProperty("goodsPrice", text(row, "goodsPrice"));
			line.add("quantity", row.get("number"));
			line.addProperty("unit", text(row, "unitId"));
			line.add("paramList", row.get("paramList"));
			part.getAsJsonArray("goodsList").add(line);
			if (!"1".equals(text(row, "goodsType")) && text(row, "goodsPrice") != null) {
				total += Double.parseDouble(text(row, "goodsPrice")) * row.get("number").getAsInt();
			}
		}
		JsonArray shops = new JsonArray();
		for (JsonObject part : byShop.values()) {
			shops.add(part);
		}
		JsonObject out = new JsonObject();
		out.add("deliveryAddressInfo", deliver);
		out.add("shopInfo", shops);
		out.addProperty("totalPrice", total);
		return out;
	}

	/**
	 * An order of one shop from cart-like lines (goodsId, goodsType, number, goodsPrice, unitId, paramList): samples
	 * are free and wait for delivery at once; goods wait for payment, without a total while one price is negotiable.
	 */
	private static JsonObject newOrder(Store store, String userId, String addressId, String message, int payWay, JsonArray lines) {
		String id = store.newId();
		JsonObject first = store.find("goods", "goodsId", text(lines.get(0).getAsJsonObject(), "goodsId"));
		JsonObject shop = store.find("shops", "shopId", text(first, "shopId"));
		boolean samples = "1".equals(text(lines.get(0).getAsJsonObject(), "goodsType"));
		JsonArray goodsList = new JsonArray();
		List<String> names = new ArrayList<String>();
		Double total = 0.0;
		for (JsonElement e : lines) {
			JsonObject row = e.getAsJsonObject();
			JsonObject goods = store.find("goods", "goodsId", text(row, "goodsId"));
			JsonObject line = new JsonObject();
			line.addProperty("goodsId", text(goods, "goodsId"));
			line.addProperty("goodsName", text(goods, "goodsName"));
			line.addProperty("goodsImage", text(goods, "defaultImgPath"));
			line.addProperty("price", samples ? null : text(row, "goodsPrice"));
			line.add("quantity", row.get("number"));
			line.addProperty("unitId", text(row, "unitId"));
			line.addProperty("goodsType", text(row, "goodsType"));
			line.addProperty("sampleFlg", samples ? "1" : "0");
			line.add("paramList", row.get("paramList"));
			goodsList.add(line);
			names.add(text(goods, "goodsName"));
			if (samples || text(row, "goodsPrice") == null) {
				total = null;
			} else if (total != null) {
				total += Double.parseDouble(text(row, "goodsPrice")) * row.get("number").getAsInt();
			}
		}
		JsonObject order = new JsonObject();
		order.addProperty("orderId", "o" + id);
		order.addProperty("orderCd", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
		order.addProperty("userId", userId);
		order.addProperty("shopId", text(shop, "shopId"));
		order.addProperty("name", text(shop, "shopName"));
		order.addProperty("logo", text(shop, "logo"));
		order.addProperty("addressId", addressId);
		order.addProperty("message", message);
		order.addProperty("payWay", payWay);
		order.addProperty("orderState", samples ? 2 : 1);
		order.addProperty("orderGoodsType", samples ? 1 : 2);
		order.addProperty("total", total == null ? null : String.format("%.2f", total));
		order.addProperty("title", String.join("、", names));
		order.addProperty("createTime", Store.now());
		order.add("goodsList", goodsList);
		store.table("orders").add(order);
		return order;
	}

	/** The app's OrderResponse.Order for the orders just made: what is to be paid now (null: nothing). */
	private static JsonObject toPay(List<JsonObject> orders) {
		List<String> ids = new ArrayList<String>(), cds = new ArrayList<String>(), titles = new ArrayList<String>();
		Double amount = null;
		for (JsonObject order : orders) {
			ids.add(text(order, "orderId"));
			cds.add(text(order, "orderCd"));
			titles.add(text(order, "title"));
			if (order.get("orderState").getAsInt() == 1 && text(order, "total") != null) {
				amount = (amount == null ? 0 : amount) + Double.parseDouble(text(order, "total"));
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("orderId", String.join(",", ids));
		out.addProperty("orderCd", String.join(",", cds));
		out.addProperty("totalAmount", amount == null ? null : String.format("%.2f", amount));
		out.addProperty("title", String.join("、", titles));
		return out;
	}

	// ---- image search ----

	/** The posted feature (64 comma-separated floats), or null when it isn't one. */
	private static float[] feature(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		if (parts.length != 64) {
			return null;
		}
		float[] out = new float[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				out[i] = Float.parseFloat(parts[i].trim());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return out;
	}

	/** A page of a kept image search, narrowed to the picked categories when there are some. */
	private static JsonObject searchPage(Store store, JsonObject search, Set<String> picked, Map<String, String> p) {
		JsonArray found = new JsonArray();
		for (JsonElement id : search.getAsJsonArray("goodsIds")) {
			JsonObject goods = store.find("goods", "goodsId", id.getAsString());
			if (goods != null && goods.get("goodsStatus").getAsInt() == 2 && (picked == null || picked.isEmpty() || inCategories(store, goods, picked))) {
				found.add(item(store, goods));
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("searchId", text(search, "searchId"));
		out.addProperty("totalPage", totalPage(found, p, ROWS));
		out.add("goodsList", page(found, p, ROWS));
		return data(1, "", out);
	}

	// ---- text ----

	/** The record's list, or an empty one when the record has none. */
	private static JsonArray array(JsonObject record, String key) {
		return record.has(key) && record.get(key).isJsonArray() ? record.getAsJsonArray(key) : new JsonArray();
	}

	/** A price as the app shows it: 18 for 18.0, 12.5 for 12.5. */
	private static String number(float value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
