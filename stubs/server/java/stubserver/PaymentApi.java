package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Payments: orders of each kind ("orders": flight, bus, hotel, tour) belonging to a user
 * (cellphone). An order has its price, status (2 waiting, 3 bought), paymentStatus (0 unpaid,
 * 1 paid), registerdate (seconds, set when the server starts) and, for hotels, expired (1 when the
 * time to pay has run out). Requests name the user by token, else by UserCellphone.
 */
class PaymentApi {

    static void register(StubServer server) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (Map.Entry<String, JsonElement> kind : server.data.getAsJsonObject("orders").entrySet())
            for (JsonElement order : kind.getValue().getAsJsonArray())
                order.getAsJsonObject().addProperty("registerdate", now);

        for (String kind : new String[]{"flight", "bus", "hotel", "tour"}) {
            String base = "/webservice/" + kind + "/payment/";
            server.route(base + "Status", request -> status(server, kind, request));
            server.route(base + "BuyCredit", request -> buyCredit(server, kind, request));
        }
        server.route("/webservice/hotel/payment/MoreTime", request -> moreTime(server, request));
    }

    private static Object status(StubServer server, String kind, StubServer.Request request) {
        JsonObject order = order(server, kind, request.param("id"), user(server, request));
        if (order == null)
            return StubServer.reply(0, "سفارش یافت نشد", null);
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket(order));
        return StubServer.reply(1, "", data);
    }

    /** Takes the order's price from the user's credit (etebar) and marks the order bought. */
    private static Object buyCredit(StubServer server, String kind, StubServer.Request request) {
        JsonObject user = user(server, request);
        JsonObject order = order(server, kind, request.param("id"), user);
        if (order == null)
            return StubServer.reply(0, "سفارش یافت نشد", null);
        if ("1".equals(order.get("paymentStatus").getAsString()))
            return StubServer.reply(0, "این سفارش پیش از این پرداخت شده است", null);
        if (order.has("expired") && "1".equals(order.get("expired").getAsString()))
            return StubServer.reply(0, "زمان خرید منقضی شده است", null);
        long price = order.get("price").getAsLong();
        long credit = user.get("etebar").getAsLong();
        if (credit < price)
            return StubServer.reply(0, "موجودی کافی نیست", null);
        user.addProperty("etebar", credit - price);
        order.addProperty("paymentStatus", "1");
        order.addProperty("status", "3");
        Map<String, Object> data = new HashMap<>();
        data.put("id", order.get("id").getAsString());
        return StubServer.reply(1, "خرید با موفقیت انجام شد", data);
    }

    /** Gives an expired hotel order a new time to pay. */
    private static Object moreTime(StubServer server, StubServer.Request request) {
        JsonObject order = order(server, "hotel", request.param("reserveId"), user(server, request));
        if (order == null)
            return StubServer.reply(0, "سفارش یافت نشد", null);
        if (!"1".equals(order.get("expired").getAsString()))
            return StubServer.reply(0, "زمان خرید این سفارش هنوز تمام نشده است", null);
        order.addProperty("expired", "0");
        order.addProperty("registerdate", String.valueOf(System.currentTimeMillis() / 1000));
        return StubServer.reply(1, "زمان بیشتری برای خرید داده شد", ticket(order));
    }

    private static JsonObject ticket(JsonObject order) {
        JsonObject ticket = new JsonObject();
        for (String field : new String[]{"status", "paymentStatus", "registerdate", "expired"})
            if (order.has(field))
                ticket.add(field, order.get(field));
        return ticket;
    }

    private static JsonObject user(StubServer server, StubServer.Request request) {
        String token = request.param("token");
        String cellphone = request.param("UserCellphone");
        for (JsonElement element : server.data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (token.isEmpty() ? !cellphone.isEmpty() && cellphone.equals(user.get("cellphone").getAsString())
                    : token.equals(user.get("token").getAsString()))
                return user;
        }
        return null;
    }

    /** The user's order of this kind with this id, or null. */
    private static JsonObject order(StubServer server, String kind, String id, JsonObject user) {
        if (user == null)
            return null;
        JsonArray orders = server.data.getAsJsonObject("orders").getAsJsonArray(kind);
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("id").getAsString().equals(id)
                    && order.get("cellphone").getAsString().equals(user.get("cellphone").getAsString()))
                return order;
        }
        return null;
    }
}
