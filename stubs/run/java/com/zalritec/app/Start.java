// The start (README "Start"): launches the app under Robolectric as Android would, then plays its JS side:
//   mvn -B -q test -Dtest=Start [-Dcall='<JS module, class or class.factory>.<method>' -Dargs='<JSON array>']
//       [-Dopen='<Activity class>' -Dextras='<JSON object>'] [-Dsteps='<verb>[:<arg>];...'] [-Deuicc=off]
// It prints what comes back (promises, callbacks, events, broadcasts, toasts, screens) and saves a PNG of
// each screen under target/screens/. A stand-in server or a step verb is one line in SERVERS or VERBS.
package com.zalritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.euicc.EuiccManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lannodex.device.MediaDevice;
import com.lannodex.server.ChatServer;
import com.lannodex.server.Fcm;
import com.lannodex.server.MqttBroker;
import com.lannodex.server.SelfSignedKey;
import com.talvemex.gamification.CampaignServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    interface Verb {
        void run(Start start, String arg) throws Exception;
    }

    static final Map<String, Callable<String>> SERVERS = new LinkedHashMap<>();
    static final Map<String, Verb> VERBS = new LinkedHashMap<>();
    static final Map<String, String> URLS = new LinkedHashMap<>();

    static {
        SERVERS.put("chat", () -> ChatServer.startForTheApp().url());
        SERVERS.put("mqtt", MqttBroker::start);
        VERBS.put("wait", (s, arg) -> s.waitFor(Long.parseLong(arg)));
        VERBS.put("call", (s, arg) -> s.call(arg.substring(0, arg.indexOf('[')), arg.substring(arg.indexOf('['))));
        VERBS.put("click", (s, arg) -> s.view(arg).performClick());
        // Calls onBackPressed on the top activity straight away; on a device the back key goes to
        // the focused window first, so a showing dialog would take it instead.
        VERBS.put("back", (s, arg) -> s.activity().onBackPressed());
        VERBS.put("config", (s, arg) -> { RuntimeEnvironment.setQualifiers(arg); s.screens.peek().configurationChange().visible(); });
        VERBS.put("sms", (s, arg) -> Device.sms(arg));
        VERBS.put("consent", (s, arg) -> Device.consent(s.activity(), arg));
        VERBS.put("esim", (s, arg) -> Device.esim(arg));
        VERBS.put("push", (s, arg) -> Fcm.push(arg));
        VERBS.put("pushtoken", (s, arg) -> Fcm.newToken(arg));
        VERBS.put("pin", (s, arg) -> SelfSignedKey.pin(arg));
        VERBS.put("shake", (s, arg) -> Device.shake(Float.parseFloat(arg)));
        VERBS.put("touch", (s, arg) -> { View view = s.view(arg); Device.tap(view, view.getWidth() / 2f, view.getHeight() / 2f); });
        SERVERS.put("games", () -> CampaignServer.start().url());
        VERBS.put("permission", (s, arg) -> MediaDevice.permission(s.activity(), arg));
        VERBS.put("media", (s, arg) -> MediaDevice.put(arg));
        VERBS.put("dialog", (s, arg) -> ((AlertDialog) dialog()).getButton(arg.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick());
        VERBS.put("pause", (s, arg) -> s.screens.peek().pause().stop());
        VERBS.put("resume", (s, arg) -> s.screens.peek().restart().resume());
        // Only makes ConnectivityManager report no active network; the app's sockets still reach
        // the loopback servers, unlike a device that has no network.
        VERBS.put("offline", (s, arg) -> shadowOf(s.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null));
        VERBS.put("fail", (s, arg) -> CampaignServer.failNext(Integer.parseInt(arg)));
        VERBS.put("item", (s, arg) -> { String[] a = arg.split(","); View row = ((RecyclerView) s.view(a[0])).findViewHolderForAdapterPosition(Integer.parseInt(a[1])).itemView; (a.length > 2 ? row.findViewById(s.id(a[2])) : row).performClick(); });
        VERBS.put("scroll", (s, arg) -> s.view(arg).scrollBy(0, 1 << 20));
        VERBS.put("open", (s, arg) -> s.activity().startActivity(new Intent().setClassName(s.app, arg)));
        VERBS.put("type", (s, arg) -> ((TextView) s.view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1)));
        VERBS.put("rows", (s, arg) -> ChatSteps.rows((RecyclerView) s.view("chat_messages")));
        VERBS.put("row", (s, arg) -> ChatSteps.row((RecyclerView) s.view("chat_messages"), Integer.parseInt(arg)));
        VERBS.put("long-press", (s, arg) -> ChatSteps.longPress((RecyclerView) s.view("chat_messages"), Integer.parseInt(arg)));
        VERBS.put("menu", (s, arg) -> ChatSteps.choose(arg));
        VERBS.put("tap", (s, arg) -> ChatSteps.tap(s.activity(), arg));
        VERBS.put("chat-fail", (s, arg) -> ChatServer.failNext(Integer.parseInt(arg.split(",")[0]), arg.contains(",") ? arg.split(",")[1] : null));
        VERBS.put("chat-slow", (s, arg) -> ChatServer.slowNext(Long.parseLong(arg.split(",")[0]), arg.contains(",") ? arg.split(",")[1] : null));
        VERBS.put("page", (s, arg) -> ChatSteps.page(s.activity(), arg));
        VERBS.put("viewer", (s, arg) -> ChatSteps.viewer(s.activity(), arg));
        VERBS.put("send", (s, arg) -> ChatSteps.send(s.activity(), arg));
    }

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Js js = new Js();
    private final Application app = RuntimeEnvironment.getApplication();
    private int printedLines, printedBroadcasts, printedToasts, printedDialogs, shots;
    private Object made;

    @BeforeClass
    public static void startServers() throws Exception {
        for (Map.Entry<String, Callable<String>> server : SERVERS.entrySet()) {
            URLS.put(server.getKey(), server.getValue().call());
        }
    }

    @Test
    public void start() throws Exception {
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(!"off".equals(System.getProperty("euicc")));
        Device.accelerometer();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        host.getReactContext().setJSEvents(js);
        String call = System.getProperty("call");
        if (call != null) {
            call(call, fill(System.getProperty("args", "[]")));
        }
        String open = System.getProperty("open");
        if (open != null) {
            Intent intent = new Intent().setClassName(app, open);
            JsonParser.parseString(fill(System.getProperty("extras", "{}"))).getAsJsonObject().entrySet()
                    .forEach(extra -> putExtra(intent, extra.getKey(), extra.getValue().getAsJsonPrimitive()));
            activity().startActivity(intent);
        }
        settle(false);
        for (String step : fill(System.getProperty("steps", "")).split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            String verb = step.split(":", 2)[0];
            if (!VERBS.containsKey(verb)) {
                throw new IllegalArgumentException("Unknown step " + step + "; the verbs are " + VERBS.keySet());
            }
            System.out.println("step: " + step);
            VERBS.get(verb).run(this, step.contains(":") ? step.split(":", 2)[1] : "");
            settle(true);
        }
    }

    /** Waits ms of real time for background work, running the main looper and drawing frames as a device would. */
    private void waitFor(long ms) throws InterruptedException {
        Canvas frame = null;
        // Each pass sleeps about 10 ms of real time and then moves the main looper's clock on by
        // exactly 10 ms, so that clock falls behind real time by however long the drawing takes,
        // whereas on a device the two are the same.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (!screens.isEmpty()) {
                View view = activity().getWindow().getDecorView();
                if (frame == null) {
                    frame = new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888));
                }
                view.draw(frame);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String fill(String text) {
        for (Map.Entry<String, String> url : URLS.entrySet()) {
            text = text.replace("{" + url.getKey() + "}", url.getValue());
        }
        return text;
    }

    private static void putExtra(Intent intent, String key, JsonPrimitive value) {
        if (value.isBoolean()) {
            intent.putExtra(key, value.getAsBoolean());
        } else if (value.isNumber() && value.getAsString().matches("-?\\d+")) {
            intent.putExtra(key, value.getAsInt());
        } else if (value.isNumber()) {
            intent.putExtra(key, value.getAsDouble());
        } else {
            intent.putExtra(key, value.getAsString());
        }
    }

    Activity activity() {
        return screens.peek().get();
    }

    /** The dialog on top of the screen, if one shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    int id(String idName) {
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    View view(String idName) {
        int id = id(idName);
        View view = null;
        for (int pass = 0; pass < 2 && view == null; pass++) {
            view = dialog() != null ? shown(dialog().getWindow().getDecorView(), id, pass == 0) : null;
            view = view != null ? view : shown(activity().getWindow().getDecorView(), id, pass == 0);
        }
        view = view != null ? view : dialog() != null && dialog().findViewById(id) != null ? dialog().findViewById(id) : activity().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("No view " + idName + " on " + activity().getClass().getSimpleName());
        }
        return view;
    }

    /** The view with that id that shows (on the screen, or scrolled off it): a list or a pager may hold more. */
    private static View shown(View view, int id, boolean onScreen) {
        if (view.getId() == id && view.isShown() && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = shown(((ViewGroup) view).getChildAt(i), id, onScreen);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private void call(String call, String json) throws Exception {
        String target = call.substring(0, call.lastIndexOf('.')), name = call.substring(call.lastIndexOf('.') + 1);
        JsonArray args = JsonParser.parseString(json).getAsJsonArray();
        if (name.equals("new")) {
            System.out.println("call: new " + target + args);
            System.out.println("made: " + (made = make(Class.forName(target), args)));
            return;
        }
        Object receiver = target.isEmpty() ? made : ((ReactApplication) app).getReactNativeHost().getNativeModule(target);
        Class<?> type = receiver != null ? receiver.getClass() : null;
        try {
            type = type != null ? type : Class.forName(target);
        } catch (ClassNotFoundException e) {
            String factory = target.substring(target.lastIndexOf('.') + 1);
            receiver = invoke(Class.forName(target.substring(0, target.lastIndexOf('.'))), null, factory, new JsonArray());
            type = receiver.getClass();
        }
        System.out.println("call: " + target + "." + name + args);
        Object returned = invoke(type, receiver, name, args);
        if (returned != Void.TYPE) {
            System.out.println("returned: " + show(returned));
        }
    }

    /** A value as its toString, or as JSON where it has none of its own (models, arrays). */
    private static String show(Object value) {
        try {
            if (value != null && (value.getClass().isArray() || value.getClass().getMethod("toString").getDeclaringClass() == Object.class)) {
                return new Gson().toJson(value);
            }
        } catch (Exception | LinkageError e) {
            // not a model: its toString below
        }
        return String.valueOf(value);
    }

    /** Calls a JS method of a module, a static method of a class, or a method of the instance a factory gave. */
    private Object invoke(Class<?> type, Object receiver, String name, JsonArray args) throws Exception {
        Method[] methods = type.getMethods();
        Arrays.sort(methods, Comparator.comparing(method -> method.getDeclaringClass() != type));
        for (Method method : methods) {
            boolean callable = receiver instanceof NativeModule ? method.isAnnotationPresent(ReactMethod.class)
                    : receiver != null || Modifier.isStatic(method.getModifiers());
            Object[] values = callable && method.getName().equals(name) ? values(method, args) : null;
            if (values != null) {
                Object returned = method.invoke(receiver, values);
                return method.getReturnType() == void.class ? Void.TYPE : returned;
            }
        }
        throw new IllegalArgumentException("No method " + type.getName() + "." + name + " takes " + args);
    }

    private Object make(Class<?> type, JsonArray args) throws Exception {
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] values = values(constructor, args);
            if (values != null) {
                return constructor.newInstance(values);
            }
        }
        throw new IllegalArgumentException("No constructor of " + type.getName() + " takes " + args);
    }

    private Object[] values(Executable method, JsonArray args) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class || types[i] == Callback.class) {
                values[i] = js;
            } else if (types[i].isInstance(activity())) {
                values[i] = activity();
            } else if (next < args.size() && args.get(next).isJsonObject() && args.get(next).getAsJsonObject().has("new")) {
                JsonObject object = args.get(next++).getAsJsonObject();
                Class<?> made = Class.forName(object.get("new").getAsString());
                if (!types[i].isAssignableFrom(made)) {
                    return null;
                }
                values[i] = make(made, object.has("args") ? object.getAsJsonArray("args") : new JsonArray());
            } else if (types[i] == byte[].class && next < args.size() && args.get(next).isJsonPrimitive()) {
                values[i] = args.get(next++).getAsString().getBytes(StandardCharsets.UTF_8);
            } else if (types[i].isInterface() && !types[i].getName().startsWith("java.")) {
                values[i] = listener(types[i]);
            } else if (next < args.size()) {
                try {
                    values[i] = new Gson().fromJson(args.get(next++), method.getGenericParameterTypes()[i]);
                } catch (JsonParseException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return next == args.size() ? values : null;
    }

    private Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            js.lines.add("listener " + type.getSimpleName() + "." + method.getName() + " " + Arrays.deepToString(args));
            Class<?> returns = method.getReturnType();
            return returns == boolean.class ? false : returns.isPrimitive() && returns != void.class ? 0 : null;
        });
    }

    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<?> type;
        try {
            type = Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            // A class this process cannot load, such as another app's activity, is only printed
            // here, where Android would start that activity.
            System.out.println("started: " + intent);
            return;
        }
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        if (!screens.isEmpty()) {
            screens.peek().stop();
        }
        screens.push(screen);
        System.out.println("opened: " + type.getSimpleName());
        shot();
    }

    private void settle(boolean afterStep) throws Exception {
        int shotsBefore = shots;
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent with no component is only printed, not resolved to a matching activity as
            // Android would resolve it.
            if (intent.getComponent() == null) {
                System.out.println("started: " + intent);
            } else {
                open(intent);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!screens.isEmpty() && activity().isFinishing()) {
            System.out.println("closed: " + activity().getClass().getSimpleName());
            if (shadowOf(activity()).getResultIntent() != null) {
                System.out.println("result: " + shadowOf(activity()).getResultCode() + " " + shadowOf(activity()).getResultIntent().getExtras());
            }
            Activity closed = screens.pop().pause().stop().destroy().get();
            if (!screens.isEmpty()) {
                try {
                    shadowOf(activity()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                } catch (NullPointerException notStartedForResult) {
                    // no result to hand back
                }
                screens.peek().restart().resume();
            }
        }
        List<String> lines = js.lines;
        lines.subList(printedLines, lines.size()).forEach(line -> System.out.println("js: " + line));
        printedLines = lines.size();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        broadcasts.subList(printedBroadcasts, broadcasts.size()).forEach(b -> System.out.println("broadcast: " + b.getAction() + " " + b.getExtras()));
        printedBroadcasts = broadcasts.size();
        if (ShadowToast.shownToastCount() > printedToasts) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        boolean newDialog = dialogs.size() > printedDialogs;
        dialogs.subList(printedDialogs, dialogs.size()).forEach(d -> System.out.println("dialog: " + d.getClass().getName()));
        printedDialogs = dialogs.size();
        if ((newDialog || afterStep && shots == shotsBefore) && !screens.isEmpty()) {
            shot();
        }
    }

    private void shot() throws Exception {
        View view = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            // Centers the dialog's window over the screen and draws it with no dimmed backdrop,
            // whereas a device dims the screen behind a dialog whose theme asks for that.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screens", String.format(Locale.ROOT, "%02d-%s.png", ++shots, activity().getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
