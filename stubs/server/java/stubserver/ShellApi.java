package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app shell: base settings, about, contact details and messages, and the signed-in user's
 * order history. Addresses of the server's own files ("files/...") are given in full.
 */
class ShellApi {

    static final String[] ORDER_KINDS = {"hotel", "train", "bus", "flight", "flightInternal"};

    static void register(StubServer server) {
        server.route("/webservice/websiteinfo/BaseSetting", request -> {
            JsonObject settings = server.data.getAsJsonObject("settings").deepCopy();
            settings.addProperty("logo", server.url() + settings.get("logo").getAsString());
            settings.addProperty("update_url", server.url() + settings.get("update_url").getAsString());
            return StubServer.reply(1, "", settings);
        });
        server.route("/webservice/websiteinfo/AboutUs", request -> {
            JsonObject about = server.data.getAsJsonObject("about").deepCopy();
            about.addProperty("about_certificate", server.url() + about.get("about_certificate").getAsString());
            return StubServer.reply(1, "", about);
        });
        server.route("/webservice/websiteinfo/ContactUs",
                request -> StubServer.reply(1, "", server.data.get("contact_us")));
        server.route("/webservice/websiteinfo/ContactUsSendMessage", request -> {
            if (request.param("name_family").trim().isEmpty())
                return StubServer.reply(0, "نام و نام خانوادگی را وارد کنید", null);
            if (!request.param("mobile_number").matches("09\\d{9}"))
                return StubServer.reply(0, "شماره موبایل درست نیست", null);
            if (request.param("message_text").trim().isEmpty())
                return StubServer.reply(0, "متن پیام را وارد کنید", null);
            JsonObject message = new JsonObject();
            for (String field : new String[]{"name_family", "mobile_number", "email_address", "message_text"})
                message.addProperty(field, request.param(field));
            server.data.getAsJsonArray("contact_messages").add(message);
            return StubServer.reply(1, "پیام شما ارسال شد. به زودی با شما تماس می‌گیریم", null);
        });
        server.route("/webservice/user/OrderHistory", request -> {
            JsonObject user = userByToken(server, request.param("token"));
            if (user == null || !user.get("cellphone").getAsString().equals(request.param("UserCellphone")))
                return StubServer.reply(0, "ابتدا وارد حساب کاربری خود شوید", null);
            Map<String, JsonArray> byKind = new LinkedHashMap<>();
            for (String kind : ORDER_KINDS)
                byKind.put(kind, new JsonArray());
            JsonArray orders = server.data.getAsJsonObject("order_history").getAsJsonArray(user.get("cellphone").getAsString());
            if (orders != null)
                for (JsonElement order : orders)
                    byKind.get(order.getAsJsonObject().get("kind").getAsString()).add(order);
            return StubServer.reply(1, "", byKind);
        });
    }

    /** The registered user with this token, or null. */
    static JsonObject userByToken(StubServer server, String token) {
        for (JsonElement user : server.data.getAsJsonArray("users"))
            if (!token.isEmpty() && token.equals(user.getAsJsonObject().get("token").getAsString()))
                return user.getAsJsonObject();
        return null;
    }
}
