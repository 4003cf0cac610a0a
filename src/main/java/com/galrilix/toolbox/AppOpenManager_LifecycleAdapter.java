package com.galrilix.toolbox;

import c.o.d_2;
import c.o.e_2;
import c.o.i;
import c.o.n;

/**
 * Adapter for requiring type to receive {@link AppOpenManager} methods on lifecycle event.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(i owner, e_2.a_2 event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        // onAny calls are ignored; only ON_START and ON_RESUME are dispatched.
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            // With a logger present, the method runs only when logger.a returns true for this name
            // and type 1.
            if (!hasLogger || logger.a("onStart", 1)) {
                this.owner.onStart();
            }
            return;
        }
        if (event == e_2.a_2.ON_RESUME) {
            if (!hasLogger || logger.a("onResume", 1)) {
                this.owner.onResume();
            }
            return;
        }
    }
}
