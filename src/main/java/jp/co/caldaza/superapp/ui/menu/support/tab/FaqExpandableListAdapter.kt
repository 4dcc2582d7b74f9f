/*
 * Adapts FAQ entries to a two-level ExpandableListView. toGroups turns the flat array from the API
 * into Group and Child objects once, and the adapter afterwards only reads that list by position.
 * Both view methods reuse a recycled row through the binding kept in the row's tag. Ids are plain
 * positions and are declared unstable.
 */
package jp.co.caldaza.superapp.ui.menu.support.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import jp.co.caldaza.superapp.databinding.ExpandableListItemBinding
import jp.co.caldaza.superapp.databinding.ExpandableListItemChildBinding
import jp.co.caldaza.superapp.models.FaqList

/**
 * よくある質問の一覧アダプター
 *
 * Groups are the inquiry items (FaqList.item), children their details (FaqList.details). A child
 * holds every entry with that item and detail, one per remote control where they differ.
 */
class FaqExpandableListAdapter(
    private val context: Context,
    private val groups: List<Group>
) : BaseExpandableListAdapter() {

    /**
     * お問い合わせ項目
     */
    class Group(val item: String, val children: List<Child>)

    /**
     * お問い合わせ詳細
     */
    class Child(val details: String, val faqs: List<FaqList>)

    companion object {
        /**
         * Groups the entries by item and, within an item, by details, keeping the order in which
         * they first appear.
         */
        fun toGroups(faqList: Array<FaqList>): List<Group> {
            // Linked maps keep the order of first appearance; for example, entries (A,x), (B,y),
            // (A,x), (A,z) give group A with child x holding two entries and child z, then group B
            // with child y. No child is ever created without at least one entry.
            val items = linkedMapOf<String, LinkedHashMap<String, MutableList<FaqList>>>()
            for (faq in faqList) {
                items.getOrPut(faq.item) { linkedMapOf() }
                    .getOrPut(faq.details) { mutableListOf() }
                    .add(faq)
            }
            return items.map { (item, details) ->
                Group(item, details.map { (detail, faqs) -> Child(detail, faqs) })
            }
        }
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].children.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        groups[groupPosition].children[childPosition]

    /**
     * Position-based ids change when the list changes, which is why hasStableIds returns false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Child ids repeat across groups (the first child of every group has id 0); this is allowed
     * because the ids are not stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled row keeps its binding in its tag; for a view of another kind the as? cast
        // yields null, so a new row is inflated and tagged.
        val binding = (convertView?.tag as? ExpandableListItemBinding)
            ?: ExpandableListItemBinding.inflate(LayoutInflater.from(context), parent, false).also {
                it.root.tag = it
            }
        binding.expandedListText.text = groups[groupPosition].item
        // The icon points down when closed and is turned over when open.
        binding.iconListGroup.rotation = if (isExpanded) 180f else 0f
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The same reuse rule as the group rows applies, with the child binding type.
        val binding = (convertView?.tag as? ExpandableListItemChildBinding)
            ?: ExpandableListItemChildBinding.inflate(LayoutInflater.from(context), parent, false).also {
                it.root.tag = it
            }
        // Only the detail text is shown; the entries themselves are fetched again through getChild
        // when a row is clicked.
        binding.expandedListText.text = groups[groupPosition].children[childPosition].details
        return binding.root
    }
}
