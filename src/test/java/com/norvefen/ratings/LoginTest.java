/*
 * Drives the login screen reached from the side menu. A filled form gets the server's refusal text
 * and an empty form gets a local prompt. Afterwards, the logged-in flag must still be false and no
 * sport may have premium access.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.ratings.activity.LoginActivity;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {

    /** The side menu's login; the stand-in refuses, its message shows, premium stays locked. */
    @Test
    public void signInIsRefusedWithTheServersMessage() {
        MainActivity main = startMain();
        selectSideMenu(main, 18);
        // Row 18 of the side menu should start LoginActivity; Robolectric records the start
        // without running it, so the test builds the activity from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TextView message = login.findViewById(R.id.txt_message);

        ((EditText) login.findViewById(R.id.txt_username)).setText("fan@example.com");
        ((EditText) login.findViewById(R.id.txt_password)).setText("secret");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(() -> message.getText().length() > 0);
        String refusal = message.getText().toString();
        assertEquals("Sign-in is not available on this stand-in server. Rankings, predictions and simulations work without an account.", refusal);

        ((EditText) login.findViewById(R.id.txt_username)).setText("");
        ((EditText) login.findViewById(R.id.txt_password)).setText("");
        login.findViewById(R.id.button_login).performClick();
        // Waits for the message to differ from the refusal rather than for any text, since the
        // refusal is still shown at this point.
        waitUntil(() -> !refusal.contentEquals(message.getText()));
        assertEquals("Please enter your username and password.", message.getText().toString());

        assertFalse(GlobalVariables.instance.gv_IsUserLoggedIn);
        // Every sport in the permissions map must still lack premium access, so a refused sign-in
        // grants nothing.
        for (String sport : GlobalVariables.instance.gv_permissionsDictionary.keySet())
            assertFalse(Utilities.hasPremiumAccessToSport(sport));
    }
}
