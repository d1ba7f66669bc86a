// The start command's launcher (not a test of the app: surefire's default includes skip it).
// It plays the host's part under Robolectric: the Application named by the manifest is created,
// the services the manifest declares are created, answer bindService and get the start commands the
// app sends them (deliverStartedServices), the sister app (another
// program) is installed with its file provider, the stand-in server from stubs/server is started
// when it is there, and the manifest's launcher activity is started the way the launcher icon does.
// The app then runs on (main looper and real time) until it leaves the screens it opens by itself;
// the launcher prints the activity shown and writes a PNG of it to target/start-screenshot.png.
package com.gj.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    /** The stand-in server of stubs/server (started through its static start(port) when present). */
    public static final String SERVER_CLASS = "standin.StandInServer";

    @Test
    public void start() throws Exception {
        Activity shown = launch(true, 15000);
        System.out.println("START: shown activity = " + shown.getClass().getName());
        File png = screenshot(shown, new File("target/start-screenshot.png"));
        System.out.println("START: screenshot = " + png.getAbsolutePath());
    }

    /**
     * Starts the app like the host and returns the activity on screen once the app stops moving
     * on by itself (or after maxMillis). grantAll: the user allows the permissions asked for.
     */
    public static Activity launch(boolean grantAll, long maxMillis) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        installSisterApp(app);
        // The device's media store (MusicIndex reads its audio).
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        // The device's storage has room for downloads (Robolectric reports no free space).
        org.robolectric.shadows.ShadowStatFs.registerStats(com.gj.music.DefaultIds.DOWNLOAD_DIR, 100000, 100000, 100000);
        if (grantAll) {
            grantRequestedPermissions(app);
        }
        startServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(launcher, launch).setup();
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            deliverStartedServices(app);
            Activity opened = openNext(app);
            if (opened != null) {
                System.out.println("START: opened " + opened.getClass().getName());
                continue;
            }
            if (shown.get().isFinishing() || !"com.gj.mu.ye.LoadingActivity".equals(shown.get().getClass().getName())) {
                // Give the new screen a moment for its own posts (data, events) and stop.
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    break;
                }
                continue;
            }
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown.get();
    }

    /** The screen on top. */
    public static ActivityController<? extends Activity> shown;

    /**
     * Opens the screen the app asked for last, as the device does: the screen on top pauses, the
     * new one comes up, then the old one stops (and is destroyed when it finished). Returns the new
     * screen, or null when none was asked for.
     */
    public static Activity openNext(Application app) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        ActivityController<? extends Activity> previous = shown;
        if (previous != null) {
            previous.pause();
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(cls, next).setup();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        return shown.get();
    }

    /**
     * The app reaches the server through the system property "music.server", default
     * http://localhost:8723/; the Application already exists when this runs, so the server takes
     * that default port (kept when an earlier launch in this JVM started it).
     */
    public static void startServer() {
        try {
            Class<?> server = Class.forName(SERVER_CLASS);
            int port = server.getField("DEFAULT_PORT").getInt(null);
            try {
                Object started = server.getMethod("start", int.class).invoke(null, port);
                System.out.println("START: stand-in server at " + server.getMethod("baseUrl").invoke(started));
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("START: stand-in server port " + port + " already in use (" + e.getCause() + ")");
            }
        } catch (ClassNotFoundException e) {
            System.out.println("START: no stand-in server (" + SERVER_CLASS + ")");
        } catch (Exception e) {
            System.out.println("START: stand-in server did not start: " + e);
        }
    }

    /** The sister app: its package is installed and its file provider answers. */
    public static void installSisterApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = SisterAppProvider.PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = SisterAppProvider.PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(SisterAppProvider.class, SisterAppProvider.AUTHORITY);
    }

    public static void grantRequestedPermissions(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * The manifest's content providers are created (a device does this when the process starts),
     * then each service of the manifest is created (onCreate) and its binder handed out on
     * bindService.
     */
    public static void startServices(Application app) throws Exception {
        PackageInfo providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (providers.providers != null) {
            for (ProviderInfo providerInfo : providers.providers) {
                try {
                    Robolectric.setupContentProvider(Class.forName(providerInfo.name).asSubclass(ContentProvider.class),
                            providerInfo.authority);
                } catch (Throwable e) {
                    System.out.println("START: provider " + providerInfo.name + " could not start: " + e);
                }
            }
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo serviceInfo : info.services) {
            try {
                Class<? extends Service> cls = Class.forName(serviceInfo.name).asSubclass(Service.class);
                Intent intent = new Intent(app, cls);
                Service service = Robolectric.buildService(cls, intent).create().get();
                SERVICES.put(cls.getName(), service);
                IBinder binder = service.onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
                System.out.println("START: service " + cls.getName() + " created");
            } catch (Throwable e) {
                System.out.println("START: service " + serviceInfo.name + " could not start: " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** The services startServices created, by class name. */
    static final java.util.Map<String, Service> SERVICES = new java.util.HashMap<>();

    /** Hands each startService / startForegroundService call made so far to its service's onStartCommand. */
    public static void deliverStartedServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Service service = intent.getComponent() == null ? null : SERVICES.get(intent.getComponent().getClassName());
            if (service != null) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    public static File screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
