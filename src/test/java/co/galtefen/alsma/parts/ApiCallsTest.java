/*
 * Drives AlsmApi over real HTTP against an in-process HttpServer on a free local port, which is
 * started before and stopped after each test. Each test sets mStatus and mBody before it calls;
 * the handler answers with them and stores the request's Content-Type and raw body in mRequest for
 * the upload checks. The helper call runs checkUserExistence and hands back the exception it
 * throws, so the failure tests can read the error's class and fields. The unreachable case uses a
 * port that was freed just before the call.
 */
package co.galtefen.alsma.parts;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.data.model.MultipleAccountsData;
import co.galtefen.alsma.data.model.TermsAndCondsData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * AlsmApi's calls against a server that answers as a test sets: an error answer becomes an
 * ApiError with the body's id, text and typed data, a server that cannot be reached a NetworkError;
 * an upload sends the file as a typed part and reports its progress.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    private HttpServer mServer;
    /**
     * These are the status and body the handler replies with. Each test sets both before its first
     * call, since the handler reads mBody on every request.
     */
    private int mStatus;
    private String mBody;
    /**
     * Holds the Content-Type header, a newline, then the body of the last request; the upload test
     * inspects it.
     */
    private String mRequest;

    @Before
    public void startServer() throws IOException {
        // answers every call with the status and body a test sets
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The body is decoded as ISO-8859-1 so that every byte maps to exactly one char, which
            // lets the test search the text for the raw file bytes.
            mRequest = exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(TestServer.read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void errorAnswersBecomeApiErrorsWithTheirData() {
        mStatus = 403;
        // The data object mixes keys that decode to typed models, a plain string, and a number
        // that getErrorData gives back as null.
        mBody = "{\"error_id\":6,\"error\":\"not_a_member\",\"data\":{"
                + "\"terms_and_conds\":{\"community_type\":\"password\",\"instance_agreement\":{\"id\":\"3\",\"view_id\":\"4\"}},"
                + "\"accounts\":[{\"id\":\"11\"},{\"id\":\"12\"}],\"hint\":\"text\",\"count\":5}}";
        ApiError error = (ApiError) call(mServer.getAddress().getPort());
        assertEquals(403, error.getStatus());
        assertEquals(Long.valueOf(6), error.getErrorId());
        assertEquals("not_a_member", error.getErrorMessage());
        assertTrue(((TermsAndCondsData) error.getErrorData("terms_and_conds")).isPassword());
        assertEquals(2, ((MultipleAccountsData) error.getErrorData("accounts")).size());
        assertEquals("text", error.getErrorData("hint").toString());
        assertNull(error.getErrorData("count"));
        assertNull(error.getErrorData("absent"));

        // a body that is no error object leaves the status only
        mStatus = 502;
        mBody = "<html>Bad gateway</html>";
        error = (ApiError) call(mServer.getAddress().getPort());
        assertEquals(502, error.getStatus());
        assertNull(error.getErrorId());
        assertNull(error.getErrorData("terms_and_conds"));
    }

    @Test
    public void anUnreachableServerGivesANetworkError() throws IOException {
        int closedPort;
        // Binding to port 0 takes a free port, and closing the socket leaves that port with no
        // listener for the call to reach.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Throwable error = call(closedPort);
        assertTrue(error instanceof NetworkError);
        // The NetworkError keeps the IOException of the failed connection as its cause.
        assertTrue(error.getCause() instanceof IOException);
    }

    @Test
    public void uploadsSendTheFileAsATypedPartAndReportProgress() throws IOException {
        mStatus = 200;
        mBody = "{}";
        File file = File.createTempFile("photo", ".png");
        // The file is 20000 bytes of one letter, long enough that progress is reported below 100
        // before the final 100.
        byte[] content = new byte[20000];
        Arrays.fill(content, (byte) 'x');
        Files.write(file.toPath(), content);
        List<Double> progress = new ArrayList<>();
        new AlsmApi("http://127.0.0.1:" + mServer.getAddress().getPort() + "/", null)
                .uploadWithProgress(file.getPath(), 80, progress::add).toBlocking().first();
        assertTrue(mRequest.startsWith("multipart/form-data"));
        assertTrue(mRequest.contains("name=\"file\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/png"));
        assertTrue(mRequest.contains(new String(content, StandardCharsets.ISO_8859_1)));
        // The quality 80 travels as its own part, whose two-byte body is the text 80.
        assertTrue(mRequest.contains("name=\"quality\"") && mRequest.contains("Content-Length: 2\r\n\r\n80\r\n"));
        assertEquals(100, progress.get(progress.size() - 1), 0);
        assertTrue(progress.get(0) < 100);
    }

    /**
     * Runs checkUserExistence against the port and returns the RuntimeException that the blocking
     * call throws; the errors tested here arrive as such exceptions.
     */
    private static Throwable call(int port) {
        try {
            new AlsmApi("http://127.0.0.1:" + port + "/", null).checkUserExistence("a@b.c").toBlocking().first();
        } catch (RuntimeException e) {
            return e;
        }
        // fail throws, so the null return is never reached.
        fail("the call succeeded");
        return null;
    }
}
