/*
 * Shows the splash layout under a no-action-bar theme; AppOpenManager sees "Splash" in this
 * class's name and moves on to Main.
 */
package com.galrilix.toolbox.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.galrilix.toolbox.R;

public final class Splash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.NoActionBarAppTheme);

        setContentView(R.layout.splash);
    }
}
