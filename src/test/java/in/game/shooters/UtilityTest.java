/*
 * Robolectric tests for the Utility helper, each run against a fresh HomeDrawerActivity so that
 * views, dialogs, fragments and system services have a live activity behind them. field() attaches
 * EditTexts to the activity's frame for the validation and picker tests. The tests cover status
 * names, input checks, fragment loading, spinners, date formatting and parsing, the date-time
 * picker, alert dialogs, toasts, the network check, the stored profile and strings, and sharing
 * and copying.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Models.UserModel;

import Utilities.Utility;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UtilityTest extends AppTest {

    HomeDrawerActivity home;
    Utility utility;

    /**
     * A new activity and Utility are built before each test, so toasts, dialogs and stored state
     * start from a launched home screen.
     */
    @Before
    public void startHome() {
        home = Robolectric.buildActivity(HomeDrawerActivity.class).setup().get();
        utility = new Utility(home);
    }

    /**
     * The EditText is added to the activity's frame so that it is in a window and can take focus,
     * which the empty-field check relies on.
     */
    EditText field(String text) {
        EditText editText = new EditText(home);
        ((FrameLayout) home.findViewById(R.id.frameLayout)).addView(editText);
        editText.setText(text);
        return editText;
    }

    @Test
    public void getKeyNamesEachGameStatus() {
        // Statuses 1 to 3 map to names, and any other value, such as 4, gives an empty string.
        assertEquals(Arrays.asList("Live", "Upcoming", "Played", ""),
                Arrays.asList(utility.getKey(1), utility.getKey(2), utility.getKey(3), utility.getKey(4)));
    }

    @Test
    public void fieldChecksRejectBadInput() {
        EditText empty = field("");
        // These checks return true when the field is invalid. An empty field returns true and also
        // takes focus.
        assertTrue(utility.basicEditTextValidation(empty));
        assertTrue(empty.isFocused());
        assertFalse(utility.basicEditTextValidation(field("x")));
        // A mobile number is refused when empty, when it has 5 digits or when it is 11 letters;
        // ten digits pass. An email of "a@b" is refused for lacking a dot part.
        for (String rejected : new String[]{"", "98765", "abcdefghijk"}) assertTrue(rejected, utility.basicMobileEditTextValidation(field(rejected)));
        assertFalse(utility.basicMobileEditTextValidation(field("9876543210")));
        assertTrue(utility.basicEmailEditTextValidation(field("")));
        assertTrue(utility.basicEmailEditTextValidation(field("a@b")));
        assertFalse(utility.basicEmailEditTextValidation(field("a@b.com")));
    }

    @Test
    public void fragmentsLoadIntoTheFrameWithOrWithoutBackStack() {
        FragmentManager fragmentManager = home.getSupportFragmentManager();
        Fragment first = new Fragment(), second = new Fragment();
        // executePendingTransactions is needed because fragment commits run later. A back stack
        // count of 1 after both loads shows that only loadFragment adds to the back stack.
        utility.loadFragment(fragmentManager, first);
        fragmentManager.executePendingTransactions();
        assertSame(first, fragmentManager.findFragmentById(R.id.frameLayout));
        utility.loadFragmentWIthOutBackStack(fragmentManager, second);
        fragmentManager.executePendingTransactions();
        assertSame(second, fragmentManager.findFragmentById(R.id.frameLayout));
        assertEquals(1, fragmentManager.getBackStackEntryCount());
    }

    @Test
    public void prepareSpinnerFillsItFromAnArray() {
        Spinner spinner = new Spinner(home);
        // admin_ids is used here only as an existing string array resource; the spinner's adapter
        // returns its entries in order.
        ArrayAdapter<String> adapter = utility.prepareSpinner(spinner, R.array.admin_ids);
        assertSame(adapter, spinner.getAdapter());
        String[] items = home.getResources().getStringArray(R.array.admin_ids);
        assertEquals(items.length, adapter.getCount());
        assertEquals(items[0], ((TextView) adapter.getView(0, null, spinner)).getText().toString());
    }

    @Test
    public void datesFollowTheAppsFormat() {
        // The app's format is day/month/year with 24-hour time. Unparsable text gives null from
        // strToDate, and stringToCalender falls back to the current time, which is checked to
        // within a minute.
        Date date = utility.strToDate("20/12/2026 20:30:00");
        assertNull(utility.strToDate("not a date"));
        assertEquals("20/12/2026 at 20:30:00", utility.gameDateFormat(date));
        assertEquals("20/12/2026", utility.parseDate(date, true));
        assertEquals("20/12/2026 20:30:00", utility.parseDate(date, false, false));
        assertEquals(utility.parseDate(new Date(), true), utility.getSystemTime(true));
        assertEquals("2026-12-20 20:30:00", utility.serverStampParse(date));
        assertEquals(date, utility.stringToCalender("20/12/2026 20:30:00").getTime());
        assertTrue(Math.abs(utility.stringToCalender("bad").getTimeInMillis() - System.currentTimeMillis()) < 60000);
        // isUpComingDate returns true for a date in 2000 and false for one in 2100 or for
        // unparsable text.
        assertTrue(utility.isUpComingDate("01/01/2000 08:30:00"));
        assertFalse(utility.isUpComingDate("01/01/2100 08:30:00"));
        assertFalse(utility.isUpComingDate("bad"));
        assertEquals("01/01/1970 00:00:00", utility.dateToString(new Date(0)));
    }

    @Test
    public void dateTimePickerWritesTheChosenDateAndTime() {
        // The date dialog's positive button opens a time dialog, and only its positive button
        // writes the field. March 5, 2026 at 9:05 is written as "5/3/2026 09:5:00". The month is
        // 1-based (MARCH is 2, written 3), day and minute are unpadded, and the hour is padded.
        EditText field = field("");
        utility.showDateTimePicker(field);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2026, Calendar.MARCH, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/3/2026 09:5:00", field.getText().toString());
    }

    @Test
    public void alertDialogsCannotBeCancelledAndRunTheirListener() {
        // The count lives in an array so that the lambda can change it. Two dialogs each get one
        // positive click, so 2 proves that both overloads call the listener.
        final int[] clicks = {0};
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks[0]++;
        utility.makeAlertDialog("Title", "Message", "Yes", listener, "No");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals(Arrays.asList("Title", "Message", "Yes", "No"), Arrays.asList(shadowOf(alert).getTitle().toString(), shadowOf(alert).getMessage().toString(),
                alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString(), alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The seven-argument overload adds a neutral "Later" button, here with a null listener;
        // the dialog still cannot be cancelled.
        utility.makeAlertDialog("Title", "Message", "Yes", listener, "Later", null, "No");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals("Later", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void toastsNetworkAndVersion() {
        // One argument gives a short toast, and passing true gives a long one.
        utility.makeToast("short");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        utility.makeToast("long", true);
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("1", utility.appVersion());

        // When offline, isNetworkConnected(false) returns false without a toast, so the latest
        // toast is still "long". Passing true also shows the no-internet message.
        assertTrue(utility.isNetworkConnected(true));
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utility.isNetworkConnected(false));
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertFalse(utility.isNetworkConnected(true));
        assertEquals(home.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedProfileAndStringsRoundTrip() {
        // With nothing stored, the profile is null and a missing key reads as an empty string.
        assertNull(utility.getUserModel());
        assertEquals("", utility.getString("key"));
        UserModel user = new UserModel();
        user.setUid("u1");
        user.setMyGames(Arrays.asList(7L));
        utility.setUserModel(user);
        // setUserModel stores the profile as a non-empty string under "Profile", and getUserModel
        // rebuilds it with its uid and games.
        assertFalse(utility.getString("Profile").isEmpty());
        assertEquals(Arrays.asList("u1", Arrays.asList(7L)), Arrays.asList(utility.getUserModel().getUid(), utility.getUserModel().getMyGames()));
        utility.putString("key", "value");
        assertEquals("value", utility.getString("key"));
    }

    @Test
    public void shareAndCopy() {
        // shareApp starts a chooser wrapping a plain-text send intent whose text includes the
        // app's store listing.
        utility.shareApp();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "text/plain"), Arrays.asList(chooser.getAction(), share.getAction(), share.getType()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=in.game.shooters"));

        // The copied text becomes the clipboard's first item, and a confirmation toast follows.
        utility.setDataToClipBoard("room 42");
        assertEquals("room 42", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard !!!", ShadowToast.getTextOfLatestToast());
    }
}
