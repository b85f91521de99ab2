/*
 * Discards every message passed to j(String) by doing nothing.
 */
package app.ui;

public final class EmptyGlideLogger extends com.bumptech.glide.e_2 {
    @Override
    public final void j(String message) {
    }
}
