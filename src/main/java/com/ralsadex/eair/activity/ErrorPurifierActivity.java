/*
 * Shows the water purifier fault screen. It reads a fix-mode number from the launching intent and
 * switches between two panels: a water-shortage panel, and a combined leakage-or-internal-fault
 * panel where one of two texts is shown. It also offers a confirm dialog that places a service
 * phone call. onCreate must set the layout before findView, and findView must run before initView
 * and setListener, or those methods work on null views.
 */
package com.ralsadex.eair.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.eair.R;
import com.ralsadex.eair.view.OnSingleClickListener;

/**   
* 此类描述的是：净水器故障
*/
public class ErrorPurifierActivity extends TitleActivity {

    private int mWhichFixMode;
    private LinearLayout mLlErrHydropenia;//缺水
    private LinearLayout mLlErrLeakageAndInner;//漏水和内部故障
    private TextView mTvErrLeakage;//漏水
    private TextView mTvErrInner;//内部
    private LinearLayout mCallServerLayout;//拨打客服电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purifier_err_layout);
        // When the extra is absent, the default 1 selects the leakage layout.
        mWhichFixMode = getIntent().getIntExtra("INTENT_EXTRA_FIX",1);

        setBackVisible();
        setTitle(R.string.air_err);
        findView();
        initView();
        setListener();
        
    }

    /**
     * 初始化部件
     */
    private void findView() {
        mLlErrHydropenia = (LinearLayout)findViewById(R.id.ll_hydropenia);
        mLlErrLeakageAndInner = (LinearLayout)findViewById(R.id.ll_leakage_and_inner);
        mTvErrLeakage = (TextView)findViewById(R.id.tv_err_leakage);
        mTvErrInner = (TextView)findViewById(R.id.tv_err_inner);
        mCallServerLayout = (LinearLayout)findViewById(R.id.call_server);
    }

    /**
     * 恢复显示
     */
    private void initView() {
        // A value other than 1, 2 or 3 hits the default branch, so the panels keep the visibility
        // set in the layout XML.
        switch (mWhichFixMode) {
            case 1://漏水
                mLlErrHydropenia.setVisibility(View.GONE);
                mLlErrLeakageAndInner.setVisibility(View.VISIBLE);
                mTvErrLeakage.setVisibility(View.VISIBLE);
                mTvErrInner.setVisibility(View.GONE);
                break;
                
            // This case leaves the two text views alone, because their parent panel is hidden and
            // they cannot show anyway.
            case 2://水源切断
                mLlErrHydropenia.setVisibility(View.VISIBLE);
                mLlErrLeakageAndInner.setVisibility(View.GONE);
                break;
            
            case 3://内部故障
                mLlErrHydropenia.setVisibility(View.GONE);
                mLlErrLeakageAndInner.setVisibility(View.VISIBLE);
                mTvErrLeakage.setVisibility(View.GONE);
                mTvErrInner.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    /**
     * 设置监听
     */
    private void setListener() {
        mCallServerLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // 拨打热线电话
                new AlertDialog.Builder(ErrorPurifierActivity.this)
                .setTitle(R.string.hint)
                .setMessage(R.string.call_phone_hint)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once with no dialer screen and needs the CALL_PHONE
                        // permission; without it startActivity throws SecurityException.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }
        });
    
    }
    
}
