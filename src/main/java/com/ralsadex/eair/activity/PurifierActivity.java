/*
 * Shows a water purifier's water quality readings and working state, and keeps them current while
 * the screen is visible. onCreate reads the starting WaterPurifierInfo from the launching intent.
 * On the first launch for a device's MAC, it asks the user to pick a third-filter material.
 * onResume draws that data and starts a poller thread that sends a status query every two seconds;
 * on the UI thread it replaces mWaterPurifierInfo and redraws through initView. onPause stops the
 * poller. The material dialog and the bottom wash button send commands through the same network
 * unit, and a parsed reply replaces the shared data.
 */
package com.ralsadex.eair.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.norvidor.parse.tclac.WaterPurifierInfo;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;
import com.ralsadex.eair.common.CommonUnit;
import com.ralsadex.eair.common.Constants;
import com.ralsadex.eair.common.ISelectThirdFilterCallback;
import com.ralsadex.eair.data.AsyncTaskCallBack;
import com.ralsadex.eair.data.ManageDevice;
import com.ralsadex.eair.net.ErrCodeParseUnit;
import com.ralsadex.eair.net.OldModuleNetUnit;
import com.ralsadex.eair.view.OnSingleClickListener;

public class PurifierActivity extends BaseActivity {

    /**
     * Set by onResume and cleared by onPause; the poller loop runs only while this is true and it
     * is still the thread held in mRefreshEairThread.
     */
    private boolean mInRefreshIng = false;

    /**
     * Labels for the material dialog, loaded in onCreate; the position of the chosen label is sent
     * as the third filter type.
     */
    private String[] mThirdFilterMaterial;

    private TextView mTvMakeWater; // 制纯水按钮

    private TextView mTvWash; // 清洗按钮

    private TextView mTvWaterFull; // 水满按钮

    /**
     * Fix button: in the error state it gets an animated icon, red text and a click that opens
     * ErrorPurifierActivity; otherwise it gets a plain icon and white text.
     */
    private TextView mTvFix;

    private TextView mtvWashBottom;// 底部清洗按钮

    private ImageView mIvAnimationWater; // 水波动画

    private TextView mFilterInfo; // 耗材信息按钮

    private TextView mTvPureWaterValue; // 净水值

    private TextView mTvUnpureWaterValue; // 原水值

    private TextView mTvPureWaterValueWhenFix; // 故障时显示的错误码

    private RelativeLayout td_relative_layout;

    /**
     * Taken from the fix button's top compound drawable each time an error state is drawn, then
     * started.
     */
    private AnimationDrawable mFixButtonAnimationDrawable;

    private Context mContext = this;

    private WaterPurifierInfo mWaterPurifierInfo; // 饮水机数据实体类

    /**
     * The current poller; onPause sets it to null so a thread still running can see it is no
     * longer current.
     */
    private Thread mRefreshEairThread;

    private BLTclAcParse mBlTclAcParse;

    private ManageDevice mDevice;

    private OldModuleNetUnit mOldModuleNetUnit;

    private int mFixedPureWaterValue;

    /**
     * True when no flag is stored yet under this device's MAC, meaning the material prompt has not
     * been shown for this device.
     */
    private boolean mFirstRun;

