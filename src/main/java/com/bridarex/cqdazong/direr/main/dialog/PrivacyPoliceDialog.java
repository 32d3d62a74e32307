/*
 * Shows a modal privacy-policy prompt whose text holds a tappable link that opens the policy page
 * in ProgressWebActivity. getInstance hands out one shared fragment. onCreateDialog makes it
 * uncancelable, onCreateView inflates and wires the layout, and onStart centers and sizes the
 * window. The agree and disagree taps go to the OnPolicyClickListener set by the caller.
 */
package com.bridarex.cqdazong.direr.main.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.main.ui.activity.ProgressWebActivity;

/**
* 说明: 隐私政策对话框
*/
public class PrivacyPoliceDialog extends DialogFragment {

    /**
     * Set only through setListener and not stored in the fragment's saved state, so a fragment the
     * system recreates starts without one.
     */
    private OnPolicyClickListener listener = null;
    private Window window;
    private TextView tv_agree;
    private TextView tv_no;
    private TextView content;
    private Context context;
    /**
     * Holds the one instance that getInstance returns, for as long as the process lives.
     */
    private static PrivacyPoliceDialog fragmentDialog;

    /**
     * Passes the policy page address and title to the web activity as Bundle extras.
     */
    final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Log.d("点击了", "点击了");
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://www.app-site.example/ecsite/control/appPrivacyPolicy");
            bundle.putString("title","隐私政策");
            Intent intent = new Intent(getActivity(),ProgressWebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    public static PrivacyPoliceDialog getInstance(){
        if(fragmentDialog == null){
            fragmentDialog = new PrivacyPoliceDialog();
        }
        return fragmentDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.myDialogTheme);
        // 设置Content前设定
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title bar is removed here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.privacy_police_dialog, null);

        initWidget(view);

        return view;
    }


    public void initWidget(View view) {
        content = (TextView) view.findViewById(R.id.content);
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener (the system recreated this fragment), a tap on either button
                // only closes the dialog.
                if (listener != null) {
                    listener.onAgree();
                } else {
                    dismiss();
                }
            }
        });
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisAgree();
                } else {
                    dismiss();
                }
            }
        });
        // 设置部分文字点击事件和字体颜色
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("你可以阅读《隐私政策》了解详细信息系。如果你同意，请点击“同意”开始接受我们的服务。");
        // Offsets 5 to 11 cover 《隐私政策》, brackets included: 《 is at index 5 and 》 at 10, and the
        // end index is exclusive.
        builder.setSpan(clickableSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);

        builder.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(builder);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its position and size are set here rather than
        // in onCreateView.
        window = getDialog().getWindow();
        setDialogPosition(window);

    }

    /**
     * 设置弹窗位置
     */
    public void setDialogPosition(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);//上下透明
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The dialog leaves 100 pixels in all across the screen width, for example 980 pixels wide
        // on a 1080-pixel screen.
        wlp.width = getResources().getDisplayMetrics().widthPixels - 100; // 设置宽度
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        window.setAttributes(wlp);
    }

    public interface OnPolicyClickListener {
        void onAgree();
        void onDisAgree();
    }

    public OnPolicyClickListener getListener() {
        return listener;
    }

    public void setListener(OnPolicyClickListener listener) {
        this.listener = listener;
    }
}
