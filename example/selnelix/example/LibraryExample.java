/*
 * Library example (see README): a game registers a receiver, runs each SDK call and prints the
 * events it gets back; then it sends an HTTP GET and a POST built from a RequestMap to a server
 * on 127.0.0.1 that it starts itself.
 */
package selnelix.example;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import selnelix.core.interfaces.IReceiver;
import selnelix.core.network.HttpClient;
import selnelix.core.network.IHttpClient;
import selnelix.core.network.IHttpResponse;
import selnelix.core.network.RequestMap;
import selnelix.otto.Subscribe;
import selnelix.usdk.compat.event.LoginEvent;
import selnelix.usdk.compat.parameter.ExecParameter;
import selnelix.usdk.compat.parameter.LoginParameter;
import selnelix.usdk.selnelix.SelneLix;

@RunWith(RobolectricTestRunner.class)
public class LibraryExample implements IReceiver {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LibraryExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Subscribe
    public void onEvent(IReceiver.IEvent event) {
        // Only a LoginEvent adds the user id. Other events print the function, success and
        // message.
        System.out.println("event " + event.function() + " success=" + event.success()
                + " message=" + event.message()
                + (event instanceof LoginEvent ? " user=" + ((LoginEvent) event).getUserId() : ""));
    }

    @Test
    public void run() throws Exception {
        // A plain Activity is enough here, because it only serves as the context for the SDK
        // calls.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelneLix.Game.registerSDKEventReceiver(this);

        SelneLix.Game.init(activity, new ExecParameter());
        // The idle lets init's queued work run before the other calls are made.
        DemoApp.idle();
        SelneLix.Game.login(activity, new LoginParameter());
        SelneLix.Game.role(activity, new ExecParameter().put("roleName", "hero"));
        // The amount is stored as the Integer 600. Parameter.map turns it into the string "600".
        SelneLix.Game.pay(activity, new ExecParameter().put("amount", 600));
        // The callback is handed the event for this exec, prints its request's function and code,
        // and returns the event unchanged.
        SelneLix.Game.exec(activity, new ExecParameter().setFunction("dev_tools"), response -> {
            System.out.println("result of exec " + response.request().getFunction() + ": " + response.code());
            return response;
        });
        SelneLix.Game.logout(activity, new LoginParameter());
        SelneLix.Game.exit(activity, new ExecParameter());
        // The second idle lets the events of the calls made since init arrive while the receiver
        // is still registered. Events that come after the unregister are not printed.
        DemoApp.idle();
        SelneLix.Game.unregisterSDKEventReceiver(this);

        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the method, the query, the token header and the body, so the printed
        // lines show exactly what the client sent.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()
                    + " token=" + exchange.getRequestHeaders().getFirst("token") + " body=" + body)
                    .getBytes(StandardCharsets.UTF_8);
            // The content length is given as the exact byte count of the answer.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The global header is added before build, so the built header map carries token=t-1,
            // and the server echoes it.
            RequestMap.addGlobalHeader("token", "t-1");
            RequestMap.Builder request = new RequestMap<>().add("level", 3).build();
            // The GET sends the header only, so the server sees the query q=1 and an empty body.
            // The POST also sends the body, which holds level=3.
            IHttpResponse get = HttpClient.httpClient().setUrl(url + "?q=1").addHeader(request.header()).execute();
            System.out.println("GET  " + get.code() + " " + get.body());
            IHttpResponse post = HttpClient.httpClient().setMethod(IHttpClient.Method.POST).setUrl(url)
                    .addHeader(request.header()).addBody(request.body()).execute();
            System.out.println("POST " + post.code() + " " + post.body());
        } finally {
            // The server is stopped in finally, so its thread ends even if a request throws.
            server.stop(0);
        }
    }
}
