/*
 * Robolectric tests that drive ew5Activity through its whole flow: privacy clause, login,
 * real-name check, purchase, back key, keyboard, mouse wheel, pause and resume, dialogs and
 * immersive mode. SDK behaviour is set through static fields of VivoUnionSDK. Engine calls are
 * checked in ShadowEcActivity.sent, each stored as a list of method name and arguments. GL-thread
 * calls arrive asynchronously and are checked through awaitSent, while main-thread work is drained
 * with idle.
 */
package com.lanmerix.ew5.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanmerix.lib.ecActivity;
import com.lanmerix.lib.ecNative;
import com.lanmerix.lib.ecRender;
import com.vivo.unionsdk.open.VivoUnionSDK;

import engine.ShadowEcActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ew5ActivityTest {
    private ActivityController<ew5Activity> controller;

    @Before
    public void reset() {
        ShadowEcActivity.sent.clear();
        VivoUnionSDK.calls.clear();
        // With this account a login succeeds, and MainMenuLoaded later sends the second and first
        // entries to the engine as open id and name.
        VivoUnionSDK.account = new String[]{"player", "open-1", "token"};
        VivoUnionSDK.realName = null;
        // At -1 a confirmed purchase reaches the engine as PurchaseSuccess with 1; at 0 it reaches
        // the engine with 0.
        VivoUnionSDK.payCode = -1;
        ecActivity.mGLView = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the engine stand-in to be sent this call, as GL thread calls arrive later. */
    public static void awaitSent(Object... call) throws InterruptedException {
        List<Object> expected = Arrays.asList(call);
        // Polls up to 500 times at 10 ms, about five seconds, before the assertion reports what
        // was sent instead.
        for (int i = 0; i < 500 && !ShadowEcActivity.sent.contains(expected); i++) {
            Thread.sleep(10);
        }
        assertTrue(expected + " not in " + ShadowEcActivity.sent, ShadowEcActivity.sent.contains(expected));
    }

    private ew5Activity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle then runs
        // what those steps posted.
        controller = Robolectric.buildActivity(ew5Activity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Started with the clause agreed, now or at an earlier start. */
    private ew5Activity agreed(Intent intent) {
        ew5Activity activity = start(intent);
        Dialog clause = ShadowDialog.getLatestDialog();
        // On a start after an earlier agreement no clause is shown, and the latest dialog may be a
        // different one, so agree is pressed only when the button is there and showing.
        if (clause.isShowing() && clause.findViewById(R.id.agree) != null) {
            clause.findViewById(R.id.agree).performClick();
        }
        return activity;
    }

    private ew5Activity loggedIn() {
        ew5Activity activity = agreed(null);
        // With the default account from reset, this click completes the login and puts the game
        // view in place.
        activity.findViewById(R.id.login_btn).performClick();
        idle();
        return activity;
    }

    private static boolean armed(ew5Activity activity) {
        // Before the clause is agreed the login button has no click listener, and after agreement
        // it has one, so this reports whether that step happened.
        return shadowOf((View) activity.findViewById(R.id.login_btn)).getOnClickListener() != null;
    }

    private static Object callPrivate(ew5Activity activity, String name, Object... args) throws Exception {
        // Takes the first declared method with that name, ignoring parameter types, and opens it
        // with setAccessible to reach private members.
        for (Method m : ew5Activity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(activity, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static AlertDialog latestAlert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void firstStartShowsLoginAndClauseThenAgreeHandsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ecVivoApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ew5Activity.class.getName(), launch.getComponent().getClassName());
        ew5Activity activity = start(launch);

        View back = activity.findViewById(R.id.backLayout);
        assertNotNull(back);
        assertEquals(7, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The activity reports the same width and height as the laid-out back layout, and 0 for
        // the cutout on the test display.
        assertTrue(back.getWidth() > 0);
        assertEquals(back.getWidth(), ew5Activity.GetViewWidth());
        assertEquals(back.getHeight(), ew5Activity.GetViewHeight());
        assertEquals(0, ew5Activity.GetScreenCutout());
        Dialog clause = ShadowDialog.getLatestDialog();
        assertTrue(clause.isShowing());
        assertFalse(armed(activity));
        // Before agreement the login button is not armed and the engine has received nothing.
        assertTrue(ShadowEcActivity.sent.isEmpty());

        clause.findViewById(R.id.agree).performClick();
        assertFalse(clause.isShowing());
        assertTrue(ecNative.GetAgreementStatus());
        // Agreeing closes the dialog, stores the agreement in ecNative and makes onPrivacyAgreed
        // the first SDK call, here with the activity as context.
        assertEquals(Arrays.asList("onPrivacyAgreed", activity), VivoUnionSDK.calls.get(0));
        assertTrue(armed(activity));
        // After agreement the version fields are filled, and nativeSetPaths is the first engine
        // call, carrying assets, the data directory and "zh_CN.lproj".
        assertEquals("2.6.4", ecActivity.AppVersionName);
        assertEquals(29, ecActivity.AppVersionCode);
        assertEquals(Arrays.asList("nativeSetPaths", activity, activity.getResources().getAssets(),
                activity.getApplicationInfo().dataDir, "zh_CN.lproj"), ShadowEcActivity.sent.get(0));
    }

    @Test
    public void disagreeFinishesAndNextStartSkipsClause() {
        ew5Activity first = start(null);
        // Disagreeing finishes the activity and leaves the agreement unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(first.isFinishing());
        assertFalse(ecNative.GetAgreementStatus());

        agreed(null);
        // The second start stored the agreement, so the third start must not add to the number of
        // dialogs shown.
        int shown = ShadowDialog.getShownDialogs().size();
        ShadowEcActivity.sent.clear();
        ew5Activity next = start(null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(2, VivoUnionSDK.calls.size());
        assertTrue(armed(next));
        assertEquals("nativeSetPaths", ShadowEcActivity.sent.get(0).get(0));
    }

    @Test
    public void loginShowsGameViewAndMainMenuSendsPlayer() throws Exception {
        ew5Activity activity = loggedIn();
        ViewGroup main = activity.findViewById(R.id.mainLayout);
        // After login the game view is the first child of mainLayout, the back layout is gone and
        // the input box is invisible.
        assertSame(ecActivity.mGLView, main.getChildAt(0));
        assertNull(activity.findViewById(R.id.backLayout));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.editText1).getVisibility());
        // A ProgressDialog has been created by then but is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // MainMenuLoaded is the call that sends the login to the engine, open id before name.
        activity.MainMenuLoaded();
        awaitSent("nativeGameLoginSuccess", "open-1", "player");
    }

    @Test
    public void loginCancelStaysLogoutFinishesExchangeIsNotArmed() {
        // With a null account the login click leaves the back layout in place; a later logout from
        // the account callback finishes the activity.
        VivoUnionSDK.account = null;
        ew5Activity activity = agreed(null);
        activity.findViewById(R.id.login_btn).performClick();
        assertNotNull(activity.findViewById(R.id.backLayout));
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertTrue(activity.isFinishing());

        // When started from an exchange intent, the login button stays unarmed even with
        // agreement.
        assertFalse(armed(agreed(new Intent().putExtra(MessageCode.INTENT_FROM, MessageCode.INTENT_FROM_EXCHANGE))));
    }

    private ew5Activity realNameCheck(Boolean realName, int age) throws Exception {
        // Logs in, sets the real-name answer and age, then runs the private check and drains the
        // main looper.
        ew5Activity activity = loggedIn();
        VivoUnionSDK.realName = realName;
        VivoUnionSDK.age = age;
        callPrivate(activity, "getRealNameInfo");
        idle();
        return activity;
    }

    @Test
    public void realNameCheckBranches() throws Exception {
        String notice = "根据国家规定，未成年人以及未实名用户无法进入游戏。";
        // Not real-named: a toast appears, then the notice alert, whose positive button finishes
        // the activity.
        ew5Activity notReal = realNameCheck(false, 30);
        assertEquals("您未实名将会受到防沉迷限制", ShadowToast.getTextOfLatestToast());
        assertEquals(notice, shadowOf(latestAlert()).getMessage());
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(notReal.isFinishing());

        // Real-named at 17 counts as a minor and also finishes.
        ew5Activity minor = realNameCheck(true, 17);
        assertEquals("您未成年将会受到防沉迷限制", ShadowToast.getTextOfLatestToast());
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(minor.isFinishing());

        // 18 is the first adult age: only the toast appears, the last alert stays closed and the
        // game layout remains.
        ew5Activity adult = realNameCheck(true, 18);
        assertEquals("您已成年将不会受到防沉迷限制", ShadowToast.getTextOfLatestToast());
        assertFalse(latestAlert().isShowing());
        assertNotNull(adult.findViewById(R.id.mainLayout));

        ShadowToast.reset();
        // With a null answer no toast is shown and the notice still appears, but confirming it
        // does not finish the activity.
        ew5Activity failed = realNameCheck(null, 0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(notice, shadowOf(latestAlert()).getMessage());
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(failed.isFinishing());
    }

    @Test
    public void purchaseConfirmedPaidUnpaidAndCancelled() throws Exception {
        ew5Activity activity = loggedIn();
        // 3 is priced at ￥60.00 in the prompt and sent as OrderAmount 6000 in fen; ExtUid is the
        // logged-in open id and CpOrderNo the given order id.
        activity.StartPurchase("order-1", 3);
        assertEquals("确定要花费 ￥60.00 购买 欧陆战争5-拿破仑 吗？", shadowOf(latestAlert()).getMessage());
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        awaitSent("PurchaseSuccess", 1, "order-1");
        assertEquals("6000", VivoUnionSDK.lastPayInfo.values.get("OrderAmount"));
        assertEquals("拿破仑", VivoUnionSDK.lastPayInfo.values.get("ProductName"));
        assertEquals("open-1", VivoUnionSDK.lastPayInfo.values.get("ExtUid"));
        assertEquals("order-1", VivoUnionSDK.lastPayInfo.values.get("CpOrderNo"));

        VivoUnionSDK.payCode = 0;
        // 40 maps to 2400 fen, so the second argument selects a price rather than multiplying one.
        activity.StartPurchase("order-2", 40);
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        awaitSent("PurchaseSuccess", 0, "order-2");
        assertEquals("2400", VivoUnionSDK.lastPayInfo.values.get("OrderAmount"));

        activity.StartPurchase("order-3", 1);
        // Declining the prompt still answers the engine, with -1.
        click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        awaitSent("PurchaseSuccess", -1, "order-3");
    }

    @Test
    public void copyUuidPutsItOnClipboard() {
        ew5Activity activity = start(null);
        // idle lets any posted work finish before the clipboard's first item and the toast are
        // read.
        activity.CopyUUID("uuid-9");
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("uuid-9", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID已复制,可粘贴到其他地方", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyGoesToStoreExitThenToEngine() throws Exception {
        ew5Activity activity = agreed(null);
        // A back key-up flagged as a long press is consumed and leaves the activity open, while a
        // plain one before login finishes it.
        KeyEvent longPress = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0,
                KeyEvent.FLAG_LONG_PRESS);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, longPress));
        assertFalse(activity.isFinishing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());

        ew5Activity game = loggedIn();
        // Once the game view exists, back goes to the engine as DeviceBackKey and the activity
        // stays open.
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        awaitSent("DeviceBackKey");
        assertFalse(game.isFinishing());
    }

    @Test
    public void openKeyboardSendsTextChanges() throws Exception {
        ew5Activity activity = loggedIn();
        // With an empty initial text, the input box becomes visible and focused, and each text
        // change is forwarded as EditBoxChanged.
        callPrivate(activity, "OpenKeyboard", "");
        idle();
        EditText input = activity.findViewById(R.id.editText1);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertTrue(input.hasFocus());
        input.setText("abc");
        awaitSent("EditBoxChanged", "abc");
    }

    private static MotionEvent scroll(int action, float v) {
        // One mouse pointer whose only axis value is the vertical scroll v, from a mouse source,
        // so it arrives as a generic motion event.
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.setAxisValue(MotionEvent.AXIS_VSCROLL, v);
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{p},
                new MotionEvent.PointerCoords[]{c}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }

    @Test
    public void mouseWheelReachesEngineOnceGameViewExists() throws Exception {
        ew5Activity activity = agreed(null);
        // Before login a scroll is still consumed but not sent, and a hover move is not consumed.
        assertTrue(activity.onGenericMotionEvent(scroll(MotionEvent.ACTION_SCROLL, 1f)));
        assertFalse(activity.onGenericMotionEvent(scroll(MotionEvent.ACTION_HOVER_MOVE, 1f)));

        ew5Activity game = loggedIn();
        assertTrue(game.onGenericMotionEvent(scroll(MotionEvent.ACTION_SCROLL, 2f)));
        awaitSent("MouseScrollWheel", 2f);
        assertFalse(ShadowEcActivity.sent.contains(Arrays.asList("MouseScrollWheel", 1f)));
    }

    @Test
    public void pauseAndResumeReachEngineAndMusicOnceGameViewExists() throws Exception {
        start(null);
        // With no game view yet, pause and resume send nothing to the engine.
        controller.pause().resume();
        assertTrue(ShadowEcActivity.sent.isEmpty());

        List<android.media.MediaPlayer> players = new ArrayList<>();
        // The media info provider lets Robolectric's MediaPlayer accept the data source, and the
        // create listener collects each player made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        loggedIn();
        ecNative.preloadBackgroundMusic("click.wav");
        ecNative.playBackgroundMusic(true);
        idle();
        assertTrue(players.get(0).isPlaying());

        // Pause sends nativePause, pauses the music and clears ecRender.isAppRunning; resume
        // reverses all three.
        controller.pause();
        awaitSent("nativePause");
        assertFalse(players.get(0).isPlaying());
        assertFalse(ecRender.isAppRunning);

        controller.resume();
        awaitSent("nativeResume");
        assertTrue(players.get(0).isPlaying());
        assertTrue(ecRender.isAppRunning);
    }

    @Test
    public void loadingDialogShowsAndHides() {
        ew5Activity activity = start(null);
        // The loading dialog is a non-cancelable ProgressDialog, and idle runs before the hidden
        // state is checked, so any work posted by HideLoadingDialog has run.
        activity.LoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        activity.HideLoadingDialog();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void dialogsAndMessages() throws Exception {
        ew5Activity activity = start(null);
        // The negative button is gone with an empty label and with a label but no listener, and
        // visible in the third call, which has both.
        activity.ComplainDialog("t", "b", true, "ok", (d, w) -> { }, "", null);
        assertEquals("t", shadowOf(latestAlert()).getTitle());
        assertEquals(View.VISIBLE, latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        activity.ComplainDialog("t", "b", true, "ok", null, "no", null);
        assertEquals(View.GONE, latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        activity.ComplainDialog("t", "b", true, "ok", null, "no", (d, w) -> { });
        assertEquals(View.VISIBLE, latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // showMessage is called from a thread other than the main one, and its toast shows once
        // the main looper is idled.
        Thread other = new Thread(() -> activity.showMessage(activity, "from GL", 0));
        other.start();
        other.join();
        idle();
        assertEquals("from GL", ShadowToast.getTextOfLatestToast());

        // shownToastCount counts every toast in this test, including the one from showMessage.
        callPrivate(activity, "ShowPrivacyInfo");
        callPrivate(activity, "ShowPrivacyInfo");
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void immersiveOnFocusAndAgainThreeSecondsAfterBarsShow() {
        ew5Activity activity = start(null);
        View decor = activity.getWindow().getDecorView();
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Gaining focus sets the sticky immersive, hidden navigation and fullscreen flags.
        activity.onWindowFocusChanged(true);
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        // Clearing the flags and reporting visible bars schedules a re-hide: the flags are still
        // clear at 2900 ms and set again by 3000 ms.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, decor.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
    }
}
