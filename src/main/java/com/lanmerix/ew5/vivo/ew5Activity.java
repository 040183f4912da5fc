/*
 * Hosts a native game inside an Android activity and connects it to VivoUnionSDK for privacy
 * consent, account login and payment. onCreate records static references and measures the screen,
 * then either shows the clause dialog or continues straight away. After consent, PrepareSDK wires
 * the login button, login stores the player's openId and name, and Show_Game_View swaps the layout
 * for a GL surface. mGLView is null until that swap, so the lifecycle, key and scroll handlers
 * check for it. Calls into native code are queued onto the GL thread with queueEvent, while SDK
 * and dialog work runs on the UI thread, and purchase state passes between them through static
 * fields.
 */
package com.lanmerix.ew5.vivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmerix.ew5.vivo.bean.OrderBean;
import com.lanmerix.ew5.vivo.bean.RoleInfoBean;
import com.lanmerix.lib.ecActivity;
import com.lanmerix.lib.ecApk;
import com.lanmerix.lib.ecBitmap;
import com.lanmerix.lib.ecGLSurfaceView;
import com.lanmerix.lib.ecLogUtil;
import com.lanmerix.lib.ecNative;
import com.lanmerix.lib.ecRender;
import com.lanmerix.lib.ecScreenInfo;
import com.lanmerix.privacy.ecClauseDialog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Most state is static and read through static getters, which return null, an empty string or zero
 * until onCreate, the screen-info callback and login have filled it in.
 */
public class ew5Activity extends ecActivity {
    private static final String TAG = "LANMERIX";
    /**
     * Set to the 1-based product id by StartPurchase; stays -1 until the first purchase starts.
     */
    public static int Purchase_Index = -1;
    /**
     * Order id of the purchase in progress. StartPurchase overwrites it, and getOrderBean and
     * ResPurchase both read it later, so a second StartPurchase before the first result arrives
     * makes the first result carry the second id.
     */
    public static String SET_ORDER_ID = "";

