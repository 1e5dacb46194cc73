package com.selnotra.notestore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.InflateException;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.ExceptionFilterHandler;

/**
 * Static helpers that keep a multi-process app running around known framework and WebView
 * failures; most helpers catch and swallow every Throwable.
 */
public final class WebViewSafe {

    public static volatile Context sAppContext;
    public static volatile boolean sUncaughtInstalled;

    /**
     * WebView allows one data directory per process, so non-main processes get their own suffix;
     * must run before any WebView is created in this process.
     */
    public static void applyWebViewDataSuffix(Context context) {
        // WebView.setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        final String suffix = getWebViewDataSuffix(context);
        // A null suffix means the main process, which keeps the default directory.
        if (suffix == null) return;
        try { WebView.setDataDirectorySuffix(suffix); } catch (Throwable t) {}
    }

    /**
     * Returns null for the main process; for "pkg:web" it returns "_web", and for a bare "pkg:" or
     * unknown suffix "_secondary".
     */
    public static String getWebViewDataSuffix(Context context) {
        if (context == null) return null;
        final String pkg = context.getPackageName();
        final String proc = getProcessName(context);

        // With no readable process name, the pid still gives each process a distinct directory.
        if (proc == null)    return "_pid_" + Process.myPid();
        if (proc.equals(pkg)) return null;

        if (proc.startsWith(pkg)) {
            // Only the part after the package name is kept, with ':' turned into '_', because the
            // suffix becomes a directory name.
            final String suffix = proc.substring(pkg.length()).replace(':', '_');
            return (suffix.isEmpty() || "_".equals(suffix)) ? "_secondary" : suffix;
        }
        return "_secondary";
    }

    /**
     * Tries /proc/self/cmdline first, then Application.getProcessName(), then ActivityManager, and
     * falls back to the package name; it returns null only when the first two fail and the context
     * is null.
     */
    public static String getProcessName(Context context) {
        // Read the process name from /proc/self/cmdline
        try (RandomAccessFile raf = new RandomAccessFile("/proc/self/cmdline", "r")) {
            // The 256-byte buffer truncates longer names; cmdline is NUL-separated, so only the
            // first argument is taken.
            byte[] buf = new byte[256];
            int n = raf.read(buf);
            if (n > 0) {
                int len = 0;
                while (len < n && buf[len] != 0) len++;
                String name = new String(buf, 0, len, StandardCharsets.UTF_8).trim();
                if (!name.isEmpty()) return name;
            }
        } catch (Throwable ignored) {}

        // API 28+: Application.getProcessName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try { return Application.getProcessName(); } catch (Throwable t) {}
        }

