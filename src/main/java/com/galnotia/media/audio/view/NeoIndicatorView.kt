package com.galnotia.media.audio.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.galnotia.media.R
import com.galnotia.media.audio.extension.dpToPx

class NeoIndicatorView@JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class NeoIndexDotView(context: Context) : AppCompatImageView(context)

    private var selectedIndex = 0
    private var count = 0
    private val indexDots = mutableListOf<NeoIndexDotView>()

    /**
     * Each dot gets a 6dp right margin, so the row ends with trailing space.
     */
    private fun addDots() {
        (0 until count).forEach {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, dpToPx(6).toInt(), 0)
            val dot = NeoIndexDotView(context).apply {
                setLayoutParams(params)
            }
            indexDots.add(dot)
            addView(dot)
        }
    }

    /**
     * One dot is highlighted when selectedIndex is within 0 until count, and none otherwise.
     */
    private fun highlightIndex(selectedIndex: Int) {
        (0 until count).forEach {
            indexDots[it].setBackgroundResource(
                if (it == selectedIndex)
                    R.drawable.neo_shape_index_selected
                else
                    R.drawable.neo_shape_index_unselected
            )
        }
    }

    /**
     * Must run before update, because count starts at 0 and no dots are built until it is set.
     * A later call drops the earlier dots, so update builds totalCount new ones.
     */
    fun init(selectedIndex: Int, totalCount: Int) {
        orientation = LinearLayout.HORIZONTAL
        this.selectedIndex = selectedIndex
        count = totalCount
        indexDots.clear()
        removeAllViews()
        update(selectedIndex)
    }

    /**
     * Dots are built only while the list is empty, so only the first call after init with a
     * nonzero count creates them.
     */
    fun update(selectedIndex: Int) {
        if (indexDots.isEmpty())
            addDots()
        highlightIndex(selectedIndex)
    }

}
