package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class PluginClassLoaders {
    public static DelegateLastClassLoader createDelegateLastClassLoader(ClassLoader parent, String dexPath) {
        // The constructor takes (dexPath, parent), the reverse of this method's order. Classes in
        // dexPath are looked up before the parent.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {}
}
