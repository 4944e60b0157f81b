/*
 * Lets the user choose English or Hindi and keeps the choice as a language code under LANGUAGE.
 * onCreate preselects a button from the saved code; Save stores the code, calls applyLanguage and
 * closes the screen. applyLanguage is static, so any Context can call it to apply the saved code
 * again.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.Locale;

/** The app language, English or Hindi: saved in the preferences and applied to the resources. */
public class Settings extends Activity {
    /** Preference key of the language code ("en" or "hi"). */
    public static String LANGUAGE = "LANGUAGE";

    ImageView arrw;
    RadioButton rbEnglish, rbHindi;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        arrw = (ImageView) findViewById(R.id.arrw);
        rbEnglish = (RadioButton) findViewById(R.id.rbEnglish);
        rbHindi = (RadioButton) findViewById(R.id.rbHindi);
        btnSave = (Button) findViewById(R.id.btnSave);

        // With no saved code, the device locale's language is used. Any code other than "hi"
        // selects English; for example, "fr" leaves English checked.
        if (Utils.getSavedPreferences(this, LANGUAGE, getResources().getConfiguration().locale.getLanguage()).equals("hi")) {
            rbHindi.setChecked(true);
        } else {
            rbEnglish.setChecked(true);
        }

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is saved before applyLanguage runs, because applyLanguage reads it back
                // from the preferences instead of taking it as an argument.
                Utils.savePreferences(Settings.this, LANGUAGE, rbHindi.isChecked() ? "hi" : "en");
                applyLanguage(Settings.this);
                // The toast text follows the checked button, not the newly applied resources.
                Toast.makeText(Settings.this, rbHindi.isChecked() ? "भाषा: हिन्दी" : "Language: English", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Applies the saved language to the resources of the context and of the application. Nothing
     * is changed while no language was saved.
     */
    public static void applyLanguage(Context context) {
        String language = Utils.getSavedPreferences(context, LANGUAGE, "");
        // An empty value means nothing has been saved yet, so the current locale is left in
        // effect.
        if (language.length() == 0) {
            return;
        }
        Locale locale = new Locale(language);
        // This also changes the process-wide default Locale, so locale-dependent formatting
        // follows the choice.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // The application's resources are updated separately because they can be a different
        // object from the caller's.
        if (context.getApplicationContext() != null) {
            update(context.getApplicationContext().getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        // The update works on a copy, so the current configuration object is not changed before
        // updateConfiguration applies it.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
