/*
 * Builds the view for one FoldListData. setFoldListDataAndInitView clears the view. It then adds
 * an optional bold title and a nested vertical layout that holds one row per item, made by
 * createItemView. When titleShowArrow is set, the title switches that nested layout between
 * VISIBLE and GONE. Rows pass their clicks and long clicks, with their FoldItem, to the listener.
 * Rows read that listener at tap time, so it may be set before or after the data.
 */
package com.anythink.debug.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldItemType
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.view.listener.FoldItemViewClickListener

/**
 * One group of a page: its title, which folds and unfolds the items when it shows an arrow, and a
 * row per item, drawn by the item's type.
 */
class FoldListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Null means a tapped row does nothing and a long press is not consumed.
     */
    private var itemViewClickListener: FoldItemViewClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setFoldItemViewClickListener(listener: FoldItemViewClickListener?) {
        itemViewClickListener = listener
    }

    fun setFoldListDataAndInitView(foldListData: FoldListData) {
        // Clearing first makes a second call replace the content rather than append to it; the
        // listener is kept.
        removeAllViews()
        // Items sit in their own layout so that the title can fold all of them with one visibility
        // change.
        val itemsLayout = LinearLayout(context).apply { orientation = VERTICAL }
        // With an empty title no title row is added, so the items cannot be folded.
        if (foldListData.title.isNotEmpty()) {
            val titleView = createTextView(foldListData.title).apply { setTypeface(null, Typeface.BOLD) }
            if (foldListData.titleShowArrow) {
                titleView.text = "▼ ${foldListData.title}"
                titleView.setOnClickListener {
                    // The fold state is read from the visibility, not stored. On the first tap the
                    // layout is visible, so it is hidden and the title becomes "▶ title".
                    val fold = itemsLayout.visibility == View.VISIBLE
                    if (fold) itemsLayout.hide() else itemsLayout.show()
                    titleView.text = "${if (fold) "▶" else "▼"} ${foldListData.title}"
                }
            }
            addView(titleView)
        }
        foldListData.itemList.forEach { itemsLayout.addView(createItemView(it)) }
        addView(itemsLayout)
    }

    private fun createItemView(foldItem: FoldItem): View {
        // INTEGRATE_STATUS gives the network status icon and one text, "title\ncontent".
        // DEBUGGER_INFO gives the ad format icon and only the format name, or "" when debuggerInfo
        // is null. Any other type gives two text columns, title and content, and no icon.
        val (iconResId, texts) = when (foldItem.type) {
            FoldItemType.INTEGRATE_STATUS ->
                foldItem.networkStatus?.iconResId to listOf(foldItem.title + "\n" + foldItem.content)
            FoldItemType.DEBUGGER_INFO ->
                foldItem.debuggerInfo?.getAdFormatIcon() to listOf(foldItem.debuggerInfo?.adFormatTypeName ?: "")
            else -> null to listOf(foldItem.title, foldItem.content)
        }
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // BASIC_INFO_SUB rows are indented twice as far (32dp against 16dp) to show they sit
            // under another row.
            val start = if (foldItem.type == FoldItemType.BASIC_INFO_SUB) dp(32) else dp(16)
            setPadding(start, dp(4), dp(16), dp(4))
        }
        // The icon is added first and only when a resource id exists. Callers may find it as child
        // 0.
        iconResId?.let {
            row.addView(ImageView(context).apply { setImageResource(it) }, LayoutParams(dp(32), dp(32)))
        }
        // Zero width with weight 1 splits the space left after the icon evenly, so two texts get
        // half each.
        texts.forEach { row.addView(createTextView(it), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        row.setOnClickListener { itemViewClickListener?.onItemViewClick(it, foldItem) }
        // Without a listener the long press returns false, so the system treats it as not handled.
        row.setOnLongClickListener { itemViewClickListener?.onItemViewLongClick(it, foldItem) ?: false }
        return row
    }

    private fun createTextView(content: String) = TextView(context).apply {
        text = content
        setPadding(dp(8), dp(8), dp(8), dp(8))
    }

    /**
     * The result is truncated: at density 2.75, dp(4) is 11.0 and dp(8) is 22.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
