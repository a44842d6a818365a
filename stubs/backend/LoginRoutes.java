/*
 * Stand-in for the backend's login and registration API (part of the backend stand-in): login,
 * register, the random profile offered before registering, the member list after login (with the
 * viewer's follow, blacklist and greeted state), the register questions, app init and the config info. Login and register open a new session (its id in the reply).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class LoginRoutes {

	/** profile fields a new user may take from the register request */
	private static final String[] PROFILE = {"birthday", "diploma", "work", "income", "height", "listDisposition", "listHobby"};

	private LoginRoutes() {
	}

	/** a member as others see it: no account, password, device or what is held on it */
	static JsonObject publicProfile(JsonObject user) {
		JsonObject copy = MemberRoutes.own(user);
		copy.remove("account");
		copy.remove("password");
		copy.remove("deviceId");
		return copy;
	}

	static void install(final BackendServer s) {
		final Random random = new Random();
		final JsonObject config = s.config;
		JsonObject otherCfg = new JsonObject();
		otherCfg.addProperty("isLeakingFacee", 0);
		otherCfg.addProperty("lbsFlag", "0");
		otherCfg.addProperty("showOnlineState", true);
		otherCfg.addProperty("persona", "0");
		config.add("otherCfg", otherCfg);

		s.route("/user/login", body -> {
			String account = BackendServer.str(body, "account");
			for (JsonObject user : s.users) {
				if (account != null && account.equals(BackendServer.str(user, "account"))) {
					if (!String.valueOf(BackendServer.str(body, "password")).equals(BackendServer.str(user, "password"))) {
						return BackendServer.error(-2, "密码错误");
					}
					s.currentUser = user;
					JsonObject reply = BackendServer.ok();
					reply.add("user", MemberRoutes.own(user));
					reply.addProperty("sessionId", UUID.randomUUID().toString());
					return reply;
				}
			}
			return BackendServer.error(-1, "账号不存在");
		});

		s.route("/user/register", body -> {
			// A device that already has an account must verify a phone number first (-77);
			// a request without a device id is not checked.
			String deviceId = BackendServer.str(body, "deviceId");
			for (JsonObject user : s.users) {
				if (deviceId != null && !deviceId.isEmpty() && deviceId.equals(BackendServer.str(user, "deviceId"))) {
					return BackendServer.error(-77, "请先验证手机号");
				}
			}
			String id = String.valueOf(1000001 + s.users.size());
			JsonObject user = new JsonObject();
			user.addProperty("id", id);
			user.addProperty("account", "yf" + id);
			user.addProperty("password", Integer.toString(100000 + random.nextInt(900000), 36));
			user.addProperty("nickName", "会员" + id);
			user.addProperty("age", BackendServer.integer(body, "age", 25));
			user.addProperty("gender", BackendServer.integer(body, "gender", 0));
			user.addProperty("deviceId", deviceId);
			// no head picture yet: an image with empty urls
			JsonObject image = new JsonObject();
			image.addProperty("imageUrl", "");
			image.addProperty("thumbnailUrl", "");
			user.add("image", image);
			for (String key : PROFILE) {
				if (body.has(key)) {
					user.add(key, body.get(key));
				}
			}
			JsonArray others = new JsonArray();
			for (JsonObject other : s.users) {
				others.add(publicProfile(other));
			}
			s.users.add(user);
			s.currentUser = user;
			JsonObject reply = BackendServer.ok();
			reply.add("user", MemberRoutes.own(user));
			reply.addProperty("sessionId", UUID.randomUUID().toString());
			// a user who brought no profile answers the register questions first
			reply.addProperty("isQaSwitch", body.has("birthday") ? 0 : 1);
			reply.add("listUser", others);
			return reply;
		});

		s.route("/speedDating/getUserRandomInfo", body -> {
			int gender = BackendServer.integer(body, "gender", 0);
			List<JsonObject> same = new ArrayList<JsonObject>();
			for (JsonObject user : s.users) {
				if (BackendServer.integer(user, "gender", 0) == gender) {
					same.add(user);
				}
			}
			JsonObject reply = BackendServer.ok();
			if (same.isEmpty()) {
				reply.addProperty("type", "0");
				return reply;
			}
			JsonObject profile = publicProfile(same.get(random.nextInt(same.size())));
			profile.remove("id");
			reply.addProperty("type", "1");
			reply.add("user", profile);
			return reply;
		});

		s.route("/search/getYuanfen", body -> {
			int pageNum = BackendServer.integer(body, "pageNum", 1);
			int pageSize = BackendServer.integer(body, "pageSize", 20);
			JsonArray list = new JsonArray();
			int skip = (pageNum - 1) * pageSize;
			for (JsonObject user : s.users) {
				if (user != s.currentUser && skip-- <= 0 && list.size() < pageSize) {
					list.add(MemberRoutes.profile(user, s.currentUser));
				}
			}
			JsonObject reply = BackendServer.ok();
			reply.add("listUser", list);
			return reply;
		});

		s.route("/recommend/getRegisterQA", body -> {
			// one question per profile field the current user has not filled
			JsonArray questions = new JsonArray();
			for (String key : PROFILE) {
				JsonElement value = s.currentUser == null ? null : s.currentUser.get(key);
				if (value == null || value.isJsonNull()) {
					questions.add(key);
				}
			}
			JsonObject reply = BackendServer.ok();
			reply.add("listQuestion", questions);
			return reply;
		});

		s.route("/setting/initApp", body -> {
			JsonObject reply = BackendServer.ok();
			reply.addProperty("memberCount", s.users.size());
			return reply;
		});

		s.route("/setting/getConfigInfo", body -> {
			JsonObject reply = config.deepCopy();
			reply.addProperty("errno", 0);
			return reply;
		});
	}
}
