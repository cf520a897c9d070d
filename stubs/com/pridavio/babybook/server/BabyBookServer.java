/*
 * Stand-in for the BabyBook server, which can't be had. An HTTP service on port 80 of the address that the hosts
 * setting gives www.server.example (stubs/hosts points the app's service hosts at 127.0.0.1) that answers /babyapp/<path> for every path the app names, form-encoded or
 * multipart, with HTTP 200 and {"code","msg","value"}: "1000" success, "0000" a token it doesn't know, "1001"
 * a refusal with a message for the user. It keeps accounts, babies and their records, uploads and points in
 * memory and computes every reply from them; reference data comes from stubs/server-data.json, the article type
 * tree from the app's own asset src/main/assets/getArticleTypeList. Uploaded files
 * are served back at http://www.server.example/babyapp/upload/<name>. There is no phone: the SMS codes it
 * issues are printed and readable through lastSmsCode(mobile). Its clock is the machine's; passDays(n) moves it
 * on, as days passing would (a sign-in a day, the times it records). No request of the app reads diaries back:
 * the diaries it keeps are readable (for tests) through diaries(babyId).
 */
package com.pridavio.babybook.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BabyBookServer {
    private static final String SERVER_KEY = "babybook.server";
    private static final String OWNER_KEY = "babybook.server.owner";
    private static final String BASE = "http://www.server.example/babyapp/";
    private static final String[] AGE_LABELS = {"出生", "1月", "2月", "3月", "4月", "5月", "6月", "8月", "10月", "12月",
            "15月", "18月", "21月", "2岁", "2.5岁", "3岁", "3.5岁"};
    private static final int[] AGE_MONTHS = {0, 1, 2, 3, 4, 5, 6, 8, 10, 12, 15, 18, 21, 24, 30, 36, 42};
    private static final int PAGE_SIZE = 10;
    private static final int SIGN_POINTS = 5;
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new SecureRandom();
    private static JsonObject data;
    private static State state;
    private static Clock clock = Clock.systemDefaultZone();

    private static final HttpHandler HANDLER = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] out;
            String type = "application/json;charset=UTF-8";
            int status = 200;
            try {
                synchronized (BabyBookServer.class) {
                    String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/babyapp/", "");
                    if (path.startsWith("upload/") || path.startsWith("img/")) {
                        out = file(path);
                        type = URLConnection.guessContentTypeFromName(path);
                        if (out == null) {
                            status = 404;
                            out = new byte[0];
                        }
                    } else {
                        Map<String, Object> reply;
                        try {
                            reply = answer(path, new Request(exchange));
                        } catch (Refusal refusal) {
                            reply = reply(refusal.code, refusal.getMessage(), null);
                        }
                        if (reply == null) {
                            status = 404;
                            reply = reply("1001", "接口不存在", null);
                        }
                        out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream body = exchange.getResponseBody();
            body.write(out);
            body.close();
        }
    };

    /** Stops the service (it can't be reached until start() is called again). */
    public static void stop() {
        synchronized (System.getProperties()) {
            HttpServer server = (HttpServer) System.getProperties().remove(SERVER_KEY);
            System.clearProperty(OWNER_KEY);
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /**
     * Starts the service once per JVM; safe to call again. A call from another class loader (Robolectric
     * sandboxes) puts that loader's handler, with fresh state, on the running server.
     */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            final HttpServer server;
            if (System.getProperties().get(SERVER_KEY) == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.server.example"), 80), 0);
                server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "BabyBookServer");
                        thread.setDaemon(true);
                        return thread;
                    }
                }));
                // the dispatcher thread takes the daemon flag of the thread that starts the server
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                System.getProperties().put(SERVER_KEY, server);
            } else {
                server = (HttpServer) System.getProperties().get(SERVER_KEY);
            }
            String owner = String.valueOf(System.identityHashCode(BabyBookServer.class));
            if (!owner.equals(System.getProperty(OWNER_KEY))) {
                try {
                    server.removeContext("/");
                } catch (IllegalArgumentException noContext) {
                    // first start
                }
                server.createContext("/", HANDLER);
                System.setProperty(OWNER_KEY, owner);
                reset();
            }
        }
    }

    /** Forgets every account, baby, record and upload. */
    public static synchronized void reset() {
        try {
            if (data == null) {
                data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server-data.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                data.add("articleTypes", JsonParser.parseString(new String(Files.readAllBytes(
                        new File("src/main/assets/getArticleTypeList").toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("value"));
            }
            File dir = state != null ? state.dir : Files.createTempDirectory("babybook-upload").toFile();
            File[] old = dir.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
            state = new State();
            state.dir = dir;
            clock = Clock.systemDefaultZone();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the service's clock on by the given days. */
    public static synchronized void passDays(int days) {
        clock = Clock.offset(clock, Duration.ofDays(days));
    }

    /** The last SMS code sent to the mobile (any type), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return state == null ? null : state.lastSms.get(mobile);
    }

    /** The diaries kept for a baby, newest first, as JSON: [{id, babyId, typeId, counter, createtime, video, files}]. */
    public static synchronized String diaries(int babyId) {
        List<Diary> list = new ArrayList<>();
        for (Diary diary : state.diaries) {
            if (diary.babyId == babyId) list.add(diary);
        }
        return GSON.toJson(list);
    }

    private static Map<String, Object> answer(String path, Request r) throws Refusal {
        State s = state;
        switch (path) {
            // ---- accounts
            case "send/sendSms.do": {
                String mobile = r.text("mobile");
                int type = r.num("type");
                if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号码格式有误");
                boolean taken = userByMobile(mobile) != null;
                if (type == 1 && taken) throw new Refusal("该手机号已注册");
                if (type == 2 && !taken) throw new Refusal("该手机号未注册");
                if (type == 4 && taken) throw new Refusal("该手机号已被绑定");
                if (type != 1 && type != 2 && type != 4) throw new Refusal("短信类型有误");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                s.sms.put(mobile + "/" + type, new String[]{code, "0"});
                s.lastSms.put(mobile, code);
                System.out.println("BabyBookServer: SMS code for " + mobile + " (type " + type + "): " + code);
                return ok("验证码已发送", null);
            }
            case "send/checkSms.do": {
                String[] sms = s.sms.get(r.text("mobile") + "/" + r.num("type"));
                if (sms == null) throw new Refusal("请先获取验证码");
                if (!sms[0].equals(r.text("code"))) throw new Refusal("验证码错误");
                sms[1] = "1";
                return ok("验证成功", null);
            }
            case "user/register.do": {
                String mobile = r.text("mobile");
                if (userByMobile(mobile) != null) throw new Refusal("该手机号已注册");
                verified(mobile, 1);
                if (r.text("passWord").isEmpty()) throw new Refusal("请输入密码");
                if (r.text("nickName").isEmpty()) throw new Refusal("请输入帐号昵称");
                User user = new User();
                user.id = ++s.seq;
                user.mobile = mobile;
                user.passWord = r.text("passWord");
                user.nick = r.text("nickName");
                user.source = r.text("source");
                s.users.add(user);
                message(user, "欢迎来到宝贝书", "亲爱的" + user.nick + "，欢迎使用宝贝书，记录宝宝成长的每一天。");
                return ok("注册成功", login(user));
            }
            case "user/login.do": {
                User user = userByMobile(r.text("mobile"));
                if (user == null) throw new Refusal("该手机号未注册");
                if (!user.passWord.equalsIgnoreCase(r.text("passWord"))) throw new Refusal("密码错误");
                return ok("登录成功", login(user));
            }
            case "user/forgetPassWord.do": {
                User user = userByMobile(r.text("mobile"));
                if (user == null) throw new Refusal("该手机号未注册");
                verified(user.mobile, 2);
                if (r.text("passWord").isEmpty()) throw new Refusal("请输入密码");
                user.passWord = r.text("passWord");
                return ok("密码重置成功", null);
            }
            case "user/changePassWord.do": {
                User user = user(r);
                if (!user.passWord.equalsIgnoreCase(r.text("passWord"))) throw new Refusal("旧密码不正确");
                if (r.text("newPassWord").isEmpty()) throw new Refusal("请输入新密码");
                user.passWord = r.text("newPassWord");
                return ok("密码修改成功", null);
            }
            case "user/changeMobile.do": {
                User user = user(r);
                String mobile = r.text("mobile");
                if (userByMobile(mobile) != null) throw new Refusal("该手机号已被绑定");
                String[] sms = s.sms.get(mobile + "/4");
                if (sms == null || !sms[0].equals(r.text("smsCode"))) throw new Refusal("验证码错误");
                s.sms.remove(mobile + "/4");
                user.mobile = mobile;
                return ok("手机号绑定成功", null);
            }
            case "user/changeUserInfo.do": {
                User user = user(r);
                if (r.p.containsKey("nick")) user.nick = r.text("nick");
                if (r.p.containsKey("signature")) user.signature = r.text("signature");
                if (r.p.containsKey("birthday")) user.birthday = r.text("birthday");
                if (r.p.containsKey("address")) user.address = r.text("address");
                if (r.p.containsKey("sex")) user.sex = r.num("sex");
                return ok("修改成功", null);
            }
            case "baby/changeHeadimg.do": {
                User user = user(r);
                List<String> files = r.files.get("headimg");
                if (files == null) throw new Refusal("请选择图片");
                String url = files.get(files.size() - 1);
                if (r.num("type") == 1) {
                    baby(r.num("id"), user).headimg = url;
                } else {
                    user.logo = url;
                }
                return ok("头像修改成功", url);
            }
            // ---- points, sign-in, messages, feedback
            case "user/userSign.do": {
                User user = user(r);
                Sign last = lastSign(user);
                LocalDate today = LocalDate.now(clock);
                if (last != null && date(last.createtime).equals(today)) throw new Refusal("今天已经签到过了");
                Sign sign = new Sign();
                sign.id = ++s.seq;
                sign.userid = user.id;
                sign.createtime = now();
                sign.iscontinuity = last != null && date(last.createtime).equals(today.minusDays(1)) ? 1 : 0;
                sign.continuitynum = sign.iscontinuity == 1 ? last.continuitynum + 1 : 1;
                s.signs.add(0, sign);
                Points points = new Points();
                points.id = String.valueOf(++s.seq);
                points.userid = String.valueOf(user.id);
                points.time = sign.createtime;
                points.operationtype = "1";
                points.operationvalue = String.valueOf(SIGN_POINTS);
                points.rulename = "每日签到";
                s.points.add(0, points);
                return ok("签到成功，积分+" + SIGN_POINTS, signInfo(user));
            }
            case "user/signStatus.do":
                return ok("查询成功", signInfo(user(r)).signStats);
            case "user/getSignInfo.do":
                return ok("查询成功", signInfo(user(r)));
            case "user/getSignList.do": {
                User user = user(r);
                List<Sign> list = new ArrayList<>();
                for (Sign sign : s.signs) {
                    if (sign.userid == user.id) list.add(sign);
                }
                return ok("查询成功", page(list, r.num("page")));
            }
            case "user/getUserIntegralInfo.do": {
                User user = user(r);
                int total = 0;
                for (Points points : userPoints(user)) {
                    total += ("2".equals(points.operationtype) ? -1 : 1) * Integer.parseInt(points.operationvalue);
                }
                Points info = new Points();
                info.userid = String.valueOf(user.id);
                info.userintegral = String.valueOf(total);
                return ok("查询成功", info);
            }
            case "user/getUserIntegral.do":
                return ok("查询成功", page(userPoints(user(r)), r.num("page")));
            case "user/getSystemMessage.do": {
                User user = user(r);
                List<Message> list = new ArrayList<>();
                for (Message message : s.messages) {
                    if (message.userid == user.id) list.add(message);
                }
                return ok("查询成功", page(list, r.num("page")));
            }
            case "user/addFeedBack.do": {
                User user = user(r);
                if (r.text("content").isEmpty()) throw new Refusal("请输入反馈内容");
                Feedback feedback = new Feedback();
                feedback.id = ++s.seq;
                feedback.userid = user.id;
                feedback.content = r.text("content");
                feedback.contacts = r.text("contacts");
                feedback.createtime = now();
                s.feedback.add(feedback);
                message(user, "已收到您的反馈", "您的反馈“" + feedback.content + "”我们已收到，感谢您的支持。");
                return ok("感谢您的反馈", null);
            }
            // ---- babies
            case "baby/addBabyInfo.do": {
                User user = user(r);
                if (r.text("nick").isEmpty()) throw new Refusal("请输入宝宝昵称");
                if (date(r.text("birthday")) == null) throw new Refusal("请选择正确的日期");
                Baby baby = new Baby();
                baby.id = ++s.seq;
                baby.userid = user.id;
                baby.nick = r.text("nick");
                baby.birthday = date(r.text("birthday")).toString();
                baby.bloodtype = r.text("bloodtype");
                baby.drug = "";
                baby.geneticdisease = "";
                baby.sex = r.num("sex");
                baby.relations = r.text("relations");
                baby.constellation = r.text("constellation");
                baby.isbaby = r.num("isbaby");
                List<String> files = r.files.get("headimg");
                baby.headimg = files == null ? "" : files.get(files.size() - 1);
                s.babies.add(baby);
                for (JsonElement element : data.getAsJsonArray("vaccines")) {
                    JsonObject item = element.getAsJsonObject();
                    Vaccine vaccine = new Vaccine();
                    vaccine.id = ++s.seq;
                    vaccine.babyid = baby.id;
                    vaccine.vaccinename = item.get("name").getAsString();
                    vaccine.remarks = item.get("remarks").getAsString();
                    vaccine.month = item.get("month").getAsInt();
                    s.vaccines.add(vaccine);
                }
                user.babyid = baby.id;
                return ok("添加成功", babyInfo(baby));
            }
            case "baby/getAllBaby.do": {
                User user = user(r);
                List<Baby> list = new ArrayList<>();
                for (Baby baby : s.babies) {
                    if (baby.userid == user.id) list.add(babyInfo(baby));
                }
                return ok("查询成功", list);
            }
            case "baby/getBabyInfo.do":
                return ok("查询成功", babyInfo(baby(r.num("babyId"), user(r))));
            case "baby/chooseBabay.do": {
                User user = user(r);
                Baby baby = baby(r.num("babyId"), user);
                user.babyid = baby.id;
                return ok("切换成功", babyInfo(baby));
            }
            case "baby/changeBabyInfo.do": {
                Baby baby = baby(r.num("babyId"), null);
                if (r.p.containsKey("babyName")) {
                    if (r.text("babyName").isEmpty()) throw new Refusal("请输入宝宝昵称");
                    baby.nick = r.text("babyName");
                }
                if (r.p.containsKey("birthday")) {
                    if (date(r.text("birthday")) == null) throw new Refusal("请选择正确的日期");
                    baby.birthday = date(r.text("birthday")).toString();
                }
                if (r.p.containsKey("constellation")) baby.constellation = r.text("constellation");
                if (r.p.containsKey("sex")) baby.sex = r.num("sex");
                if (r.p.containsKey("isbaby")) baby.isbaby = r.num("isbaby");
                return ok("修改成功", null);
            }
            // ---- growth records and diaries
            case "baby/addGrowthRecord.do": {
                Baby baby = baby(r.num("babyId"), null);
                LocalDate birthday = date(r.text("birthday")) != null ? date(r.text("birthday")) : date(baby.birthday);
                if (baby.isbaby == 0 || birthday.isAfter(LocalDate.now(clock))) throw new Refusal("孕期宝宝无法添加生长记录");
                try {
                    Float.parseFloat(r.text("stature"));
                    Float.parseFloat(r.text("weight"));
                } catch (NumberFormatException e) {
                    throw new Refusal("请输入正确的身高和体重");
                }
                Growth growth = new Growth();
                growth.id = ++s.seq;
                growth.babyid = baby.id;
                growth.createtime = now();
                growth.yearmonth = growth.createtime.substring(0, 7);
                growth.age = ageLabel(ChronoUnit.MONTHS.between(birthday, LocalDate.now(clock)));
                growth.stature = r.text("stature");
                growth.weight = r.text("weight");
                growth.describe = r.text("describe");
                growth.statureDescribe = r.text("statureDescribe");
                growth.weightDescribe = r.text("weightDescribe");
                s.growth.add(0, growth);
                return ok("保存成功", Collections.singletonList(growth));
            }
            case "baby/getGrowthRecordList.do":
                return ok("查询成功", page(growth(baby(r.num("babyId"), null)), r.num("page")));
            case "baby/getStatureAndWeightList.do": {
                List<Growth> records = growth(baby(r.num("babyId"), null));
                List<Growth> list = new ArrayList<>();
                for (int i = 0; i < AGE_LABELS.length; i++) {
                    for (Growth growth : records) {
                        if (growth.age.equals(AGE_LABELS[i])) {
                            list.add(growth);
                            break;
                        }
                    }
                }
                return ok("查询成功", list);
            }
            case "baby/addGrowthdiary.do": {
                User user = user(r);
                Baby baby = baby(r.num("babyId"), user);
                Diary diary = new Diary();
                diary.id = ++s.seq;
                diary.babyId = baby.id;
                diary.counter = r.text("counter");
                diary.typeId = r.num("typeId");
                diary.createtime = now();
                diary.files = r.files.containsKey("file") ? r.files.get("file") : new ArrayList<String>();
                diary.video = r.files.containsKey("video") ? r.files.get("video").get(0) : null;
                if (diary.counter.isEmpty() && diary.files.isEmpty() && diary.video == null) throw new Refusal("日记内容不能为空");
                s.diaries.add(0, diary);
                return ok("发布成功", diary);
            }
            case "baby/testImg.do":
                return ok("测试成功", r.text("str"));
            // ---- health file
            case "medicalrecords/getBloodtypeList.do":
                user(r);
                return ok("查询成功", data.get("bloodTypes"));
            case "medicalrecords/changeBloodtype.do": {
                Baby baby = baby(r.num("babyId"), user(r));
                String name = nameOf("bloodTypes", r.num("BloodtypeId"));
                if (name == null) throw new Refusal("请选择血型");
                baby.bloodtype = name;
                return ok("血型修改成功", null);
            }
            case "medicalrecords/getDrugList.do":
                user(r);
                return ok("查询成功", data.get("drugs"));
            case "medicalrecords/getGeneticdiseaseList.do":
                user(r);
                return ok("查询成功", data.get("geneticdiseases"));
            case "medicalrecords/changeDrug.do": {
                Baby baby = baby(r.num("babyId"), user(r));
                baby.drug = history("drugs", r.text("drugIds"), r.text("drug"));
                return ok("药物过敏史修改成功", null);
            }
            case "medicalrecords/changeGeneticdisease.do": {
                Baby baby = baby(r.num("babyId"), user(r));
                baby.geneticdisease = history("geneticdiseases", r.text("geneticdiseaseIds"), r.text("geneticdisease"));
                return ok("遗传病史修改成功", null);
            }
            // ---- medical records
            case "medicalrecords/saveMedicalRecords.do": {
                Medical medical = new Medical();
                medical.id = ++s.seq;
                medical.babyid = baby(r.num("babyId"), null).id;
                medical.createtime = now();
                medical.list = new ArrayList<>();
                change(medical, r);
                s.medical.add(medical);
                return ok("保存成功", medical);
            }
            case "medicalrecords/changeMedicalRecordsDetail.do": {
                Medical medical = medical(r.num("id"));
                change(medical, r);
                return ok("修改成功", medical);
            }
            case "medicalrecords/getMedicalRecordsList.do": {
                Baby baby = baby(r.num("babyId"), null);
                List<Medical> list = new ArrayList<>();
                for (Medical medical : s.medical) {
                    if (medical.babyid == baby.id) list.add(medical);
                }
                Collections.sort(list, new Comparator<Medical>() {
                    @Override
                    public int compare(Medical a, Medical b) {
                        int byTime = b.medicaltime.compareTo(a.medicaltime);
                        return byTime != 0 ? byTime : b.id - a.id;
                    }
                });
                return ok("查询成功", page(list, r.num("page")));
            }
            case "medicalrecords/getMedicalRecordsDetail.do":
                return ok("查询成功", medical(r.num("medicalRecordsId")));
            // ---- vaccines
            case "vaccine/getVaccineList.do": {
                Baby baby = baby(r.num("babyId"), null);
                List<Vaccine> list = new ArrayList<>();
                for (Vaccine vaccine : s.vaccines) {
                    if (vaccine.babyid == baby.id && (r.num("type") == 0 || vaccine.month < 0)) {
                        vaccine.vaccinetime = vaccine.time != null ? vaccine.time : date(baby.birthday).plusMonths(vaccine.month).toString();
                        vaccine.ishit = vaccine.status == 0 && !date(vaccine.vaccinetime).isAfter(LocalDate.now(clock)) ? 1 : 0;
                        list.add(vaccine);
                    }
                }
                Collections.sort(list, new Comparator<Vaccine>() {
                    @Override
                    public int compare(Vaccine a, Vaccine b) {
                        int byTime = a.vaccinetime.compareTo(b.vaccinetime);
                        return byTime != 0 ? byTime : a.id - b.id;
                    }
                });
                return ok("查询成功", r.num("page") > 1 ? new ArrayList<Vaccine>() : list);
            }
            case "vaccine/addVaccineInfo.do": {
                Baby baby = baby(r.num("babyId"), null);
                if (r.text("vaccine").isEmpty()) throw new Refusal("请输入疫苗名称");
                if (date(r.text("inoculationTime")) == null) throw new Refusal("请选择接种时间");
                Vaccine vaccine = new Vaccine();
                vaccine.id = ++s.seq;
                vaccine.babyid = baby.id;
                vaccine.vaccinename = r.text("vaccine");
                vaccine.status = r.num("status");
                vaccine.remarks = r.text("remarks").trim();
                vaccine.time = date(r.text("inoculationTime")).toString();
                vaccine.month = -1;
                s.vaccines.add(vaccine);
                return ok("添加成功", null);
            }
            case "vaccine/changeVaccine.do": {
                Vaccine vaccine = vaccine(r);
                if (!r.text("time").isEmpty()) {
                    if (date(r.text("time")) == null) throw new Refusal("请选择接种时间");
                    vaccine.time = date(r.text("time")).toString();
                }
                vaccine.status = r.num("statusValue");
                return ok("修改成功", null);
            }
            case "vaccine/removeVaccine.do":
                s.vaccines.remove(vaccine(r));
                return ok("删除成功", null);
            // ---- articles and collections
            case "parents/getArticleTypeList.do":
                return ok("查询成功", data.get("articleTypes"));
            case "parents/getArticleList.do": {
                List<Integer> types = new ArrayList<>();
                subtypes(data.getAsJsonArray("articleTypes"), r.num("typeId") == 0, r.num("typeId"), types);
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray("articles")) {
                    if (types.contains(element.getAsJsonObject().get("type").getAsInt())) list.add(article(element.getAsJsonObject(), false));
                }
                return ok("查询成功", page(list, r.num("page")));
            }
            case "parents/getArticleDEtail.do": {
                User user = user(r);
                Map<String, Object> article = article(articleById(r.num("id")), true);
                Fav fav = fav(user, r.num("id"));
                article.put("isCollection", fav != null ? 1 : 0);
                article.put("collectionId", fav != null ? fav.id : 0);
                return ok("查询成功", article);
            }
            case "parents/getHomePagerInfo.do": {
                LocalDate birthday = date(r.text("birthday"));
                if (birthday == null) throw new Refusal("宝宝生日有误");
                long days = ChronoUnit.DAYS.between(LocalDate.now(clock), birthday);
                String stage = days > 28 ? "怀孕" : days > 0 ? "分娩" : "0-1岁";
                List<Map<String, Object>> articles = new ArrayList<>();
                for (JsonElement id : data.getAsJsonObject("home").getAsJsonArray(stage)) {
                    articles.add(article(articleById(id.getAsInt()), false));
                }
                boolean recipes = days <= 0 && ChronoUnit.MONTHS.between(birthday, LocalDate.now(clock)) >= 6;
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("Article", articles);
                value.put("ArticleShow", articles.isEmpty() ? 0 : 1);
                value.put("recipesShow", recipes ? 1 : 0);
                List<Map<String, Object>> recipeList = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray("recipes")) {
                    if (!recipes) break;
                    Map<String, Object> recipe = new LinkedHashMap<>();
                    recipe.put("title", element.getAsJsonObject().get("title").getAsString());
                    recipe.put("content", element.getAsJsonObject().get("content").getAsString());
                    recipe.put("img", BASE + "img/" + element.getAsJsonObject().get("img").getAsString());
                    recipeList.add(recipe);
                }
                value.put("recipes", recipeList);
                return ok("查询成功", value);
            }
            case "user/addCollection.do": {
                User user = user(r);
                JsonObject article = articleById(r.num("targetId"));
                if (fav(user, r.num("targetId")) != null) throw new Refusal("您已收藏过该文章");
                Fav fav = new Fav();
                fav.id = ++s.seq;
                fav.userid = user.id;
                fav.targetid = r.num("targetId");
                fav.articleid = fav.targetid;
                fav.type = r.num("type");
                fav.createtime = now();
                fav.title = article.get("title").getAsString();
                fav.introduction = article.get("introduction").getAsString();
                fav.img = BASE + "img/" + article.get("img").getAsString();
                s.favs.add(0, fav);
                return ok("收藏成功", fav);
            }
            case "user/getCollectionList.do": {
                User user = user(r);
                List<Fav> list = new ArrayList<>();
                for (Fav fav : s.favs) {
                    if (fav.userid == user.id && fav.type == r.num("type")) list.add(fav);
                }
                return ok("查询成功", page(list, r.num("page")));
            }
            case "user/cancelCollection.do": {
                User user = user(r);
                for (Iterator<Fav> it = s.favs.iterator(); it.hasNext(); ) {
                    Fav fav = it.next();
                    if (fav.id == r.num("collectionId") && fav.userid == user.id) {
                        it.remove();
                        return ok("取消收藏成功", null);
                    }
                }
                throw new Refusal("该收藏不存在");
            }
            default:
                return null;
        }
    }

    // ---- helpers

    private static Map<String, Object> ok(String msg, Object value) {
        return reply("1000", msg, value);
    }

    private static Map<String, Object> reply(String code, String msg, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("value", value);
        return reply;
    }

    private static String now() {
        return LocalDateTime.now(clock).format(TIME);
    }

    /** yyyy-M-d, with or without a time after it; null if it is none. */
    private static LocalDate date(String text) {
        try {
            String[] parts = text.trim().split(" ")[0].split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static String ageLabel(long months) {
        String label = AGE_LABELS[0];
        for (int i = 0; i < AGE_MONTHS.length; i++) {
            if (AGE_MONTHS[i] <= months) label = AGE_LABELS[i];
        }
        return label;
    }

    private static User userByMobile(String mobile) {
        for (User user : state.users) {
            if (user.mobile.equals(mobile)) return user;
        }
        return null;
    }

    private static User user(Request r) throws Refusal {
        User user = state.tokens.get(r.text("token"));
        if (user == null) throw new Refusal("0000", "登录已失效，请重新登录");
        return user;
    }

    private static User login(User user) {
        state.tokens.values().remove(user);
        user.token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(user.token, user);
        Baby current = null;
        for (Baby baby : state.babies) {
            if (baby.id == user.babyid) current = baby;
        }
        user.isBaby = current != null ? current.isbaby : 0;
        return user;
    }

    private static void verified(String mobile, int type) throws Refusal {
        String[] sms = state.sms.get(mobile + "/" + type);
        if (sms == null || !"1".equals(sms[1])) throw new Refusal("请先完成短信验证");
        state.sms.remove(mobile + "/" + type);
    }

    private static void message(User user, String title, String content) {
        Message message = new Message();
        message.id = ++state.seq;
        message.userid = user.id;
        message.title = title;
        message.content = content;
        message.createtime = now();
        state.messages.add(0, message);
    }

    private static Sign lastSign(User user) {
        for (Sign sign : state.signs) {
            if (sign.userid == user.id) return sign;
        }
        return null;
    }

    private static Sign signInfo(User user) {
        Sign last = lastSign(user);
        Sign info = new Sign();
        info.userid = user.id;
        if (last != null) {
            info.id = last.id;
            info.createtime = last.createtime;
            info.iscontinuity = last.iscontinuity;
            info.signStats = date(last.createtime).equals(LocalDate.now(clock));
            // a day without signing in breaks the run
            info.continuitynum = date(last.createtime).isBefore(LocalDate.now(clock).minusDays(1)) ? 0 : last.continuitynum;
        }
        return info;
    }

    private static List<Points> userPoints(User user) {
        List<Points> list = new ArrayList<>();
        for (Points points : state.points) {
            if (points.userid.equals(String.valueOf(user.id))) list.add(points);
        }
        return list;
    }

    private static Baby baby(int id, User user) throws Refusal {
        for (Baby baby : state.babies) {
            if (baby.id == id && (user == null || baby.userid == user.id)) return baby;
        }
        throw new Refusal("宝宝不存在");
    }

    private static Baby babyInfo(Baby baby) {
        LocalDate birthday = date(baby.birthday);
        LocalDate today = LocalDate.now(clock);
        baby.babyid = baby.id;
        for (User user : state.users) {
            if (user.id == baby.userid) baby.token = user.token;
        }
        List<Growth> growth = growth(baby);
        baby.stature = growth.isEmpty() ? "" : growth.get(0).stature;
        baby.weight = growth.isEmpty() ? "" : growth.get(0).weight;
        if (baby.isbaby == 0 || birthday.isAfter(today)) {
            long days = Math.max(0, ChronoUnit.DAYS.between(today, birthday));
            baby.surplusDay = (int) days;
            baby.predicted = baby.birthday;
            baby.month = "0";
            baby.age = "孕" + Math.max(0, (280 - days) / 7) + "周";
        } else {
            long months = ChronoUnit.MONTHS.between(birthday, today);
            long days = ChronoUnit.DAYS.between(birthday.plusMonths(months), today);
            baby.surplusDay = 0;
            baby.predicted = "";
            baby.month = String.valueOf(months);
            baby.age = months >= 12 ? months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "")
                    : months > 0 ? months + "个月" + (days > 0 ? days + "天" : "") : days + "天";
        }
        return baby;
    }

    private static List<Growth> growth(Baby baby) {
        List<Growth> list = new ArrayList<>();
        for (Growth growth : state.growth) {
            if (growth.babyid == baby.id) list.add(growth);
        }
        return list;
    }

    private static String nameOf(String list, int id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    /** The names of the ticked ids ("1, 3"; "0" none) joined by ", ", then ",custom text" as the app shows it. */
    private static String history(String list, String ids, String custom) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            String name = id.trim().matches("\\d+") ? nameOf(list, Integer.parseInt(id.trim())) : null;
            if (name != null) names.append(names.length() > 0 ? ", " : "").append(name);
        }
        if (!custom.trim().isEmpty()) names.append(names.length() > 0 ? "," : "").append(custom.trim());
        return names.toString();
    }

    private static Medical medical(int id) throws Refusal {
        for (Medical medical : state.medical) {
            if (medical.id == id) return medical;
        }
        throw new Refusal("病历不存在");
    }

    private static void change(Medical medical, Request r) {
        if (r.p.containsKey("medicalTime")) medical.medicaltime = r.text("medicalTime");
        if (r.p.containsKey("symptoms")) medical.symptoms = r.text("symptoms");
        if (r.p.containsKey("hospitals")) medical.hospitals = r.text("hospitals");
        if (r.p.containsKey("physician")) medical.physician = r.text("physician");
        if (r.p.containsKey("inhospitaltime")) medical.inhospitaltime = r.text("inhospitaltime");
        if (r.p.containsKey("expenses")) medical.expenses = r.text("expenses");
        if (r.p.containsKey("note")) medical.note = r.text("note");
        if (r.p.containsKey("whetherinhospital")) medical.whetherinhospital = r.num("whetherinhospital");
        if (r.p.containsKey("isoperation")) medical.isoperation = r.num("isoperation");
        if (r.p.containsKey("istransfusion")) medical.istransfusion = r.num("istransfusion");
        if (medical.medicaltime == null) medical.medicaltime = medical.createtime.substring(0, 10);
        // imgName: the comma-separated URLs of the photos the user removed
        for (String removed : r.text("imgName").split(",")) {
            if (!removed.trim().isEmpty() && medical.list.remove(removed.trim())) {
                new File(state.dir, removed.trim().substring(removed.trim().lastIndexOf('/') + 1)).delete();
            }
        }
        if (r.files.containsKey("file")) medical.list.addAll(r.files.get("file"));
        medical.ispicture = medical.list.isEmpty() ? 0 : 1;
    }

    private static Vaccine vaccine(Request r) throws Refusal {
        for (Vaccine vaccine : state.vaccines) {
            if (vaccine.id == r.num("vaccineId") && vaccine.babyid == r.num("babyId")) return vaccine;
        }
        throw new Refusal("该疫苗不存在");
    }

    /** Collects the ids of the type and all its subtypes (all of them when all is true). */
    private static void subtypes(Iterable<JsonElement> types, boolean all, int typeId, List<Integer> out) {
        for (JsonElement element : types) {
            JsonObject type = element.getAsJsonObject();
            boolean inside = all || type.get("id").getAsInt() == typeId;
            if (inside) out.add(type.get("id").getAsInt());
            if (type.has("list")) subtypes(type.getAsJsonArray("list"), inside, typeId, out);
        }
    }

    private static JsonObject articleById(int id) throws Refusal {
        for (JsonElement element : data.getAsJsonArray("articles")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        throw new Refusal("文章不存在");
    }

    private static Map<String, Object> article(JsonObject article, boolean content) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("id", article.get("id").getAsInt());
        value.put("title", article.get("title").getAsString());
        value.put("introduction", article.get("introduction").getAsString());
        value.put("img", BASE + "img/" + article.get("img").getAsString());
        value.put("type", article.get("type").getAsInt());
        if (content) value.put("content", article.get("content").getAsString());
        return value;
    }

    private static Fav fav(User user, int articleId) {
        for (Fav fav : state.favs) {
            if (fav.userid == user.id && fav.targetid == articleId) return fav;
        }
        return null;
    }

    /** An uploaded file, or the blank image standing for an image named in the data file; null if neither. */
    private static byte[] file(String path) {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("img/")) {
            return data.toString().contains("\"img\":\"" + name + "\"") ? BLANK_PNG : null;
        }
        File file = new File(state.dir, name);
        try {
            return name.matches("[\\w.]+") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String save(String filename, byte[] content) {
        Matcher extension = Pattern.compile("\\.(\\w{1,5})$").matcher(filename);
        String name = "u" + (++state.seq) + (extension.find() ? "." + extension.group(1) : "");
        try {
            Files.write(new File(state.dir, name).toPath(), content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return BASE + "upload/" + name;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The text fields of a form-encoded or multipart request, and the URLs of its saved file parts. */
    private static class Request {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            byte[] body = buffer.toByteArray();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
                byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
                byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
                int at = indexOf(body, delimiter, 0);
                while (at >= 0) {
                    int start = at + delimiter.length + 2;
                    int next = indexOf(body, delimiter, start);
                    int headersEnd = indexOf(body, blank, start);
                    if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                    String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                    Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
                    Matcher filename = Pattern.compile("\\bfilename=\"([^\"]*)\"").matcher(headers);
                    int from = headersEnd + blank.length;
                    if (name.find()) {
                        if (filename.find()) {
                            List<String> list = files.get(name.group(1));
                            if (list == null) files.put(name.group(1), list = new ArrayList<>());
                            list.add(save(filename.group(1), Arrays.copyOfRange(body, from, next - 2)));
                        } else {
                            p.put(name.group(1), new String(body, from, next - 2 - from, StandardCharsets.UTF_8));
                        }
                    }
                    at = next;
                }
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String form = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        String text(String key) {
            return p.get(key) == null ? "" : p.get(key);
        }

        int num(String key) {
            try {
                return Integer.parseInt(text(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static class Refusal extends Exception {
        final String code;

        Refusal(String message) {
            this("1001", message);
        }

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class State {
        File dir;
        int seq;
        final List<User> users = new ArrayList<>();
        final Map<String, User> tokens = new HashMap<>();
        final Map<String, String[]> sms = new HashMap<>();
        final Map<String, String> lastSms = new HashMap<>();
        final List<Baby> babies = new ArrayList<>();
        final List<Growth> growth = new ArrayList<>();
        final List<Diary> diaries = new ArrayList<>();
        final List<Medical> medical = new ArrayList<>();
        final List<Vaccine> vaccines = new ArrayList<>();
        final List<Fav> favs = new ArrayList<>();
        final List<Points> points = new ArrayList<>();
        final List<Sign> signs = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();
    }

    // ---- records, serialized by Gson under the names the app reads

    private static class User {
        int id, sex, babyid, isBaby;
        String token, mobile, nick, signature, logo, birthday, address;
        transient String passWord, source;
    }

    private static class Baby {
        int id, babyid, sex, isbaby, surplusDay;
        transient int userid;
        String nick, birthday, bloodtype, drug, geneticdisease, headimg, relations, constellation;
        String age, stature, weight, month, predicted, token;
    }

    private static class Growth {
        int id, babyid;
        String createtime, stature, weight, describe, statureDescribe, weightDescribe, age, yearmonth;
    }

    private static class Diary {
        int id, babyId, typeId;
        String counter, createtime, video;
        List<String> files;
    }

    private static class Medical {
        int id, babyid, isoperation, ispicture, istransfusion, whetherinhospital;
        String medicaltime, createtime, symptoms, hospitals, physician, inhospitaltime, expenses, note;
        List<String> list;
    }

    private static class Vaccine {
        int id, status, ishit;
        transient int babyid, month;
        transient String time;
        String vaccinename, remarks, vaccinetime;
    }

    private static class Fav {
        int id, articleid, type, userid, targetid;
        String createtime, title, img, introduction;
    }

    private static class Points {
        String id, userid, time, operationtype, operationvalue, rulename, userintegral;
    }

    private static class Sign {
        int id, userid, continuitynum, iscontinuity;
        String createtime;
        boolean signStats;
    }

    private static class Message {
        int id, userid;
        String title, content, createtime;
    }

    private static class Feedback {
        int id, userid;
        String content, contacts, createtime;
    }
}
