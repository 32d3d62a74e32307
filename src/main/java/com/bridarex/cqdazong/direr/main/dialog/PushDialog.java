/*
 * Shows a login prompt with a message, an optional title and two buttons labelled for going to log
 * in and cancelling. Views are looked up and filled in onCreate, so text passed to a constructor
 * takes effect only when the dialog is first created. A tap on either button reports to the
 * IFaceDialogClickListener, if one is set, and then dismisses the dialog.
 */
package com.bridarex.cqdazong.direr.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;

/** * 自定义dialog--判断是否登录
 */

public class PushDialog extends Dialog implements View.OnClickListener{
    private TextView sureTV,cancelTV,mTitleText;
    private TextView mInfoText;
    private Context mContext;
    private ImageView photoIV;
    private String mInfoStr;
    private String mTitle;
    private IFaceDialogClickListener listener;
    /**
     * Leaves the message, title and listener unset, so the message view gets a null string and
     * button taps only dismiss the dialog.
     */
    public PushDialog(Activity context2){
        super(context2, R.style.myDialogTheme);
    }
    public PushDialog(Context context, String content) {
        super(context, R.style.myDialogTheme);
        mInfoStr = content;
    }
    public PushDialog(Context context, String content, String title) {
        super(context, R.style.myDialogTheme);
        mInfoStr = content;
        this.mTitle = title;
        // The context must implement IFaceDialogClickListener, or this cast throws
        // ClassCastException. onClick skips the listener when it is null, and only this
        // constructor sets it.
        listener= (IFaceDialogClickListener) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);
        initView();
        setOnClickListener();
    }

    private void initView() {
        mInfoText = (TextView)findViewById(R.id.tv_info);
        sureTV = (TextView)findViewById(R.id.tv_sure);
        cancelTV = (TextView)findViewById(R.id.tv_cancel);
        mInfoText.setText(mInfoStr);
        sureTV.setText("去登陆");
        cancelTV.setText("   取消   ");
        mTitleText =(TextView)findViewById(R.id.text_title);
        // A null or empty title keeps whatever text the layout gives text_title.
        if(mTitle!=null&&!"".equals(mTitle)){
            mTitleText.setText(mTitle);
        }
    }

    private void setOnClickListener() {
        cancelTV.setOnClickListener(this);
        sureTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        switch (view.getId()){
            case R.id.tv_sure:
                if(listener!=null) listener.onFaceDialogClick(true);
                this.dismiss();
                break;
            case R.id.tv_cancel:
                if(listener!=null) listener.onFaceDialogClose();
                this.dismiss();
                break;
        }
    }
}
