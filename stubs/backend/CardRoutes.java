/*
 * Stand-in for the backend's greeting and call-invite APIs (part of the backend stand-in, see BackendServer).
 */
package backend;

import com.google.gson.JsonObject;

final class CardRoutes {

	private CardRoutes() {
	}

	static void install(final BackendServer s) {
		// greeting: marks the user as greeted by the current user in what the server holds, once
		s.route("/msg/sayHello", body -> {
			JsonObject user = s.findUser(BackendServer.str(body, "userId"));
			if (user == null) {
				return BackendServer.error(-1, "用户不存在");
			}
			if (s.currentUser == null) {
				return BackendServer.error(-1, "请先登录");
			}
			JsonObject reply = BackendServer.ok();
			if (!MemberRoutes.add(user, "sayHello", BackendServer.str(s.currentUser, "id"))) {
				reply.addProperty("isSucceed", 0);
				reply.addProperty("msg", "已经打过招呼了");
				return reply;
			}
			reply.addProperty("isSucceed", 1);
			reply.addProperty("contactMsg", BackendServer.str(user, "contactMsg")); // the member's contact message, if she left one
			return reply;
		});
		// call invite from the current user. The state comes from the held users, pay being always unpaid:
		// callee offline (videoOnLine 0: the app shows 1 to 3 as online, free or in a call) -> 4 with her
		// recorded video if she holds one, else 2 (message);
		// callee online and the caller is not a woman -> 1 (the pay page: unpaid);
		// a woman calls free -> 6 (voice) when the callee takes voice (showVoice 1), else 0 (video).
		s.route("/onlineDating/sponsorVideo", body -> {
			JsonObject callee = s.findUser(BackendServer.str(body, "userId"));
			if (callee == null) {
				return BackendServer.error(-1, "用户不存在");
			}
			JsonObject caller = s.currentUser;
			JsonObject reply = BackendServer.ok();
			int state;
			if (BackendServer.integer(callee, "videoOnLine", 0) == 0) {
				JsonObject video = callee.getAsJsonObject("recordVideoUser");
				String videoUrl = BackendServer.str(video, "url");
				state = videoUrl != null ? 4 : 2;
				reply.addProperty("videoUrl", videoUrl);
				reply.addProperty("msg", "对方不在线，请稍后再试");
			} else if (caller == null || BackendServer.integer(caller, "gender", 0) != 1) {
				state = 1;
				reply.addProperty("url", s.url("/pay/video.html?userId=") + BackendServer.str(callee, "id"));
			} else {
				state = BackendServer.integer(callee, "showVoice", 0) == 1 ? 6 : 0;
			}
			reply.addProperty("state", state);
			return reply;
		});
	}
}
