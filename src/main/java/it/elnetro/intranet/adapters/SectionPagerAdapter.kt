/*
 * Supplies a ViewPager2 with pages from a fixed, caller-built list of fragments and builds the
 * matching tab views. Both constructors store the same four values; one takes its Context from the
 * activity, the other from the host fragment. Each call to a tab-view method inflates a new view
 * for one position and styles it as selected or unselected, so a tab's look only changes by
 * building a new view.
 */
package it.elnetro.intranet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.CustomTabBinding
import it.elnetro.intranet.databinding.SimpleTabBinding

class SectionPagerAdapter : FragmentStateAdapter {

    /**
     * Used only to inflate the tab layouts and to resolve icon drawables.
     */
    private val context: Context
    private val fragmentList: List<Fragment>
    /**
     * Both tab-view methods read tabTitles with !!, so it must be non-null and cover every
     * position asked for; tabIcons is optional.
     */
    private val tabTitles: IntArray?
    private val tabIcons: IntArray?

    constructor(
        context: FragmentActivity,
        fragmentList: List<Fragment>,
        tabTitles: IntArray? = null,
        tabIcons: IntArray? = null,
    ) : super(context) {
        this.context = context
        this.fragmentList = fragmentList
        this.tabTitles = tabTitles
        this.tabIcons = tabIcons
    }

    constructor(
        fragment: Fragment,
        fragmentList: List<Fragment>,
        tabTitles: IntArray? = null,
        tabIcons: IntArray? = null,
    ) : super(fragment) {
        // requireContext throws if the fragment has no context yet, so this adapter must be
        // created after the host is attached.
        this.context = fragment.requireContext()
        this.fragmentList = fragmentList
        this.tabTitles = tabTitles
        this.tabIcons = tabIcons
    }

    override fun getItemCount() = fragmentList.size

    /**
     * Hands back the stored instance at that index, so position 2 gives fragmentList[2].
     */
    override fun createFragment(position: Int) = fragmentList[position]

    fun getSimpleTabView(position: Int, selected: Boolean, count: Int? = null): View {
        val binding = SimpleTabBinding.inflate(LayoutInflater.from(context))
        binding.tabTitle.setText(tabTitles!![position])
        // Any non-null count, even 0, shows the badge; count 3 shows "3", while null hides the
        // badge and empties its text.
        if (count != null) {
            binding.tabCount.isVisible = true
            binding.tabCount.setText(count.toString())
        } else {
            binding.tabCount.isVisible = false
            binding.tabCount.text = ""
        }
        if (selected) {
            binding.indicator.isVisible = true
            binding.tabTitle.setTextColor(ContextCompat.getColor(binding.tabTitle.context, R.color.colorAccent))
            binding.tabTitle.typeface = ResourcesCompat.getFont(binding.tabTitle.context, R.font.poppins_semi_bold)
            binding.tabCount.setTextColor(ContextCompat.getColor(binding.tabCount.context, R.color.colorAccent))
            binding.tabCount.background = ContextCompat.getDrawable(binding.tabCount.context, R.drawable.round_azure_bg)
        } else {
            // isInvisible hides the indicator but keeps its space in the layout, unlike the isGone
            // used for the icon below.
            binding.indicator.isInvisible = true
            binding.tabTitle.setTextColor(ContextCompat.getColor(binding.tabTitle.context, R.color.gray_2))
            binding.tabTitle.typeface = ResourcesCompat.getFont(binding.tabTitle.context, R.font.poppins_regular)
            binding.tabCount.setTextColor(ContextCompat.getColor(binding.tabCount.context, R.color.gray_2))
            binding.tabCount.background = ContextCompat.getDrawable(binding.tabCount.context, R.drawable.round_gray_bg)
        }
        return binding.root
    }

    fun getTabView(position: Int, selected: Boolean): View {
        val binding = CustomTabBinding.inflate(LayoutInflater.from(context))
        // Without tabIcons the icon view is left as inflated.
        if (tabIcons != null) {
            binding.tabIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    tabIcons[position]
                )
            )
        }
        binding.tabTitle.setText(tabTitles!![position])
        // Selected tabs show the title container and hide the icon; unselected tabs show only the
        // icon, although the title is always set.
        binding.tabIcon.isGone = selected
        binding.containerText.isVisible = selected
        return binding.root
    }
}
