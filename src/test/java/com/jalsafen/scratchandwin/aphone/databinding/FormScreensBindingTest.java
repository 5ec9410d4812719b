package com.jalsafen.scratchandwin.aphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel;
import com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeActivity;
import com.jalsafen.scratchandwin.aphone.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Log-in, sign-up, profile overlay and grand-prize forms: the tagged views, the included action
 * bar and the two-way fields reach the view models, and the bound state shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FormScreensBindingTest {

    private static LayoutInflater inflater() {
        return LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void loginBindsFieldsErrorAndActionBar() {
        ActivityLoginBinding b = ActivityLoginBinding.inflate(inflater());
        LoginViewModel vm = new LoginViewModel();
        b.setViewHandler(vm);
        b.executePendingBindings();
        assertEquals("Don't have an account? Sign up", b.idCreateAccountText.getText().toString());
        assertEquals("Forgot your password?", b.idLoginHelpText.getText().toString());
        assertFalse(b.idLoginBtn.isEnabled());
        assertEquals(View.INVISIBLE, b.idLoginErrorTxt.getVisibility());

        b.idLoginEmail.setText("not-an-email");
        b.idLoginPassword.setText("secret123");
        b.executePendingBindings();
        assertEquals("not-an-email", vm.mEmail.get());
        assertEquals("secret123", vm.mPassword.get());
        assertTrue(b.idLoginBtn.isEnabled());

        b.idLoginBtn.performClick();
        b.executePendingBindings();
        assertEquals(View.VISIBLE, b.idLoginErrorTxt.getVisibility());
        assertEquals("Invalid email", b.idLoginErrorTxt.getText().toString());
        assertEquals(Color.parseColor("#EC415A"), b.idLoginEmail.getCurrentTextColor());

        User user = new User();
        user.setAvailablePerks(12345);
        b.actionBar.setUser(user);
        b.executePendingBindings();
        assertEquals("12,345", b.actionBar.perkPoints.getText().toString());
        user.setAvailableTokens(7);
        b.executePendingBindings();
        assertEquals("7", b.actionBar.perkTokens.getText().toString());
    }

    @Test
    public void signupAndOverlayShowPickedDateAndGender() {
        ActivitySignupBinding s = ActivitySignupBinding.inflate(inflater());
        SignupViewModel svm = new SignupViewModel();
        s.setViewHandler(svm);
        s.executePendingBindings();
        assertEquals("Already have an account? Log in", s.idLoginText.getText().toString());
        assertTrue(s.idSignupTermsText.getText().toString().contains("Privacy Policy"));
        s.idSignupEmail.setText("a@b.co");
        s.idSignupPassword.setText("secret123");
        svm.mDoBText.set("05-Mar-1990");
        svm.mGenderText.set("Female");
        s.executePendingBindings();
        s.executePendingBindings();
        assertEquals("05-Mar-1990", s.idSignupDob.getText().toString());
        assertEquals("Female", s.idSignupGender.getText().toString());
        assertTrue(s.idLoginBtn.isEnabled());

        ActivityUserUpdateOverlayBinding o = ActivityUserUpdateOverlayBinding.inflate(inflater());
        UserUpdateViewModel ovm = new UserUpdateViewModel();
        o.setViewHandler(ovm);
        o.executePendingBindings();
        assertFalse(o.promptOverlaySubmit.isEnabled());
        ovm.mDoBText.set("March 15, 1990");
        ovm.mGenderText.set("Male");
        o.executePendingBindings();
        o.executePendingBindings();
        assertEquals("March 15, 1990", o.promptOverlayDob.getText().toString());
        assertEquals("Male", o.promptOverlayGender.getText().toString());
        assertTrue(o.promptOverlaySubmit.isEnabled());
    }

    @Test
    public void grandPrizeFormSwitchesToConfirmation() {
        Activity a = Robolectric.buildActivity(ClaimGrandprizeActivity.class).setup().get();
        ActivityClaimGrandprizeBinding b = DataBindingUtil.findBinding(a.findViewById(R.id.id_claimprize_email));
        assertFalse(b.idClaimprizeSubmitBtn.isEnabled());
        b.idClaimprizeFirstname.setText("Ann");
        b.idClaimprizeLastname.setText("Lee");
        b.idClaimprizePhonenumber.setText("5550100");
        b.idClaimprizeEmail.setText("ann@mail.test");
        b.executePendingBindings();
        assertTrue(b.idClaimprizeSubmitBtn.isEnabled());
        assertEquals(View.GONE, b.idClaimprizeBtn.getVisibility());

        b.getViewModel().mConfirmationPage.set(true);
        b.executePendingBindings();
        assertEquals(View.GONE, b.idClaimprizeSubmitBtn.getVisibility());
        assertEquals("ann@mail.test", b.idClaimprizeConfirmEmailBtn.getText().toString());
        b.idClaimprizeBtn.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
