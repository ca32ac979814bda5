/*
 * Shows one purifier filter: its name, the days it has left and a purchase link. It also lets the
 * user reset the filter's usage, choose the third-stage filter material and call service. The
 * filter number, name, used days and WaterPurifierInfo come in as intent extras. initView runs on
 * every onResume and works out remaining days as the filter's lifetime minus the used days. Reset
 * and material choice build command bytes through the native BLTclAcParse and send them to the
 * device. Success updates mWaterPurifierInfo, and the material choice also writes the shared
 * EairApplaction.mThirdFilterType, which drives the third-filter display. Back navigation hands
 * the latest info to FilterInfoActivity.
 */
package com.ralsadex.eair.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.norvidor.parse.tclac.WaterPurifierInfo;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;
import com.ralsadex.eair.common.CommonUnit;
import com.ralsadex.eair.common.ISelectThirdFilterCallback;
import com.ralsadex.eair.data.AsyncTaskCallBack;
import com.ralsadex.eair.data.ManageDevice;
import com.ralsadex.eair.net.ErrCodeParseUnit;
import com.ralsadex.eair.net.OldModuleNetUnit;
import com.ralsadex.eair.view.OnSingleClickListener;

/**
 * 
 * 此类描述的是：滤芯详情界面
 */
public class FilterDetailActivity extends BaseActivity {

    private Context mContext = FilterDetailActivity.this;

    private Button mbtnFilterReset;// 按钮 复位

    private TextView mtvFilterName;// 滤芯名称
    private TextView mtvFilterRemianDay;// 剩余天数
    private TextView mTvPurifierBuyAddress;//购买地址

    private OldModuleNetUnit mOldModuleNetUnit;
    private BLTclAcParse mBlTclAcParse;

    private String name;// 滤芯名称文字
    private int mUsedDay = 0;// 滤芯使用天数
    private int mWhichFilter = 0;// 那个滤芯
    private TextView mServiceTell;// 400
    private WaterPurifierInfo mWaterPurifierInfo;
    
    private LinearLayout mLlThirdFilterMaterialChoose;//选择三级滤芯的材质
    
