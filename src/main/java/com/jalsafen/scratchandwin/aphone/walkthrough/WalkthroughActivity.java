package com.jalsafen.scratchandwin.aphone.walkthrough;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityWalkthroughBinding;

/**
 * Entry screen for a user without a session: three pages about the app with an indicator, and the
 * log-in and sign-up buttons. It stays below those screens, which navigate up to it.
 */
public class WalkthroughActivity extends AppCompatActivity {

    private static final int PAGE_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWalkthroughBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_walkthrough);
        binding.setViewModel(this);
        binding.idWalkthroughViewPager.setAdapter(new WalkthroughPagerAdapter(getSupportFragmentManager()));
        binding.idWalkthroughCircleIndicator.setViewPager(binding.idWalkthroughViewPager);
    }

    /**
     * DataBinding method declared in {@link ActivityWalkthroughBinding}
     * @param view The log-in button
     */
    public void handleLoginClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * DataBinding method declared in {@link ActivityWalkthroughBinding}
     * @param view The sign-up button
     */
    public void handleSignupClick(View view) {
        startActivity(new Intent(this, SignupActivity.class));
    }

    private static class WalkthroughPagerAdapter extends FragmentPagerAdapter {

        WalkthroughPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return WalkthroughFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
