// Stands in for the app's servers, which can't be had here: the version check and data update
// server (getversions.php, update/index.ini and its files, the report controller), the cloud
// message, the virus-library update (antiyscan/version.ini and its files), the clean cloud
// (security verdicts /fqexpack, reports /rbq2, leftover folders /adsn, packages /aps, the junk
// upload) and the power rule cloud (/bsi). One HTTP server on 127.0.0.1, port from the system
// property "standin.port"; each request served is logged on stdout in one line. Each answer is
// worked out from the request and the data folder stubs/standin/data:
//   server.properties     the versions getversions.php announces, the virus library's version,
//                         the controller's answer and the clean cloud's verdict key
//   update/               the files of the data update (index.ini is made from them)
//   cloudmsg.json         the cloud message
//   antiy/                the virus library's files (version.ini is made from them)
//   clean/verdicts.csv    security verdicts by APK MD5, signature MD5 or package name
//   clean/folders.json    leftover-folder rules by folder path (the /adsn answer's fields)
//   clean/packages.json   package rules by package name (the /aps answer's fields)
//   power/rules.json      power rules by package name (the /bsi answer's fields, less "m")
package standin;

import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Set once the server runs in this JVM: Robolectric loads this class once per sandbox. */
    private static final String RUNNING = "standin.running";
    private static final File DATA = new File("stubs/standin/data");

    private StandInServer() {
    }

    /** Starts the server on 127.0.0.1 at the port "standin.port" (default 18080), once a JVM. */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperty(RUNNING) != null) {
                return;
            }
            int port = Integer.parseInt(System.getProperty("standin.port", "18080"));
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", StandInServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.out.println("stand-in: serving " + DATA.getAbsolutePath() + " on 127.0.0.1:" + port);
            } catch (BindException e) {
                System.out.println("stand-in: 127.0.0.1:" + port + " is taken, the server there answers");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(RUNNING, String.valueOf(port));
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer;
        String note = "";
        try {
            byte[] body = read(exchange.getRequestBody());
            Properties settings = settings();
            if (path.equals("/cleanmasterlite_cn/getversions.php")) {
                answer = versions(settings);
            } else if (path.equals("/update/index.ini")) {
                answer = updateIndex(settings);
            } else if (path.startsWith("/update/")) {
                answer = file(new File(DATA, path.substring(1)));
            } else if (path.equals("/controller/controller.php")) {
                answer = "no".equals(settings.getProperty("report.private_data"))
                        ? "dpr_con".getBytes(StandardCharsets.UTF_8) : new byte[0];
            } else if (path.equals("/api/GetCloudMsgEx")) {
                answer = file(new File(DATA, "cloudmsg.json"));
            } else if (path.equals("/antiyscan/version.ini")) {
                answer = antiyVersion(settings);
            } else if (path.startsWith("/antiyscan/")) {
                answer = file(new File(DATA, "antiy/" + path.substring("/antiyscan/".length())));
            } else if (path.equals("/fqexpack")) {
                answer = verdicts(body, settings);
            } else if (path.equals("/rbq2")) {
                note = securityReport(body);
                answer = new byte[0];
            } else if (path.equals("/adsn") && ((body[30] & 0xff) | (body[31] & 0xff) << 8) == 5) {
                note = "report of " + (body(body)[0] & 0xff) + " folders";
                answer = new byte[0];
            } else if (path.equals("/adsn") || path.equals("/aps")) {
                answer = residual(body, path.equals("/aps"));
            } else if (path.equals("/bsi")) {
                answer = powerRules(body);
            } else if (path.equals("/upload") || path.equals("/help/faq.php")) {
                note = "taken, " + body.length + " bytes";
                answer = new byte[0];
            } else {
                answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = new byte[0];
            }
        } catch (Exception e) {
            status = 400;
            note = String.valueOf(e);
            answer = new byte[0];
        }
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + path + " -> " + status + ", "
                + answer.length + " bytes" + (note.isEmpty() ? "" : " (" + note + ")"));
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    // Version check and data update.

    /** getversions.php: {"data": {key: version}} from the settings "versions.*". */
    private static byte[] versions(Properties settings) throws Exception {
        JSONObject data = new JSONObject();
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("versions.")) {
                data.put(name.substring("versions.".length()), settings.getProperty(name));
            }
        }
        return new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** update/index.ini: an "info" node with the data version, one node per file of update/. */
    private static byte[] updateIndex(Properties settings) throws Exception {
        StringBuilder ini = new StringBuilder("[info]\nversion=")
                .append(settings.getProperty("versions.upDatabase", "")).append('\n');
        File root = new File(DATA, "update");
        for (File f : files(root, new ArrayList<File>())) {
            String name = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            byte[] data = Files.readAllBytes(f.toPath());
            ini.append('[').append(name).append("]\npath=").append(name).append("\nsize=").append(data.length)
                    .append("\nmd5=").append(hex(md5(data))).append('\n');
        }
        return ini.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** antiyscan/version.ini: the library's version and one "file=name,size,md5" line per file of antiy/. */
    private static byte[] antiyVersion(Properties settings) throws Exception {
        StringBuilder ini = new StringBuilder("version=").append(settings.getProperty("antiy.version", "")).append('\n');
        for (File f : files(new File(DATA, "antiy"), new ArrayList<File>())) {
            byte[] data = Files.readAllBytes(f.toPath());
            ini.append("file=").append(f.getName()).append(',').append(data.length).append(',')
                    .append(hex(md5(data))).append('\n');
        }
        return ini.toString().getBytes(StandardCharsets.UTF_8);
    }

    // Clean cloud: packets of a 45-byte little-endian header (length, query type, log type, 6-byte
    // host, 16-byte device field, flags) and a body RC4-coded under the device field.

    /**
     * /fqexpack: items of package name, APK MD5 and signature MD5, each judged from
     * clean/verdicts.csv; the answer is RC4-coded under the secret key.
     */
    private static byte[] verdicts(byte[] packet, Properties settings) throws Exception {
        Packet in = new Packet(body(packet));
        List<String[]> table = csv(new File(DATA, "clean/verdicts.csv"));
        int count = in.u16();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(count);
        out.write(count >> 8);
        for (int i = 0; i < count; i++) {
            String pkg = in.string();
            String apkMd5 = in.string();
            String signMd5 = in.string();
            String[] found = null;
            for (String[] row : table) {
                String key = row[0].equals("md5") ? apkMd5 : row[0].equals("sig") ? signMd5 : pkg;
                if (row[1].equalsIgnoreCase(key) && !key.isEmpty()) {
                    found = row;
                    break;
                }
            }
            out.write(i);
            out.write(i >> 8);
            out.write(found == null ? 0 : Integer.parseInt(found[2]));
            out.write(1);
            byte[] name = (found == null ? "" : found[3]).getBytes(StandardCharsets.UTF_8);
            out.write(name.length);
            out.write(name);
        }
        byte[] answer = out.toByteArray();
        PacketHelper.rc4(answer, 0, answer.length, settings.getProperty("cloud.secret", "").getBytes(StandardCharsets.UTF_8));
        return answer;
    }

    /** /rbq2: records of package name, APK MD5, signature MD5, virus name and action. */
    private static String securityReport(byte[] packet) {
        Packet in = new Packet(body(packet));
        int count = in.u16();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            names.append(i == 0 ? "" : ", ").append(in.string());
            in.string();
            in.string();
            in.string();
            in.u8();
        }
        return count + " records: " + names;
    }

    /**
     * /adsn (folders, by the MD5 of the lower-cased folder path) and /aps
     * (packages, by the MD5 of the name): {"s": [one rule per item, in order]} from
     * clean/folders.json or clean/packages.json, XOR-coded under the device field.
     */
    private static byte[] residual(byte[] packet, boolean packages) throws Exception {
        byte[] body = body(packet);
        int count = body[0] & 0xff;
        JSONObject table = new JSONObject(new String(Files.readAllBytes(
                new File(DATA, packages ? "clean/packages.json" : "clean/folders.json").toPath()), StandardCharsets.UTF_8));
        TreeMap<String, JSONObject> bySig = new TreeMap<String, JSONObject>();
        for (String name : iterable(table.keys())) {
            bySig.put(hex(md5((packages ? name : name.toLowerCase()).getBytes(StandardCharsets.UTF_8))),
                    table.getJSONObject(name));
        }
        JSONArray rules = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject rule = bySig.get(hex(Arrays.copyOfRange(body, 1 + 16 * i, 17 + 16 * i)));
            rules.put(rule != null ? rule : new JSONObject().put(packages ? "i" : "r", 0));
        }
        byte[] answer = new JSONObject().put("s", rules).toString().getBytes(StandardCharsets.UTF_8);
        byte[] key = Arrays.copyOfRange(packet, 14, 30);
        for (int i = 0; i < answer.length; i++) {
            answer[i] ^= key[i % key.length];
        }
        return answer;
    }

    // Power rule cloud.

    /**
     * /bsi: a big-endian head (version type, channel, channel key, 24-byte uuid, version, 6-byte
     * language, mcc) and the request JSON, whose "ps" items carry the package MD5 in "p". The
     * answer {"s": [rule, ...]} holds the rules of power/rules.json for the packages it knows,
     * each with "m" set to the package MD5.
     */
    private static byte[] powerRules(byte[] body) throws Exception {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body));
        in.skipBytes(3);
        in.skipBytes(in.readUnsignedShort() + 24 + 4 + 6 + 2);
        JSONArray ps = new JSONObject(new String(read(in), StandardCharsets.UTF_8)).optJSONArray("ps");
        JSONObject table = new JSONObject(new String(Files.readAllBytes(
                new File(DATA, "power/rules.json").toPath()), StandardCharsets.UTF_8));
        JSONArray rules = new JSONArray();
        for (String name : iterable(table.keys())) {
            String md5 = hex(md5(name.getBytes(StandardCharsets.UTF_8)));
            for (int i = 0; ps != null && i < ps.length(); i++) {
                if (md5.equalsIgnoreCase(ps.getJSONObject(i).optString("p"))) {
                    rules.put(new JSONObject(table.getJSONObject(name).toString()).put("m", md5));
                    break;
                }
            }
        }
        return new JSONObject().put("s", rules).toString().getBytes(StandardCharsets.UTF_8);
    }

    // Helpers.

    private static Properties settings() throws IOException {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(new File(DATA, "server.properties").toPath())) {
            p.load(in);
        }
        return p;
    }

    /** The body of a clean cloud packet, RC4-decoded under its device field. */
    private static byte[] body(byte[] packet) {
        int length = (packet[0] & 0xff) | (packet[1] & 0xff) << 8;
        byte[] body = Arrays.copyOfRange(packet, PacketHelper.HEADER_SIZE, length);
        PacketHelper.rc4(body, 0, body.length, Arrays.copyOfRange(packet, 14, 30));
        return body;
    }

    /** Little-endian reader of a packet body; strings are a length byte and UTF-8. */
    private static final class Packet {
        private final byte[] buf;
        private int pos;

        Packet(byte[] buf) {
            this.buf = buf;
        }

        int u8() {
            return buf[pos++] & 0xff;
        }

        int u16() {
            return u8() | u8() << 8;
        }

        String string() {
            int len = u8();
            pos += len;
            return new String(buf, pos - len, len, StandardCharsets.UTF_8);
        }
    }

    /** Lines of a CSV table, comments (#) and blank lines left out. */
    private static List<String[]> csv(File file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(",", -1));
            }
        }
        return rows;
    }

    /** The files under dir, sorted by path. */
    private static List<File> files(File dir, List<File> into) {
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                if (f.isDirectory()) {
                    files(f, into);
                } else {
                    into.add(f);
                }
            }
        }
        return into;
    }

    private static byte[] file(File f) throws IOException {
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static <T> Iterable<T> iterable(java.util.Iterator<T> it) {
        return () -> it;
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
