/*
 * Bundles helpers that an Android screen calls through one instance built with its Context: input
 * checks, fragment swaps, spinner setup, toasts and dialogs, a date-then-time picker, date text
 * conversion, a network check, clipboard copy, a share chooser and a saved profile. Date work goes
 * through one SimpleDateFormat per instance with the day/month/year pattern, so every parse and
 * format here shares that pattern and whatever time zone was last set on it. The profile is kept
 * as Gson JSON under the "Profile" key in preferences reached through Application's static fields.
 * The picker flow keeps the chosen date and time in instance fields between its two dialogs.
 */
package Utilities;

import Models.UserModel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.paytm.pgsdk.R;

import in.game.shooters.Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class Utility {

    public static final String TAG = "Utility";
    public final boolean TESTING = false;
    public final boolean TESTING_PAYMENT = false;
    public final String RUPEE_SYMBOL = "₹ ";
    public static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    public static final String DATE_TIME_FORMAT_FIRESTORE = "dd/MM/yyyy HH:mm:ss";
    /**
     * Static, so it is shared by every instance; only serverStampParse uses this year-first
     * pattern, in the default time zone.
     */
    public static final SimpleDateFormat fDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Maps status names to codes (Live 1, Upcoming 2, Played 3); getKey does the reverse lookup.
     */
    public Map<String, Integer> gamesStatusMap;
    AlertDialog alertDialog;
    SimpleDateFormat simpleDateFormat;
    Context context;
    FirebaseUtility firebaseUtility;
    /**
     * Hold the latest picker choice: the date dialog sets date before the time dialog reads it to
     * build the field text.
     */
    String date = null, time = null;
    public final String GAME_TYPE = "gameType";
    public final String GAME_TYPE_SOLO = "Solo";
    public final String GAME_TYPE_DUO = "Duo";
    public final String GAME_TYPE_SQUAD = "Squad";

    /**
     * Every later call reaches resources, system services, toasts and dialogs through this
     * context.
     */
    public Utility(Context activity) {
        context = activity;
        simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        gamesStatusMap = new HashMap<>();
        gamesStatusMap.put("Live", 1);
        gamesStatusMap.put("Played", 3);
        gamesStatusMap.put("Upcoming", 2);
    }

    public void log(String log) {

        Log.d(context.getClass().getSimpleName(), "app in release mode we do not let you know WTF we are going");
    }

    /**
     * Linear scan over the entries: getKey(2) returns "Upcoming", while a code with no entry, such
     * as 5, returns an empty string.
     */
    public String getKey(int gameStatus) {
        for (Map.Entry<String, Integer> mEntry : gamesStatusMap.entrySet()) {
            if (Objects.equals(gameStatus, mEntry.getValue())) return mEntry.getKey();
        }
        return "";
    }


    //..........................Edit Text.......................

    public boolean basicEditTextValidation(EditText editText) {
        // True means invalid: an empty field returns true after moving focus and the soft keyboard
        // to it.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.requestFocus();
            requestFoucs(editText);
            return true;
        }
        return false;
    }

    public boolean basicMobileEditTextValidation(EditText editText) {
        String data = editText.getText().toString();
        // True means invalid: empty, shorter than 10 characters, or not matching Android's phone
        // pattern, so "12345" fails on length alone.
        if (TextUtils.isEmpty(data) || data.length() < 10 || !Patterns.PHONE.matcher(data).matches())
            return true;
        else return false;
    }

    public boolean basicEmailEditTextValidation(EditText editText) {
        String data = editText.getText().toString();
        // True means invalid: empty or not matching Android's email address pattern.
        if (TextUtils.isEmpty(data) || !Patterns.EMAIL_ADDRESS.matcher(data).matches())
            return true;
        else return false;
    }

    public void requestFoucs(EditText editText) {
        // Asks the input method to show the keyboard for this field, then gives it focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.requestFocus();
    }


    public void loadFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever fills frameLayout and pushes the change on the back stack under the
        // app name, so Back brings the previous fragment back.
        fragmentTransaction.replace(in.game.shooters.R.id.frameLayout, fragment).addToBackStack(context.getResources().getString(R.string.app_name)).commit();
    }

    public void loadFragmentWIthOutBackStack(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Same replacement with no back stack entry, so Back does not return to the fragment that
        // was replaced.
        fragmentTransaction.replace(in.game.shooters.R.id.frameLayout, fragment).commit();
    }

    public ArrayAdapter<String> prepareSpinner(Spinner spinner, int spinnerArrayId) {

        // One custom layout serves both the closed spinner and its drop-down rows; the spinner
        // background is then tinted with bg_color using SRC_ATOP.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, in.game.shooters.R.layout.spinner_cust_item, context.getResources().getStringArray(spinnerArrayId));
        adapter.setDropDownViewResource(in.game.shooters.R.layout.spinner_cust_item);
        spinner.setAdapter(adapter);
        spinner.getBackground().setColorFilter(context.getResources().getColor(in.game.shooters.R.color.bg_color), PorterDuff.Mode.SRC_ATOP);
        return adapter;
    }

    public Date strToDate(String strDate) {
        Date parsed = null;
        try {
            // Returns null when the text does not match the pattern, so callers must check for it.
            parsed = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public String gameDateFormat(Date date) {
        // Joins the date and time halves of one formatted string, giving "dd/MM/yyyy at HH:mm:ss".
        return parseDate(date, true, false) + " at " + parseDate(date, false, true);
    }

    public void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void makeToast(String message, boolean longSnack) {
        if (longSnack)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public String appVersion() {
        int versionCode = 1;
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, versionCode stays 1 and "1" is returned.
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode + "";
    }


    public void showDateTimePicker(final EditText datePickerButton) {
        // The current time is formatted and parsed back to seed a calendar; picks update that
        // calendar, but only the date and time strings reach the EditText.
        final String currentDateTime = getSystemTime(false);
        final Calendar currentDate = Calendar.getInstance();
        final Calendar finalDatePickerDialogCalender = stringToCalender(currentDateTime);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, in.game.shooters.R.style.MyDialogStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                finalDatePickerDialogCalender.set(selectedYear, selectedMonth, selectedDay);
                // The picker's month is zero-based, hence the +1; day and month are not
                // zero-padded.
                date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                Log.d(TAG, "date : " + date);

                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        finalDatePickerDialogCalender.set(Calendar.HOUR_OF_DAY, i);
                        finalDatePickerDialogCalender.set(Calendar.MINUTE, i1);
                        String hour = "";
                        // Only the hour is padded to two digits: hour 9, minute 5 gives "09:5:00".
                        if (i < 10) hour = "0" + i;
                        else hour = i + "";
                        time = hour + ":" + i1 + ":00";
                        Log.d(TAG, "time : " + time);
                        // The field is written only after both dialogs finish; dismissing the time
                        // dialog leaves it unchanged.
                        datePickerButton.setText(date + " " + time);
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        datePickerDialog.show();
    }

    public Calendar stringToCalender(String time) {
        Calendar finalDate = Calendar.getInstance();
        Date d = null;
        try {
            // If parsing fails, the calendar keeps the current time instead of becoming null.
            d = simpleDateFormat.parse(time);
            finalDate.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, time + " stringToDate : " + d);
        return finalDate;
    }

    public String dateToString(Date date) {
        // Sets UTC on the shared formatter, and it stays set for every later parse and format on
        // this instance, including getSystemTime and isUpComingDate.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.out.println(simpleDateFormat.format(date));
        Log.d(TAG, "dateToString : " + simpleDateFormat.format(date));
        return simpleDateFormat.format(date);
    }

    public String serverStampParse(Date date) {
        // Uses the static year-first formatter, not the per-instance one.
        return fDateTime.format(date);
    }

    public String getSystemTime(boolean needFormat) {
        Date date = new Date();
        String pattern = simpleDateFormat.format(date);
        Log.d(TAG, needFormat + " : getSystemTime : " + pattern);
        // Splitting the formatted text on its single space gives the dd/MM/yyyy part at index 0;
        // without the flag, the full text is returned.
        if (needFormat) return pattern.split(" ")[0];
        return pattern;
    }


    public String parseDate(Date date, boolean needFormat) {
        String pattern = simpleDateFormat.format(date);
        Log.d(TAG, needFormat + " : getSystemTime : " + pattern);
        if (needFormat) return pattern.split(" ")[0];
        return pattern;
    }

    public String parseDate(Date date, boolean needDateOnly, boolean needTimeOnly) {
        String pattern = simpleDateFormat.format(date);
        Log.d(TAG, needDateOnly + " : getSystemTime : " + pattern);
        // needDateOnly is checked first, so passing both flags true gives the date; both false
        // gives the full text.
        if (needDateOnly) return pattern.split(" ")[0];
        if (needTimeOnly) return pattern.split(" ")[1];
        return pattern;
    }


    public void makeAlertDialog(String mainTitle, String message, String posButton, DialogInterface.OnClickListener onClickListener, String negButton) {
        // Not cancelable; the negative button has no listener and only dismisses. Button colours
        // and backgrounds are set after show() because the buttons exist only once the dialog is
        // shown.
        alertDialog = new AlertDialog.Builder(context, in.game.shooters.R.style.MyDialogStyle).setCancelable(false).setTitle(mainTitle).setMessage(message).setPositiveButton(posButton, onClickListener).setNegativeButton(negButton, null).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(null);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackground(null);
    }

    public void makeAlertDialog(String mainTitle, String message, String posButton, DialogInterface.OnClickListener onClickListener, String neuButton, DialogInterface.OnClickListener neuOnClickListener, String negButton) {
        // Same as the two-button form, plus a neutral button with its own listener that gets the
        // same black text and cleared background.
        alertDialog = new AlertDialog.Builder(context, in.game.shooters.R.style.MyDialogStyle).setCancelable(false).setTitle(mainTitle).setMessage(message).setPositiveButton(posButton, onClickListener).setNeutralButton(neuButton, neuOnClickListener).setNegativeButton(negButton, null).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(null);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackground(null);
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setBackground(null);
    }

    public boolean isNetworkConnected(boolean getToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as connected whenever any active network info exists; the toast appears only when
        // offline and asked for.
        boolean connection = cm.getActiveNetworkInfo() != null;
        if (!connection && getToast)
            makeToast(context.getString(in.game.shooters.R.string.no_internet_message));
        return connection;
    }

    public UserModel getUserModel() {
        Gson gson = new Gson();
        UserModel profile = null;
        try {
            // getString gives an empty string for a missing key; any exception, whether from
            // parsing or from logging a null profile, is caught, and null is returned.
            profile = gson.fromJson(getString("Profile"), UserModel.class);
            Log.d(TAG, "getProfile : " + profile.toString());
        } catch (Exception e) {
            Log.d(TAG, "Exception : " + e.getMessage());
        }
        return profile;
    }

    public void setUserModel(UserModel userModel) {
        Gson gson = new Gson();
        Log.d(TAG, "saveProfile getCreatedDate : " + userModel.toString());
        // Overwrites the single "Profile" entry with the serialized model.
        String op = gson.toJson(userModel);
        putString("Profile", op);
        Log.d(TAG, "setUserModel : " + op);
    }

    public void putString(String key, String value) {
        // Relies on Application's static editor being set before this call; apply() saves
        // asynchronously.
        Application.editor.putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        String op = Application.sharedPreferences.getString(key, "");
        Log.d(TAG, "key : " + key + " op : " + op);
        return op;
    }

    public void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            String shareMessage = "Interested to play PUBG Tounarments? Want to make some cash out of it?? " +
                    "Try out *SHOOTERS*, an eSports Platform. Join Daily PUBG Matches & Get Rewards on Each Kill you Score. " +
                    "Get Huge Prize on Getting Chicken Dinner. Just Download the *SHOOTERS* Android App & Register " +
                    "and Prove your Skills \n\nDownload Link:";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "in.game.shooters" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Shows a chooser for the send intent; any exception is shown as a toast with its
            // message.
            context.startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            makeToast(e.getMessage());
        }
    }

    public boolean isUpComingDate(String gameStartingTime) {
        boolean op = false;
        try {
            Date strDate = simpleDateFormat.parse(gameStartingTime);
            // True only when the current time is strictly after the start time; equal times or a
            // parse failure give false.
            op = simpleDateFormat.parse(getSystemTime(false)).after(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "gameStartingTime : " + gameStartingTime + " status : " + op);
        return op;
    }

    public int getColor(int color) {
        // Resolves a colour resource through the context's resources without a theme.
        return context.getResources().getColor(color);
    }

    public void setDataToClipBoard(String data) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is the clip's description; the toast appears after every copy.
        ClipData clip = ClipData.newPlainText("label", data);
        clipboard.setPrimaryClip(clip);
        makeToast("Copied to Clipboard !!!");
    }
}
