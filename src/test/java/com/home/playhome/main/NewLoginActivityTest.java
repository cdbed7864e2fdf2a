/*
 * Checks the code login screen. A generated number must be typed back: an empty field or a wrong
 * number shows a toast and starts nothing, while the right number starts MainAct, stores
 * login_omitido as true in APP_PREFS_DATA and finishes the screen. SplashActivityTest relies on
 * that stored flag to skip this screen.
 */
package com.home.playhome.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.home.playhome.AppTestRunner;
import com.playzuflix.zuflix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NewLoginActivityTest {

    /**
     * Types the code and taps login, which is the only way the test submits.
     */
    private static void enter(NewLoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.text_code)).setText(code);
        login.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void generatedCodeOpensMainAndIsRemembered() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.button_gnerate_code).performClick();
        int code = Integer.parseInt(((TextView) login.findViewById(R.id.text_code_generate)).getText().toString());
        enter(login, "");
        assertEquals("Debes ingresar el código", ShadowToast.getTextOfLatestToast());
        // code + 1 always differs from the generated code, so it must be refused.
        enter(login, String.valueOf(code + 1));
        assertEquals("El código es incorrecto", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, String.valueOf(code));
        assertEquals(MainAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE)
                .getBoolean("login_omitido", false));
        // The login screen finishes, so going back from MainAct cannot return to it.
        assertTrue(login.isFinishing());
    }
}
