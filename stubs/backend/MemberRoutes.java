/*
 * Stand-in for the app's backend: the member profile screen's APIs (profile, next members, follow,
 * blacklist, report, ask for photos, text greeting, and the pay and membership questions).
 * The viewer is the server's current user. What it does is held on the users' JSON under the keys
 * below (never sent back to the app). Pay and membership answers come from "paid", "readMsg" (the
 * read-message service), "noPassword", "beans" and "tokens" on the viewer, which no API sets (a test
 * may): unset, they answer unpaid, not a member, nothing to spend. It also puts the pay pages (on the
 * port it runs on), pay popups and greeting options in the server's config (what /setting/getConfigInfo answers).
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.integer;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class MemberRoutes {

	/** held per user: ids followed, ids blacklisted, ids who asked for photos, ids who greeted her, reports, text greetings, pay orders */
	static final String[] HELD = {"follows", "blackList", "photoAsks", "sayHello", "shown", "reports", "messages", "orders",
			"paid", "readMsg", "noPassword", "beans", "tokens"};

	private MemberRoutes() {
	}

	static void install(final BackendServer s) {
		s.route("/user/isPay", body -> {
			JsonObject reply = ok();
			reply.addProperty("hasPay", flag(s.currentUser, "paid") ? 1 : 0);
			return reply;
		});
		s.route("/space/userInfo", body -> {
			JsonObject member = s.findUser(str(body, "userId"));
			if (member == null) {
				return error(1, "该用户不存在");
			}
			if (s.currentUser != null) {
				s.currentUser.addProperty("shown", str(member, "id"));
			}
			JsonObject reply = ok();
			reply.add("user", profile(member, s.currentUser));
			reply.add("advertViewList", s.memberAdverts.deepCopy());
			return reply;
		});
		s.route("/space/nextUsers", body -> {
			int size = Math.max(1, integer(body, "pageSize", 5));
			int from = (Math.max(1, integer(body, "pageNum", 1)) - 1) * size;
			JsonArray list = new JsonArray();
			int index = 0;
			// 按页取除自己和拉黑的会员外的会员；屏幕上的会员(最近一次看的资料)不在其中
			String shown = str(s.currentUser, "shown");
			for (JsonObject u : s.users) {
				boolean skip = u.equals(s.currentUser)
						|| s.currentUser != null && list(s.currentUser, "blackList").contains(new JsonPrimitive(str(u, "id")));
				if (!skip && index++ >= from && index <= from + size && !str(u, "id").equals(shown)) {
					list.add(profile(u, s.currentUser));
				}
			}
			JsonObject reply = ok();
			reply.add("listUser", list);
			return reply;
		});
		s.route("/space/askForPhotos", body -> {
			JsonObject member = s.findUser(str(body, "userId"));
			JsonObject me = s.currentUser;
			if (me == null) {
				return error(-1, "请先登录");
			}
			JsonObject reply = ok();
			if (member == null) {
				reply.addProperty("isSucceed", 0);
				reply.addProperty("msg", "该用户不存在");
			} else if (!hasHead(me)) {
				reply.addProperty("isSucceed", 0);
				reply.addProperty("errType", 1);
				reply.addProperty("msg", "请先上传头像");
			} else {
				add(member, "photoAsks", str(me, "id"));
				reply.addProperty("isSucceed", 1);
			}
			return reply;
		});
		s.route("/space/follow", body -> relation(s, body, "follows", true, "关注成功", "已经关注过了"));
		s.route("/space/canFollow", body -> relation(s, body, "follows", false, "已取消关注", "还没有关注Ta"));
		s.route("/space/dragBlackList", body -> relation(s, body, "blackList", true, "拉黑成功", "已经拉黑了"));
		s.route("/space/cancelBlackList", body -> relation(s, body, "blackList", false, "取消拉黑成功", "没有拉黑Ta"));
		s.route("/space/report", body -> {
			JsonObject member = s.findUser(str(body, "userId"));
			if (member == null) {
				return error(-1, "该用户不存在");
			}
			JsonObject report = new JsonObject();
			report.addProperty("from", str(s.currentUser, "id"));
			report.addProperty("type", integer(body, "type", 0));
			report.addProperty("desc", str(body, "desc"));
			list(member, "reports").add(report);
			return ok();
		});
		s.route("/setting/sendMassage", body -> {
			JsonObject member = s.findUser(str(body, "userId"));
			JsonObject reply = ok();
			if (member != null && str(body, "text") != null) {
				JsonObject message = new JsonObject();
				message.addProperty("from", str(s.currentUser, "id"));
				message.addProperty("text", str(body, "text"));
				message.addProperty("type", integer(body, "type", 0));
				list(member, "messages").add(message);
			}
			reply.addProperty("isSucceed", member != null && str(body, "text") != null ? 1 : 0);
			return reply;
		});
		s.route("/pay/getSayHelloType", body -> {
			if (s.findUser(str(body, "userId")) == null) {
				return error(-1, "该用户不存在");
			}
			JsonObject reply = ok();
			reply.addProperty("payType", flag(s.currentUser, "paid") ? 0 : 1);
			reply.addProperty("tokenNum", integer(s.currentUser, "tokens", 0));
			reply.addProperty("helloNumber", integer(s.currentUser, "tokens", 0)); // 一个令牌打一次招呼
			return reply;
		});
		s.route("/pay/consumeProps", body -> {
			JsonObject me = s.currentUser;
			if (me == null) {
				return error(-1, "请先登录");
			}
			int tokens = integer(me, "tokens", 0);
			if (tokens > 0) {
				me.addProperty("tokens", tokens - 1);
			}
			JsonObject reply = ok();
			reply.addProperty("errorCode", tokens > 0 ? 1 : 2);
			return reply;
		});
		s.route("/pay/goNoPasswordPayApp", body -> {
			String serviceId = str(body, "serviceId");
			if (s.currentUser == null || serviceId == null || serviceId.isEmpty()) {
				return error(-1, "服务参数有误");
			}
			// 免密支付：未签约不扣款(0)；签约只记下订单，不开通任何服务
			boolean signed = flag(s.currentUser, "noPassword");
			order(s.currentUser, "noPassword", serviceId, null, null);
			JsonObject status = new JsonObject();
			status.addProperty("flag", signed ? "1" : "0");
			JsonObject reply = ok();
			reply.add("noPasswordStatus", status);
			return reply;
		});
		s.route("/pay/aliPayAgencyApp", body -> {
			String serviceId = str(body, "serviceId");
			String serviceType = str(body, "serviceType");
			String price = str(body, "price");
			JsonObject reply = ok();
			if (s.currentUser == null || isEmpty(serviceId) || isEmpty(serviceType) || isEmpty(price)) {
				reply.addProperty("flag", 1);
				reply.addProperty("msg", "服务参数有误");
			} else {
				// 记下待支付的代扣单，返回它的支付地址(flag 2)；不付款
				order(s.currentUser, "agency", serviceId, serviceType, price);
				reply.addProperty("flag", 2);
				reply.addProperty("msg", "pay://agency?serviceId=" + serviceId + "&serviceType=" + serviceType + "&price=" + price
						+ "&uid=" + str(s.currentUser, "id"));
			}
			return reply;
		});
		s.route("/pay/isNoPassword", body -> {
			JsonObject reply = ok();
			reply.addProperty("status", flag(s.currentUser, "noPassword"));
			return reply;
		});
		s.route("/setting/isSeniorMember", body -> {
			JsonObject reply = ok();
			reply.addProperty("isSucceed", flag(s.currentUser, "paid") ? 1 : 0);
			return reply;
		});
		s.route("/setting/isShortageOfBeans", body -> {
			JsonObject reply = ok();
			reply.addProperty("isShortageOfBeans", integer(s.currentUser, "beans", 0) > 0 ? 0 : 1);
			return reply;
		});
		s.route("/setting/getServiceType", body -> {
			JsonObject reply = ok();
			reply.addProperty("isUserReadmsg", flag(s.currentUser, "readMsg") ? "1" : "0");
			reply.addProperty("isUserBeans", integer(s.currentUser, "beans", 0) > 0 ? "1" : "0");
			return reply;
		});
	}

	/** the pay pages, pay popups (shown on the 3rd visit) and paid greeting options the config offers */
	static void config(JsonObject config, String web) {
		JsonObject pay = new JsonObject();
		pay.addProperty("simpleInfoUrl", web + "simpleInfo");
		pay.addProperty("serviceApplyModeUrl", web + "serviceApply");
		pay.addProperty("userStateUrl", web + "userState");
		config.add("payUrlCfg", pay);
		JsonObject dialogs = new JsonObject();
		for (int n : new int[] {2, 4, 5}) {
			JsonObject info = new JsonObject();
			info.addProperty("secondFlag", "1");
			info.addProperty("txt1", "开通会员");
			info.addProperty("txt2", "和Ta畅聊");
			info.addProperty("url", web + "payDialog" + n);
			info.addProperty("signingFlag", "1");
			info.addProperty("signingNum", "3");
			info.addProperty("noSigningFlag", "1");
			info.addProperty("noSigningNum", "3");
			dialogs.add("generalInfo" + n, info);
		}
		config.add("payDialogCfg", dialogs);
		JsonObject senior = new JsonObject();
		senior.addProperty("seniorMemberFlag", 1);
		senior.addProperty("spaceSeniorMemberPayTxt", "开通高级会员，短信打招呼");
		senior.addProperty("checkboxServiceid", "201");
		senior.addProperty("lessThanBeansTxt", "豆不足，充值后打招呼");
		senior.addProperty("lessThanBeansServiceid", "202");
		config.add("seniorMemberCfg", senior);
		JsonObject niceGirl = new JsonObject();
		niceGirl.addProperty("totalFlag", 1);
		niceGirl.addProperty("threeServiceid", "203");
		niceGirl.addProperty("threeUrl", web + "payChoice");
		niceGirl.addProperty("fourType", 1);
		niceGirl.addProperty("fourServiceid", "204@2@30");
		niceGirl.addProperty("fourServiceid2", "205@3@60");
		JsonObject cfg = new JsonObject();
		cfg.add("niceGirlInfo", niceGirl);
		config.add("niceGirlCfg", cfg);
	}

	/** follow/blacklist on or off for the viewer: isSucceed 1 when it changed what is held */
	private static JsonObject relation(BackendServer s, JsonObject body, String key, boolean on, String done, String already) {
		if (s.currentUser == null) {
			return error(-1, "请先登录");
		}
		String id = str(body, "userId");
		JsonObject reply = ok();
		if (s.findUser(id) == null) {
			reply.addProperty("isSucceed", 0);
			reply.addProperty("msg", "该用户不存在");
			return reply;
		}
		boolean changed = on ? add(s.currentUser, key, id) : list(s.currentUser, key).remove(new JsonPrimitive(id));
		reply.addProperty("isSucceed", changed ? 1 : 0);
		reply.addProperty("msg", changed ? done : already);
		return reply;
	}

	/** the member's profile as the viewer sees it: no account data, nothing held, with follow and blacklist state */
	static JsonObject profile(JsonObject member, JsonObject viewer) {
		JsonObject user = LoginRoutes.publicProfile(member);
		JsonPrimitive id = new JsonPrimitive(String.valueOf(str(member, "id")));
		user.addProperty("isFollow", viewer != null && list(viewer, "follows").contains(id) ? 1 : 0);
		user.addProperty("isBlackList", viewer != null && list(viewer, "blackList").contains(id) ? 1 : 0);
		user.addProperty("sayHello", viewer != null && member.has("sayHello")
				&& list(member, "sayHello").contains(new JsonPrimitive(str(viewer, "id"))));
		return user;
	}

	/** whether the user has a head picture that passed review */
	static boolean hasHead(JsonObject user) {
		JsonObject image = user.has("image") && user.get("image").isJsonObject() ? user.getAsJsonObject("image") : null;
		return image != null && !isEmpty(str(image, "thumbnailUrl")) && integer(image, "isMain", 0) != 10;
	}

	/** the user as sent to the app: without what is held on it */
	static JsonObject own(JsonObject user) {
		JsonObject copy = user.deepCopy();
		for (String key : HELD) {
			copy.remove(key);
		}
		return copy;
	}

	private static void order(JsonObject user, String kind, String serviceId, String serviceType, String price) {
		JsonObject order = new JsonObject();
		order.addProperty("kind", kind);
		order.addProperty("serviceId", serviceId);
		order.addProperty("serviceType", serviceType);
		order.addProperty("price", price);
		order.addProperty("paid", false);
		list(user, "orders").add(order);
	}

	static JsonArray list(JsonObject user, String key) {
		JsonElement e = user.get(key);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			user.add(key, e);
		}
		return e.getAsJsonArray();
	}

	/** adds id once; true when it was not there */
	static boolean add(JsonObject user, String key, String id) {
		JsonArray ids = list(user, key);
		JsonPrimitive value = new JsonPrimitive(id);
		if (ids.contains(value)) {
			return false;
		}
		ids.add(value);
		return true;
	}

	private static boolean flag(JsonObject user, String key) {
		JsonElement e = user == null ? null : user.get(key);
		return e != null && e.isJsonPrimitive() && e.getAsBoolean();
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
