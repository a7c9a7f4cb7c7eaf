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
public object `Profiling$$ExternalSyntheticApiModelOutline0` {
    /**
     * Null passes through as null, but any non-null value that is not this listener type throws
     * ClassCastException instead of returning null.
     */
    @JvmStatic
    public fun m(o: Any?): ImageDecoder.OnHeaderDecodedListener? {
        return o as ImageDecoder.OnHeaderDecodedListener?
    }

    /**
     * Generic type arguments are erased at runtime, so this cast checks only the raw
     * OutcomeReceiver type and never its result or error types.
     */
    @JvmStatic
    public fun m_3(o: Any?): OutcomeReceiver<*, *>? {
        return o as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    public fun m(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    public fun m(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    /**
     * Only constructs the exception; the caller must throw it.
     */
    @JvmStatic
    public fun m_4(): InspectionCompanion.UninitializedPropertyMapException {
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    /**
     * A non-null value of another type throws here.
     */
    @JvmStatic
    public fun m_5(o: Any?): OnBackInvokedCallback? {
        return o as OnBackInvokedCallback?
    }

    @JvmStatic
    public fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    public fun m(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    public fun m(layout: CoordinatorLayout, context: Context, styleable: IntArray, set: AttributeSet?, array: TypedArray, defStyleAttr: Int, defStyleRes: Int) {
        layout.saveAttributeDataForStyleable(context, styleable, set, array, defStyleAttr, defStyleRes)
    }
}
