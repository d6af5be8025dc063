/*
 * A bottom navigation bar whose background is a white MaterialShapeDrawable with a cradle cut into
 * its top edge for a floating action button, sized from XML attributes. transform toggles between
 * two states by animating the drawable's interpolation, which sets how much of the edge treatment
 * is drawn: at 1 the cradle is fully cut, at 0 the edge is flat. The drawable's current
 * interpolation is the only state shared between calls.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.common.TopCurvedEdgeTreatment

class FabBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0):
    BottomNavigationView(context, attrs, defStyleAttr) {

    private var fabSize = 0f;
    private var fabCradleMargin = 0f;
    private var fabCradleRoundedCornerRadius = 0f;
    /**
     * Read once when the edge treatment is built; setting it later does not reach the treatment
     * already created.
     */
    var cradleVerticalOffset = 0f;
    private lateinit var topCurvedEdgeTreatment: TopCurvedEdgeTreatment;
    /**
     * Assigned in init, so it is set before transform can use it.
     */
    internal lateinit var materialShapeDrawable: MaterialShapeDrawable;

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FabBottomNavigationView,
            0,
            0
        ).apply {
            fabSize = getDimension(3, 0f)
            fabCradleMargin = getDimension(1, 0f)
            fabCradleRoundedCornerRadius = getDimension(2, 0f)
            cradleVerticalOffset = getDimension(0, 0f)

            // The margin, corner radius and offset are copied into the treatment here, along with
            // the FAB diameter on the next line.
            topCurvedEdgeTreatment = TopCurvedEdgeTreatment(fabCradleMargin, fabCradleRoundedCornerRadius, cradleVerticalOffset)
            topCurvedEdgeTreatment.setFabDiameter(fabSize)


            val shapeAppearanceModel = ShapeAppearanceModel.Builder().setTopEdge(topCurvedEdgeTreatment).build()

            materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

            materialShapeDrawable.setTint(Color.WHITE)
            materialShapeDrawable.setElevation(8f)
            materialShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT)

            // Replacing the background drops the bar's default background in favour of this shaped
            // one.
            background = materialShapeDrawable
        }
    }

    fun transform(fab: FloatingActionButton) {
        // A visible FAB is hidden first and the cradle closes only after onHidden, so the cut
        // never shrinks beneath a button still on screen.
        if (fab.visibility == View.VISIBLE) {
            fab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                override fun onHidden(fab: FloatingActionButton?) {
                    super.onHidden(fab)
                    // Starting from the current interpolation rather than 1 lets the animation
                    // pick up from a partial state.
                    ValueAnimator.ofFloat(materialShapeDrawable.interpolation, 0f).apply {
                        addUpdateListener{
                            materialShapeDrawable.interpolation = it.animatedValue as Float
                        }
                    }.start()
                }
            })
        } else {
            // Covers both INVISIBLE and GONE: the cradle opens toward 1 first, and the FAB appears
            // only once the animation ends.
            ValueAnimator.ofFloat(materialShapeDrawable.interpolation, 1f).apply {
                addUpdateListener{ materialShapeDrawable.interpolation = it.animatedValue as Float }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        fab.show()
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationCancel(animator: Animator) { }

                    override fun onAnimationStart(animator: Animator) {}
                })
            }.start()
        }
    }
}
