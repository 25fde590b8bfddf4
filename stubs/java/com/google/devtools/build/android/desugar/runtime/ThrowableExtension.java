// Stand-in for the desugar runtime's ThrowableExtension class
// (com.google.devtools.build.android.desugar.runtime, an outside library that Android's desugar
// tool links in). This is not that library: it is a small stand-in written for this build.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /** Prints the throwable and its stack trace to standard error. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
