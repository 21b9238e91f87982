/*
 * Static Android device helpers: dp, sp and pixel conversion from display metrics, display size
 * and rotation queries, settings and share intents, clipboard, vibration, volume, NFC,
 * connectivity and Play Services checks. A process-wide StringBuilder log is filled by appendLog,
 * turned by encryptLog into hex of AES ciphertext, and dropped by clearLog; decryptString reverses
 * that encryption with the same key pair. checkRoot runs a private RootChecker through five probes
 * in fixed order and throws a plain Exception on the first hit. verifySignature throws when the
 * app's signing digest differs from an expected hex value, so both checks report only by throwing.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

/**
 * Helpers for device information, display metrics, clipboard, vibration and root checks.
 */

public final class DeviceHelper {

    private static String tag = "AndroidDeviceUtilImpl";
    /**
     * Null until the first appendLog and again after clearLog; encryptLog returns an empty string
     * while it is null.
     */
    private static StringBuilder log;
    /**
     * Second key argument to the AES calls; encryptLog and decryptString must both use it for
     * their outputs to round-trip.
     */
    private static byte[] key = {};

    private DeviceHelper() {}

    public static final float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // applyDimension multiplies by the display density, so 16dp on a density of 2.0 gives
        // 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static final void clearLog() {
        log = null;
    }

    public static final float pixelsToDip(Context context, float pixel) {
        // densityDpi / 160 is the scale factor: at 480 dpi it is 3.0, so 300px becomes 100dp.
        return pixel / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static final float spToPixels(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // For SP, applyDimension also applies the user's font scale: density 2.0 with font scale
        // 1.15 turns 10sp into 23px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
    }

    public static final String getDeviceModel() {

        return Build.MODEL;
    }
    public static final String getPlatform() {
        return "android";
    }

    public static final String getTimeZoneId(){
        TimeZone localTimezone = TimeZone.getDefault();
        return localTimezone.getID();
    }

    public static final String encryptLog() {
        if (log != null) {
            // The log text's bytes in the default charset are encrypted with the Base64-decoded
            // runtime default key together with key, then hex-encoded. decryptString accepts
            // exactly this output.
            return HexUtil.encodeToString(CryptoUtil.AES.encrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), key, log.toString().getBytes()));
        } else {
            return "";
        }
    }

    public static final void openLocationSettings(Context context) {

        try {
            // If starting the location settings activity throws, for example because no activity
            // handles the action, the error is logged and AndroidDeviceUtil.routeToDeviceSettings
            // is used instead.
            context.startActivity(new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception ex) {
            AndroidUtilAPI.getLogger().error("Failed to route to Device's location settings. Route to App Settings instead.");
            AndroidDeviceUtil.routeToDeviceSettings(context);
        }
    }

    private static final void disableThreadPolicy() {
        // permitAll lifts StrictMode thread checks only for the calling thread, so disk or network
        // work on that thread is no longer flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
    }

    public static final float getDisplayDimension(Context context, int typeOfMeasure) {

        final WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Physical size per axis is pixels divided by dots per inch: 1080x1920 at 420 dpi gives
        // about 2.57 by 4.57 inches, a diagonal near 5.24.
        float yInches = displayMetrics.heightPixels/displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels/displayMetrics.xdpi;
        float diagonalInches = (float) Math.sqrt(Math.pow(xInches,2)+Math.pow(yInches,2));

        // Logical size is pixels divided by density: 1920px at density 2.625 gives about 731dp.
        float density = context.getResources().getDisplayMetrics().density;
        float dpHeight = displayMetrics.heightPixels / density;
        float dpWidth = displayMetrics.widthPixels / density;

        float toReturn = 0;

        // Codes 1100 to 1600 pick one of the values computed above; any other code, including the
        // 0 used by prepareDevice, returns 0.
        switch (typeOfMeasure) {
            case 1100: // Get Pixel Densities
                toReturn = density;
                break;
            case 1200: // Get Logical Height
                toReturn = dpHeight;
                break;
            case 1300: // Get Logical Width
                toReturn = dpWidth;
                break;
            case 1400: // Get Real Width
                toReturn = displayMetrics.widthPixels;
                break;
            case 1500: // Get Real Height
                toReturn = displayMetrics.heightPixels;
                break;
            case 1600: // Get Diagonal Inch/Display Size
                // Math.round gives a whole number that is widened back to float, so a 5.24-inch
                // diagonal returns 5.0.
                toReturn = Math.round(diagonalInches);
        }
        return toReturn;
    }

    public static final void setScreenBrightness(Context context, float number) {
        // The context must be an Activity or the cast throws ClassCastException. screenBrightness
        // takes 0 to 1 for the window, and a negative value means follow the system setting.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = number;
        window.setAttributes(layoutParams);
    }

    public static final String getLanguage2() {
        String language = Locale.getDefault().getLanguage();

        if (language == null || language.length() < 0) {
            language = "";
        }

        return language;

    }

    /**
     * First works out whether the device is naturally portrait or landscape, then maps the current
     * rotation to one of 1, 0, 9 or 8 according to that natural orientation.
     */
    public static final int getScreenRotation (Context context) {
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenRotation = d.getRotation();

        int actualOrientation = context.getResources().getConfiguration().orientation;

        int naturalOrientation;

        // Returns the natural or default orientation
        if ((screenRotation == Surface.ROTATION_0 || screenRotation == Surface.ROTATION_180) &&
                actualOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if ((screenRotation == Surface.ROTATION_90 || screenRotation == Surface.ROTATION_270) &&
                actualOrientation == Configuration.ORIENTATION_PORTRAIT) {
            naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            naturalOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
        // Translates device rotation to a screen orientation value
        if (naturalOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Naturally portrait device: rotation 0 gives 1, 90 gives 0, 180 gives 9 and 270 gives
            // 8.
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    return 1;
                case Surface.ROTATION_90:
                    return 0;
                case Surface.ROTATION_180:
                    return 9;
                case Surface.ROTATION_270:
                    return 8;
            }
        } else {
            // Naturally landscape device: rotation 0 gives 0, 90 gives 9, 180 gives 8 and 270
            // gives 1.
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 9;
                case Surface.ROTATION_180:
                    return 8;
                case Surface.ROTATION_270:
                    return 1;
            }
        }
        // Reached only when getRotation returns something other than the four Surface rotation
        // constants.
        return -1;
    }

    public static final String getEncryptedMacAddress(Context context) {
        String macAddress = null;
        // The Wi-Fi MAC has its colons removed, is UTF-8 encoded, AES-encrypted and
        // Base64-encoded. A null or empty MAC gives null.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        if (macAddress != null && !"".equals(macAddress)) {
            macAddress = macAddress.replace(":", "");
            macAddress = Base64.encodeToString(CryptoUtil.AES.encrypt(Base64.decode(""), StringCodecUtil.encodeUTF8(macAddress)));
        } else {
            macAddress = null;
        }
        return macAddress;
    }

    public static final void prepareDevice(Context context) {
        // Relaxes StrictMode on the calling thread. The getDisplayDimension call with code 0
        // matches no case, so its 0 result is dropped and the call only queries the window service
        // and display metrics.
        DeviceHelper.disableThreadPolicy();
        DeviceHelper.getDisplayDimension(context, 0);
    }

    public static final boolean isMediaVolumeHigh(Context context){
        boolean bool = false;
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if ( audioManager != null) {
            int stream_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int stream_volume_max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Current over maximum music volume: 11 of 15 is 0.733 and counts as high, while 10 of
            // 15 is 0.667 and does not.
            double volPercentage = (double) stream_volume / stream_volume_max;
            if (null != AndroidUtilAPI.getLogger() && AndroidUtilAPI.getLogger().isDebugEnabled())
                AndroidUtilAPI.getLogger().debug("Current device volume percentage : {}", String.valueOf(volPercentage));
            if ( volPercentage >= 0.7 ) { // 70%
                bool = true;
            }
        }

        return bool;
    }

    public static boolean isNfcEnabled(Context context) {
        // getDefaultAdapter returns null on devices without NFC, which gives false here.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter != null) {
            return nfcAdapter.isEnabled();
        }

        return false;
    }

    public static final boolean isNetworkConnected(){
        try{
            // Uses the app context held by AndroidUtilAPI rather than a parameter. Returns false
            // when that context is unset, no connectivity manager is available, there is no
            // connected active network, or anything throws.
            if(AndroidUtilAPI.getAppContext() != null){
                ConnectivityManager connMgr = (ConnectivityManager)
                        AndroidUtilAPI.getAppContext().getSystemService(Activity.CONNECTIVITY_SERVICE);
                if(connMgr != null){
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if((networkInfo != null) && (networkInfo.isConnected())){
                        return true;
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public static final void openAppSettings(Context context){
        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI selects this app's own details page in system settings.
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    public static final int getImageRotation(Context context, Uri uri, String dirPath){
        File file;
        try{
            // The URI is only used for the change notification; the EXIF orientation is read from
            // the file at dirPath. Normal, flipped or transposed orientations, a missing tag and
            // any exception all give 0.
            context.getContentResolver().notifyChange(uri, null);
            file = new File(dirPath);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            }
            return 0;
        }catch(Exception ex){
            return 0;
        }
    }

    public static final void copyToClipboard(Context context, String codeOrSerial){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed as "barcode". The Toast needs a thread with a Looper, normally
        // the UI thread.
        ClipData clip = ClipData.newPlainText("barcode", codeOrSerial);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    public static final void shareText(Context context, String codeOrSerial){
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, codeOrSerial);
        sendIntent.setType("text/plain");

        // The chooser makes the system show its app picker each time instead of using a default
        // app.
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public static final String getManufacturer() {
        return Build.MANUFACTURER;
    }

    static String getTag() {
        return tag;
    }

    public static final boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        return notificationManager.areNotificationsEnabled();
    }

    public static final boolean isNoPresentationDisplay(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        boolean secondaryDisplayExists = false;
        // True when no display has FLAG_PRESENTATION set; a device with only its built-in screen
        // normally gives true.
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            if ((display.getFlags() & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
                secondaryDisplayExists = true;
                break;
            }
        }
        return !secondaryDisplayExists;
    }

    public static final String getFilePathFromUri(Activity activity, Uri uri){
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        // managedQuery leaves the cursor's lifecycle to the activity. getColumnIndexOrThrow throws
        // IllegalArgumentException if the provider has no DATA column, and an empty result returns
        // null.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        if (!cursor.moveToFirst()) return null;
        return cursor.getString(column_index);
    }

    public static final String getStackTraceString(Exception ex){
        final Writer result = new StringWriter();

        final PrintWriter printWriter = new PrintWriter(result);

        // printStackTrace writes the whole trace, including any causes, into the StringWriter, and
        // the flush makes sure it is all written before it is read.
        ex.printStackTrace(printWriter);
        printWriter.flush();

        return result.toString();
    }

    public static final String decryptString(String encrypted) {
        if (encrypted != null) {
            // Inverse of encryptLog: hex-decode, AES-decrypt with the same runtime key and key,
            // and build a String in the default charset. Null input gives an empty string.
            return new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), key, HexUtil.decode(encrypted)));
        } else {
            return "";
        }
    }

    /**
     * Any probe hit, or any Exception raised inside a probe, reaches the caller as an Exception
     * whose stack trace is cleared before rethrow.
     */
    public static final void checkRoot(Context context) throws Exception{
        try{
            RootChecker.getInstance().checkRootMethods(context);

        }catch(Exception ex){
            ex.setStackTrace(new StackTraceElement[]{});
            throw ex;
        }
    }

    /**
     * Each probe returns true on a hit. Its list of paths, package names, command or class and
     * method pair is decrypted at run time with the runtime default key, and lists are split on
     * "|".
     */
    private static class RootChecker {

        private boolean hasRootFile()  {
            try {
                // Checks each decrypted path in turn; the first that exists is logged and gives
                // true. Any decryption or file error gives false.
                String files = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));
                String[] fileToExamine = files.split("\\|");

                for (String f : fileToExamine) {
                    File file = new File(f);

                    if (file.exists()) {
                        AndroidDeviceUtil.addLog(tag, "Root Check found : " + f);
                        return true;
                    }
                }
            }catch (Exception ex){
                return false;
            }
            return false;
        }

        /**
         * Probes run in a fixed order: exec, files, su command, packages, call stack. The first
         * hit logs which method number fired and throws, and later probes are skipped.
         */
        private void checkRootMethods(Context context) throws Exception{
            if (checkExecSu()) {
                AndroidDeviceUtil.addLog(tag, "checkRootMethod1()");
                throw new Exception();
            }
            if (hasRootFile()) {
                AndroidDeviceUtil.addLog(tag, "checkRootMethod2()");
                throw new Exception();
            }
            if (checkSuCommand()) {
                AndroidDeviceUtil.addLog(tag, "checkRootMethod3()");
                throw new Exception();
            }
            if(checkRootPackages(context)) {
                AndroidDeviceUtil.addLog(tag, "checkRootMethod4()");
                throw new Exception();
            }
            if(checkStackTrace(context)) {
                AndroidDeviceUtil.addLog(tag, "checkRootMethod5()");
                throw new Exception();
            }
        }

        /**
         * Returns a fresh instance on each call; the checker holds no state.
         */
        protected static RootChecker getInstance() {
            return new RootChecker();
        }

        private boolean checkExecSu(){
            try{
                String cmd = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));
                // Any command that starts counts as a hit; only IOException maps to false, and
                // other exceptions, such as SecurityException, propagate to checkRoot.
                Runtime.getRuntime().exec(cmd);
                return true;

            }catch(IOException e){
                return false;
            }
        }

        private boolean checkStackTrace(Context context) {
            try {
                // Throwing and catching here captures the current call stack. Each frame's class
                // and method names are compared with the decrypted "class|method" pair, and any
                // match gives true.
                throw new Exception();
            } catch (Exception e) {
                String stackTraceElement = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));

                List<StackTraceElement> stackTraceElements = Arrays.asList(e.getStackTrace());
                for (StackTraceElement element : stackTraceElements) {
                    String[] stackstr = stackTraceElement.split("\\|");
                    if (element.getClassName().equals(stackstr[0]) &&
                            element.getMethodName().equals(stackstr[1])) {
                        return true;
                    }
                }
                return false;
            }
        }

        private boolean checkSuCommand() {
            CommandRunner.Command command = CommandRunner.Command.execute;
            // runCommand returns null when the process cannot start, which counts as no hit; any
            // line the command writes to stdout counts as a hit.
            ArrayList<String> output = new CommandRunner().runCommand(command);
            if (output != null && !output.isEmpty()) {
                return true;
            } else {
                return false;
            }

        }

        private boolean checkRootPackages(Context context) {
            try {
                // Like hasRootFile but over package names; the first installed package is logged
                // and gives true, and any error gives false.
                String packages = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));
                String[] packagesToExamine = packages.split("\\|");

                for (String p : packagesToExamine) {
                    boolean isInstalled = isPackageInstalled(p, context);
                    if (isInstalled) {
                        AndroidDeviceUtil.addLog(tag, "Root Check found package <" + p + ">");
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }


        private boolean isPackageInstalled(String packagename, Context context) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, 1);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private static class CommandRunner {

            /**
             * Both strings are decrypted when the class is first initialised; if that throws, the
             * first use fails with ExceptionInInitializerError, an Error that checkRoot's catch of
             * Exception does not handle.
             */
            static final String command = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));
            static final String argument = new String(CryptoUtil.AES.decrypt(Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault()), HexUtil.decode("")));


            private enum Command {

                /**
                 * The single enum constant holds the command and its argument in the order passed
                 * to exec.
                 */
                execute(new String[] {command, argument});

                String[] args;

                Command(String[] cmd) {
                    args = cmd;
                }
            }

            private ArrayList<String> runCommand (Command command) {
                ArrayList<String> output = new ArrayList<String>();

                Process p;

                try {
                    // exec with a String array starts the program directly, not through a shell;
                    // any failure to start returns null.
                    p = Runtime.getRuntime()
                            .exec(command.args);
                } catch (Exception e) {
                    return null;
                }
                BufferedWriter stdin = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));

                BufferedReader stdout = new BufferedReader(new InputStreamReader(p.getInputStream()));

                String line;

                try {
                    // Reads stdout line by line until end of stream, blocking until the process
                    // closes its output. A read error keeps the lines already collected.
                    while((line = stdout.readLine()) != null) {
                        output.add(line);
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                return output;
            }
        }
    }

    /**
     * The digest is SHA-256 over each signing certificate's bytes in array order, followed by a
     * fixed vendor string, hex-encoded and compared ignoring case. A null or empty expected value
     * throws immediately.
     */
    public static final void verifySignature(Context context, String sha256) throws Exception {

        if (sha256 == null || sha256.length() == 0) {
            throw new Exception();
        }

        String signs = "";
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // Certificate order matters because every update feeds one running digest.
            for (Signature signature : packageInfo.signatures) {
                md.update(signature.toByteArray());
            }

            // Because this suffix is hashed after the certificates, the expected value is not a
            // plain certificate hash and must be computed the same way; getBytes uses the default
            // charset.
            byte[] macData = "Example Vendor Inc".getBytes();

            md.update(macData);
            byte[] mdbytes = md.digest();
            signs= HexUtil.encodeToString(mdbytes);

        }catch(PackageManager.NameNotFoundException | NoSuchAlgorithmException e){

        }

        // If the package lookup or the digest algorithm failed, signs is still empty, so the
        // comparison fails and this throws.
        if (sha256.equalsIgnoreCase(signs) == false) {
            throw new Exception();
        }
    }

    public static final void copyLabeledToClipboard(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Same as copyToClipboard but with a caller-chosen label and no Toast.
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    public static final void appendLog(String tag, String logMessage) {

        // Created lazily so that clearLog can drop the whole buffer by setting it back to null.
        if (log == null) {
            log = new StringBuilder("");
        }
        // Each entry is the formatted time, a space, the tag, a dash, the message and a newline.
        // SimpleDateFormat uses the default locale and time zone.
        String pattern = "yyyy-MM-dd HH:mm:ss.ms";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String randomCalendar = sdf.format(Calendar.getInstance().getTime());
        log.append(randomCalendar +" "+ tag +"-" + logMessage + "\n");
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibrate(Context context, long duration){

        // True only after a vibration was requested. A null context, a device without a vibrator
        // and any exception all give false.
        if(context != null){
            try{
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                boolean hasVibrator = v.hasVibrator();
                if(hasVibrator){
                    v.vibrate(duration);
                    return true;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }


    public static final boolean checkGooglePlayServices(Context context, boolean showDialog, DialogInterface.OnCancelListener onCancelListener) {
        // The result is inverted: true means Play Services is missing or unusable, and false means
        // the check returned SUCCESS.
        int googlePlayCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if(googlePlayCode != ConnectionResult.SUCCESS){
            final String message = GoogleApiAvailability.getInstance().getErrorString(googlePlayCode);
            if(null != AndroidUtilAPI.getLogger() &&
                    AndroidUtilAPI.getLogger().isDebugEnabled())
                AndroidUtilAPI.getLogger().debug("Google Play Services Version Check : %s", message);

            if(showDialog){
                // When showDialog is set, the context must be an Activity. 10008 is the request
                // code the error dialog uses when it starts its resolution activity.
                final Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, googlePlayCode,
                        10008, onCancelListener);
                dialog.show();
            }
            return true;
        }else{
            if(null != AndroidUtilAPI.getLogger() &&
                    AndroidUtilAPI.getLogger().isDebugEnabled())
                AndroidUtilAPI.getLogger().debug("Google Play Services Version Check : OK - %d", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        }

        return false;
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibratePattern(Context context, long[] pattern, int attempts) {

        if(context != null){
            try{
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                boolean hasVibrator = v.hasVibrator();
                if(hasVibrator){
                    // attempts is the repeat index: -1 plays the pattern once, and an index
                    // repeats from that position until cancelled. A pattern of {0, 200, 100, 200}
                    // with -1 gives two 200 ms pulses.
                    v.vibrate(pattern, attempts);
                    return true;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }
}