    /**
     * The starting value covers filter 3 until initView sets it from the current material.
     */
    private int mThirdFilterWholeDays = 360;//三级滤芯的总天数
    private String mThirdFilterName;
    private String[] mThirdFilterMaterial;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);

        findView();
        // This is null if the extra is missing. It is forwarded unchanged on back unless a reset
        // or a material change replaces it.
        mWaterPurifierInfo = (WaterPurifierInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        mThirdFilterMaterial = getResources().getStringArray(R.array.third_filter_materials);

        mOldModuleNetUnit = new OldModuleNetUnit();
        mBlTclAcParse = BLTclAcParse.getInstance();

        name = getString(R.string.filter_detail_title_default);
        
        // Filters 1 to 5 are handled in initView. The default 0 matches no branch there, so the
        // remaining-days text and buy address keep their layout defaults.
        mWhichFilter = getIntent().getIntExtra("INTENT_FILTER_WHICH", 0);
        name = getIntent().getStringExtra("INTENT_FILTER_TYPE");
        mUsedDay = getIntent().getIntExtra("INTENT_FILTER_USED_DAY", 0);

        // initView is not called here because onResume always follows onCreate and fills the
        // views; the same call refreshes them whenever the screen returns to the foreground.
        setListener();
    }

    /**
     * 初始化xml形状
     */
    public void findView() {
        mtvFilterName = (TextView) findViewById(R.id.tv_filter_name);
        mtvFilterRemianDay = (TextView) findViewById(R.id.tv_remain_day);
        mbtnFilterReset = (Button) findViewById(R.id.btn_filter_reset);
        mServiceTell = (TextView) findViewById(R.id.service_tcl);

        mLlThirdFilterMaterialChoose =(LinearLayout) findViewById(R.id.ll_third_filter_material_choose);
        mTvPurifierBuyAddress = (TextView)findViewById(R.id.tv_purifier_buy_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * 监听
     */
    public void setListener() {
        mbtnFilterReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FilterDetailActivity.this)
                .setTitle(R.string.hint)
                .setMessage(R.string.reset_filter)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This builds a one-bit mask for the chosen filter: filter 1 gives 1,
                        // filter 3 gives 4 and filter 5 gives 16. For filter 0, Math.pow gives
                        // 0.5, which the cast turns into 0.
                        int enable = (int) Math.pow(2, mWhichFilter - 1);
                        // The command carries error code 0, the filter number, its bit mask and
                        // the current third-filter material. The bytes go to the device through
                        // resetFilter.
                        resetFilter(mBlTclAcParse.setWaterPurifierInfoBytes(0x00, mWhichFilter, enable, EairApplaction.mThirdFilterType));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }
        });

        mServiceTell.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // 拨打热线电话
                new AlertDialog.Builder(FilterDetailActivity.this)
                .setTitle(R.string.hint)
                .setMessage(R.string.call_phone_hint)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }
        });

        mLlThirdFilterMaterialChoose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FilterDetailActivity.this)
                .setSingleChoiceItems(mThirdFilterMaterial, EairApplaction.mThirdFilterType, null)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setSingleChoiceItems was given a null listener, so the chosen row is
                        // read only here, when the user confirms.
                        final int selectFilter = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                        // The reset fields are left at 0, so the command only sets the
                        // third-filter material index.
                        byte[] data = mBlTclAcParse.setWaterPurifierInfoBytes(0x00, 0, 0, selectFilter);
                        CommonUnit.selectThirdFilterMaterial(mOldModuleNetUnit, data, mContext, new ISelectThirdFilterCallback() {
                            
                            @Override
                            public void onSelectThirdFilterSuccess(WaterPurifierInfo info) {
                                CommonUnit.toastShow(mContext, R.string.third_filter_set_success);
                                // The shared material type changes only on success, so after a
                                // failure the screen and the next dialog's preselected row keep
                                // the previous material.
                                EairApplaction.mThirdFilterType = selectFilter;
                                mWaterPurifierInfo = info;
                                
                                // Material 0 and material 1 both last 360 days and material 2
                                // lasts 540. Any other value leaves the earlier days and name in
                                // place.
                                switch (EairApplaction.mThirdFilterType) {
                                    case 0:
                                        mThirdFilterWholeDays = 360;
                                        mThirdFilterName = getString(R.string.filter_detail_title_3_hxt);
                                        mTvPurifierBuyAddress.setText(R.string.url_yasuo);
                                        break;
                                    case 1:
                                        mThirdFilterWholeDays = 360;
                                        mThirdFilterName = getString(R.string.filter_detail_title_3_pp);
                                        mTvPurifierBuyAddress.setText(R.string.url_pp);
                                        break;
                                    case 2:
                                        mThirdFilterWholeDays = 540;
                                        mThirdFilterName = getString(R.string.filter_detail_title_3_UF);
                                        mTvPurifierBuyAddress.setText(R.string.url_chaolv);
                                        break;
                                    default:
                                        break;
                                }
                                mtvFilterName.setText(mThirdFilterName);
                                // The result is not clamped. For example, UF with 100 used days
                                // shows 440, and with 600 used days it shows -60.
                                mtvFilterRemianDay.setText(new StringBuilder("" + (mThirdFilterWholeDays - mUsedDay)).append(getString(R.string.filter_item_remain_time_day)).toString());
                            }
                            
                            @Override
                            public void onSelectThirdFilterFail() {
                                CommonUnit.toastShow(mContext, R.string.third_filter_set_fail);
                            }
                        }, mBlTclAcParse);
 
                                 
                    }
                })
                .show();
            }
        });
        
        mTvPurifierBuyAddress.setOnClickListener(new OnSingleClickListener() {
            
            @Override
            public void doOnClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // url_pp is the fallback link when the filter number, or the filter-3 material,
                // matches no branch below.
                Uri content_url = Uri.parse(getString(R.string.url_pp));

                // For filter 3 the link depends on the material chosen. For the other filters it
                // depends on the filter number.
                if (3 == mWhichFilter) {
                    switch (EairApplaction.mThirdFilterType) {
                        case 0:
                            content_url = Uri.parse(getString(R.string.url_yasuo));
                            break;
                        case 1:
                            content_url = Uri.parse(getString(R.string.url_pp));
                            break;
                        case 2:
                            content_url = Uri.parse(getString(R.string.url_chaolv));
                            break;
                        default:
                            break;
                    } 
                }else if (mWhichFilter == 1) {
                    content_url = Uri.parse(getString(R.string.url_pp));
                } else if (mWhichFilter == 2) {
                    content_url = Uri.parse(getString(R.string.url_qian));
                } else if (mWhichFilter == 4) {
                    content_url = Uri.parse(getString(R.string.url_ro));
                } else if (mWhichFilter == 5) {
                    content_url = Uri.parse(getString(R.string.url_houzhi));
                } 
          
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        
    }

    /**
     * 恢复显示
     */
    public void initView() {
        
        // Only filter 3 shows the material picker, and its name and lifetime come from the shared
        // material type rather than from the intent extras.
        if (3 == mWhichFilter) {
            switch (EairApplaction.mThirdFilterType) {
                case 0:
                    mThirdFilterWholeDays = 360;
                    mThirdFilterName = getString(R.string.filter_detail_title_3_hxt);
                    mTvPurifierBuyAddress.setText(R.string.url_yasuo);
                    break;
                case 1:
                    mThirdFilterWholeDays = 360;
                    mThirdFilterName = getString(R.string.filter_detail_title_3_pp);
                    mTvPurifierBuyAddress.setText(R.string.url_pp);
                    break;
                case 2:
                    mThirdFilterWholeDays = 540;
                    mThirdFilterName = getString(R.string.filter_detail_title_3_UF);
                    mTvPurifierBuyAddress.setText(R.string.url_chaolv);
                    break;
                default:
                    break;
            }
            mtvFilterName.setText(mThirdFilterName);
            mLlThirdFilterMaterialChoose.setVisibility(View.VISIBLE);
            mtvFilterRemianDay.setText(new StringBuilder("" + (mThirdFilterWholeDays - mUsedDay)).append(getString(R.string.filter_item_remain_time_day)).toString());
        }else {
            mtvFilterName.setText(name);
            mLlThirdFilterMaterialChoose.setVisibility(View.GONE);
            String day = getString(R.string.filter_item_remain_time_day);
            if (mWhichFilter == 1) {
                // Fixed lifetimes in days are 180 for filter 1, 360 for filter 2, 720 for filter 4
                // and 540 for filter 5. For example, filter 4 with 20 used days shows 700.
                mtvFilterRemianDay.setText(new StringBuilder("" + (180 - mUsedDay)).append(day).toString());
                mTvPurifierBuyAddress.setText(R.string.url_pp);
            } else if (mWhichFilter == 2) {
                mtvFilterRemianDay.setText(new StringBuilder("" + (360 - mUsedDay)).append(day).toString());
                mTvPurifierBuyAddress.setText(R.string.url_qian);
            } else if (mWhichFilter == 4) {
                mtvFilterRemianDay.setText(new StringBuilder("" + (720 - mUsedDay)).append(day).toString());
                mTvPurifierBuyAddress.setText(R.string.url_ro);
            } else if (mWhichFilter == 5) {
                mtvFilterRemianDay.setText(new StringBuilder("" + (540 - mUsedDay)).append(day).toString());
                mTvPurifierBuyAddress.setText(R.string.url_houzhi);
            } 
        }
        
    }

    private void resetFilter(byte[] data) {
        // This logs the outgoing command bytes, as text from CommonUnit.parseData, under the tag
        // "senddata".
        Log.e("senddata",CommonUnit.parseData(data));
        mOldModuleNetUnit.sendData(EairApplaction.mControlDevice, data, new AsyncTaskCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(ManageDevice curDevice, SendDataResultInfo resultData) {
                // A null result is treated as a network error. Result code 0 means success, and
                // any other code is mapped to a message by ErrCodeParseUnit.
                if (resultData != null) {
                    if (resultData.resultCode == 0) {
                        CommonUnit.toastShow(FilterDetailActivity.this, R.string.filter_reset_success);
                        // The reply bytes are parsed into fresh purifier info, which back
                        // navigation will pass on.
                        mWaterPurifierInfo = mBlTclAcParse.paserWaterPurifierInfo(resultData.data);
                        // Zeroing the used days locally before initView makes the screen show the
                        // full lifetime, for example 720 for filter 4.
                        mUsedDay = 0;
                        initView();
                    } else {
                        CommonUnit.toastShow(FilterDetailActivity.this, ErrCodeParseUnit.parser(FilterDetailActivity.this,
                                resultData.getResultCode()));
                    }
                } else {
                    CommonUnit.toastShow(FilterDetailActivity.this, R.string.err_network);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. FilterInfoActivity is then started with the
        // latest info, so it sees the effect of any reset or material change.
        super.onBackPressed();
        Intent intent = new Intent(FilterDetailActivity.this, FilterInfoActivity.class);
        intent.putExtra("INTENT_DEVICE", mWaterPurifierInfo);
        startActivity(intent);
    }
}
