/*
 * Base layout that reads its styled attributes, inflates a view binding and adds the binding's
 * root as a child. Every constructor funnels into init(), which calls the subclass hooks in a
 * fixed order: getStyleableRes() and obtain() with the attributes, then bindView() with the
 * inflater, then addView; assign() runs later from onFinishInflate. These hooks run inside the
 * superclass constructor, so subclass fields set in obtain() must have no initializers, which
 * would run afterwards and overwrite them.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public abstract class AbstractBindingView<VB extends ViewBinding> extends RelativeLayout {
    /**
     * -1 marks that no defStyleAttr was given, and getTypedArray then uses the two-argument
     * lookup.
     */
    private int defStyle;
    private AttributeSet attributeSet;
    private TypedArray typedArray = null;
    private VB _binding;

    public AbstractBindingView(Context context) {
        super(context);
        init(null, -1);
    }

    public VB getBinding(){
        return this._binding;
    };

    public AbstractBindingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, -1);
    }

    public AbstractBindingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * defStyleRes reaches RelativeLayout only; the attribute lookup in getTypedArray passes 0 for
     * it.
     */
    public AbstractBindingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private TypedArray getTypedArray() {
        if (typedArray == null) {
            typedArray = (defStyle != -1)
                    ? getContext().obtainStyledAttributes(attributeSet, getStyleableRes(), defStyle, 0)
                    : getContext().obtainStyledAttributes(attributeSet, getStyleableRes());
        }
        return typedArray;
    }
    private void init(AttributeSet attrs, int defStyle) {
        this.attributeSet = attrs;
        this.defStyle = defStyle;

        // obtain() runs before bindView(), so it must not touch getBinding(), which is still null
        // here.
        obtain(getTypedArray());

        // The array is recycled right after obtain(), so subclasses must copy values out and not
        // keep the TypedArray.
        recycleTa();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _binding = bindView(inflater);

        addView(getBinding().getRoot());
    }

    private void recycleTa() {
        typedArray.recycle();
        typedArray = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on getBinding() returns null, so callers must not use the binding after
        // detachment.
        _binding = null;
    }

    public abstract VB bindView(@NonNull LayoutInflater inflater);
    public abstract void obtain(TypedArray typedArray);
    public abstract void assign();
    public abstract int[] getStyleableRes();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        assign();
    }

    public void loadImgIntoView(int resId, ImageView imgView){
        imgView.setImageResource(resId);
    }
}
