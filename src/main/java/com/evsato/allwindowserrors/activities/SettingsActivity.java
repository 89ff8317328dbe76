/*
 * Lists the names from the languages array as single-choice rows, checks the one saved under
 * selectedLanguage in LanguageSP, and on a tap saves the tapped name there and closes.
 */
package com.evsato.allwindowserrors.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evsato.allwindowserrors.R;

import java.util.Arrays;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        SharedPreferences sharedPreferences = getSharedPreferences("LanguageSP", Context.MODE_PRIVATE);
        String[] languages = getResources().getStringArray(R.array.languages);

        ListView listView = findViewById(R.id.language_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, languages));
        // indexOf gives -1 when the saved name, or Default if nothing is saved, is not among the
        // array's entries.
        listView.setItemChecked(Arrays.asList(languages).indexOf(sharedPreferences.getString("selectedLanguage", "Default")), true);

        // store the chosen language for every screen's setLocale()
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The stored value is the displayed name itself, so it matches a row only while the
            // array keeps that exact entry.
            sharedPreferences.edit().putString("selectedLanguage", languages[position]).apply();
            finish();
        });
    }
}
