package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Users: login checks the stored password, register adds a user whose cellphone is not taken yet.
 */
class UserApi {

    static void register(StubServer server) {
        server.route("/webservice/user/Login", request -> {
            JsonObject user = find(server, request.param("cellphone"));
            if (user == null || !user.get("password").getAsString().equals(request.param("password")))
                return StubServer.reply(0, "شماره همراه یا رمز عبور اشتباه است", null);
            return StubServer.reply(1, "", signedIn(user));
        });
        server.route("/webservice/user/Register", request -> {
            String cellphone = request.param("cellphoneRegister");
            if (find(server, cellphone) != null)
                return StubServer.reply(0, "این شماره همراه قبلا ثبت نام کرده است", null);
            JsonObject user = new JsonObject();
            user.addProperty("cellphone", cellphone);
            user.addProperty("password", request.param("password"));
            user.addProperty("name", request.param("lastname"));
            user.addProperty("email", request.param("email"));
            user.addProperty("token", "token-" + cellphone);
            user.addProperty("avatar", request.param("image"));
            user.addProperty("mojodi", 0);
            user.addProperty("etebar", 0);
            server.data.getAsJsonArray("users").add(user);
            return StubServer.reply(1, "ثبت نام انجام شد", signedIn(user));
        });
    }

    private static JsonObject find(StubServer server, String cellphone) {
        for (JsonElement user : server.data.getAsJsonArray("users"))
            if (user.getAsJsonObject().get("cellphone").getAsString().equals(cellphone))
                return user.getAsJsonObject();
        return null;
    }

    /** What the app keeps of a signed-in user. */
    private static Map<String, Object> signedIn(JsonObject user) {
        Map<String, Object> data = new HashMap<>();
        for (String key : new String[]{"token", "name", "cellphone", "avatar", "mojodi", "etebar"})
            data.put(key, user.get(key));
        return data;
    }
}
