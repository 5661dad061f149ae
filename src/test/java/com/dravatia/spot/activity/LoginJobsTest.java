/*
 * Each test opens the login screen from the launcher and drives it against the shared fixture's
 * server, checking dialogs, toasts, started intents and the stored user. Replies from the server
 * arrive asynchronously, so assertAlert waits for a new alert rather than reading one at once.
 * Endpoint changes are read back from the application object.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.database.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs: log in, endpoint switch, keep me logged in, About, activation link. */
public class LoginJobsTest extends AppTestBase {
    /**
     * Set at the start of each test; assertAlert's lambdas and addApiUrl reach the screen through
     * it.
     */
    private LoginActivity login;

    @Test
    public void logInStoresUserWithTypedPasswordAndOpensMainScreen() throws Exception {
        login = openLogin();
        type(login, USER, PASSWORD);
        // performClick rather than click keeps the looper from idling, so the progress dialog can
        // be checked before the login completes.
        login.loginFormFragment.loginButton.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Logging in…", shadowOf(progress).getMessage().toString());

        main = next(login, MainActivity.class);
        waitForSync();
        // Once the main screen is up, the progress dialog is closed and the login screen is
        // finishing.
        assertFalse(progress.isShowing());
        assertTrue(login.isFinishing());
        // The password is read back from the stored user record, showing that the typed one was
        // saved.
        assertEquals(PASSWORD, User.findByUsername(USER).getPassword());
        assertEquals("Ann", main.getSession().getFirstName());
    }

    @Test
    public void failedLoginsShowAlerts() throws Exception {
        login = openLogin();
        type(login, USER, "");
        assertAlert("Missing details", "Enter both your username and your password.",
                () -> login.loginFormFragment.loginButton.performClick());

        // The password field's IME action submits too; the server's error text and description show.
        type(login, USER, "wrong");
        assertAlert("Login failed", "The user name or password is not valid for this request.",
                () -> login.loginFormFragment.passwordField.onEditorAction(EditorInfo.IME_ACTION_GO));
        // A rejected login stores no user.
        assertNull(User.findByUsername(USER));

        // A user the server sends but the app cannot read (tilesAuthorized neither true nor false).
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("tilesAuthorized", "maybe");
        saveData();
        type(login, USER, PASSWORD);
        assertAlert("Login failed", "The server sent no user. Please try again.",
                () -> login.loginFormFragment.loginButton.performClick());
        assertNull(User.findByUsername(USER));
        // No activity was started, so the login screen stays.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginFormSwitchesEndpoint() throws Exception {
        login = openLogin();
        // The pair test/test is treated as a command, not a login: it switches the endpoint, shows
        // a toast and clears both fields.
        type(login, "test", "test");
        click(login.loginFormFragment.loginButton);
        assertEquals("API is now TEST", ShadowToast.getTextOfLatestToast());
        assertEquals("https://apitest.tracker.example/tracker-main-web/consumer/rest-api/2.0/", endpoint());
        assertEquals("", login.loginFormFragment.getUsername() + login.loginFormFragment.getPassword());

        type(login, "production", "production");
        click(login.loginFormFragment.loginButton);
        assertEquals("API is now PRODUCTION", ShadowToast.getTextOfLatestToast());
        String production = "https://api.tracker.example/tracker-main-web/consumer/rest-api/2.0/";
        assertEquals(production, endpoint());

        // An empty URL leaves the endpoint unchanged, while a non-empty one becomes the endpoint
        // exactly as typed.
        addApiUrl("");
        assertEquals(production, endpoint());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        addApiUrl(url);
        assertEquals(url, endpoint());
    }

    @Test
    public void keepMeLoggedInSwitchDecidesNextStart() throws Exception {
        login = openLogin();
        Switch keep = login.loginSwitch;
        // Unticking greys the track tint and sends the next launch to the login screen; ticking it
        // again restores the track drawable and the launch goes to the main screen.
        keep.performClick();
        assertFalse(keep.isChecked());
        assertEquals(login.getResources().getColor(R.color.grey_color_D3D3D3), keep.getTrackTintList().getDefaultColor());
        assertEquals(LoginActivity.class.getName(), startedBy(launch()));

        keep.performClick();
        assertTrue(keep.isChecked());
        assertEquals(R.drawable.track, shadowOf(keep.getTrackDrawable()).getCreatedFromResId());
        assertEquals(MainActivity.class.getName(), startedBy(launch()));
    }

    @Test
    public void aboutSlidesInWithLinkAndFeedbackMailAndBackClosesIt() throws Exception {
        login = openLogin();
        // click idles the looper, so the About panel is inflated before the view lookups.
        click(login.aboutButtonLayout);
        assertEquals("Version 1.1.14", ((TextView) login.findViewById(R.id.versionTextView)).getText().toString());

        TextView text = login.findViewById(R.id.text_link);
        Spanned spanned = (Spanned) text.getText();
        // The first clickable span must cover exactly the word help; clicking it starts a view
        // intent.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("help", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        link.onClick(text);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.tracker.example/help", view.getDataString());

        click(login.findViewById(R.id.email_button));
        // The feedback button wraps its sendto intent in a chooser, so the mail intent is read
        // from the chooser's extra.
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@tracker.example", mail.getDataString());

        // The first back pops the About panel off the back stack; the second, with nothing left to
        // pop, moves the task to the back instead of finishing.
        login.onBackPressed();
        idle();
        assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(shadowOf(login).isTaskMovedToBack());
        login.onBackPressed();
        assertTrue(shadowOf(login).isTaskMovedToBack());
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountTextOpensActivationPage() throws Exception {
        login = openLogin();
        click(login.findViewById(R.id.spotAccountText));
        assertEquals("https://login.tracker.example/main-web/activation", shadowOf(login).getNextStartedActivity().getDataString());

        // The activation page follows the endpoint: a test endpoint gives the test login host.
        TraceApplication.getInstance().setEndpoint("https://apitest.tracker.example/");
        click(login.findViewById(R.id.spotAccountText));
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://logintest.tracker.example/main-web/activation", page.getDataString());
    }

    private static String endpoint() {
        return TraceApplication.getInstance().getEndpoint();
    }

    private static String startedBy(SplashActivity splash) {
        // Reads which activity the splash screen started, which the keep switch decides.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the action and waits for the alert it shows (the progress dialog is no alert here). */
    private static void assertAlert(String title, String message, Runnable action) throws InterruptedException {
        // The alert shown before the action is remembered so the wait ends only on a new one;
        // ProgressDialog extends AlertDialog, so it is skipped explicitly.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitUntil("the alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(title, shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
    }

    private void addApiUrl(String url) {
        // testurl in both fields opens a prompt for the URL instead of logging in; confirming the
        // prompt clears the fields.
        type(login, "testurl", "testurl");
        click(login.loginFormFragment.loginButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter the API URL", shadowOf(dialog).getMessage().toString());
        ((EditText) shadowOf(dialog).getView()).setText(url);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", login.loginFormFragment.getUsername() + login.loginFormFragment.getPassword());
    }
}
