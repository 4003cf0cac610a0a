/*
 * Single-method callback that signals a dismissal and carries no data.
 */
package app.model2;

public interface DismissCallback {
    void onDismiss();
}