        // ActivityManager fallback
        if (context == null) return null;
        final int pid = Process.myPid();
        try {
            ActivityManager am = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                if (procs != null) {
                    for (ActivityManager.RunningAppProcessInfo info : procs) {
                        if (info != null && info.pid == pid) return info.processName;
                    }
                }
            }
        } catch (Throwable t) {}

        // Reached when no running-process entry matches this pid.
        return context.getPackageName();
    }

    /**
     * Kills only other processes of this app named "pkg:<something>"; the caller's own process and
     * the main process are spared.
     */
    public static void killSiblingProcesses(Context context) {
        if (context == null) return;
        final String basePkg = context.getPackageName();
        final int    myPid   = Process.myPid();
        try {
            ActivityManager am = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return;

            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs == null) return;
            for (ActivityManager.RunningAppProcessInfo info : procs) {
                if (info == null || info.pid == myPid) continue;
                String name = info.processName;
                if (name == null || !name.startsWith(basePkg)) continue;
                if (name.equals(basePkg)) continue;
                // A name that merely shares the prefix, such as "pkg.other", has no ':' right
                // after the package name and is skipped.
                if (name.length() <= basePkg.length()
                        || name.charAt(basePkg.length()) != ':') continue;
                try { Process.killProcess(info.pid); } catch (Throwable t) {}
            }
        } catch (Throwable t) {}
    }

    /**
     * Installs the filtering handler once per process; the flag is set before installing so that
     * re-entry does not stack handlers.
     */
    public static void installUncaughtHandler() {
        if (sUncaughtInstalled) return;
        sUncaughtInstalled = true;

        // Wrap the previous default handler.
        final Thread.UncaughtExceptionHandler prev =
                Thread.getDefaultUncaughtExceptionHandler();
        // The new handler receives the previous default so it can delegate the crashes it does not
        // filter.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionFilterHandler(
                        prev));

        Looper mainLooper = Looper.getMainLooper();
        // The shield can only be posted from the main thread, because it re-enters Looper.loop()
        // on the current thread.
        if (mainLooper == null || Looper.myLooper() != mainLooper) return;

        new Handler(mainLooper).post(new MainLooperShield());
    }

    /**
     * This and the following is*Error checks walk the cause chain and the suppressed exceptions
     * recursively; they guard only against direct self-references, not longer cycles.
     */
    public static boolean isActivityClientRecordError(Throwable t) {
        if (t == null) return false;
        if (t instanceof IllegalArgumentException) {
            String msg = t.getMessage();
            if (msg != null && msg.contains("Activity client record must not be null")) return true;
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isActivityClientRecordError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isActivityClientRecordError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isBroadcastDeliveryError(Throwable t) {
        if (t == null) return false;
        // Matched by class name so that no reference to the framework class is needed.
        if (t.getClass().getName().contains("CannotDeliverBroadcastException")) return true;
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isBroadcastDeliveryError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isBroadcastDeliveryError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isDragShadowError(Throwable t) {
        if (t == null) return false;
        if (t instanceof IllegalStateException) {
            String msg = t.getMessage();
            if (msg != null && msg.contains("Drag shadow dimensions must be positive")) {
                StackTraceElement[] stack = t.getStackTrace();
                for (StackTraceElement el : stack) {
                    if (el == null) continue;
                    String cls = el.getClassName(), mtd = el.getMethodName();
                    if (cls == null || mtd == null) continue;
                    if ("startDragAndDrop".equals(mtd) &&
                            (cls.equals("android.view.View") || cls.equals("android.widget.Editor"))) {
                        return true;
                    }
                    if (cls.equals("android.widget.Editor") && mtd.contains("performLongClick")) {
                        return true;
                    }
                }
                // The stack checks above return the same result, so any exception with this
                // message matches whatever its stack.
                return true;
            }
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isDragShadowError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isDragShadowError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isSelectionRectError(Throwable t) {
        if (t == null) return false;
        if (t instanceof IllegalArgumentException) {
            String msg = t.getMessage();
            if (msg != null && msg.contains("Center point is not inside any of the rectangles")) {
                StackTraceElement[] stack = t.getStackTrace();
                for (StackTraceElement el : stack) {
                    if (el == null) continue;
                    String cls = el.getClassName();
                    if (cls == null) continue;
                    if (cls.contains("SmartSelectSprite") || cls.contains("SelectionActionModeHelper")) {
                        return true;
                    }
                }
                // As above, the message alone decides the match.
                return true;
            }
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isSelectionRectError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isSelectionRectError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isPrecomputedTextError(Throwable t) {
        if (t == null) return false;
        if (t instanceof IllegalArgumentException) {
            String msg = t.getMessage();
            if (msg != null && msg.contains("PrecomputedText's Parameters don't match")) {
                StackTraceElement[] stack = t.getStackTrace();
                for (StackTraceElement el : stack) {
                    if (el == null) continue;
                    String cls = el.getClassName(), mtd = el.getMethodName();
                    if (cls == null || mtd == null) continue;
                    if (cls.equals("android.widget.Editor") &&
                            (mtd.contains("getTextThumbnailBuilder")
                                    || mtd.contains("startDragAndDrop")
                                    || mtd.contains("performLongClick"))) {
                        return true;
                    }
                    if (cls.equals("android.widget.TextView") && "setText".equals(mtd)) {
                    }
                }
                // Returns true on the message alone; the empty setText branch has no effect.
                return true;
            }
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isPrecomputedTextError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isPrecomputedTextError(s)) return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other checks, this one requires both the message and one of the listed stack
     * frames.
     */
    public static boolean isDisplayContentError(Throwable t) {
        if (t == null) return false;
        String msg = t.getMessage();
        if (msg != null &&
                (msg.contains("getDisplayContent()") || msg.contains("getDisplayContent"))) {
            for (StackTraceElement el : t.getStackTrace()) {
                if (el == null) continue;
                String cls = el.getClassName(), mtd = el.getMethodName();
                if (cls == null || mtd == null) continue;
                if ((cls.contains("WindowContainer")            && mtd.contains("reparent"))
                        || (cls.contains("ActivityRecord")        && mtd.contains("transferStartingWindow"))
                        || (cls.contains("SplashScreenActivity") && mtd.contains("startNext"))) {
                    return true;
                }
            }
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isDisplayContentError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isDisplayContentError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isMissingResourceError(Throwable t) {
        if (t == null) return false;
        if (t instanceof Resources.NotFoundException) {
            String msg = t.getMessage();
            if (msg != null && (msg.contains("0x1070005")
                    || msg.contains("0x01070005")
                    || msg.contains("config_keySystemUuidMapping"))) return true;
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isMissingResourceError(cause)) return true;
        // JniAndroid wrappers are judged only by their cause, so suppressed exceptions on the
        // wrapper are never examined.
        if (t.getClass().getName().contains("JniAndroid") && cause != null) {
            return isMissingResourceError(cause);
        }
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isMissingResourceError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isZipClosedError(Throwable t) {
        if (t == null) return false;
        if (t instanceof IllegalStateException) {
            String msg = t.getMessage();
            if (msg != null && (msg.contains("zip file closed") || msg.contains("ZipFile"))) return true;
        }
        if (t.getClass().getName().contains("JniAndroid") && t.getCause() != null) {
            return isZipClosedError(t.getCause());
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isZipClosedError(cause)) return true;
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isZipClosedError(s)) return true;
            }
        }
        return false;
    }

    public static boolean isDataDirectoryError(Throwable t) {
        if (t == null) return false;
        String msg = t.getMessage();
        // Substring matches are broad: any message containing "data directory" counts.
        if (msg != null
                && (msg.contains("558377")
                || msg.contains("more than one process")
                || msg.contains("data directory"))) return true;
        Throwable cause = t.getCause();
        if (cause != null && cause != t && isDataDirectoryError(cause)) return true;
        if (t instanceof InflateException && cause != null) {
            return isDataDirectoryError(cause);
        }
        Throwable[] sup = t.getSuppressed();
        if (sup != null) {
            for (Throwable s : sup) {
                if (s != null && s != t && isDataDirectoryError(s)) return true;
            }
        }
        return false;
    }

    /**
     * Runs Looper.loop() inside a try block, so a filtered exception thrown by a main-thread
     * message drops that message and re-enters the loop instead of crashing.
     */
    private static final class MainLooperShield implements Runnable {
        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    Looper.loop();
                    // Looper.loop() returns normally only when the main looper quits.
                    return;
                } catch (Throwable t) {
                    // Keep the main loop running after these known framework errors
                    if (isBroadcastDeliveryError(t)
                            || isDragShadowError(t)
                            || isSelectionRectError(t)
                            || isPrecomputedTextError(t)) {
                        continue;
                    }

                    // Removes the lock file, if it is stale, before the error is rethrown, so a
                    // later start can take the WebView directory.
                    if (isDataDirectoryError(t)) {
                        deleteStaleWebViewLock(sAppContext, t);
                    }

                    if (t instanceof RuntimeException) throw (RuntimeException) t;
                    if (t instanceof Error)            throw (Error) t;
                    // Rethrows checked throwables without wrapping them; the return after it is
                    // never reached.
                    WebViewSafe.<RuntimeException>sneakyThrow(t);
                    return;
                }
            }
        }
    }

    /**
     * Probes a system array that some contexts fail to resolve; it is the same resource that
     * isMissingResourceError detects.
     */
    public static boolean hasUsableResources(Resources resources) {
        if (resources == null) return false;
        try {
            int id = resources.getIdentifier("config_keySystemUuidMapping", "array", "android");
            resources.getStringArray(id == 0 ? android.R.array.config_keySystemUuidMapping : id);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Order: the source context itself, then source with the app's resources, then the deepest
     * base context (at most 8 levels), then source with the system resources, otherwise the source
     * unchanged.
     */
    public static Context wrapWithResourcesOverride(Context src) {
        boolean srcOk = false;
        try { srcOk = hasUsableResources(src.getResources()); } catch (Throwable t) {}
        if (srcOk) return src;

        Context app = sAppContext;
        if (app != null) {
            boolean appOk = false;
            try { appOk = hasUsableResources(app.getResources()); } catch (Throwable t) {}
            if (appOk) return new ResourcesOverrideContext(src, app.getResources());
        }

        Context unwrapped = src;
        int depth = 0;
        while (unwrapped instanceof ContextWrapper && depth++ < 8) {
            Context base = ((ContextWrapper) unwrapped).getBaseContext();
            if (base == null || base == unwrapped) break;
            unwrapped = base;
        }
        if (unwrapped != src) {
            boolean baseOk = false;
            try { baseOk = hasUsableResources(unwrapped.getResources()); } catch (Throwable t) {}
            if (baseOk) return unwrapped;
        }

        try {
            Resources sysRes = Resources.getSystem();
            if (hasUsableResources(sysRes)) {
                return new ResourcesOverrideContext(src, sysRes);
            }
        } catch (Throwable t) {}

        return src;
    }

    /**
     * Returns true only for Z, D or X states; an unreadable /proc entry counts as alive, so
     * callers never delete a lock on missing data.
     */
    public static boolean isProcessDead(int pid) {
        byte[] buf = new byte[4096];
        int n;
        try (RandomAccessFile raf = new RandomAccessFile("/proc/" + pid + "/stat", "r")) {
            n = raf.read(buf);
        } catch (Throwable t) {
            return false;
        }
        if (n <= 0) return false;
        // The state field follows the last ')' that closes the command name
        for (int i = n - 1; i >= 0; i--) {
            if (buf[i] != ')') continue;
            // The format is "pid (comm) S ...": the state is two bytes past the last ')', since
            // comm may itself contain ')'.
            int stateIdx = i + 2;
            if (stateIdx >= n) return false;
            char state = (char) buf[stateIdx];
            return state == 'Z' || state == 'D' || state == 'X';
        }
        return false;
    }

    /**
     * Deletes the WebView data lock only if the error names a zombie or uninterruptible holder, or
     * the pid stored in the lock belongs to another of this app's processes that is now dead.
     */
    public static void deleteStaleWebViewLock(Context ctx,
                                              Throwable trigger) {
        if (ctx == null) return;
        File lockFile = null;
        ApplicationInfo ai = ctx.getApplicationInfo();
        String dataDir = (ai != null) ? ctx.getApplicationInfo().dataDir : null;
        if (dataDir != null && !dataDir.isEmpty()) {
            String suffix = getWebViewDataSuffix(ctx);
            // The directory name must match the one WebView uses with the suffix from
            // applyWebViewDataSuffix.
            String dirName = (suffix == null)
                    ? "app_webview"
                    : "app_webview_" + suffix;
            lockFile = new File(dataDir,
                    dirName + "/webview_data.lock");
        }
        if (lockFile == null || !lockFile.isFile()) return;

        // A zombie or uninterruptible lock holder named in the error marks the lock as stale
        boolean zombieLock = false;
        // Stops early when a cause refers back to itself.
        for (Throwable t = trigger; !zombieLock && t != null; t = t.getCause()) {
            String msg = t.getMessage();
            if (msg != null
                    && (msg.contains("is a zombie")
                    || msg.contains("is uninterruptible"))) {
                zombieLock = true;
            }
            Throwable c = t.getCause();
            if (c == t) break;
        }

        if (!zombieLock) {
            final String pkg = ctx.getPackageName();
            if (pkg != null && !pkg.isEmpty()) {
                try (RandomAccessFile raf = new RandomAccessFile(lockFile, "r")) {
                    // Six bytes is the minimum for a 4-byte int plus an empty 2-byte-length UTF
                    // string.
                    if (raf.length() >= 6) {
                        int lockPid = raf.readInt();
                        String lockProcName = raf.readUTF();
                        if (lockProcName != null && lockProcName.startsWith(pkg)
                                && lockPid > 0 && lockPid != Process.myPid()) {
                            zombieLock = isProcessDead(lockPid);
                        }
                    }
                } catch (Throwable ignored) {}
            }
        }

        if (!zombieLock) return;
        if (lockFile.delete()) {
            lockFile.getAbsolutePath();
        } else {
            lockFile.getAbsolutePath();
        }
    }

    /**
     * A context that keeps its base for everything except getResources().
     */
    private static final class ResourcesOverrideContext extends MutableContextWrapper {
        public final Resources resources;

        public ResourcesOverrideContext(Context base, Resources resources) {
            super(base);
            this.resources = resources;
        }

        @Override
        public Context getApplicationContext() {
            Context appCtx = getBaseContext().getApplicationContext();
            // Falls back to this wrapper when the base context has no application context.
            return appCtx != null ? appCtx : this;
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    /** Throws t as it is, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
