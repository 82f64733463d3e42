// Part of the stand-in backend server (see StandInServer): the pages the module web screens load.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The online customer-service page (user.UserManager.getChatUrl, opened by AppRouter.openChat and
 * openChatWithArg): the question the app passes as "arg" is kept and the page shows the greeting
 * and every question asked so far. The seed's extra videos join the video list the players page.
 */
public final class ModuleWebRoutes {

    private ModuleWebRoutes() {
    }

    public static void register(StandInServer s) {
        s.records("videos").addAll(s.records("moduleWebVideos"));
        s.route("GET", "/chat/index.html", r -> {
            String question = r.param("arg");
            if (question != null && !question.trim().isEmpty()) {
                JsonObject record = new JsonObject();
                record.addProperty("question", question.trim());
                s.records("chatQuestions").add(record);
            }
            StringBuilder html = new StringBuilder("<html><head><title>在线顾问</title></head><body><p>")
                    .append(escape(s.data.get("chatGreeting").getAsString())).append("</p>");
            for (JsonElement e : s.records("chatQuestions")) {
                html.append("<p class=\"q\">").append(escape(e.getAsJsonObject().get("question").getAsString())).append("</p>");
            }
            html.append("</body></html>");
            return new StandInServer.Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
