package com.alterel.cleancloud.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CloudHttpClient;
import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The security verdict query: local items are judged by the virus library, cloud items by the
 * server (a stand-in on 127.0.0.1) through the query packets.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQueryManagerTest {
    private String serverSetting;

    private static final byte[] SECRET = "YOUR_SECRET_KEY".getBytes();

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> askedPackages = new ArrayList<String>();
    private SecurityQueryManager manager;
    private Collection<SecurityQueryItem> finishedItems;
    private boolean finishedOk;

    private final SecurityQueryCallback callback = new SecurityQueryCallback() {
        @Override
        public void onQueryFinished(Collection<SecurityQueryItem> items, boolean success) {
            finishedItems = items;
            finishedOk = success;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] answer;
            try {
                answer = answer(readAll(exchange.getRequestBody()));
            } catch (Exception e) {
                answer = new byte[0];
            }
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        serverSetting = System.getProperty(CloudHttpClient.SERVER_SETTING);
        System.setProperty(CloudHttpClient.SERVER_SETTING,
                "http://127.0.0.1:" + server.getAddress().getPort());
        manager = new SecurityQueryManager(RuntimeEnvironment.getApplication(), new CleanCloudSettings());
        manager.setAppId("cmlite");
        manager.setListener(() -> "test-uuid");
    }

    @After
    public void tearDown() {
        System.setProperty(CloudHttpClient.SERVER_SETTING, serverSetting);
        server.stop(0);
    }

    @Test
    public void localItemIsJudgedByTheVirusLibrary() {
        SecurityQueryItem payment = new SecurityQueryItem("com.alterel.security.test.eicar.payment",
                "", "", SecurityQueryItem.SOURCE_LOCAL);
        SecurityQueryItem clean = new SecurityQueryItem("com.example.clean", "", "",
                SecurityQueryItem.SOURCE_LOCAL);

        assertTrue(manager.query(Arrays.asList(payment, clean), callback));

        assertEquals(2, payment.result.level);
        assertEquals("Payware/Android.EicarTest.a", payment.result.value);
        assertEquals(0, clean.result.level);
        assertTrue(finishedOk);
        assertEquals(0, hits.get());
    }

    @Test
    public void cloudItemIsAnsweredByTheServerOnceThenFromTheCache() {
        SecurityQueryItem item = new SecurityQueryItem("com.example.cloud", "abc", "def",
                SecurityQueryItem.SOURCE_CLOUD);

        assertTrue(manager.query(Arrays.asList(item), callback));

        assertEquals(Arrays.asList("com.example.cloud"), askedPackages);
        assertEquals(3, item.result.level);
        assertEquals("Android.Trojan.Cloud.a", item.result.value);
        assertTrue(finishedOk);

        SecurityQueryItem again = new SecurityQueryItem("com.example.cloud", "abc", "def",
                SecurityQueryItem.SOURCE_CLOUD);
        assertTrue(manager.query(Arrays.asList(again), callback));
        assertEquals(1, hits.get());
        assertEquals("Android.Trojan.Cloud.a", again.result.value);

        manager.clearCaches();
        assertTrue(manager.query(Arrays.asList(again), callback));
        assertEquals(2, hits.get());
    }

    @Test
    public void mixedSourcesAreSplitBetweenTheTasks() {
        SecurityQueryItem local = new SecurityQueryItem("com.alterel.security.test.eicar.virus",
                "", "", SecurityQueryItem.SOURCE_LOCAL);
        SecurityQueryItem cloud = new SecurityQueryItem("com.example.cloud", "abc", "",
                SecurityQueryItem.SOURCE_CLOUD);

        manager.query(Arrays.asList(local, cloud), callback);

        assertEquals(3, local.result.level);
        assertEquals(Arrays.asList("com.example.cloud"), askedPackages);
        assertEquals("Android.Trojan.Cloud.a", cloud.result.value);
    }

    @Test
    public void queryWithoutListenerStartsNothing() {
        manager.setListener(null);
        SecurityQueryItem item = new SecurityQueryItem("com.example.cloud", "abc", "",
                SecurityQueryItem.SOURCE_CLOUD);

        assertFalse(manager.query(Arrays.asList(item), callback));
        assertNull(finishedItems);
        assertEquals(0, hits.get());
    }

    @Test
    public void malformedResponseLeavesItemsUnanswered() {
        SecurityQueryItem item = new SecurityQueryItem("p", "m", "s", SecurityQueryItem.SOURCE_CLOUD);
        byte[] truncated = {5, 0, 0};
        PacketHelper.rc4(truncated, 0, truncated.length, SECRET);

        assertFalse(SecurityQueryCodec.parseResponse(truncated, Arrays.asList(item), SECRET));
        assertNull(item.result);
        assertEquals(-1, item.errorCode);
    }

    @Test
    public void reportPacketCarriesTheRecords() throws Exception {
        SecurityReportItem record = new SecurityReportItem();
        record.packageName = "com.example.bad";
        record.virusName = "Android.Trojan.X";
        record.action = 1;

        byte[] packet = SecurityReportCodec.encode("cmlite", Arrays.asList(record));

        assertEquals(packet.length, (packet[0] & 0xff) | ((packet[1] & 0xff) << 8));
        assertEquals(SecurityReportCodec.REPORT_TYPE, packet[2]);
        byte[] body = Arrays.copyOfRange(packet, PacketHelper.HEADER_SIZE, packet.length);
        PacketHelper.rc4(body, 0, body.length, MessageDigest.getInstance("MD5").digest("cmlite".getBytes("UTF-8")));
        assertEquals(1, body[0]);
        assertEquals("com.example.bad", new String(body, 3, body[2], "UTF-8"));
        assertEquals(1, body[body.length - 1]);
    }

    /** The stand-in server: reads the asked packages and calls every one a virus. */
    private byte[] answer(byte[] request) throws Exception {
        assertEquals(SecurityQueryCodec.QUERY_TYPE, request[2]);
        byte[] body = Arrays.copyOfRange(request, PacketHelper.HEADER_SIZE, request.length);
        PacketHelper.rc4(body, 0, body.length, MessageDigest.getInstance("MD5").digest("test-uuid".getBytes("UTF-8")));
        SecurityPacket.Reader in = new SecurityPacket.Reader(body);
        int count = in.readShort();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SecurityPacket.writeShort(out, count);
        for (int i = 0; i < count; i++) {
            askedPackages.add(in.readString());
            in.readString();
            in.readString();
            SecurityPacket.writeShort(out, i);
            out.write(3);
            out.write(1);
            SecurityPacket.writeString(out, "Android.Trojan.Cloud.a");
        }
        byte[] answer = out.toByteArray();
        PacketHelper.rc4(answer, 0, answer.length, SECRET);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
