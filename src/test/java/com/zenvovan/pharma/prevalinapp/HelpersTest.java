/*
 * Checks helpers one by one rather than through screens: the POST helpers against a local echo
 * server, ForeCastAdapter rows, the region and country search filters, and the two translation
 * stores. The echo server is created on first use and reused. Filter results are collected either
 * by pumping the main looper or by calling the filter's worker directly to inspect a single pass.
 */
package com.zenvovan.pharma.prevalinapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordania.app.adapters.CountrySearch;
import com.nordania.app.adapters.ForeCastAdapter;
import com.nordania.app.adapters.RegionSearch;
import com.nordania.app.model.Country;
import com.nordania.app.model.Pollen;
import com.nordania.app.model.Region;
import com.nordania.app.utils.AppConstants;
import com.nordania.app.utils.HttpConnection_Post;
import com.nordania.app.utils.ServerConnection;
import com.sun.net.httpserver.HttpServer;
import com.zenvovan.prevalinapp.database.DataHelp;
import com.zenvovan.prevalinapp.database.DatabaseHelp;
import com.zenvovan.prevalinapp.database.TModel;
import com.zenvovan.prevalinapp.database.TransDatabaseModel;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends AppTestCase {

    /**
     * Static and never stopped, so every test in the class shares the one server and its port.
     */
    private static HttpServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A local server: a posted body comes back as is, or under /quoted as a JSON string literal;
     * a request without a body gets its own request line back.
     */
    private static String base() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", ex -> {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // With no body the reply is the method and raw URI, e.g. POST
                // /Nordania/userinfo?regionid=6, so URL building can be compared as text.
                String reply = !body.isEmpty() ? body : ex.getRequestMethod() + " " + ex.getRequestURI();
                if (ex.getRequestURI().getPath().equals("/quoted"))
                    reply = JSONObject.quote(reply);
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                // The length is counted in bytes, not chars: € is three UTF-8 bytes.
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The posted object comes back parsed from a plain object and from a string literal. */
    @Test
    public void sendJsonParsesBothReplyForms() throws Exception {
        // The quotes and the € make the round trip test escaping and UTF-8 in both directions.
        JSONObject request = new JSONObject().put("user_id", 7).put("note", "say \"hi\" for 5 €");
        for (String path : Arrays.asList("/plain", "/quoted")) {
            // Reset so that the 200 checked below can only come from this call.
            AppConstants.Status = 0;
            JSONObject reply = new HttpConnection_Post(true).sendJson(request, base() + path);
            // Comparing strings also needs the keys to come back in the same order.
            assertEquals(request.toString(), reply.toString());
            assertEquals(200, AppConstants.Status);
        }
    }

    /** Rule: ServerConnection.Request's URL layouts, and "TimeOut" when nothing answers. */
    @Test
    public void requestBuildsEachUrlLayout() throws Exception {
        String url = base() + "/Nordania/userinfo?";
        // Type 0 posts to the URL unchanged; all five types use POST, even without a body.
        assertEquals("POST /Nordania/countries", ServerConnection.Request("0", base() + "/Nordania/countries"));
        // Type 1 takes language, region, device and push id, writing the fourth value as d_id and
        // the fifth as gcm_id.
        assertEquals("POST /Nordania/userinfo?language_id=3&regionid=6&gcm_id=push&d_id=device",
                ServerConnection.Request("1", url, "3", "6", "device", "push"));
        assertEquals("POST /Nordania/userinfo?regionid=6", ServerConnection.Request("2", url, "6"));
        // Type 3 URL-encodes its value: / becomes %2F.
        assertEquals("POST /Nordania/userinfo?countryid=SCHWEIZ%2FSUISSE",
                ServerConnection.Request("3", url, "SCHWEIZ/SUISSE"));
        // Type 4 takes language and region, then writes the third value as d_id and the fourth as
        // user_id.
        assertEquals("POST /Nordania/userinfo?language_id=3&regionid=6&d_id=push&user_id=9",
                ServerConnection.Request("4", url, "3", "6", "push", "9"));

        // A refused connection gives the string TimeOut, not an exception.
        assertEquals("TimeOut", ServerConnection.Request("0", closedAddress() + "/Nordania/countries"));
    }

    /** Forecast rows show the day from string resources, temperatures, pollen colour and symbol. */
    @Test
    public void forecastAdapterRows() {
        // Day names map to string resources ignoring case, and Today stays as is. Temperatures
        // drop their fraction toward zero (21.7 to 21, -1.5 to -1). Levels 0, 2 and 4 pick green,
        // yello and red, and the symbol strings pick sun, cloudy and bd.
        ForeCastAdapter adapter = new ForeCastAdapter(app, R.layout.forecast_item, Arrays.asList(
                new Pollen("MONDAY", 0, "", 21.7f, 12.4f, "a_____"),
                new Pollen("friday", 2, "", 15f, 8f, "c_____"),
                new Pollen("Today", 4, "", -1.5f, -6f, "unknown")));
        FrameLayout parent = new FrameLayout(app);
        assertRow(adapter.getView(0, null, parent), app.getString(R.string.monday), "21 /12", R.drawable.green, R.drawable.sun);
        assertRow(adapter.getView(1, null, parent), app.getString(R.string.friday), "15 /8", R.drawable.yello, R.drawable.cloudy);
        assertRow(adapter.getView(2, null, parent), "Today", "-1 /-6", R.drawable.red, R.drawable.bd);
    }

    /** The search adapters keep the names starting with the typed text; no match keeps the list. */
    @Test
    public void searchFiltersMatchPrefixIgnoringCase() throws Exception {
        ArrayList<Region> regions = new ArrayList<>();
        for (String name : Arrays.asList("Amsterdam", "Groningen", "Rotterdam", "Genève"))
            regions.add(new Region(regions.size() + 1, name, 0, 0, false, 1));
        RegionSearch regionSearch = new RegionSearch(app, R.layout.country_item, regions);
        // Matching is by prefix without case: g keeps Groningen and Genève. dam then matches no
        // name at its start (Amsterdam and Rotterdam only contain it), so the list keeps the
        // previous two.
        assertEquals(Arrays.asList("Groningen", "Genève"), filter(regionSearch, "g", r -> r.getRegion_name()));
        assertEquals(Arrays.asList("Groningen", "Genève"), filter(regionSearch, "dam", r -> r.getRegion_name()));

        ArrayList<Country> countries = new ArrayList<>();
        for (String name : Arrays.asList("NETHERLANDS", "NORWAY", "SCHWEIZ/SUISSE"))
            countries.add(new Country(countries.size() + 1, name, "XX"));
        CountrySearch countrySearch = new CountrySearch(app, R.layout.country_item, countries);
        // n keeps NETHERLANDS and NORWAY. suisse only follows the slash in SCHWEIZ/SUISSE, so it
        // matches nothing and those two remain.
        assertEquals(Arrays.asList("NETHERLANDS", "NORWAY"), filter(countrySearch, "n", c -> c.getCountry_name()));
        assertEquals(Arrays.asList("NETHERLANDS", "NORWAY"), filter(countrySearch, "suisse", c -> c.getCountry_name()));

        // A later pass, typed while earlier results wait to be published, leaves those results as they were.
        for (ArrayAdapter<?> adapter : Arrays.<ArrayAdapter<?>>asList(regionSearch, countrySearch)) {
            // Each pass runs on the test thread and is never published, so only the returned lists
            // are compared.
            ArrayList<?> earlier = filterPass(adapter.getFilter(), "");
            Object shown = new ArrayList<>(earlier);
            filterPass(adapter.getFilter(), "g");
            assertEquals(shown, earlier);
        }
    }

    /** One pass of the filter's worker, giving the list its results hold. */
    private static ArrayList<?> filterPass(Filter filter, String typed) throws Exception {
        // performFiltering is protected, hence reflection; values is read from FilterResults the
        // same way.
        Method method = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        method.setAccessible(true);
        Object results = method.invoke(filter, typed);
        Field values = results.getClass().getDeclaredField("values");
        values.setAccessible(true);
        return (ArrayList<?>) values.get(results);
    }

    /** DataHelp and DatabaseHelp, used side by side, return the rows they stored. */
    @Test
    public void translationStoresReturnWhatWasStored() throws Exception {
        // Rows from both stores are interleaved to show that writes to one do not disturb the
        // other.
        DataHelp dataHelp = new DataHelp(app);
        DatabaseHelp databaseHelp = new DatabaseHelp(app);
        TModel dutch = model(1, "NL");
        TModel french = model(3, "SW_F");
        dataHelp.addTranslationDetail(dutch);
        databaseHelp.addTranslationDetail(transModel("1", "VANDAAG", "POLLEN"));
        dataHelp.addTranslationDetail(french);
        databaseHelp.addTranslationDetail(transModel("3", "AUJOURD'HUI", "POLLENS"));

        TModel read = dataHelp.getTranslation("SW_F");
        // Every public field of the row read back must equal the stored one, so a swapped or
        // dropped column fails under its own name.
        for (Field field : TModel.class.getFields())
            assertEquals(field.getName(), field.get(french), field.get(read));
        TransDatabaseModel row = databaseHelp.getTranslationByID("3");
        assertEquals(Arrays.asList("3", "AUJOURD'HUI", "POLLENS"), Arrays.asList(row.lang_ID, row.today, row.POLAN));
        // The first NL row still reads back after the later inserts.
        assertEquals("NL-today", dataHelp.getTranslation("NL").today);
    }

    private static void assertRow(View row, String day, String temperature, int pollenColour, int symbol) {
        assertEquals(day, ((TextView) row.findViewById(R.id.tvDay)).getText().toString());
        assertEquals(temperature, ((TextView) row.findViewById(R.id.tvTemparature)).getText().toString());
        // getCreatedFromResId gives the resource the background was made from, so colours and
        // symbols are compared by id.
        assertEquals(pollenColour, shadowOf(row.findViewById(R.id.tvPollenCount).getBackground()).getCreatedFromResId());
        assertEquals(symbol, shadowOf(row.findViewById(R.id.imgWeather).getBackground()).getCreatedFromResId());
    }

    private static <T> ArrayList<String> filter(ArrayAdapter<T> adapter, String typed, java.util.function.Function<T, String> name) {
        AtomicBoolean done = new AtomicBoolean();
        // filter works off the main thread and reports on the main looper; the listener marks when
        // results are published.
        adapter.getFilter().filter(typed, count -> done.set(true));
        idleUntil(done::get);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(name.apply(adapter.getItem(i)));
        return names;
    }

    /** Every text column filled with its own name, so a column that is lost or swapped shows. */
    private static TModel model(int id, String code) throws Exception {
        TModel model = new TModel();
        // Each String field gets code-name, e.g. SW_F-today for today, so every column's value is
        // unique and names itself; id and lang_id are set afterwards.
        for (Field field : TModel.class.getFields())
            if (field.getType() == String.class)
                field.set(model, code + "-" + field.getName());
        model.id = id;
        model.lang_id = code;
        return model;
    }

    private static TransDatabaseModel transModel(String id, String today, String pollen) {
        TransDatabaseModel model = new TransDatabaseModel();
        model.lang_ID = id;
        model.today = today;
        model.POLAN = pollen;
        return model;
    }
}