    /**
     * Positive button of the first-run prompt: it opens a list of materials with the first one
     * preselected, and the list cannot be cancelled, so the user has to confirm a choice.
     */
    DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            new AlertDialog.Builder(PurifierActivity.this)
                    .setSingleChoiceItems(mThirdFilterMaterial, 0, null)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Because item 0 starts checked, this position is a valid index into
                            // mThirdFilterMaterial even if the user confirms without touching the
                            // list.
                            int selectedThirdFilter = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                            // Only the fourth argument carries the user's choice; the first three
                            // are passed as zero, and the built bytes go through CommonUnit
                            // together with the parser.
                            CommonUnit.selectThirdFilterMaterial(mOldModuleNetUnit, mBlTclAcParse.setWaterPurifierInfoBytes(
                                    0,
                                    0,
                                    0,
                                    selectedThirdFilter), mContext, new ISelectThirdFilterCallback() {

                                @Override
                                public void onSelectThirdFilterSuccess(WaterPurifierInfo waterPurifierInfo) {
                                    // The global type changes only after the device accepts the
                                    // setting, so later wash commands send the confirmed material.
                                    EairApplaction.mThirdFilterType = selectedThirdFilter;
                                    CommonUnit.toastShow(mContext, R.string.third_filter_set_success);
                                    // This replaces the stored data without calling initView, so
                                    // the screen shows it at the next redraw.
                                    mWaterPurifierInfo = waterPurifierInfo;
                                }

                                @Override
                                public void onSelectThirdFilterFail() {
                                    CommonUnit.toastShow(mContext, R.string.third_filter_set_fail);
                                }
                            }, mBlTclAcParse);
                        }
                    }).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepage);

        // This extra must hold a WaterPurifierInfo: the else branch below and initView dereference
        // it, so a missing extra throws a NullPointerException.
        mWaterPurifierInfo = (WaterPurifierInfo) getIntent().getSerializableExtra(
                "INTENT_DEVICE");

        mThirdFilterMaterial = getResources().getStringArray(R.array.third_filter_materials);

        SharedPreferences preferences = getSharedPreferences(Constants.SP_PURIFIER_FIRST_LOGIN, Context.MODE_PRIVATE);

        // The key is the device MAC with a default of true, so each device gets the material
        // prompt once on this phone.
        mFirstRun = preferences.getBoolean(EairApplaction.mControlDevice.getDeviceMac(), true);
        if (mFirstRun) {
            new AlertDialog.Builder(mContext).setMessage(R.string.choose_third_filter_material)
                    .setPositiveButton(R.string.yes, mClickListener).show();
            // The flag is written as false right after the dialog opens, before any choice is
            // made, so the prompt does not come back even if the user's setting later fails.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(EairApplaction.mControlDevice.getDeviceMac(), false);
            editor.commit();
        } else {
            // On later launches, the global type is taken from the device's own reported value
            // instead.
            EairApplaction.mThirdFilterType = mWaterPurifierInfo.threeFilterType;
        }

        // These are assigned after the dialog is shown, but its listeners only use them on a
        // click, and by then they are set.
        mBlTclAcParse = BLTclAcParse.getInstance();
        mDevice = EairApplaction.mControlDevice;
        mOldModuleNetUnit = new OldModuleNetUnit();
        // findView must run first, because setListener attaches listeners to the views it looks
        // up.
        findView();
        setListener();

        // Posting defers the start to a later pass of the main loop, after onCreate has finished
        // setting up the layout.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                ((AnimationDrawable) mIvAnimationWater.getDrawable()).start();
            }
        });
    }

    /**
     * @ClassName RefreshAirThread
     * @Description 每隔两秒查询一次饮水机状态并刷新界面
     */
    class RefreshAirThread extends Thread {

        @Override
        public void run() {

            super.run();

            // The status query has no changing fields, so its bytes are built once and reused on
            // every round.
            byte[] sendData = mBlTclAcParse.getWaterPurifierInfoBytes();
            // A thread that onPause has let go stops even when a quick resume set the flag again
            // before it woke, so only the newest poller runs.
            while (mInRefreshIng && mRefreshEairThread == this) {
                try {
                    // Sleeping before the first send leaves the initial screen to the intent data
                    // shown by onResume; an interrupt from onPause only cuts the sleep short, and
                    // the loop then exits on the cleared flag without sending again.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Continuing goes back to the loop condition, which is false after onPause, so
                    // an interrupted thread ends there.
                    continue;
                }

                // This call blocks, which is why it runs on this thread rather than the UI thread.
                SendDataResultInfo sendDataResultInfo = mOldModuleNetUnit.sendData(mDevice.getDeviceMac(),
                        mDevice.getDeviceType(), sendData);
                if (sendDataResultInfo != null && sendDataResultInfo.resultCode == 0) {
                    // The reply is parsed here but stored on the UI thread, and only when it
                    // parses, so a bad reply keeps the previous data.
                    final WaterPurifierInfo waterPurifierInfo = mBlTclAcParse.paserWaterPurifierInfo(sendDataResultInfo.data);
                    // A second check after the blocking send: if onPause ran while waiting, the
                    // thread ends without posting stale data.
                    if (!mInRefreshIng || mRefreshEairThread != this) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waterPurifierInfo != null) {
                                mWaterPurifierInfo = waterPurifierInfo;
                                initView();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing from the intent or last known data first keeps the screen filled during the
        // two seconds before the first poll.
        initView();
        mInRefreshIng = true;

        // onPause always clears the reference, so every resume after a pause starts a fresh
        // thread, and a resume without a pause does not add a second one.
        if (mRefreshEairThread == null) {
            mRefreshEairThread = new RefreshAirThread();
            mRefreshEairThread.start();
        }
    }

    /**
     * @Title findView
     * @Description 获取控件
     */
    public void findView() {

        mTvMakeWater = (TextView) findViewById(R.id.btn_make_water);
        mTvWash = (TextView) findViewById(R.id.btn_wash);
        mTvWaterFull = (TextView) findViewById(R.id.btn_water_full);
        mTvFix = (TextView) findViewById(R.id.btn_fix);
        mIvAnimationWater = (ImageView) findViewById(R.id.iv_animation_water);
        mFilterInfo = (TextView) findViewById(R.id.btn_filter_info);
        mtvWashBottom = (TextView) findViewById(R.id.tv_wash_bottom);
        mTvPureWaterValue = (TextView) findViewById(R.id.tv_pure_water_value);
        mTvUnpureWaterValue = (TextView) findViewById(R.id.tv_unpure_water_value);
        td_relative_layout = (RelativeLayout) findViewById(R.id.td_layout);
        mTvPureWaterValueWhenFix = (TextView) findViewById(R.id.tv_pure_water_value_when_fix);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before the interrupt, so a woken thread sees false and leaves
        // instead of sending again.
        mInRefreshIng = false;
        if (mRefreshEairThread != null) {
            mRefreshEairThread.interrupt();
            mRefreshEairThread = null;
        }
    }

    /**
     *
     * @Title initView
     * @Description 初始化UI
     */
    public void initView() {

        // %03d pads to three digits, e.g. 7 becomes "007" and 45 becomes "045"; values of 1000 or
        // more keep all their digits.
        String clearWaterTDS = String.format("%03d", mWaterPurifierInfo.clearwaterTDS);

        String inflowTDS = String.format("%03d", mWaterPurifierInfo.inflowTDS);

        mFixedPureWaterValue = mWaterPurifierInfo.clearwaterTDS;

        mTvPureWaterValue.setText(clearWaterTDS);
        mTvUnpureWaterValue.setText(inflowTDS);

        td_relative_layout.setVisibility(View.VISIBLE);

        // A nonzero error takes priority over mode, so all three mode buttons are drawn unpressed
        // and the wave animation stops.
        if (mWaterPurifierInfo.error != 0) {
            // fix's stuff
            ((AnimationDrawable) mIvAnimationWater.getDrawable()).stop();
            mIvAnimationWater.setBackgroundResource(R.drawable.water_animation_6);
            mTvWash.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.new_btn_wash_unpressed, 0, 0);

            mTvMakeWater.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.new_btn_make_water_unpressed, 0, 0);

            mTvWaterFull.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.new_btn_water_full_unpressed, 0, 0);

            mTvFix.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.fix_button_anim, 0, 0);
            mTvFix.setTextColor(Color.RED);
            // Index 1 is the top drawable, which is the animation list set two statements above.
            mFixButtonAnimationDrawable = (AnimationDrawable) mTvFix.getCompoundDrawables()[1];
            mFixButtonAnimationDrawable.start();
            mTvPureWaterValueWhenFix.setVisibility(View.VISIBLE);
            mTvPureWaterValue.setVisibility(View.INVISIBLE);

            // Codes 1, 2 and 3 show E03, E01 and the e02 string; any other nonzero code leaves the
            // text from an earlier draw.
            switch (mWaterPurifierInfo.error) {
                case 0x01:
                    mTvPureWaterValueWhenFix.setText("E03");
                    break;
                case 0x02:
                    mTvPureWaterValueWhenFix.setText("E01");
                    break;
                case 0x03:
                    mTvPureWaterValueWhenFix.setText(R.string.e02);
                    break;
            }
            // The listener is attached again on every error redraw and reads the error field at
            // click time, so it uses the newest code.
            mTvFix.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void doOnClick(View v) {

                    final Intent intent = new Intent(PurifierActivity.this,
                            ErrorPurifierActivity.class);

                    // The extra equals the error code for 1 to 3; for any other code the intent is
                    // started with no extra.
                    switch (mWaterPurifierInfo.error) {
                        case 0x01:
                            intent.putExtra("INTENT_EXTRA_FIX", 1);
                            break;
                        case 0x02:
                            intent.putExtra("INTENT_EXTRA_FIX", 2);
                            break;
                        case 0x03:
                            intent.putExtra("INTENT_EXTRA_FIX", 3);
                            break;
                    }
                    startActivity(intent);
                }
            });
        }
        else {
            mTvPureWaterValueWhenFix.setVisibility(View.INVISIBLE);
            mTvPureWaterValue.setVisibility(View.VISIBLE);
            mTvFix.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.new_btn_fix_unpressed, 0, 0);
            mTvFix.setTextColor(Color.WHITE);
            // Mode 0 highlights water-full, mode 1 starts the wave animation and highlights
            // make-water, and any other value highlights wash; for example, mode 5 shows the wash
            // button pressed.
            switch (mWaterPurifierInfo.mode) {
                case 0:
                    ((AnimationDrawable) mIvAnimationWater.getDrawable()).stop();
                    mIvAnimationWater.setBackgroundResource(R.drawable.water_animation_6);
                    mTvWaterFull.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_water_full_pressed, 0, 0);
                    mTvMakeWater.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_make_water_unpressed, 0, 0);
                    mTvWash.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_wash_unpressed, 0, 0);
                    break;
                case 1:
                    mIvAnimationWater.setBackgroundResource(R.drawable.water_anim);
                    ((AnimationDrawable) mIvAnimationWater.getDrawable()).start();
                    mTvMakeWater.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_make_water_pressed, 0, 0);
                    mTvWash.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_wash_unpressed, 0, 0);
                    mTvWaterFull.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_water_full_unpressed, 0, 0);
                    break;
                default:
                    ((AnimationDrawable) mIvAnimationWater.getDrawable()).stop();
                    mIvAnimationWater.setBackgroundResource(R.drawable.water_animation_6);
                    mTvWash.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_wash_pressed, 0, 0);
                    mTvMakeWater.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_make_water_unpressed, 0, 0);
                    mTvWaterFull.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.new_btn_water_full_unpressed, 0, 0);
            }
        }
    }

    /**
     * @Title setListener
     * @Description button点击监听
     */
    public void setListener() {

        mFilterInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(mContext,
                        FilterInfoActivity.class);
                // The detail screen gets the data from this moment; later polls do not reach it.
                intent.putExtra("INTENT_DEVICE", mWaterPurifierInfo);
                startActivity(intent);
            }
        });

        mtvWashBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // This guards the command until data exists; the third-filter type below comes
                // from the global value, not from this object.
                if (mWaterPurifierInfo != null) {

                    // The first field is 0x01 and the fourth carries the stored material, so the
                    // wash command keeps the current third filter setting.
                    controlEair(mBlTclAcParse.setWaterPurifierInfoBytes(
                            0x01, 0, 0,
                            EairApplaction.mThirdFilterType));
                }
            }
        });
    }

    /**
     *
     * @Title controlEair
     * @Description 控制饮水机
     * @param cmd 目标命令
     */
    private void controlEair(byte[] cmd) {
        // This overload sends in the background and reports back through the callback; nothing is
        // needed before the send starts.
        mOldModuleNetUnit.sendData(EairApplaction.mControlDevice, cmd, new AsyncTaskCallBack() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(ManageDevice manageDevice, SendDataResultInfo resultData) {
                // A null result is treated as a network failure, and a nonzero result code is
                // turned into a message by ErrCodeParseUnit.
                if (resultData != null) {
                    if (resultData.resultCode == 0) {
                        // A reply that fails to parse keeps the previous data.
                        WaterPurifierInfo waterPurifierInfo = mBlTclAcParse.paserWaterPurifierInfo(resultData.data);
                        if (waterPurifierInfo != null) {
                            mWaterPurifierInfo = waterPurifierInfo;
                            // Unlike the material dialog, the command's reply is drawn straight
                            // away instead of waiting up to two seconds for the poller.
                            initView();
                        }
                    } else {
                        CommonUnit.toastShow(PurifierActivity.this,
                                ErrCodeParseUnit.parser(PurifierActivity.this, resultData.getResultCode()));
                    }
                } else {
                    CommonUnit.toastShow(PurifierActivity.this, R.string.err_network);
                }
            }
        });
    }
}
