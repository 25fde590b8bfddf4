package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Domestic flights: the city list, and a search that gives the day's flights of a route from the
 * weekly schedule in the data file ("days" are ISO weekdays, 1 Monday; no "days" means daily).
 */
class FlightApi {

    static void register(StubServer server) {
        AtomicInteger searches = new AtomicInteger();
        server.route("/webservice/flight/City",
                request -> StubServer.reply(1, "", server.data.get("flightCities")));

        server.route("/webservice/flight/Search", request -> {
            LocalDate date;
            try {
                date = LocalDate.parse(request.param("DepartDate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (DateTimeParseException e) {
                return StubServer.reply(0, "تاریخ پرواز نامعتبر است", null);
            }
            int searchId = searches.incrementAndGet();
            List<Map<String, Object>> flights = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("flightSchedule")) {
                JsonObject scheduled = element.getAsJsonObject();
                if (!scheduled.get("from").getAsString().equals(request.param("Origin"))
                        || !scheduled.get("to").getAsString().equals(request.param("Destination"))
                        || !runsOn(scheduled.getAsJsonArray("days"), date.getDayOfWeek().getValue()))
                    continue;
                String time = scheduled.get("time").getAsString();
                Map<String, Object> flight = new HashMap<>();
                flight.put("id", scheduled.get("id").getAsInt());
                flight.put("searchId", searchId);
                flight.put("date", date.format(DateTimeFormatter.ofPattern("yyyy-M-d")));
                flight.put("airlineP", scheduled.get("airlineP").getAsString());
                flight.put("time", time);
                flight.put("ptime", slot(Integer.parseInt(time.substring(0, 2))));
                flight.put("price", scheduled.get("price").getAsLong());
                flight.put("capacity", scheduled.get("capacity").getAsString());
                flight.put("charteri", scheduled.get("charter").getAsBoolean());
                flights.add(flight);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("data", flights);
            return StubServer.reply(1, "", data);
        });
    }

    private static boolean runsOn(JsonArray days, int weekday) {
        if (days == null)
            return true;
        for (JsonElement day : days)
            if (day.getAsInt() == weekday)
                return true;
        return false;
    }

    /** The slot code of a departure hour: before 8, 8-11, 11-14, 14-20, from 20 on. */
    private static int slot(int hour) {
        if (hour < 8)
            return 8;
        if (hour < 11)
            return 11;
        if (hour < 14)
            return 17;
        if (hour < 20)
            return 21;
        return 24;
    }
}
