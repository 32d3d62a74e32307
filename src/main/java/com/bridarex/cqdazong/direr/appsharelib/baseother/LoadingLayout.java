/*
 * Stacks eight state views (empty, error, loading, main error, center empty, center error, center
 * loading, main loading) beneath whatever content a layout file places inside this FrameLayout,
 * and shows one child at a time. The constructor inflates the eight state layouts as children 0 to
 * 7, so content added from XML afterwards begins at index 8. Each show method makes one index
 * visible and hides the rest. The loading methods start frame animations on three loading images,
 * and these are stopped when another state is shown or the view detaches. Taps on the error and
 * no-data views are forwarded to one shared retry listener.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.appsharelib.R;

public class LoadingLayout extends FrameLayout {
    private LinearLayout center_failload_layout;
    public ImageView center_loading_anim_iv;
    /**
     * Layout resource ids read from XML attributes, each falling back to a library default; the
     * order in which they are inflated fixes the child index each show method relies on.
     */
    private int centerEmptyView;
    private int centerErrorView;
    private int centerLoadingView;
    public ImageView circle;
    /**
     * Frame animations taken from the three loading images; clearLodingAami may set these to null,
     * and onAttachedToWindow reads them again.
     */
    private AnimationDrawable centeriVAnimdrawable;
    private LinearLayout communal_failload_layout;
    private int emptyView;
    private int errorView;
    private AnimationDrawable iVAnimdrawable;
    public ImageView loading_anim_iv;
    private int loadingView;
    private LinearLayout main_fail_load_layout;
    public ImageView main_loading_anim_iv;
    private int mainLoadingView;
    private AnimationDrawable mainiVAnimdrawable;
    private int mainuseView;
    private Button nodata_bt;
    private TextView nodata_text;
    /**
     * Single retry callback shared by the error and no-data views; while it is null, taps on them
     * do nothing.
     */
    private OnClickListener onLoadingClickListener;
    private Button center_nodata_bt;
    private TextView center_nodata_text;
    /**
     * Half-second spin played on the retry image before the delayed retry callback runs.
     */
    private Animation rightCircle;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; the attribute lookup below uses 0 for both of its own style
        // arguments.
        this(context, attrs, -1);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array must be recycled after use, which the finally block does even if inflation
        // throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingLayout, 0, 0);
        try {
            this.emptyView = array.getResourceId(R.styleable.LoadingLayout_emptyView, R.layout.communal_nodata_layout);
            this.errorView = array.getResourceId(R.styleable.LoadingLayout_errorView, R.layout.communal_fail_load_layout);
            this.loadingView = array.getResourceId(R.styleable.LoadingLayout_loadingView, R.layout.communal_loading_view_one);
            this.mainuseView = array.getResourceId(R.styleable.LoadingLayout_mainuseView, R.layout.main_fail_load_layout);
            this.mainLoadingView = array.getResourceId(R.styleable.LoadingLayout_mainLoadingView, R.layout.main_loding_layout);

            this.centerEmptyView = array.getResourceId(R.styleable.LoadingLayout_centerEmptyView, R.layout.communal_center_nodata_layout);
            this.centerErrorView = array.getResourceId(R.styleable.LoadingLayout_centerErrorView, R.layout.communal_center_fail_load_layout);
            this.centerLoadingView = array.getResourceId(R.styleable.LoadingLayout_centerLoadingView, R.layout.communal_center_loading_view_one);

            // Order matters: each attached inflate appends a child, giving indices 0 empty, 1
            // error, 2 loading, 3 main error, 4 center empty, 5 center error, 6 center loading, 7
            // main loading, provided each layout contributes exactly one child.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(this.emptyView, this, true);
            inflater.inflate(this.errorView, this, true);
            inflater.inflate(this.loadingView, this, true);
            inflater.inflate(this.mainuseView, this, true);
            inflater.inflate(this.centerEmptyView, this, true);
            inflater.inflate(this.centerErrorView, this, true);
            inflater.inflate(this.centerLoadingView, this, true);
            inflater.inflate(this.mainLoadingView, this, true);
            // Views are looked up only after all eight layouts are attached, since findViewById
            // searches the children added above.
            initViews();
        } finally {
            array.recycle();
        }
    }

    private void initViews() {
        // Pivot type 1 with 0.5f on both axes rotates about the image centre; fill-after keeps the
        // final rotated frame.
        this.rightCircle = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rightCircle.setDuration(500L);
        this.rightCircle.setFillAfter(true);

        this.nodata_bt = findViewById(R.id.communal_nodata_btn);
        this.communal_failload_layout = findViewById(R.id.communal_failload_layout);
        this.nodata_text = findViewById(R.id.communal_nodata_message_text);
        this.circle = findViewById(R.id.communal_failload_tryagain_img);
        this.main_fail_load_layout = findViewById(R.id.main_fail_load_layout);
        // Each loading image must hold an AnimationDrawable or the cast throws; an image with no
        // drawable leaves the field null, which the start calls in the three loading methods check
        // for.
        this.loading_anim_iv = (ImageView) findViewById(R.id.loading_anim_iv);
        this.iVAnimdrawable = (AnimationDrawable) this.loading_anim_iv.getDrawable();
        this.main_loading_anim_iv = (ImageView) findViewById(R.id.main_loading_anim_iv);
        this.mainiVAnimdrawable = (AnimationDrawable) this.main_loading_anim_iv.getDrawable();

        this.center_nodata_text = findViewById(R.id.center_nodata_text);
        this.center_nodata_bt = findViewById(R.id.center_nodata_bt);
        this.center_failload_layout = findViewById(R.id.center_failload_layout);
        this.center_loading_anim_iv = (ImageView) findViewById(R.id.center_loading_anim_iv);
        this.centeriVAnimdrawable = (AnimationDrawable) this.center_loading_anim_iv.getDrawable();
    }

    /**
     * Android calls this only after inflation from XML, so a LoadingLayout built in code with the
     * one-argument constructor never hides its children or wires these listeners.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides every child except the last, so a single XML content child at index 8 stays
        // visible at first; with 9 children the loop runs i = 0 through 7.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        this.nodata_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadingLayout.this.onLoadingClickListener != null) {
                    LoadingLayout.this.onLoadingClickListener.onClick(v);
                }
            }
        });
        // The retry image spins for 500 ms and the callback fires at 600 ms, after the spin has
        // finished.
        this.communal_failload_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (LoadingLayout.this.onLoadingClickListener != null) {
                    LoadingLayout.this.circle.startAnimation(LoadingLayout.this.rightCircle);
                    // The listener is checked again when the delay ends because
                    // setOnRetryClickListener may have replaced or cleared it in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoadingLayout.this.onLoadingClickListener != null) {
                                LoadingLayout.this.onLoadingClickListener.onClick(v);
                            }
                        }
                    }, 600);
                }
            }
        });
        // The main error view waits the same 600 ms before forwarding but plays no spin.
        this.main_fail_load_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (LoadingLayout.this.onLoadingClickListener != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoadingLayout.this.onLoadingClickListener != null) {
                                LoadingLayout.this.onLoadingClickListener.onClick(v);
                            }
                        }
                    }, 600);
                }
            }
        });
        this.center_nodata_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadingLayout.this.onLoadingClickListener != null) {
                    LoadingLayout.this.onLoadingClickListener.onClick(v);
                }
            }
        });
        // Same delayed forwarding as the main error view, also without a spin.
        this.center_failload_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (LoadingLayout.this.onLoadingClickListener != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoadingLayout.this.onLoadingClickListener != null) {
                                LoadingLayout.this.onLoadingClickListener.onClick(v);
                            }
                        }
                    }, 600);
                }
            }
        });
    }

    /**
     * Only the latest listener is kept; passing null also suppresses delayed retries still
     * pending, since they re-read the field.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.onLoadingClickListener = listener;
    }

    /**
     * Shows child 0, the full-page empty view.
     */
    public void showEmpty() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // Stops only the first running animation it finds, checking the loading, center and main
        // drawables in that order.
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
    }

    /**
     * Shows child 1, the full-page error view.
     */
    public void showError() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
    }

    /**
     * Shows child 2 and starts only the default loading animation; the null check covers a
     * drawable cleared by clearLodingAami or absent from the layout.
     */
    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 2) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.iVAnimdrawable != null) {
            this.iVAnimdrawable.start();
        }
    }

    /**
     * Shows child 3, the layout inflated from mainuseView.
     */
    public void showMainError() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 3) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
    }

    /**
     * Shows child 4, the center empty view.
     */
    public void showCenterEmpty() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 4) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
    }

    /**
     * Shows child 5, the center error view.
     */
    public void showCenterError() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 5) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
    }

    /**
     * Shows child 6 and starts the center loading animation.
     */
    public void showCenterLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 6) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.centeriVAnimdrawable != null) {
            this.centeriVAnimdrawable.start();
        }
    }

    /**
     * Shows child 7 and starts the main loading animation.
     */
    public void showMainLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 7) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (this.mainiVAnimdrawable != null) {
            this.mainiVAnimdrawable.start();
        }
    }

    /**
     * Shows the first content child at index 8; if there is no content child, every state view
     * ends up hidden.
     */
    public void showContent() {
        int i = 0;
        while (i < getChildCount()) {
            View view = getChildAt(i);
            if (i == 8) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            i++;
        }
        if (this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
        } else if (this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
        } else if (this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
        }
        // The enter animator is loaded on every call but is started only when a content child
        // exists; with exactly 8 children it never runs.
        Animator contentAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_enter);
        if (getChildCount() > 8) {
            contentAnim.setTarget(getChildAt(8));
            contentAnim.start();
        }
    }

    /**
     * Changes the message of the full-page empty view only; the center empty view has its own
     * setter.
     */
    public void setNodataText(String nodataText) {
        this.nodata_text.setText(nodataText);
    }

    /**
     * Replaces the retry-forwarding listener set in onFinishInflate, so afterwards this button
     * opens cls from activity instead of calling the retry listener; visiable takes View.VISIBLE,
     * INVISIBLE or GONE.
     */
    public void setNodataBt(int visiable, final Activity activity, final Class<?> cls) {
        this.nodata_bt.setVisibility(visiable);
        this.nodata_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, cls));
            }
        });
    }

    /**
     * Changes visibility only and keeps whichever click listener is currently set.
     */
    public void setNodataBt(int visiable) {
        this.nodata_bt.setVisibility(visiable);
    }

    public void setCenterNodataText(String nodataText) {
        this.center_nodata_text.setText(nodataText);
    }

    /**
     * Same listener replacement as setNodataBt, applied to the center no-data button.
     */
    public void setCenterNodataBt(int visiable, final Activity activity, final Class<?> cls) {
        this.center_nodata_bt.setVisibility(visiable);
        this.center_nodata_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, cls));
            }
        });
    }

    /**
     * Changes visibility only and keeps the current click listener.
     */
    public void setCenterNodataBt(int visiable) {
        this.center_nodata_bt.setVisibility(visiable);
    }

    /**
     * Re-reads all three drawables so fields nulled by clearLodingAami on an earlier detach refer
     * to the images again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.iVAnimdrawable = (AnimationDrawable) this.loading_anim_iv.getDrawable();
        this.mainiVAnimdrawable = (AnimationDrawable) this.main_loading_anim_iv.getDrawable();
        this.centeriVAnimdrawable = (AnimationDrawable) this.center_loading_anim_iv.getDrawable();
    }

    /**
     * Stops running animations once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearLodingAami();
    }

    /**
     * A field is stopped and set to null only if its animation was running; stopped animations
     * keep their reference, and the method can also be called directly outside detach.
     */
    public void clearLodingAami() {
        if (this.iVAnimdrawable != null && this.iVAnimdrawable.isRunning()) {
            this.iVAnimdrawable.stop();
            this.iVAnimdrawable = null;
        }

        if (this.centeriVAnimdrawable != null && this.centeriVAnimdrawable.isRunning()) {
            this.centeriVAnimdrawable.stop();
            this.centeriVAnimdrawable = null;
        }
        if (this.mainiVAnimdrawable != null && this.mainiVAnimdrawable.isRunning()) {
            this.mainiVAnimdrawable.stop();
            this.mainiVAnimdrawable = null;
        }
    }

    /** 登录已失效：空数据页显示下线提示 */
    public void showLoginOff() {
        // The message is set before switching, so child 0 shows it at once; the center empty text
        // is left unchanged.
        setNodataText("您的账号已下线，请重新登录");
        showEmpty();
    }
}