    /**
     * Reports a purchase outcome to native code on the GL thread together with SET_ORDER_ID. It
     * sends 0 when the pay callback returned code 0, 1 for any other pay code, and -1 when the
     * user pressed cancel in the confirmation dialog. It needs mGLView, which exists once the game
     * view is shown.
     */
    public static void ResPurchase(final int rtn) {
        ecActivity.mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                PurchaseSuccess(rtn, SET_ORDER_ID);
            }
        });
    }

    static {
        // Loads the native library when the class is first initialized, before onCreate runs, so
        // the native methods called from this class can be resolved.
        System.loadLibrary("european-war-5");
    }

    /**
     * Display rows for the confirmation dialog, indexed by product id minus 1; column 0 is the
     * name shown and column 1 the price text. For example, product id 1 selects row 0, whose price
     * text is ￥12.00.
     */
    final static String EW5_Items[][] = {
            {"欧陆战争5-成吉思汗", "￥12.00"},
            {"欧陆战争5-华盛顿", "￥36.00"},
            {"欧陆战争5-拿破仑", "￥60.00"},
            {"欧陆战争5-128勋章", "￥6.00"},
            {"欧陆战争5-1000勋章", "￥42.00"},
            {"欧陆战争5-3500勋章", "￥128.00"},
            {"欧陆战争5-10000勋章", "￥328.00"},
            {"欧陆战争5-征服槽位5", "￥12.00"},
            {"欧陆战争5-征服槽位6", "￥12.00"},
            {"欧陆战争5-征服槽位7", "￥12.00"},
            {"欧陆战争5-征服槽位8", "￥12.00"},
            {"欧陆战争5-生命之瓶", "￥12.00"},
            {"欧陆战争5-装备礼盒", "￥18.00"},
            {"欧陆战争5-天丛云", "￥30.00"},
            {"欧陆战争5-月卡礼包", "￥40.00"},
            {"欧陆战争5-亚瑟", "￥60.00"},
            {"欧陆战争5-128勋章 x2", "￥6.00"},
            {"欧陆战争5-1000勋章 x2", "￥42.00"},
            {"欧陆战争5-3500勋章 x2", "￥128.00"},
            {"欧陆战争5-10000勋章 x2", "￥328.00"},
            {"欧陆战争5-城堡礼包", "￥24.00"},
            {"欧陆战争5-传说礼包", "￥36.00"},
            {"欧陆战争5-阿喀琉斯", "￥42.00"},
            {"欧陆战争5-缪拉", "￥24.00"},
            {"欧陆战争5-拿破仑徽章", "￥12.00"},
            {"欧陆战争5-织田徽章", "￥12.00"},
            {"欧陆战争5-凯撒徽章", "￥12.00"},
            {"欧陆战争5-亚历山大徽章", "￥12.00"},
            {"欧陆战争5-苏莱曼徽章", "￥12.00"},
            {"欧陆战争5-秘银礼包1", "￥24.00"},
            {"欧陆战争5-秘银礼包2", "￥48.00"},
            {"欧陆战争5-秘银礼包3", "￥78.00"},
            {"欧陆战争5-皇冠币礼包1", "￥30.00"},
            {"欧陆战争5-皇冠币礼包2", "￥54.00"},
            {"欧陆战争5-皇冠币礼包3", "￥84.00"},
            {"欧陆战争5-传说币礼包1", "￥18.00"},
            {"欧陆战争5-传说币礼包2", "￥36.00"},
            {"欧陆战争5-传说币礼包3", "￥60.00"},
            {"欧陆战争5-古斯塔夫", "￥42.00"},
            {"欧陆战争5-速不台", "￥24.00"}
    };

    /**
     * Pay rows sent to the SDK, indexed like EW5_Items and with the same row count; column 0 is
     * used as both product name and description, and column 1 is the price string. Each price
     * equals the display price times 100, for example 1200 in row 0 against ￥12.00, so the two
     * tables must be edited together.
     */
    static final String PAY_INFO[][] = {
            {"成吉思汗", "1200"},
            {"华盛顿", "3600"},
            {"拿破仑", "6000"},
            {"128勋章", "600"},
            {"1000勋章", "4200"},
            {"3500勋章", "12800"},
            {"10000勋章", "32800"},
            {"征服槽位5", "1200"},
            {"征服槽位6", "1200"},
            {"征服槽位7", "1200"},
            {"征服槽位8", "1200"},
            {"生命之瓶", "1200"},
            {"神秘礼盒", "1800"},
            {"天丛云", "3000"},
            {"月卡礼包", "4000"},
            {"亚瑟", "6000"},
            {"128勋章X2", "600"},
            {"1000勋章X2", "4200"},
            {"3500勋章X2", "12800"},
            {"10000勋章X2", "32800"},
            {"城堡礼包", "2400"},
            {"传说礼包", "3600"},
            {"阿喀琉斯", "4200"},
            {"缪拉", "2400"},
            {"拿破仑徽章", "1200"},
            {"织田徽章", "1200"},
            {"凯撒徽章", "1200"},
            {"亚历山大徽章", "1200"},
            {"苏莱曼徽章", "1200"},
            {"秘银礼包1", "2400"},
            {"秘银礼包2", "4800"},
            {"秘银礼包3", "7800"},
            {"皇冠币礼包1", "3000"},
            {"皇冠币礼包2", "5400"},
            {"皇冠币礼包3", "8400"},
            {"传说币礼包1", "1800"},
            {"传说币礼包2", "3600"},
            {"传说币礼包3", "6000"},
            {"古斯塔夫", "4200"},
            {"速不台", "2400"}
    };

    /**
     * Created lazily by LoadingDialog and set back to null by HideLoadingDialog, so each showing
     * gets a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * openId from the last successful login, empty before it; PLAYER_NAME stays null until then.
     */
    private static String PLAYER_ID = "";
    private static String PLAYER_NAME;
    /**
     * Set in onCreate and returned by rtnActivity.
     */
    private static ew5Activity mActivity = null;
    protected static ecNative mNative;
    public static ecHandler mHandler;

    /**
     * Both hold the activity instance from onCreate; GetActivity, GetContext and getEW5Activity
     * cast them back to the needed type and return null before onCreate.
     */
    private static Object objectActivity;
    private static Object objectContext;
    /**
     * Filled by the screen-info callback with the horizontal size, the vertical size and the left
     * cutout; all read zero until that callback runs.
     */
    private static int mGameViewWidth;
    private static int mGameViewHeight = 0;
    private static int mScreenCutout = 0;
    /**
     * Static, so the privacy toast in ShowPrivacyInfo appears at most once per process.
     */
    private static boolean SHOW_PRIVACY = false;

    /**
     * Hidden text field that OpenKeyboard reveals; it is null until Show_Game_View loads the game
     * layout.
     */
    EditText input1;//输入框
    TextWatcher input1Watcher;

    /**
     * Returns the openId saved at login, or an empty string before it.
     */
    static String GetVivoUserId() {
        return PLAYER_ID;
    }

    /**
     * Static references are set first because the later callbacks read them through GetActivity
     * and GetContext; the login layout stays on screen until Show_Game_View replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecLogUtil.SetDebugMode(false);
        objectActivity = this;
        objectContext = this;
        ecScreenInfo si = new ecScreenInfo(this);
        si.SetDisplayCutoutMode(7);
        setContentView(R.layout.login);
        mActivity = this;
        mNative = new ecNative();
        mNative.CheckInit();
        mHandler = new ecHandler(this);
        mApkInfo = new ecApk(this);
        ecBitmap.setContext(this);
        mDecorView = getWindow().getDecorView();
        // Any change of system UI visibility schedules hideSystemUI three seconds later. Each
        // change posts its own runnable, so several changes in a row lead to several calls.
        mDecorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                hideSystemUI();
                            }
                        };
                        handler.postDelayed(r, 3 * 1000);
                    }
                });

        // Saved here because the screen-info callback passes it to setPackageName once consent is
        // given.
        PACKAGE_NAME = this.getApplication().getPackageName();
        ecBitmap.setContext(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // The rest of startup waits for the screen measurement of backLayout; its work is posted
        // with runOnUiThread because it creates and shows a dialog.
        si.GetScreenInfo(findViewById(R.id.backLayout), new ecScreenInfo.OnScreenInfoReadyListener() {
            @Override
            public void OnScreenInfoReady(final int horiz, final int vert,
                                          final int cutLeft, final int cutTop, final int cutRight) {
                ew5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The measured values are stored before the dialog, so the size getters
                        // are valid whichever branch follows.
                        mGameViewWidth = horiz;
                        mGameViewHeight = vert;
                        mScreenCutout = cutLeft;
                        ecClauseDialog agreedialog = new ecClauseDialog(ew5Activity.GetActivity(),
                                R.layout.game_agreement_dialog, new int[]{R.id.disagree, R.id.agree});
                        // When isShowClauseDialog returns false, the clause dialog is shown and
                        // startup continues only from its agree button; otherwise the same three
                        // consent calls run at once.
                        if (!agreedialog.isShowClauseDialog()) {
                            agreedialog.show();
                            agreedialog.setOnClickListener(new ecClauseDialog.ClauseListener() {
                                @Override
                                public void onClickAgree(View v, ecClauseDialog dialog, boolean ShowMessage) {
                                    // The agree button continues only when ShowMessage is true;
                                    // agree with ShowMessage false does nothing and leaves the
                                    // dialog open, and the other button finishes the activity.
                                    if (v.getId() == R.id.agree) {
                                        if (ShowMessage) {
                                            dialog.cancel();
                                            // Consent is saved and reported to the SDK before
                                            // PrepareSDK, so the login button only gets its
                                            // listener after agreement.
                                            dialog.SavePrivacyInfo();
                                            VivoUnionSDK.onPrivacyAgreed(GetContext());
                                            PrepareSDK();
                                            setPackageName(GetContext(), PACKAGE_NAME);
                                        }
                                    } else
                                        finish();
                                }
                            });
                        } else {
                            VivoUnionSDK.onPrivacyAgreed(GetContext());
                            PrepareSDK();
                            setPackageName(GetContext(), PACKAGE_NAME);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wires the login button unless the intent's INTENT_FROM extra equals INTENT_FROM_EXCHANGE, in
     * which case pressing the button does nothing. A missing extra gives null, which does not
     * equal the constant, so the button is wired.
     */
    private void PrepareSDK() {
        Intent intent = getIntent();
        String intent_from = intent.getStringExtra(MessageCode.INTENT_FROM);
        if (!MessageCode.INTENT_FROM_EXCHANGE.equals(intent_from)) {

            ImageButton login_btn = findViewById(R.id.login_btn);
            login_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.login_btn) {
                        login();
                    }
                }
            });
        }
    }

    /**
     * Shows the loading dialog, then starts login on the UI thread. Success saves openId and name
     * and opens the game view, which also hides the dialog. Logout finishes the activity. A
     * cancelled login leaves the dialog up until the ten-second timer in LoadingDialog hides it.
     */
    private void login() {
        LoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调用vivo账号登录方法，该方法会回调VivoAccountCallback
                VivoUnionSDK.registerAccountCallback(GetActivity(), new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String name, String openId, String authToken) {
                        PLAYER_ID = openId;
                        PLAYER_NAME = name;
                        Show_Game_View();
                    }

                    @Override
                    public void onVivoAccountLogout(int i) {
                        finish();
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                    }
                });
                // Login is started only after the callback is registered, so its result has a
                // receiver.
                VivoUnionSDK.login(GetActivity());
            }
        });
    }

    //实名认证
    private void getRealNameInfo() {
        //未实名情况会提示用户要实名认证

        VivoUnionSDK.getRealNameInfo(GetActivity(), new VivoRealNameInfoCallback() {
            // A result without a real name, or with an age under 18, shows a toast and a dialog
            // whose button finishes the activity. An age of 18 or more shows a toast and opens the
            // game view; for example, age 17 ends the activity while age 18 continues.
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                if (!isRealName) {
                    showMessage(ew5Activity.GetContext(), "您未实名将会受到防沉迷限制", Toast.LENGTH_LONG);
                    ComplainDialog("游戏温馨提示", "根据国家规定，未成年人以及未实名用户无法进入游戏。", false, "确认", (di, which) -> {
                        di.dismiss();
                        GetActivity().finish();
                    }, "", null);
                } else {
                    if (age < 18) {
                        showMessage(ew5Activity.GetContext(), "您未成年将会受到防沉迷限制", Toast.LENGTH_LONG);
                        ComplainDialog("游戏温馨提示", "根据国家规定，未成年人以及未实名用户无法进入游戏。", false, "确认", (di, which) -> {
                            di.dismiss();
                            GetActivity().finish();
                        }, "", null);
                    } else {
                        showMessage(ew5Activity.GetContext(), "您已成年将不会受到防沉迷限制", Toast.LENGTH_LONG);
                        Show_Game_View();
                    }
                }
            }

            // On failure the dialog button only dismisses it: the activity neither finishes nor
            // opens the game view, so the user stays on the current layout.
            @Override
            public void onGetRealNameInfoFailed() {
                //获取实名认证信息失败
                ew5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ComplainDialog("游戏温馨提示", "根据国家规定，未成年人以及未实名用户无法进入游戏。", false, "确认", (di, which) -> {
                            di.dismiss();
                        }, "", null);
                    }
                });
            }
        });
    }

    /**
     * Sends the stored openId and name to native code on the GL thread; before login these are an
     * empty string and null.
     */
    public void MainMenuLoaded() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                ecActivity.nativeGameLoginSuccess(PLAYER_ID, PLAYER_NAME);
            }
        });
    }

    /**
     * Replaces the login layout with the game layout, creates the GL surface and adds it to
     * mainLayout; from here on mGLView is non-null and the handlers below forward to native code.
     * isAppRunning is set before the surface exists, and the loading dialog from login is hidden
     * last.
     */
    public void Show_Game_View() {
        setContentView(R.layout.background);
        ecRender.isAppRunning = true;
        input1 = findViewById(R.id.editText1);
        input1.setVisibility(View.INVISIBLE);
        mGLView = new ecGLSurfaceView(GetContext());
        RelativeLayout GameView = findViewById(R.id.mainLayout);
        GameView.addView(mGLView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HideLoadingDialog();
    }

    /**
     * Back goes to native DeviceBackKey once the game view exists; before that, on the login
     * screen, it opens the SDK exit dialog. Long presses and back are both consumed, so the
     * activity's default back handling never runs for them.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.isLongPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mGLView != null) {
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        DeviceBackKey();
                    }
                });
            } else {
                sdkExit();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ecLogUtil.ecLogDebug(TAG, "Life Cycle: onStart");
    }

    /**
     * Does nothing before the game view exists. Otherwise it queues nativePause to the GL thread
     * and clears isAppRunning.
     */
    @Override
    public void onPause() {
        super.onPause();
        ecLogUtil.ecLogDebug(TAG, "Life Cycle: onPause");
        if (mGLView == null) {
            return;
        }
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                nativePause();
            }
        });
        ecNative.onEnterBackground();
        ecRender.isAppRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ecLogUtil.ecLogDebug(TAG, "Life Cycle: onResume");
        if (mGLView == null) {
            return;
        }
        // isAppRunning is set back to true before nativeResume is queued, the reverse of onPause,
        // which clears it after queueing nativePause.
        ecRender.isAppRunning = true;
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeResume();
            }
        });
        ecNative.onEnterForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ecLogUtil.ecLogDebug(TAG, "Life Cycle: onStop");
    }

    /**
     * Pauses the GL view if one exists, then ends the whole process with System.exit, so every
     * static field starts fresh on the next launch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ecLogUtil.ecLogDebug(TAG, "Life Cycle: onDestroy");

        if (mGLView != null) {
            mGLView.onPause();
        }

        System.exit(0);
    }

    /**
     * Shows the SDK exit dialog on the UI thread. Confirming finishes the activity, which leads to
     * onDestroy and process exit; cancelling changes nothing.
     */
    public void sdkExit() {
        ecLogUtil.ecLogDebug(TAG, "Life Cycle: sdkExit");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(getEW5Activity(), new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                    }

                    @Override
                    public void onExitConfirm() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    /**
     * Must run after Show_Game_View, since input1 is null before it. Showing the field is posted
     * to the UI thread, but the keyboard toggle runs at once on the calling thread without waiting
     * for that post. The old watcher is removed first so only one stays attached, and each change
     * then sends the whole current text to EditBoxChanged on the GL thread.
     */
    private void OpenKeyboard(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                input1.setVisibility(View.VISIBLE);
                input1.requestFocus();
            }
        });
        InputMethodManager imm = (InputMethodManager) input1.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput runs only when the manager reports isActive; otherwise the field is
        // shown without toggling the keyboard.
        if (imm != null) {
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        input1.removeTextChangedListener(input1Watcher);
        input1.addTextChangedListener(input1Watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ecActivity.mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        EditBoxChanged(input1.getText().toString());
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Vertical wheel scrolls from pointer devices are forwarded to MouseScrollWheel on the GL
     * thread and always reported as handled, even when mGLView is null and nothing is forwarded.
     * Other generic events take the default path.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getAction() == MotionEvent.ACTION_SCROLL) {
            // Read into a final local here because the event object may be recycled once this
            // method returns, before the GL thread runs.
            final float event_scroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // the game view only exists after login
            if (mGLView != null) {
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        MouseScrollWheel(event_scroll);
                    }
                });
            }
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Stores the order id and product id, then asks for confirmation on the UI thread with the
     * price and name from EW5_Items. Confirm builds pay info from PAY_INFO and the saved openId
     * and starts payV2; cancel reports -1. ProductId must be 1 to 40: id 4 shows ￥6.00 and sends
     * 600, while 0 or 41 throws an index exception on the UI thread.
     */
    public void StartPurchase(String order_id, final int ProductId) {
        Purchase_Index = ProductId;
        SET_ORDER_ID = order_id;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ComplainDialog("提示", String.format("确定要花费 %s 购买 %s 吗？",
                        EW5_Items[ProductId - 1][1],
                        EW5_Items[ProductId - 1][0]), false,
                        "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ecLogUtil.ecLogDebug(TAG, "ProductId:" + ProductId);
                                // Column 0 of the PAY_INFO row serves as both product name and
                                // description.
                                VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(GetVivoUserId(), getOrderBean(PAY_INFO[ProductId - 1][0], PAY_INFO[ProductId - 1][0], PAY_INFO[ProductId - 1][1]));
                                //调用支付方法，该方法会回调VivoPayCallback
                                VivoUnionSDK.payV2(GetActivity(), vivoPayInfo, new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                                        if (code == 0) {
                                            ResPurchase(0);
                                        } else {
                                            ResPurchase(1);
                                        }
                                    }
                                });
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ResPurchase(-1);
                            }
                        });
            }
        });
    }

    /**
     * Builds the order from the current SET_ORDER_ID, a fixed extension string and notify address,
     * the given price and texts, and an empty role record. StartPurchase must therefore set the
     * order id before this runs.
     */
    public OrderBean getOrderBean(String productName, String productDec, String price) {
        return new OrderBean(SET_ORDER_ID, "扩展参数", "http://notify.example/Vivo/EW5", price, productName, productDec, getRoleInfoBean());
    }

    /**
     * All seven role fields are empty strings.
     */
    public RoleInfoBean getRoleInfoBean() {
        return new RoleInfoBean("", "", "", "", "", "", "");
    }

    /**
     * Calls nativeDone first, so the native side is told before the process ends.
     */
    public static void JavaExit() {
        nativeDone();
        System.exit(0);
    }

    /**
     * Packs the uuid into a Message with what set to GETUUID and sends it to mHandler. mHandler is
     * created in onCreate, so this must not run before that.
     */
    public void CopyUUID(String uuid) {
        Message msg = new Message();
        msg.what = MessageCode.GETUUID;
        msg.obj = uuid;
        mHandler.sendMessage(msg);
    }

    /**
     * Shows one indeterminate, non-cancelable dialog at a time and starts a thread that hides it
     * after ten seconds. If the dialog is already showing, no new timer starts. If Show_Game_View
     * hides it first, the timer's later HideLoadingDialog finds the field null and does nothing.
     */
    public void LoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(GetContext());
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Waiting");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HideLoadingDialog();
                }
            }).start();
        }
    }

    /**
     * Callable from any thread because the dismissal is posted to the UI thread; clearing the
     * field makes the next LoadingDialog build a new dialog.
     */
    public void HideLoadingDialog() {
        ew5Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    private void ShowPrivacyInfo() {
        if (SHOW_PRIVACY == false) {
            showMessage(GetContext(), "请从游戏设置界面查看隐私政策", Toast.LENGTH_LONG);
            SHOW_PRIVACY = true;
        }
    }

    public static Activity GetActivity() {
        return (Activity) objectActivity;
    }

    public static Context GetContext() {
        return (Context) objectContext;
    }

    public static Object rtnActivity() {
        return mActivity;
    }

    public static ew5Activity getEW5Activity() {
        return (ew5Activity) objectActivity;
    }

    public static int GetViewWidth() {
        return mGameViewWidth;
    }

    public static int GetViewHeight() {
        return mGameViewHeight;
    }

    public static int GetScreenCutout() {
        return mScreenCutout;
    }
}
