/*
 * Holds stateless Android helpers: network and VPN checks, package lookups, store and browser
 * navigation, memory and locale queries, and a double-click guard. Every navigation helper
 * launches its intent through startActivitySafely, so one logging and null-intent check covers
 * them all. Most lookups catch their exceptions and return a fixed default (false, true, 0, "",
 * "0.0" or null) instead of throwing. The only shared mutable state is the last accepted click
 * time used by isFastDoubleClick.
 */
package com.ss.baselib.base.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Application utility class, providing some effective methods
 *
 */
public class AppUtils {

  /**
   * Time in milliseconds of the last click that isFastDoubleClick accepted; it is updated only
   * when a click is accepted.
   */
  private static long sLastClickTime;

  /**
   * Check whether it is VPN
   */
  public static boolean checkVPNStatus() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // From API 23 on, the transport of the active network is checked; older releases ask for the
    // legacy VPN network type, which also counts a VPN that is still connecting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      NetworkCapabilities networkCapabilities =
          connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
      boolean vpn = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
      LogUtil.d("VPN", "in New Android Version vpn:" + vpn);
      return vpn;
    } else {
      NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
      boolean vpn = vpnInfo != null && vpnInfo.isConnectedOrConnecting();
      LogUtil.d("VPN", "in Old Android Version vpn:" + vpn);
      return vpn;
    }
  }

  /**
   * Get the global context instance
   */
  public static Context getAppContext() {
    return BaseLibApp.getAppContext();
  }

  /**
   * Get the global Application
   */
  public static Application getApp() {
    return BaseLibApp.getInstance();
  }

  /**
   * Determine whether the specified Activity is at the top of the task list
   */
  public static boolean isActivityTop(Class cls, Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    String cName = "";
    if (am != null) {
      // Only the topmost task is requested; without a task or an ActivityManager the name stays
      // empty and the result is false.
      List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
      if (tasks != null && !tasks.isEmpty()) {
        cName = tasks.get(0).topActivity.getClassName();
      }
    }
    return cName.equals(cls.getName());
  }

  /**
   * Determine whether the specified app is installed
   *
   * @param context  Context
   * @param packName Package Name
   * @return boolean
   */
  public static boolean isAppExist(Context context, String packName) {
    if (context == null || packName == null) {
      return false;
    }

    try {
      // Any failure, such as an unknown package, is caught and reported as not installed.
      context.getPackageManager().getPackageInfo(packName, PackageManager.GET_SHARED_LIBRARY_FILES);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Determine if GP exists
   *
   * @param context Context
   * @return boolean
   */
  public static boolean isMarketExist(Context context) {
    // Checks for the Google Play Store app by its package name.
    return isAppExist(context, "com.android.vending");
  }

  /**
   * Determine if network is available
   */
  public static boolean isNetworkAvailable() {
    try {
      ConnectivityManager connectMgr = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectMgr == null) {
        return false;
      }
      NetworkInfo[] networkInfo = connectMgr.getAllNetworkInfo();
      if (networkInfo != null) {
        for (int i = 0; i < networkInfo.length; i++) {
          // Only connected Wi-Fi or mobile networks count, so a device on another connected
          // transport such as Ethernet gets false here.
          if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
            if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
              return true;
            }
            if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
              return true;
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * 获取后台是否有网络
   */
  public static boolean isNetworkOK() {
    boolean flag = false;
    try {
      ConnectivityManager cwjManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cwjManager == null) {
        return false;
      }

      NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
      // Unlike isNetworkAvailable, any connected active network counts, whatever its type.
      if (networkInfo != null && networkInfo.isConnected()) {
        flag = true;
      }
    } catch (NoSuchFieldError e) {
      e.printStackTrace();
    }
    return flag;
  }

  /**
   * Determine whether the given package is an input method app
   *
   * @param context Context
   * @return boolean
   */
  public static boolean isInputMethodApp(Context context, String packageName) {
    PackageManager packageManager = context.getPackageManager();
    boolean isIme = false;
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES);
      ServiceInfo[] serviceInfos;
      serviceInfos = packageInfo.services;
      if (serviceInfos != null) {
        for (ServiceInfo serviceInfo : serviceInfos) {
          String permission = serviceInfo.permission;
          if (permission == null) {
            continue;
          }
          // A package counts as an input method when one of its services is guarded by
          // BIND_INPUT_METHOD; an unknown package is caught and gives false.
          if (serviceInfo.permission.equals(android.Manifest.permission.BIND_INPUT_METHOD)) {
            isIme = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isIme;
  }

  private static boolean isPhone(String[] boards) {
    String board = Build.BOARD;
    if (board == null) {
      return false;
    }
    for (String board2 : boards) {
      // Exact, case-sensitive match of Build.BOARD against each given board name.
      if (board.equals(board2)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isSystemApp(Context context, String packageName) {
    // Starts as true, so a package that cannot be looked up counts as a system app.
    boolean isSystem = true;
    try {
      ApplicationInfo aInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      isSystem = isSystemApp(aInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isSystem;
  }

  /**
   * Go to Google Play
   */
  public static void goToGooglePlay() {
    Context mMContext = getAppContext();
    // Builds the https details page for this app's own package, which the two-argument overload
    // then opens.
    String mGoogleUrl = "https://play.google.com/store/apps/details?id=" + mMContext.getPackageName();
    goToGooglePlay(mMContext, mGoogleUrl);
  }

  public static boolean gotoBrowser(Context mContext, String url) {
    boolean success = false;
    if (url == null) {
      return false;
    }
    Uri uri = Uri.parse(url);
    if (uri != null) {
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      // NEW_TASK is needed because the given context need not be an Activity.
      it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        startActivitySafely(mContext, it);
        // Success means only that the launch did not throw.
        success = true;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return success;
  }

  public static void gotoDownload(Context mContext, String downLink) {
    if (isMarketExist(mContext)) {
      // Keeps everything after the first 46 characters of downLink as the id, so the link must be
      // at least 46 characters long; without the Play Store the whole link goes to the browser.
      gotoMarket(mContext, "market://details?id=" + downLink.substring(46));
    } else {
      gotoBrowser(mContext, downLink);
    }
  }

  public static boolean gotoMarket(Context mContext, String url) {

    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    mIntent.setPackage("com.android.vending");

    // A non-Activity context must start activities with FLAG_ACTIVITY_NEW_TASK; an Activity
    // context gets a different flag instead.
    if (mContext instanceof Activity) {
      mIntent.setFlags(0x40000000);
    } else {
      mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    boolean success = false;
    try {
      startActivitySafely(mContext, mIntent);
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return success;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  public static boolean isAppStop(Context context, String packageName) {
    // Starts as true, so a package that cannot be looked up counts as stopped.
    boolean isStop = true;
    try {
      ApplicationInfo aInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      isStop = isAppStop(aInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isStop;
  }

  public static boolean isAppStop(ApplicationInfo info) {
    // FLAG_STOPPED marks an app that is in the stopped state.
    return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
  }

  public static boolean isSystemApp(ApplicationInfo info) {
    return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
  }

  /**
   * Simulate a click at the given position
   */
  public static void setSimulateClick(View view, float x, float y) {
    // Both events share one down time, so the pair looks like an instant tap.
    long downTime = SystemClock.uptimeMillis();
    final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
        MotionEvent.ACTION_DOWN, x, y, 0);
    final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
        MotionEvent.ACTION_UP, x, y + 1, 0);
    view.dispatchTouchEvent(downEvent);
    view.dispatchTouchEvent(upEvent);
    // The events are recycled only after dispatch has returned.
    downEvent.recycle();
    upEvent.recycle();
  }

  public static void goToGooglePlay(Context context, String downLink) {

    if (downLink.contains("market://")) {
      downLink = downLink.replace("market://", "https://play.google.com/store/apps/");
    }

    goToGooglePlay(context, downLink, downLink);
  }

  private static void goToGooglePlay(Context context, String downLink, String appDownLink) {
    // When the Play Store is present the link opens in it; otherwise the same link goes to the
    // browser. If the link is empty, neither branch runs, because the fallback link is the same
    // empty string.
    if (isMarketExist(context) && !TextUtils.isEmpty(downLink)) {
      Uri mUri = Uri.parse(downLink);
      Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
      try {
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (!TextUtils.isEmpty(appDownLink)) {
      gotoBrowser(context, appDownLink);
    }
  }

  public static boolean isFastDoubleClick() {
    long mNowTime = System.currentTimeMillis();
    long mTimeECD = mNowTime - sLastClickTime;
    // Only a gap strictly between 0 and 500 ms is a double click, and then the stored time is left
    // alone. Example: accepted at 1000, a tap at 1300 gives true, a tap at 1600 is 600 ms later,
    // so it gives false and becomes the new reference. A gap of zero or a clock going backwards
    // counts as a new click.
    if (0 < mTimeECD && mTimeECD < 500) {
      return true;
    }
    sLastClickTime = mNowTime;
    return false;
  }

  /**
   * Logs the call and starts the activity; a null intent is ignored
   */
  public static void startActivitySafely(Context context, Intent intent) {
    // Logs the startActivity call before the null check, so a null intent is logged too.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context) {
    // A null context gives null instead of throwing.
    return context != null
        ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        : null;
  }

  /**
   * Obtain memory information
   */
  public static String getAvailMemory(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(mi);
    // Formats the available byte count as a human-readable size string for the context's locale.
    String str = Formatter.formatFileSize(context, mi.availMem);
    LogUtil.e("cqw", "getAvailMemory:" + str);
    return str;
  }

  /**
   * Obtain current process name
   */
  public static String getCurrProcessName(Context context) {
    String currentProcName = "";
    int pid = android.os.Process.myPid();
    try {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
      if (infos != null) {
        for (ActivityManager.RunningAppProcessInfo processInfo : infos) {
          // Matches this process's pid; when no entry matches, the empty string is returned.
          if (processInfo.pid == pid) {
            currentProcName = processInfo.processName;
            return currentProcName;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return currentProcName;
  }

  public static String getApplicationName(Context context, String packageName) {
    PackageManager packageManager = null;
    ApplicationInfo applicationInfo = null;
    try {
      packageManager = context.getApplicationContext()
          .getPackageManager();
      applicationInfo = packageManager.getApplicationInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      applicationInfo = null;
    }
    // Returns null when the package is not found.
    String applicationName = applicationInfo != null
        ? (String) packageManager.getApplicationLabel(applicationInfo) : null;
    return applicationName;
  }

  public static Drawable getAppIconByPkgName(Context mContext, String pkgName) {
    Drawable drawable = null;
    PackageManager pm = mContext.getPackageManager();
    try {
      drawable = pm.getApplicationIcon(pkgName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return drawable;
  }

  /**
   * Get the APP name
   */
  public static String getAppName(Context context) {
    String appName = null;
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      appName = pm.getApplicationLabel(appInfo).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appName;
  }

  public static String getAppNameByPkgName(Context mContext, String pkgName) {
    String appName = null;
    PackageManager pm = mContext.getPackageManager();
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
      appName = pm.getApplicationLabel(appInfo).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appName;
  }

  /**
   * Get metadata from AndroidManifest
   */
  public static int getAppMetaDataInt(Context context, String key) {
    // Returns 0 when the key is absent, the metaData bundle is missing or the lookup fails.
    int appId = 0;
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
        appId = appInfo.metaData.getInt(key);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appId;
  }

  /**
   * Get metadata from AndroidManifest
   */
  public static String getAppMetaDataString(Context context, String key) {
    // Returns "" when the key is absent or the lookup fails.
    String appId = "";
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
        appId = appInfo.metaData.getString(key);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appId;
  }


  public static List<String> getInstalledApp(Context context) {
    List<String> pNames = new ArrayList<>();
    final PackageManager pckManager = context.getApplicationContext().getPackageManager();
    final List<PackageInfo> packageInfo = pckManager.getInstalledPackages(0);
    int count = packageInfo.size();
    for (int i = 0; i < count; i++) {
      PackageInfo pInfo = packageInfo.get(i);
      pNames.add(pInfo.packageName);
    }
    return pNames;
  }

  public static int getInstalledAppSize(Context context) {

    int count = 0;
    final PackageManager pckManager = context.getApplicationContext().getPackageManager();
    final List<ApplicationInfo> applications =
        pckManager.getInstalledApplications(PackageManager.GET_META_DATA);
    for (ApplicationInfo info : applications) {
      // Counts only packages without FLAG_SYSTEM.
      if (!isSystemApp(info)) {
        count++;
      }
    }
    return count;
  }

  public static String getLanguage() {
    String mlanguage;
    try {
      Locale locale = Locale.getDefault();
      // Builds "language-country", for example "en-US"; a locale with no country gives "en-".
      mlanguage = String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    } catch (Throwable e) {
      mlanguage = "zh-CN";
    }
    return mlanguage;
  }

  /**
   * Get the package names of the launcher (home) apps
   */
  public static List<String> getLauncherApp(Context context) {
    // Get the package list of all Apps on the desktop by querying the package with the property Intent.CATEGORY_HOME
    List<String> packages = new ArrayList<String>();
    PackageManager packageManager = context.getPackageManager();
    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
    homeIntent.addCategory(Intent.CATEGORY_HOME);
    // Each activity that answers the HOME intent adds its package, so a package with two home
    // activities appears twice.
    List<ResolveInfo> rList = packageManager.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo resolveInfo : rList) {
      packages.add(resolveInfo.activityInfo.packageName);
      System.out.println("属于桌面的应用:" + resolveInfo.activityInfo.packageName);
    }
    return packages;
  }

  /**
   * Timezone
   */
  public static int getTimeZone() {
    Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
    int mRawOffset = mCalendar.get(Calendar.ZONE_OFFSET);
    // Integer division drops the fraction: an offset of 19800000 ms (+5:30) gives 5, and negative
    // offsets round toward zero.
    int mTimeZone = mRawOffset / 60 / 60 / 1000;
    return mTimeZone;
  }

  /**
   * Total memory
   */
  public static String getTotalMemory(Context context) {
    String str1 = "/proc/meminfo";
    String str2;
    String[] arrayOfString;
    long initial_memory = 0;
    try {
      FileReader localFileReader = new FileReader(str1);
      BufferedReader localBufferedReader = new BufferedReader(
          localFileReader, 8192);
      str2 = localBufferedReader.readLine();
      // Splits the first line of /proc/meminfo on whitespace, so the second token is the number;
      // for "MemTotal: 3882000 kB" it is 3882000 kB, or 3975168000 bytes.
      arrayOfString = str2.split("\\s+");
      for (String num : arrayOfString) {
        LogUtil.i(str2, num + "\t");
      }
      // total Memory
      initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
      localBufferedReader.close();
    } catch (IOException e) {
    }
    String str = Formatter.formatFileSize(context, initial_memory);
    LogUtil.e("cqw", "getTotalMemory:" + str);
    return str;
  }

  /**
   * Get App Version Number
   */
  public static int getVersionCode(Context context) {
    int versionCode = 0;
    try {
      // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
      PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    // Stays 0 when the own package cannot be found.
    return versionCode;
  }

  /**
   * Obtain the version code of another app
   */
  public static int getVersionCodeByPkgName(Context context, String pkgName) {
    // A null or unknown package gives 0.
    int versionCode = 0;
    if (pkgName == null) {
      return versionCode;
    }
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(pkgName, 0);
      versionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.i("AppUtils", "getVersionCodeByPkgName=" + pkgName + " has " + e.getMessage());
    }
    return versionCode;
  }

  /**
   * Get App Version Name
   */
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
      // 获取软件版本名称，对应AndroidManifest.xml下android:versionName
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionName;
  }

  /**
   * Obtain the version name of another app
   */
  public static String getVersionNameByPkgName(Context context, String pkgName) {
    // "0.0" stands for a null or unknown package.
    String versionName = "0.0";
    if (pkgName == null) {
      return versionName;
    }
    PackageManager pm = context.getPackageManager();
    PackageInfo info;
    try {
      info = pm.getPackageInfo(pkgName, 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "0.0";
    }
    return versionName;
  }

  /**
   * 获取弱引用
   */
  public static Activity getWeakActivity(boolean unity) {
    // True selects the Unity activity held by BaseLibApp; false selects the Android one.
    if (unity) {
      return BaseLibApp.getUnityActivity();
    }
    return BaseLibApp.getAndroidActivity();
  }
}
