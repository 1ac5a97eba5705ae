package com.dorrovan.raymund.rvamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioService;
import com.dorrovan.raymund.rvamobile.Livestream.LivestreamFragment_;
import com.dorrovan.raymund.rvamobile.Main.MainActivity_;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start under Robolectric, shared by the start and the tests: the stand-in
 * server of stubs/ running (its own process; the JVM reaches it through the proxy and trust store
 * settings of the pom), AudioService's binder handed to bindService, then MainActivity_.
 */
public class App {
    static final int PORT = Integer.getInteger("standin.port", 18089);
    static Process server;

    /** Starts the stand-in server once per JVM, unless one already answers on the port. */
    public static synchronized void startServer() throws Exception {
        if (server != null || answers()) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/StandInServer.java", String.valueOf(PORT),
                System.getProperty("standin.data", "stubs/data"), System.getProperty("standin.keystore"),
                System.getProperty("standin.password")).redirectErrorStream(true)
                .redirectOutput(new File("target/standin.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!answers()) {
            if (System.currentTimeMillis() > end || !server.isAlive()) throw new IllegalStateException("stand-in server did not start");
            Thread.sleep(100);
        }
    }

    static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the app as the phone would. The `_` singletons of an earlier start in this JVM are
     * dropped first (their timers stopped), as a new process would have none.
     */
    public static ActivityController<MainActivity_> start() throws Exception {
        startServer();
        resetSingletons();
        Application application = RuntimeEnvironment.getApplication();
        AudioService service = Robolectric.setupService(AudioService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, AudioService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity_.class).setup();
    }

    static void resetSingletons() throws Exception {
        String[] beans = {"AudioPlayer.AudioManager_", "Localisation.Models.LanguageManager_", "Network.NetworkManager_",
                "Livestream.Models.LivestreamManager_", "Downloads.Models.DownloadManager_", "CoreData.CoreDataManager_",
                "Archives.Models.AllArchivesStore_"};
        for (String bean : beans) {
            Field instance = Class.forName("com.dorrovan.raymund.rvamobile." + bean).getDeclaredField("instance_");
            instance.setAccessible(true);
            Object old = instance.get(null);
            if (old != null) {
                for (Field field : old.getClass().getSuperclass().getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        ((Timer) field.get(old)).cancel();
                    }
                }
            }
            instance.set(null, null);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper, with short real pauses for the network threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the row at the position, through the list's touch handling. */
    public static void tapRow(RecyclerView list, int position) {
        // A user's pause first: two taps within the double-tap time would make a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views with the given id in the list's rows, in order. */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /** Waits until the list with the id is on screen showing that many rows, and returns it. */
    public static RecyclerView list(final MainActivity_ activity, final int id, final int rows) throws InterruptedException {
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == rows);
        return (RecyclerView) activity.findViewById(id);
    }

    public static Fragment content(MainActivity_ activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Taps the language at the position in the first screen's list and waits for the Livestream screen. */
    public static void chooseLanguage(final MainActivity_ activity, final int position) throws InterruptedException {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.languages_reyclerview);
        waitFor(() -> list.getChildCount() > position);
        tapRow(list, position);
        waitFor(() -> content(activity) instanceof LivestreamFragment_);
    }
}
