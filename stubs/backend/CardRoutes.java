/*
 * Stand-in for the backend's greeting and call-invite APIs (part of the backend stand-in, see BackendServer).
 */
package backend;

import com.google.gson.JsonObject;

final class CardRoutes {

	private CardRoutes() {
	}

	static void install(final BackendServer s) {
		// greeting: marks the user as greeted in what the server holds
		s.route("/msg/sayHello", body -> {
			JsonObject user = s.findUser(BackendServer.str(body, "userId"));
			if (user == null) {
				return BackendServer.error(-1, "用户不存在");
			}
			user.addProperty("sayHello", true);
			JsonObject reply = BackendServer.ok();
			reply.addProperty("isSucceed", 1);
			reply.addProperty("contactMsg", BackendServer.str(user, "contactMsg")); // the member's contact message, if she left one
			return reply;
		});
		// call invite. The state comes from the held users, pay being always unpaid:
		// callee offline (videoOnLine != 1) -> 4 with her recorded video if she holds one, else 2 (message);
		// callee online and the caller (uid) is not a woman -> 1 (the pay page: unpaid);
		// a woman calls free -> 6 (voice) when the callee takes voice (showVoice 1), else 0 (video).
		s.route("/onlineDating/sponsorVideo", body -> {
			JsonObject callee = s.findUser(BackendServer.str(body, "userId"));
			if (callee == null) {
				return BackendServer.error(-1, "用户不存在");
			}
			JsonObject caller = s.findUser(BackendServer.str(body, "uid"));
			JsonObject reply = BackendServer.ok();
			int state;
			if (BackendServer.integer(callee, "videoOnLine", 0) != 1) {
				JsonObject video = callee.getAsJsonObject("recordVideoUser");
				String videoUrl = BackendServer.str(video, "url");
				state = videoUrl != null ? 4 : 2;
				reply.addProperty("videoUrl", videoUrl);
				reply.addProperty("msg", "对方不在线，请稍后再试");
			} else if (caller == null || BackendServer.integer(caller, "gender", 0) != 1) {
				state = 1;
				reply.addProperty("url", "/pay/video.html?userId=" + BackendServer.str(callee, "id"));
			} else {
				state = BackendServer.integer(callee, "showVoice", 0) == 1 ? 6 : 0;
			}
			reply.addProperty("state", state);
			return reply;
		});
	}
}
