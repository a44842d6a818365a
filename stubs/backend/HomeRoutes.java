/*
 * Stand-in for the backend's "my space" API (part of the backend stand-in): the current user's profile with
 * the server's ad slots, the counts of what a user holds (tweets, answers, visitors) and picture uploads,
 * whose bytes the server keeps and serves at the URL it answers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

final class HomeRoutes {

	private HomeRoutes() {
	}

	static void install(final BackendServer s) {
		s.route("/space/myInfo", body -> {
			if (s.currentUser == null) {
				return BackendServer.error(-1, "请先登录");
			}
			JsonObject reply = BackendServer.ok();
			JsonObject user = MemberRoutes.own(s.currentUser);
			user.addProperty("followNum", array(s.currentUser, "follows").size());
			reply.add("user", user);
			for (Map.Entry<String, JsonElement> e : s.spaceInfo.entrySet()) {
				reply.add(e.getKey(), e.getValue());
			}
			return reply;
		});
		s.route("/ugc2/userData", body -> {
			JsonObject user = s.findUser(BackendServer.str(body, "userId"));
			if (user == null) {
				return BackendServer.error(-1, "用户不存在");
			}
			JsonArray release = array(user, "releaseTweets");
			JsonArray comment = array(user, "commentTweets");
			JsonObject reply = BackendServer.ok();
			reply.addProperty("qaNum", array(user, "answers").size());
			reply.addProperty("releaseTweetNum", release.size());
			reply.addProperty("commentTweetNum", comment.size());
			reply.addProperty("seeMeNum", array(user, "visitors").size());
			if (release.size() > 0) {
				reply.add("releaseTweet", release.get(0));
			}
			if (comment.size() > 0) {
				reply.add("commentTweet", comment.get(0));
			}
			return reply;
		});
		s.route("/photo/uploadImg", body -> {
			if (s.currentUser == null) {
				return BackendServer.error(-1, "请先登录");
			}
			String path = "/upload/" + (s.files.size() + 1) + "-" + BackendServer.str(body, "fileName");
			s.files.put(path, Base64.getDecoder().decode(BackendServer.str(body, "file")));
			JsonObject image = new JsonObject();
			image.addProperty("imageUrl", s.url(path));
			image.addProperty("thumbnailUrl", s.url(path));
			// 新头像先审核；没有照片、头像已通过时上传的第一张照片也作头像
			int type = BackendServer.integer(body, "type", 2);
			image.addProperty("isMain", type == 1 ? 10 : 0);
			if (type == 1 || array(s.currentUser, "listImage").size() == 0 && MemberRoutes.hasHead(s.currentUser)) {
				s.currentUser.add("image", image);
			}
			JsonArray listImage = new JsonArray();
			listImage.add(image);
			listImage.addAll(array(s.currentUser, "listImage"));
			s.currentUser.add("listImage", listImage);
			JsonObject reply = BackendServer.ok();
			reply.add("image", image);
			return reply;
		});
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}
}
