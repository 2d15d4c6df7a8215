package com.belviza.infinitemovies.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belviza.infinitemovies.bean.SearchKeywordList;
import com.belviza.infinitemovies.parser.HotWordsRequest;
import com.belviza.infinitemovies.parser.PushMessageParser;
import com.belviza.infinitemovies.parser.SimpleDetailParser;
import com.letv.http.model.ApiResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoviesHttpApiTest {

    private HttpServer server;
    private volatile String body;
    private volatile String requested;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("movies_prefs", 0).edit()
                .putString(MoviesHttpApi.TEST_HOST_KEY,
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .commit();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void requestSendsSignedParamsAndParsesTheAnswer() {
        body = "{\"data\":[\"Hero\",{\"name\":\"Red Cliff\"}]}";
        ApiResult<SearchKeywordList> result = MoviesHttpApi.requestRecommend(new HotWordsRequest());

        assertEquals(259, result.getDataType());
        assertEquals(200, result.getStatusCode());
        assertEquals(Arrays.asList("Hero", "Red Cliff"), result.getDataEntity().getWords());
        assertTrue(requested, requested.startsWith("GET /kuaikan/apirecommend_json.so?"));
        assertTrue(requested, requested.contains("sig="));
    }

    @Test
    public void failuresGiveTheKindsCallersTestFor() {
        body = "{\"status\":\"500\"}";
        assertEquals(ApiResult.STATUS_ERROR,
                MoviesHttpApi.requestRecommend(new PushMessageParser()).getDataType());
        body = "<html>busy</html>";
        assertEquals(ApiResult.PARSE_FAILED,
                MoviesHttpApi.requestRecommend(new HotWordsRequest()).getDataType());
        body = "{}";
        assertEquals(263, MoviesHttpApi.requestSimpleDetail(new SimpleDetailParser(), "1", "")
                .getDataType());
        server.stop(0);
        server = null;
        assertEquals(ApiResult.NET_FAILED,
                MoviesHttpApi.requestRecommend(new HotWordsRequest()).getDataType());
    }
}
