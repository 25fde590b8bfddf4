package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Buses, hotels and tours: bus cities, the day's scheduled buses between two cities, hotel
 * cities by name and country, a city's hotels priced for the nights asked, and tours by city.
 */
class TravelApi {

    static void register(StubServer server) {
        server.route("/webservice/bus/Cities",
                request -> StubServer.reply(1, "", server.data.get("busCities")));
        server.route("/webservice/bus/Search", request -> busSearch(server.data, request));
        server.route("/webservice/hotel/SearchCity", request -> hotelCities(server.data, request));
        server.route("/webservice/hotel/Search", request -> hotelSearch(server.data, request));
        server.route("/webservice/tour/Search", request -> tours(server.data, request));
    }

    /** The routes from Origin to Destination that run on DepartDate's weekday, by time. */
    private static Object busSearch(JsonObject data, StubServer.Request request) {
        String origin = request.param("Origin");
        String destination = request.param("Destination");
        LocalDate date = date(request.param("DepartDate"));
        if (date == null)
            return StubServer.reply(0, "تاریخ حرکت معتبر نیست", null);
        if (origin.equals(destination))
            return StubServer.reply(0, "مبدا و مقصد یکسان است", null);
        int weekday = date.getDayOfWeek().getValue();
        List<JsonObject> buses = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("busRoutes")) {
            JsonObject route = element.getAsJsonObject();
            if (!route.get("origin").getAsString().equals(origin)
                    || !route.get("destination").getAsString().equals(destination)
                    || !runsOn(route, weekday))
                continue;
            JsonObject bus = new JsonObject();
            bus.addProperty("id", route.get("id").getAsString() + "-" + date);
            bus.addProperty("company", route.get("company").getAsString());
            bus.addProperty("departureDate", date.toString());
            bus.addProperty("departureTime", route.get("time").getAsString());
            bus.add("price", route.get("price"));
            bus.add("freeSeats", route.get("seats"));
            buses.add(bus);
        }
        buses.sort(Comparator.comparing(bus -> bus.get("departureTime").getAsString()));
        JsonArray list = new JsonArray();
        buses.forEach(list::add);
        return StubServer.reply(1, "", list);
    }

    /** Cities of CountryCode whose Persian or English name holds the search text. */
    private static Object hotelCities(JsonObject data, StubServer.Request request) {
        String text = request.param("Search").trim().toLowerCase(Locale.ROOT);
        String country = request.param("CountryCode");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("hotelCities")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("countryCode").getAsString().equals(country)
                    && (city.get("name").getAsString().contains(text)
                    || city.get("nameEn").getAsString().toLowerCase(Locale.ROOT).contains(text)))
                list.add(city);
        }
        return StubServer.reply(1, "", list);
    }

    /** The hotels of CityId, each with its nightly price times the nights from CheckIn to CheckOut. */
    private static Object hotelSearch(JsonObject data, StubServer.Request request) {
        LocalDate checkIn = date(request.param("CheckIn"));
        LocalDate checkOut = date(request.param("CheckOut"));
        if (checkIn == null || checkOut == null || !checkOut.isAfter(checkIn))
            return StubServer.reply(0, "تاریخ ورود و خروج معتبر نیست", null);
        long nights = ChronoUnit.DAYS.between(checkIn, checkOut);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("hotels")) {
            JsonObject hotel = element.getAsJsonObject();
            if (!hotel.get("cityId").getAsString().equals(request.param("CityId")))
                continue;
            JsonObject found = hotel.deepCopy();
            found.addProperty("nights", nights);
            found.addProperty("price", hotel.get("nightPrice").getAsLong() * nights);
            list.add(found);
        }
        return StubServer.reply(1, "", list);
    }

    /** The tours to CityId, or every tour when no city is given. */
    private static Object tours(JsonObject data, StubServer.Request request) {
        String cityId = request.param("CityId");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tours")) {
            if (cityId.isEmpty() || element.getAsJsonObject().get("cityId").getAsString().equals(cityId))
                list.add(element);
        }
        return StubServer.reply(1, "", list);
    }

    /** A route without "days" runs daily; days are ISO weekdays, 1 Monday to 7 Sunday. */
    private static boolean runsOn(JsonObject route, int weekday) {
        if (!route.has("days"))
            return true;
        for (JsonElement day : route.getAsJsonArray("days"))
            if (day.getAsInt() == weekday)
                return true;
        return false;
    }

    /** A "yyyy-MM-dd" date, or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
