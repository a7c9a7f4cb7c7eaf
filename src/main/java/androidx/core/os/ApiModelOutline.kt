/*
 * Gathers one-line static helpers, exposed to Java through @JvmStatic, that cast an object to a
 * platform type, construct a platform builder or exception, or forward a single call or field
 * write; the helpers share no state and need no call order.
 */
package androidx.core.os

import android.content.Context
import android.content.res.TypedArray
import android.graphics.ImageDecoder
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.util.AttributeSet
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Static helpers that wrap casts, constructors and calls to newer platform APIs. */
public object ApiModelOutline {
    @JvmStatic
    public fun asOnHeaderDecodedListener(o: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // The nullable cast returns null for null input, while a non-null object of any other type
        // throws ClassCastException.
        return o as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    public fun asOutcomeReceiver(o: Any?): OutcomeReceiver<*, *>? {
        // With star projections only the receiver type itself is checked, not its type arguments,
        // so any OutcomeReceiver passes the cast.
        return o as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    public fun newPrecomputedTextParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        // The builder starts from the given paint; the caller sets any further parameters and then
        // builds.
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    public fun newWindowInsetsBuilder(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    public fun newUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException {
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    @JvmStatic
    public fun asOnBackInvokedCallback(o: Any?): OnBackInvokedCallback? {
        return o as OnBackInvokedCallback?
    }

    @JvmStatic
    public fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    public fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // The value is stored as given, with no check against the defined cutout-mode constants.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    public fun saveAttributeDataForStyleable(layout: CoordinatorLayout, context: Context, styleable: IntArray, set: AttributeSet?, array: TypedArray, defStyleAttr: Int, defStyleRes: Int) {
        // All six arguments pass through unchanged, and set may be null, as its parameter type
        // allows.
        layout.saveAttributeDataForStyleable(context, styleable, set, array, defStyleAttr, defStyleRes)
    }
}
