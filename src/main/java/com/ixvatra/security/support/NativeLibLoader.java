/*
 * Singleton that loads native libraries into three independent slots, each with its own loaded
 * flag and LibraryLoadHelper. Each load first tries the helper and calls System.loadLibrary only
 * when the helper reports it did not load. A slot loads again when its flag is false, or when its
 * kept helper reports it is no longer valid. The helper is kept after release only if it did the
 * loading itself, or, in the first two slots, if the load failed.
 */
package com.ixvatra.security.support;

import com.alterel.util.LibraryLoadHelper;

public class NativeLibLoader {
    private volatile boolean loaded = false;
    private volatile boolean secondLoaded = false;
    private static NativeLibLoader instance = new NativeLibLoader();
    private String utilLibName = null;
    private LibraryLoadHelper loader = null;
    private LibraryLoadHelper secondLoader = null;
    private LibraryLoadHelper utilLoader = null;
    private boolean utilLoaded = false;
    private LibraryLoadHelper spareLoader = null;
    private volatile boolean spareLoaded = false;

    public static NativeLibLoader getInstance() {
        return instance;
    }

    private NativeLibLoader() {
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void loadLibrary(String name) {
        boolean alreadyLoaded = true;

        // && binds tighter than ||, so this reloads when nothing is loaded, or when a kept helper
        // exists and is no longer valid.
        if ((!this.loaded) || (this.loader != null) && (!this.loader.isValid())) {
            this.loaded = false;
            this.loader = new LibraryLoadHelper(name);
            try {
                if (!this.loader.tryLoad()) {
                    alreadyLoaded = false;
                    System.loadLibrary(name);
                }
                this.loaded = true;
            } catch (UnsatisfiedLinkError e) {
                // A failed System.loadLibrary resets the flag, so the helper is kept while loaded
                // stays false, and the next call tries again.
                alreadyLoaded = true;
                e.printStackTrace();
            }
            // Reached on success and after an UnsatisfiedLinkError alike.
            this.loader.release();
            if (!alreadyLoaded) {
                this.loader = null;
            }
        }
    }

    public boolean isSecondLoaded() {
        return this.secondLoaded;
    }

    public void loadSecondLibrary(String name) {
        boolean alreadyLoaded = true;

        // Same steps as loadLibrary, using the second slot's flag and helper.
        if ((!this.secondLoaded) || (this.secondLoader != null) && (!this.secondLoader.isValid())) {
            this.secondLoaded = false;
            this.secondLoader = new LibraryLoadHelper(name);
            try {
                if (!this.secondLoader.tryLoad()) {
                    alreadyLoaded = false;
                    System.loadLibrary(name);
                }
                this.secondLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                alreadyLoaded = true;
                e.printStackTrace();
            }
            this.secondLoader.release();
            if (!alreadyLoaded) {
                this.secondLoader = null;
            }
        }
    }

    /**
     * Unlike the other two methods, this one does not catch UnsatisfiedLinkError, so the error
     * propagates and leaves utilLoaded false. For "kcmliteutil" it returns the bare name when
     * System.loadLibrary was used, or the helper's library path when the helper loaded it. For any
     * other name it returns whatever was stored earlier, or null if nothing was.
     */
    public String loadUtilLibrary(String name) {
        boolean alreadyLoaded = true;

        if ((!this.utilLoaded) || (this.utilLoader != null) && (!this.utilLoader.isValid())) {
            this.utilLoaded = false;
            this.utilLoader = new LibraryLoadHelper(name);
            if (!this.utilLoader.tryLoad()) {
                alreadyLoaded = false;
                System.loadLibrary(name);
                if ("kcmliteutil".equals(name)) {
                    this.utilLibName = name;
                }
            }
            if ((alreadyLoaded) && ("kcmliteutil".equals(name))) {
                this.utilLibName = this.utilLoader.getLibraryPath();
            }
            this.utilLoaded = true;
            this.utilLoader.release();
            if (!alreadyLoaded) {
                this.utilLoader = null;
            }
        }
        return this.utilLibName;
    }
}
