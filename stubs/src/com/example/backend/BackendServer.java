// Stand-in for the quiz app's backend (https://app.example/), which can't be had here: accounts in memory, SMS codes on stdout, uploads in a temp folder, questions from /backend/data.json, TLS with the self-signed app.example certificate in /backend/backend.p12.
package com.example.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Small HTTPS backend for the app. Every POST answers {"status":200|500,"msg":..,"data":..}.
 */
public class BackendServer {

    private static final String FILES_URL = "https://app.example/files/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<String> BANK_CALLS = Arrays.asList("/app/home/randomPractice", "/app/home/selectSubjectNumber",
            "/app/subject/selectSubjectByChildModuleId", "/app/subject/selectSubjectByTwoId", "/app/home/selectChildSubjectByModuleId");

    private final int port;
    private final Random random = new Random();
    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<JsonObject> banks = new ArrayList<>();
    private final Map<String, JsonArray> chapters = new HashMap<>();
    private final Map<String, List<JsonObject>> bankQuestions = new HashMap<>();
    private final Map<String, List<JsonObject>> chapterQuestions = new HashMap<>();
    private final Map<String, JsonObject> questions = new HashMap<>();
    private final JsonObject exam;
    private final Path fileDir;
    private HttpsServer server;

    /** An account; the password is transient so Gson never sends it. */
    static class Account {
        String userName, userPhone, school, headImg;
        transient String pwd;
    }

    /** A multipart part. */
    static class Part {
        String name, filename;
        byte[] data;
    }

    public BackendServer(int port) {
        this.port = port;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            JsonObject root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement b : root.getAsJsonArray("banks")) {
                JsonObject bank = b.getAsJsonObject();
                String bankId = bank.get("id").getAsString();
                JsonObject bankOut = new JsonObject();
                bankOut.add("id", bank.get("id"));
                bankOut.add("topName", bank.get("topName"));
                banks.add(bankOut);
                JsonArray chapterList = new JsonArray();
                List<JsonObject> inBank = new ArrayList<>();
                for (JsonElement c : bank.getAsJsonArray("chapters")) {
                    JsonObject chapter = c.getAsJsonObject();
                    List<JsonObject> inChapter = new ArrayList<>();
                    for (JsonElement q : chapter.getAsJsonArray("questions")) {
                        inChapter.add(question(q.getAsJsonObject()));
                    }
                    JsonObject chapterOut = new JsonObject();
                    chapterOut.add("id", chapter.get("id"));
                    chapterOut.add("childSubjectName", chapter.get("childSubjectName"));
                    chapterOut.addProperty("subjectNumber", inChapter.size());
                    chapterList.add(chapterOut);
                    chapterQuestions.put(bankId + "/" + chapter.get("id").getAsString(), inChapter);
                    inBank.addAll(inChapter);
                }
                chapters.put(bankId, chapterList);
                bankQuestions.put(bankId, inBank);
            }
            exam = root.getAsJsonObject("exam");
            fileDir = Files.createTempDirectory("backend-files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Turns a data-file question into the app's shape (options become the Anwser list). */
    private JsonObject question(JsonObject q) {
        JsonArray list = new JsonArray();
        JsonArray options = q.remove("options").getAsJsonArray();
        for (int i = 0; i < options.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("title", String.valueOf((char) ('A' + i)));
            a.add("detials", options.get(i));
            a.addProperty("optionStatus", 0);
            list.add(a);
        }
        q.add("list", list);
        questions.put(q.get("id").getAsString(), q);
        return q;
    }

    public void start() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend.p12")) {
            char[] password = "backend".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** The code last sent to this phone, or null. */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        new BackendServer(port).start();
        System.out.println("Backend listening on https://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                String name = path.substring(7);
                Path file = fileDir.resolve(name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
                }
            } else {
                Map<String, Object> r = "POST".equals(ex.getRequestMethod()) ? answer(path, ex.getRequestHeaders().getFirst("Content-Type"), body) : null;
                if (r == null) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Answers one POST with {status, msg, data}; null for an unknown path. */
    private Map<String, Object> answer(String path, String contentType, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (m.find()) parts = parts(body, m.group(1));
        } else {
            form(new String(body, StandardCharsets.UTF_8), f);
        }
        String phone = f.get("loginName");
        Account user = phone == null ? null : users.get(phone);
        switch (path) {
            case "/app/user/registerSendSms": {
                if (phone == null || phone.isEmpty()) return fail("手机号不能为空");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "/app/user/register": {
                if (phone == null || phone.isEmpty()) return fail("手机号不能为空");
                if (user != null) return fail("该手机号已注册");
                if (!codeOk(phone, f.get("smsCode"))) return fail("验证码错误");
                Account a = new Account();
                a.userName = f.get("userName");
                a.userPhone = phone;
                a.school = f.get("school");
                a.pwd = f.get("pwd");
                users.put(phone, a);
                return ok("注册成功", null);
            }
            case "/app/user/login":
                if (user == null) return fail("用户不存在");
                if ("2".equals(f.get("type"))) {
                    if (!codeOk(phone, f.get("smsCode"))) return fail("验证码错误");
                } else if (user.pwd == null || !user.pwd.equals(f.get("pwd"))) {
                    return fail("密码错误");
                }
                return ok("登录成功", user);
            case "/app/user/findPwd":
                if (user == null) return fail("用户不存在");
                if (!codeOk(phone, f.get("smsCode"))) return fail("验证码错误");
                user.pwd = f.get("pwd");
                return ok("密码已重置", null);
            case "/app/user/updateNickname":
                if (user == null) return fail("用户不存在");
                user.userName = f.get("userName");
                return ok("修改成功", null);
            case "/app/user/updatePhone": {
                String newPhone = f.get("phone");
                if (user == null) return fail("用户不存在");
                if (newPhone == null || newPhone.isEmpty()) return fail("手机号不能为空");
                if (users.containsKey(newPhone)) return fail("该手机号已注册");
                if (!codeOk(newPhone, f.get("smsCode"))) return fail("验证码错误");
                users.remove(phone);
                user.userPhone = newPhone;
                users.put(newPhone, user);
                return ok("修改成功", null);
            }
            case "/app/user/updateUserpic":
                if (user == null) return fail("用户不存在");
                user.headImg = f.get("userpic");
                return ok("修改成功", null);
            case "/app/user/upload":
                for (Part p : parts) {
                    if ("file".equals(p.name) && p.filename != null) {
                        Matcher m = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(p.filename);
                        String name = UUID.randomUUID().toString().replace("-", "") + (m.find() ? m.group() : "");
                        Files.write(fileDir.resolve(name), p.data);
                        return ok("上传成功", FILES_URL + name);
                    }
                }
                return fail("没有上传文件");
            case "/app/home/selectTopModule":
                return ok("查询成功", banks);
            case "/app/home/practiceTest": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : exam.getAsJsonArray("questionIds")) list.add(questions.get(id.getAsString()));
                Map<String, Object> practice = new LinkedHashMap<>();
                practice.put("practiceTest", exam.get("limit"));
                practice.put("list", list);
                return ok("查询成功", practice);
            }
            default:
                break;
        }
        // The remaining calls all work on one bank.
        if (!BANK_CALLS.contains(path)) return null;
        List<JsonObject> inBank = bankQuestions.get(f.get("topModuleId"));
        if (inBank == null) return fail("题库不存在");
        switch (path) {
            case "/app/home/randomPractice": {
                List<JsonObject> list = new ArrayList<>(inBank);
                Collections.shuffle(list, random);
                return ok("查询成功", list.subList(0, Math.min(10, list.size())));
            }
            case "/app/home/selectSubjectNumber": {
                int single = ofType(inBank, 1).size();
                Map<String, Integer> count = new LinkedHashMap<>();
                count.put("singleNumber", single);
                count.put("multipleNumber", inBank.size() - single);
                return ok("查询成功", count);
            }
            case "/app/subject/selectSubjectByChildModuleId":
                return ok("查询成功", ofType(inBank, "2".equals(f.get("type")) ? 2 : 1));
            case "/app/subject/selectSubjectByTwoId": {
                List<JsonObject> list = chapterQuestions.get(f.get("topModuleId") + "/" + f.get("childModuleId"));
                return list == null ? fail("章节不存在") : ok("查询成功", list);
            }
            default:
                return ok("查询成功", chapters.get(f.get("topModuleId")));
        }
    }

    private static List<JsonObject> ofType(List<JsonObject> list, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list) {
            if (q.get("subjectType").getAsInt() == type) out.add(q);
        }
        return out;
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply(200, msg, data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(500, msg, null);
    }

    /** Parses a urlencoded body; an empty-named field holding a JSON object adds its members. */
    static void form(String body, Map<String, String> f) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String json = f.get("");
        if (json != null && json.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && !f.containsKey(e.getKey())) f.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    /** Splits a multipart body at its boundary. */
    static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (pos >= 0) {
            int start = pos + next.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int head = indexOf(body, headEnd, start);
            int end = head < 0 ? -1 : indexOf(body, next, head + 4);
            if (end < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(headers, "name");
            p.filename = attr(headers, "filename");
            p.data = Arrays.copyOfRange(body, head + 4, end);
            parts.add(p);
            pos = end + 2;
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
