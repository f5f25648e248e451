/*
 * Backend stand-in (see BackendServer): accounts, dictionary data, the category and district trees, the version
 * check and the address book. Written from the app's callers; not the real server's code.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import static backend.BackendServer.data;
import static backend.BackendServer.succ;
import static backend.Store.text;

class UserApi {

	private static final Random RANDOM = new Random();

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("/app/user/user_login.do", p -> {
			JsonObject user = byLoginName(store, p.get("loginName"));
			if (user == null || !text(user, "password").equalsIgnoreCase(p.get("password"))) {
				return data(0, "用户名或密码错误", null);
			}
			JsonObject id = new JsonObject();
			id.addProperty("id", text(user, "userId"));
			return data(1, "登录成功", id);
		});

		server.on("/app/user/user_getUserInfo.do", p -> {
			JsonObject user = store.user(p.get("userId"));
			if (user == null) {
				return succ(0, "用户不存在", null);
			}
			JsonObject info = user.deepCopy();
			info.remove("password");
			info.addProperty("goodsNum", store.where("carts", "userId", p.get("userId")).size());
			return succ(1, "", info);
		});

		server.on("/app/user/user_getCheckCode.do", p -> {
			String mobile = p.get("userMobile");
			boolean reset = "2".equals(p.get("type"));
			boolean known = store.find("users", "userMobile", mobile) != null;
			if (reset && !known) {
				return data(0, "该手机号尚未注册", null);
			}
			if (!reset && known) {
				return data(0, "该手机号已注册", null);
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			store.checkCodes.put(mobile, code);
			System.out.println("SMS check code for " + mobile + ": " + code);
			return data(1, "验证码已发送", null);
		});

		server.on("/app/user/user_mobileRegist.do", p -> {
			String mobile = p.get("userMobile");
			if (!checkCode(store, mobile, p.get("checkCode"))) {
				return data(0, "验证码错误", null);
			}
			if (store.find("users", "userMobile", mobile) != null) {
				return data(0, "该手机号已注册", null);
			}
			String id = store.newId();
			JsonObject user = new JsonObject();
			user.addProperty("userId", id);
			user.addProperty("loginName", mobile);
			user.addProperty("password", p.get("password"));
			user.addProperty("nickname", mobile);
			user.addProperty("userMobile", mobile);
			user.addProperty("address", "");
			user.addProperty("logo", "");
			user.addProperty("myCode", "EB" + id);
			user.addProperty("companyId", "");
			user.addProperty("deptId", "");
			user.addProperty("shopId", "");
			user.addProperty("shopName", "");
			user.addProperty("usedCode", p.get("usedCode"));
			store.table("users").add(user);
			return data(1, "注册成功", id);
		});

		server.on("/app/user/user_forgetPwdUpdatePwd.do", p -> {
			JsonObject user = store.find("users", "userMobile", p.get("userMobile"));
			if (user == null || !checkCode(store, p.get("userMobile"), p.get("checkCode"))) {
				return data(0, "验证码错误", null);
			}
			user.addProperty("password", p.get("password"));
			return data(1, "密码已重置", null);
		});

		server.on("/app/user/user_modifyPassword.do", p -> {
			JsonObject user = byLoginName(store, p.get("loginName"));
			if (user == null || !text(user, "password").equalsIgnoreCase(p.get("oldPassword"))) {
				return data(0, "原密码错误", null);
			}
			user.addProperty("password", p.get("newPassword"));
			return data(1, "密码修改成功", null);
		});

		server.on("/app/user/user_updateUserInfo.do", p -> {
			JsonObject user = store.user(p.get("userId"));
			if (user == null) {
				return data(0, "用户不存在", null);
			}
			if (p.containsKey("nickName")) {
				user.addProperty("nickname", p.get("nickName"));
			}
			if (p.containsKey("mobile")) {
				user.addProperty("userMobile", p.get("mobile"));
			}
			if (p.containsKey("logo")) {
				user.addProperty("logo", p.get("logo"));
			}
			return data(1, "修改成功", null);
		});

		server.on("/app/common/data_getDictInfo.do", p -> {
			JsonObject dict = store.raw("dict").getAsJsonObject();
			JsonObject out = new JsonObject();
			for (String key : p.get("dictList").split(",")) {
				if (dict.has(key.trim())) {
					out.add(key.trim(), dict.get(key.trim()));
				}
			}
			return data(1, "", out);
		});

		server.on("/app/classfication/classfication_getclasses.do", p -> data(1, "", store.raw("classes")));

		server.on("/app/address/address_getBaseAddressData.do", p -> data(1, "", store.raw("districts")));

		server.on("/app/version/version_getAppVersion.do", p -> data(1, "", store.version));

		server.on("/app/address/address_getAddress.do", p -> succ(1, "", store.where("addresses", "userId", p.get("userId"))));

		server.on("/app/address/address_addAddress.do", p -> {
			JsonObject address = new JsonObject();
			address.addProperty("addressId", store.newId());
			address.addProperty("userId", p.get("userId"));
			address.addProperty("defaultFlg", store.where("addresses", "userId", p.get("userId")).size() == 0 ? 1 : 0);
			fill(address, p);
			store.table("addresses").add(address);
			return data(1, "保存成功", null);
		});

		server.on("/app/address/address_updateAddress.do", p -> {
			JsonObject address = store.find("addresses", "addressId", p.get("addressId"));
			if (address == null || !p.get("userId").equals(text(address, "userId"))) {
				return data(0, "地址不存在", null);
			}
			if (p.containsKey("defaultFlg")) {
				boolean isDefault = "1".equals(p.get("defaultFlg"));
				if (isDefault) {
					for (JsonElement e : store.where("addresses", "userId", p.get("userId"))) {
						e.getAsJsonObject().addProperty("defaultFlg", 0);
					}
				}
				address.addProperty("defaultFlg", isDefault ? 1 : 0);
			} else {
				fill(address, p);
			}
			return data(1, "保存成功", null);
		});

		server.on("/app/address/address_deleteAddress.do", p -> {
			JsonObject address = store.find("addresses", "addressId", p.get("addressId"));
			if (address == null || !p.get("userId").equals(text(address, "userId"))) {
				return data(0, "地址不存在", null);
			}
			store.table("addresses").remove(address);
			return data(1, "删除成功", null);
		});
	}

	private static JsonObject byLoginName(Store store, String name) {
		JsonObject user = store.find("users", "loginName", name);
		return user != null ? user : store.find("users", "userMobile", name);
	}

	/** A check code is good once: the one last sent to that mobile. */
	private static boolean checkCode(Store store, String mobile, String code) {
		return code != null && code.equals(store.checkCodes.remove(mobile));
	}

	/** Takes the posted fields (an edit that keeps its region posts none of the region's). */
	private static void fill(JsonObject address, Map<String, String> p) {
		for (String key : new String[] {"linkman", "mobilephone", "telephone", "provinceName", "cityName", "districtName", "address"}) {
			if (p.containsKey(key)) {
				address.addProperty(key, p.get(key));
			}
		}
		address.addProperty("allAddress", text(address, "provinceName") + text(address, "cityName") + text(address, "districtName") + text(address, "address"));
	}
}
