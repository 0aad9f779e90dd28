/*
 * Keeps one fragment container and swaps it on each tab click. Every click builds a fresh
 * fragment, so no tab keeps its state when you switch away and back. A fresh launch puts the home
 * fragment in place first.
 */
package com.dev.mobile.econews;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dev.mobile.econews.fragments.AbonnementFragment;
import com.dev.mobile.econews.fragments.HomeFragment;
import com.dev.mobile.econews.fragments.ProfileFragment;

/**
 * Hosts the three tabs: home, subscriptions and profile. Home is shown first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.tabHome).setOnClickListener(view -> show(new HomeFragment()));
        findViewById(R.id.tabAbonnement).setOnClickListener(view -> show(new AbonnementFragment()));
        findViewById(R.id.tabProfile).setOnClickListener(view -> show(new ProfileFragment()));

        // On recreation the fragment manager has already restored the shown fragment, and adding
        // home again would replace it.
        if (savedInstanceState == null)
            show(new HomeFragment());
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
