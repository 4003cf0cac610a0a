/*
 * Builds the rating dialog's views in code when it is created, with no layout file, from its
 * Builder: icon, title, a whole-star RatingBar and an end-aligned button row. Texts, colours and
 * the icon are read only in onCreate, while the listener is looked up at each positive click. The
 * positive button passes the current rating to the listener with fromUser true and does not close
 * the dialog itself; the negative button only dismisses it.
 */
package app.rating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Asks the user to rate the app: icon, title, five stars and two buttons, in the builder's
 * colours. The positive button hands the chosen rating to the builder's listener; the negative
 * one closes the dialog.
 */
public class RateDialog extends Dialog {
    private final Builder builder;

    public RateDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in whole pixels, truncated; a density of 2.0 gives 32 px and 1.5 gives 24.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        content.addView(icon);

        TextView title = new TextView(context);
        title.setText(builder.title);
        // titleColor and the other colour fields are colour resource ids resolved here, so an id
        // that names no colour throws Resources.NotFoundException.
        title.setTextColor(ContextCompat.getColor(context, builder.titleColor));
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings to whole stars from 0 to 5, so getRating returns values such
        // as 4.0.
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.accentColor)));
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A wrap-content width keeps the bar at exactly five stars; a wider bar can show more.
        content.addView(ratingBar, wrap);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button negative = new Button(context);
        negative.setText(builder.negativeText);
        negative.setTextColor(ContextCompat.getColor(context, builder.negativeColor));
        negative.setOnClickListener(v -> dismiss());
        buttons.addView(negative);
        Button positive = new Button(context);
        positive.setText(builder.positiveText);
        positive.setTextColor(ContextCompat.getColor(context, builder.positiveColor));
        // getRating is read at click time, so the listener gets the stars shown at that moment;
        // the dialog stays open unless the listener closes it.
        positive.setOnClickListener(v -> builder.listener.a(this, ratingBar.getRating(), true));
        buttons.addView(positive);
        content.addView(buttons);

        setContentView(content);
    }

    /** The dialog's texts, colours (colour resource ids) and listener. */
    public static class Builder {
        public final Context context;
        public String title;
        public int titleColor;
        public Drawable icon;
        public String positiveText;
        public String negativeText;
        public int positiveColor;
        public int negativeColor;
        public int accentColor;
        /**
         * Must be set before the positive button is tapped; it is called on the main thread from
         * that click.
         */
        public RatingDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Gets the rating that the user chose, and whether the user gave it. */
        public interface RatingDialogListener {
            /**
             * Called only from the positive button, always with fromUser true.
             */
            void a(RateDialog dialog, float rating, boolean fromUser);
        }
    }
}
