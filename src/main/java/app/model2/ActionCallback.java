/*
 * Single-method callback that signals an action, with no arguments or result.
 */
package app.model2;

public interface ActionCallback {
    void onAction();
}
