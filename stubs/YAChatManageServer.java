/*
 * Stand-in for the YAChatManage server, a sign-in service that is not part of this project and is
 * not rebuilt here. It answers only the two calls that the login screen makes, on the JDK's own
 * HTTP server on 127.0.0.1:
 *   loginUser      - checks the phone and the password's MD5 against the accounts it was given
 *   getAppDataInfo - the app's settings, openRegistration as given
 * Alone: java stubs/YAChatManageServer.java <port> <openRegistration> [phone:password ...]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YAChatManageServer {

    public static volatile String lastUserPass;

    private final List<String> phones = new ArrayList<>();
    private final List<String> hashes = new ArrayList<>();
    private final boolean openRegistration;
    private final HttpServer server;

    public YAChatManageServer(int port, boolean openRegistration, String... accounts)
            throws IOException, NoSuchAlgorithmException {
        for (String account : accounts) {
            String[] parts = account.split(":", 2);
            byte[] digest = MessageDigest.getInstance("MD5").digest(parts[1].getBytes(StandardCharsets.UTF_8));
            phones.add(parts[0]);
            hashes.add(String.format("%032x", new BigInteger(1, digest)));
        }
        this.openRegistration = openRegistration;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/YAChatManage/clientAPI/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        if (path.endsWith("/loginUser")) {
            body = login(params.get("userPhone"), params.get("userPass"));
        } else if (path.endsWith("/getAppDataInfo")) {
            body = String.format("{\"splashInfo\":{\"openRegistration\":%b},\"menuInfo\":{},"
                    + "\"smsConfig\":{\"isOpenImgValidation\":false}}", openRegistration);
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String login(String phone, String userPass) {
        lastUserPass = userPass;
        int i = phones.indexOf(phone);
        if (i < 0) {
            return "{\"result\":\"-103\",\"msg\":\"账号不存在\"}";
        }
        if (!hashes.get(i).equals(userPass)) {
            return "{\"result\":\"-104\",\"msg\":\"密码错误\"}";
        }
        return String.format("{\"result\":\"1\",\"userInfo\":{\"userIdx\":%d,\"userPhone\":\"%s\","
                + "\"userPass\":\"%s\",\"isRemindMaterialMessage\":true}}", i + 1, phone, hashes.get(i));
    }

    public static void main(String[] args) throws Exception {
        YAChatManageServer server = new YAChatManageServer(Integer.parseInt(args[0]), Boolean.parseBoolean(args[1]),
                Arrays.copyOfRange(args, 2, args.length));
        System.out.println("YAChatManage stand-in on 127.0.0.1:" + server.getPort());
    }
}
