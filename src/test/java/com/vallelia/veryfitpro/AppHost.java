package com.vallelia.veryfitpro;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.module.bind.ScanDevicePresenter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a phone gives the app and Robolectric does not: an installed, signed package, a fresh
 * process, the app's server (its replacement) and a band to bind.
 */
public final class AppHost {
    /** The data folder each running server replacement serves and writes its state to. */
    private static final Map<AppServer, File> SERVER_DATA = new HashMap<>();

    private AppHost() {
    }

    /** Gives the installed app a signing certificate, as every installed package has. */
    public static Application signedApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01})};
        return app;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Static state a new process starts with, which the host keeps between tests: no screen started yet,
     * and taps not held back by a tap of an earlier test whose next frame never came.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        Field count = VeryFitProActivityLifecycleCallbacks.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(null, 0);
        Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
    }

    /** Closes the test's screens that are still open, as leaving them does, and runs what that posts. */
    public static void closeScreens(List<ActivityController<?>> screens) {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        idle();
    }

    /**
     * The app server's replacement on a free loopback port over a fresh copy of stubs/server/data (the server
     * writes its state there), with the app pointed at it.
     */
    public static AppServer startServer() throws IOException {
        Path from = Paths.get("stubs/server/data"), data = Files.createTempDirectory("appserver");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        AppServer server = AppServer.start(0, data.toFile());
        SERVER_DATA.put(server, data.toFile());
        AbstractHttpManager.BASE_URL = server.url();
        return server;
    }

    /** The data folder the server serves and writes its state to. */
    public static File serverData(AppServer server) {
        return SERVER_DATA.get(server);
    }

    /** Stops the server, points the app back at its own server and deletes the server's data folder. */
    public static void stopServer(AppServer server) {
        server.stop();
        AbstractHttpManager.BASE_URL = AbstractHttpManager.SERVER;
        deleteFolder(SERVER_DATA.remove(server));
    }

    private static void deleteFolder(File file) {
        File[] inside = file.listFiles();
        if (inside != null) {
            for (File f : inside) deleteFolder(f);
        }
        file.delete();
    }

    /** A band's basic info: device id, battery level and firmware version. */
    public static BasicInfo basicInfo(int deviceId, int battery, int firmwareVersion) {
        BasicInfo info = new BasicInfo();
        info.deivceId = deviceId;
        info.energe = battery;
        info.firmwareVersion = firmwareVersion;
        return info;
    }

    /** Puts a band in range and binds it as the bind screens do; it is then bound and connected. */
    public static void bindBand(String name, String mac, BasicInfo info, SupportFunctionInfo functions) {
        StandInBand.add(name, mac, info, functions);
        bindBand(mac);
    }

    /** Binds the band in range at mac as the bind screens do (ScanDevicePresenter.connectAndBind); it is then bound and connected. */
    public static void bindBand(String mac) {
        new ScanDevicePresenter().connectAndBind(mac);
        idleFor(3000);
        assertTrue(BLEManager.isBind() && BLEManager.isConnected());
    }
}
