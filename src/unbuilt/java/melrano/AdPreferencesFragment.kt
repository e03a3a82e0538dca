package melrano

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseBindingFragment
import bindingdelegate.viewBinding
import campaigns.CampaignLambda
import com.lorrafen.consent2.databinding.EbConsentMelraNoFragmentBinding
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import lists.SpacingDecoration
import screens.onScreenChanged
import transitions.makeChildrenTransitionNames

class AdPreferencesFragment(val campaignLambda: CampaignLambda) :
    BaseBindingFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    val binding: EbConsentMelraNoFragmentBinding by viewBinding(EbConsentMelraNoFragmentBinding::bind)

    override val viewModel: MelraNoViewModel by viewModels { MelraNoViewModelFactory(campaignLambda) }

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var listAdapter: PurposeListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onScreenChanged(null)

        with<MaterialToolbar, Unit>(binding.toolbar) {
            setTitle(2131951893)
            setNavigationOnClickListener(BackClickListener(this@AdPreferencesFragment))
            makeChildrenTransitionNames()
        }

        listAdapter = PurposeListAdapter(viewModel)
        binding.recycler.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // spacing for header, purpose, purpose group, special purpose and feature rows
            addItemDecoration(
                SpacingDecoration(
                    context,
                    setOf(1, 3, 4, 5, 6)
                )
            )
            // Adapter changes do not resize the list itself, so they do not force a new layout of
            // the parent.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not added twice when the view is recreated.
        viewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                MelraNoEvent.Done -> onDone()
                MelraNoEvent.Finish -> onFinish()
                MelraNoEvent.OpenDetails -> onOpenDetails()
                is MelraNoEvent.OpenLink -> onOpenLink(it.url)
            }
        }

        // Each new list is handed to the adapter, which works out the per-row updates.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.submitList(items)
        }

        viewModel.processing.observe(viewLifecycleOwner) {
            activity?.onProcessingStateChanged(it)
        }

        // Save and cancel are always enabled or disabled together.
        viewModel.enabled.observe(viewLifecycleOwner) {
            binding.bottomBar.save.isEnabled = it
            binding.bottomBar.cancel.isEnabled = it
        }

        binding.bottomBar.save.setOnClickListener {
            viewModel.submitChanges()
        }
        binding.bottomBar.cancel.setOnClickListener {
            // Cancel calls fetchData and does not leave the screen.
            viewModel.fetchData()
        }
    }

    companion object

}
