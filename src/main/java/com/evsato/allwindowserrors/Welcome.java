/*
 * Shows the welcome layout and, when its welcome button is tapped, finishes so the screen beneath
 * it in the back stack returns.
 */
package com.evsato.allwindowserrors;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Welcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        findViewById(R.id.welcome_button).setOnClickListener(view -> finish());
    }
}
