/*
 * Robolectric tests of the request library's signing, session refresh, retry and error mapping,
 * run against an in-process HTTP server on a free loopback port. ServerSetting.PROPERTY points the
 * library at that server. Before each test the recorded state is cleared, a password grant signs
 * in, and an SnwApi is built through APIRequestFacade. Tests queue replies with script() and read
 * back the requests that reached the server through seen and userRequests(). The handler runs on
 * server threads, so the queue, the log and the token counter are shared statics touched only
 * under the class lock.
 */
package com.jalsafen.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthSigner;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.scratchandwin.aphone.api.SnwApi;
import com.jalsafen.util.ServerSetting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The request library as the app calls it (APIRequestFacade + PerkRequest.executeAsync) against a
 * small server on 127.0.0.1 that answers with the status codes each case needs.
 */
@RunWith(RobolectricTestRunner.class)
public class PerkRequestTest {

    /**
     * The default body for user requests when no reply is queued.
     */
    private static final String USER = "{\"status\":\"success\",\"message\":\"ok\",\"data\":{\"user\":{\"u_email\":\"a@b.example\"}}}";
    private static HttpServer server;
    /**
     * Pairs of {status code, body}, taken one per user request in order of arrival.
     */
    private static final Deque<Object[]> answers = new ArrayDeque<>();
    /**
     * Each entry holds the method and full URI (query included), the Authorization header, and the
     * request body.
     */
    private static final List<String[]> seen = new ArrayList<>();
    /**
     * Counts /tokens calls; the n-th grant or refresh returns access token "access" + n, so a
     * refreshed session always carries a token unlike the one before.
     */
    private static int tokens;

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Result.
     */
    private final Result result = new Result();
    private Context context;
    private SnwApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", PerkRequestTest::answer);
        server.start();
        // Must be set before signIn runs, or the library would not use this server.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared so later test classes don't resolve to the stopped server.
        System.clearProperty(ServerSetting.PROPERTY);
    }

    /**
     * A static synchronized method locks PerkRequestTest.class, the same lock that script(),
     * userRequests() and the block in signIn take.
     */
    private static synchronized void answer(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String path = exchange.getRequestURI().getPath();
        // The body is read in full before it is recorded, so seen holds the complete grant JSON.
        seen.add(new String[]{exchange.getRequestMethod() + " " + exchange.getRequestURI(),
                exchange.getRequestHeaders().getFirst("Authorization"), body.toString("UTF-8")});
        int code = 200;
        String reply = "{\"status\":\"success\",\"message\":\"\",\"data\":null}";
        if (path.equals("/tokens")) {
            tokens++;
            reply = "{\"status\":\"success\",\"data\":{\"token\":{\"access_token\":\"access" + tokens
                    + "\",\"refresh_token\":\"refresh\",\"token_type\":\"bearer\",\"expires_in\":3600}}}";
        } else if (path.startsWith("/v2/users/") && !path.endsWith("/devices.json")) {
            // poll() on an empty deque would return null, so an empty queue falls back to 200 with
            // USER.
            Object[] next = answers.isEmpty() ? new Object[]{200, USER} : answers.poll();
            code = (Integer) next[0];
            reply = (String) next[1];
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // Sends the status and exact body length first; the body must be written after this call.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        // Requests left under way from an earlier test may still be recorded on server threads,
        // hence the lock.
        synchronized (PerkRequestTest.class) {
            answers.clear();
            seen.clear();
        }
        Result signIn = new Result();
        AuthAPIRequestController.INSTANCE.authenticateWithEmail(context, "a@b.example", "secret", signIn.sessionListener);
        // Pumps the main looper until the grant's callback arrives.
        signIn.await();
        assertNotNull("signed in", AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context));
        // The base URL passes through ServerSetting.resolve; the requests the tests record show
        // that calls reach the local server.
        api = APIRequestFacade.INSTANCE.create(ServerSetting.resolve("https://api-v2.service.example")).create(SnwApi.class);
    }

    private static synchronized void script(Object[]... replies) {
        for (Object[] reply : replies) {
            answers.add(reply);
        }
    }

    private static synchronized List<String[]> userRequests() {
        List<String[]> users = new ArrayList<>();
        for (String[] request : seen) {
            if (request[0].startsWith("GET /v2/users/")) {
                users.add(request);
            }
        }
        return users;
    }

    @Test
    public void signedRequestCarriesTokenTimestampAndAuthorization() throws Exception {
        // The placeholder token is passed in, yet the assertions below expect the session's real
        // access token in the path.
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, result.userListener);
        result.await();

        assertNotNull(result.data);
        String[] request = userRequests().get(0);
        String token = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context).getAccessToken();
        assertTrue(request[0], request[0].startsWith("GET /v2/users/" + token + ".json?timestamp="));
        // Everything after '?', e.g. "timestamp=<value>", is the input the signer is checked
        // against.
        String query = request[0].substring(request[0].indexOf('?') + 1);
        assertEquals(AuthSigner.INSTANCE.buildAuthorization(context, query), request[1]);
        // The header is some text, a space, then 64 lowercase hex digits, i.e. a 32-byte digest.
        assertTrue(request[1].matches(".+ [0-9a-f]{64}"));
        // The password grant went out as signed JSON with the keys the application hands in.
        String grant = seen.get(0)[2];
        assertTrue(grant, grant.contains("\"grant_type\":\"password\"") && grant.contains("\"timestamp\""));
    }

    @Test
    public void unauthorizedRefreshesTheSessionAndSendsAgain() {
        String before = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context).getAccessToken();
        // One 401, then the queue is empty and the default 200 answers the retry.
        script(new Object[]{401, "{\"status\":\"fail\",\"message\":\"expired\"}"});

        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, result.userListener);
        result.await();

        assertNotNull(result.data);
        List<String[]> users = userRequests();
        // Two sends in all: the refused one and one retry after the refresh.
        assertEquals(2, users.size());
        String after = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context).getAccessToken();
        assertTrue(!before.equals(after) && users.get(1)[0].contains("/" + after + ".json"));

        // A server that keeps refusing the refreshed session ends the request after three sends.
        Result refused = new Result();
        Object[] expired = {401, "{\"status\":\"fail\",\"message\":\"expired\"}"};
        // Three 401s in a row; the count is cumulative because seen is not cleared: 2 earlier + 3
        // here = 5.
        script(expired, expired, expired);
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, refused.userListener);
        assertEquals(ErrorType.UNAUTHORIZED, refused.await());
        assertEquals(5, userRequests().size());
    }

    @Test
    public void errorStatusesMapToTheirTypes() {
        // 403 maps to ACCOUNT_SUSPENDED.
        script(new Object[]{403, "{\"status\":\"fail\",\"message\":\"suspended\"}"});
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, result.userListener);
        assertEquals(ErrorType.ACCOUNT_SUSPENDED, result.await());

        Result update = new Result();
        // A 429 whose error code is 429001 with app.force_update true maps to FORCE_UPDATE and
        // keeps the HTTP code.
        script(new Object[]{429, "{\"status\":\"fail\",\"data\":{\"error\":{\"code\":429001,\"app\":{\"force_update\":true}}}}"});
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, update.userListener);
        assertEquals(ErrorType.FORCE_UPDATE, update.await());
        assertEquals(429, update.error.getResponseCode());

        Result limited = new Result();
        // A 429 with any other error code maps to CLIENT_ERROR.
        script(new Object[]{429, "{\"status\":\"fail\",\"data\":{\"error\":{\"code\":1}}}"});
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, limited.userListener);
        assertEquals(ErrorType.CLIENT_ERROR, limited.await());
    }

    @Test
    public void serverErrorsAreSentThreeTimesInAll() {
        Object[] down = {503, "{\"status\":\"fail\",\"message\":\"down\"}"};
        // Three 503s: the first send and two retries all fail, so the result is SERVER_ERROR after
        // three sends.
        script(down, down, down);
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, result.userListener);
        assertEquals(ErrorType.SERVER_ERROR, result.await());
        assertEquals(3, userRequests().size());

        Result recovered = new Result();
        // Two 503s, then the default 200 answers the third send, so no error is reported.
        script(down, down);
        api.getUserInfoAPI("___perk___access___token___").executeAsync(context, recovered.userListener);
        assertNull(recovered.await());
        assertNotNull(recovered.data);

        // The blocking form sends again as well.
        script(down);
        assertNotNull(api.getUserInfoAPI("___perk___access___token___").executeSync(context));
    }

    /** Holds the listeners strongly (the library keeps them weakly) and waits on the main looper. */
    private static class Result {
        Object data;
        ErrorType error;
        /**
         * Set by either callback; await() polls it.
         */
        boolean done;

        final OnRequestFinishedListener<com.jalsafen.scratchandwin.aphone.user.UserDataModel> userListener = listener();
        final OnRequestFinishedListener<AuthenticatedSession> sessionListener = listener();

        /**
         * A generic helper, so one anonymous class serves both the user and the session listener
         * types.
         */
        private <T> OnRequestFinishedListener<T> listener() {
            return new OnRequestFinishedListener<T>() {
                @Override
                public void onSuccess(T response, String message) {
                    data = response;
                    done = true;
                }

                @Override
                public void onFailure(ErrorType errorType, PerkResponse<T> response) {
                    error = errorType;
                    done = true;
                }
            };
        }

        ErrorType await() {
            // 10 s deadline; idling the main looper delivers callbacks posted there, and yield
            // gives the server threads time to run.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            // Fails the test on timeout; on success the returned error is null.
            assertTrue("request finished", done);
            return error;
        }
    }
}
