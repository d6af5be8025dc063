package com.jalvozo.jalvozo.presentation.widgets.common

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment

/**
 * Top edge with a cradle cut out for a FAB, as the bottom app bar draws it.
 */
class TopCurvedEdgeTreatment(
    fabMargin: Float,
    roundedCornerRadius: Float,
    cradleVerticalOffset: Float
) : BottomAppBarTopEdgeTreatment(fabMargin, roundedCornerRadius, cradleVerticalOffset)
