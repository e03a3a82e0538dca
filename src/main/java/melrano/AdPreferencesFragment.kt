/*
 * Shows the ad preferences screen: a toolbar, a list of consent rows and two buttons, all driven
 * by a MelraNoViewModel. In onViewCreated the fragment builds the list adapter, then observes the
 * view model's events, items, processing and enabled streams. Items go to the adapter, and events
 * turn into navigation or a browser intent. The two buttons call submitChanges and acceptAll. The
 * view model itself is built lazily from the factory passed to the constructor.
 */
package melrano

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseBindingFragment
import bindingdelegate.viewBinding
import com.lorrafen.consent2.databinding.EbConsentAdPrefsFragmentBinding
import consent.adprefs.AdPrefsEvent as MelraNoEvent
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import lists.SpacingDecoration
import screens.onScreenChanged
import transitions.makeChildrenTransitionNames

/**
 * factoryProducer is given this fragment and is only called from the view model's factory lambda,
 * so it runs when viewModel is first read, not when the fragment is constructed.
 */
class AdPreferencesFragment(val factoryProducer: (AdPreferencesFragment) -> MelraNoViewModelFactory) :
    BaseBindingFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    val binding: EbConsentAdPrefsFragmentBinding by viewBinding(EbConsentAdPrefsFragmentBinding::bind)

    /**
     * Both the store provider and the creation-extras provider read this one lazy, so they resolve
     * the same owner; NONE skips locking, so it is only safe to read from a single thread.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(FragmentOwnerProvider(this)))

    override val viewModel: MelraNoViewModel by ViewModelLazy(
        MelraNoViewModel::class, ViewModelStoreLazyProvider(owner), { factoryProducer(this) }, CreationExtrasProvider(owner)
    )

    /**
     * Set in onViewCreated before the items observer is added, so that observer can call
     * submitList; reading it before the first onViewCreated throws.
     */
    internal lateinit var listAdapter: PurposeListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onScreenChanged(null)

        with<MaterialToolbar, Unit>(binding.toolbar) {
            setTitle(R.string.eb_consent_ad_prefs_title)
            setNavigationOnClickListener(BackClickListener(this@AdPreferencesFragment))
            makeChildrenTransitionNames()
        }

        listAdapter = PurposeListAdapter(viewModel)
        binding.list.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // spacing for header, purpose, purpose group, special purpose and feature rows
            addItemDecoration(
                SpacingDecoration(
                    context,
                    setOf(1, 3, 4, 5, 6)
                )
            )
            // The list's own size stays fixed when its contents change; the next line turns off
            // change animations so a row updated in place is rebound without a crossfade.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Observed with viewLifecycleOwner, so a recreated view gets fresh observers and the old
        // ones stop with the old view; Back and Done both just close this screen, while Finish
        // calls the router's exit.
        viewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                MelraNoEvent.Done -> onDone()
                MelraNoEvent.Finish -> onFinish()
                MelraNoEvent.OpenDetails -> onOpenDetails()
                is MelraNoEvent.OpenLink -> onOpenLink(it.url)
                MelraNoEvent.Back -> onDone()
            }
        }

        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.submitList(items)
        }

        viewModel.processing.observe(viewLifecycleOwner) {
            ProgressVisibilityCallback(this).invoke(it)
        }

        // Save and accept all are always enabled or disabled together.
        viewModel.enabled.observe(viewLifecycleOwner) {
            binding.buttonsPanelContent.saveAndExit.isEnabled = it
            binding.buttonsPanelContent.acceptAllAndExit.isEnabled = it
        }

        binding.buttonsPanelContent.saveAndExit.setOnClickListener {
            viewModel.submitChanges()
        }
        binding.buttonsPanelContent.acceptAllAndExit.setOnClickListener {
            // Accept all accepts every purpose and leaves the consent screens.
            viewModel.acceptAll()
        }
    }

    /** The choice is saved, or left with Back: the screen closes. */
    private fun onDone() = viewModel.navigator.router.closeScreen()

    /** The consent is complete: the consent screens close. */
    private fun onFinish() = viewModel.navigator.router.exit()

    /** A purpose's details are open over the list: the list stays as it is. */
    private fun onOpenDetails() = Unit

    /** A web link of the screen's texts opens in the browser. */
    private fun onOpenLink(url: String) {
        // ACTION_VIEW hands the parsed url to whichever app the system resolves for it.
        startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    companion object

}
