/*
 * A dialog cancel listener that does nothing, shared through one static instance.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    public static final EmptyCancelListener INSTANCE = new EmptyCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
