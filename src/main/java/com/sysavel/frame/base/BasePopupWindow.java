/*
 * Shows an inflated layout centered in a full-screen RelativeLayout wrapper over a tinted
 * background. The layout-id constructors inflate the layout, build the wrapper and window style,
 * then call the subclass's initView. A tap on the wrapper, but not on the layout, calls close.
 * close plays the optional close animation, whose end listener dismisses the window, or dismisses
 * at once. show plays the optional show animation and shows the window centered on the parent.
 */
package com.sysavel.frame.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public abstract class BasePopupWindow extends PopupWindow implements OnClickListener {
    
    public static final int ALL_TRANSPAREANT = 0;
    
    public static final int HALF_TRANSPAREANT = 1;
    
    public static final int NO_TRANSPAREANT = 2;
    
    /**
     * RelativeLayout rules for setPosition.
     */
    public static final int POS_BOTTOM = RelativeLayout.ALIGN_PARENT_BOTTOM;
    
    public static final int POS_CENTER = RelativeLayout.CENTER_IN_PARENT;
    
    public static final int POS_LEFT = RelativeLayout.ALIGN_PARENT_LEFT;
    
    public static final int POS_RIGHT = RelativeLayout.ALIGN_PARENT_RIGHT;
    
    public static final int POS_TOP = RelativeLayout.ALIGN_PARENT_TOP;
    
    /**
     * Background tint, created in initWindowStyle and recolored by setBlackTransBg. It stays null
     * for constructors that take no layout id.
     */
    private ColorDrawable alpha;
    
    private Animation closeAnimation;
    
    private Animation showAnimation;
    
    private RelativeLayout rlRoot;
    
    private int DEFAULT_HEIGHT = LayoutParams.WRAP_CONTENT;
    
    private int DEFAULT_WIDTH = LayoutParams.MATCH_PARENT;
    
    /**
     * The same object mainView is added to rlRoot with, so setPosition and setWidthHeight change
     * where mainView sits inside the wrapper.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    
    protected Context context;
    
    protected View mainView;
    
    private SetDataListener setDataListener;
    
    private AnimationListener aniListener = new AnimationListener() {
        
        @Override
        public void onAnimationEnd(Animation animation) {
            dismiss();
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {}
        
        @Override
        public void onAnimationStart(Animation animation) {}
        
    };
    
    /**
     * Set on both mainView and rlRoot. A click on mainView is taken by it and does nothing, so
     * only taps outside the layout reach rlRoot and close the popup.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == rlRoot)
                close();
        }
    };
    
    public BasePopupWindow() {
        super();
    }
    
    public BasePopupWindow(int width, int height) {
        super(width, height);
    }
    
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
    
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BasePopupWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(layoutId, null);
        initWindowStyle();
        // initView runs inside this constructor, before any subclass field initializers have run.
        initView();
        if (setDataListener != null) {
            setDataListener.setData(mainView);
        }
    }
    
    public BasePopupWindow(Context context, int layoutId, SetDataListener setDataListener) {
        super(context);
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(layoutId, null);
        initWindowStyle();
        initView();
        // Assigned after initView has run, then called once with the inflated layout.
        this.setDataListener = setDataListener;
        if (setDataListener != null) {
            setDataListener.setData(mainView);
        }
    }
    
    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
    
    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
    
    public BasePopupWindow(View contentView) {
        super(contentView);
    }
    
    private void initWindowStyle() {
        rlRoot = new RelativeLayout(context);
        params.addRule(POS_CENTER);
        rlRoot.addView(mainView, params);
        setContentView(rlRoot);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // ARGB with alpha 0x85 (133 of 255), which is black at about half opacity; the same value
        // that HALF_TRANSPAREANT selects.
        alpha = new ColorDrawable(0x85000000);
        setBackgroundDrawable(alpha);
        setFocusable(true);
        mainView.setOnClickListener(listener);
        rlRoot.setOnClickListener(listener);
    }
    
    public void close() {
        if (closeAnimation != null) {
            mainView.startAnimation(closeAnimation);
            // The layout is hidden at once. aniListener dismisses the window when the animation
            // ends, and show makes the layout visible again.
            mainView.setVisibility(View.GONE);
        } else {
            dismiss();
        }
    }
    
    protected void setAnimation(int showAnim, int closeAnim) {
        showAnimation = AnimationUtils.loadAnimation(context, showAnim);
        closeAnimation = AnimationUtils.loadAnimation(context, closeAnim);
        // Only the close animation gets the listener, so its end is what dismisses the window.
        // Loading needs context, which only the layout-id constructors set.
        closeAnimation.setAnimationListener(aniListener);
    }
    
    protected void setBlackTransBg(int type) {
        switch (type) {
            case NO_TRANSPAREANT:
                alpha.setColor(0xff000000);
                break;
            case HALF_TRANSPAREANT:
                alpha.setColor(0x85000000);
                break;
            case ALL_TRANSPAREANT:
                alpha.setColor(0x00000000);
                break;
            // Unknown types fall back to the half-transparent tint. alpha must already exist, so
            // this works only after a layout-id constructor.
            default:
                alpha.setColor(0x85000000);
                break;
        }
    }
    
    protected void setPosition(int position) {
        // Adds to the CENTER_IN_PARENT rule set in initWindowStyle rather than replacing it.
        params.addRule(position);
    }
    
    protected abstract void initView();
    
    protected abstract void initData();
    
    protected abstract void initListener();
    
    public void setSetDataListener(SetDataListener setDataListener) {
        this.setDataListener = setDataListener;
    }
    
    protected void setWidthHeight(int pixWidth, int pixHeight) {
        // Pixel size of the layout inside the full-screen wrapper, in place of the default
        // MATCH_PARENT width and WRAP_CONTENT height.
        params.width = pixWidth;
        params.height = pixHeight;
    }
    
    public void show(View parent) {
        if (showAnimation != null) {
            mainView.startAnimation(showAnimation);
            mainView.setVisibility(View.VISIBLE);
            // Uses Gravity.CENTER with zero offsets. The window itself is MATCH_PARENT in both
            // directions, so the tint fills the parent's window.
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
    
    public interface SetDataListener {
        
        public void setData(View mainView);
        
    }
    
}
