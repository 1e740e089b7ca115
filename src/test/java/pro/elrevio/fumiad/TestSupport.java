package pro.elrevio.fumiad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.FuMiConfigServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** FuMiAd keeps its state in statics: each test starts from reset() and sets up what it relies on. */
final class TestSupport {

    /** A config with every field, all ids non-empty, GDT first everywhere and no video. */
    static JSONObject config() throws JSONException {
        JSONObject data = new JSONObject();
        for (String id : new String[]{"csj_appId", "csj_appName", "csj_shiPin", "csj_kaiPing", "csj_banner", "csj_yuanShengShu",
                "csj_yuanShengHeng", "gdt_appId", "gdt_kaiPingId", "gdt_banner", "gdt_yuanShengShu", "gdt_yuanShengHeng"}) {
            data.put(id, id);
        }
        for (String gaiLv : new String[]{"gaiLv_kaiPing", "gaiLv_banner", "gailv_yuanShengHeng", "gaiLv_yuanShengShu"}) {
            data.put(gaiLv, 1);
        }
        return data.put("hasVideo", false).put("hasVoice", true)
                .put("daXiao_kaiPing_tiaoGuo", 14).put("daXiao_kaiPing_yinYing", 6)
                .put("daXiao_tanChuang_tiaoGuo", 12).put("daXiao_tanChuang_yinYing", 4)
                .put("daXiao_tanChuan_guan_guan", 20).put("daXiao_tanChuan_guan_yinYing", 30);
    }

    static String answer(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void reset() throws ReflectiveOperationException {
        FuMiAd.sConfig = null;
        FuMiAd.sTTAdManager = null;
        FuMiAd.mIsClosedAd = false;
        for (String name : new String[]{"sIsRequestFail", "mFirstUseHolder", "mIsCanCallOnComplete", "sApplication"}) {
            Field field = FuMiAd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        app().getSharedPreferences("fumi", 0).edit().clear().commit();
        System.setProperty("fumi.server", "http://127.0.0.1:0");
    }

    /** Starts the config server stand-in on a free port with data as the config of the user "user", and points FuMiAd at it. */
    static HttpServer startServer(JSONObject data) throws IOException {
        Path dir = Files.createTempDirectory("fumi-config");
        Files.writeString(dir.resolve("user.json"), data.toString());
        HttpServer server = FuMiConfigServer.start(0, dir);
        System.setProperty("fumi.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Calls init and waits for its config request to end. */
    static void init(String userName) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        FuMiAd.init(app(), userName);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
    }

    /** Starts FuMiAd from a cached config, as an app does on a later start with the server down. */
    static void useConfig(JSONObject data) throws Exception {
        FuMiSpUtil.setJson(app(), answer(data));
        init("cached");
    }

    /** The text of the first TextView under view: the stand-ins' ads show their code id. */
    static String adText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = adText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
