/*
 * Checks the rules under the SDK calls one at a time: Bus matching by parameter type and producer
 * replay, events built with a fixed function name, Tree ordering plugin parts by dependsOn from
 * JSON text or a zip, HttpClient against a local server, and RequestMap merging globals, secrets
 * and interceptors. The HTTP server listens on a free loopback port, echoes method, query, one
 * header and body separated by bars, and is stopped in finally.
 */
package selnelix;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import selnelix.core.network.HttpClient;
import selnelix.core.network.IHttpClient;
import selnelix.core.network.IHttpResponse;
import selnelix.core.network.RequestMap;
import selnelix.core.shadow.ShadowTest;
import selnelix.core.shadow.Tree;
import selnelix.otto.Bus;
import selnelix.otto.Produce;
import selnelix.otto.Subscribe;
import selnelix.usdk.compat.event.OkEventCreator;
import selnelix.usdk.compat.event.SwitchEvent;
import selnelix.usdk.compat.parameter.LoginParameter;
import selnelix.usdk.compat.parameter.SwitchParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths under the jobs: bus matching, events, Tree order, Shadow, HTTP. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Two subscribers on one object, told apart only by parameter type.
     */
    public static class Listener {
        final List<Object> numbers = new ArrayList<>();
        final List<Object> texts = new ArrayList<>();

        @Subscribe
        public void number(Number n) {
            numbers.add(n);
        }

        @Subscribe
        public void text(CharSequence s) {
            texts.add(s);
        }
    }

    public static class Producer {
        @Produce
        public String produce() {
            return "latest";
        }
    }

    @Test
    public void busMatchesParameterTypeAndHandsProducedValues() {
        Bus bus = new Bus();
        Listener listener = new Listener();
        bus.register(listener);
        bus.post(1);
        bus.post("a");
        // The plain Object matches neither Number nor CharSequence, so it is dropped.
        bus.post(new Object());
        assertEquals(List.of(1), listener.numbers);
        assertEquals(List.of("a"), listener.texts);

        bus.register(new Producer());
        // Registering Producer calls produce at once and hands "latest" to the Listener already
        // registered, after "a".
        assertEquals(List.of("a", "latest"), listener.texts);
        bus.unregister(listener);
        bus.post(2);
        // After unregister, 2 is not delivered, so numbers stays [1].
        assertEquals(List.of(1), listener.numbers);
    }

    @Test
    public void eventsCarryTheirFixedFunctionAndParameters() {
        SwitchParameter request = new SwitchParameter();
        LoginParameter response = new LoginParameter().put(LoginParameter.LOGIN_USER_ID, "u1");
        // putAll copies "n" and the null "none" as well. map() then drops "none" and turns 5 into
        // "5", which leaves the two entries expected below.
        response.putAll(new LoginParameter().put("n", 5).put("none", null));
        SwitchEvent event = OkEventCreator.event().function("x").code(0).request(request)
                .response(response).build(SwitchEvent.class);
        // function("x") was set, yet the event reports "switch", because SwitchEvent fixes its own
        // function name.
        assertEquals("switch", event.function());
        assertTrue(event.success());
        assertEquals(Map.of(LoginParameter.LOGIN_USER_ID, "u1", "n", "5"), event.response().map());
        // Code 0 makes success true. An event built without a code must report false.
        assertFalse(OkEventCreator.event().build(SwitchEvent.class).success());
    }

    @Test
    public void treeOrdersPartsByDependencies() throws Exception {
        // game depends on main and main on base. They are listed out of order so that the sort
        // must produce base, main, game.
        String json = "{\"plugins\":[{\"partKey\":\"game\",\"dependsOn\":[\"main\"]},"
                + "{\"partKey\":\"main\",\"dependsOn\":[\"base\"]},{\"partKey\":\"base\",\"dependsOn\":[]}]}";
        assertEquals(List.of("base", "main", "game"), Tree.from(json).plugins());
        // Text that does not parse gives null instead of throwing.
        assertNull(Tree.from("not json"));

        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The same JSON is stored as config.json inside a zip, the entry Tree.from(File)
            // reads. A missing zip gives null.
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(List.of("base", "main", "game"), Tree.from(zip).plugins());
        assertNull(Tree.from(new File(zip.getParent(), "missing.zip")));
    }

    @Test
    public void httpGetPostAndErrorPath() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("h") + "|" + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            IHttpResponse get = HttpClient.httpClient().setUrl(url).addHeader("h", "1").addBody("a", "b")
                    .setConnectTimeOut(2000).setReadTimeOut(2000).execute();
            assertEquals(200, get.code());
            // For a GET the body parameters go into the query, so the server sees a=b there and an
            // empty body. The trailing \r\n comes from how the client reads the answer.
            assertEquals("GET|a=b|1|\r\n", get.body());
            IHttpClient query = HttpClient.httpClient().setUrl(url + "?x=1").addBody("a", "b");
            query.execute();
            // The client is executed twice, yet the query is still x=1&a=b, so the body is
            // appended after the existing query with & and is not added again on the second run.
            // No header h was sent, so it echoes null.
            assertEquals("GET|x=1&a=b|null|\r\n", query.execute().body());

            List<IHttpResponse> answers = new ArrayList<>();
            HttpClient.httpClient().setMethod(IHttpClient.Method.POST).setUrl(url).addBody("a", "b")
                    .enqueue(answers::add);
            // The POST sends a=b as its body with no query. enqueue answers through the callback,
            // and ShadowTest.await waits for that answer and returns it.
            assertEquals("POST|null|null|a=b\r\n", ShadowTest.await(answers).body());
        } finally {
            server.stop(0);
        }
        // Nothing listens on loopback port 1, so the request fails. execute returns the error in
        // throwable instead of throwing it.
        assertNotNull(HttpClient.httpClient().setUrl("http://127.0.0.1:1/").execute().throwable());
    }

    @Test
    public void requestMapMergesGlobalsSecretsAndInterceptors() {
        RequestMap.addGlobalHeader("g", "h");
        RequestMap.addGlobalBody("gb", 1);
        RequestMap.addInterceptor(new RequestMap.Interceptor() {
            @Override
            public String getName() {
                return "sign";
            }

            @Override
            public void intercept(Map<String, String> header, Map<String, String> body, Map<String, String> secret) {
                // The interceptor sees the secrets and copies "key" into the body as "sign".
                body.put("sign", secret.get("key"));
            }
        });
        // add("gb", 2) overrides the global body value 1, so the body holds "2".
        RequestMap.Builder built = new RequestMap<>().add("gb", 2).addHeader("x", "y").addSecret("key", "s")
                .build();
        assertEquals("h", built.header().get("g"));
        assertEquals("y", built.header().get("x"));
        assertEquals("2", built.body().get("gb"));
        assertEquals("s", built.body().get("sign"));
        // The secret itself stays out of the body; only the interceptor's copy gets in.
        assertFalse(built.body().containsKey("key"));
    }
}
